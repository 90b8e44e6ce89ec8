/*
 * Shows the readings of one socket device, chosen by the int extra "arg1", either for a single day
 * or for a whole month. onCreate reads the device id and today's server date, then sends the first
 * request. getZSBCZDetail posts the shared fields dataDate, datetype and deviceid as task 10052.
 * reqeustSuccess parses the reply into a ZSBChazuo, and setData swaps between the day and month
 * layouts. The date picker and the pull-to-refresh both rewrite those shared fields and then fetch
 * again.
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

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBChazuo;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 插座详情
 */
public class ZSBCZDetailActivity extends BaseActivity{
		
	/**
	 * Date sent as the "date" parameter: year-month-day in day mode, year-month in month mode.
	 */
	private String dataDate;
	/**
	 * 1 asks the server for one day, 2 for one month; setData and the picker toggle read the same
	 * value.
	 */
	private int datetype = 1;
	/**
	 * Stays -1 when the intent has no "arg1", which onCreate treats as bad input.
	 */
	private int deviceid = -1;
	
	private LinearLayout llParent;
	private WebView mWvLoad;
	
	private LinearLayout llDayLay;
	private LinearLayout llMonthLay;
	
	private TextView tvKGPlace;
	private TextView tvKGUsers;
	private TextView tvDeivdeStatus;
	private TextView tvKGOpenTime;
	private TextView tvKGTotalOpenTime;
	private TextView tvKGExepStatus;
	
	private TextView tvKGOpenDay;
	private TextView tvKGMTotalOpenTime;
	private TextView tvKGExepTime;
	
	private TextView tvCZDian;
	private TextView tvCZMDian;
	
	private TextView tvOnlineStatus;
	
	private LinearLayout llDeivdeStatus;
	private LinearLayout llKGOpenTime;
	private LinearLayout llKGTotalOpenTime;
	private LinearLayout llKGOpenDay;
	private LinearLayout llCZDian;
	private LinearLayout llOnlineStatus;
	
	private OptionsPopupWindow checkDatePop;
	
	/**
	 * True only while showing today's live data; set false by any picker selection and set true
	 * again by a refresh.
	 */
	private Boolean isCurrentTime = true;

	private ZSBBusiness  mZSBBusiness;
	
