/*
 * Shows one smart socket's power state and lets the user toggle it, with an optional camera stream
 * in a small floating player. The socket id, display name and serial come from the extras; without
 * a socket id only an error dialog is shown and no views are set up. Otherwise initViews wires the
 * views and asks the server for status by serial. Each request carries a task ID, and
 * reqeustSuccess routes the reply by that ID. 10090 renders the fetched status, 10051 flips the
 * local on/off state after a control call, and 10099 stores camera info and reveals the camera
 * toggle. onActivityResult plays a returned stream URL.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.norvafen.LandLayoutVideo;
import com.norvafen.SwitchVideoModel;
import com.norvafen.backplayer.ConnectUtils;
import com.norvafen.flowvideo.FlowVideoUtils;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBChazuoStatusNew;
import com.evtenix.ousi.bean.ZSBDeviceExtraData;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZSBCZControlActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Replaced in onCreate by intent extras, which may be null.
	 */
	private String socket_id = "";
	private String sn = "";

	private ZSBBusiness mZSBBusiness;
	private ZSBChazuoStatusNew mChazuoStatus ;
	private LandLayoutVideo mShowPlayer;
	private CheckBox ivConnCamera;
	private ImageView ivChazuoKG;
	private ZSBJKInfo mZSBJKInfo;
	private View viewAll;

	private String devicename ="";

	private boolean isClick =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_chazuo_activity_cz_control);

		this.socket_id = getIntent( ).getStringExtra("arg1");
		this.devicename = getIntent( ).getStringExtra("arg2");
		this.sn = getIntent( ).getStringExtra("arg3");

		// initViews, and so every listener and the status request, runs only when a socket id is
		// present.
		if(socket_id == null || socket_id.equals("")){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,"数据异常，请退出重试！",true);
			dialog.show();
		}else{
			initViews();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// All players are released before the result is read, even when no data came back.
		GSYVideoPlayer.releaseAllVideos();
		if (data == null) {
			return;
		}
		String ok =data.getStringExtra("ok");
		String url =data.getStringExtra("url");
		// Playback starts only when the "ok" extra equals "ok"; the "url" extra is the stream
		// source.
		if ("ok".equals(ok)) {
			String name = "普通";


			SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
			List<SwitchVideoModel> videoModels= new ArrayList<>();
			videoModels.add(switchVideoModel);
			// These options go to the shared GSYVideoManager before setUp, so they apply to this
			// playback: packet buffering off and RTSP over TCP.
			VideoOptionModel videoOptionModel = new VideoOptionModel(4, "packet-buffering", 0);
			VideoOptionModel videoOptionModel1 = new VideoOptionModel(1, "rtsp_transport", "tcp");
			List<VideoOptionModel> videoOptionModels = new ArrayList<>();
			videoOptionModels.add(videoOptionModel);
			videoOptionModels.add(videoOptionModel1);

			GSYVideoManager.instance().setOptionModelList(videoOptionModels);
			mShowPlayer.setUp(videoModels, false, "");
			mShowPlayer.startPlayLogic();

			// 150 dp converted to pixels gives a square small window.
			int width = CommonUtil.dip2px(this, 150);
			mShowPlayer.showSmallVideo(new Point(width, width), true, true);

		}
	}

	private void initViews() {

		mShowPlayer=(LandLayoutVideo)findViewById(R.id.mShowPlayer);
		ivConnCamera=(CheckBox) findViewById(R.id.ivConnCamera);

		ivChazuoKG=(ImageView) findViewById(R.id.ivChazuoKG);
		viewAll=findViewById(R.id.viewAll);
		ivChazuoKG.setOnClickListener(this);
		viewAll.setOnClickListener(this);

		// Checked before the listener is attached, so this initial state does not trigger it.
		ivConnCamera.setChecked(true);

		ivConnCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The throttle returns before any work, but the checkbox has already changed
				// state.
				if (ConnectUtils.isFastClick()) {
					Toast.makeText(ZSBCZControlActivity.this, "操作过快", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isChecked) {

					//选择状
					ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));

					if (!CommonUtils.isFastClick()){
						if(mZSBJKInfo !=null){
							FlowVideoUtils.smallGFlowVideo(ZSBCZControlActivity.this,mZSBJKInfo,mShowPlayer,false);
						}
					}
				} else {

					ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_nor));
					if (!CommonUtils.isFastClick()) {
						if (mZSBJKInfo != null) {
							// When nvr is not 1 the stream call is made and the box is checked
							// again; setChecked(true) calls this listener again with isChecked
							// true.
							if(mZSBJKInfo.getNvr() != 1){
								FlowVideoUtils.smallGFlowVideo(ZSBCZControlActivity.this,mZSBJKInfo,mShowPlayer,true);
								ivConnCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera));
								ivConnCamera.setChecked(true);
							}else{
								FlowVideoUtils.smallGFlowVideo(ZSBCZControlActivity.this,mZSBJKInfo,mShowPlayer,true);
							}
						}
					}
				}

			}
		});

		mZSBBusiness = new ZSBBusiness(mContext);
		getCZStatus();
	}

	/**
	 * online == 1 hides the overlay view; otherwise the overlay stays visible and its taps only
	 * show the offline message. onoff 0 shows the kg_open image, any other value kg_closed.
	 */
	private void setChazuoStatus(ZSBChazuoStatusNew mZSBChazuo){
			setTitleTextBig(devicename);
			if(mZSBChazuo.getOnline() ==1){
				viewAll.setVisibility(View.GONE);
			}else{
				viewAll.setVisibility(View.VISIBLE);
				ToastUtil.showToast("设备已离线，请维护");
			}
			if(mZSBChazuo.getOnoff() ==0){
				ivChazuoKG.setImageResource(R.drawable.kg_open);
			}else{
				ivChazuoKG.setImageResource(R.drawable.kg_closed);
			}
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()){
			case R.id.ivChazuoKG:
				if(!CommonUtils.isFastClick()){
					// Toggling waits until a status reply has been parsed.
					if(mChazuoStatus !=null) {
						controlChazuo(mChazuoStatus);
					}

				}
				break;
			case R.id.viewAll:
				if(!CommonUtils.isFastClick()){
					ToastUtil.showToast("设备已离线，请维护");
				}
				break;
		}



	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId){
			case 10090:
				if(!TextUtils.isEmpty(result.getData())){
					 // The reply's data string is parsed as JSON into the status object kept for
					 // later toggles.
					 mChazuoStatus = JSONObject.parseObject(result.getData(),ZSBChazuoStatusNew.class);
					if(mChazuoStatus !=null){
						setChazuoStatus(mChazuoStatus);
					}
				}
				break;
			case 10051:
					// The server state is not fetched again; the local value is flipped instead.
					// If onoff was 0, controlChazuo sent key "1", and here onoff becomes 1, so the
					// image changes to kg_closed.
					if(mChazuoStatus.getOnoff() ==1){
						mChazuoStatus.setOnoff(0);
					}else{
						mChazuoStatus.setOnoff(1);
					}
				setChazuoStatus(mChazuoStatus);
				break;

			case 10099:
				// The camera toggle is shown and the camera info stored only when the extra data
				// holds device video; the checkbox handler uses that info.
				if(!TextUtils.isEmpty(result.getExtraData())){
					ZSBDeviceExtraData mData =JSONObject.parseObject(result.getExtraData(),ZSBDeviceExtraData.class);
					//如果视频插座的
					if(mData !=null && mData.getDeviceVideo() !=null){
						if(mData.getDeviceVideo() !=null){
							ivConnCamera.setVisibility(View.VISIBLE);
							mZSBJKInfo= mData.getDeviceVideo();
						}else{
							ivConnCamera.setVisibility(View.GONE);
						}
					}
				}
				break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {

	}

	@Override
	protected void reloadData() {

	}

	private void controlChazuo(final ZSBChazuoStatusNew data){
		// Without network only a toast is shown; otherwise the reply reaches reqeustSuccess
		// through baseHandler, tagged 10051.
		if (!hasNetBeforeCall( )) {
			ToastUtil.showToastTop(getResources( ).getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> valuePairs = new ArrayList<>();
			valuePairs.add(new BasicNameValuePair("socket_id",""+socket_id));
			// The key sent is the inverse of the current onoff: 0 sends "1", anything else sends
			// "0".
			if(data.getOnoff()==0) {
				valuePairs.add(new BasicNameValuePair("key", "1"));
			}else {
				valuePairs.add(new BasicNameValuePair("key", "0"));
			}
			mZSBBusiness.controlChazuo(10051, valuePairs, baseHandler);
		}
	}

	private void getCZStatus(){
		if (!hasNetBeforeCall( )) {
			ToastUtil.showToastTop(getResources( ).getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> valuePairs = new ArrayList<>();
			// Status is looked up by the device serial, not by socket_id; the reply is tagged
			// 10090.
			valuePairs.add(new BasicNameValuePair("devicesn",""+sn));
			mZSBBusiness.getZSBCZStatus(10090, valuePairs, baseHandler);
		}
	}

	/**
	 * The reply is tagged 10099 and handled in reqeustSuccess, where the camera info is read from
	 * its extra data.
	 */
	private void getDeviceById(int id){
		List<NameValuePair> valuePairs = new ArrayList<>();
		valuePairs.add(new BasicNameValuePair("id",""+id));
		mZSBBusiness.getDeviceById(10099, valuePairs, baseHandler,false);
	}

}
