/*
 * Shows one month of the user's attendance: the summary fields come from a YGZBusiness request
 * with task id 10067, and a WebView loads a server page for the same month. The month string
 * dataDate is the shared state. It starts from the stored server time, is changed through the
 * picker opened by the header's right image, and is reused by pull-to-refresh. Each successful
 * response fills or clears the text views and then loads the WebView page, so the page follows the
 * data request for the same dataDate.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKQUserKaoQinLog;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZUserKQYichangActivity extends BaseActivity {
	private MaterialRefreshLayout mrlLayout;
	private TextView tvKaoqinDay, tvChidao, tvZaotui, tvKuanggong, tvQingjia, tvJiaban;
	private LinearLayout llParent;

	private OptionsPopupWindow checkDatePop;
	/**
	 * The month key sent as yyyy_mm and appended to the web page URL.
	 */
	private String dataDate;
	private YGZBusiness mYGZBusiness;
	private WebView mWvLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_user_yichang_kaoqin);

		showHeadRightImage(R.drawable.select_date_icon);

		// initViews also sends the first request, after setting mYGZBusiness and dataDate.
		initViews();
		initOptionData();

		// The WebView is configured here, but a page is loaded only from reqeustSuccess.
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Only pull-down refresh is used on this screen.
		mrlLayout.setLoadMore(false);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);

		tvKaoqinDay = (TextView) findViewById(R.id.tvKaoqinDay);
		tvChidao = (TextView) findViewById(R.id.tvChidao);
		tvZaotui = (TextView) findViewById(R.id.tvZaotui);
		tvKuanggong = (TextView) findViewById(R.id.tvKuanggong);
		tvQingjia = (TextView) findViewById(R.id.tvQingjia);
		tvJiaban = (TextView) findViewById(R.id.tvJiaban);
		llParent = (LinearLayout) findViewById(R.id.llParent);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// A refresh reuses the current dataDate; mNeedLoading is already false, so no
				// dialog is shown.
				getUserMonthKQDetail(dataDate);
			}
		});

		mYGZBusiness = new YGZBusiness(mContext);

		// The server time is stored as a string, parsed to a long and formatted. The title and the
		// first request use this same value.
		dataDate = sdfYearMonth.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
		setTitleTextSmall("异常考勤表", dataDate);
		getUserMonthKQDetail(dataDate);
	}



	private void loadWebView() {
		// Joins the server base, yyyy_mm=dataDate and s=current milliseconds, so each load
		// requests a different URL.
		String tubiaoUrl = SharePreUser.getInstance().getServerUrl()
				+ "/rest/v1/kaoqin/usermonthkqinfo" + "?yyyy_mm="
				+ dataDate+"&s="+new Date().getTime();
		// Runs before loadUrl, so the cookie setup is in place when the page is requested.
		synCookies(mContext);

		mWvLoad.loadUrl(tubiaoUrl);
	}

	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every page start, including links reloaded through
			// shouldOverrideUrlLoading.
			showLoading("加载中...");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The WebView is made visible once any page finishes.
			mWvLoad.setVisibility(View.VISIBLE);
			dismissLoading();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps link navigation inside
			// this WebView.
			view.loadUrl(url);
			return true;
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private void setData(List<MGCKQUserKaoQinLog> dataList) {
		// Only the first record is shown; the caller passes a non-empty list.
		MGCKQUserKaoQinLog data = dataList.get(0);
		tvKaoqinDay.setText(data.getZckaoqindaynum() + "天");
		tvChidao.setText(data.getChidaonum() + "次  共" + CommonUtils.IsNullOrNot(data.getChidaotime()));
		tvZaotui.setText(data.getZaotuinum() + "次  共" + CommonUtils.IsNullOrNot(data.getZaotuitime()));
		tvKuanggong.setText(data.getKuanggongnum() + "次");
		tvQingjia.setText(data.getQingjia_all_num() + "次  共" + CommonUtils.IsNullOrNot(data.getQingjiatime()));
		tvJiaban.setText(data.getJiaban_all_num() + "次  共" + CommonUtils.IsNullOrNot(data.getJiabantime()));
	}

	private void clearData() {
		// All six fields are cleared so an earlier month's values never remain on screen.
		tvKaoqinDay.setText("");
		tvChidao.setText("");
		tvZaotui.setText("");
		tvKuanggong.setText("");
		tvQingjia.setText("");
		tvJiaban.setText("");
	}

	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// The picker opens anchored at the bottom of llParent.
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	//弹出框初始化
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, false);
		checkDatePop.hiddenAnyueBtn(true);
		checkDatePop.hiddenThird(false);
		// Preselects the current year and month indexes kept by MainActivity.
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The month comes from the selected year's own month list with "月" removed, so
				// year entry Y and month entry M月 give "Y-M".
				dataDate = MainActivity.years.get(options1)+"-"+MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
				setTitleTextSmall("异常考勤表", dataDate);
				// An explicit month pick shows the loading dialog again, unlike refresh.
				mNeedLoading = true;
				getUserMonthKQDetail(dataDate);
			}
		});
	}

	/**
	 * This starts true, so the first request from onCreate shows the dialog.
	 */
	private boolean mNeedLoading = true;
	private void getUserMonthKQDetail(String yyyy_mm) {
		// When offline, the refresh animation ends and neither the text nor the WebView is
		// reloaded.
		if(!hasNetBeforeCall()){
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			return;
		}

		if(mNeedLoading){
			showLoading("加载中...");
		}
		mNeedLoading = false;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
		mYGZBusiness.getUserMonthKQDetail(10067, params, baseHandler);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
			case 10067://某月考勤异常情况获取接口
				// Empty rows clears the fields and shows a toast; rows that parse to an empty list
				// clear them without one.
				if(!TextUtils.isEmpty(result.getRows())){
					List<MGCKQUserKaoQinLog> list = new ArrayList<MGCKQUserKaoQinLog>(JSONArray.parseArray(result.getRows(), MGCKQUserKaoQinLog.class));
					if(list!=null&&list.size()>0){
						setData(list);
					}else{
						clearData();
					}
				}else{
					clearData();
					ToastUtil.showToast("无记录");
				}
				// The web page reloads after every successful response, even one with no record.
				loadWebView();
				mrlLayout.finishRefresh();
				mrlLayout.finishRefreshLoadMore();
				break;
			default:
				break;
		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
		// On failure only the animations end; the text and the WebView keep their current content.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
	}

	@Override
	protected void reloadData() {
	}
}
