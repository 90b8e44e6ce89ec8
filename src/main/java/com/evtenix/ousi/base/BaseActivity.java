/*
 * Abstract base screen that wraps every subclass layout in a shared frame with a title bar, a
 * reload button and a scrolling notice. It also turns network results into subclass callbacks and
 * offers helpers for loading dialogs, the keyboard, list sorting, WebView setup and image sharing.
 * onCreate sets up the status bar, both share SDKs and analytics, then inflates the base layout;
 * only after that do the overridden setContentView methods work, because they fill layContent.
 * Results arrive on the main-thread baseHandler as a Message whose what is the task id and whose
 * bundle carries a SimpleJsonResult under "resultData". Result 1 goes to reqeustSuccess; any other
 * result shows its message, may show a reload icon, then goes to reqeustFailure.
 */
package com.evtenix.ousi.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.tapadoo.alerter.Alerter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.evtenix.ousi.R;
import com.evtenix.ousi.module.rank.qqshare.BaseUIListener;
import com.evtenix.ousi.module.rank.widget.SelectSharePlatformPopWin;
import com.evtenix.ousi.utils.ComparatorList;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.AlwaysMarqueeTextView;
import com.evtenix.ousi.views.ProgressHUD;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基础Activity
 */

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Shared by all activities: one pattern to the second, one to the day and one to the month.
     */
    public static SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 全格式
    public static SimpleDateFormat sdfYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");// 到天
    public static SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");//到月
    /**
     * Root of base_layout_activity: highApiEffects adds status-bar padding to it, and goneTitle
     * removes layTitle from it.
     */
    private RelativeLayout layBaseView;
    private RelativeLayout layTitle; // 标题栏父布局
    /** 返回、刷新、右2、消息提示 */
    private ImageView ivHeadBack, ivReload, ivHeadRightImage2, ivHasMsgIcon;
    /** 右边按钮 */
    public ImageView ivHeadRightImage;
    /** 中间大标题 */
    private TextView tvHeadTitleBig;
    /** 中间小标题小 */
    private TextView tvHeadTitleSmall;
    private TextView tvHeadTitleDate;
    /**
     * Row holding the small title and its date; setTitleTextSmall shows it and both
     * setTitleTextBig overloads hide it, so only one title style is visible at a time.
     */
    private LinearLayout llHeadTitleSmall;
    /** 右边文字 */
    private TextView tvHeadRightText;
    /** 页面主内容 */
    private LinearLayout layContent;
    /**
     * Created and registered by initWXShare during onCreate; wechatPicShare sends its requests
     * through it.
     */
    public  IWXAPI api;

    /**
     * Set by initQQShare; it can stay null if createInstance throws, which is why onActivityResult
     * checks it before forwarding.
     */
    private Tencent mTencent;

    /**
     * 点击刷新按钮时调用
     */
    protected abstract void reloadData();

    /**
     * Called from baseHandler only when the result code is 1, with the Message's what as taskId;
     * the reload button is hidden right after.
     */
    protected abstract void reqeustSuccess(int taskId,
                                           SimpleJsonResult resultData);

    /**
     * Called for every result code other than 1, and also with a null resultData when the bundle
     * holds no result, so implementations must accept null.
     */
    protected abstract void reqeustFailure(int taskId,
                                           SimpleJsonResult resultData);

    protected Context mContext;
    public static Handler handler;

    /**
     * lastClick and sortByDown hold clickPaixu's state: the header sorted last and whether the
     * next sort of that header is descending.
     */
    public TextView lastClick;
    public boolean sortByDown=false;
    /** 当前显示的Fragment */
    public BaseFragment mContent;
    /**
     * Created fresh by each showPopuWindow call; onBackPressed dismisses it if it is still
     * showing.
     */
    protected SelectSharePlatformPopWin selectSharePlatformPopWin;

    /** 标题-滚动公告 */
    private AlwaysMarqueeTextView mTxtAffiche;

    /** 加载框 */
    protected ProgressHUD mProgressHUD;

    /**管理状态栏-沉浸式*/
    private ImmersionBar mImmersionBar;

    private boolean isFirstInitShare=true;

    private WXWebpageObject webpage = new WXWebpageObject();

    /** 应用缓存达到上限时扩大配额 */
    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Worked example: if the cache needs 1 MB more, the quota is raised by 2 MB, twice the
            // space asked for.
            quotaUpdater.updateQuota(2L * spaceNeeded);
        }
    };

    /**
     * title点击返回
     */
    public void clickBack() {
    }

    public void reqeustNotNet(int taskId) {
    }

    /**
     * Bound to the main looper, so the result callbacks and the view changes below run on the UI
     * thread whatever thread sends the message.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Runs before any branch, so the loading dialog closes on success, failure and null
            // data alike unless setAutoCancelDialog(false) was called.
            if (autoCancelDialog) {
                dismissLoading();
            }
            Bundle bunds = msg.getData();

            Serializable obj = bunds.getSerializable("resultData");
            // The value under "resultData" must be a SimpleJsonResult or absent; any other
            // Serializable makes this cast throw ClassCastException.
            SimpleJsonResult reqeustData = (SimpleJsonResult) obj;

            // Missing data: a generic toast, then the failure callback with null; no reload icon
            // is shown on this path.
            if (reqeustData == null) {
                ToastUtil.showToast(BaseActivity.this, "数据异常");
                reqeustFailure(msg.what, reqeustData);
                return;
            }

            if (reqeustData.getResult() == 1) {
                reqeustSuccess(msg.what, reqeustData);
                goneReloadView();
            } else {
                String message = reqeustData.getMessage();

                // List requests only display the message; the reload icon is chosen only on the
                // non-list path below.
                if (reqeustData.isList()) {
                    if (reqeustData.isToastMsg() && !TextUtils.isEmpty(message)) {
                        // These two login messages appear as a plain toast; any other non-empty
                        // message appears as a dark Alerter banner, and nothing appears unless
                        // isToastMsg is set.
                        if ("用户名不是手机号，请输入正确的用户名".equals(message) || "用户名密码不正确，请重新输入".equals(message))
                            ToastUtil.showToast(message);
                        else {
                            Alerter.create(BaseActivity.this).setText(message).
                                    setBackgroundColorRes(R.color.dark_999999).show();
                        }
                    }
                } else {
                    if (reqeustData.isToastMsg() && !TextUtils.isEmpty(message)) {
                        // The non-list path also sends "请求失败！" to the plain toast instead of the
                        // banner.
                        if ("用户名不是手机号，请输入正确的用户名".equals(message) || "用户名密码不正确，请重新输入".equals(message) || "请求失败！".equals(message)) {
                            ToastUtil.showToast(message);
                        } else {
                            Alerter.create(BaseActivity.this).setText(message).setBackgroundColorRes(R.color.dark_999999).show();
                        }
                    }

                    int result = reqeustData.getResult();
                    // The icon depends on the code, checked in order: 503 is tested before the
                    // 500–505 range, so it gets the busy image. Example: 502 fails the 9999 and
                    // 503 tests, falls in 500–505 and shows the server-error image; 0 matches no
                    // range and shows the connect-fail image.
                    if (reqeustData.isReload())
                        if (result == 9999)// 无网络
                            showReloadView(R.drawable.exception_net_cannot_use);
                        else if (result == 503)// 服务器繁忙
                            showReloadView(R.drawable.exception_server_busy);
                        else if (result >= 500 && result <= 505)// 服务器异常
                            showReloadView(R.drawable.exception_server_error);
                        else if (result >= 400 && result <= 404)// 连接异常
                            showReloadView(R.drawable.exception_error);
                        else if (result >= 300 && result <= 310)// 连接异常
                            showReloadView(R.drawable.exception_net_cannot_use);
                        else
                            showReloadView(R.drawable.exception_connect_fail);// 连接异常

                }

                // Reached for every code other than 1, list or not, after any message and icon are
                // shown.
                reqeustFailure(msg.what, reqeustData);

            }
        }

    };

    /**
     * activity automatic invoke this method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseActivity.this;
        // handler is static, so it refers to the baseHandler of whichever BaseActivity last ran
        // onCreate or onResume.
        handler = baseHandler;

        // ImmersionBar makes the status bar translucent; highApiEffects later pads the root by the
        // status-bar height so the title sits below it.
        mImmersionBar = ImmersionBar
                .with(this)
                .statusBarColor(R.color.translucent);
        mImmersionBar.init();

        // Each BaseActivity creates and registers its own IWXAPI and Tencent instance.
        initWXShare();
        initQQShare();

        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Must run before a subclass calls setContentView, because the overrides below write into
        // layContent, which this call creates; calling setContentView before super.onCreate fails
        // on a null layContent.
        initPublicTitleView();
    }

    /**
     * 处理SDK版本之上的效果
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void highApiEffects(View titleView) {
        String androidVersionName = Build.VERSION.RELEASE;
        int androidVersion = Build.VERSION.SDK_INT;
        String brandModel = Build.MODEL;

        // Every device whose model name lacks that string gets the padding. It adds to the
        // existing top padding, so calling this twice on one view pads twice.
        if (!Build.MODEL.contains("HUAWEI G750-T01")) {

            titleView.setPadding(titleView.getPaddingLeft(),
                    titleView.getPaddingTop() + getStatusBarHeight(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }


    /**
     * 将结果交给QQ分享回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The static handler processes the result with a new BaseUIListener; the instance is then
        // also given the result when it exists.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(this));
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Looks up the platform's internal status_bar_height resource id by reflection and converts it
     * to pixels. Any failure (class, field or resource missing) is printed and 0 is returned, so
     * no padding is added.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds the resource id as an int; it is read through toString and
            // parsed back.
            int x = Integer.parseInt(field.get(obj).toString());

            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置公用标题栏布局
     */
    private void initPublicTitleView() {
        // Calls the superclass directly because this class's own setContentView writes into
        // layContent, which is still null here.
        super.setContentView(R.layout.base_layout_activity);
        layBaseView = (RelativeLayout) findViewById(R.id.layBaseView);
        highApiEffects(layBaseView);
        layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        ivHeadBack = (ImageView) findViewById(R.id.ivHeadBack);
        ivHeadRightImage = (ImageView) findViewById(R.id.ivHeadRightImage);
        ivHeadRightImage2 = (ImageView) findViewById(R.id.ivHeadRightImage2);

        ivReload = (ImageView) findViewById(R.id.ivReload);

        ivHasMsgIcon = (ImageView) findViewById(R.id.ivHasMsgIcon);

        tvHeadRightText = (TextView) findViewById(R.id.tvHeadRightText);
        tvHeadTitleBig = (TextView) findViewById(R.id.tvHeadTitleBig);
        tvHeadTitleSmall = (TextView) findViewById(R.id.tvHeadTitleSmall);
        tvHeadTitleDate = (TextView) findViewById(R.id.tvHeadTitleDate);
        layContent = (LinearLayout) findViewById(R.id.layContent);
        llHeadTitleSmall = (LinearLayout) findViewById(R.id.llHeadTitleSmall);
        mTxtAffiche = (AlwaysMarqueeTextView) findViewById(R.id.txtAffiche);

        ivHeadBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickBack();
                // The clickBack hook runs first, then the activity always finishes; a subclass
                // cannot cancel finishing from clickBack.
                finish();
            }
        });
        ivReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button does not hide itself; it disappears when baseHandler next gets a
                // result code of 1 and calls goneReloadView.
                reloadData();
            }
        });
        tvHeadRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickHeadRightText();
            }
        });
        ivHeadRightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickHeadRightImage();
            }
        });

        ivHeadRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHeadRightImage2();
            }
        });
    }

    /**
     * The three click hooks below are empty; subclasses override the ones whose title-bar views
     * they show.
     */
    public void clickHeadRightImage() {
    }

    public void clickHeadRightImage2() {
    }

    public void clickHeadRightText() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces any previous content. Inflating with a null parent drops the layout
        // root's own layout params, which -1 (MATCH_PARENT) in both directions then replaces.
        layContent.removeAllViews();

        View view = this.getLayoutInflater().inflate(layoutResID, null);

        layContent.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void setContentView(View view) {
        layContent.removeAllViews();
        layContent.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Fragment碎片切换
     *
     * @param to       Fragment碎片
     * @param layoutid 资源文件id
     */
    public void switchContent(BaseFragment to, int layoutid) {

        // Selecting the fragment already shown does nothing. mContent must already hold the
        // visible fragment, because it is hidden in both branches.
        if (mContent != to) {

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            if (!to.isAdded()) { // 先判断是否被add过
                // commitAllowingStateLoss lets the switch run even after state has been saved, but
                // then the change may not survive a restore.
                transaction.hide(mContent).add(layoutid, to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContent).show(to)
                        .commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }

            mContent = to;
        }
    }

    /** 是否自动隐藏进度条 */
    private boolean autoCancelDialog = true;

    /**
     * 设置请求后是否自动关闭对话框
     * */
    public void setAutoCancelDialog(boolean flag) {
        autoCancelDialog = flag;
    }

    /**
     * 显示对话框
     *
     * @param msg 需要提示的消息
     */
    protected void showLoading(String msg) {
        // With an empty message or a finishing activity nothing is shown and mProgressHUD keeps
        // its old value; each shown dialog replaces the reference, so the field tracks only the
        // latest one.
        if (!TextUtils.isEmpty(msg) && !isFinishing()) {
            mProgressHUD = ProgressHUD.show(BaseActivity.this, msg);
        }
    }

    /**
     * 隐藏对话框
     * */
    protected void dismissLoading() {
        // Skipped while finishing; onDestroy dismisses the dialog in that case.
        if (mProgressHUD != null && !isFinishing()) {
            mProgressHUD.dismiss();
        }
    }

    /**
     * 是否有网络
     * 测试网络情况。放在调用接口前。有网络则继续向下运行，没有网络则剔除。
     */

    protected Boolean hasNetBeforeCall() {
        // Returns a boxed Boolean that is always true or false, never null.
        if (!NetStatusUtil.checkNetworkInfo())
            return false;
        return true;
    }

    /**
     * 切换软键盘<background>
     */
    protected void toggleKeyBorad() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles: shows the keyboard when hidden and hides it when shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软件盘<background>
     */

    protected void hiddenKeyBorad(Activity activity) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // In touch mode no field has focus until one is touched: then the window's own token.
        View focus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开输入法
     */
    protected void openKeyBorad(EditText v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * Unlike openKeyBorad, this makes the field focusable, even in touch mode, and focuses it
     * first, so showSoftInput has a focused view to attach to.
     */
    protected void openKeyBorad2(EditText v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * 实例化布局
     *
     * @param layoutResID
     * @return
     */
    protected View inflate(int layoutResID) {
        // Inflated with no parent, so the XML root's layout params are discarded and the caller
        // must supply them when adding the view.
        LayoutInflater mInFlater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInFlater.inflate(layoutResID, null);
        return view;
    }

    /**
     * 隐藏标题栏
     */
    protected void goneTitle() {
        // Detaches the title bar from the hierarchy; the setTitle… methods only change visibility
        // and cannot bring it back.
        layBaseView.removeView(layTitle);
    }

    /**
     * 设置标题栏背景
     *
     * @param color 十六进制颜色
     */
    protected void setTitleBackgroundColor(int color) {
        layTitle.setVisibility(View.VISIBLE);
        layTitle.setBackgroundColor(color);
    }

    /**
     * 设置大标题
     *
     * @param titleResId 标题资源ID
     */
    protected void setTitleTextBig(int titleResId) {
        // Big and small titles are exclusive: each setter shows its own view and hides the other,
        // and also makes the bar visible.
        tvHeadTitleBig.setText(titleResId);
        layTitle.setVisibility(View.VISIBLE);
        llHeadTitleSmall.setVisibility(View.GONE);
        tvHeadTitleBig.setVisibility(View.VISIBLE);
    }

    /**
     * 设置大标题
     *
     * @param title 标题
     */
    protected void setTitleTextBig(String title) {
        tvHeadTitleBig.setText(title);
        layTitle.setVisibility(View.VISIBLE);
        llHeadTitleSmall.setVisibility(View.GONE);
        tvHeadTitleBig.setVisibility(View.VISIBLE);
    }

    /**
     * 设置小标题
     *
     * @param title
     * @param data
     */
    protected void setTitleTextSmall(String title, String data) {
        tvHeadTitleSmall.setText(title);
        tvHeadTitleDate.setText(data);
        layTitle.setVisibility(View.VISIBLE);
        llHeadTitleSmall.setVisibility(View.VISIBLE);
        tvHeadTitleBig.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏有文字
     *
     * @param resId 头部右边显示文字
     */
    protected void showHeadRightText(int resId) {
        // Right text and first right image are exclusive; showHeadRightImage2 hides only the text,
        // so both images can show together.
        tvHeadRightText.setText(resId);
        tvHeadRightText.setVisibility(View.VISIBLE);
        ivHeadRightImage.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏有文字
     *
     * @param title 头部右边显示文字
     */
    protected void showHeadRightText(String title) {
        tvHeadRightText.setText(title);
        tvHeadRightText.setVisibility(View.VISIBLE);
        ivHeadRightImage.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏有图标
     *
     * @param resId 头部右边显示图片
     */
    protected void showHeadRightImage(int resId) {
        ivHeadRightImage.setImageResource(resId);
        tvHeadRightText.setVisibility(View.GONE);
        ivHeadRightImage.setVisibility(View.VISIBLE);
    }

    protected void showHeadRightImage2(int resId) {
        ivHeadRightImage2.setImageResource(resId);
        tvHeadRightText.setVisibility(View.GONE);
        ivHeadRightImage2.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题栏没有文字和图片
     */
    protected void goneHeadRight() {
        // Also hides the unread-message dot, which showHeadRightRedCycle controls separately.
        tvHeadRightText.setVisibility(View.GONE);
        ivHeadRightImage.setVisibility(View.GONE);
        ivHeadRightImage2.setVisibility(View.GONE);
        ivHasMsgIcon.setVisibility(View.GONE);
    }

    /**
     * 拥有消息通知
     */
    protected void showHeadRightRedCycle() {
        ivHasMsgIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 没消息通知
     */
    protected void goneHeadRightRedCycle() {
        ivHasMsgIcon.setVisibility(View.GONE);
    }

    /**
     * 显示刷新按钮
     *
     * @param drawableID 图片id
     */
    protected void showReloadView(int drawableID) {
        // Used by baseHandler with an icon picked from the error code; the no-argument overload
        // uses a fixed no-network image.
        ivReload.setVisibility(View.VISIBLE);
        ivReload.setImageResource(drawableID);
    }

    /**
     * 显示刷新按钮
     */
    protected void showReloadView() {
        ivReload.setVisibility(View.VISIBLE);
        ivReload.setImageResource(R.drawable.exception_no_net_page);
    }

    /**
     * 隐藏刷新按钮
     */

    protected void goneReloadView() {
        ivReload.setVisibility(View.GONE);
    }

    /**
     * 设置滚动公告
     *
     * @param info
     */
    protected void setNotice(int info) {
        // Resolves the string resource and delegates; an empty string leaves the current notice
        // unchanged.
        setNotice(getString(info));
    }

    /**
     * 设置滚动公告
     *
     * @param info
     */
    protected void setNotice(String info) {
        // Null or empty text is ignored, and nothing here hides the notice again, so a shown
        // notice keeps its last text.
        if (!TextUtils.isEmpty(info)) {
            mTxtAffiche.setText(info);
            mTxtAffiche.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static handler back at this activity when it returns to the foreground, since
        // another activity's onCreate or onResume may have taken it.
        handler = baseHandler;
        // Paired with onPause so analytics sees each foreground session of this activity.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {

        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
            mProgressHUD = null;
        }
        super.onDestroy();

        if (mImmersionBar!=null)
        mImmersionBar.destroy();

    }

    /**
     * listview 根据特定字段排序
     *
     * @param beanList
     * @param textview2
     * @param filedName
     * @param bisoAdapter
     * @param <T>
     */
    public <T> void clickPaixu(List<T> beanList, TextView textview2, String filedName, BaseAdapter bisoAdapter) {

        // A null or empty list does nothing at all: arrows, lastClick and direction stay
        // unchanged.
        if (beanList != null && beanList.size() > 0) {
            if (lastClick != null) {
                lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Direction flips only when the same header is clicked again. Trace: first click on A,
            // sortByDown stays false, ascending with the down arrow; click A again, true,
            // descending with the up arrow; click B, A's arrow is cleared and B starts descending
            // because the flag carries over.
            if (lastClick == textview2)
                sortByDown = !sortByDown;

            setJiantouImage(textview2, sortByDown);
            lastClick = textview2;
            if (sortByDown)
                java.util.Collections.sort(beanList, new ComparatorList(filedName, "降"));
            else
                java.util.Collections.sort(beanList, new ComparatorList(filedName, "升"));
            // The list is sorted in place, so the adapter only needs a refresh.
            bisoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 给一定文字后面添加向上或向下的小图标
     *
     * @param textview2
     * @param b
     */
    private void setJiantouImage(TextView textview2, boolean b) {

        if (b)
            textview2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        else
            textview2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);

    }

    /**
     * webview解析服务器返回的网页地址的html具体内容的相关设置
     */
    public void initWebview(WebView mWvLoad) {
        // Without a network only a toast appears and the WebView keeps its default settings.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(BaseActivity.this, getResources().getString(R.string.has_no_net));
        } else {

            // 支持JS
            WebSettings webSet = mWvLoad.getSettings();
            webSet.setJavaScriptEnabled(true);
            webSet.setJavaScriptCanOpenWindowsAutomatically(true);// js打开新网页

            webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSet.setDefaultTextEncodingName("utf-8");

            webSet.setTextSize(WebSettings.TextSize.NORMAL);

            // Wide viewport with overview mode lays the page out at its own width and then zooms
            // out to fit the screen.
            webSet.setUseWideViewPort(true);
            webSet.setLoadWithOverviewMode(true);

            webSet.setBuiltInZoomControls(true);
            webSet.setSupportZoom(true);
        }
    }

    /**
     * Replaces the WebView's session cookies with one JSESSIONID cookie, holding the session saved
     * in SharePreUser, for the saved server URL, then syncs the cookie store.
     */
    public static void synCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        String cookie1 = SharePreUser.getInstance().getServerUrl();
        String cookie2 = "JSESSIONID=" + SharePreUser.getInstance().getSession();
        cookieManager.setCookie(cookie1, cookie2);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Shows the share picker at the bottom centre of mView's window; dismissing it restores the
     * window alpha to 1 and hides its content view.
     */
    public void showPopuWindow(final Activity activity, View mView, View.OnClickListener onCli) {
        selectSharePlatformPopWin = new SelectSharePlatformPopWin(activity, onCli);
        selectSharePlatformPopWin.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A one-element array lets the anonymous dismiss listener below replace the captured
        // reference, which a plain local variable cannot allow.
        final WindowManager.LayoutParams[] lp = {activity.getWindow().getAttributes()};
        activity.getWindow().setAttributes(lp[0]);
        selectSharePlatformPopWin.setBackgroundDrawable(new BitmapDrawable());
        selectSharePlatformPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp[0] = activity.getWindow().getAttributes();
                lp[0].alpha = 1f;
                activity.getWindow().setAttributes(lp[0]);
                if (selectSharePlatformPopWin.isShowing()) selectSharePlatformPopWin.dismiss();
                selectSharePlatformPopWin.getPopView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 发送微信分享图片
     *
     * @param shareType 朋友圈还是好友
     */
    public void wechatPicShare(int shareType, String imgFilePath) {

        WXImageObject imgObj = new WXImageObject();
        //设置发送的图片路径
        imgObj.setImagePath(imgFilePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图，尺寸150*150
        Bitmap bmp = BitmapFactory.decodeFile(imgFilePath);

        if (bmp != null) {
            // The 150×150 thumbnail ignores the image's aspect ratio; if the file cannot be
            // decoded, the message goes out with no thumbnail.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.setThumbImage(thumbBmp);
            bmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A shareType of 0 sends to a chat session; any other value posts to the timeline.
        req.scene = (shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);

        api.sendReq(req);
    }

    /**
     * 分享图片到QQ
     */
    public void sharePicToQQ(String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // The image is passed as a local file path under imageLocalUrl, with a BaseUIListener
        // receiving the outcome.
        params.putString("imageLocalUrl", imgUrl);
        mTencent.shareToQQ(this, params, new BaseUIListener(this));
    }

    /**
     * 分享图片到QQ空间
     */
    public void sharePicToQZone(String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        // Publishes with a fixed summary text and a one-element image list holding the given path.
        params.putString("summary", "说说正文");

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imgUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.publishToQzone(this, params, new BaseUIListener(this));
    }

    /**
     * 初始化微信分享
     */
    public void initWXShare() {
        String APP_ID = "YOUR_WX_APP_ID";
        // The API object is created and registered with the same app id, with signature checking
        // turned on by the third argument.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * 初始化QQ分享
     */
    public Tencent initQQShare() {
        try {
            // Any exception is swallowed, leaving mTencent as it was, null on first call; the
            // return value reflects that.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        } catch (Exception e) {

        }
        return mTencent;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the share popup is then dismissed if still
        // showing.
        super.onBackPressed();
        if (selectSharePlatformPopWin != null && selectSharePlatformPopWin.isShowing())
            selectSharePlatformPopWin.dismiss();
    }
}
