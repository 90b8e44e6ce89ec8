/*
 * Plays one camera's live stream with rotation-driven fullscreen, and lets the user step to the
 * previous or next camera of a group, switch stream quality, replay a recorded window picked on a
 * time dial or date picker, and save snapshots. onCreate reads the camera's connection details
 * from the launching intent, loads the group's camera lists through Utils, starts a background
 * fetch of today's recording segments into ConnectUtils static fields, then builds the views and
 * starts the live stream. Every playback change, live or replay, goes through startPlayer. While
 * the screen is resumed, a single-thread scheduler sends status requests every 30 seconds, and a
 * second request is added only while openPlayXintiao is true. Snapshots are written under the SD
 * path and shown from the static listBitmap in a horizontal strip.
 */
package com.norvafen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.norvafen.backplayer.ConnectUtils;
import com.norvafen.backplayer.TimeScaleView;
import com.norvafen.backplayer.TimeScaleViewHour;
import com.norvafen.backplayer.TimeScaleViewMin;
import com.norvafen.jietu.HorizontalListView;
import com.norvafen.jietu.MyHorizontalAdapter;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.FileUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.ProgressHUD;
import com.evtenix.ousi.views.cjj.Util;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示视频的Activity
 *
 */
public class ZSBXMJKURLActivity extends AppCompatActivity implements View.OnClickListener, TimeScaleView.OnScrollListener, TimeScaleViewHour.OnScrollListener, TimeScaleViewMin.OnScrollListener {

    /**
     * Set true in onPrepared and never reset here; onConfigurationChanged reacts to rotation only
     * when this is true and isPause is false.
     */
    private boolean isPlay; //是否已经播放
    private boolean isPause; //是否暂停播放

    /**
     * Looked up in initView, which onCreate runs before startPlayer and switchOrientation; both
     * use it and would fail on a null player.
     */
    private LandLayoutVideo mShowPlayer;