	private MaterialRefreshLayout mrlLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_chazuo_activity_detai);
		
		showHeadRightImage(R.drawable.select_date_icon);
		
		// A missing extra returns -1, so the dialog shows and onCreate stops before the views,
		// picker and business object are set up.
		deviceid = getIntent().getIntExtra("arg1", -1);
		if (deviceid == -1){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
			return;
		}
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		
		initViews();
		initOptionData();
		
		// Must exist before getZSBCZDetail, which sends the request through it; mrlLayout from
		// initViews is also needed there.
		mZSBBusiness = new ZSBBusiness(mContext);
		getZSBCZDetail();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    
	/**
	 * Fills the header and both layouts from one reply; which rows appear depends on datetype and
	 * isCurrentTime.
	 */
	private void setData(ZSBChazuo detailData){
		
		// Titles the page with the device name and the queried date; for live data the title is
		// set again further down with "实时".
		setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()),dataDate);
		
		tvKGPlace.setText("放置地点："+CommonUtils.IsNullOrNot(detailData.getPlace()));
		tvKGUsers.setText("使  用  人："+CommonUtils.IsNullOrNot(detailData.getUsers()));
		
		if (datetype == 1){
			llDayLay.setVisibility(View.VISIBLE);
			llMonthLay.setVisibility(View.GONE);
			if (isCurrentTime){
				llDeivdeStatus.setVisibility(View.VISIBLE);
				llOnlineStatus.setVisibility(View.VISIBLE);
				setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()),"实时");
				
				// Online state and device state come only in live day view, so they are filled and
				// shown only on that path.
				if (detailData.isIsonline()){
					tvOnlineStatus.setText("联网状态：在线");
				}else {
					tvOnlineStatus.setText("联网状态：离线");
				}
				tvDeivdeStatus.setText("设备状态："+CommonUtils.IsNullOrNot(detailData.getIsopen()));
			}else {
				llDeivdeStatus.setVisibility(View.GONE);
				llOnlineStatus.setVisibility(View.GONE);
			}
			tvKGOpenTime.setText("开启时间："+CommonUtils.IsNullOrNot(detailData.getOpenfirsttime()));
			tvKGTotalOpenTime.setText("累计开机时间："+CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
			// getEletotal is added to the text unchecked, unlike the text fields that go through
			// IsNullOrNot.
			tvCZDian.setText("使用电量："+ detailData.getEletotal()+"度");
		}else {
			llDayLay.setVisibility(View.GONE);
			llMonthLay.setVisibility(View.VISIBLE);
			tvKGOpenDay.setText("累计开机天数："+detailData.getOpentotalcount());
			tvKGMTotalOpenTime.setText("累计开机时间："+CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
			// The exception count is a fixed text and is not read from detailData.
			tvKGExepTime.setText("出现异常次数：0次");
			
			tvCZMDian.setText("本月使用电量："+ detailData.getEletotal()+"度");
		}
	}

	
	private void initViews(){
		llParent = (LinearLayout) findViewById(R.id.llParent);
		
		llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
		llMonthLay = (LinearLayout) findViewById(R.id.llMonthLay);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		
		tvKGPlace = (TextView) findViewById(R.id.tvKGPlace);
		tvKGUsers = (TextView) findViewById(R.id.tvKGUsers);
		tvDeivdeStatus = (TextView) findViewById(R.id.tvDeivdeStatus);
		tvKGOpenTime = (TextView) findViewById(R.id.tvKGOpenTime);
		tvKGTotalOpenTime = (TextView) findViewById(R.id.tvKGTotalOpenTime);
		tvKGExepStatus = (TextView) findViewById(R.id.tvKGExepStatus);
		
		tvKGOpenDay = (TextView) findViewById(R.id.tvKGOpenDay);
		tvKGMTotalOpenTime = (TextView) findViewById(R.id.tvKGMTotalOpenTime);
		tvKGExepTime = (TextView) findViewById(R.id.tvKGExepTime);
		
		tvCZDian = (TextView) findViewById(R.id.tvCZDian);
		tvCZMDian = (TextView) findViewById(R.id.tvCZMDian);
		
		tvOnlineStatus = (TextView) findViewById(R.id.tvOnlineStatus);
		
		llDeivdeStatus = (LinearLayout) findViewById(R.id.llDeivdeStatus);
		llKGOpenTime = (LinearLayout) findViewById(R.id.llKGOpenTime);
		llKGTotalOpenTime = (LinearLayout) findViewById(R.id.llKGTotalOpenTime);
		llKGOpenDay = (LinearLayout) findViewById(R.id.llKGOpenDay);
		llCZDian = (LinearLayout) findViewById(R.id.llCZDian);
		llOnlineStatus = (LinearLayout) findViewById(R.id.llOnlineStatus);
		
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Pulling down drops any picked date and goes back to today's live day view. The picker is
		// reset to day mode to match datetype 1.
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				checkDatePop.hiddenThird(false);
				checkDatePop.setToogleBtn(false);
				dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
				datetype = 1;
				isCurrentTime = true;
				getZSBCZDetail();
				
			}
		});
	}
	

	/**
	 * Shows the loading dialog while a page loads, makes the WebView visible when the page
	 * finishes, and opens each followed link in the same view.
	 */
	WebViewClient wvc = new WebViewClient(){

		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("加载中...");
		};

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//加载完成
			mWvLoad.setVisibility(View.VISIBLE);
			dismissLoading();
		};

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};
	
	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		/**** 选择日期 操作******/
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}
	
	private void initOptionData(){
		checkDatePop = new OptionsPopupWindow(mContext); 
		// The three levels are years, then months per year, then days per month. The lists come
		// from MainActivity's static fields, and the index passed to each level picks the nested
		// list for the next one.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		// Sets the picker's month toggle to match datetype; datetype is still 1 at this point in
		// onCreate.
		if (datetype == 1){
			checkDatePop.setToogleBtn(false);
		}else {
			checkDatePop.setToogleBtn(true);
		}
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				isCurrentTime = false;
				if (datetype == 2){
					// Month mode ignores the day column. A year Y and a month text M月 give "Y-M".
					String date1 = MainActivity.years.get(options1)+"-"+ MainActivity.yearMonths.get(options1).get(option2);
					dataDate = date1.replace("月","");
				}else if(datetype == 1){
					// If month and day texts end in 月 and 日, Y年M月D日 becomes "Y-M-D" after the
					// replacements.
					String date1 = MainActivity.years.get(options1)+"年"+ MainActivity.yearMonths.get(options1).get(option2)+MainActivity.monthDays.get(options1).get(option2).get(options3);
					dataDate = date1.replace("年","-").replace("月","-").replace("日","");
				}
				getZSBCZDetail();
			}
		});
		// Flipping the toggle only switches datetype. No request is sent until a date is selected.
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean isTrue) {
				if (isTrue){
					datetype = 2;
				}else {
					datetype = 1;
				}
			}
		});
	}
	
	private void getZSBCZDetail(){
		// With no network, a toast is shown and the refresh spinner is stopped. Loading is not
		// started and no request is sent.
		if (!hasNetBeforeCall()){
			mrlLayout.finishRefresh();
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		}else {
			showLoading("加载中...");
			// Sends dataDate, datetype and deviceid as they stand at call time, so callers must
			// set them first.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("date", dataDate));
			params.add(new BasicNameValuePair("type", datetype+""));
			params.add(new BasicNameValuePair("deviceid", deviceid+""));
			// Task id 10052 is the key that reqeustSuccess and reqeustFailure switch on to pick up
			// this reply.
			mZSBBusiness.getZSBCZDetail(10052, params, baseHandler);
		}
	}

	
	@Override
	protected void reloadData() {

	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10052:
			// The refresh spinner stops for every reply to this task, even one whose data is
			// empty.
			mrlLayout.finishRefresh();
			// An empty data string or a failed parse leaves the screen as it was.
			if(!TextUtils.isEmpty(result.getData())){
				ZSBChazuo data = JSONObject.parseObject(result.getData(), ZSBChazuo.class);
				if (data != null){
					setData(data);
				}
			}
			break;
		}
	}
	
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10052:
			// On failure only the spinner stops; the current values stay on screen.
			mrlLayout.finishRefresh();
			break;
		}
	}
	
	
}
