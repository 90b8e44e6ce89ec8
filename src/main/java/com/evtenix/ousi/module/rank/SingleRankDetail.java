/*
 * Shows one user's ranking detail: a header with avatar, cover, like count and rank number taken
 * from the SingleRankBean in the intent, above a WebView that loads the server's record page for
 * that user. Choosing a record type in the drop-down dialog reloads the page with a different type
 * query and moves ranktype, which later picks the label sent with a like request. The page calls
 * back through the "app" JavaScript bridge, and mHandler turns that call into the daily, weekly or
 * monthly label. When the viewed user is the logged-in user, tapping the avatar or the cover opens
 * a photo dialog that, once camera and storage permission is granted, goes to the camera or an
 * album picker; onActivityResult then reduces, saves and uploads the image, using vatar_take_photo
 * to tell the avatar flow from the cover flow. The share button captures the scroll view, previews
 * the saved file and then offers share targets.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.photopicker.activity.AlbumsActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.SingleRankBean;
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
import com.evtenix.ousi.views.MyRecordDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnClickListener so one onClick switch serves the header views, the like heart and the
 * share button inside the preview dialog.
 */
public class SingleRankDetail extends BaseActivity implements View.OnClickListener {
    private ScrollView sv_single_rank;
    private View mView;
    //排行榜头像(右边)
    private CircleImageView mCivVatar;//头像
    private TextView mTvNum;//点赞数目（勤勉＋赢模＋加油）
    //排行榜封面
    private ImageView mIvBackground;
    private RelativeLayout mRlRankTitle;
    private TextView mTvTitleRank;//排行榜名称标题
    private ImageView mIvTitle;//下拉箭头
    private LinearLayout mLlTitle;
    private LinearLayout mLlDianzhan;
    private RelativeLayout mRlBack;//返回键
    private RelativeLayout mRlShare;//分享
    private WebView mWebView;
    private MyRecordDialog mPopWindow;//点击展开的记录类型选择框
    private ZSBBusiness zsbBusiness;//点赞
    private TextView textview;
    private YGZBusiness ygzBusiness;
    private TextView tv_rank_no;//No.1
    private TextView tv_rank_text;//排行类型
    private ImageView iv_like;//心形点赞按钮
    private AlertDialog alertDialog;
    private String path;
    private PictureLoader pictureLoader;
    /**
     * Holds the latest screenshot from its capture until the save callback recycles it.
     */
    Bitmap bitmap = null;
    /**
     * Base address of the record page, built once from the stored server URL when the activity is
     * created; every load appends user_id and a type of 1, 2 or 3, and isServerHost compares link
     * hosts against this one.
     */
    String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/listpage";
    //typeList的下标
    private int ranktype;
    /**
     * Mutable copy of the three labels; addUserLike sends typeList.get(ranktype) as the like's
     * type, so ranktype must stay within 0 to 2.
     */
    private List<String> typeList = new ArrayList<>(Arrays.asList(new String[]{"勤勉榜", "劳模榜", "加油榜"}));
    /**
     * Mirrors whether the heart is filled; once true, further taps on the heart do nothing for the
     * rest of this screen's life.
     */
    boolean isLike = false;
    private SingleRankBean singleRankBean;
    private RelativeLayout layout;
    /**
     * Directory on external storage where the full-size camera photo is written as temp.jpg; each
     * capture overwrites the previous file.
     */
    private String savepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mms";
    private File photo_file = new File(savepath);
    //拍摄的照片的本地路径
    private String photoPath;
    //上传头像和封面的dialog
    private Dialog photoDialog;
    /**
     * Request code for a full-size capture written to photoPath; 111 is used for the
     * thumbnail-only capture and 999 for the album picker.
     */
    public static final int TAKE_PHOTO = 666;
    /**
     * True when the current photo flow started from the avatar and false when it started from the
     * cover; onActivityResult reads it because both flows share the same request codes.
     */
    boolean vatar_take_photo = false;
    static final int UP_LOAD_HEAD = 17;
    static final int UP_LOAD_BACKGROUND = 18;

