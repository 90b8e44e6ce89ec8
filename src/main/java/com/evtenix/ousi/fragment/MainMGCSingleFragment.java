/*
 * Shows one record passed in as "arg1" as a server-fetched table of people rows for a chosen day
 * or month, with sortable column headers, keyword search, pull-to-refresh, a date picker and a
 * chart page in a WebView. onCreateView binds the views and init issues the first request. After
 * that, every user action (header tap, date pick, search result, clear, refresh, load more)
 * adjusts shared state and calls getRenQuyu. That state is date, datetype, searchText, ordertype,
 * orderfield, currentPage, isLoadMore, isFirstTime and todayTimingSwitch. getRenQuyu sends these
 * through MGCBusiness under task id 10005, and reqeustSuccess fills quyuPeople, refreshes the
 * adapter, reloads the chart and switches the header between day and month columns.
 */
package com.evtenix.ousi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.MGCFangkeActivity;
import com.evtenix.ousi.activity.MGCPaiBangActivity;
import com.evtenix.ousi.activity.MGCPeopleDetailActivity;
import com.evtenix.ousi.activity.MGCTongjiActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCQuyuPeople;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewFragment;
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

public class MainMGCSingleFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Read from the "arg1" argument in init; its getApdevideid value goes into every request, the
	 * chart URL and the activities launched from this screen.
	 */
	private MGCRenQuyu mgcRenyuan;
	private RelativeLayout rlFangke,rlPaibang,rlTongji;
	private OptionsPopupWindow checkDatePop;
	private WebView mWvLoad;
	private MGCBusiness mMGCBusiness;
	private LinearLayout llYueLay,llRiLay;
	/**
	 * initViews must run first, because initWebview, setWebViewClient and init all use views and
	 * the adapter that it assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_menggongchang_single, null);
		initViews(view);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		init();
		return view;
	}

	/**
	 * When the argument is missing, only an error dialog is shown and no request is made.
	 * Otherwise mMGCBusiness is created before getRenQuyu, which calls it.
	 */
	private void init() {
		mgcRenyuan = (MGCRenQuyu)getArguments().getSerializable("arg1");
		if(mgcRenyuan == null) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mActivity, "数据异常，请退出重试！", true);
			dialog.show();
		}else {
			// date starts as the server's current day; getView and reqeustSuccess compare later
			// values of date against this same formatted server time to decide whether to show the
			// leave-time column.
			date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			tvTitle.setText(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()));
			tvDate.setText("实时数据");
			initOptionData();
			mMGCBusiness = new MGCBusiness(mActivity);
			//网络请求数据
			getRenQuyu(date,searchText,currentPage,ordertype,orderfield);

		}
	}

	/**
	 * Called by pull-to-refresh to return to the live view of today: day mode, page 1, no keyword
	 * and no sort. isFirstTime is not set here, so after the first request a refresh shows only
	 * the refresh indicator, not the loading dialog.
	 */
	private void initDate(){
		todayTimingSwitch = 1;
		tvDate.setText("实时数据");
		date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		datetype = 1;
		pickDatetype = 1;
		// Puts the picker back into day mode so it matches datetype and pickDatetype being reset
		// to 1.
		checkDatePop.hiddenThird(false);
		checkDatePop.setToogleBtn(false);
		//网络请求数据
		currentPage = 1;
		searchText = "";
		orderfield = "";
		ordertype = "";
		isLoadMore = false;
		getRenQuyu(date,searchText,currentPage,ordertype,orderfield);
	}

	/**
	 * Cookies are synced into the WebView before loadUrl so the page request goes out with them;
	 * swapping the two calls would load without them.
	 */
	private void loadWebView(String url){
		synCookies(mActivity);
		mWvLoad.loadUrl(url);

	}

	/**
	 * Keeps the chart WebView hidden until a page finishes, then shows it; returning true from
	 * shouldOverrideUrlLoading after loading the URL keeps every link inside this same WebView.
	 */
	WebViewClient wvc = new WebViewClient(){

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWvLoad.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};
	private LinearLayout llParent;
	private ImageView ivDateSelect;
	private MaterialRefreshLayout mrlLayout;
	private SearchView svSearch;
	/**
	 * 1 means day view and 2 means month view; it is sent as "type", stamped on each row by
	 * setDataDateType, and chooses the visible column layout.
	 */
	private int datetype = 1;
	/**
	 * Mode the picker is currently showing; it becomes datetype only when a date is confirmed in
	 * onOptionsSelect.
	 */
	private int pickDatetype = 1;
	private TextView tvTitle,tvDate;
	
	/**
	 * Finds all views and wires the listeners. The header scroller goes into mHScrollViews, and
	 * each row's scroller is added through addHViews in getView, so the adapter's
	 * notifyDataSetChanged can realign all of them together.
	 */
	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout)view.findViewById(R.id.mrlLayout);
		// Load more stays off until reqeustSuccess gets a full page of 10000 rows.
		mrlLayout.setLoadMore(false);
		titleScroll = (CHScrollViewFragment) view.findViewById(R.id.item_scroll_title);
		svSearch = (SearchView)view.findViewById(R.id.svSearch);
		llParent = (LinearLayout)view.findViewById(R.id.llParent);
		llYueLay = (LinearLayout)view.findViewById(R.id.llYueLay);
		llRiLay = (LinearLayout)view.findViewById(R.id.llRiLay);
		rlPaibang = (RelativeLayout)view.findViewById(R.id.rlPaibang);
		nslQuyuPeople = (NoScrollListView)view.findViewById(R.id.nslQuyuPeople);
		nslQuyuPeople.setFocusable(false);
		rlPaibang = (RelativeLayout)view.findViewById(R.id.rlPaibang);
		rlFangke = (RelativeLayout)view.findViewById(R.id.rlFangke);
		rlTongji = (RelativeLayout)view.findViewById(R.id.rlTongji);
		mWvLoad = (WebView)view.findViewById(R.id.mWvLoad);
		//title 的id
		tvTruename    = (TextView) view.findViewById(R.id.tvTruename);
		tvShouji      = (TextView) view.findViewById(R.id.tvShouji);
		tvBumen       = (TextView) view.findViewById(R.id.tvBumen);
		tvZhiwu       = (TextView) view.findViewById(R.id.tvZhiwu);
		//日布局数据的id
		tvAPPlace     = (TextView) view.findViewById(R.id.tvAPPlace);
		tvTimeIn      = (TextView) view.findViewById(R.id.tvTimeIn);
		tvleaveTime      = (TextView) view.findViewById(R.id.tvleaveTime);
		leaveTime =view.findViewById(R.id.leaveTime);
		tvInTime     = (TextView) view.findViewById(R.id.tvInTime);
		tvTimeBenci   = (TextView) view.findViewById(R.id.tvTimeBenci);
		tvIsBenqu     = (TextView) view.findViewById(R.id.tvIsBenqu);
		//月布局数据的id
		tvOnlineDay    = (TextView) view.findViewById(R.id.tvOnlineDay);
		tvOnlineEva    = (TextView) view.findViewById(R.id.tvOnlineEva);
		ivDateSelect = (ImageView)view.findViewById(R.id.ivDateSelect);
		tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		tvDate = (TextView)view.findViewById(R.id.tvDate);

		tvTruename.setOnClickListener(this);
		tvShouji.setOnClickListener(this);
		tvBumen.setOnClickListener(this);
		tvZhiwu.setOnClickListener(this);
		tvAPPlace.setOnClickListener(this);
		tvTimeIn.setOnClickListener(this);
		tvInTime.setOnClickListener(this);
		tvTimeBenci.setOnClickListener(this);
		tvIsBenqu.setOnClickListener(this);
		tvOnlineDay.setOnClickListener(this);
		tvOnlineEva.setOnClickListener(this);
		ivDateSelect.setOnClickListener(this);
		rlFangke.setOnClickListener(this);
		rlPaibang.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		// tvTruename counts as the last sorted header at start, so the first tap on it flips the
		// direction rather than keeping it.
		lastClick = tvTruename;
		mHScrollViews.add(titleScroll);
		adapter = new MGCQuyuPeopleAdapter(mActivity, quyuPeople);
		nslQuyuPeople.setAdapter(adapter);
		// A refresh clears the shown keyword and resets everything through initDate. Load more
		// bumps currentPage and sets isLoadMore so the next result is appended; getRenQuyu,
		// reqeustFailure and an empty result each step currentPage back.
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				svSearch.setSearchText("");
				initDate();
			}
			
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				currentPage ++;
				//网络获取新数据加载到现有页面
				getRenQuyu(date,searchText,currentPage,ordertype,orderfield);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			
			@Override
			public void toSearch() {
				// Request code 1002 is matched in onActivityResult, which reads the chosen keyword
				// back.
				Intent mIntet = new Intent(mActivity,UserSearchActivity.class);
				mIntet.putExtra("arg1", 1002);
				startActivityForResult(mIntet, 1002);			
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			
			@Override
			public void clearSearchText() {
				// Clearing the keyword restarts from page 1 with the loading dialog, keeping the
				// current date, view mode and sort.
				searchText = "";
				isLoadMore = false;
				isFirstTime = true;
				currentPage = 1;
				svSearch.setSearchText("");
				//网络请求数据
				getRenQuyu(date,searchText,currentPage,ordertype,orderfield);	
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvTruename:
				if(CommonUtils.isFastClick()==false){
					orderfield = "truename";
					clickPaixu(tvTruename);
				}
				break;

			case R.id.tvShouji:
				if(CommonUtils.isFastClick()==false){
				orderfield = "userdevicetype";
				clickPaixu(tvShouji);
				}
				break;
			case R.id.tvBumen:
				if(CommonUtils.isFastClick()==false){
				orderfield = "depname";
				clickPaixu(tvBumen);
				}
				break;
			case R.id.tvZhiwu:
				if(CommonUtils.isFastClick()==false){
				orderfield = "zhiwu";
				clickPaixu(tvZhiwu);
				}
				break;
			case R.id.tvAPPlace:
				if(CommonUtils.isFastClick()==false){
				orderfield = "lastapname";
				clickPaixu(tvAPPlace);
				}
				break;
			case R.id.tvTimeIn:
				orderfield = "firsttime";
				clickPaixu(tvTimeIn);
				break;
			case R.id.tvInTime:
				if(CommonUtils.isFastClick()==false){
				orderfield = "totaltime";
				clickPaixu(tvInTime);
				}
				break;
			case R.id.tvTimeBenci:
				if(CommonUtils.isFastClick()==false){
				orderfield = "bencionlinetime";
				clickPaixu(tvTimeBenci);
				}
				break;
			case R.id.tvIsBenqu:
				if(CommonUtils.isFastClick()==false){
				orderfield = "isbenqu";
				clickPaixu(tvIsBenqu);
				}
				break;
			case R.id.tvOnlineDay:
				if(CommonUtils.isFastClick()==false){
				orderfield = "onlineday";
				clickPaixu(tvOnlineDay);
				}
				break;
			case R.id.tvOnlineEva:
				if(CommonUtils.isFastClick()==false){
				orderfield = "pjonlinetime";
				clickPaixu(tvOnlineEva);
				}
				break;
			case R.id.ivDateSelect:
				if(CommonUtils.isFastClick()==false){
				// Shows the date picker anchored to the bottom of the root layout.
				checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.rlFangke:
				if(CommonUtils.isFastClick()==false){
				// Opens the visitor screen with the value 1 and this record's id.
				Intent fangke = new Intent(mActivity,MGCFangkeActivity.class);
				fangke.putExtra("arg1", 1);
				fangke.putExtra("arg2", mgcRenyuan.getApdevideid());
				startActivity(fangke);
				}
				break;
			case R.id.rlPaibang:
				if(CommonUtils.isFastClick()==false){
					startActivity(new Intent(mActivity,MGCPaiBangActivity.class).putExtra("arg1", mgcRenyuan.getApdevideid()));
				}
				break;
			case R.id.rlTongji:
				if(CommonUtils.isFastClick()==false){
					startActivity(new Intent(mActivity,MGCTongjiActivity.class));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("111","收到");
		if(requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage = 1;
			isLoadMore = false;
			getRenQuyu(date,searchText,currentPage,ordertype,orderfield);	
		}
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated; recycled
	 * rows get it back through getTag.
	 */
	public static class ViewHolder {
		public TextView tvAPPlace;
		public TextView tvTimeIn;
		public TextView tvleaveTime;
		public TextView tvInTime;
		public TextView tvTimeBenci;
		public TextView tvIsBenqu;
		public TextView tvOnlineDay;
		public TextView tvOnlineEva;
		public CHScrollViewFragment item_scroll_title;
		public TextView tvTruename;
		public TextView tvShouji;
		public TextView tvBumen;
		public TextView tvZhiwu;
		public LinearLayout llRiLay;
		public LinearLayout llYueLay;
		public LinearLayout llLine;
		public LinearLayout llOther;
	}
	
	/**
	 * mListData is the same list object as the fragment's quyuPeople, because the constructor
	 * keeps the reference, so reqeustSuccess changes rows by mutating quyuPeople and then calling
	 * notifyDataSetChanged.
	 */
	class MGCQuyuPeopleAdapter extends BaseAdapter{
		private Context mActivity;
		private List<MGCQuyuPeople> mListData ;

		/**注意第一二个参数*/
		public MGCQuyuPeopleAdapter(Context context , List<MGCQuyuPeople> data){
			mActivity = context;
			mListData = data;
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.mgc_item_quyu_people_list_f, null);
				holder.item_scroll_title =  (CHScrollViewFragment) convertView.findViewById(R.id.item_scroll_title);
				addHViews(holder.item_scroll_title,nslQuyuPeople);
				holder.llLine = (LinearLayout)convertView.findViewById(R.id.llLine);
				holder.llOther = (LinearLayout)convertView.findViewById(R.id.llOther);
				holder.llYueLay = (LinearLayout)convertView.findViewById(R.id.llYueLay);
				holder.llRiLay = (LinearLayout)convertView.findViewById(R.id.llRiLay);
				holder.tvTruename = (TextView)convertView.findViewById(R.id.tvTruename);
				holder.tvShouji = (TextView)convertView.findViewById(R.id.tvShouji);
				holder.tvBumen = (TextView)convertView.findViewById(R.id.tvBumen);
				holder.tvZhiwu = (TextView)convertView.findViewById(R.id.tvZhiwu);
				holder.tvAPPlace = (TextView)convertView.findViewById(R.id.tvAPPlace);
				holder.tvTimeIn = (TextView)convertView.findViewById(R.id.tvTimeIn);
				holder.tvleaveTime = (TextView)convertView.findViewById(R.id.tvleaveTime);
				holder.tvInTime = (TextView)convertView.findViewById(R.id.tvInTime);
				holder.tvTimeBenci = (TextView)convertView.findViewById(R.id.tvTimeBenci);
				holder.tvIsBenqu = (TextView)convertView.findViewById(R.id.tvIsBenqu);
				holder.tvOnlineDay = (TextView)convertView.findViewById(R.id.tvOnlineDay);
				holder.tvOnlineEva = (TextView)convertView.findViewById(R.id.tvOnlineEva);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MGCQuyuPeople data = mListData.get(position);
			holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getTruename()));
			holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getUserdevicetype()));
			holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDepname()));
			holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
			if(data.getDateType() == 1){
				holder.llRiLay.setVisibility(View.VISIBLE);
				holder.llYueLay.setVisibility(View.GONE);
				holder.tvAPPlace.setText(CommonUtils.IsNullOrNot(data.getLastapname()));
				holder.tvTimeIn.setText(DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getFirsttime()), "HH:mm"));
				holder.tvInTime.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));
				holder.tvTimeBenci.setText(CommonUtils.IsNullOrNot(data.getBencionlinetime()));
				// An isbenqu value of 1 shows "是"; any other value shows "否".
				if(data.getIsbenqu() == 1){
					holder.tvIsBenqu.setText("是");
				}else{
					holder.tvIsBenqu.setText("否");
				}
				// Leave time only makes sense for a finished day. When date equals today's server
				// date the cell is hidden; for any other picked day it shows the end time
				// formatted as HH:mm.
				if(!date.equals(sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()))){
					holder.tvleaveTime.setVisibility(View.VISIBLE);
					holder.tvleaveTime.setText(DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getEndtime()), "HH:mm"));
				}else{
					holder.tvleaveTime.setVisibility(View.GONE);
				}
			}else{
				holder.llRiLay.setVisibility(View.GONE);
				holder.llYueLay.setVisibility(View.VISIBLE);
				holder.tvOnlineDay.setText(CommonUtils.IsNullOrNot(data.getOnlineday()));
				holder.tvOnlineEva.setText(CommonUtils.IsNullOrNot(data.getPjonlinetime()));
			}
			// The click listeners are rebuilt on each bind so that position refers to the row
			// currently shown. Both parts of the row open the same detail screen with the record,
			// the row, the date and datetype.
			holder.llLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MGCQuyuPeople quyuPeople = mListData.get(position);
					if(quyuPeople!=null){
						Intent information = new Intent(mActivity, MGCPeopleDetailActivity.class);
						information.putExtra("arg1", mgcRenyuan);
						information.putExtra("arg2", quyuPeople);
						information.putExtra("arg3",date);
						information.putExtra("arg4",datetype);
						startActivity(information);
					}
				}
			});
			holder.llOther.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MGCQuyuPeople quyuPeople = mListData.get(position);
					if(quyuPeople!=null){
						Intent information = new Intent(mActivity, MGCPeopleDetailActivity.class);
						information.putExtra("arg1", mgcRenyuan);
						information.putExtra("arg2", quyuPeople);
						information.putExtra("arg3",date);
						information.putExtra("arg4",datetype);
						startActivity(information);
					}
				}
			});

			return convertView;
		}

		/**增加内容调用的方法*/
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			/**重置滚动视图到第一个位置*/
			for (CHScrollViewFragment scrollView : mHScrollViews) {
				scrollView.smoothScrollTo(1, 0);
			}
		}
	}
	
	
	
	private CHScrollViewFragment titleScroll;
	/**
	 * Tapping the header that was sorted last flips isJiangxu; tapping a different header keeps
	 * the current direction. For example, at start isJiangxu is true and lastClick is tvTruename,
	 * so a first tap on it gives "asc" with an up arrow, and a following tap on tvBumen stays
	 * "asc". The old arrow is cleared before the new one is drawn, and the list reloads from page
	 * 1 with the loading dialog.
	 */
	private void clickPaixu(TextView mTextView){
		if(lastClick == mTextView){
			isJiangxu = !isJiangxu;
		}
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if(isJiangxu){
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.jiantou_down, 0);
		}else{
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		currentPage = 1;
		isLoadMore = false;
		isFirstTime = true;
		getRenQuyu(date,searchText,currentPage,ordertype,orderfield);	
	}
	/**
	 * Day picks give year-month-day text and month picks give year-month text; init and initDate
	 * use the server-time format instead.
	 */
	private String date;
	private String searchText = "";
	private String ordertype = "";
	private String orderfield = "";
	private boolean isJiangxu = true;
	private boolean isLoadMore = false;
	/**
	 * When true, the next getRenQuyu shows the loading dialog; getRenQuyu sets it back to false on
	 * every call that gets past the network check.
	 */
	private boolean isFirstTime =true;
	/**
	 * Page sent to the server. It is rolled back by one when a load-more request fails, has no
	 * network, or returns no rows, so the next pull asks for the same page again.
	 */
	private int currentPage = 1;
	
	private TextView tvTruename,tvShouji,tvBumen,tvZhiwu,tvAPPlace,
	tvTimeIn,tvleaveTime,tvInTime,tvTimeBenci,tvIsBenqu,tvOnlineDay,tvOnlineEva;
	private View leaveTime;
	private List<MGCQuyuPeople> quyuPeople = new ArrayList<MGCQuyuPeople>();
	private MGCQuyuPeopleAdapter adapter;
	private NoScrollListView nslQuyuPeople;
	/**
	 * Builds the picker from the year, month and day lists held on MainActivity and preselects the
	 * current indices. It must run before initDate or the date-select tap, both of which use
	 * checkDatePop; datetype is still 1 here, so the picker opens in day mode.
	 */
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mActivity);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays,true);
		if(datetype==1){
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		}else{
			checkDatePop.hiddenThird(true);//月份不显示日选择 
			checkDatePop.setToogleBtn(true);
		}
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Any confirmed pick sets todayTimingSwitch to 2; only initDate sets it back to 1.
				// The value is sent with every request.
				todayTimingSwitch = 2;
				if(pickDatetype==2){
					// Month mode joins the year label and the month label with "-" after stripping
					// "月", so year Y and month "M月" give "Y-M".
					date = MainActivity.years.get(options1)+"-"+MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					tvDate.setText(date);
					datetype = 2;
					currentPage = 1;
					isFirstTime = true;
					isLoadMore = false;
					//网络请求数据
					getRenQuyu(date,searchText,currentPage,ordertype,orderfield);
				}else if(pickDatetype==1){
					// Day mode concatenates "Y年", the month label and the day label, then turns 年
					// and 月 into "-" and drops 日; labels "M月" and "D日" give "Y-M-D".
					String dateRi = MainActivity.years.get(options1)
							+ "年" + MainActivity.yearMonths.get(options1).get(option2)
							+  MainActivity.monthDays.get(options1).get(option2).get(options3);
					date = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
					tvDate.setText(date);
					datetype = 1;
					//网络请求数据
					currentPage = 1;
					isFirstTime = true;
					isLoadMore = false;
					getRenQuyu(date,searchText,currentPage,ordertype,orderfield);
				}
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			
			@Override
			public void onOptionsOpenMonths(boolean b) {
				if(b){
					// The toggle only switches the picker between day and month mode. datetype and
					// the request change only when a date is confirmed in onOptionsSelect.
					pickDatetype = 2;
				}else{
					pickDatetype = 1;
				}
			}
		});
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10005://人员区域列表		
			if(!TextUtils.isEmpty(result.getRows())){
				List<MGCQuyuPeople> list = new ArrayList<MGCQuyuPeople>(JSONArray.parseArray(result.getRows(), MGCQuyuPeople.class));
				if (list!=null&&list.size()>0) {
					setDataDateType(list);
					if(!isLoadMore){
						quyuPeople.clear();
						quyuPeople.addAll(list);
						adapter.notifyDataSetChanged();
					}else{
						quyuPeople.addAll(list);
						adapter.notifyDataSetChanged();
					}
					if (list.size()< 10000) {
						mrlLayout.setLoadMore(false);
					}else{
						mrlLayout.setLoadMore(true);
					}
				}else{
					mrlLayout.setLoadMore(false);
					if(isLoadMore){
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					}else{
						quyuPeople.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			// The chart is reloaded only for page 1 and only while no search is active. The
			// current time in milliseconds is appended to the URL, so each load uses a different
			// URL.
			if(!svSearch.isSeaching() && currentPage == 1){
				String tubiaoUrl = SharePreUser.getInstance().getServerUrl()+"/rest/v1/bususer/userDevideStaPage"
						+"?date="+date+"&apdevideid="+mgcRenyuan.getApdevideid()+"&s="+new Date().getTime();
				loadWebView(tubiaoUrl);
			}
			// Switches the header between day and month columns to match the rows just loaded; the
			// header's leave-time cells follow the same today check as the rows in getView.
			if(datetype == 1){
				llYueLay.setVisibility(View.GONE);
				llRiLay.setVisibility(View.VISIBLE);
				if(!date.equals(sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()))){
					tvleaveTime.setVisibility(View.VISIBLE);
					leaveTime.setVisibility(View.VISIBLE);
				}else{
					tvleaveTime.setVisibility(View.GONE);
					leaveTime.setVisibility(View.GONE);
				}
			}else{
				llYueLay.setVisibility(View.VISIBLE);
				llRiLay.setVisibility(View.GONE);
			}
			// Both indicators are stopped because this method cannot tell whether the result came
			// from a refresh or from load more.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		default:
			break;
		}
	}

	/**
	 * Without a network connection, it stops both indicators, undoes a load-more page increment
	 * and returns without a request. The "type" parameter comes from the datetype field, not from
	 * an argument, and the limit is fixed at 10000, which reqeustSuccess compares against to
	 * decide on load more. The result comes back under task id 10005.
	 */
	private void getRenQuyu(String date,String key,int page,String ordertype,String orderfield) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if(isLoadMore){
				currentPage--;
			}
			return;
		}
		if(isFirstTime){
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("apdevideid", mgcRenyuan.getApdevideid()+""));
		params.add(new BasicNameValuePair("type", datetype+""));
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("limit","10000"));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("ordertype", ordertype));
		params.add(new BasicNameValuePair("orderfield", orderfield));
		params.add(new BasicNameValuePair("todayTimingSwitch", todayTimingSwitch+""));
		mMGCBusiness.getRenQuyu(10005, params, baseHandler);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10005:
			if(isLoadMore){
				currentPage--;
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Set to 1 by init and initDate and to 2 after any picker confirmation; it is sent as
	 * "todayTimingSwitch" with every request.
	 */
	private int todayTimingSwitch = 1;
	/**
	 * Stamps the current datetype on each new row. Rows that are appended later keep the type that
	 * was current when they arrived, and getView chooses each row's columns from that stamp.
	 */
	private void setDataDateType(List<MGCQuyuPeople> mListData){
		for(int i=0;i<mListData.size();i++){
			mListData.get(i).setDateType(datetype);
		}
	}
}