    private OrientationUtils mOrientationUtils;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    /**
     * Compact day text in yyyyMMdd form, starting as today; every replay URL's start and end times
     * are prefixed with it, and the date picker replaces it.
     */
    private String gettime;
    private LinearLayout llParent;
    /**
     * 传过来的字符串中获取
     */
    private String entrance;
    /**
     * 存储视频链接的头部
     */
    private String strHead;
    /**
     * 当前时间
     */
    private String times = new SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis());

    /**
     * Read only by clickRatio to choose which quality item shows as selected: 0 marks the high
     * item, 1 marks the fluent item.
     */
    private int mode; //现在使用的播放模式
    private PopupWindow mPopupWindow;//全屏分辨率

    private String TAG = "jenkins";

    /**
     * Holds the last replay URL, while path keeps the live URL, so the back-to-live button can
     * restart the live stream with path.
     */
    private String urll;

    private String ip;
    private String port;
    private String userName;
    private String passWord;
    /**
     * Falls back to 0 when the intent has no "devide_id" extra; camera switching replaces it with
     * the parsed entry from Utils.devideIDList. Both polling requests send it as text.
     */
    private int devide_id;
    private String user_session;
    private String serverUrl;
    /**
     * Created in onResume and shut down in onPause, so polling runs only while the screen is in
     * the foreground.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Gates the second request in SNTask. startPlayer sets it true, onPause and a "false" data
     * reply set it false. Nothing in onResume sets it back, so after a pause the second request
     * stays off until a stream is started again.
     */
    private boolean openPlayXintiao = false;
    private ProgressHUD mProgressHUD;//转菊花显示

    /**
     * Falls back to true when the extra is missing. True shows the snapshot strip and loads saved
     * images; false shows the replay buttons instead.
     */
    private boolean isXunjian;//是否是线下巡检的监控
    /**
     * Chooses which camera list file onCreate reads: "1", "2" or "3". Any other value leaves the
     * Utils lists as they already are.
     */
    private String isJK;
    private String path;
    private String title;

    private LinearLayout jietuLL;
    /**
     * Static, so its contents outlive this activity; each load here clears it before calling
     * initAllFils, which only appends.
     */
    public static ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
    /**
     * Created in initAllFils only when at least one image was loaded; toastScreenShotPreview
     * notifies it after appending a new shot.
     */
    private MyHorizontalAdapter adapter;
    private HorizontalListView hListview;
    private String picPath;

    private LinearLayout jietuBtnLL;//截图按钮区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the extras must be read before initView, which sets the title and
        // runs initAllFils(title), and initView must run before startPlayer and switchOrientation,
        // which use mShowPlayer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsyvideoplayer_layout);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        gettime = formatter.format(curDate);//设置现在时间
        // Runs before the views exist. That is harmless, because the picker's listener touches the
        // dials only after the user makes a choice, and initView has already run by then.
        initOptionData();

        Log.e(TAG, "onCreate: 监控");
        // Each string extra is null when absent. A null path makes startPlayer stop all players
        // without starting one, and a null title would make the camera-switch handlers throw on
        // title.equals.
        path = getIntent().getStringExtra("url");
        strHead = getIntent().getStringExtra("strHead");
        userName = getIntent().getStringExtra("userName");
        passWord = getIntent().getStringExtra("passWord");
        ip = getIntent().getStringExtra("ip");
        port = getIntent().getStringExtra("port");
        user_session = getIntent().getStringExtra("user_session");
        serverUrl = getIntent().getStringExtra("serverUrl");
        title = getIntent().getStringExtra("name");
        entrance = getIntent().getStringExtra("entrance");
        devide_id = getIntent().getIntExtra("devide_id", 0);
        isXunjian = getIntent().getBooleanExtra("isXunjian",true);
        isJK = getIntent().getStringExtra("isWhereJK");
        //获取当天的录像时间段
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                ConnectUtils.requestPost(userName, passWord, ip, entrance, port, nowDate);
            }
        }).start();


        //设备是线下巡检的  isXunjian = true,需要做截图的处理，线上巡检的不需要做处理，同时，需要区分是线下巡检下的多啥监控
        if ("1".equals(isJK)) {
            // The lists are cleared first, so that entries from a previously opened group are not
            // mixed with the ones read from this file.
            Utils.delectListData();//清空集合数据
            Utils.readerFlie("XJBGJKDate.txt");

            // Only the "1" data file gets folders made for each camera name at start. For the "2"
            // and "3" files, snapShot makes the current camera's folders.
            for (int i = 0;i<Utils.jkNameList.size();i++){//创建路径
                pathIsExist(Utils.jkNameList.get(i));
            }

        } else if ("2".equals(isJK)) {
            Utils.delectListData();//清空集合数据
            Utils.readerFlie("YGZJKDate.txt");

        }else if ("3".equals(isJK)) {
            Utils.delectListData();//清空集合数据
            Utils.readerFlie("ZSBJKDate.txt");
        }

        initView();//初始化控件

        startPlayer(path);//开始播放视频
        switchOrientation();//切换屏幕方向
        onTouchVideo();//点击监听


    }

    /**
     * 文件是否存在，存在不处理，不存在则创建对应的文件夹
     */
    private void pathIsExist(String title){
        // mkdirs also creates missing parent folders. A folder that already exists is left
        // untouched, so calling this again for the same title has no effect.
        File path = new File(Utils.getSDPath()+"/com.evtenix.ousi.jk/capture/");
        if (!path.exists()){
            path.mkdirs();
        }
        File path1 = new File(Utils.getSDPath()+"/com.evtenix.ousi.jk/"+title+"/");
        if (!path1.exists()){
            path1.mkdirs();
        }
    }

    /*
 * 屏幕点击事件，和切换上下个视频
 */
    private void onTouchVideo() {
        // Both switch handlers assume that Utils.urlList, jkNameList, strHeadList, devideIDList,
        // entranceList and isXunjianList are parallel lists of equal length, with index k
        // describing the same camera in each.
        mShowPlayer.setonTouchClickListerner(new LandLayoutVideo.onTouchClickListerner() {
            @Override
            public void onVideoClick() {//上一个视频
                // The current camera is found by comparing title with each trimmed name. If no
                // name matches, the loop ends without changing anything. The new title is taken
                // untrimmed from the list.
                for (int i= 0;i<Utils.jkNameList.size();i++){
                    if (title.equals(Utils.jkNameList.get(i).trim())){
                        // Wraps to the last camera. With 3 names and the current one at index 0, i
                        // becomes 3 and index 2 is used; from index 1, index 0 is used.
                        if (i==0){
                            i = Utils.jkNameList.size();
                        }
                        path = Utils.urlList.get(i-1);
                        title = Utils.jkNameList.get(i-1);
                        strHead = Utils.strHeadList.get(i-1);
                        // Integer.parseInt throws NumberFormatException if the stored device id is
                        // not a plain integer, which would end the click handler before the player
                        // restarts.
                        devide_id = Integer.parseInt(Utils.devideIDList.get(i-1));
                        entrance = Utils.entranceList.get(i-1);

                        isXunjian = Boolean.parseBoolean(Utils.isXunjianList.get(i-1));
                        if (isXunjian){//List数据重新获取
                            listBitmap.clear();
                            initAllFils(title);
                        }
                        // When replay controls are showing (the back-to-live icon is visible),
                        // they are hidden and the replay button is shown again, because the new
                        // camera starts live.
                        if (backIvNVRStream.getVisibility() == View.VISIBLE){
                            ib_url_date_selector.setVisibility(View.GONE);
                            timeLL.setVisibility(View.GONE);
                            backIvNVRStream.setVisibility(View.GONE);
                            selectItme.setVisibility(View.GONE);
                            videoRecord.setVisibility(View.VISIBLE);
                        }
                        tvNVRTitle.setText(title);
                        startPlayer(path);
                        // The break is required because i was moved to the neighbour's position;
                        // letting the loop continue could match the new title again and move a
                        // second time.
                        break;
                    }
                }
            }

            @Override
            public void nextVideoClick() {//下一个视频
                for (int i= 0;i<Utils.jkNameList.size();i++){
                    if (title.equals(Utils.jkNameList.get(i).trim())){
                        // Wraps to the first camera. With 3 names and the current one at index 2,
                        // i becomes -1 and index 0 is used.
                        if (i== Utils.jkNameList.size()-1){
                            i = -1;
                        }
                        path = Utils.urlList.get(i+1);
                        title = Utils.jkNameList.get(i+1);
                        strHead = Utils.strHeadList.get(i+1);
                        devide_id = Integer.parseInt(Utils.devideIDList.get(i+1));
                        entrance = Utils.entranceList.get(i+1);
                        isXunjian = Boolean.parseBoolean(Utils.isXunjianList.get(i+1));
                        if (isXunjian){//List数据重新获取
                            listBitmap.clear();
                            initAllFils(title);
                        }

                        if (backIvNVRStream.getVisibility() == View.VISIBLE){
                            ib_url_date_selector.setVisibility(View.GONE);
                            timeLL.setVisibility(View.GONE);
                            backIvNVRStream.setVisibility(View.GONE);
                            selectItme.setVisibility(View.GONE);
                            videoRecord.setVisibility(View.VISIBLE);
                        }
                        tvNVRTitle.setText(title);
                        startPlayer(path);
                        break;
                    }
                }

            }

            // Does nothing. Fullscreen is handled by the fullscreen-button listener set in
            // switchOrientation and by the ivNVRScreenMode case in onClick.
            @Override
            public void quanpingClick() {//切换全屏和退出全屏

            }
        });
    }


    private void startPlayer(String path) {
        // Every player is stopped first, so only one stream plays at a time. On the very first
        // call mOrientationUtils is still null, because switchOrientation runs after this.
        GSYVideoPlayer.releaseAllVideos();
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }

        if (path != null) {
            String source1 = path;
            String name = "清晰";
            SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, source1);
            List<SwitchVideoModel> list = new ArrayList<>();
            list.clear();
            list.add(switchVideoModel);
            // The option list is set on the shared manager instance before setUp, so that these
            // two options take effect for the playback started just below.
            VideoOptionModel rtspTransport = new VideoOptionModel(4, "packet-buffering", 0); // 配置项
            VideoOptionModel rtsp = new VideoOptionModel(1, "rtsp_transport", "tcp");

            List<VideoOptionModel> list1 = new ArrayList<>();
            list1.clear();
            list1.add(rtspTransport);
            list1.add(rtsp);
            GSYVideoManager.instance().setOptionModelList(list1);//选择播放模式

            // A single-entry quality list is used, so the player has exactly one source, labelled
            // 清晰. The false argument is passed for the cache flag and the title is empty.
            mShowPlayer.setUp(list, false, "");
            resolveNormalVideoUI();
            mShowPlayer.startPlayLogic();
            // Starting any stream, live or replay, re-arms the second polling request in SNTask.
            openPlayXintiao = true;

        }
    }

    @Override
    public void onClick(View v) {
        // The ivVoiceControl1 click listener is registered in initView, but it has no case in this
        // switch.
        switch (v.getId()) {
            case R.id.ivHeadBack://返回上一个界面
                finish();
                break;
            case R.id.ib_url_date_selector://选择时间的图标
                // The picker is anchored to the root layout at the bottom of the window; its
                // selection is handled in the listener set up in initOptionData.
                checkDatePop.showAtLocation(llParent,Gravity.BOTTOM,0,0);
                break;
            case R.id.ivNVRStream:
                clickRatio((ImageView) v);
                break;
            case R.id.backIvNVRStream:
                // Returns to the live stream, because path still holds the live URL; replay URLs
                // are stored in urll. The replay controls are then hidden and the replay button
                // shown again.
                startPlayer(path);
                ib_url_date_selector.setVisibility(View.GONE);
                timeLL.setVisibility(View.GONE);
                backIvNVRStream.setVisibility(View.GONE);
                selectItme.setVisibility(View.GONE);
                videoRecord.setVisibility(View.VISIBLE);
                break;
            case R.id.ivNVRScreenMode:
                    // Does the same as the player's own fullscreen button in switchOrientation:
                    // rotate first, then open the player's window fullscreen.
                    mOrientationUtils.resolveByClick();
                    mShowPlayer.startWindowFullscreen(this, true, true);
                break;
            case R.id.minBtn:
                // The three scale buttons switch which one of the three dials is visible and
                // highlight the chosen button. All three dials hold the same segments, filled
                // together by rePlayerData.
                minBtn.setTextColor(getResources().getColor(R.color.back_time));
                hourBtn.setTextColor(getResources().getColor(R.color.dark_333333));
                dayBtn.setTextColor(getResources().getColor(R.color.dark_333333));
                timeScaleView.setVisibility(View.GONE);
                timeScaleViewHour.setVisibility(View.GONE);
                timeScaleViewMin.setVisibility(View.VISIBLE);

                break;
            case R.id.dayBtn:
                minBtn.setTextColor(getResources().getColor(R.color.dark_333333));
                hourBtn.setTextColor(getResources().getColor(R.color.dark_333333));
                dayBtn.setTextColor(getResources().getColor(R.color.back_time));

                timeScaleView.setVisibility(View.VISIBLE);
                timeScaleViewHour.setVisibility(View.GONE);
                timeScaleViewMin.setVisibility(View.GONE);

                break;
            case R.id.hourBtn:
                minBtn.setTextColor(getResources().getColor(R.color.dark_333333));
                hourBtn.setTextColor(getResources().getColor(R.color.back_time));
                dayBtn.setTextColor(getResources().getColor(R.color.dark_333333));

                timeScaleView.setVisibility(View.GONE);
                timeScaleViewHour.setVisibility(View.VISIBLE);
                timeScaleViewMin.setVisibility(View.GONE);

                break;
            case R.id.ivNVRVedioReplay://视频回放按钮
                // The replay controls are shown even when rePlayerData returned early because
                // today's segments have not arrived yet; in that case the dials stay empty.
                rePlayerData();
                ib_url_date_selector.setVisibility(View.VISIBLE);
                timeLL.setVisibility(View.VISIBLE);
                backIvNVRStream.setVisibility(View.VISIBLE);
                selectItme.setVisibility(View.VISIBLE);
                videoRecord.setVisibility(View.GONE);
                break;
            case R.id.ivNVRZhuaPai:
                snapShot();
                break;
        }
    }

    private RelativeLayout layTitleNVR;
    private ImageView ivHeadBack;
    private TextView tvNVRTitle;

    private ImageButton ib_url_date_selector;

    private RelativeLayout layoutPlayWnd;//视频播放区布局
    private RelativeLayout rlControl;//视频控制区布局
    private RelativeLayout timeLL;//时间刻度盘布局，有时间轴，选择按钮和视频控制按钮
    private LinearLayout selectItme;//选择时间按钮下三个按钮（分钟，小时和天）

    private ImageView ivVoiceControl1;//静音切换
    private ImageView ivNVRStream;//码流切换
    private ImageView backIvNVRStream;//返回监控按钮
    private ImageView ivNVRScreenMode;//全屏按钮
    private ImageView videoRecord;//录像回放按钮
    private ImageView snapShot;//截图按钮

    private LinearLayout huifanBtnLL;//回放按钮区域
    /**
     * Looks up the views and registers this activity as their click and scroll listener. isXunjian
     * decides whether the replay buttons or the snapshot buttons are hidden.
     */
    private void initView() {

        llParent = (LinearLayout) findViewById(R.id.llParentZSB);
        layTitleNVR = (RelativeLayout) findViewById(R.id.layTitleNVR);
        ivHeadBack = (ImageView) findViewById(R.id.ivHeadBack);
        ivHeadBack.setOnClickListener(this);
        tvNVRTitle = (TextView) findViewById(R.id.tvNVRTitle);
        tvNVRTitle.setText(title);
        ib_url_date_selector = (ImageButton) findViewById(R.id.ib_url_date_selector);
        ib_url_date_selector.setOnClickListener(this);

        layoutPlayWnd = (RelativeLayout) findViewById(R.id.layoutPlayWnd);
        mShowPlayer = (LandLayoutVideo) findViewById(R.id.mShowPlayer);
        rlControl = (RelativeLayout) findViewById(R.id.rlControl);
        timeLL = (RelativeLayout) findViewById(R.id.timeLL);
        selectItme = (LinearLayout) findViewById(R.id.selectItme);
        ib_url_date_selector = (ImageButton) findViewById(R.id.ib_url_date_selector);
        ib_url_date_selector.setOnClickListener(this);

        ivVoiceControl1 = (ImageView) findViewById(R.id.ivVoiceControl1);
        ivVoiceControl1.setOnClickListener(this);
        ivNVRStream = (ImageView) findViewById(R.id.ivNVRStream);
        ivNVRStream.setOnClickListener(this);
        backIvNVRStream = (ImageView) findViewById(R.id.backIvNVRStream);
        backIvNVRStream.setOnClickListener(this);
        ivNVRScreenMode = (ImageView) findViewById(R.id.ivNVRScreenMode);
        ivNVRScreenMode.setOnClickListener(this);
        snapShot = (ImageView) findViewById(R.id.ivNVRZhuaPai);//截图
        snapShot.setOnClickListener(this);

        huifanBtnLL = (LinearLayout) findViewById(R.id.huifanBtnLL);
        jietuBtnLL = (LinearLayout) findViewById(R.id.jietuBtnLL);
        videoRecord = (ImageView) findViewById(R.id.ivNVRVedioReplay);
        videoRecord.setOnClickListener(this);

        // The replay row and the snapshot row are never shown together. Only inspection mode reads
        // the saved snapshots at start; a snapshot saved in either mode fills the strip.
        jietuLL = (LinearLayout) findViewById(R.id.jietuLL);
        hListview = (HorizontalListView) findViewById(R.id.hListview);
        // Loads the saved snapshots for this camera into the strip; initAllFils hides the strip
        // when it finds none.
        if (isXunjian){//隐藏回放按钮
            huifanBtnLL.setVisibility(View.GONE);
            listBitmap.clear();
            initAllFils(title);
        }else {//显示回放按钮
            jietuBtnLL.setVisibility(View.GONE);
            // The strip's list is shared with earlier screens; this one starts without their shots.
            listBitmap.clear();
        }

        minBtn = (TextView) findViewById(R.id.minBtn);
        minBtn.setOnClickListener(this);
        hourBtn = (TextView) findViewById(R.id.hourBtn);
        hourBtn.setOnClickListener(this);
        dayBtn = (TextView) findViewById(R.id.dayBtn);
        dayBtn.setOnClickListener(this);
        timeScaleView = (TimeScaleView) findViewById(R.id.timeScaleView);//调用时间轴的控件
        timeScaleView.setScrollListener(this);
        timeScaleViewHour = (TimeScaleViewHour) findViewById(R.id.timeScaleViewHour);//调用时间轴的控件
        timeScaleViewHour.setScrollListener(this);
        timeScaleViewMin = (TimeScaleViewMin) findViewById(R.id.timeScaleViewMin);//调用时间轴的控件
        timeScaleViewMin.setScrollListener(this);
    }

    //切换屏幕方向。
    private void switchOrientation() {
        // Rotation helper is kept disabled until onPrepared, so turning the device before the
        // stream is ready does not rotate or go fullscreen.
        mOrientationUtils = new OrientationUtils(this, mShowPlayer);//屏幕方向切换。
        //外部辅助的旋转，帮助全屏；初始化不打开外部的旋转
        mOrientationUtils.setEnable(false);
        //可以滑动调节
        mShowPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        mShowPlayer.setRotateViewAuto(false);
        mShowPlayer.setLockLand(false);
        mShowPlayer.setShowFullAnimation(false);
        mShowPlayer.setNeedLockFull(true);

        //设置全屏按键功能

        mShowPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                mOrientationUtils.resolveByClick();
                mShowPlayer.startWindowFullscreen(ZSBXMJKURLActivity.this, true, true);
            }
        });
        // Only onQuitFullscreen and onPrepared add behaviour; the other overrides just call the
        // base listener.
        mShowPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (mOrientationUtils != null) {
                    // backToProtVideo is called when the user leaves fullscreen, so the screen
                    // returns to the normal orientation.
                    mOrientationUtils.backToProtVideo();
                }
            }

            /*
                视频开始加载完成，可以进行播放
             */
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                mOrientationUtils.setEnable(true);
                isPlay = true;
            }
        });
        // Locking the player disables the rotation helper, and unlocking enables it again, so a
        // locked fullscreen ignores device rotation.
        mShowPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (mOrientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    mOrientationUtils.setEnable(!lock);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Acts only while playing and not paused. Landscape enters window fullscreen if it is not
        // active yet. Any other orientation leaves fullscreen if active and re-enables the
        // rotation helper.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ) {
                if (!mShowPlayer.isIfCurrentIsFullscreen()) {
                    mShowPlayer.startWindowFullscreen(ZSBXMJKURLActivity.this, true, true);
                }
            } else {
                if (mShowPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (mOrientationUtils != null) {
                    mOrientationUtils.setEnable(true);
                }
            }
        }
    }

    /**
     * Hides the player's own title and back button, because the activity header shows the camera
     * name and has its own back arrow; the fullscreen button stays visible.
     */
    private void resolveNormalVideoUI() {
        //增加title
        mShowPlayer.getTitleTextView().setVisibility(View.GONE);
        mShowPlayer.getTitleTextView().setText("测试视频");
        mShowPlayer.getBackButton().setVisibility(View.GONE);
        mShowPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it closed a fullscreen window. In that case the
        // back press is used up there and the activity stays open.
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // In inspection mode the strip is reloaded each time the screen returns, so it also shows
        // files saved while the screen was away.
        super.onResume();
        isPause = false;
        if (isXunjian){
            if (listBitmap !=null){
                listBitmap.clear();
                initAllFils(title);
            }
        }

        if (scheduledExecutorService != null) {
            // Any earlier scheduler is shut down before a new one is made, so two pollers never
            // run at once.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //线程池一，启动接口
        scheduledExecutorService.scheduleAtFixedRate(new SNTask(),1,30, TimeUnit.SECONDS);

        //友盟统计
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        // Pausing stops polling and turns off the second request. The analytics pause call mirrors
        // the resume call in onResume.
        super.onPause();
        isPause = true;
        openPlayXintiao = false;

        //关闭线程池
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        //    友盟统计
        MobclickAgent.onPause(this);
    }

    private void requestGet(String uuid,String deviceid,String user_session ) {
        // Posts the camera title as uuid and the device id as form fields, with the session passed
        // as a JSESSIONID cookie, to serverUrl plus the fixed path.
        Log.e(TAG, "requestGet: " + uuid);

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        params.setHeader("Cookie", "JSESSIONID=" + user_session);
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("deviceid",deviceid);

        httpUtils.send(HttpRequest.HttpMethod.POST, serverUrl + "/rest/v1/device/xintiaobao", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                try {
                    // If the reply is not JSON or has no "data" key, the JSONException is only
                    // printed and openPlayXintiao keeps its value.
                    JSONObject object = new JSONObject(responseInfo.result);
                    String str = object.getString("data");
                    // A data value of exactly "false" stops the second request until the next
                    // startPlayer. Any other value leaves the flag alone.
                    if ("false".equals(str)) {//关闭轮询
                        openPlayXintiao = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged; the next scheduled run tries again 30 seconds
                // later.
                Log.e("jenkins心跳包失败", s);

            }
        });
    }

    /*
        开启线程池 1: 心跳包轮询
     */
    private class SNTask implements Runnable {
        @Override
        public void run() {
            requestGet(title, String.valueOf(devide_id), user_session);
            if (openPlayXintiao) {
                ConnectUtils.requestXJPost(String.valueOf(devide_id),user_session,serverUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static recording data in ConnectUtils is cleared so the next screen does not show
        // this screen's segments. The scheduler has already been stopped by onPause.
        super.onDestroy();

        ConnectUtils.delectTimeData();
        ConnectUtils.delectListData();
        GSYVideoPlayer.releaseAllVideos();
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
        Log.e(TAG, "onDestroy: --------------onDestroy----------");
    }


    /**
     * 视频截图
     */
    private void snapShot() {
                // The capture folder and the camera's folder, made here for every mode.
                pathIsExist(title);
                // Captures the frame currently shown by the player; a null result leads to the
                // failure toast below.
                Bitmap bm = mShowPlayer.screenShot();

                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                // The file name is the current time down to the second in yyyyMMddHHmmss form. Two
                // shots in the same second get the same name, and the second one writes over the
                // first.
                String name = df.format(new Date());
                name = Utils.getSDPath() + "/com.evtenix.ousi.jk/capture/"+name +".jpg";
                File file = new File(name);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bm != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // The image is written as JPEG at quality 100 into the shared capture
                        // folder; the preview dialog then copies it to the camera's own folder.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    toastScreenShotPreview(bm, file,name);

                    ToastUtil.showToast(this, "截图成功");
                } else {
                    ToastUtil.showToast(this, "截图失败");
                }
    }

    /**
     * toast抓图预览
     * @param bitmap
     * @param file
     */
    private void toastScreenShotPreview(final Bitmap bitmap, final File file,final String name){
        // Shows the captured bitmap in a dialog. Only the save button copies the file onward; by
        // this point the capture file already exists on disk.
        View view = getLayoutInflater().inflate(R.layout.zsb_sdk_xm_screenshot_preview, null, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_screenshot_preview);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = true;
        iv.setImageBitmap(bitmap);
        new AlertDialog.Builder(this, R.style.dialog_style)
                .setTitle("预览")
                .setView(view)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String OusiJieTu = file.getName();//获取文件名字
                        // First copy goes to the folder named after the current camera title,
                        // which initAllFils reads. The name is all digits plus .jpg, so it passes
                        // initAllFils' numeric check.
                        OusiJieTu = Utils.getSDPath()+"/com.evtenix.ousi.jk/"+title+"/"+OusiJieTu;//监控界面的图片保存路径
                        FileUtils.copyFile(name,OusiJieTu);

                        String OusiName = file.getName();//获取文件名字
                        // Second copy goes to a folder named by the "xunjian_devideid" extra, or
                        // by -1 when that extra is missing.
                        OusiName = Utils.getSDPath()+"/EvtenixOusi/"+getIntent().getIntExtra("xunjian_devideid", -1)+"/"+OusiName;//奥思界面（巡检报告）的图片保存路径
                        FileUtils.copyFile(name,OusiName);

                        // An empty list means the strip may have no adapter yet, so the folder is
                        // rescanned, which also builds the adapter. Otherwise the bitmap is
                        // appended and the existing adapter refreshed.
                        if (listBitmap.size()==0){
                            initAllFils(title);//重新获取目录下文件，给listBitmap集合赋值
                        }else {
                            listBitmap.add(bitmap);
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast(ZSBXMJKURLActivity.this, "保存成功");
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showToast(ZSBXMJKURLActivity.this, "删除成功");
                    }
                })
                .show();
    }

    /**
     * Appends to listBitmap without clearing it, so callers clear it first. A missing folder makes
     * listFiles return null, which counts as no images. File order follows listFiles and is not
     * sorted.
     */
    private void initAllFils(String title) {
        // The folder is the camera's snapshot folder made by pathIsExist; it differs from the
        // shared capture folder that snapShot writes to first.
        picPath = Utils.getSDPath() + "/com.evtenix.ousi.jk/" + title+"/";  //  com.evtenix.ousi.jk/监控名称/*.jpg;// 设置图片路径


        File file = new File(picPath);
        File files[] = file.listFiles();//列出所有文件夹和文件
        // listFiles returns null when the folder is missing or cannot be read; both that and an
        // empty folder skip the loop and load nothing.
        if (files != null && files.length != 0) { //存在的文件个数
            for (int i =0 ;i<files.length ;i ++){
                File child = files[i];
                if (!child.isDirectory()) {//跳过子文件夹
                    String filename = child.getName();
                    if (filename.endsWith(".jpg")) {
                        // Only names whose text without ".jpg" passes Utils.isNumeric are loaded:
                        // a name like 12345.jpg qualifies, shot.jpg does not.
                        boolean fnu = Utils.isNumeric(filename.replace(".jpg", ""));//判断名字是否是数字
                        if (fnu){
                            try {
                                Bitmap bm = Utils.showImg(picPath + "/" + filename);//加载本路径下的图片
                                listBitmap.add(bm);//加本路径下的图片数组
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // A new adapter is made on every load that finds images, so the strip always shows the
        // list that was just filled; with no images the whole strip is hidden.
        if (listBitmap.size()!=0){
            jietuLL.setVisibility(View.VISIBLE);
            adapter = new MyHorizontalAdapter(this, R.layout.viewitem,listBitmap,title);
            hListview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            jietuLL.setVisibility(View.GONE);
        }

    }



    private TextView minBtn;
    private TextView hourBtn;
    private TextView dayBtn;
    private TimeScaleView timeScaleView;
    private TimeScaleViewHour timeScaleViewHour;
    private TimeScaleViewMin timeScaleViewMin;
    /**
     * End of the replay window built by onScrollFinish, in the same gettime-plus-"t"-prefix form
     * as the start, with a trailing "z".
     */
    private String endTime;
    /**
     * 初始化时间刻度盘的数据
     */
    private void rePlayerData() {
        // Returns when the background request has not yet filled the start and end times, leaving
        // the dials as they are.
        if (ConnectUtils.startTime == null || ConnectUtils.endTime == null) {
            return;
        }
        // splitStr fills the parallel sHour, sMinute, sSeconds, eHour, eMinute and eSeconds lists
        // read below; index i is one recorded segment.
        ConnectUtils.splitStr();

        //刻度盘
        List<TimeScaleView.TimePart> time = new ArrayList<>();
        for (int i = 0;i<ConnectUtils.sHour.size();i++){
            time.add(new TimeScaleView.TimePart(ConnectUtils.sHour.get(i),ConnectUtils.sMinute.get(i),ConnectUtils.sSeconds.get(i),ConnectUtils.eHour.get(i),ConnectUtils.eMinute.get(i),ConnectUtils.eSeconds.get(i)));
        }

        // The same segments are given to all three dials, one list per dial type, so switching
        // scale shows the same recordings.
        timeScaleView.addTimePart(time);

        List<TimeScaleViewHour.TimePart> timeHour = new ArrayList<>();
        for (int i= 0;i<ConnectUtils.sHour.size();i++){
            timeHour.add(new TimeScaleViewHour.TimePart(ConnectUtils.sHour.get(i),ConnectUtils.sMinute.get(i),ConnectUtils.sSeconds.get(i),ConnectUtils.eHour.get(i),ConnectUtils.eMinute.get(i),ConnectUtils.eSeconds.get(i)));
        }
        timeScaleViewHour.addTimePart(timeHour);

        List<TimeScaleViewMin.TimePart> timeMin= new ArrayList<>();
        for (int i= 0;i<ConnectUtils.sHour.size();i++){
            timeMin.add(new TimeScaleViewMin.TimePart(ConnectUtils.sHour.get(i),ConnectUtils.sMinute.get(i),ConnectUtils.sSeconds.get(i),ConnectUtils.eHour.get(i),ConnectUtils.eMinute.get(i),ConnectUtils.eSeconds.get(i)));

        }
        timeScaleViewMin.addTimePart(timeMin);

    }


    /**
     * Built in initOptionData from the static year, month and day lists and the current indexes in
     * MainActivity, which must already be filled when this activity is created.
     */
    private OptionsPopupWindow checkDatePop;
    /**
     * 选择日期哦弹出条
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(this);
        checkDatePop.hiddenAnyueBtn(true);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The year piece gets "年" appended here; the month and day pieces are taken as the
                // lists store them. The replace calls turn the markers into dashes for the request
                // date and drop them for gettime.
                String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                final String nowDate = dateRi.replace("年","-").replace("月","-").replace("日","");//选择时间获取

                //排除上一个日期的刻盘度数据
                ConnectUtils.delectTimeData();//删除原来的时间数据
                // Old segments are cleared from ConnectUtils and from all three dials before the
                // new day's request, so the dials never mix two days.
                timeScaleView.clearData();
                timeScaleViewHour.clearData();
                timeScaleViewMin.clearData();

                //重新获取网络时间
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The request blocks this worker thread until it ends; only after that is
                        // rePlayerData posted to the main thread, because it touches views.
                        ConnectUtils.requestPost(userName,passWord,ip,entrance,port,nowDate);
                        // The dials are filled on the main thread once the request has read the
                        // day's recordings.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rePlayerData();
                            }
                        });
                    }
                }).start();
                //重新拼接并播放视频

                gettime = dateRi.replace("年","").replace("月","").replace("日","");//设置本天的时间，以便加入时间轴滑动播放使用
                // The replay of the picked day starts at once with a fixed window made from
                // gettime and constant time suffixes, while the day's segments are still loading.
                String strStart = gettime + "t" + "001500";
                String strEnd = gettime + "t" + "003000" + "z";
                // Same URL shape as onScrollFinish: strHead, then "tracks/", entrance, "01", then
                // starttime and endtime query values, each ending in "z".
                urll = strHead + "tracks/" + entrance + "01?starttime=" + strStart + "z&endtime=" + strEnd;
                startPlayer(urll);
            }
        });


    }


    //分辨率菜单
    private void clickRatio(final ImageView iv) {
        // A new popup is built on each click, and mPopupWindow is pointed at the newest one so
        // that the item handlers dismiss that popup.
        View customView = getLayoutInflater().inflate(R.layout.popview_resolution_ratio, null, false);
        mPopupWindow = new PopupWindow(customView);
        // 0x000000 as a colour int has alpha 0, so the popup's background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int offsetx = Util.dip2px(this, 5);
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        int offsety = Util.dip2px(this, 140);
        // The popup's top-left corner is placed 5dp left of and 140dp above the icon's on-screen
        // position.
        mPopupWindow.showAtLocation(iv, Gravity.NO_GRAVITY, location[0] - offsetx, location[1] - offsety);

        final TextView ratio_high = (TextView) customView.findViewById(R.id.ratio_high);
        final TextView ratio_fluent = (TextView) customView.findViewById(R.id.ratio_fluent);
        if (mode == 0) {//高清
            ratio_high.setSelected(true);
            ratio_fluent.setSelected(false);
        } else if (mode == 1) {//标清
            ratio_fluent.setSelected(true);
            ratio_high.setSelected(false);
        }
        ratio_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratio_high.setSelected(true);
                ratio_fluent.setSelected(false);
                // High quality passes 1 and fluent passes 2; switchVideoQuality puts that digit in
                // place of the last character of the live URL.
                switchVideoQuality(1);
                mPopupWindow.dismiss();
                ivNVRStream.setImageResource(R.drawable.jk_icon_gaoqing);
            }
        });
        ratio_fluent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratio_fluent.setSelected(true);
                ratio_high.setSelected(false);
                switchVideoQuality(2);
                mPopupWindow.dismiss();
                ivNVRStream.setImageResource(R.drawable.jk_icon_biaoqing);
            }
        });
    }

    //切换清晰度：替换链接末位的码流编号
    private void switchVideoQuality(int quality) {
        // Drops the last character and appends the digit. A path ending in "01" becomes "02" for
        // quality 2. An empty path would make substring throw.
        path = path.substring(0, path.length() - 1);
        path = path + quality;

        startPlayer(path);
    }

    @Override
    public void onScroll(int hour, int min, int sec) {

    }

    @Override
    public void onScrollFinish(int hour, int min, int sec) {

        // The dial position is turned into the time text by ConnectUtils.formatString; the start
        // time then gets the gettime prefix.
        String buffStr = ConnectUtils.formatString(hour, min, sec);

        String startTime = gettime + "t" + buffStr;

        //结束时间为起始时间后15分钟
        if (min>=45){
            min -= 45;
            buffStr = ConnectUtils.formatString(hour+1, min, sec);
            endTime = gettime + "t" + buffStr+"z";
        }else {
            min += 15;
            buffStr = ConnectUtils.formatString(hour, min, sec);
            endTime = gettime + "t" + buffStr+"z";
        }


        // The start value gets its "z" here, while endTime already carries its own.
        urll = strHead + "tracks/" + entrance + "01?starttime=" + startTime + "z&endtime=" + endTime;
        Log.e("jenkins连接", urll);

        // The picked window goes through startPlayer; path still holds the live URL for the back
        // button.
        startPlayer(urll);//截取过起始时间的路径


    }
}
