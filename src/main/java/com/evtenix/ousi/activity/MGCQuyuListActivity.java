/*
 * Shows a list of MGCRenQuyu rows fetched by search keyword, a WebView page for a chosen date, and
 * links to related screens. initViews wires the views, requests the list through MGCBusiness (task
 * 10003) and builds the date picker. reqeustSuccess refills renQuyuList, reapplies the current
 * sort and then loads the WebView unless a search is active. The date picker, pull-to-refresh, the
 * search screen result and the clear button each change dataDate or searchText and start a new
 * request or page load.
 */
package com.evtenix.ousi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.MGCQuyuListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.YGZQuyuInfo;
import com.evtenix.ousi.bean.YGZQuyuInfoData;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 人员管理-区域
 */
public class MGCQuyuListActivity extends BaseActivity implements View.OnClickListener{

	private WebView mWvLoad;
	private MaterialRefreshLayout mrlLayout;
	private TextView tvFeiBenqu, tvOnline, tvTotalNum, tvQuyu;
	private RelativeLayout rlTongji, rlTubiao, rlFangke, rlPaibang;
	private NoScrollListView nslRenyuan;
	
	private MGCBusiness mMGCBusiness;
	private YGZBusiness mYGZBusiness;
	
	private LinearLayout llParent;
	/**
	 * The adapter is built on this same list instance, so it is only cleared and refilled, never
	 * reassigned; a new list would leave the adapter showing stale rows.
	 */
	private List<MGCRenQuyu> renQuyuList = new ArrayList<MGCRenQuyu>();
	private MGCQuyuListAdapter adapter;
	/**
	 * 数据日期
	 */
	private String dataDate;
	
	private OptionsPopupWindow checkDatePop;
	/**
	 * Only when this is true does getQuyuData show the loading dialog. A pull-to-refresh reload
	 * leaves it false and relies on the refresh indicator instead.
	 */
	private boolean isFirstTime = true;//第一次或者搜索时获取数据为true
	/**
	 * Sort key handed to clickPaixu. It is set by the header taps in onClick and reused after
	 * every reload; the default matches lastClick being tvOnline.
	 */
	private String sortWords = "onlinecount"; //排序按照哪个
	private String searchText = "";//搜索内容
	
