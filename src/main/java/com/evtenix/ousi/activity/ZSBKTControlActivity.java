/*
 * Screen for remotely controlling one air conditioner: it loads the unit's state from the server,
 * shows it, and sends commands for power, temperature, mode, fan speed and swing. The state lives
 * in mZSBKongtiao, and every command resends the whole state with one field changed. When a
 * request succeeds, reqeustSuccess applies the same change to the local state, matched by task id,
 * and redraws the screen through setKongtiaoStatus. A checkbox shows or hides a small floating
 * camera view when a camera is linked to the unit. onActivityResult starts playback of a returned
 * stream URL in that view.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.norvafen.LandLayoutVideo;
import com.norvafen.SwitchVideoModel;
import com.norvafen.backplayer.ConnectUtils;
import com.norvafen.flowvideo.FlowVideoUtils;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBDeviceExtraData;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.bean.ZSBKongtiaoControl;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.antistatic.spinnerwheel.AbstractWheel;
import com.evtenix.ousi.views.antistatic.spinnerwheel.WheelHorizontalView;
import com.evtenix.ousi.views.antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 智声宝-空调控制
 */
public class ZSBKTControlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Command kinds. controlKongtiao and controlKTYuyue use them to pick the server task id, and
     * onClick records the last one tapped in controlType.
     */
    public static final int CONTROL_OPEN_CLOSE=1;//打开或关闭空调
    public static final int CONTROL_YUYUE=2;
    public static final int CONTROL_SAOFENG=3;//打开或关闭扫风
    public static final int CONTROL_JISHI=4;
    public static final int CONTROL_FENGSU=5;
    public static final int CONTROL_MOSHI=6;
    public static final int CONTROL_WENDU=7;

    /**
     * The device name, serial number and air-conditioner id come from the intent extras arg1, arg2
     * and arg3 in onCreate; aircondition_id is sent with every control command.
     */
    private String sn,aircondition_id,devicename;
    private ZSBBusiness mZSBBusiness;
    private RelativeLayout llParent;
    private LinearLayout llDaojishi,llKaiguan,llSaofeng,llDingshi,llMoshi,llFengsu;
    private TextView tvWendu,tvSaofeng,tvJishi,tvFengsu,tvKaiguan;
    private WheelHorizontalView whvTempSelect;
    private ImageView ivMoshi,ivKaiguan;
    private ArrayList<String> hours;
    private ArrayList<ArrayList<String>> minutes;
    private OptionsPopupWindow checkDatePop;
    /**
     * Holds the wheel index last picked by the user (0..14, not degrees), so the temperature
     * success handler can store it in mZSBKongtiao; -1 until the wheel first stops.
     */
    private int controlTemp=-1;
    private int controlType=-1;
    private CheckBox ivConnectCamera;
    private LandLayoutVideo mShowPlayer;
    /**
     * Linked camera info, set by the 10099 response; while it is null the camera checkbox does
     * nothing beyond changing its icon.
     */
    private ZSBJKInfo mZSBJKInfo;
    /**
     * Last server-confirmed state; null until the status request succeeds or after a parse
     * failure, and every control handler checks for null first.
     */
    private ZSBKongtiaoControl mZSBKongtiao;
    /**
     * Overlay shown while the unit is offline; its touch listener consumes every touch it
     * receives.
     */
    private View viewAll;

    /**
     * Wheel labels; the index is what the server stores as temp, so index i means i+16 degrees,
     * e.g. index 9 is 25°C and index 14 is 30°C.
     */
    public static final String[] temps={"16°C","17°C","18°C","19°C","20°C","21°C","22°C","23°C","24°C","25°C","26°C","27°C","28°C","29°C","30°C"};
    private long exetimel;
    private boolean isClick=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kongtiao_activity_control);
        // Extras are read before the sn check, so a missing serial number still leaves devicename
        // and aircondition_id set, but nothing else is initialised.
        devicename=getIntent().getStringExtra("arg1");
        sn=getIntent().getStringExtra("arg2");
        aircondition_id=getIntent().getStringExtra("arg3");

        // Without a serial number the status request cannot be built, so only an error dialog is
        // shown; views stay unbound and no request is sent.
        if(sn==null){
            OnlySureBtnDialog dialog=new OnlySureBtnDialog(mContext,"数据异常，请退出重试！",true);
            dialog.show();
        }else{
            setTitleTextBig(devicename);
            mZSBBusiness=new ZSBBusiness(mContext);
            // Views must be bound before getKTStatus, because its response writes straight into
            // them through setKongtiaoStatus.
            initViews();
            initOptionData();

            getKTStatus();
        }
    }

    private void initViews(){
        mShowPlayer=findViewById(R.id.mShowPlayer);
        viewAll=findViewById(R.id.viewAll);
        ivConnectCamera=findViewById(R.id.ivConnectCamera);
        ivMoshi=(ImageView) findViewById(R.id.ivMoshi);
        ivKaiguan=(ImageView) findViewById(R.id.ivKaiguan);
        tvWendu=(TextView) findViewById(R.id.tvWendu);
        tvSaofeng=(TextView) findViewById(R.id.tvSaofeng);
        tvJishi=(TextView) findViewById(R.id.tvJishi);
        tvFengsu=(TextView) findViewById(R.id.tvFengsu);
        tvKaiguan=(TextView) findViewById(R.id.tvKaiguan);
        llParent=(RelativeLayout) findViewById(R.id.llParent);

        llDaojishi=(LinearLayout) findViewById(R.id.llDaojishi);
        llKaiguan=(LinearLayout) findViewById(R.id.llKaiguan);
        llSaofeng=(LinearLayout) findViewById(R.id.llSaofeng);
        llDingshi=(LinearLayout) findViewById(R.id.llDingshi);
        llMoshi=(LinearLayout) findViewById(R.id.llMoshi);
        llFengsu=(LinearLayout) findViewById(R.id.llFengsu);

        whvTempSelect=(WheelHorizontalView) findViewById(R.id.whvTempSelect);
        // The wheel's items come from temps, so its current item index lines up with the server's
        // temp value.
        ArrayWheelAdapter<String> adapter2=new ArrayWheelAdapter<>(mContext, temps);
        adapter2.setItemResource(R.layout.zsb_kongtiao_item_wheel_hori);
        adapter2.setItemTextResource(R.id.tvSelectTemp);
        whvTempSelect.setViewAdapter(adapter2);

        llDaojishi.setOnClickListener(this);
        llKaiguan.setOnClickListener(this);
        llSaofeng.setOnClickListener(this);
        llDingshi.setOnClickListener(this);
        llMoshi.setOnClickListener(this);
        llFengsu.setOnClickListener(this);

        // The checkbox starts checked, so the first user tap unchecks it.
        ivConnectCamera.setChecked(true);
        ivConnectCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Two throttles apply: ConnectUtils rejects rapid toggles with a toast, and
                // CommonUtils silently skips the video call while still letting the icon change.
                if(ConnectUtils.isFastClick()){
                    ToastUtil.showToast(ZSBKTControlActivity.this,"操作过快");
                }else{
                    if(isChecked){
                        ivConnectCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));
                        if(!CommonUtils.isFastClick()){
                            if(mZSBJKInfo!=null){
                                // Checked passes false to smallGFlowVideo, and unchecked passes
                                // true.
                                FlowVideoUtils.smallGFlowVideo(ZSBKTControlActivity.this,mZSBJKInfo,mShowPlayer,false);
                            }
                        }
                    }else{
                        ivConnectCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_nor));
                        if(!CommonUtils.isFastClick()){
                            if(mZSBJKInfo!=null){
                                if(mZSBJKInfo.getNvr() == 1){
                                    FlowVideoUtils.smallGFlowVideo(ZSBKTControlActivity.this,mZSBJKInfo,mShowPlayer,true);
                                }else{
                                    //非NVR摄像头：关闭后恢复为选中状态
                                    FlowVideoUtils.smallGFlowVideo(ZSBKTControlActivity.this,mZSBJKInfo,mShowPlayer,true);
                                    ivConnectCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));
                                    ivConnectCamera.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        });

        whvTempSelect.setOnStopListener(new AbstractWheel.OnStopListener() {
            @Override
            public void stopScroll(int mCurrentItem) {
                if(mZSBKongtiao!=null){
                    // Temperature is sent only when onoff is not 1; setKongtiaoStatus treats 0 as
                    // running, so a stopped wheel on a powered-off unit sends nothing.
                    if(mCurrentItem>=0 && mCurrentItem<=14 && mZSBKongtiao.getOnoff()!=1){
                        controlTemp=mCurrentItem;
                        if(controlTemp>=0 && controlTemp<15){
                            // Only temp takes the new value; mode, direct, wind and onoff are
                            // resent unchanged, because the command always carries the full state.
                            controlKongtiao(CONTROL_WENDU,aircondition_id,controlTemp+"",mZSBKongtiao.getMode()+"",
                                    mZSBKongtiao.getDirect()+"",mZSBKongtiao.getWind()+"",mZSBKongtiao.getOnoff()+"");
                        }
                    }
                }
            }
        });

        viewAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so touches on the offline overlay go no
                // further.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with extras carrying ok set to "ok" starts playback; any other result is
        // ignored.
        if(data==null){
            return;
        }
        String okFlag=data.getStringExtra("ok");
        String url=data.getStringExtra("url");

        if("ok".equals(okFlag)){
            //清晰度
            String name = "普通";
            SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
            List<SwitchVideoModel> list = new ArrayList<>();
            list.add(switchVideoModel);

            // The player options turn off packet buffering and force RTSP over TCP; they are set
            // globally on the shared GSYVideoManager before setUp.
            VideoOptionModel videoOptionModel =
                    new VideoOptionModel(4, "packet-buffering", 0);
            VideoOptionModel videoOptionModel2 =
                    new VideoOptionModel(1, "rtsp_transport", "tcp");

            List<VideoOptionModel> list1 = new ArrayList<>();
            list1.add(videoOptionModel);
            list1.add(videoOptionModel2);
            GSYVideoManager.instance().setOptionModelList(list1);
            mShowPlayer.setUp(list, false,"");

            // The start button is routed to this activity's onClick, whose switch has no case for
            // it.
            mShowPlayer.getStartButton().setOnClickListener(ZSBKTControlActivity.this);
            mShowPlayer.startPlayLogic();

            // The floating player is a square 150dp on each side, converted to pixels for this
            // screen's density.
            int size = CommonUtil.dip2px(this, 150);
            mShowPlayer.showSmallVideo(new Point(size, size), true, true);

        }
    }


    /**
     * Sets up an hour/minute picker: hours from a resource array, plus a separate copy of the
     * minute array for each hour, because the picker takes one second-level list for each
     * first-level item.
     */
    private void initOptionData() {
        hours = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_hours)));
        minutes = new ArrayList<>();

        for (int i = 0; i < hours.size(); i++) {
            ArrayList<String> options2Items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_minutes)));
            minutes.add(options2Items);
        }

        checkDatePop=new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(hours, minutes, false);
        checkDatePop.hiddenAnyueBtn(true);
        // A selection in the picker is ignored, as the listener body is empty.
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch first sets controlType; power, swing, mode and fan then send a command
        // unless CommonUtils reports a fast repeat click. Countdown and schedule only record the
        // type.
        switch (v.getId()){
            case R.id.llDaojishi://倒计时
                controlType=CONTROL_JISHI;
                break;
            case R.id.llKaiguan://打开或关闭空调
                controlType=CONTROL_OPEN_CLOSE;
                if(CommonUtils.isFastClick()){
                }
                else{
                    if(mZSBKongtiao!=null){
                        // Power toggles: state onoff 0 (shown as running) sends "1", and anything
                        // else sends "0"; the 10035 handler flips the local value the same way.
                        if(mZSBKongtiao.getOnoff()==0){
                            controlKongtiao(CONTROL_OPEN_CLOSE,aircondition_id,mZSBKongtiao.getTemp()+"",mZSBKongtiao.getMode()+"",
                                    mZSBKongtiao.getDirect()+"",mZSBKongtiao.getWind()+"","1");
                        }else{
                            controlKongtiao(CONTROL_OPEN_CLOSE,aircondition_id,mZSBKongtiao.getTemp()+"",mZSBKongtiao.getMode()+"",
                                    mZSBKongtiao.getDirect()+"",mZSBKongtiao.getWind()+"","0");
                        }
                    }
                }
                break;
            case R.id.llSaofeng://扫风直接控制开关
                controlType=CONTROL_SAOFENG;
                if(CommonUtils.isFastClick()){
                }
                else{
                    if(mZSBKongtiao!=null){
                        // Swing can change only while onoff is 0, and it toggles direct between 0
                        // and 1; any non-zero direct sends "0".
                        if(mZSBKongtiao.getOnoff()==0){
                            if(mZSBKongtiao.getDirect()==0){
                                controlKongtiao(CONTROL_SAOFENG,aircondition_id,mZSBKongtiao.getTemp()+"",mZSBKongtiao.getMode()+"",
                                        "1",mZSBKongtiao.getWind()+"",mZSBKongtiao.getOnoff()+"");
                            }else{
                                controlKongtiao(CONTROL_SAOFENG,aircondition_id,mZSBKongtiao.getTemp()+"",mZSBKongtiao.getMode()+"",
                                        "0",mZSBKongtiao.getWind()+"",mZSBKongtiao.getOnoff()+"");
                            }
                        }
                    }
                }
                break;
            case R.id.llDingshi://预约定时
                controlType=CONTROL_YUYUE;
                break;
            case R.id.llMoshi://0-自动，1-制冷，2-除湿，3-送风，4-制热
                controlType=CONTROL_MOSHI;
                if(CommonUtils.isFastClick()){
                }
                else{
                    // Mode cycles 0→1→2→3→4→0; e.g. mode 2 sends "3". The 10037 success handler
                    // repeats this step on the local state, so the two must stay in step.
                    if(mZSBKongtiao!=null && mZSBKongtiao.getOnoff()==0){
                        int modeNum=mZSBKongtiao.getMode();
                        if(modeNum==4){
                            modeNum=0;
                        }else{
                            modeNum++;
                        }
                        controlKongtiao(CONTROL_MOSHI,aircondition_id,mZSBKongtiao.getTemp()+"",modeNum+"",
                                mZSBKongtiao.getDirect()+"",mZSBKongtiao.getWind()+"",mZSBKongtiao.getOnoff()+"");
                    }
                }
                break;
            case R.id.llFengsu://0-自动风，1，2，3三个档
                controlType=CONTROL_FENGSU;
                if(CommonUtils.isFastClick()){
                }
                else{
                    // Fan speed cycles 0→1→2→3→0 (0 being auto); e.g. wind 3 sends "0". The 10039
                    // handler applies the same step locally.
                    if(mZSBKongtiao!=null && mZSBKongtiao.getOnoff()==0){
                        if(mZSBKongtiao!=null){
                            int windNum=mZSBKongtiao.getWind();
                            if(windNum==3){
                                windNum=0;
                            }else{
                                windNum++;
                            }
                            controlKongtiao(CONTROL_FENGSU,aircondition_id,mZSBKongtiao.getTemp()+"",mZSBKongtiao.getMode()+"",
                                    mZSBKongtiao.getDirect()+"",windNum+"",mZSBKongtiao.getOnoff()+"");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Task ids match those used in controlKongtiao (10035 to 10039), getKTStatus (10076) and
        // getDeviceById (10099). Command cases update mZSBKongtiao only after the server accepts
        // the command.
        switch (taskId) {
            case 10035: {
                if(mZSBKongtiao.getOnoff()==0){
                    mZSBKongtiao.setOnoff(1);
                }else{
                    mZSBKongtiao.setOnoff(0);
                }
                setKongtiaoStatus(mZSBKongtiao);
                break;
            }
            case 10036: {
                // Stores the wheel index kept in controlTemp, not the degree value;
                // setKongtiaoStatus adds 16 for display.
                mZSBKongtiao.setTemp(controlTemp);
                setKongtiaoStatus(mZSBKongtiao);
                break;
            }
            case 10037: {
                int modeNum=mZSBKongtiao.getMode();
                if(modeNum==4){
                    modeNum=0;
                }else{
                    modeNum++;
                }
                mZSBKongtiao.setMode(modeNum);
                setKongtiaoStatus(mZSBKongtiao);
                break;
            }
            case 10038: {
                if(mZSBKongtiao.getDirect()==0){
                    mZSBKongtiao.setDirect(1);
                }else{
                    mZSBKongtiao.setDirect(0);
                }
                setKongtiaoStatus(mZSBKongtiao);
                break;
            }
            case 10039: {
                int windNum=mZSBKongtiao.getWind();
                if(windNum==3){
                    windNum=0;
                }else{
                    windNum++;
                }
                mZSBKongtiao.setWind(windNum);
                setKongtiaoStatus(mZSBKongtiao);
                break;
            }
            case 10076: {//获取当前设备状态
                try{
                    // Replaces the whole local state with the server's data; a parse exception
                    // clears it to null, which turns later taps into no-ops.
                    mZSBKongtiao=JSONObject.parseObject(result.getData(),ZSBKongtiaoControl.class);
                    if(mZSBKongtiao!=null){
                        // online equal to 1 hides the overlay; any other value shows it and a
                        // toast, while the state is still drawn underneath.
                        if(mZSBKongtiao.getOnline()==1){
                            viewAll.setVisibility(View.GONE);
                        }else{
                            viewAll.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(ZSBKTControlActivity.this,"设备已离线，请维护");
                        }
                        setKongtiaoStatus(mZSBKongtiao);
                    }
                }catch(Exception e){
                    mZSBKongtiao=null;
                    ToastUtil.showToast(ZSBKTControlActivity.this,"数据异常，请退出重试！");
                }
                break;
            }
            case 10099: {//查找智声宝名下设备-手动关联智声宝和摄像头
                // Only non-empty extra data is parsed; the camera checkbox is shown and mZSBJKInfo
                // set only when a linked camera is present, otherwise both are left as they were.
                if(!TextUtils.isEmpty(result.getExtraData())){
                    ZSBDeviceExtraData zsbDeviceExtraData = JSONObject.parseObject(result.getExtraData(), ZSBDeviceExtraData.class);
                    if (zsbDeviceExtraData != null && zsbDeviceExtraData.getDeviceVideo() != null) {
                        if(zsbDeviceExtraData.getDeviceVideo()!=null){//有关联摄像头
                            ivConnectCamera.setVisibility(View.VISIBLE);
                            mZSBJKInfo=zsbDeviceExtraData.getDeviceVideo();
                        }else{
                            ivConnectCamera.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * mode:
     * 0-自动 1-制冷 2-除湿 3-送风 4-制热
     * wind:
     * 风速，0-自动风，1,2,3为风速挡位
     * direct:
     * 1-上下扫风，0-关闭扫风
     *
     */
    private void setKongtiaoStatus(ZSBKongtiaoControl mZSBKongtiao) {
        // Redraws the whole screen from one state object; the parameter shadows the field, and
        // callers pass the field itself.
        setTitleTextBig(CommonUtils.IsNullOrNot(devicename));
        // onoff 0 is the running state here: it shows the close label and enables the swing, mode
        // and fan rows. Any other value shows the powered-off view.
        if(mZSBKongtiao.getOnoff()==0){//开启
            ivKaiguan.setImageResource(R.drawable.icon_kongtiao_open);
            // Moves the wheel to the stored index, and the label shows index+16, e.g. temp 8
            // displays 24.
            whvTempSelect.setCurrentItem(mZSBKongtiao.getTemp());
            tvWendu.setText((mZSBKongtiao.getTemp()+16)+"");
            tvKaiguan.setText("关闭空调");

            if(mZSBKongtiao.getMode()==1){
                ivMoshi.setImageResource(R.drawable.icon_kongtiao_zhileng);
            }else if(mZSBKongtiao.getMode()==2){
                ivMoshi.setImageResource(R.drawable.icon_kongtiao_chushi);
            }else if(mZSBKongtiao.getMode()==3){
                ivMoshi.setImageResource(R.drawable.icon_kongtiao_songfeng);
            }else if(mZSBKongtiao.getMode()==4){
                ivMoshi.setImageResource(R.drawable.icon_kongtiao_zhire);
            }else{
                ivMoshi.setImageResource(R.drawable.icon_kongtiao_zidong);
            }
            if(mZSBKongtiao.getWind()==0){
                tvFengsu.setText("风速：自动");
            }else{
                tvFengsu.setText("风速："+mZSBKongtiao.getWind()+"级");
            }
            if(mZSBKongtiao.getDirect()==1){
                tvSaofeng.setText("上下扫风");
            }else{
                tvSaofeng.setText("");
            }
            llSaofeng.setClickable(true);
            llMoshi.setClickable(true);
            llFengsu.setClickable(true);
        }else{//关闭状态
            ivKaiguan.setImageResource(R.drawable.icon_kongtiao_close);
            tvWendu.setText("");
            tvFengsu.setText("");
            tvSaofeng.setText("");
            tvKaiguan.setText("打开空调");
            // Disabling these rows while off matches the onoff==0 guards in onClick, so no swing,
            // mode or fan command is sent for a powered-off unit.
            llSaofeng.setClickable(false);
            llMoshi.setClickable(false);
            llFengsu.setClickable(false);
        }

    }

    /**
     * 获取智声宝-空调状态信息
     */
    private void getKTStatus(){
        // With no network only a toast is shown; the loading indicator is shown only when the
        // request is actually sent.
        if(!hasNetBeforeCall()){
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
        }else{
            showLoading("加载中...");
            List<NameValuePair> params=new ArrayList<>();
            // Identifies the unit by serial number; the 10076 response fills mZSBKongtiao.
            params.add(new BasicNameValuePair("devicesn",sn+""));
            mZSBBusiness.getKTStatus(10076,params,baseHandler);
        }

    }

    /**
     * 智声宝 查询智声宝名下设备-手动关联智声宝和摄像头
     */
    private void getDeviceById(int id){
        // With no network this returns silently, without the toast the other request methods show.
        if(hasNetBeforeCall()){
            List<NameValuePair> params=new ArrayList<>();
            params.add(new BasicNameValuePair("id",id+""));
            // The response arrives as task 10099 and sets the linked camera.
            mZSBBusiness.getDeviceById(10099,params,baseHandler,false);
        }
    }


    /**
     * 智声宝-空调控制
     */
    private void controlKongtiao(int type,String aircondition_id,String temp,String mode,String direct,String wind,String onoff){
        // Builds one full-state command; callers pass the current values with one field changed,
        // since the server receives every field each time.
        if(!hasNetBeforeCall()){
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
        }else{
            showLoading("加载中...");
            List<NameValuePair> params=new ArrayList<>();
            params.add(new BasicNameValuePair("aircondition_id",aircondition_id+""));
            params.add(new BasicNameValuePair("temp",temp));
            params.add(new BasicNameValuePair("mode",mode));
            params.add(new BasicNameValuePair("wind",wind));
            params.add(new BasicNameValuePair("direct",direct));
            params.add(new BasicNameValuePair("onoff",onoff));
            params.add(new BasicNameValuePair("key",""));
            // type selects only the task id, so the matching reqeustSuccess case knows which local
            // field to update; all five types send identical parameter names.
            if(type==CONTROL_WENDU){
                mZSBBusiness.controlKongtiao(10036,params,baseHandler);
            }else if(type==CONTROL_OPEN_CLOSE){
                mZSBBusiness.controlKongtiao(10035,params,baseHandler);
            }else if(type==CONTROL_SAOFENG){
                mZSBBusiness.controlKongtiao(10038,params,baseHandler);
            }else if(type==CONTROL_FENGSU){
                mZSBBusiness.controlKongtiao(10039,params,baseHandler);
            }else if(type==CONTROL_MOSHI){
                mZSBBusiness.controlKongtiao(10037,params,baseHandler);
            }
        }
    }

    /**
     * 智声宝-空调预约定时与倒计时控制，倒计时传type=1，预约定时传type=0
     */
    private void controlKTYuyue(int deviceid,long exetimel,int type){
        if(!hasNetBeforeCall()){
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
        }else{
            showLoading("加载中...");
            List<NameValuePair> params=new ArrayList<>();
            params.add(new BasicNameValuePair("deviceid",deviceid+""));
            params.add(new BasicNameValuePair("exetimel",exetimel+""));
            // Callers pass CONTROL_JISHI or CONTROL_YUYUE; they become the wire type "1" (task
            // 10041) or "0" (task 10040).
            if(type==CONTROL_JISHI){
                params.add(new BasicNameValuePair("type","1"));
                mZSBBusiness.controlKTYuyue(10041,params,baseHandler);
            }else if(type==CONTROL_YUYUE){
                params.add(new BasicNameValuePair("type","0"));
                mZSBBusiness.controlKTYuyue(10040,params,baseHandler);
            }
        }
    }


    /**
     * Failures leave mZSBKongtiao untouched, so the screen keeps showing the last confirmed state.
     */
    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {
    }

    @Override
    protected void reloadData() {
    }
}
