/*
 * Shows one area's dorm list together with a chart page loaded in a WebView, for either a single
 * day or a whole month. onCreate reads the area, mode and date from the intent, then calls
 * getHSHQuyuDormList. Results come back through reqeustSuccess or reqeustFailure under task id
 * 10029. Pull-to-refresh, load-more, search, column sorting and the date picker all work the same
 * way: they reset shared fields such as currentPage, isLoadMore, isFirstTime, searchText,
 * ordertype, orderfield, datetype and dataDate, and then reload. The chart is reloaded only after
 * a page-1 result arrives while no search is active.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.HSHQuyuDormAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.bean.HSHQuyuDorm;
import com.evtenix.ousi.business.HSHBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 区域详情页(详细宿舍页)  */

public class HSHQuyuActivity extends BaseActivity implements View.OnClickListener {
	private HSHQuyu mHSHQuyu;
	private HSHBusiness mHSHBusiness;
	private LinearLayout llParent;
	private RelativeLayout rlRenyuan, rlFangke, rlTongji;
	private NoScrollListView nslDormList;
	private HSHQuyuDormAdapter adapter;
	private List<HSHQuyuDorm> quyuDorm = new ArrayList<HSHQuyuDorm>();
	private WebView mWvLoad;
	private MaterialRefreshLayout mrlLayout;
	private SearchView svSearch;
	private OptionsPopupWindow checkDatePop;
	private TextView tvDromNo, tvDormBedNo, tvRuzhuNum, tvOnlineNum;
	private View lineOnline;
	private int datetype = 1, todayTimingSwitch = 1;// datetype--1、日，2、月；todayTimingSwitch实时与历史变更（1、实时，2、历史）
	private String searchText = "", dataDate, ordertype = "", orderfield = "";
	/**
	 * isJiangxu holds the sort direction (true means "desc"). isLoadMore decides whether a result
	 * is appended to or replaces the list. isFirstTime decides whether the next request shows the
	 * loading dialog.
	 */
	private boolean isJiangxu=true,isLoadMore = false, isFirstTime = true;
	/**
	 * Page number of the most recent request. It is stepped back when a load-more request fails,
	 * so the next pull asks for the same page again.
	 */
	private int currentPage = 1;
	private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10029:
			// An empty rows string leaves the list and the load-more state as they were, but the
			// column visibility and chart steps below still run.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<HSHQuyuDorm> list = new ArrayList<HSHQuyuDorm>(JSONArray.parseArray(result.getRows(), HSHQuyuDorm.class));
				if (list != null && list.size() > 0) {
					// Copies the current datetype onto every item before it reaches the adapter,
					// so each row carries the mode it was fetched in.
					setDataDateType(list);
					if (!isLoadMore) {
						quyuDorm.clear();
						quyuDorm.addAll(list);
						adapter.notifyDataSetChanged();
					}else{
						quyuDorm.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// Requests ask for 10000 rows per page, so load-more is offered only when a
					// page comes back full. For example, 37 rows is fewer than 10000, so load-more
					// is turned off.
					if(list.size()<10000){
						mrlLayout.setLoadMore(false);
					}else{
						mrlLayout.setLoadMore(true);
					}
				} else {
					// An empty page during load-more means the previous page was the last one, so
					// currentPage is rolled back. For example, a request for page 3 that returns
					// nothing sets it back to 2.
					mrlLayout.setLoadMore(false);
					if (isLoadMore) {
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					}else{
						quyuDorm.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			// In month mode (datetype 2) the online-count column and its divider are hidden. In
			// day mode they are shown.
			if(datetype==2){
				tvOnlineNum.setVisibility(View.GONE);
				lineOnline.setVisibility(View.GONE);
			}else{
				tvOnlineNum.setVisibility(View.VISIBLE);
				lineOnline.setVisibility(View.VISIBLE);
			}
			// The chart reflects the whole area, so it is refreshed only for an unfiltered first
			// page, not for search results or appended pages.
			if (!svSearch.isSeaching()&&currentPage == 1) {
				loadWebView();
			}
			// Both spinners are stopped, because the same request serves pull-to-refresh and
			// load-more.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		default:
			break;
		}
	}
	private void setDataDateType(List<HSHQuyuDorm> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setDatetype(datetype);
		}
	}
	/**
	 * 获取区域宿舍列表
	 */
	private void getHSHQuyuDormList(String date, String key, int page,String ordertype,String orderfield) {
		// With no network the request is never sent, so the spinners are stopped and a load-more
		// page increment is undone here instead of in reqeustFailure.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage--;
			}
			return;
		}
		// The loading dialog appears only when isFirstTime is set, which happens at creation, on a
		// new search, on a sort or on a date pick. Pull-to-refresh and load-more rely on the
		// refresh layout's own indicator.
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("topareaid",""+ mHSHQuyu.getApdevideid()));
		// The same date string is sent under "date" in day mode and under "month" in month mode.
		if(datetype==1){
			params.add(new BasicNameValuePair("date", date));
		}else{
			params.add(new BasicNameValuePair("month", date));
		}
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("limit", "10000"));
		params.add(new BasicNameValuePair("page", ""+page));
		params.add(new BasicNameValuePair("ordertype", ordertype));
		params.add(new BasicNameValuePair("orderfield", orderfield));
		// The business call also receives datetype, and the reply is routed back through
		// baseHandler under task id 10029.
		mHSHBusiness.getHSHQuyuDormList(10029, params, baseHandler,datetype);
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10029:
			// Undoes the increment made in onRefreshLoadMore, so a retry requests the same page.
			if (isLoadMore) {
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void reloadData() {

	}
	/**
	 * Pull-to-refresh goes through here. It returns to today's real-time data in day mode, clears
	 * the search and sort, and syncs the picker toggle back to day. isFirstTime is not set, so no
	 * loading dialog is shown.
	 */
	private void initDate() {
		todayTimingSwitch = 1;
		// Today is taken from the stored server time rather than the device clock, the same source
		// onCreate compares against.
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()), "实时数据");
		datetype=1;
		pickDatetype=1;
		checkDatePop.setToogleBtn(false);
		currentPage=1;
		searchText="";
		orderfield="";ordertype="";
		isLoadMore = false;
		getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
	}
	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The WebView is made visible only after a page has finished loading.
			mWvLoad.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links are loaded inside this same WebView; returning true stops the system from
			// handling them elsewhere.
			view.loadUrl(url);
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsh_activity_quyu_dorm_list);
		showHeadRightImage(R.drawable.select_date_icon);
		mHSHQuyu= (HSHQuyu) getIntent().getSerializableExtra("arg1");
		// -1 marks a missing mode. If the area, the mode or the date is missing, only an error
		// dialog is shown and none of the views or requests below are set up.
		datetype=getIntent().getIntExtra("arg2", -1);
		dataDate=getIntent().getStringExtra("arg3");
		if(mHSHQuyu==null||datetype==-1||TextUtils.isEmpty(dataDate)){
			OnlySureBtnDialog mDialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			mDialog.show();
			return;
		}
		String nowDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		// A date equal to the server's today is labelled as real-time data (todayTimingSwitch 1).
		// Any other date is shown as a history title (todayTimingSwitch 2).
		if(dataDate.equals(nowDate)){
			todayTimingSwitch = 1;
			setTitleTextSmall(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()), "实时数据");
		}else{
			todayTimingSwitch = 2;
			setTitleTextSmall(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()), dataDate);
		}
		initViews();
		initOptionData();
		// mHSHBusiness must exist before the first getHSHQuyuDormList call on the last line.
		mHSHBusiness = new HSHBusiness(mContext);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
	}
	/**
	 * 加载区域tubiao 数据
	 */
	private void loadWebView() {
		// Cookies are synced before every load, ahead of the loadUrl call.
		synCookies(mContext);
		String tubiaoUrl;
		if(this.datetype==1){
			// Day and month modes use different chart endpoints. The "s" parameter is the current
			// time in milliseconds, which makes each URL unique so a cached page is not reused.
			tubiaoUrl=SharePreUser.getInstance().getServerUrl()+"/rest/v1/dormDetailPage?type=1&date="
					+dataDate+"&topareaid="+this.mHSHQuyu.getApdevideid()+"&s="+new Date().getTime();
		}else{
			tubiaoUrl=SharePreUser.getInstance().getServerUrl()+"/rest/v1/dormDetailMonthPage?type=2&date="
					+dataDate+"&topareaid="+this.mHSHQuyu.getApdevideid()+"&s="+new Date().getTime();
		}
		mWvLoad.loadUrl(tubiaoUrl);
	}
	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		rlRenyuan =(RelativeLayout)findViewById(R.id.rlRenyuan);
		rlFangke =(RelativeLayout) findViewById(R.id.rlFangke);
		rlTongji =(RelativeLayout) findViewById(R.id.rlTongji);
		nslDormList =(NoScrollListView) findViewById(R.id.nslDormList);
		// Keeps the list itself from taking focus.
		nslDormList.setFocusable(false);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		tvDromNo = (TextView) findViewById(R.id.tvDromNo);
		tvDormBedNo = (TextView) findViewById(R.id.tvDormBedNo);
		tvRuzhuNum = (TextView) findViewById(R.id.tvRuzhuNum);
		tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
		lineOnline=findViewById(R.id.lineOnline);
		tvDromNo.setOnClickListener(this);
		tvDormBedNo.setOnClickListener(this);
		tvRuzhuNum.setOnClickListener(this);
		tvOnlineNum.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		rlFangke.setOnClickListener(this);
		rlRenyuan.setOnClickListener(this);
		// The dorm-number column starts as the active sort column, so the first tap on it flips
		// the direction instead of keeping it.
		lastClick=tvDromNo;
		adapter = new HSHQuyuDormAdapter(mContext, quyuDorm);
		nslDormList.setAdapter(adapter);
		nslDormList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				HSHQuyuDorm dorm= (HSHQuyuDorm) adapter.getItem(arg2);
				if(dorm!=null){
					Intent intent = new Intent(mContext,HSHDormDetailActivity.class);
					// The detail screen receives the tapped dorm and this screen's current date
					// and mode, so it opens on the same period.
					intent.putExtra("arg2",dorm);
					intent.putExtra("arg3",dataDate);
					intent.putExtra("arg4",datetype);
					startActivity(intent);
				}
			}
		});
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				svSearch.setSearchText("");
				initDate();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				currentPage++;
				getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

			@Override
			public void toSearch() {
				Intent intent = new Intent(mContext, UserSearchActivity.class);
				intent.putExtra("arg1", 4002);
				// The search text comes back in onActivityResult under request code 4002.
				startActivityForResult(intent, 4002);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				// Clearing the search reloads page 1 and replaces the list.
				searchText = "";
				isLoadMore = false;
				isFirstTime = true;
				currentPage = 1;
				svSearch.setSearchText("");
				getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
			}
		});
	}
	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlTongji:
			//统计计算
			if (!CommonUtils.isFastClick()) {
				Intent intent2 = new Intent(mContext,HSHDormTongjiActivity.class);
				intent2.putExtra("arg1", mHSHQuyu.getApdevideid());
				startActivity(intent2);
			}
			break;
		case R.id.rlFangke:
			//查询访客
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mContext,HSHFangkeActivity.class).putExtra("arg1", mHSHQuyu.getApdevideid()));
			}
			break;
		case R.id.tvOnlineNum:
			if (!CommonUtils.isFastClick()) {
				//点击排序
				orderfield="onlinenumber";
				clickPaixu(tvOnlineNum);
			}
			break;
		case R.id.tvRuzhuNum:
			if (!CommonUtils.isFastClick()) {
				//点击排序
				orderfield="allusernumber";
				clickPaixu(tvRuzhuNum);
			}
			
			break;
		case R.id.rlRenyuan:
			//查询人员(这个参数先只传mHSHQuyu.getApdevideid())
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mContext,HSHRenyuanActivity.class).putExtra("arg1", mHSHQuyu.getApdevideid()));
			}
			break;
		case R.id.tvDromNo:
			if (!CommonUtils.isFastClick()) {
				//点击排序
				orderfield="dormnumber";
				clickPaixu(tvDromNo);
			}
			
			break;
		case R.id.tvDormBedNo:
			if (!CommonUtils.isFastClick()) {
				//点击排序
				orderfield="bednumber";
				clickPaixu(tvDormBedNo);
			}
			break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==4002&&resultCode==RESULT_OK){
			// The returned text becomes the filter, and the list reloads from page 1 with the
			// current sort and date.
			searchText=data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage=1;
			isLoadMore = false;
			getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
		}
	}
	
	/**
	 * 点击排序处理
	 * @param mTextView
	 */
	private void clickPaixu(TextView mTextView){
		// Tapping the active column again flips the direction. Tapping a different column keeps
		// the current direction. For example, starting from "desc", a tap on tvDromNo gives "asc",
		// and a tap on tvRuzhuNum then stays "asc".
		if(lastClick==mTextView){
			isJiangxu=!isJiangxu;
		}
		// Clears the arrow from the previous column before the new one gets its arrow.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		if(isJiangxu){
			//降序
			ordertype="desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.jiantou_down,0);
		}else{
			//升序
			ordertype="asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.jiantou_up,0);
		}
		lastClick=mTextView;
		currentPage = 1;
		isLoadMore = false;
		isFirstTime = true;
		getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
	}
	
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The picker starts in the mode the screen was opened with, and the toggle is set to
		// match: on means month.
		pickDatetype = datetype;
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths,
				MainActivity.monthDays, true);
		if(datetype==1){
			checkDatePop.setToogleBtn(false);
			checkDatePop.hiddenThird(false);
		}else{
			checkDatePop.setToogleBtn(true);
			checkDatePop.hiddenThird(false);
		}
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex,MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Any picked date counts as history, even if it is today.
				todayTimingSwitch = 2;
				//先判断datetype类型，分为日和月
				if(pickDatetype==2){
					// Month mode builds year + "-" + month, with the "月" suffix removed from the
					// month option.
					dataDate = MainActivity.years.get(options1) + "-"
							+ MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()), dataDate);
					datetype=2;
					currentPage=1;
					isFirstTime = true;
					isLoadMore = false;
					getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
				}else if(pickDatetype==1){
					// Day mode joins the year with "年" and then the month and day options. The
					// replacements turn 年 and 月 into dashes and drop 日, giving a dash-separated
					// year-month-day string.
					String dateRi = MainActivity.years.get(options1) + "年"
							+ MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					dataDate = dateRi .replace("年","-").replace("月", "-").replace("日", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()), dataDate);
					// datetype changes only here, once a date has been picked, so the request and
					// the chart use the mode the date was picked in.
					datetype=1;
					currentPage=1;
					isFirstTime = true;
					isLoadMore = false;
					getHSHQuyuDormList(dataDate, searchText, currentPage,ordertype,orderfield);
				}
				
			}
		});
		// The toggle only changes pickDatetype, and nothing reloads here. The new mode takes effect
		// when a date is picked, because onOptionsSelect branches on pickDatetype.
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				//选中为月，否则为日
				if(checked){
					pickDatetype=2;
				}else{
					pickDatetype=1;
				}
			}
		});
	}
}
