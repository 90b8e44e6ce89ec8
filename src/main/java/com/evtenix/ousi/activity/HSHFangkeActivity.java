/*
 * Shows a list of visitor records for one day or one month, fetched from the server through
 * HSHBusiness as task 10055 and drawn by the inner FangkeAdapter. Every reload goes through
 * getHSHFangke, which sends the shared query state: date, datetype, search text, page, sort field
 * and sort direction. reqeustSuccess and reqeustFailure turn the reply back into list contents and
 * paging state. The date picker, the search screen, the column headers and pull-to-refresh each
 * change part of that state, reset paging to page 1 and then call getHSHFangke again.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHVisitor;
import com.evtenix.ousi.business.HSHBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The column headers (tvTruename and the rest) act as sort buttons. The header scroller and each
 * row scroller are kept in mHScrollViews, so the adapter can reset them together.
 */
public class HSHFangkeActivity extends CHScrollBaseActivity implements View.OnClickListener {

	private MaterialRefreshLayout mrlLayout;
	private CHScrollViewActivity titleScroll;
	private LinearLayout llParent,llMonthLay,llDayLay;
	private SearchView svSearch;
	private NoScrollListView lvFangkeList;
	private FangkeAdapter adapter;
	private List<HSHVisitor> mFangkeList=new ArrayList<HSHVisitor>();
	private HSHBusiness mHSHBusiness;
	private TextView tvTruename,tvShouji,tvBaifangType,tvShenfen,tvUserPhone,tvWeixin,tvFangwenName,
	 			tvEnterTime,tvBenciTime,tvMonthTotalTime;
	private OptionsPopupWindow checkDatePop;//时间选择器
	private int datetype=1;//1表示按日期查询，2表示按月查询
	private int pickDatetype=1;// 选择器中切换的日/月类型，选定日期后才生效
	private String searchText = "";
	private String ordertype="";
	private String orderfield="";
	/**
	 * Sort direction: true sends "desc", false sends "asc". clickPaixu flips it only when the same
	 * header is clicked twice in a row.
	 */
	private boolean isJiangxu=true;
	/**
	 * True while a request is fetching the next page, so the reply is appended to the list.
	 * Failures and empty replies then also undo the currentPage increment.
	 */
	private boolean isLoadMore = false;
	/**
	 * When true, the next getHSHFangke call shows a loading dialog and then clears the flag.
	 * initDate does not set it, so a pull-to-refresh shows only the refresh layout's own
	 * indicator.
	 */
	private boolean isFirstTime =true;
	/**
	 * The page sent to the server; it is 1-based and is reset to 1 on every new query.
	 */
	private int currentPage = 1;
	/**
	 * Area id passed in through the "arg1" extra. The default -1 makes getHSHFangke send areatype
	 * 0; any other value sends areatype 1.
	 */
	private int apdevideid=-1;
	/**
	 * Query date: year-month-day when datetype is 1, year-month when it is 2.
	 */
	private String date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsh_activity_fangke);
		showHeadRightImage(R.drawable.select_date_icon);
		apdevideid=getIntent().getIntExtra("arg1", -1);
		initViews();
		// The picker must exist before initDate runs, because initDate configures checkDatePop.
		// mHSHBusiness must also exist before initDate starts the first request.
		initOptionData();
		mHSHBusiness=new HSHBusiness(mContext); 
		initDate();
	}
	
	private void initDate() {
		// Day mode uses the server's time from SharePreSystem rather than the device clock, so the
		// default date follows the server.
		date=sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall("访客管理", date);
		currentPage = 1;
		searchText = "";
		orderfield = "";
		ordertype = "";
		svSearch.setSearchText("");
		isLoadMore = false;
		datetype=1;
		pickDatetype=1;
		// datetype has just been set to 1, so this puts the picker back in day mode: day column
		// shown and month toggle off.
		if(datetype==1) {
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		}else {
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true);
		}
		getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
	}

	private void initViews() {
		mrlLayout=(MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more stays off until reqeustSuccess sees a full page of 10000 rows.
		mrlLayout.setLoadMore(false);
		titleScroll=(CHScrollViewActivity) findViewById(R.id.item_scroll_title);
		llParent=(LinearLayout) findViewById(R.id.llParent);
		svSearch=(SearchView) findViewById(R.id.svSearch);
		llMonthLay=(LinearLayout) findViewById(R.id.llMonthLay);
		llDayLay=(LinearLayout) findViewById(R.id.llDayLay);
		lvFangkeList=(NoScrollListView) findViewById(R.id.lvFangkeList);
		lvFangkeList.setFocusable(false);
		tvTruename=(TextView) findViewById(R.id.tvTruename);
		tvShouji=(TextView) findViewById(R.id.tvShouji);
		tvBaifangType=(TextView) findViewById(R.id.tvBaifangType);
		tvShenfen=(TextView) findViewById(R.id.tvShenfen);
		tvUserPhone=(TextView) findViewById(R.id.tvUserPhone);
		tvWeixin=(TextView) findViewById(R.id.tvWeixin);
		tvFangwenName=(TextView) findViewById(R.id.tvFangwenName);
		tvEnterTime=(TextView) findViewById(R.id.tvEnterTime);
		tvBenciTime=(TextView) findViewById(R.id.tvBenciTime);
		tvMonthTotalTime=(TextView) findViewById(R.id.tvMonthTotalTime);
		tvTruename.setOnClickListener(this);
		tvShouji.setOnClickListener(this);
		tvShenfen.setOnClickListener(this);
		tvUserPhone.setOnClickListener(this);
		tvWeixin.setOnClickListener(this);
		tvFangwenName.setOnClickListener(this);
		tvEnterTime.setOnClickListener(this);
		tvBenciTime.setOnClickListener(this);
		tvBaifangType.setOnClickListener(this);
		tvMonthTotalTime.setOnClickListener(this);
		// The name header counts as the current sort column at start, so a first tap on it flips
		// the sort to ascending. A tap on any other header keeps descending.
		lastClick=tvTruename;
		// Adds the header scroller so that FangkeAdapter.notifyDataSetChanged scrolls it together
		// with the row scrollers.
		mHScrollViews.add(titleScroll);
		adapter=new FangkeAdapter(mContext,mFangkeList);
		lvFangkeList.setAdapter(adapter);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				initDate();
			}
			
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// currentPage is raised before the request. The success, failure and no-network
				// paths lower it again when nothing new arrives, so the next attempt asks for the
				// same page.
				isLoadMore = true;
				currentPage += 1;
				getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			
			@Override
			public void toSearch() {
				// Opens the search screen with request code 4003. onActivityResult reads the text
				// it returns from the "arg1" extra.
				Intent in = new Intent(mContext, UserSearchActivity.class);
				in.putExtra("arg1", 4003);
				startActivityForResult(in, 4003);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			
			@Override
			public void clearSearchText() {
				// Clearing the search keeps the current date, sort and area, and reloads page 1
				// without a key.
				searchText = "";
				isFirstTime = true;
				svSearch.setSearchText("");
				currentPage=1;
				isLoadMore = false;
				getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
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
		case R.id.tvShouji:
			// The empty branch drops taps that CommonUtils.isFastClick reports as too quick. Each
			// orderfield value is the server column name sent as the sort field.
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_mactype";
				clickPaixu(tvShouji);
			}
			break;
		case R.id.tvWeixin:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_weixin";
				clickPaixu(tvWeixin);
			}
			break;
		case R.id.tvTruename:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_truename";
				clickPaixu(tvTruename);
			}
			break;
		case R.id.tvUserPhone:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_mobile";
				clickPaixu(tvUserPhone);
			}
			break;
		case R.id.tvShenfen:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_sfz";
				clickPaixu(tvShenfen);
			}
			break;
		case R.id.tvEnterTime:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "lastvisittime";
				clickPaixu(tvEnterTime);
			}
			break;
		case R.id.tvMonthTotalTime:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "monthtotaltime";
				clickPaixu(tvMonthTotalTime);
			}
			break;
		case R.id.tvFangwenName:
			if (CommonUtils.isFastClick()) {
			} else {
				orderfield = "bus_visitor_bfr";
				clickPaixu(tvFangwenName);
			}
			break;
		default:
			break;
		} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only for the search request and a RESULT_OK result. The returned text becomes the
		// key for a fresh page-1 query.
		if (requestCode == 4003 && resultCode == RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage = 1;
			isLoadMore = false;
			getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
		}
	}
	
	private void clickPaixu(TextView mTextView) {
		// Same header tapped again: reverse the direction. New header: keep the current direction.
		// For example, with descending active, tapping tvShouji after tvTruename sorts by
		// bus_visitor_mactype descending.
		if(lastClick==mTextView) {
			isJiangxu=!isJiangxu;
		}
		// Removes the arrow from the previous header before drawing it on the new one, so only one
		// header shows an arrow.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if(isJiangxu) {
			ordertype="desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.jiantou_down, 0);
		}else{
			ordertype="asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.jiantou_up, 0);
		}
		lastClick=mTextView;
		// A new sort replaces the list from page 1 and shows the loading dialog.
		currentPage = 1;
		isLoadMore = false;
		isFirstTime =true;
		getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
	}

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The picker uses the shared year, month and day lists from MainActivity. Its three wheels
		// are addressed by index into those lists.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		if(datetype==1) {
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		}else {
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true);
		}
		// The wheels start at MainActivity's current-date indexes.
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex,
				MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The day/month toggle takes effect only here. Before a date is picked, the query
				// and the row layout still follow the old datetype.
				datetype=pickDatetype;
				if(datetype==2) {
					// Month query: the year entry, a hyphen, and the month entry with its month
					// character removed. This is the year-month form sent as "date".
					date=MainActivity.years.get(options1)+"-"
							+MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					setTitleTextSmall("访客管理", date);
					currentPage=1;
					isFirstTime =true;
					isLoadMore=false;
					getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
				}else if(datetype==1) {
					// Day query: year, year character, month entry and day entry are joined. Then
					// the year and month characters become hyphens and the day character is
					// removed, giving year-month-day.
					String dateRi =MainActivity.years.get(options1) + "年"
							+ MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					date=dateRi.replace("年", "-").replace("月", "-").replace("日", "");
					setTitleTextSmall("访客管理", date);
					currentPage=1;
					isFirstTime =true;
					isLoadMore=false;
					getHSHFangke(date, searchText, currentPage, ordertype, orderfield);
				}
				
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if(checked) {
					// The toggle only switches the picker's mode; datetype takes it, and the list
					// reloads, when a date is picked.
					pickDatetype=2;
				}else {
					pickDatetype=1;
				}
			}
		});
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch(taskId) {
		case 10055:
			// Empty or null rows: an empty load-more is undone with a toast, and any other such
			// reply leaves the list as it was.
			if(!TextUtils.isEmpty(result.getRows())) {
				List<HSHVisitor> list=new ArrayList<HSHVisitor>(JSONArray.parseArray(result.getRows(), HSHVisitor.class));
				// Each row is stamped with the current datetype before it is added, so getView
				// picks the day or month columns row by row.
				if (list != null && list.size() > 0) {
					setDataDateType(list);
					// A fresh query replaces the list; a load-more appends to it.
					if(!isLoadMore) {
						mFangkeList.clear();
						mFangkeList.addAll(list);
						adapter.notifyDataSetChanged();
					}else {
						mFangkeList.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// Load-more is enabled only when the server filled the 10000-row limit sent in
					// getHSHFangke. For example, 10000 rows enables it and 37 rows disables it.
					if(list.size()<10000) {
						mrlLayout.setLoadMore(false);
					}else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// An empty array during load-more means the page does not exist. The page
					// counter goes back so a later load-more asks for the same page again.
					if (isLoadMore) {
						// 增量获取数据
						currentPage -= 1;
						ToastUtil.showToast("没有更多数据了");
					} else {
						// 首次获取数据或搜索数据
						mFangkeList.clear();
						adapter.notifyDataSetChanged();
					}
				}
			} else if (isLoadMore) {
				// 增量获取数据
				currentPage -= 1;
				ToastUtil.showToast("没有更多数据了");
			}
			// The header's day or month columns follow datetype. This keeps the header in step
			// with the rows stamped in setDataDateType.
			if(datetype==1) {
				llMonthLay.setVisibility(View.GONE);
				llDayLay.setVisibility(View.VISIBLE);
			}else {
				llMonthLay.setVisibility(View.VISIBLE);
				llDayLay.setVisibility(View.GONE);
			}
			// Both indicators are stopped whatever kind of request this was.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}

	
	private void setDataDateType(List<HSHVisitor> list) {
		// Datetype is copied into each bean, because the adapter reads the mode from the row
		// rather than from the activity.
		for(int i=0;i<list.size();i++) {
			list.get(i).setDateType(datetype);
		}
	}

	private void getHSHFangke(String date, String key, int page,
			String ordertype, String orderfield) {
		// Without a network, no request is sent and the refresh indicators are stopped. A pending
		// load-more increment is undone, just as on failure.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage -= 1;
			}
			return;
		}
		// The flag is cleared after its first use, so later loads such as pull-to-refresh do not
		// show the dialog.
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("type",datetype+""));//1表示按日期，2表示按月份
		params.add(new BasicNameValuePair("key", key));
		// topareaid is always sent; areatype tells the server whether to use it (1) or show all
		// areas (0).
		params.add(new BasicNameValuePair("topareaid", ""+apdevideid));
		if(apdevideid==-1) {
			params.add(new BasicNameValuePair("areatype", "0"));//如果是全部，传0
		}else {
			params.add(new BasicNameValuePair("areatype", "1"));//传1，区域id传的是topareaid
		}
		// Page size 10000. reqeustSuccess compares the reply length with this same number to
		// decide whether more pages may exist.
		params.add(new BasicNameValuePair("limit", "10000"));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("ordertype", ordertype));
		params.add(new BasicNameValuePair("orderfield",orderfield));
		// Task id 10055 is the case that reqeustSuccess and reqeustFailure handle.
		mHSHBusiness.getHSHFangke(10055, params, baseHandler);
	}
	
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10055:
			// A failed load-more puts the page counter back so it can be retried.
			if (isLoadMore) {
				currentPage -= 1;
			}
			break;
		}
	}
	
	/**
	 * Holds a reference to the activity's mFangkeList rather than a copy. reqeustSuccess changes
	 * that list in place and then calls notifyDataSetChanged.
	 */
	class FangkeAdapter extends BaseAdapter {
		private Context mContext;
		private List<HSHVisitor> mListData;

		public FangkeAdapter(Context context, List<HSHVisitor> mData) {
			mContext = context;
			mListData = mData;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each new row view is inflated once, and its child views are cached in a ViewHolder
			// stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.hsh_item_fangke_list,null);
				holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
				holder.tvTruename=(TextView) convertView.findViewById(R.id.tvTruename);
				holder.tvShouji=(TextView) convertView.findViewById(R.id.tvShouji);
				holder.tvBaifangType=(TextView) convertView.findViewById(R.id.tvBaifangType);
				holder.tvShenfen=(TextView) convertView.findViewById(R.id.tvShenfen);
				holder.tvUserPhone=(TextView) convertView.findViewById(R.id.tvUserPhone);
				holder.tvWeixin=(TextView) convertView.findViewById(R.id.tvWeixin);
				holder.tvEnterTime=(TextView) convertView.findViewById(R.id.tvEnterTime);
				holder.tvBenciTime=(TextView) convertView.findViewById(R.id.tvBenciTime);
				holder.tvMonthTotalTime=(TextView) convertView.findViewById(R.id.tvMonthTotalTime);
				holder.tvFangwenName=(TextView) convertView.findViewById(R.id.tvFangwenName);
				holder.llMonthLay=(LinearLayout) convertView.findViewById(R.id.llMonthLay);
				holder.llDayLay=(LinearLayout) convertView.findViewById(R.id.llDayLay);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row's horizontal scroller, including recycled ones, is passed to addHViews with
			// the list, together with the header scroller in mHScrollViews.
			addHViews(holder.item_scroll_title,lvFangkeList); 
			HSHVisitor data=mListData.get(position);
			holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_truename()));
			holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_mactype()));
			holder.tvUserPhone.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_mobile()));
			holder.tvShenfen.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_sfz()));
			holder.tvWeixin.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_weixin()));
			holder.tvFangwenName.setText(CommonUtils.IsNullOrNot(data.getDorm_visitor_bfr()));
			// A guesttype of 1 shows the staff label; any other value shows the visitor label.
			if(data.getGuesttype()==1) {
				holder.tvBaifangType.setText("职员");
			}else {
				holder.tvBaifangType.setText("访客");
			}
			// Day rows show the start date and the time for this visit; month rows show only the
			// month total from the same onlinetimestr field.
			if(data.getDateType()==1) {//按日期查
				holder.llDayLay.setVisibility(View.VISIBLE);
				holder.llMonthLay.setVisibility(View.GONE);
				// A start time of 0 shows "-" instead of a formatted date.
				if(data.getStarttime()==0) {
					holder.tvEnterTime.setText("-");
				}else {
					holder.tvEnterTime.setText(BaseActivity.sdfYearMonthDay.format(data.getStarttime()));
				}
				holder.tvBenciTime.setText(CommonUtils.IsNullOrNot(data.getOnlinetimestr()));
			}else {
				holder.llDayLay.setVisibility(View.GONE);
				holder.llMonthLay.setVisibility(View.VISIBLE);
				holder.tvMonthTotalTime.setText(CommonUtils.IsNullOrNot(data.getOnlinetimestr()));
			}

			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// After each data change, every registered scroller, header included, is moved to x =
			// 1, so the columns line up again.
			for(CHScrollViewActivity scrollView:mHScrollViews){
				scrollView.smoothScrollTo(1, 0);
			}
		}
	}

	/**
	 * Caches the child views of one list row so that recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {

		public CHScrollViewActivity item_scroll_title;
		public TextView tvTruename,tvShouji,tvBaifangType,tvShenfen,tvUserPhone,tvWeixin,
			tvEnterTime,tvBenciTime,tvFangwenName,tvMonthTotalTime;
		public LinearLayout llMonthLay,llDayLay;
	}
}
