/*
 * Shows and drives a switch device with up to three channels, passed in through the "arg1" intent
 * extra, along with an optional floating camera view. Setup looks the device up by its switch id
 * and requests the channel states by its sn. Replies arrive in reqeustSuccess or reqeustFailure,
 * keyed by the task id each business call was given. The channel map dps is the shared state: the
 * status reply fills it, setKGStatus draws the switch rows from it, and a tap flips one entry
 * locally before sending every channel's state, so a failed send flips it back. Camera info from
 * the device lookup enables the checkbox that starts or stops the video stream.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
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
import com.evtenix.ousi.bean.ZSBKaiguan;
import com.evtenix.ousi.bean.ZSBKaiguanNew;
import com.evtenix.ousi.bean.ZSBKaiguanStatus;
import com.evtenix.ousi.bean.ZSBKaiguanStatusNew;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ZSBKGControlActivity extends BaseActivity implements View.OnClickListener {
    private LandLayoutVideo mShowPlayer;

    /**
     * True until the first status request passes the network check, so only that request shows the
     * loading indicator; later refreshes, such as the one after a 10106 reply, run without it.
     */
    private boolean needLoading = true;
    /**
     * Device sn from the intent object; it is sent as "sn" for status and control and passed to
     * the detail screen, and an empty or null value makes onCreate skip view setup.
     */
    private String deviceid = "";
    private ZSBKaiguanNew mKaiguanNew;
    private ZSBKaiguanStatus mKGStatus;
    private ZSBKaiguanStatusNew mZSBKaiguanStatusNew;
    /**
     * Channel key ("1" to "3") of the last control tap; reqeustFailure uses it to undo that
     * channel's local flip.
     */
    private String controlType;
    private LinearLayout rlKaiguanX, rlKaiguanY, rlKaiguanZ;
    private TextView tvKGNameX, tvKGNameY, tvKGNameZ;
    private ImageView ivControlX, ivControlY, ivControlZ;
    private CheckBox ivConnCamera;
    private ZSBBusiness mZSBBusiness;
    private View viewAll;
    /**
     * Channel on/off states keyed "1", "2", ... as strings, replaced by each 10075 reply and
     * toggled in place by controlKaiguan; while it is still null, controlKaiguan returns without
     * sending.
     */
    private Map<String, Boolean> dps;
    private Map<String, Boolean> dpsControl = new LinkedHashMap<String, Boolean>();
    /**
     * Camera settings from the 10099 reply; the camera checkbox listener skips its stream calls
     * until this is set.
     */
    private ZSBJKInfo mZSBJKInfo;
    private boolean isClick = false;
    /**
     * Switch id as text, used only for the device lookup, while status and control requests use
     * deviceid.
     */
    private String switch_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_kg_control);
        // Precondition: the intent carries a ZSBKaiguanNew under "arg1", and every later method
        // reads this object.
        mKaiguanNew = (ZSBKaiguanNew) getIntent().getSerializableExtra("arg1");
        deviceid = mKaiguanNew.getSn();
        switch_id = String.valueOf(mKaiguanNew.getSwitch_id());
        // With no sn only the error dialog shows; initViews never runs, so the views, the business
        // object and both requests stay unset.
        if (deviceid == null || deviceid.equals("")) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,
                    "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            setTitleTextBig(mKaiguanNew.getOname());
            initViews();
        }
    }

    private void initViews() {
        mShowPlayer = (LandLayoutVideo) findViewById(R.id.mShowPlayer);
        rlKaiguanX = (LinearLayout) findViewById(R.id.rlKaiguanX);
        rlKaiguanY = (LinearLayout) findViewById(R.id.rlKaiguanY);
        rlKaiguanZ = (LinearLayout) findViewById(R.id.rlKaiguanZ);
        tvKGNameX = (TextView) findViewById(R.id.tvKGNameX);
        tvKGNameY = (TextView) findViewById(R.id.tvKGNameY);
        tvKGNameZ = (TextView) findViewById(R.id.tvKGNameZ);
        ivControlX = (ImageView) findViewById(R.id.ivControlX);
        ivControlY = (ImageView) findViewById(R.id.ivControlY);
        ivControlZ = (ImageView) findViewById(R.id.ivControlZ);
        ivConnCamera = (CheckBox) findViewById(R.id.ivConnCamera);
        viewAll = findViewById(R.id.viewAll);
        // Shows the viewAll overlay while the intent object reports the device offline; its click
        // handler shows the offline toast.
        if (mKaiguanNew.isonline()) {
            viewAll.setVisibility(View.GONE);
        } else {
            viewAll.setVisibility(View.VISIBLE);
        }
        ivControlX.setOnClickListener(this);
        ivControlY.setOnClickListener(this);
        ivControlZ.setOnClickListener(this);
        viewAll.setOnClickListener(this);
        // Checked before the listener is attached, so this initial state triggers no stream call.
        ivConnCamera.setChecked(true);
        ivConnCamera
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Two kinds of fast-click guard run: this one toasts and returns before
                        // the icon changes, and the inner CommonUtils ones return after the icon
                        // has already changed.
                        if (ConnectUtils.isFastClick()) {
                            Toast.makeText(ZSBKGControlActivity.this, "操作过快", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The flag passed to smallGFlowVideo is the only difference between the
                        // checked call (false) and the unchecked call (true).
                        if (isChecked) {
                            ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));
                            if (CommonUtils.isFastClick())
                                return;
                            if (mZSBJKInfo != null) {
                                FlowVideoUtils.smallGFlowVideo(ZSBKGControlActivity.this, mZSBJKInfo, mShowPlayer, false);
                            }
                        } else {
                            ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_nor));
                            if (CommonUtils.isFastClick())
                                return;
                            if (mZSBJKInfo != null) {
                                // When nvr is not 1, the box is forced back to checked after the
                                // call, and setChecked(true) re-enters this listener with
                                // isChecked true, going through the same fast-click guards; when
                                // nvr is 1, the box stays unchecked.
                                if (mZSBJKInfo.getNvr() != 1) {
                                    FlowVideoUtils.smallGFlowVideo(ZSBKGControlActivity.this, mZSBJKInfo, mShowPlayer, true);
                                    ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));
                                    ivConnCamera.setChecked(true);
                                    return;
                                } else
                                    FlowVideoUtils.smallGFlowVideo(ZSBKGControlActivity.this, mZSBJKInfo, mShowPlayer, true);
                            }
                        }
                    }
                });


        // Created before the two requests below, which need it; their replies come back through
        // baseHandler.
        mZSBBusiness = new ZSBBusiness(mContext);
        // Fires the 10099 lookup, then the 10075 status request; only the status reply fills dps,
        // which setKGStatus needs.
        getDeviceById(switch_id);
        getKGStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored.
        if (data == null) {
            return;
        }
        String ok = data.getStringExtra("ok");
        String url = data.getStringExtra("url");
        // Only a result whose "ok" extra equals "ok" starts playback of its "url" extra.
        if ("ok".equals(ok)) {
            String name = "普通";
            SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
            List<SwitchVideoModel> list = new ArrayList<>();
            list.add(switchVideoModel);
            // packet-buffering 0 and rtsp_transport tcp are set on the GSYVideoManager singleton
            // rather than on this player view.
            VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            VideoOptionModel rtspOption = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
            List<VideoOptionModel> optionList = new ArrayList<>();
            optionList.add(videoOptionModel);
            optionList.add(rtspOption);
            GSYVideoManager.instance().setOptionModelList(optionList);
            mShowPlayer.setUp(list, false, "");
            // Start button taps go to this activity's onClick, where they reach the default branch
            // and do nothing.
            mShowPlayer.getStartButton().setOnClickListener(this);
            mShowPlayer.startPlayLogic();
            // Floats the video as a 150dp by 150dp window, converted to pixels for the screen
            // density.
            int width = CommonUtil.dip2px(this, 150);
            mShowPlayer.showSmallVideo(new Point(width, width), true, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAll:
                // The local is true when the device is offline, so the toast appears only then; it
                // reads the flag from the intent object, which 10106 replies do not update.
                boolean online = !mKaiguanNew.isonline();
                if (online == true) {
                    ToastUtil.showToast("设备已离线，请维护");
                }
                break;
            case R.id.ivControlX:
                // Each button maps to its channel key and is ignored during a fast click;
                // controlType is set before the call so a failure can revert that channel.
                if (!CommonUtils.isFastClick()) {
                    controlType = "1";
                    controlKaiguan(controlType);
                }
                break;
            case R.id.ivControlY:
                if (!CommonUtils.isFastClick()) {
                    controlType = "2";
                    controlKaiguan(controlType);
                }
                break;
            case R.id.ivControlZ:
                if (!CommonUtils.isFastClick()) {
                    controlType = "3";
                    controlKaiguan(controlType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // Opens the detail screen with the sn, not the switch id, as "arg1"; skipped when the sn
        // is the empty string.
        if (!"".equals(deviceid)) {
            Intent intent = new Intent(mContext, ZSBKGDetailActivity.class);
            intent.putExtra("arg1", deviceid);
            startActivity(intent);
        }
    }

    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {
        // Only a failed control request (10047) is undone: the entry flipped by controlKaiguan is
        // flipped back and redrawn. For example, if channel "2" was false, the tap set it true,
        // and the failure sets it false again.
        if (what == 10047 && dps != null && controlType != null && dps.get(controlType) != null) {
            dps.put(controlType, !dps.get(controlType));
            setKGStatus();
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            // Device detail reply: refreshes the title and the offline overlay, then re-requests
            // channel states without the loading indicator, because needLoading is already false.
            case 10106:
                ZSBKaiguan mKaiguan = JSONObject.parseObject(result.getData(), ZSBKaiguan.class);
                if (mKaiguan != null) {
                    setTitleTextBig(CommonUtils.IsNullOrNot(mKaiguan.getDevicename()));
                    boolean isOnline = mKaiguan.isIsonline();
                    if (isOnline) {
                        viewAll.setVisibility(View.GONE);
                    } else {
                        viewAll.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("设备已离线，请维护");
                    }
                }
                getKGStatus();
                break;
            case 10075:
                // Replaces dps with the server's map, discarding any local flips not yet
                // confirmed.
                mZSBKaiguanStatusNew = JSONObject.parseObject(result.getData(), ZSBKaiguanStatusNew.class);
                dps = mZSBKaiguanStatusNew.getDps();
                LogUtils.e(dps.size() + "," + dps.toString());
                setKGStatus();
                break;
            // Control succeeded and dps already holds the flipped value, so a redraw is enough.
            case 10047:
                setKGStatus();
                break;
            // Device lookup reply: a deviceVideo entry in the extra data shows the camera checkbox
            // and stores the camera info its listener needs; otherwise the checkbox visibility is
            // left as the layout sets it.
            case 10099:
                if (!TextUtils.isEmpty(result.getExtraData())) {
                    ZSBDeviceExtraData extraData = JSONObject.parseObject(result.getExtraData(), ZSBDeviceExtraData.class);
                    if (extraData != null) {
                        if (extraData.getDeviceVideo() != null) {
                            if (extraData.getDeviceVideo() != null) {
                                ivConnCamera.setVisibility(View.VISIBLE);
                                mZSBJKInfo = extraData.getDeviceVideo();
                            } else {
                                ivConnCamera.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws one row per channel from getNum(): 3 shows X, Y and Z, 2 hides Z, 1 hides Y and Z, and
     * any other count only shows a toast. Row N reads dps key "N", so dps must be non-null and
     * hold every key up to the count.
     */
    private void setKGStatus() {
        if (mKaiguanNew.getNum() == 3) {
            rlKaiguanX.setVisibility(View.VISIBLE);
            rlKaiguanY.setVisibility(View.VISIBLE);
            rlKaiguanZ.setVisibility(View.VISIBLE);
            tvKGNameX.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getXname()));
            tvKGNameY.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getYname()));
            tvKGNameZ.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getZname()));
            if (dps.get("1") == true) {
                ivControlX.setImageResource(R.drawable.kg_open);
            } else {
                ivControlX.setImageResource(R.drawable.kg_closed);
            }
            if (dps.get("2") == true) {
                ivControlY.setImageResource(R.drawable.kg_open);
            } else {
                ivControlY.setImageResource(R.drawable.kg_closed);
            }
            if (dps.get("3") == true) {
                ivControlZ.setImageResource(R.drawable.kg_open);
            } else {
                ivControlZ.setImageResource(R.drawable.kg_closed);
            }
        } else if (mKaiguanNew.getNum() == 2) {
            rlKaiguanX.setVisibility(View.VISIBLE);
            rlKaiguanY.setVisibility(View.VISIBLE);
            rlKaiguanZ.setVisibility(View.GONE);
            tvKGNameX.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getXname()));
            tvKGNameY.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getYname()));
            if (dps.get("1") == true) {
                ivControlX.setImageResource(R.drawable.kg_open);
            } else {
                ivControlX.setImageResource(R.drawable.kg_closed);
            }
            if (dps.get("2") == true) {
                ivControlY.setImageResource(R.drawable.kg_open);
            } else {
                ivControlY.setImageResource(R.drawable.kg_closed);
            }
        } else if (mKaiguanNew.getNum() == 1) {
            rlKaiguanX.setVisibility(View.VISIBLE);
            rlKaiguanY.setVisibility(View.GONE);
            rlKaiguanZ.setVisibility(View.GONE);
            tvKGNameX.setText(CommonUtils.IsNullOrNot(mKaiguanNew.getXname()));
            if (dps.get("1") == true) {
                ivControlX.setImageResource(R.drawable.kg_open);
            } else {
                ivControlX.setImageResource(R.drawable.kg_closed);
            }
        } else {
            Toast.makeText(mContext, "返回开关类型错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests channel states for the sn under task 10075; with no network it only shows a toast
     * at the top and returns, leaving needLoading unchanged for the next attempt.
     */
    private void getKGStatus() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(
                    getResources().getString(R.string.has_no_net));
            return;
        } else if (needLoading) {
            showLoading("加载中...");
        }
        needLoading = false;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sn", String.valueOf("" + deviceid)));
        Log.e("kinghomee", deviceid);
        mZSBBusiness.getKGStatus(10075, params, baseHandler);
    }

    /**
     * Requests device detail under task 10106, sending the server time formatted as a day, type
     * "1" and the sn.
     */
    private void getZSBKGDetail() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(
                    getResources().getString(R.string.has_no_net));
            return;
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime())));
            params.add(new BasicNameValuePair("type", "1"));
            params.add(new BasicNameValuePair("deviceid", "" + deviceid));
            mZSBBusiness.getZSBKGDetail(10106, params, baseHandler);
        }
    }

    private void getDeviceById(String id) {
        // With no network this returns silently, and the camera checkbox keeps its layout
        // visibility.
        if (!hasNetBeforeCall()) {
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("deviceid", "" + id));
            mZSBBusiness.getDeviceById(10099, params,
                    baseHandler, false);
        }
    }

    /**
     * Flips the tapped channel in dps before sending, so the redraw on success shows the new state
     * and reqeustFailure can flip it back; returns early when there is no state yet or no network.
     */
    private void controlKaiguan(String type) {
        if (dps == null || dps.size() == 0) {
            return;
        }
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(
                    getResources().getString(R.string.has_no_net));
            return;
        } else {
            showLoading("加载中...");
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Example: dps {"1"=true, "2"=false} and type "1" becomes {"1"=false, "2"=false}; the loop
        // then builds "1=0&2=0&" and the trim sends dps=1=0&2=0.
        if (type.equals("1")) {
            if (dps.size() != 0 && dps != null) {
                if (dps.get("1") == true) {
                    dps.put("1", false);
                } else {
                    dps.put("1", true);
                }
            }
        } else if (type.equals("2")) {
            if (dps.size() != 0 && dps != null) {
                if (dps.get("2") == true) {
                    dps.put("2", false);
                } else {
                    dps.put("2", true);
                }
            }
        } else if (type.equals("3")) {
            if (dps.size() != 0 && dps != null) {
                if (dps.get("3") == true) {
                    dps.put("3", false);
                } else {
                    dps.put("3", true);
                }
            }

        } else {
            Toast.makeText(mContext, "控制类型错误!", Toast.LENGTH_SHORT).show();
        }
        // Build "1=1&2=0&..." from the state of every switch channel
        StringBuffer dpsstr = new StringBuffer();
        // Keys are read from "1" up to dps.size(), so the map must use consecutive keys starting
        // at "1"; every channel is sent, not only the tapped one.
        for (int i = 0; i < dps.size(); i++) {
            String value = dps.get(String.valueOf(i + 1)) ? "1" : "0";
            dpsstr.append((i + 1) + "=" + value + "&");
        }

        // Drops the trailing "&" from the loop; the check at the top keeps dps from being empty.
        String dpsParam = dpsstr.toString().substring(0, dpsstr.toString().length() - 1);
        params.add(new BasicNameValuePair("dps", dpsParam));
        params.add(new BasicNameValuePair("sn", deviceid));
        // Task 10047 ties the reply to the success redraw or the failure rollback.
        mZSBBusiness.contorlKaiguan(10047, params, baseHandler);
    }

}
