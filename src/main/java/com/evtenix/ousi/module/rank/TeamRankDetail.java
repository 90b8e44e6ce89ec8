/*
 * Shows one team's ranking screen: a header with the team cover, name and like count, a
 * server-hosted web page, and a list of members ranked by day, week or month. On creation it reads
 * a TeamRankBean from the intent, builds the views, loads the web page with the stored session
 * cookie and requests today's member lists. The response is kept in departmentlistbean, and the
 * dateRange field picks which list the adapter shows. The web page changes that range through a
 * JavaScript bridge that posts 1, 2 or 3 to a main-thread Handler. Clicks drive liking the team,
 * sharing a screenshot through a dialog and a platform pop-up, and, for members of the same
 * department, replacing the cover from the camera or an album picker, whose results come back
 * through onActivityResult and are uploaded.
 */
package com.evtenix.ousi.module.rank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.photopicker.activity.AlbumsActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.DepartmentListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.DepartmentListBean;
import com.evtenix.ousi.bean.TeamRankBean;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.module.rank.tool.DullBitmap;
import com.evtenix.ousi.module.rank.tool.ScreenShot;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds all state for the screen; BaseActivity supplies baseHandler, showLoading, the share
 * pop-up, and the reqeustSuccess callback, which receives results keyed by the task id passed with
 * each request.
 */
