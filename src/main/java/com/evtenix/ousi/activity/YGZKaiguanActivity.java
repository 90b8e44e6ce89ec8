/*
 * Lists the devices of the current IEspUser in a pull-to-refresh list. Tapping one opens a control
 * screen for its type, with the device address as "curl" and its name as "dname". mAllDeviceList
 * is the single list shared by the adapter and the click handler. updateDeviceList refills it in
 * place, and each caller then notifies the adapter. scanSta starts a refresh from onResume,
 * pull-to-refresh and a LOGIN_NEW_ACCOUNT broadcast. Device results arrive as local broadcasts
 * caught by mReciever, which also ends the pull animation and hides the first-load progress bar.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.espressif.iot.device.IEspDevice;
import com.espressif.iot.type.device.EspDeviceType;
import com.espressif.iot.type.device.IEspDeviceState;
import com.espressif.iot.user.IEspUser;
import com.espressif.iot.user.builder.BEspUser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.DeviceAdapter;
import com.evtenix.ousi.base.BaseActivityOld;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;
import java.util.Vector;

public class YGZKaiguanActivity extends BaseActivityOld 
		implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{

	protected IEspUser mUser;
	private LocalBroadcastManager mBraodcastManager;
	/**
	 * The adapter holds this same instance, so the list is cleared and refilled rather than
	 * replaced.
	 */
	protected List<IEspDevice> mAllDeviceList;
	private DeviceAdapter mDeviceAdapter;
	ListView mListView;
	protected PullToRefreshListView mDeviceListView;
	private ImageView add;
	
	private ProgressBar firstBar3 ;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_kaiguan_activity);
		initViews();
	}
	
	private void initViews() {
		mUser = BEspUser.getBuilder().getInstance();
		mBraodcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter("DEVICES_ARRIVE_PULLREFRESH");
		intentFilter.addAction("DEVICES_ARRIVE_STATEMACHINE");
		intentFilter.addAction("LOGIN_NEW_ACCOUNT");
		mBraodcastManager.registerReceiver(mReciever, intentFilter);
		
		mAllDeviceList = new Vector<IEspDevice>();
		// Filled before the adapter is built, so the first layout already shows the known devices.
		updateDeviceList();
		mDeviceAdapter = new EspDeviceAdapter(this, mAllDeviceList);
		
		// 添加设备
		add = (ImageView) findViewById(R.id.button_add);
		add.setOnClickListener(this);
		
		//设置开关下拉刷新
		mDeviceListView = (PullToRefreshListView) findViewById(R.id.devices_list);
		mDeviceListView.setAdapter(mDeviceAdapter);
		mDeviceListView.setOnRefreshListener(this);
		mDeviceListView.setOnItemClickListener(this);
		//获取ProgressBar，设置可见
		firstBar3 = (ProgressBar) findViewById(R.id.firstBar3);
		// Stays visible until the first DEVICES_ARRIVE_PULLREFRESH broadcast hides it.
		firstBar3.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so coming back from a
		// control screen reloads the list.
		scanSta();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops broadcasts from reaching this activity's
		// views after it is torn down.
		mBraodcastManager.unregisterReceiver(mReciever);
		super.onDestroy();
	}
	
	private void scanSta() {
		// The list is rebuilt at once from the devices the user holds now; the receiver rebuilds
		// it again when DEVICES_ARRIVE_* broadcasts come in.
		mUser.doActionRefreshStaDevices(false);
		updateDeviceList();
		mDeviceAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parnt, View view, int position, long arg3) {
		// Only clicks from the inner ListView of this pull-to-refresh view are handled.
		if (parnt == mDeviceListView.getRefreshableView()){
			// The list view's positions are offset by one, so position need - 1
			IEspDevice device = mAllDeviceList.get(position - 1);
			// Each of the five handled types opens its own screen with the same two extras; any
			// other type is ignored. Concatenating with "" stores the address in its string form,
			// and a null address becomes the text null.
			if (device.getDeviceType() == EspDeviceType.PLUG) {
				Intent intent = new Intent(mContext,YGZBDPlugActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("curl", device.getInetAddress() + "");
				bundle.putString("dname", device.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (device.getDeviceType() == EspDeviceType.LIGHT) {
				Intent intent = new Intent(mContext,YGZBDLightActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("curl", device.getInetAddress() + "");
				bundle.putString("dname", device.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (device.getDeviceType() == EspDeviceType.SWITCH3) {
				Intent intent = new Intent(mContext,YGZBDSwitchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("curl", device.getInetAddress() + "");
				bundle.putString("dname", device.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (device.getDeviceType() == EspDeviceType.SWITCH2) {
				Intent intent = new Intent(mContext,YGZBDSwitchActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putString("curl", device.getInetAddress() + "");
				bundle.putString("dname", device.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (device.getDeviceType() == EspDeviceType.SWITCH1) {
				Intent intent = new Intent(mContext,YGZBDSwitchActivity1.class);
				Bundle bundle = new Bundle();
				bundle.putString("curl", device.getInetAddress() + "");
				bundle.putString("dname", device.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only this screen's list triggers a rescan.
		if (refreshView == mDeviceListView) {
			scanSta();
		}
	}
	
	private class EspDeviceAdapter extends DeviceAdapter
	{
		public EspDeviceAdapter(Activity activity, List<IEspDevice> objects) {
			super(activity, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Adds a log line per row; the row view itself comes unchanged from DeviceAdapter.
			View rootView = super.getView(position, convertView, parent);
			Log.i("devuser", "EspDeviceAdapter position = " + position);
			final IEspDevice device = mAllDeviceList.get(position);
			return rootView;
		}
	}
	
	/**
	 * Rebuilds mAllDeviceList from mUser, leaving out devices whose state is marked deleted. It
	 * does not notify the adapter; its callers call notifyDataSetChanged after it.
	 */
	private void updateDeviceList()
	{
		// Remove all the deleted devices
		mAllDeviceList.clear();
		// Devices whose state is marked deleted are skipped; every other device, mesh or not, is
		// added in the user's order.
		List<IEspDevice> mAllDeviceList2 = mUser.getAllDeviceList();
		for (int i = 0; i < mAllDeviceList2.size(); i ++) {
			IEspDevice deviceTemp = mAllDeviceList2.get(i);
			IEspDeviceState state = deviceTemp.getDeviceState();
			if (state.isStateDeleted()) {
				continue;
			}
			if (deviceTemp.getIsMeshDevice()) {
			}
			mAllDeviceList.add(deviceTemp);
		}
	}
	
	private BroadcastReceiver mReciever = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// A pull-refresh result passes false to doActionDevicesUpdated and also ends the pull
			// animation and the first-load bar. A state-machine result passes true and leaves both
			// alone. A new-account login starts a full rescan.
			if (action.equals("DEVICES_ARRIVE_PULLREFRESH"))
			{
				mUser.doActionDevicesUpdated(false);
				updateDeviceList();
				mDeviceAdapter.notifyDataSetChanged();
				mDeviceListView.onRefreshComplete();
				firstBar3.setVisibility(View.GONE);
			}
			else if (action.equals("DEVICES_ARRIVE_STATEMACHINE"))
			{
				mUser.doActionDevicesUpdated(true);
				updateDeviceList();
				mDeviceAdapter.notifyDataSetChanged();
			} else if (action.equals("LOGIN_NEW_ACCOUNT")) {
				scanSta();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add:
			if (!CommonUtils.isFastClick()) {
				// Opens the device-adding screen, with the same fast-click guard as the other tap
				// handlers.
				Intent intent = new Intent(mContext,YGZEsptouchDemoActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

}
