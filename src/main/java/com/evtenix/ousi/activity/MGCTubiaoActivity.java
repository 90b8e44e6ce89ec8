/*
 * Shows a chart page from the server in a WebView for a set of regions and one date. The URL is
 * built from the server base URL, the date, a timestamp and idsText, a query fragment that first
 * comes from the "arg1" extra. Picking regions in MGCTubiaoSelectActivity (request 9999) or
 * picking a date in the popup opened from the header's right image rebuilds the URL and reloads
 * the page. The WebViewClient shows a loading indicator while a page loads and keeps navigation
 * inside the WebView.
 */
package com.evtenix.ousi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.Date;

/**
 * 功能描述: 区域数据图表页面
 */

public class MGCTubiaoActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvSelectQuyu;
	private WebView mWvLoad;
	private String date;
	private LinearLayout llParent;
	private String idsText;
	/**
	 * Picker mode: 1 picks a whole day and 2 picks only a month; it is switched by the popup's
	 * month toggle.
	 */
	private int datetype = 1;
	private OptionsPopupWindow checkDatePop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_tubiao);
		showHeadRightImage(R.drawable.select_date_icon);
		idsText = getIntent().getStringExtra("arg1");
		// With no ids, the WebView, the URL and the date popup are never set up.
		if (TextUtils.isEmpty(idsText)) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			setTitleTextSmall("区域数据分析图表", date);
			initViews();
			// idsText is appended as-is, so it must carry its own leading "&", for example
			// "&apdevideids=3&apdevideids=7". The "&s=" millisecond timestamp gives each request a
			// distinct URL.
			String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userPicPage?date=" + date
					+ "&s=" + new Date().getTime() + idsText;
			loadWebView(tubiaoUrl);
			initWebview(mWvLoad);
			mWvLoad.setWebViewClient(wvc);
			initOptionData();
		}
	}

	private void loadWebView(String url) {
		// Cookies are synced through the base class before every load, so each reload goes through
		// this method.
		synCookies(mContext);
		mWvLoad.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		tvSelectQuyu = (TextView) findViewById(R.id.tvSelectQuyu);
		tvSelectQuyu.setOnClickListener(this);
	}
	
	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// The date popup is anchored to the bottom of the root layout.
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSelectQuyu:
			// Rapid repeat taps are dropped so the picker is not started twice.
			if (!CommonUtils.isFastClick()) {
				Intent intent = new Intent(mContext, MGCTubiaoSelectActivity.class);
				startActivityForResult(intent, 9999);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 9999 counts; an empty "arg2" keeps the previous
		// regions. The current date is kept either way.
		if (resultCode == RESULT_OK && 9999 == requestCode) {
			String str = data.getStringExtra("arg2");
			if (!TextUtils.isEmpty(str)) {
				idsText = str;
		 		String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userPicPage?date=" + date + "&s=" + new Date().getTime() + idsText;
				loadWebView(tubiaoUrl);
			}
		}
	}
	
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The year, month and day options come from MainActivity's static lists, and the popup
		// starts at the current indexes.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// In month mode, the year and month text are joined with "-" and any 月 or 日
				// characters are removed. In day mode, 月 becomes "-" and 日 is removed, so "Y-3月"
				// plus "8日" becomes "Y-3-8".
				if (datetype == 2) {
					date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
					date = date.replace("月", "").replace("日", "");
					setTitleTextSmall("区域数据分析图表", date);
				} else if (datetype == 1) {
					date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
					date = date.replace("月", "-").replace("日", "");
				}
				setTitleTextSmall("区域数据分析图表", date);
		 		String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userPicPage?date=" + date + "&s=" + new Date().getTime() + idsText;
				loadWebView(tubiaoUrl);
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if (checked) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {

	}
	
	@Override
	protected void reloadData() {
		
	}

	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("加载中...");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoading();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the link here keeps every followed link in this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	};

}