public class TeamRankDetail extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private CircleImageView mCivVatar;

    private ImageView mIvTitle;
    private LinearLayout mLlTitle;
    private ImageView mIvBackground;
    private RelativeLayout mRlShare;
    private TextView tv_team_name;
    private TextView mTvNum;
    private LinearLayout mLlDianzhan;
    private RelativeLayout mRlBack;
    private TextView mTvTitleRank;
    private RelativeLayout mRlRankTitle;
    private TextView textview;
    private ImageView iv_like;
    private YGZBusiness ygzBusiness;
    /**
     * Team passed in under the intent extra "bean"; its department id keys the member request, the
     * web page URL, the like request and the cover permission check.
     */
    private TeamRankBean teamRankBean;
    private RelativeLayout layout;
    /**
     * 排行榜网页地址
     */
    String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/listpage";
    private ZSBBusiness zsbBusiness;
    private ProgressBar pb;
    private ScrollView sv_team_rank;
    private RecyclerView rv_department_list;
    private DepartmentListAdapter adapter;
    /**
     * Last response of request 10211, holding separate day, week and month member lists; switching
     * the range reuses it without a new request.
     */
    private DepartmentListBean departmentlistbean;
    private TextView tv_rank_text;
    /**
     * Selected range: 0 shows the day list, 1 the week list, any other value the month list; reset
     * to 0 in onCreate and set by mHandler.
     */
    private int dateRange = 0;
    /**
     * Path of the most recently saved image; the share flow sets it and the platform buttons read
     * it later, and the camera cover flow also overwrites it.
     */
    private String path;
    private AlertDialog alertDialog;
    /**
     * Request code for the camera intent, matched in onActivityResult together with RESULT_OK.
     */
    public static final int TAKE_PHOTO = 666;

    private PictureLoader pictureLoader;
    private Dialog photoDialog;
    /**
     * Absolute path of the camera output file, set by takePhoto so onActivityResult can read the
     * captured image back from disk.
     */
    private String photoPath;
    private View mView;
    /**
     * Whether the current user has already liked this team; seeded from the bean and set true on
     * the first like tap, after which further taps are ignored.
     */
    boolean isLike = false;
    /**
     * Screenshot taken for sharing; recycled once its saved copy has been put into the share
     * dialog.
     */
    Bitmap bitmap = null;
    /**
     * Folder on external storage that receives camera captures; takePhoto creates it if it is
     * absent.
     */
    private String savepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mms";
    private File photo_file = new File(savepath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mView = getLayoutInflater().inflate(R.layout.activity_team_rank_detail, null, false);
        mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(mView);
        pictureLoader = new PictureLoader(R.drawable.default_error);
        ygzBusiness = new YGZBusiness(this);
        zsbBusiness = new ZSBBusiness(this);
        // The bean must be present in the intent, because initView and initData dereference it
        // without a null check.
        teamRankBean = (TeamRankBean) getIntent().getSerializableExtra("bean");
        // Order matters: initView creates the adapter, progress bar and text views that
        // initWebVeiw and the request callback use later.
        initView();
        initWebVeiw();
        // Start on the day list, to match the date of today passed to initData.
        dateRange = 0;
        initData(DateTools.getYearMonthDay());
    }

    /**
     * Requests the team's member rankings for the given date. Without a network connection, only a
     * toast is shown and the list stays empty. Task id 10211 ties the response to its case in
     * reqeustSuccess.
     */
    private void initData(String date) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中....");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("department_id", teamRankBean.getDepartment_id()));
            params.add(new BasicNameValuePair("yyyy_mm_dd", date));
            ygzBusiness.showDepartmentListByDepartmentId(10211, params, baseHandler);
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10211:
                // The whole data payload is parsed at once, so later range switches need no
                // further request.
                departmentlistbean = JSON.parseObject(result.getData(), DepartmentListBean.class);
                switchDateRange();
                break;
        }
    }

    /**
     * Pushes the list for the current dateRange into the adapter. The list is swapped only when
     * all three lists are present; otherwise the adapter keeps its old rows, but it is refreshed
     * either way. For example, dateRange 1 selects getWeekList().getUserList().
     */
    private void switchDateRange() {
        if (departmentlistbean != null) {
            if (departmentlistbean.getDayList() != null && departmentlistbean.getWeekList() != null && departmentlistbean.getMonthList() != null) {
                if (dateRange == 0) {
                    adapter.UpdateNewData(departmentlistbean.getDayList().getUserList());
                } else if (dateRange == 1) {
                    adapter.UpdateNewData(departmentlistbean.getWeekList().getUserList());
                } else {
                    adapter.UpdateNewData(departmentlistbean.getMonthList().getUserList());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Binds the header, list and click targets and fills the header from teamRankBean. It also
     * builds, without attaching it, a full-size translucent dark TextView that setFolde uses as a
     * dim overlay.
     */
    private void initView() {
        sv_team_rank = (ScrollView) findViewById(R.id.sv_team_rank);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvTitleRank = (TextView) findViewById(R.id.tv_title_rank);
        mIvTitle = (ImageView) findViewById(R.id.iv_title);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mLlTitle.setOnClickListener(this);
        mRlShare = (RelativeLayout) findViewById(R.id.rl_share);
        mRlShare.setOnClickListener(this);
        mIvBackground = (ImageView) findViewById(R.id.iv_background);
        mIvBackground.setOnClickListener(this);
        tv_team_name = (TextView) findViewById(R.id.tv_team_name);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mLlDianzhan = (LinearLayout) findViewById(R.id.ll_dianzhan);
        mLlDianzhan.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.WebView);
        mRlRankTitle = (RelativeLayout) findViewById(R.id.rl_rank_title);
        textview = new TextView(this);
        textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textview.setBackgroundColor(Color.parseColor("#86222222"));
        iv_like = (ImageView) findViewById(R.id.iv_like);
        layout = (RelativeLayout) findViewById(R.id.ll_layout);
        // The like count is shown as plain digits, because the like handler later parses this text
        // back to an int.
        mTvNum.setText(teamRankBean.getLike_count() + "");
        pb = (ProgressBar) findViewById(R.id.pb);
        tv_rank_text = (TextView) findViewById(R.id.tv_rank_text);
        // The cover falls back to the bg_paihangbang2 drawable here; the loader itself was built
        // with default_error.
        pictureLoader.displayImage(CommonUtils.getImageUrl(teamRankBean.getDepartment_cover()), mIvBackground, R.drawable.bg_paihangbang2);
        tv_team_name.setText(teamRankBean.getDepartment_name());
        // The heart icon and isLike are set together, so the like handler sees the same state the
        // user sees.
        if (teamRankBean.isLike()) {
            iv_like.setImageResource(R.drawable.icon_hongxin);
            isLike = true;
        } else {
            iv_like.setImageResource(R.drawable.icon_hongxin_hui);
            isLike = false;
        }
        iv_like.setOnClickListener(this);

        rv_department_list = (RecyclerView) findViewById(R.id.rv_department_list);
        rv_department_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive when switchDateRange pushes a list after the first response.
        adapter = new DepartmentListAdapter(R.layout.item_department_single_rank, new ArrayList<>());
        adapter.openLoadAnimation(2);
        rv_department_list.setAdapter(adapter);
    }

    /**
     * Handles every click on this screen, including the share button inside the dialog built in
     * the share case, which registers this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title://标题
                mIvTitle.setBackground(getResources().getDrawable(R.drawable.icon_shangla));
                // Only the folded state is applied here: the arrow switches to the up icon and the
                // dim overlay is added.
                setFolde(true);
                break;
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_share://分享
                if (sv_team_rank != null) {
                    bitmap = ScreenShot.shotScrollView(sv_team_rank);
                } else {
                    Toast.makeText(this, "recyclerView不能为空！", Toast.LENGTH_SHORT).show();
                }
                // Saving needs a screenshot; the save callback receives the stored file path in
                // result.getData().
                if (bitmap != null) {
                    ScreenShot.saveBitmap(TeamRankDetail.this, bitmap, new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonResult result) {
                            // path must be set before the dialog's share button is used, because
                            // the platform handlers read it.
                            path = result.getData();
                            View dialogView = View.inflate(TeamRankDetail.this, R.layout.image_share_dialog, null);
                            ImageView iv_share_picture = (ImageView) dialogView.findViewById(R.id.iv_share_picture);
                            BitmapUtils bitmapUtils = new BitmapUtils(TeamRankDetail.this);
                            bitmapUtils.display(iv_share_picture, path);
                            // The share button comes back into this onClick as case tv_share_btn,
                            // which dismisses alertDialog, so that dialog has to exist first.
                            dialogView.findViewById(R.id.tv_share_btn).setOnClickListener(TeamRankDetail.this);
                            alertDialog = new AlertDialog.Builder(TeamRankDetail.this)
                                    .setView(dialogView)
                                    .show();
                            // The bitmap is recycled only after the saved file has been handed to
                            // the dialog; the dialog displays the file, not this bitmap.
                            bitmap.recycle();
                        }
                    });
                } else {
                    Toast.makeText(this, "bitmap不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_background://选择团队封面
                UserInfo userInfo = UserInfo.getSingleton();
                // Only members of the team's own department may change the cover; for anyone else
                // the tap does nothing.
                if (teamRankBean.getDepartment_id().equals(userInfo.getDepartment_id())) {
                    creatPhotoDialog(TeamRankDetail.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            switch (v.getId()) {
                                case R.id.btn_dialog_take_photo:
                                    // Camera and storage are requested together under code 222;
                                    // only a full grant reaches takePhoto.
                                    AndPermission.with(TeamRankDetail.this)
                                            .requestCode(222)
                                            .permission(Permission.CAMERA, Permission.STORAGE)
                                            .callback(new PermissionListener() {
                                                @Override
                                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                    takePhoto();
                                                }

                                                @Override
                                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                                    // A plain denial is ignored; only permissions that
                                                    // were denied permanently open the system settings
                                                    // dialog, with request code 300.
                                                    if (AndPermission.hasAlwaysDeniedPermission(TeamRankDetail.this, deniedPermissions)) {
                                                        AndPermission.defaultSettingDialog(TeamRankDetail.this, 300).show();
                                                    }
                                                }
                                            })
                                            .rationale(new RationaleListener() {
                                                @Override
                                                public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                                    AndPermission.rationaleDialog(TeamRankDetail.this, rationale).show();
                                                }
                                            }).start();
                                    break;
                                case R.id.btn_dialog_my_photo:
                                    // The album picker answers with result code 999, which
                                    // onActivityResult checks together with request code 999.
                                    intent = new Intent(TeamRankDetail.this, AlbumsActivity.class);
                                    startActivityForResult(intent, 999);
                                    break;
                                case R.id.btn_dialog_cancel:
                                    photoDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.iv_like://点赞
                // A like is sent at most once per screen, because isLike stays true after the
                // first tap. The count updates at once, so the text "12" becomes "13" before the
                // request is made.
                if (!isLike) {
                    iv_like.setImageResource(R.drawable.icon_hongxin);
                    mTvNum.setText("" + (Integer.parseInt(mTvNum.getText().toString().trim()) + 1));
                    isLike = true;
                    addDepartmentLike(teamRankBean.getDepartment_id());
                }
                break;
            case R.id.tv_share_btn:
                // The preview dialog closes first, then the platform pop-up from BaseActivity
                // opens over mView; each choice shares the saved file at path and then closes the
                // pop-up.
                alertDialog.dismiss();
                super.showPopuWindow(TeamRankDetail.this, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_share_to_qq: //qq
                                sharePicToQQ(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_kongjian://空间
                                sharePicToQZone(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_haoyou://微信好友
                                // The first argument picks the WeChat target, matching the case
                                // labels: 0 for a friend, 1 for moments.
                                wechatPicShare(0, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_pengyouquan://朋友圈
                                wechatPicShare(1, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                        }
                    }
                });
                break;

        }
    }

    /**
     * Starts the camera with its output directed to temp.jpg in savepath, so each capture
     * overwrites the previous one. API 24 and above need a FileProvider content URI under the
     * app's fileProvider authority, while older versions accept a plain file URI. The result
     * returns as TAKE_PHOTO.
     */
    public void takePhoto() {
        //生成待存储图片的file
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!new File(savepath).exists()) {
            new File(savepath).mkdirs();
        }
        photo_file = new File(savepath, "/temp.jpg");
        // photoPath mirrors photo_file as a string, because onActivityResult reads the picture
        // from it after the camera returns.
        photoPath = savepath + "/" + "temp.jpg";
        //添加Uri地址到Intent的MediaStore.EXTRA_OUTPUT字段
        if (photo_file != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                //指定7.0以上文件的存放位置
                Uri contentUri = FileProvider.getUriForFile(this, "com.evtenix.ousi.fileProvider", photo_file);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                startActivityForResult(captureIntent, TAKE_PHOTO);
            } else {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo_file));
                startActivityForResult(captureIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * 增加团队点赞
     *
     * @param department_id 团队id
     */
    private void addDepartmentLike(String department_id) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("department_id", department_id));
            params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
            // The like is sent with today's date from DateTools.nowTimeForDay along with the team
            // id.
            zsbBusiness.addDepartmentLike(10118, params, baseHandler);
        }
    }

    /**
     * Shows or hides the dim overlay inside layout. A view can have only one parent, so true must
     * not be applied twice without a false in between.
     */
    public void setFolde(boolean folde) {
        if (folde) {
            layout.addView(textview);
        } else {
            layout.removeView(textview);
        }

    }

    /**
     * Configures and loads the ranking web page. Without a network connection it only shows a
     * toast, leaving the WebView blank and without the JavaScript bridge. Otherwise it enables
     * JavaScript and DOM storage, installs the navigation and progress clients, seeds the session
     * cookie and loads this team's page.
     */
    private void initWebVeiw() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }

            WebSettings webSettings = mWebView.getSettings();

            // 设置是否支持JS
            webSettings.setJavaScriptEnabled(true);

            // 设置缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            // 设置DOM存储API是否启用
            webSettings.setDomStorageEnabled(true);

            // 设置是否允许访问文件数据
            webSettings.setAllowFileAccess(true);

            // 设置是否应该保存表单的数据。
            webSettings.setSavePassword(true);

            // 是否支持缩放
            webSettings.setSupportZoom(true);

            // 设置是否内置支持缩放的机制
            webSettings.setBuiltInZoomControls(true);

            // 设置是否以概览模式加载页面
            webSettings.setLoadWithOverviewMode(true);

            webSettings.setDisplayZoomControls(false);

            // One folder serves both the database storage and the app cache.
            String cacheDirPath = getCacheDir().getAbsolutePath() + "/webViewCache ";
            // 设置数据库缓存路径
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(cacheDirPath);

            // 设置Web视图缓存
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDirPath);

            // Below KitKat, image loading starts switched off and onPageFinished turns it on, so
            // the text is laid out before images are fetched.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            //设置滚动条样式
            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            //设置水平滚动条是否有叠加样式
            mWebView.setHorizontalScrollbarOverlay(true);
            //设置水平滚动条是否显示
            mWebView.setHorizontalScrollBarEnabled(true);
            //请求焦点
            mWebView.requestFocus();
            //页面下载过程
            mWebView.setWebViewClient(new WebViewClient() {
                /**
                 * 跳转操作：服务器地址在当前 WebView 中打开并带上登录 cookie；其他网站交给浏览器，
                 * 不带本页的 JS 接口和文件访问
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // isServerUrl compares only scheme and host, so any path on the server opens
                    // here, and the session cookie is set again before loading.
                    if (isServerUrl(url)) {
                        CookieSyncManager.createInstance(TeamRankDetail.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.setCookie(url, "JSESSIONID=" + SharePreUser.getInstance().getSession());
                        CookieSyncManager.getInstance().sync();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // Returning true stops the WebView from loading the outside page itself.
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Turns automatic image loading back on once the page has finished, covering
                    // the pre-KitKat case where it was switched off.
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }

                @Override
                public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The progress bar is hidden when loading reaches 100, and nothing here shows
                    // it again for later navigations.
                    if (progress == 100) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pb.setVisibility(View.GONE);
                            }
                        });
                    }
                    super.onProgressChanged(view, progress);
                }
            });

            // For example, for department 7 the page is the list URL with ?department_id=7
            // appended.
            String murl = url + "?department_id=" + teamRankBean.getDepartment_id();
            String session = "JSESSIONID=" + SharePreUser.getInstance().getSession();
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is set and synced before loadUrl, so the first request already carries
            // the stored session id.
            cookieManager.setCookie(murl, session);
            CookieSyncManager.getInstance().sync();
            mWebView.loadUrl(murl);
            // Page scripts call app.androidMethod with "1", "2" or "3" to pick the day, week or
            // month list.
            mWebView.addJavascriptInterface(new MyJSInterface(), "app");// 供网页切换排行榜的日期范围
        }
    }

    /**
     * Tells whether target has the same scheme and host as url, ignoring case, port and path. A
     * target without a host, such as a mailto link, yields false and is sent to an outside app.
     */
    private boolean isServerUrl(String target) {
        Uri server = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return server.getHost() != null && server.getHost().equalsIgnoreCase(uri.getHost())
                && server.getScheme() != null && server.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Object exposed to page scripts; WebView calls its methods on a background thread, so it only
     * posts a message to mHandler.
     */
    class MyJSInterface {
        @JavascriptInterface
        public void androidMethod(String msg) {
            // msg must be a decimal integer, or Integer.parseInt throws NumberFormatException
            // here. Values other than 1, 2 and 3 are posted but have no effect.
            mHandler.sendEmptyMessage(Integer.parseInt(msg));
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch the adapter and views. Messages 1, 2 and 3 set dateRange to 0, 1 and 2 and relabel the
     * list heading; for example, 2 shows the week list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dateRange = 0;
                    switchDateRange();
                    tv_rank_text.setText("日排行榜");
                    break;
                case 2:
                    dateRange = 1;
                    switchDateRange();
                    tv_rank_text.setText("周排行榜");
                    break;
                case 3:
                    dateRange = 2;
                    switchDateRange();
                    tv_rank_text.setText("月排行榜");
                    break;
            }
        }
    };

    /**
     * Builds and shows the bottom-anchored photo-source dialog and wires its three buttons to the
     * given listener. photoDialog is replaced by a new Dialog before the check, so the check sees
     * an unshown dialog and the dialog is built and shown on each call.
     */
    public void creatPhotoDialog(Context mContext, View.OnClickListener onClickListener) {
        photoDialog = new Dialog(mContext, R.style.trans_dialog);
        if (photoDialog == null || !photoDialog.isShowing()) {
            View view = View.inflate(mContext, R.layout.dialog_photo, null);
            Button btn_take_photo = (Button) view.findViewById(R.id.btn_dialog_take_photo);
            Button btn_my_photo = (Button) view.findViewById(R.id.btn_dialog_my_photo);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
            btn_take_photo.setOnClickListener(onClickListener);
            btn_my_photo.setOnClickListener(onClickListener);
            btn_cancel.setOnClickListener(onClickListener);
            Window window = photoDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_in_out);
            photoDialog.setContentView(view);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
        }
    }

    /**
     * Handles the camera and album results. A cancelled result does nothing and leaves photoDialog
     * open; any other result closes it after the branches below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
                // The full-size capture at photoPath is reduced first and then saved; the saved
                // copy, not temp.jpg, is uploaded and shown as the cover.
                Bitmap smallBitmap = DullBitmap.getSmallBitmap(photoPath);
                ScreenShot.saveBitmap(TeamRankDetail.this, smallBitmap, new OnRequestComplete() {
                    @Override
                    public void onRequestSuccess(SimpleJsonResult result) {
                        path = result.getData();
                        upLoadTeamCoverPicture(path);
                        BitmapUtils bitmapUtils = new BitmapUtils(TeamRankDetail.this);
                        bitmapUtils.display(mIvBackground, path);
                    }
                });
            }
            // The album picker reports success with result code 999 rather than RESULT_OK, and
            // returns the chosen file in the imagePath extra.
            if (resultCode == 999) {
                switch (requestCode) {
                    case 999:
                        String path = data.getStringExtra("imagePath");
                        upLoadTeamCoverPicture(path);
                        BitmapUtils bitmapUtils = new BitmapUtils(this);
                        bitmapUtils.display(mIvBackground, path);
                        break;
                }
            }
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
        }
    }

    /**
     * Uploads the given file as the team cover without passing a handler; the callers set the
     * on-screen cover from the same local path themselves.
     */
    private void upLoadTeamCoverPicture(String path) {
        File file = new File(path);
        ygzBusiness.uploadDepartmentCover(file);
    }
}
