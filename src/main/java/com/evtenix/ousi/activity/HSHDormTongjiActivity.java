/*
 * Shows a dormitory statistics page from the server in a WebView and lets the user pick a day or a
 * month to reload it. onCreate reads the top area id from the launching intent, builds the views
 * and the date picker, then loads the page. The picker's month/day toggle sets datetype, and its
 * selection listener rebuilds dataDate and reloads only when the date changed. The WebViewClient
 * shows a loading indicator while each page loads and keeps link navigation inside the same
 * WebView.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.Date;

public class HSHDormTongjiActivity extends BaseActivity {

	private WebView mWvLoad;
	private LinearLayout llParent;
	

	private String dataDate;
	/**
	 * Chooses both the type query parameter and how a picked date string is assembled.
	 */
	private int datetype = 1;// 分析类型1：按日2:按月
	/**
	 * Stays -1 when the intent has no "arg1" extra, and is sent to the server as is.
	 */
	private int topareaid = -1;// 顶级片区id
	private OptionsPopupWindow checkDatePop;// 选择日期时间


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsh_activity_dorm_tongji);
		showHeadRightImage(R.drawable.select_date_icon);
		topareaid = getIntent().getIntExtra("arg1", -1);
		initViews();
		initOptionData();
		// Must follow initViews, because loadWebView uses mWvLoad and dataDate, which initViews
		// sets.
		loadWebView();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		llParent = (LinearLayout) findViewById(R.id.llParent);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		// The first date comes from the stored server time in year-month-day form, which matches
		// the default daily datetype.
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance()
				.getServerTime());
		setTitleTextSmall("宿舍统计分析", dataDate);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
	}
	
	private void loadWebView() {
		String url;
		if (datetype == 1) {
			// The two branches differ only in the type value; the s parameter carries the current
			// milliseconds, so each URL differs from the last and a cached page is not reused.
			url = SharePreUser.getInstance().getServerUrl()
					+ "/rest/v1/dormStaDataPage?type=1&date=" + dataDate
					+ "&topareaid=" + topareaid + "&s=" + new Date().getTime();
		} else {
			url = SharePreUser.getInstance().getServerUrl()
					+ "/rest/v1/dormStaDataPage?type=2&date=" + dataDate
					+ "&topareaid=" + topareaid + "&s=" + new Date().getTime();
		}
		// Runs before loadUrl so that any cookies it sets are in place for this request.
		synCookies(mContext);
		mWvLoad.loadUrl(url);
	}

	WebViewClient wvc = new WebViewClient() {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("加载中...");
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoading();
		}

		// Loading the URL here and returning true keeps every followed link inside this WebView.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};


	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
	}

	@Override
	protected void reloadData() {

	}
	
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 日期选择器数据初始化
	 */
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths,
				MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex,
				MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop
				.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						String mDate = "";
						if(datetype == 2){//按月
							mDate = MainActivity.years.get(options1)
									+ "-"
									+ MainActivity.yearMonths.get(options1).get(
											option2);
							// By month the result is the year entry, a dash, then the month entry
							// with 月 and 日 removed.
							mDate = mDate.replace("月", "").replace("日", "");
						}else if(datetype == 1){//按日
							mDate = MainActivity.years.get(options1)
									+ "-"
									+ MainActivity.yearMonths.get(options1)
											.get(option2)
									+ MainActivity.monthDays.get(options1)
											.get(option2).get(options3);
							// By day, 月 becomes the dash before the day entry and 日 is dropped,
							// giving year-month-day.
							mDate = mDate.replace("月", "-").replace("日", "");
						}
						// Picking the date already shown does nothing, so the page is not reloaded
						// needlessly.
						if (!mDate.equals(dataDate)) {
							dataDate = mDate;
							loadWebView();
							setTitleTextSmall("宿舍统计分析", dataDate);
						}
					}
				});
		//选择月份
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			
			@Override
			public void onOptionsOpenMonths(boolean months) {
				// Only switches the mode; the page reloads on the next date selection, not here.
				if(months){//按月
					datetype = 2;
				}else{//按日
					datetype = 1;
				}
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
