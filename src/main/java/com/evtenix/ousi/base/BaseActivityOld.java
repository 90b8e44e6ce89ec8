/*
 * Abstract base screen holding helpers its subclasses share: header title and button setup,
 * keyboard control, a loading HUD, a network check, WebView and cookie setup, and in-place sorting
 * of a list shown through a BaseAdapter. Network replies arrive on baseHandler, which closes the
 * HUD and passes the SimpleJsonResult to the abstract reqeustSuccess or reqeustFailure, using the
 * message's what as the task id. mContext is set only in onCreate, so subclasses must call
 * super.onCreate before using it. The sorting state in sortByDown and lastClick persists across
 * clickPaixu calls for the life of the screen.
 */
package com.evtenix.ousi.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.ComparatorList;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.ProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public abstract class BaseActivityOld extends FragmentActivity {
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdfYearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");

    public Context mContext;
    protected ProgressHUD mProgressHUD;

    //列表的排序算法相关成员变量
    public boolean sortByDown = true;
    /**
     * The header last used for sorting. A second tap on the same header reverses the order, while
     * a tap on another header keeps the current direction.
     */
    public TextView lastClick;

    //列表排序
    public <T> void clickPaixu(List<T> listData, TextView tv, String sortData, BaseAdapter adapter) {
        // Does nothing for a null or empty list. Otherwise it clears the arrow on the previous
        // header, flips direction only when tv is that same header, and draws the arrow on tv. It
        // then sorts listData in place with a ComparatorList keyed by sortData and refreshes the
        // adapter. Example: with sortByDown starting true, tapping header A twice sorts with "降"
        // and then "升", and tapping B next keeps "升".
        if (listData != null && listData.size() > 0) {
            if (lastClick != null) {
                lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (lastClick == tv) {//点击的是同一个.就改变一下排序顺序
                sortByDown = !sortByDown;
            }
            setJiantouImage(tv, sortByDown);
            lastClick = tv;

            if (sortByDown) {
                Collections.sort(listData, new ComparatorList(sortData, "降"));
            } else {
                Collections.sort(listData, new ComparatorList(sortData, "升"));
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void setJiantouImage(TextView tv, boolean up) {
        // Called with sortByDown, so true shows jiantou_up and false shows jiantou_down.
        if (up) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        }
    }

    /**
     * Bound to the main looper, so the callbacks below run on the UI thread whichever thread sent
     * the message. The HUD is closed first unless the screen is finishing.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (mProgressHUD != null && !isFinishing()) {
                mProgressHUD.dismiss();
            }
            SimpleJsonResult result = (SimpleJsonResult) msg.getData().getSerializable(
                    "resultData");
            // A missing resultData entry still reaches reqeustFailure with a null result, so
            // implementations must accept null.
            if (result == null) {
                ToastUtil.showToast("数据异常");
                reqeustFailure(msg.what, result);
            } else {
                // Only result code 1 counts as success. Any other code shows the server message
                // when it is non-empty and then goes to reqeustFailure.
                if (result.getResult() == 1) {
                    reqeustSuccess(msg.what, result);
                } else {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showToast(result.getMessage());
                    }
                    reqeustFailure(msg.what, result);
                }
            }
        };
    };

    protected abstract void reqeustSuccess(int taskId, SimpleJsonResult result);

    protected abstract void reqeustFailure(int taskId, SimpleJsonResult result);

    public void reqeustNotNet(int taskId) {

    }

    // 应用缓存空间不足时加倍配额
    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested amount, so a spaceNeeded of 1 MB gives a quota of 2 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    };

    // 初始化WebView方法
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebview(WebView mWvLoad) {
        // Without a network, the WebView settings are left unchanged and only a toast is shown.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            // 初始化webview
            WebSettings webSet = mWvLoad.getSettings();
            // 允许使用javascript
            webSet.setJavaScriptEnabled(true);
            // 允许JS自动打开窗口
            webSet.setJavaScriptCanOpenWindowsAutomatically(true);
            webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // 设置默认字符编码
            webSet.setDefaultTextEncodingName("utf-8");
            // 设定文本字体大小
            webSet.setTextSize(WebSettings.TextSize.NORMAL);
            // 适应屏幕的操作
            webSet.setUseWideViewPort(true);
            // Together with setUseWideViewPort, pages load zoomed out to fit the screen width.
            webSet.setLoadWithOverviewMode(true);
            // 支持手势缩放
            webSet.setBuiltInZoomControls(true);
            webSet.setSupportZoom(true);
        }
    }

    // 同步cookie
    @SuppressWarnings("deprecation")
    public static void synCookies(Context context) {
        // 首先使用同步的cookie做设置
        CookieSyncManager.createInstance(context);
        // createInstance must run before CookieSyncManager.getInstance below, which otherwise
        // throws IllegalStateException. The stored session id is then set as JSESSIONID for the
        // stored server URL, and sync pushes the change to storage.
        CookieManager cookieManager = CookieManager.getInstance();
        // 可以接受cookies
        cookieManager.setAcceptCookie(true);
        // 移除会话Cookie
        cookieManager.removeSessionCookie();
        // 设置cookie
        cookieManager.setCookie(SharePreUser.getInstance().getServerUrl(), "JSESSIONID="
                + SharePreUser.getInstance().getSession());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Empty hook called by clickBackImage and clickBackOnText after finish.
     */
    public void clickBack() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass code that follows super.onCreate, so helpers needing a Context
        // can read it from here.
        mContext = this;
    }

    protected void showLoading(String msg) {
        // An empty message or a finishing screen means no HUD is shown.
        if (!TextUtils.isEmpty(msg) && !isFinishing()) {
            mProgressHUD = ProgressHUD.show(this, msg);
        }
    }

    protected void dismissLoading() {
        if (mProgressHUD != null && !isFinishing()) {
            mProgressHUD.dismiss();
        }
    }

    //进行任何网络请求之前,都要判断手机是否有网络
    protected Boolean hasNetBeforeCall() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }
        return true;
    }

    protected void toggleKeyBorad() {
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void hiddenKeyBorad(Activity activity) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without a focused view, because getCurrentFocus returns null when nothing has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void openKeyBorad(EditText v) {
        // The EditText is made focusable and focused first, because showSoftInput acts on the
        // focused view.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    protected View inflate(int resId) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes of the inflated root are ignored until the view
        // is added to a parent.
        View view = li.inflate(resId, null);
        return view;
    }

    public void clickBackImage(View v) {
        // finish only schedules the close, so clickBack still runs afterwards within this call.
        finish();
        clickBack();
    }

    protected void setTitleOnImage(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tvCommonActivityMiddle);
        tvTitle.setText(title);
    }

    protected void setDateOnImage(String time) {
        TextView tvTitle = (TextView) findViewById(R.id.tvCommonActivityDate);
        tvTitle.setText(time);
    }

    protected void setTitleOnImage(int resId) {
        setTitle(getString(resId));
    }

    protected void showLeftButtonOnImage(int resid) {
        ImageView iv = (ImageView) findViewById(R.id.ivCommonActivityLeft);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resid);
    }

    protected void goneLeftButtonOnImage() {
        // INVISIBLE keeps the button's space in the header, so the title does not shift.
        findViewById(R.id.ivCommonActivityLeft).setVisibility(View.INVISIBLE);
    }

    protected void showRightButtonOnImage(int resid) {
        ImageView iv = (ImageView) findViewById(R.id.ivCommonActivityRight);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resid);
    }

    protected void goneRightButtonOnImage() {
        findViewById(R.id.ivCommonActivityRight).setVisibility(View.INVISIBLE);
    }

    public void clickRightOnImage(View v) {
    }

    public void clickBackOnText(View v) {
        finish();
        clickBack();
    }

    protected void setTitleOnText(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tvCommonActivityMiddleText);
        tvTitle.setText(title);
    }

    protected void setTitleOnText(int resId) {
        setTitle(getString(resId));
    }

    protected void showLeftButtonOnText(int resid) {
        ImageView iv = (ImageView) findViewById(R.id.ivCommonActivityLeftText);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(resid);
    }

    protected void goneLeftButtonOnText() {
        findViewById(R.id.ivCommonActivityLeftText).setVisibility(View.INVISIBLE);
    }

    protected void showRightButtonOnText(String right) {
        Button title = (Button) findViewById(R.id.tvCommonActivityRightText);
        title.setVisibility(View.VISIBLE);
        title.setText(right);
    }

    protected void goneRightButtonOnText() {
        findViewById(R.id.tvCommonActivityRightText).setVisibility(View.INVISIBLE);
    }

    public void clickRightOnText(View v) {
    }

    @Override
    protected void onDestroy() {
        // The HUD is dismissed before super.onDestroy and the reference is cleared, so
        // dismissLoading and baseHandler skip it afterwards.
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
            mProgressHUD = null;
        }

        super.onDestroy();
    }
}
