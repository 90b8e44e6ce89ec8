/*
 * Shows the dorm list for one area passed in the arguments, with header sorting, keyword search, a
 * day or month date picker and a chart page in a WebView. init reads the area and requests the
 * list for the server's current day. The reply comes back through reqeustSuccess under task 10029,
 * which fills quyuDorm, the list the adapter shows, and on page 1 outside a search loads the chart
 * for the same date and mode. Refresh, search, clear, sort and date picks each change the shared
 * fields dataDate, datetype, searchText, ordertype, orderfield and currentPage, reset paging, then
 * request again. initViews must run before init, because init writes to the views and builds
 * checkDatePop, which initDate later uses.
 */
package com.evtenix.ousi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.HSHDormDetailActivity;
import com.evtenix.ousi.activity.HSHDormTongjiActivity;
import com.evtenix.ousi.activity.HSHFangkeActivity;
import com.evtenix.ousi.activity.HSHRenyuanActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.adapter.HSHQuyuDormAdapter;
import com.evtenix.ousi.base.BaseFragment;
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

public class MainHSHSingleFragment extends BaseFragment implements View.OnClickListener{
	
	private MaterialRefreshLayout mrlLayout;
	private RelativeLayout rlRenyuan, rlFangke, rlTongji;
	private NoScrollListView nslDormList;
	private WebView mWvLoad;
	private LinearLayout llParent;
	private HSHQuyu mHSHQuyu;
	private TextView tvTitle, tvDate, tvDromNo, tvDormBedNo, tvRuzhuNum, tvOnlineNum;
	private ImageView ivDateSelect;
	private View lineOnline;
	private OptionsPopupWindow checkDatePop;
	private HSHQuyuDormAdapter adapter;
	private String dataDate;
	/**
	 * The adapter is built on this exact list, so it is cleared and filled in place and never
	 * reassigned.
	 */
	private List<HSHQuyuDorm> quyuDorm = new ArrayList<HSHQuyuDorm>();
	private HSHBusiness mHSHBusiness;
	private SearchView svSearch;
	/**
	 * Mode of the data on screen: 2 means month (a "month" parameter and the month chart page),
	 * any other value means day.
	 */
	private int datetype = 1;
	/**
	 * What the picker's month toggle currently selects. It is copied into datetype only when a
	 * date is confirmed.
	 */
	private int pickDatetype = 1;
	/**
	 * Sent with every request. initDate sets it back to 1, and any date confirmed in the picker
	 * sets it to 2.
	 */
	private int todayTimingSwitch = 1;	//今日定时开关 1:开 2：关

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main_huishenghuo_single, null);
		initViews(v);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		init();
		return v;
	}


	private void init(){
		mHSHQuyu = (HSHQuyu) getArguments().getSerializable("arg1");
		// Without an area no request is sent and mHSHBusiness stays unset, so the error dialog is
		// all the user gets.
		if(mHSHQuyu == null ){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mActivity,"数据异常，请退出重试！",true);
			dialog.show();
		}else{
			// The date comes from the server time kept in SharePreSystem, not the device clock,
			// and the label shows a live-data caption instead of the date.
			dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			tvTitle.setText(CommonUtils.IsNullOrNot(mHSHQuyu.getApdevidename()));
			tvDate.setText("实时数据");
			initOptionData();
			mHSHBusiness = new HSHBusiness(mActivity);
			getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
		}
	}
	
	
	
	/**
	 * Pull-to-refresh returns to today's live day view with no search and no sort order.
	 * isFirstTime is not set again here, so a refresh shows only the refresh spinner, not the
	 * loading dialog.
	 */
	private void initDate(){
		todayTimingSwitch = 1;
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		tvDate.setText("实时数据");;
		datetype = 1;
		checkDatePop.setToogleBtn(false);
		pickDatetype = 1;
		currentPage = 1;
		searchText="";
		orderfield = "";
		ordertype = "";
		isLoadMore = false;
		getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
	}
	private void loadWebView(){
		synCookies(mActivity);
		String tubiaoUrl;
		// The day and month chart pages take the same query; only type and the path differ. The
		// trailing s value is the current time in milliseconds, so every URL is different.
		if(datetype==1){
			tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/dormDetailPage" 
					+ "?type=1"
					+ "&date=" + dataDate
					+ "&topareaid=" + mHSHQuyu.getApdevideid()
					+ "&s=" + new Date().getTime();
		}else{
			tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/dormDetailMonthPage" 
					+ "?type=2"
					+ "&date=" + dataDate
					+ "&topareaid=" + mHSHQuyu.getApdevideid()
					+ "&s=" + new Date().getTime();
		}
		mWvLoad.loadUrl(tubiaoUrl);
	}
	
	private void initViews(View v){
		mrlLayout = (MaterialRefreshLayout) v.findViewById(R.id.mrlLayout);
		// Load more stays off until reqeustSuccess gets a page of exactly the 10000-row limit.
		mrlLayout.setLoadMore(false);
		svSearch = (SearchView) v.findViewById(R.id.svSearch);
		llParent = (LinearLayout) v.findViewById(R.id.llParent);
		rlRenyuan = (RelativeLayout) v.findViewById(R.id. rlRenyuan);
		rlFangke = (RelativeLayout) v.findViewById(R.id.rlFangke);
		rlTongji = (RelativeLayout) v.findViewById(R.id.rlTongji);
		nslDormList = (NoScrollListView) v.findViewById(R.id.nslDormList);
		nslDormList.setFocusable(false);
		mWvLoad = (WebView) v.findViewById(R.id.mWvLoad);
		tvDromNo = (TextView) v.findViewById(R.id.tvDromNo);
		tvDormBedNo = (TextView) v.findViewById(R.id.tvDormBedNo);
		tvRuzhuNum = (TextView) v.findViewById(R.id.tvRuzhuNum);
		tvOnlineNum = (TextView) v.findViewById(R.id.tvOnlineNum);
		ivDateSelect = (ImageView) v.findViewById(R.id.ivDateSelect);
		lineOnline = (View) v.findViewById(R.id.lineOnline);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		tvDate = (TextView) v.findViewById(R.id.tvDate);
		tvDromNo.setOnClickListener(this);
		tvDormBedNo.setOnClickListener(this);
		tvRuzhuNum.setOnClickListener(this);
		tvOnlineNum.setOnClickListener(this);
		ivDateSelect.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		rlFangke.setOnClickListener(this);
		rlRenyuan.setOnClickListener(this);
		// Starting with the dorm-number header as the last one clicked means a first tap on it
		// flips isJiangxu to false and sorts ascending. A first tap on any other header keeps
		// descending.
		lastClick = tvDromNo;
		adapter = new HSHQuyuDormAdapter(mActivity, quyuDorm);
		nslDormList.setAdapter(adapter);
		nslDormList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The detail screen gets the dorm together with the list's date and datetype, so
				// it opens in the same day or month mode.
				HSHQuyuDorm dorm = (HSHQuyuDorm) adapter.getItem(index);
				if(dorm!=null){
					Intent intent = new Intent(mActivity, HSHDormDetailActivity.class);
					intent.putExtra("arg2", dorm);
					intent.putExtra("arg3", dataDate);
					intent.putExtra("arg4", datetype);
					startActivity(intent);
				}
			}
		});
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
				// The search box is emptied here because initDate clears only searchText, not the
				// box's text.
				svSearch.setSearchText("");
				initDate();
			}
			@Override
			public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// The page moves forward before the request. The no-network, empty-reply and
				// failure paths each move it back by one.
				currentPage++;
				getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent search = new Intent(mActivity, UserSearchActivity.class);
				// 4002 is both the extra and the request code, and onActivityResult only acts on
				// that code.
				search.putExtra("arg1", 4002);
				startActivityForResult(search, 4002);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				searchText = "";
				// isFirstTime is set so the cleared search shows the loading dialog again.
				isFirstTime = true;
				currentPage = 1;
				isLoadMore = false;
				svSearch.setSearchText("");
				getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each case is guarded by CommonUtils.isFastClick. The four sort headers set orderfield
		// first, and clickPaixu then sends it with the request.
		switch(v.getId()){
			case R.id.rlTongji:
				if(!CommonUtils.isFastClick()){
					Intent tongji = new Intent(mActivity, HSHDormTongjiActivity.class);
					tongji.putExtra("arg1", mHSHQuyu.getApdevideid());
					startActivity(tongji);
				}
				break;
			case R.id.ivDateSelect:
				if(!CommonUtils.isFastClick()){
					checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.rlFangke:
				if(!CommonUtils.isFastClick()){
					startActivity(new Intent(mActivity, HSHFangkeActivity.class).putExtra("arg1", mHSHQuyu.getApdevideid()));
				}
				break;
			case R.id.tvOnlineNum:
				if(!CommonUtils.isFastClick()){
					orderfield="onlinenumber";
					clickPaixu(tvOnlineNum);
				}
				break;
			case R.id.tvRuzhuNum:
				if(!CommonUtils.isFastClick()){
					orderfield="allusernumber";
					clickPaixu(tvRuzhuNum);
				}
				break;
			case R.id.rlRenyuan:
				if(!CommonUtils.isFastClick()){
					startActivity(new Intent(mActivity, HSHRenyuanActivity.class).putExtra("arg1", mHSHQuyu.getApdevideid()));
				}
				break;
			case R.id.tvDromNo:
				if(!CommonUtils.isFastClick()){
					orderfield="dormnumber";
					clickPaixu(tvDromNo);
				}
				break;
			case R.id.tvDormBedNo:
				if(!CommonUtils.isFastClick()){
					orderfield="bednumber";
					clickPaixu(tvDormBedNo);
				}
				break;
		}
	}
	

	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The chart view is shown only once a page has finished loading.
			mWvLoad.setVisibility(View.VISIBLE);
		}
		// 当需要从一个网页跳转到另一个网页时
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links are loaded in this same WebView, and returning true stops the system from
			// handing them to another app.
			view.loadUrl(url);
			return true;
		}
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result from the search screen started above is used. Its keyword
		// becomes searchText and the list restarts at page 1.
		if(requestCode==4002 && resultCode==Activity.RESULT_OK){
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage = 1;
			isLoadMore = false;
			getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
		}
	}
	//***************************点击数据条件排序 start********************************
	private boolean isJiangxu = true;
	private String ordertype="";
	private String orderfield="";  
	private boolean isLoadMore = false;
	private boolean isFirstTime = true;
	private int currentPage=1;
	private String searchText = "";
	
	private void clickPaixu(TextView mTextView){
		// The direction flips only when the same header is tapped again. Switching headers keeps
		// the current direction, so a descending sort on bed number moved to residents stays
		// descending.
		if(lastClick == mTextView){
			isJiangxu = !isJiangxu;
		}
		// The arrow is taken off the previous header before it is drawn on the new one, so only
		// one header shows an arrow.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if(isJiangxu){
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		}else{
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		// A new order invalidates loaded pages, so the list restarts at page 1 and replaces its
		// rows.
		currentPage = 1;
		isLoadMore = false;
		isFirstTime = true;
		getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
	}
	
	//***************************点击数据条件排序 end********************************
	
	private void initOptionData(){
		checkDatePop = new OptionsPopupWindow(mActivity);
		// The picker uses the year, month and day lists held statically by MainActivity, and
		// starts on MainActivity's current indices.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays,true);
		if(datetype==1){
			checkDatePop.setToogleBtn(false);
		}else{
			checkDatePop.setToogleBtn(true);
		}
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				todayTimingSwitch = 2;
				// pickDatetype here is whatever the month toggle last set through onOptionsOpenMonths.
				// The toggle itself sends no request; only confirming a date does.
				if(pickDatetype == 2){
					// A month string is the year, a hyphen, and the month entry with its 月
					// character removed. The day is ignored in this mode.
					dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					tvDate.setText(dataDate);
					datetype = 2;
					currentPage = 1;
					isFirstTime = true;
					isLoadMore = false;
					getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
				}else if(pickDatetype == 1){
					// The day string joins year, 年, month entry and day entry. It then turns 年 and
					// 月 into hyphens and drops 日, giving a hyphenated year-month-day.
					String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
					dataDate = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
					tvDate.setText(dataDate);
					datetype = 1;
					currentPage = 1;
					isFirstTime = true;
					isLoadMore = false;
					getHSHQuyuDormList(dataDate, searchText, currentPage, ordertype, orderfield);
				}
				
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if(checked){
					pickDatetype = 2;
				}else{
					pickDatetype = 1;
				}
			}
		});
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result){
		switch (taskId) {
		case 10029:
			// When rows is empty, the list is not touched, but the online column and the chart
			// below are still updated.
			if(!TextUtils.isEmpty(result.getRows())){
				List<HSHQuyuDorm> list = new ArrayList<HSHQuyuDorm>(JSONArray.parseArray(result.getRows(), HSHQuyuDorm.class));
				if(list != null && list.size() > 0){
					setDataDateType(list);
					// A fresh request replaces the rows, while a load-more request appends to
					// them.
					if(!isLoadMore){
						quyuDorm.clear();
						quyuDorm.addAll(list);
						adapter.notifyDataSetChanged();
					}else{
						quyuDorm.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// Load more turns on only when a page comes back full at the 10000 limit sent
					// by getHSHQuyuDormList. A shorter page means there is nothing left to fetch.
					if(list.size()<10000){
						mrlLayout.setLoadMore(false);
					}else{
						mrlLayout.setLoadMore(true);
					}
				}else{
					mrlLayout.setLoadMore(false);
					// An empty load-more page moves currentPage back so the next attempt asks for
					// the same page. An empty fresh result clears the list.
					if(isLoadMore){
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					}else{
						quyuDorm.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Month data has no online count, so that column and its divider are hidden.
			if(datetype == 2){
				tvOnlineNum.setVisibility(View.GONE);
				lineOnline.setVisibility(View.GONE);
			}else{
				tvOnlineNum.setVisibility(View.VISIBLE);
				lineOnline.setVisibility(View.VISIBLE);
			}
			// The chart follows only the first page of unsearched data. Load-more pages and
			// searches leave the current chart in place.
			if(!svSearch.isSeaching() && currentPage==1){
				loadWebView();
			}
			// Both spinners are stopped, whichever of them started the request.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}
	
	/**
	 * Each row is stamped with the mode it was fetched in, so later screens and the adapter can
	 * tell day rows from month rows.
	 */
	private void setDataDateType(List<HSHQuyuDorm> list){
		for(int i=0; i<list.size(); i++){
			list.get(i).setDatetype(datetype);
		}
	}
	private void getHSHQuyuDormList(String date, String key, int page, String ordertype, String orderfield){
		// With no network nothing is sent: the spinners stop and a load-more page step is undone,
		// so currentPage still matches the loaded rows.
		if(!hasNetBeforeCall()){
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if(isLoadMore){
				currentPage--;
			}
		}else{
			// The loading dialog appears only on requests flagged as first. Clearing the flag
			// afterwards keeps refresh and load-more from showing it.
			if(isFirstTime){
				showLoading("加载中...");
			}
			isFirstTime = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("topareaid", mHSHQuyu.getApdevideid()+""));
			// The date goes under "month" in month mode and "date" otherwise. datetype is also
			// passed to the business call along with task id 10029.
			if(datetype == 2){
				params.add(new BasicNameValuePair("month", date));
			}else{
				params.add(new BasicNameValuePair("date", date));
			}
			params.add(new BasicNameValuePair("key", key));
			params.add(new BasicNameValuePair("limit", "10000"));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("ordertype", ordertype));
			params.add(new BasicNameValuePair("orderfield", orderfield));
			params.add(new BasicNameValuePair("todayTimingSwitch", todayTimingSwitch+""));
			mHSHBusiness.getHSHQuyuDormList(10029, params, baseHandler, datetype);
		}
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result){
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
			case 10029:
				if(isLoadMore){
					currentPage--;
				}
				break;
		}
	}
	
}