    /**
     * Stays -1 until a photo flow starts for the user's own profile, then holds UP_LOAD_HEAD or
     * UP_LOAD_BACKGROUND.
     */
    int up_load_type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is hardware accelerated, while the inflated root and later the WebView are
        // drawn in software layers.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mView = getLayoutInflater().inflate(R.layout.activity_single_rank_detail, null);
        mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(mView);
        // Starts at index 1 to match the type=1 page that initWebVeiw loads first.
        ranktype = 1;
        pictureLoader = new PictureLoader(R.drawable.default_error);
        ygzBusiness = new YGZBusiness(this);
        zsbBusiness = new ZSBBusiness(this);
        // The intent must carry a SingleRankBean under "bean"; initView and initWebVeiw use it
        // without a null check, so it is read before either of them runs.
        singleRankBean = (SingleRankBean) getIntent().getSerializableExtra("bean");
        initView();
        // Runs after initView because it configures the WebView that initView looks up.
        initWebVeiw();
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * 根据网页传来的类型更新排行榜名称
     */
    Handler mHandler = new Handler() {
        // The Handler is created on the main thread as a field of the activity, so numbers from
        // the JavaScript bridge, which runs on a background thread, are handled here where views
        // may be touched. Only the values 1, 2 and 3 change the label; any other number is
        // ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_rank_text.setText("日排行榜");
                    break;
                case 2:
                    tv_rank_text.setText("周排行榜");
                    break;
                case 3:
                    tv_rank_text.setText("月排行榜");
                    break;
            }
        }
    };

    /**
     * 初始化View
     */
    private void initView() {
        sv_single_rank = (ScrollView) findViewById(R.id.sv_single_rank);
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
        mCivVatar = (CircleImageView) findViewById(R.id.civ_vatar);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mLlDianzhan = (LinearLayout) findViewById(R.id.ll_dianzhan);
        mLlDianzhan.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.WebView);
        mRlRankTitle = (RelativeLayout) findViewById(R.id.rl_rank_title);
        // The record-type dialog: each of its three buttons reloads the WebView with a type value
        // and moves ranktype, and dismissing it restores the arrow and removes the dim overlay.
        mPopWindow = new MyRecordDialog(this);
        // Full-size, semi-transparent view used as a dim overlay; setFolde adds it to layout while
        // the dialog is open.
        textview = new TextView(this);
        textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textview.setBackgroundColor(Color.parseColor("#86222222"));
        tv_rank_no = (TextView) findViewById(R.id.tv_rank_no);
        tv_rank_text = (TextView) findViewById(R.id.tv_rank_text);
        iv_like = (ImageView) findViewById(R.id.iv_like);

        layout = (RelativeLayout) findViewById(R.id.ll_layout);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvTitle.setBackground(getResources().getDrawable(R.drawable.icon_xiala));
                // Pairs with setFolde(true) in onClick, so the overlay is removed once for each
                // time the dialog opens.
                setFolde(false);
            }
        });
        mPopWindow.setOnLeftClickListener(new MyRecordDialog.OnLeftClickListener() {
            @Override
            public void onclick() {

                mTvTitleRank.setText("劳模记录");
                // Only the page and the title change here; the rank-period label is left as it is.
                mWebView.loadUrl(url + "?user_id=" + singleRankBean.getUser_id() + "&type=1");
                ranktype = 1;
            }
        });
        mPopWindow.setOnModelClickListener(new MyRecordDialog.OnModelClickListener() {
            @Override
            public void onclick() {
                mTvTitleRank.setText("勤勉记录");
                mWebView.loadUrl(url + "?user_id=" + singleRankBean.getUser_id() + "&type=3");
                ranktype = 0;
            }
        });
        mPopWindow.setOnRigthClickListener(new MyRecordDialog.OnRigthClickListener() {
            @Override
            public void onclick() {
                mTvTitleRank.setText("加油记录");
                mWebView.loadUrl(url + "?user_id=" + singleRankBean.getUser_id() + "&type=2");
                ranktype = 2;
            }
        });

        //加载本人资料和排行
        pictureLoader.displayImage(CommonUtils.getImageUrl(singleRankBean.getAvatar()), mCivVatar, R.drawable.bg_touxiang1);
        // Concatenating with an empty string turns the count into text; the like handler later
        // parses this text back to an int to add one.
        mTvNum.setText("" + singleRankBean.getLike_count());
        pictureLoader.displayImage(CommonUtils.getImageUrl(singleRankBean.getUser_cover()), mIvBackground, R.drawable.bg_paihangbang1);
        //加载排行
        tv_rank_text.setText("日排行榜");
        tv_rank_no.setText("No." + singleRankBean.getRank());
        // isLike is seeded from the bean, so a user who is already liked cannot be liked again
        // from this screen.
        if (singleRankBean.isLike()) {
            iv_like.setImageResource(R.drawable.icon_hongxin);
            isLike = true;
        } else {
            iv_like.setImageResource(R.drawable.icon_hongxin_hui);
            isLike = false;
        }
        iv_like.setOnClickListener(this);
        // Returning true consumes every touch, so the avatar reacts only through this listener,
        // and only on ACTION_UP, once per tap.
        mCivVatar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 点击头像显示选择框，上传头像前先判断id
                        showVatarPopu();
                        break;
                    default:
                        break;

                }
                return true;
            }
        });
    }

    /**
     * 弹框选择打开相册或者拍摄一张照片上传头像
     */
    private void showVatarPopu() {
        // The flag is set before the ownership check, so it marks the avatar flow even when no
        // dialog opens.
        vatar_take_photo = true;
        // Only the logged-in user's own ranking allows changing the avatar; for anyone else the
        // tap has no visible effect. getUser_id must not return null, since equals is called on
        // it.
        if (singleRankBean.getUser_id().equals(UserInfo.getSingleton().getUser_id())) {
            ToastUtil.showToast("上传头像");
            up_load_type = UP_LOAD_HEAD;
            creatPhotoDialog(SingleRankDetail.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog at once; either of the other two buttons first asks
                    // for camera and storage permission together, even for the album path.
                    if (v.getId() == R.id.btn_dialog_cancel) {
                        photoDialog.dismiss();
                    } else {
                        //处理权限问题
                        AndPermission.with(SingleRankDetail.this)
                                .requestCode(222)
                                .permission(Permission.CAMERA, Permission.STORAGE)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                        // The clicked button's view tells which choice started the
                                        // request, so the choice is acted on only after the
                                        // permissions are granted.
                                        switch (v.getId()) {
                                            case R.id.btn_dialog_take_photo:
                                                // Flag 2 writes the full image to a file instead of
                                                // returning only a thumbnail.
                                                takePhoto(2);
                                                break;
                                            case R.id.btn_dialog_my_photo:
                                                Intent intent = new Intent(SingleRankDetail.this, AlbumsActivity.class);
                                                // The picker is expected to answer with result code
                                                // 999, which onActivityResult checks together with
                                                // this request code.
                                                startActivityForResult(intent, 999);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                        // When a permission is permanently denied, a settings
                                        // dialog opens instead of asking again; a one-time denial
                                        // does nothing.
                                        if (AndPermission.hasAlwaysDeniedPermission(SingleRankDetail.this, deniedPermissions)) {
                                            AndPermission.defaultSettingDialog(SingleRankDetail.this, 300).show();
                                        }
                                    }
                                }).rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // Shows the library's explanation dialog before the system asks
                                // again.
                                AndPermission.rationaleDialog(SingleRankDetail.this, rationale).show();
                            }
                        }).start();


                    }
                }
            });
        }
    }

    /**
     * 拍照的动作
     */
    public void takePhoto(int flag) {
        // Flag 1 lets the camera return only a small bitmap in the result extras under "data",
        // which is handled with request code 111.
        if (flag == 1) { /* 拍照保存到默认路径 */
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(mIntent, 111);
        } else/* 拍照保存到存储卡 */ {
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo_dir = new File(savepath);
            // The folder is created first so that the camera has a place to write temp.jpg.
            if (!photo_dir.exists()) {
                photo_dir.mkdirs();
            }
            photo_file = new File(savepath, "/temp.jpg");
            // onActivityResult reads the full photo from this path rather than from the result
            // intent.
            photoPath = savepath + "/temp.jpg";
            if (photo_file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(this, "com.evtenix.ousi.fileProvider", photo_file);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    startActivityForResult(mIntent, TAKE_PHOTO);
                } else {
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo_file));
                    startActivityForResult(mIntent, TAKE_PHOTO);
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                // Opens the record-type dialog anchored to the title bar, flips the arrow and adds
                // the dim overlay; the dialog's dismiss listener undoes the last two steps.
                mPopWindow.showDialog(mRlRankTitle);
                mIvTitle.setBackground(getResources().getDrawable(R.drawable.icon_shangla));
                setFolde(true);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_share:
                if (sv_single_rank != null) {
                    bitmap = ScreenShot.shotScrollView(sv_single_rank);
                } else {
                    Toast.makeText(this, "recyclerView不能为空！", Toast.LENGTH_SHORT).show();
                }
                if (bitmap != null) {
                    // ScreenShot saves the bitmap and reports the saved file path in
                    // result.getData(); both the preview and the later sharing use that path.
                    ScreenShot.saveBitmap(this, bitmap, new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonResult result) {
                            path = result.getData();
                            View view = View.inflate(SingleRankDetail.this, R.layout.image_share_dialog, null);
                            ImageView iv_share_picture = (ImageView) view.findViewById(R.id.iv_share_picture);
                            BitmapUtils bitmapUtils = new BitmapUtils(SingleRankDetail.this);
                            bitmapUtils.display(iv_share_picture, path);
                            // The share button inside the preview routes back into this onClick
                            // under tv_share_btn, which dismisses the alertDialog assigned on the
                            // next line.
                            view.findViewById(R.id.tv_share_btn).setOnClickListener(SingleRankDetail.this);
                            alertDialog = new AlertDialog.Builder(SingleRankDetail.this).setView(view).show();
                            // The bitmap is recycled only after a successful save and must not be
                            // drawn again afterwards.
                            bitmap.recycle();
                        }
                    });
                } else {
                    Toast.makeText(this, "bitmap不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_background:
                //显示选择框，上传封面
                vatar_take_photo = false;
                if (singleRankBean.getUser_id().equals(UserInfo.getSingleton().getUser_id())) {
                    ToastUtil.showToast("上传封面");
                    up_load_type = UP_LOAD_BACKGROUND;
                    creatPhotoDialog(SingleRankDetail.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.btn_dialog_cancel) {
                                photoDialog.dismiss();
                            } else {
                                //处理权限问题
                                AndPermission.with(SingleRankDetail.this)
                                        .requestCode(222)
                                        .permission(Permission.CAMERA, Permission.STORAGE)
                                        .callback(new PermissionListener() {
                                            @Override
                                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                switch (v.getId()) {
                                                    case R.id.btn_dialog_take_photo:
                                                        takePhoto(2);
                                                        break;
                                                    case R.id.btn_dialog_my_photo:
                                                        Intent intent = new Intent(SingleRankDetail.this, AlbumsActivity.class);
                                                        startActivityForResult(intent, 999);
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                                if (AndPermission.hasAlwaysDeniedPermission(SingleRankDetail.this, deniedPermissions)) {
                                                    AndPermission.defaultSettingDialog(SingleRankDetail.this, 300).show();
                                                }
                                            }
                                        }).rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                        AndPermission.rationaleDialog(SingleRankDetail.this, rationale).show();
                                    }
                                }).start();

                            }
                        }
                    });
                }
                break;
            case R.id.iv_like:
                // The heart and count change at once, before the server answers, by parsing the
                // shown count; because isLike is set here, only the first tap sends a request.
                if (!isLike) {
                    iv_like.setImageResource(R.drawable.icon_hongxin);
                    mTvNum.setText("" + (Integer.parseInt(mTvNum.getText().toString().trim()) + 1));
                    isLike = true;
                    addUserLike(singleRankBean.getUser_id());
                }
                break;
            case R.id.tv_share_btn:
                // The preview dialog closes before the platform chooser opens; both act on the
                // path of the saved screenshot.
                alertDialog.dismiss();
                showPopuWindow(this, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_share_to_kongjian:
                                sharePicToQZone(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_qq:
                                sharePicToQQ(path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_haoyou:
                                wechatPicShare(0, path);
                                selectSharePlatformPopWin.dismiss();
                                break;
                            case R.id.iv_share_to_pengyouquan:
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
     * 点赞
     */
    private void addUserLike(String user_id) {
        // Without a network connection only a toast is shown, and the heart and count already
        // changed by the caller stay as they are.
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("list_user", user_id));
            // The like is dated to today and labelled with the record type currently selected
            // through ranktype.
            params.add(new BasicNameValuePair("yyyy_mm_dd", DateTools.nowTimeForDay()));
            params.add(new BasicNameValuePair("type", typeList.get(ranktype)));
            // Task id 10117 identifies this request in the replies delivered to baseHandler.
            zsbBusiness.addUserLike(10117, params, baseHandler);
        }
    }

    /**
     * 设置遮罩
     */
    public void setFolde(boolean folde) {
        // textview can have only one parent, so each add must be followed by a remove before the
        // next add; the dialog's dismiss listener provides that remove.
        if (folde) {
            layout.addView(textview);
        } else {
            layout.removeView(textview);
        }
    }

    /**
     * 配置webview
     */
    private void initWebVeiw() {
        // Without a network connection the WebView is left unconfigured and no page is loaded.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            WebSettings webSettings = mWebView.getSettings();
            //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
            webSettings.setJavaScriptEnabled(true);
            //设置自适应屏幕，两者合用
            webSettings.setLoadWithOverviewMode(true);
            //缩放操作
            webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
            webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
            //自适应屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);

            //其他细节操作
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //使用默认缓存策略
            webSettings.setAllowFileAccess(true); //设置可以访问文件
            webSettings.setSavePassword(true);
            webSettings.setDomStorageEnabled(true);

            //设置资源缓存
            String cacheDirPath = getCacheDir().getAbsolutePath() + "/webViewCache ";
            webSettings.setDatabaseEnabled(true);//设置可以使用数据库
            webSettings.setDatabasePath(cacheDirPath);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDirPath);
            // Below KitKat, images are held back while the page loads and are turned on in
            // onPageFinished, so the text appears first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }

            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mWebView.setHorizontalScrollbarOverlay(true);
            mWebView.setHorizontalScrollBarEnabled(true);
            mWebView.requestFocus();
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The session cookie is attached only to links on the ranking server's host,
                    // so JSESSIONID is not written for other hosts.
                    if (isServerHost(url)) {
                        CookieSyncManager.createInstance(SingleRankDetail.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.setCookie(url, "JSESSIONID=" + SharePreUser.getInstance().getSession());
                        CookieSyncManager.getInstance().sync();
                    }
                    // Every link, on any host, is loaded inside this WebView instead of being
                    // handed elsewhere, and returning true tells the WebView the navigation was
                    // handled here.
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
                    // Turns image loading back on after each page, which covers the pre-KitKat
                    // setting made above.
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }

                @Override
                public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);

                }
            });
            //如果通过js获取服务端返回的结果，就必须添加addJavascriptInterface
            mWebView.addJavascriptInterface(new MyJSInterface(), "app");
            // The first page is the type=1 record for the viewed user, matching ranktype 1 set in
            // onCreate.
            String murl = url + "?user_id=" + singleRankBean.getUser_id() + "&type=1";
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The session cookie is stored before loadUrl so the first request already carries it;
            // the sync call writes it to storage on older Android versions.
            cookieManager.setCookie(murl, "JSESSIONID=" + SharePreUser.getInstance().getSession());
            CookieSyncManager.getInstance().sync();
            mWebView.loadUrl(murl);
        }
    }

    /**
     * 判断链接是否指向排行榜服务器
     */
    private boolean isServerHost(String target) {
        // A null target is rejected before any parsing.
        if (target == null) {
            return false;
        }
        String serverHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        // Hosts are compared case-insensitively. A target with no host, such as a relative string,
        // gives null, and equalsIgnoreCase(null) returns false; a server URL with no host also
        // gives false. For example, hosts that differ only in letter case match, but a subdomain
        // of the server host does not.
        return serverHost != null && serverHost.equalsIgnoreCase(targetHost);
    }

    /**
     * js调用java
     */
    class MyJSInterface {
        @JavascriptInterface
        public void androidMethod(String msg) {
            // Called on a WebView background thread, so the number is passed to mHandler instead
            // of touching views; msg must be a decimal integer, or parseInt throws
            // NumberFormatException.
            mHandler.sendEmptyMessage(Integer.parseInt(msg));
        }
    }

    /**
     * 拍照的dialog
     */
    public void creatPhotoDialog(Context mContext, View.OnClickListener onClickListener) {
        // Every call creates a new dialog and stores it in the field, so photoDialog refers to the
        // latest one, which the cancel button and onActivityResult dismiss.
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
            // Bottom gravity and the in/out animation style make the dialog slide up from the
            // bottom, and a touch outside it cancels it.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_in_out);
            photoDialog.setContentView(view);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result skips everything, including dismissing photoDialog, so the dialog
        // stays open after backing out of the camera or the picker.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 111) {
                    // Request 111 returns only a thumbnail in the extras; it is saved and uploaded
                    // as a cover whatever vatar_take_photo says.
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    ScreenShot.saveBitmap(SingleRankDetail.this, bitmap, new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonResult result) {
                            path = result.getData();
                            //上传到服务器
                            upLoadUserCoverPicture(path);
                        }
                    });
                }
                if (requestCode == TAKE_PHOTO) {
                    //这里返回压缩后的bitmap
                    Bitmap bitmap_after_compress = DullBitmap.getSmallBitmap(photoPath);
                    if (vatar_take_photo) {
                        // For the avatar, the reduced image is cut to a circle before saving, so
                        // the round version is the one uploaded and shown.
                        bitmap_after_compress = DullBitmap.toRoundBitmap(bitmap_after_compress);//设置圆形头像
                        //保存到本地，获得本地url
                        ScreenShot.saveBitmap(SingleRankDetail.this, bitmap_after_compress, new OnRequestComplete() {
                            @Override
                            public void onRequestSuccess(SimpleJsonResult result) {
                                path = result.getData();
                                //上传到服务器
                                upLoadUserVatarPicture(path);
                                //更新本地
                                BitmapUtils bitmapUtils = new BitmapUtils(SingleRankDetail.this);
                                // The local display is updated from the saved file right away,
                                // without waiting for the upload's result.
                                bitmapUtils.display(mCivVatar, path);
                            }
                        });

                    } else {
                        ScreenShot.saveBitmap(SingleRankDetail.this, bitmap_after_compress, new OnRequestComplete() {
                            @Override
                            public void onRequestSuccess(SimpleJsonResult result) {
                                //获得压缩后这张照片的url
                                path = result.getData();
                                //上传到服务器
                                upLoadUserCoverPicture(path);
                                // 更新本地
                                BitmapUtils bitmapUtils = new BitmapUtils(SingleRankDetail.this);
                                bitmapUtils.display(mIvBackground, path);
                            }
                        });
                    }
                }
            }
            // The album picker answers with the result code 999 instead of RESULT_OK, so this
            // branch is checked separately from the ones above.
            if (resultCode == 999) {
                switch (requestCode) {
                    case 999:
                        path = intent.getStringExtra("imagePath");//imagePath 为已选图片中的任意一张图片路径
                        if (vatar_take_photo) {
                            Bitmap bitmap_after_compress = DullBitmap.getSmallBitmap(path);
                            bitmap_after_compress = DullBitmap.toRoundBitmap(bitmap_after_compress);
                            ScreenShot.saveBitmap(SingleRankDetail.this, bitmap_after_compress, new OnRequestComplete() {
                                @Override
                                public void onRequestSuccess(SimpleJsonResult result) {
                                    path = result.getData();
                                    //上传到服务器
                                    upLoadUserVatarPicture(path);
                                    //更新本地
                                    BitmapUtils bitmapUtils = new BitmapUtils(SingleRankDetail.this);
                                    bitmapUtils.display(mCivVatar, path);
                                }
                            });
                        } else {
                            // A cover chosen from the album is uploaded from the picked file as it
                            // is, without the size reduction that the avatar and camera paths
                            // apply.
                            upLoadUserCoverPicture(path);
                            BitmapUtils bitmapUtils = new BitmapUtils(SingleRankDetail.this);
                            bitmapUtils.display(mIvBackground, path);
                        }
                        break;
                }
            }
            // Any result that is not cancelled closes the photo dialog, whether or not one of the
            // branches above matched.
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
        }
    }

    /**
     * Both upload helpers check the network first and only show a toast when offline; otherwise
     * the chosen file is handed to YGZBusiness for the transfer.
     */
    private void upLoadUserCoverPicture(String path) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            ygzBusiness.uploadUserCover(new File(path));
        }
    }


    private void upLoadUserVatarPicture(String path) {
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            // The avatar upload passes this activity to the business call, unlike the cover
            // upload.
            ygzBusiness.updateHead(this, new File(path));
        }
    }
}