	private SearchView svSearch;
	//1按照日期，2按照月份筛选
	private int datetype = 1;
	private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效
	
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// initViews must run before initWebview, because mWvLoad is only assigned inside it.
			// It also sets dataDate, which the title call below reads.
			setContentView(R.layout.mgc_activity_quyu_list);
			showHeadRightImage(R.drawable.select_date_icon);
			initViews();
			initWebview(mWvLoad);
			mWvLoad.setWebViewClient(wvc);
			setTitleTextSmall("人员管理", dataDate);
		}
		
		/**
		 * Keeps navigation inside the page view: every link is loaded into the same WebView, and
		 * returning true tells the platform the host handled it.
		 */
		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
	                Bitmap favicon) {
	    		super.onPageStarted(view, url, favicon); 
	    	}
	    	
	    	@Override
	    	public void onPageFinished(WebView view, String url) {
	    		super.onPageFinished(view, url);
	    	}
	    	 @Override
	         public boolean shouldOverrideUrlLoading(WebView view, String url) {
	             view.loadUrl(url);
	             return true;
	         }
	    };
		
		private void loadWebView() {
			// The s parameter is the current time in milliseconds, so each call builds a different
			// URL even for the same date.
			String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userStaPage?date=" + dataDate+"&s="+ new Date().getTime() ;
			synCookies(mContext);
			mWvLoad.loadUrl(tubiaoUrl);
		}
		
		@Override
		protected void reloadData() {
			
		}
		
		/**
		 * 初始化元素
		 */
		private void initViews(){
			mWvLoad = (WebView) findViewById(R.id.wvLoad);
			mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
			mrlLayout.setLoadMore(false);//不可加载更多
			tvFeiBenqu = (TextView) findViewById(R.id.tvFeiBenqu);
			tvOnline = (TextView) findViewById(R.id.tvOnline);
			tvTotalNum = (TextView) findViewById(R.id.tvTotalNum);
			tvQuyu = (TextView) findViewById(R.id.tvQuyu);
			rlTongji = (RelativeLayout) findViewById(R.id.rlTongji);
			rlTubiao = (RelativeLayout) findViewById(R.id.rlTubiao);
			rlFangke = (RelativeLayout) findViewById(R.id.rlFangke);
			rlPaibang = (RelativeLayout) findViewById(R.id.rlPaibang);
			nslRenyuan = (NoScrollListView) findViewById(R.id.nslRenyuan);
			nslRenyuan.setFocusable(false);
			llParent = (LinearLayout) findViewById(R.id.llParent);
			svSearch = (SearchView) findViewById(R.id.svSearch);
			
			tvFeiBenqu.setOnClickListener(this);
			tvQuyu.setOnClickListener(this);
			tvTotalNum.setOnClickListener(this);
			tvOnline.setOnClickListener(this);
			rlTubiao.setOnClickListener(this);
			rlFangke.setOnClickListener(this);
			rlPaibang.setOnClickListener(this);
			rlTongji.setOnClickListener(this);
			
			// Starts the sort state on the online-count header, matching the default sortWords, so
			// the first response is sorted by online count.
			lastClick = tvOnline;//默认选择在线人数排序
			
			mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
	    		@Override
	            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
	    			// Refresh resets the search and moves the date back to the server time. The
	    			// list request itself sends only the keyword, never the date.
	    			sortByDown = false;
	    			searchText = "";
	    			svSearch.setSearchText("");
	    			
	    	    	dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
	    	    	setTitleTextSmall("人员管理", dataDate);
    				checkDatePop.setToogleBtn(false);
    	    		getQuyuData("");
	            }
	        });
			
			nslRenyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long arg3) {
					// The position indexes renQuyuList directly, which holds because the adapter
					// displays that same list.
					MGCRenQuyu data = renQuyuList.get(position);
					Intent intent = new Intent(mContext, MGCQuyuActivity.class);
					intent.putExtra("arg1", (Serializable)data);
					// The detail screen receives the current day/month mode and date, so it opens
					// on the same period shown here.
					intent.putExtra("arg2", datetype);
					intent.putExtra("arg3", dataDate);
					startActivity(intent);
				}
				
			});
			
			svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
				@Override
				public void toSearch() {
					Intent intent = new Intent(mContext, UserSearchActivity.class);
					intent.putExtra("arg1", 1001);
					// Request code 1001 is matched in onActivityResult to read the chosen keyword
					// back.
					startActivityForResult(intent, 1001);
				}
			});
			
			svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
				@Override
				public void clearSearchText() {
					isFirstTime = true;
					searchText = "";
					svSearch.setSearchText("");
    	    		getQuyuData("");
				}
			});
			
			adapter = new MGCQuyuListAdapter(mContext , renQuyuList);
			nslRenyuan.setAdapter(adapter);
			
	    	// dataDate is set here, after getQuyuData is queued, but the WebView only reads it
	    	// once the list response arrives.
	    	dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			mMGCBusiness = new MGCBusiness(mContext);
			mYGZBusiness = new YGZBusiness(mContext);
			
			getQuyuData("");
			
			// Creates checkDatePop, which clickHeadRightImage and the refresh listener use, so
			// those must not run before this.
			initOptionData();
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvQuyu:
				// Each tap is dropped while CommonUtils.isFastClick reports a fast click. The sort
				// cases then store the key so later reloads keep this order.
				if(!CommonUtils.isFastClick()){
					sortWords = "apdevidename";
					clickPaixu(renQuyuList, tvQuyu, sortWords, adapter);
				}
				break;
			case R.id.rlTubiao:
				if(!CommonUtils.isFastClick() && renQuyuList != null && renQuyuList.size() > 0){
					String ids = "";
					int size;
					// Only the first four rows, in their current sorted order, are sent. With six
					// rows the string is "&apdevideids=" plus an id, repeated four times.
					if(renQuyuList.size() > 4){
						size = 4;
					}else{
						size = renQuyuList.size();
					}
					for (int i = 0; i < size; i++) {
						ids += "&apdevideids="+renQuyuList.get(i).getApdevideid();
					}
					startActivity(new Intent(mContext, MGCTubiaoActivity.class).putExtra("arg1", ids));
				}
				break;
			case R.id.rlTongji:
				if(!CommonUtils.isFastClick()){
					startActivity(new Intent(mContext, MGCTongjiActivity.class));
				}
				break;
			case R.id.rlFangke:
				if(!CommonUtils.isFastClick()){
					getYGZQuyuList();
				}
				break;
			case R.id.rlPaibang:
				if(!CommonUtils.isFastClick()){
					startActivity(new Intent(mContext, MGCPaiBangActivity.class).putExtra("arg1", -1));
				}
				break;
			case R.id.tvTotalNum:
				if(!CommonUtils.isFastClick()){
					sortWords = "sumcount";
					clickPaixu(renQuyuList, tvTotalNum, sortWords, adapter);
				}
				break;
			case R.id.tvOnline:
				if(!CommonUtils.isFastClick()){
					sortWords = "onlinecount";
					clickPaixu(renQuyuList, tvOnline, sortWords, adapter);
				}
				break;
			case R.id.tvFeiBenqu:
				if(!CommonUtils.isFastClick()){
					sortWords = "othercount";
					clickPaixu(renQuyuList, tvFeiBenqu, sortWords, adapter);
				}
				break;
			default:
				break;
			}
		}
		
	    @Override
	    public void clickHeadRightImage() {
	    	super.clickHeadRightImage();
	    	checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	    }
	    
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// Only the search screen's OK result is handled. Its "arg1" text becomes the keyword,
	    	// and isFirstTime brings back the loading dialog.
	    	if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
				searchText = data.getStringExtra("arg1");
				svSearch.setSearchText(searchText);
				isFirstTime = true;
	    		getQuyuData(searchText);
	    	}
	    }
		
	    /**接口请求成功后执行*/
	    @Override
	    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	    	switch (taskId) {
	    	case 10003://区域
				// Empty rows and an empty parsed array both clear the list and notify the adapter,
				// so old rows never remain under a "no data" toast.
				if(!TextUtils.isEmpty(result.getRows())){
	        		List<MGCRenQuyu> list = new ArrayList<MGCRenQuyu>(JSONArray.parseArray(result.getRows(), MGCRenQuyu.class));
	        		if(list != null && list.size() > 0){
	        			renQuyuList.clear();
	        			renQuyuList.addAll(list);
	        			// Reapplies the sort chosen before the reload, using the last tapped
	        			// header and its key.
	        			clickPaixu(renQuyuList, lastClick, sortWords, adapter);
	        		}else{
	        			ToastUtil.showToast("暂无数据");
	        			renQuyuList.clear();
	        			adapter.notifyDataSetChanged();
	    			}
	    		}else{
	    			ToastUtil.showToast("暂无数据");
	    			renQuyuList.clear();
	    			adapter.notifyDataSetChanged();
	    		}
				// The WebView load is chained to the list response, so the page follows each list
				// reload unless a keyword search is active.
				if(!svSearch.isSeaching()){//有关键字搜索的时候不加载WebView
					loadWebView();
				}
	    		// Both refresh states are closed on every path of this task, whatever the data.
	    		mrlLayout.finishRefreshLoadMore();
	    		mrlLayout.finishRefresh();
				break;
			case 10083://区域
				try {
					if(!TextUtils.isEmpty(result.getData())){
						YGZQuyuInfoData quyuData = JSONObject.parseObject(result.getData(), YGZQuyuInfoData.class);
						// The visitor screen opens only when list_area has entries. Any exception
						// in parsing or launching is caught here, so the tap then does nothing.
						if(quyuData != null){
							List<YGZQuyuInfo> list_area = quyuData.getList_area();
							if(list_area != null && list_area.size() > 0){
								Intent intent = new Intent(mContext, YGZFangkeActivity.class);
								intent.putExtra("arg1", (Serializable) list_area);
								startActivity(intent);
							}
						}
					}
				} catch (Exception e) {}
				break;
			default:
				break;
			}
	    }
	    
	    /**
	     * 获取区域列表数据
	     * @param searchString 搜索关键字
	     */
		private void getQuyuData(String searchString){
			// Without a network the refresh indicators are stopped at once, since no response will
			// arrive to stop them.
			if(!hasNetBeforeCall()){
				ToastUtil.showToast(getResources().getString(R.string.has_no_net));
	    		mrlLayout.finishRefreshLoadMore();
	    		mrlLayout.finishRefresh();
			}else{
				if(isFirstTime){
					showLoading("加载中...");
				}
				// Cleared after the first check, so later calls stay silent until a search or
				// clear sets it again.
				isFirstTime = false;
			    List<NameValuePair> params = new ArrayList<NameValuePair>();
			    // The keyword is the only parameter; an empty string asks for the unfiltered list.
			    params.add(new BasicNameValuePair("devidename", searchString));//查询人数-区域
		    	mMGCBusiness.getQuyuData(10003, params, baseHandler);
			}
		}
		
		/**
	     * 获取往中区域列表数据
	     */
		private void getYGZQuyuList(){
			if(!hasNetBeforeCall()){
				ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			}else{
				showLoading("加载中...");
			    List<NameValuePair> params = new ArrayList<NameValuePair>();
		    	mYGZBusiness.getYGZQuyuList(10083, params, baseHandler);
			}
		}
		
	    /**
	     * 加载选择日期控件
	     */
	    private void initOptionData() {
	    	checkDatePop = new OptionsPopupWindow(mContext);
	    	checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths,
					MainActivity.monthDays, true);
	    	checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
			checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onOptionsSelect(int options1, int option2,
						int options3) {
					// The picked day/month mode is applied only now. Toggling the switch without
					// confirming a date leaves datetype unchanged.
					datetype = pickDatetype;
					if(datetype==2){
	    				// Month mode joins the year and month entries with "-" and strips the 月
	    				// and 日 markers.
	    				dataDate = MainActivity.years.get(options1)  + "-"
	    						+MainActivity.yearMonths.get(options1).get(option2);
	    				dataDate =dataDate.replace("月", "").replace("日", "");
				    	setTitleTextSmall("人员管理", dataDate);
	    			}else if(datetype==1){
	    				// Day mode turns 月 into "-" so the month and day entries are joined by a
	    				// dash, then drops 日.
	    				dataDate = MainActivity.years.get(options1) + "-"
	    						+MainActivity.yearMonths.get(options1).get(option2)
	    						+MainActivity.monthDays.get(options1).get(option2)
	    								.get(options3);
	    				dataDate =dataDate.replace("月", "-").replace("日", "");
				    	setTitleTextSmall("人员管理", dataDate);
	    			}
					// Picking a date reloads only the WebView page; the list keeps its rows,
					// because its request carries no date.
					loadWebView();
				}
			});
			
			checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

				@Override
				public void onOptionsOpenMonths(boolean checked) {
					// The month toggle decides how the next picked date is formatted. datetype,
					// which is also passed as "arg2" when an area is opened, takes it on that pick.
					if(checked){
						pickDatetype=2;
					}else{
						pickDatetype=1;
					}
				}
				
			});
	    }
	    
		 /**接口请求失败后执行*/
		@Override
		protected void reqeustFailure(int taskId, SimpleJsonResult result){
			// On failure only the refresh indicators are stopped; renQuyuList and the WebView keep
			// their previous contents.
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
		}

}
