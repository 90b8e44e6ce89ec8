/*
 * Pairs a device with the phone's current Wi‑Fi network by starting the kit's smart config with
 * the entered password and a 240‑second window. While it runs, a Timer ticks once a second and
 * posts to a main‑thread Handler, which updates a countdown in the loading dialog and stops itself
 * at the limit. Kit events are registered in onStart and dropped in onStop, and they arrive in
 * callback. There, event 4 for WK/EHWK types opens the cloud‑match screen, 1000001 looks up the
 * configured LAN device and adds it, and 1000002 reports failure and closes the screen.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galaxywind.utils.WifiConnect;
import com.galaxywind.wukit.kits.BaseKit;
import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.user.KitLanDev;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZSBCZConfigureActivity extends BaseActivity implements WukitEventHandler,
		View.OnClickListener {

	private String ssid;
	private String passwd;
	private int second ;

	private TextView tvKGSearch;
	private EditText etWifiPwd;
	private TextView tvWifiSsid;

	private WifiConnect wifiConnect;

	private int timerCount=0;

	private boolean isFromKT= false;
	private String mDeviceName;
	private int mDeviceId = -1;
	/**
	 * Each message counts one elapsed second and shows the seconds left, so with second = 240 the
	 * tenth tick shows 230; when the count reaches second the timer is cancelled and the dialog is
	 * hidden.
	 */
	private Handler handle = new Handler(new Handler.Callback ( ) {

		@Override
		public boolean handleMessage(Message msg) {
			timerCount ++;

			showLoading("配置中，请耐心等待，若" + ( second - timerCount) + "秒后超时会自动关闭");

			// Equality is enough because startConfig resets timerCount to 0 and each tick adds
			// exactly one.
			if (timerCount == second){

				timer.cancel();

				dismissLoading();
			}
			return false;
		}
	});

	private Timer timer = new Timer();

	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// TimerTask runs on the timer's background thread, so it only posts a message and
			// leaves the UI work to the Handler on the main thread.
			handle.sendEmptyMessage(0);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagers.addActivityToList(this);
		setContentView(R.layout.zsb_kaiguan_search_activity);
		isFromKT =getIntent().getBooleanExtra("arg1", false);
		mDeviceName =getIntent().getStringExtra("arg2");
		mDeviceId =getIntent().getIntExtra("arg3",-1);
		setTitleTextBig(CommonUtils.IsNullOrNot(mDeviceName));
		initViews( );
		wifiConnect=new WifiConnect(getApplicationContext( ));
	}

	private void initViews() {

		tvWifiSsid=(TextView) findViewById(R.id.tvWifiSsid);
		etWifiPwd=(EditText) findViewById(R.id.etWifiPwd);
		tvKGSearch=(TextView) findViewById(R.id.tvKGSearch);


		tvKGSearch.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// Read on every resume so the field shows the network in use after the user returns from
		// elsewhere, or stays blank when there is none.
		String apSsid=wifiConnect.getSSID();
		if(!TextUtils.isEmpty(apSsid)){
			tvWifiSsid.setText(apSsid);
		}else{
			tvWifiSsid.setText("");
		}

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvKGSearch:
				if (!CommonUtils.isFastClick()) {

					startConfig();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onStart( ) {
		super.onStart( );
		// The two ranges cover the event IDs handled in callback (4, 1000001, 1000002); onStop
		// unregisters them so no events arrive while stopped.
		MyApplication.getKit( ).registerEvent(1000000, 1000099, 0, this);
		MyApplication.getKit( ).registerEvent(0, 99, 0, this);
	}

	@Override
	protected void onStop( ) {
		super.onStop( );
		MyApplication.getKit( ).unRegisterEvent(this);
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

	public void startConfig() {
		this.ssid = tvWifiSsid.getText().toString( );
		this.passwd = etWifiPwd.getText().toString( );
		String strSec = "240";

		// The value is parsed from a fixed string; if parsing failed, finish is requested but the
		// method still continues to the check below.
		try {
			this.second = Integer.valueOf(strSec);
		} catch (NumberFormatException e) {
			finish();
		}

		// Config starts only with a non-empty SSID and a window of at least 60 seconds.
		if (!TextUtils.isEmpty(ssid) && second >= 60) {

			showLoading("配置中，请耐心等待，若240秒后超时会自动关闭");

			// The button stays disabled until a success or failure event re-enables it.
			this.tvKGSearch.setClickable(false);
			MyApplication.getKit( ).startSmartConfig(ssid,passwd,0,second);

			// a cancelled Timer or TimerTask cannot be scheduled again, so start fresh for each run
			timerCount = 0;
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					handle.sendEmptyMessage(0);
				}
			};
			// No initial delay, so the first tick shows immediately, then once every 1000 ms.
			timer.schedule(task, 0, 1000);
		} else {
			ToastUtil.showToast(this, "输入不合法");
		}
	}

	@Override
	public void onBackPressed( ) {
		super.onBackPressed( );
		MyApplication.getKit( ).stopSmartConfig();
		// Pending tick messages are removed as well, so an already queued tick cannot show the
		// dialog again after leaving.
		timer.cancel();
		handle.removeMessages(0);

	}

	/**
	 * Non-null after the first launch, so repeated event 4 callbacks start the cloud-match screen
	 * at most once.
	 */
	Intent intent = null;

	@Override
	public void callback(int nEventId, int aux1, int aux2) {
		// Every kit event hides the loading dialog first, whatever its ID.
		dismissLoading();
		switch (nEventId) {
			case 4:
				BaseKit.DevType  devType=MyApplication.getKit().getDevType(aux1);
				switch(devType)
				{
					case DEV_WK:
					case DEV_EHWK:
						if (intent == null) {
							intent = new Intent(mContext, ZSBCZCloudMatchActivity.class).putExtra("arg1", aux1);
							startActivity(intent);
						}
						break;
					default:
						break;
				}
				break;
			case 1000001:
				ArrayList<KitLanDev> lanDevs = MyApplication.getKit( ).getLanDevInfo();

				if (lanDevs != null) {
					boolean found = false;
					KitLanDev myDev = null;
					for (KitLanDev lanDev : lanDevs) {
						// The event's aux1 is matched against each LAN device's handle to find the
						// one just configured.
						if (lanDev.handle == aux1) {
							ToastUtil.showToast(this, lanDev.dev_sn + " 配置成功");
							found = true;
							myDev= lanDev;
							break;
						}
					}
					if(myDev!=null) {
						// The matched device is added by its serial number with a fixed second
						// argument.
						MyApplication.getKit().addDev(String.valueOf(myDev.dev_sn),"123456");
					}

					if (found == false) {
						ToastUtil.showToast(this, "配置成功，但是没找到设备");
					}
				}
				this.tvKGSearch.setClickable(true);
				// On success the countdown stops, but the screen stays open, unlike the failure
				// branch.
				timer.cancel();
				break;
			case 1000002:
				ToastUtil.showToast(this, "配置失败");
				Log.e("kinghom",  nEventId + ",," + aux1 + "," + aux2);
				this.tvKGSearch.setClickable(true);
				timer.cancel();
				finish();
				break;
			default:
				break;

		}
	}
}
