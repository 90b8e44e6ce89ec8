/*
 * Shows a monthly statistics table of people (name, area, department, position, online days,
 * average time), loaded from the server as task 10007 through MGCBusiness. The table can be sorted
 * by column, filtered by a search term returned from UserSearchActivity, and switched to another
 * year-month. Every trigger (pull refresh, header tap, search result, clearing the search, month
 * pick) first resets the shared query fields date, searchText, ordertype, orderfield, currentPage,
 * isLoadMore and isFirstTime, then calls getMGCTongjiByMonth. The reply lands in reqeustSuccess or
 * reqeustFailure, which fill the same tongjiPeople list the adapter renders.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCTongjiPeople;
import com.evtenix.ousi.business.MGCBusiness;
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

public class MGCTongjiActivityOld extends CHScrollBaseActivity implements OnClickListener {
	private MaterialRefreshLayout mrlLayout;
	private LinearLayout llParent;
	private CHScrollViewActivity titleScroll;
	private TextView tvTruename, tvQuyu, tvBumen, tvZhiwu, tvOnlineDay, tvTimeAve;
	private SearchView svSearch;
	private NoScrollListView nslTongjiPeople;
	private MGCTongjiPeopleAdapter adapter;
	private MGCBusiness mMGCBusiness;
	private OptionsPopupWindow checkDatePop;
	/**
	 * The adapter holds this same list instance, so it is only changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing stale rows.
	 */
	private List<MGCTongjiPeople> tongjiPeople = new ArrayList<MGCTongjiPeople>();
	private String searchText = "";
	private String ordertype = "";
	/**
	 * The default sort field belongs to the tvQuyu column, while lastClick starts at tvTruename
	 * with no arrow drawn.
	 */
	private String orderfield = "devidename";
	/**
	 * True means descending. It flips only when the header already in lastClick is tapped again.
	 */
	private boolean isJiangxu = false;
	// MREFRESHLAYOUT加载更多状态，默认为false
	private boolean isLoadMore = false;
	//用于区分是否是第一次加载数据，如果是就显示数据的等待框，如果不是就不显示
	private boolean isFirstTime = true;
	/**
	 * Page numbers start at 1. Load-more increments it, and no-network, failure or an empty
	 * load-more reply steps it back.
	 */
	private int currentPage = 1;
	/**
	 * Set from server time in initDate, or from the picker as the year plus "-" plus the month
	 * text with 月 removed.
	 */
	private String date;
	/**
	 * Header that currently carries the sort arrow.
	 */
	private TextView lastClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_tongji_old);
		showHeadRightImage(R.drawable.select_date_icon);
		initViews();
		initOptionData();
		// Created before initDate because initDate sends the first request; initViews must run
		// first too, since initDate uses svSearch.
		mMGCBusiness = new MGCBusiness(mContext);
		initDate();
	}

	/**
	 * Goes back to the server's current month and clears the search, paging and sort fields.
	 * isFirstTime is not set here, so a pull refresh does not show the loading dialog.
	 */
	private void initDate() {
		date = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall("统计分析", date);
		currentPage = 1;
		searchText = "";
		orderfield = "devidename";
		ordertype = "";
		isLoadMore = false;
		svSearch.setSearchText("");
		getMGCTongjiByMonth(date, searchText, currentPage, ordertype, orderfield);
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more stays off until a reply returns a full page of 10000 rows.
		mrlLayout.setLoadMore(false);
		titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		nslTongjiPeople = (NoScrollListView) findViewById(R.id.nslTongjiPeople);
		nslTongjiPeople.setFocusable(false);
		tvTruename = (TextView) findViewById(R.id.tvTruename);
		tvQuyu = (TextView) findViewById(R.id.tvQuyu);
		tvBumen = (TextView) findViewById(R.id.tvBumen);
		tvZhiwu = (TextView) findViewById(R.id.tvZhiwu);
		tvOnlineDay = (TextView) findViewById(R.id.tvOnlineDay);
		tvTimeAve = (TextView) findViewById(R.id.tvTimeAve);
		tvTruename.setOnClickListener(this);
		tvQuyu.setOnClickListener(this);
		tvBumen.setOnClickListener(this);
		tvZhiwu.setOnClickListener(this);
		tvOnlineDay.setOnClickListener(this);
		tvTimeAve.setOnClickListener(this);
		lastClick = tvTruename;
		// Adds the header scroller to mHScrollViews so the adapter's notifyDataSetChanged also
		// scrolls it back along with the rows.
		mHScrollViews.add(titleScroll);
		adapter = new MGCTongjiPeopleAdapter(mContext, tongjiPeople);
		nslTongjiPeople.setAdapter(adapter);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				initDate();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Flag is set before the page step so reqeustSuccess appends instead of replacing,
				// and error paths know to undo the increment.
				isLoadMore = true;
				currentPage++;
				getMGCTongjiByMonth(date , searchText, currentPage, ordertype, orderfield);
			}
		});

		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

			@Override
			public void toSearch() {// 来自UserSearchActivity页面搜索
				Intent intent = new Intent(mContext, UserSearchActivity.class);
				// Request code 1003 is also sent as the "arg1" extra; onActivityResult reads the
				// returned "arg1" string as the search text.
				intent.putExtra("arg1", 1003);
				startActivityForResult(intent, 1003);
			}
		});

		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				searchText = "";
				isFirstTime = true;
				currentPage = 1;
				isLoadMore = false;
				svSearch.setSearchText("");
				getMGCTongjiByMonth(date, searchText, currentPage, ordertype, orderfield);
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
		// Each header stores its server field name, then clickPaixu picks the direction. Taps that
		// CommonUtils.isFastClick reports are ignored, so a quick double tap does not flip the
		// order twice.
		switch (v.getId()) {
			case R.id.tvQuyu:
				if (!CommonUtils.isFastClick()) {
					orderfield = "devidename";
					clickPaixu(tvQuyu);
				}
				break;
			case R.id.tvTruename:
				if (!CommonUtils.isFastClick()) {
					orderfield = "truename";
					clickPaixu(tvTruename);
				}
				break;
			case R.id.tvBumen:
				if (!CommonUtils.isFastClick()) {
					orderfield = "deptname";
					clickPaixu(tvBumen);
				}
				break;
			case R.id.tvZhiwu:
				if (!CommonUtils.isFastClick()) {
					orderfield = "zhiwu";
					clickPaixu(tvZhiwu);
				}
				break;
			case R.id.tvOnlineDay:
				if (!CommonUtils.isFastClick()) {
					orderfield = "onlineday";
					clickPaixu(tvOnlineDay);
				}
				break;
			case R.id.tvTimeAve:
				if (!CommonUtils.isFastClick()) {
					orderfield = "pingjuntotaltime";
					clickPaixu(tvTimeAve);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is read only on RESULT_OK, so a cancelled search keeps the current filter.
		if (requestCode == 1003) {
			if (resultCode == RESULT_OK) {
				searchText = data.getStringExtra("arg1");
				svSearch.setSearchText(searchText);
				isFirstTime = true;
				currentPage = 1;
				isLoadMore = false;
				getMGCTongjiByMonth(date, searchText, currentPage, ordertype, orderfield);
			}
		}
	}
	
	/**
	 * Worked case: first tap on tvTruename matches the initial lastClick, so isJiangxu goes false
	 * to true, giving "desc" and a down arrow. A next tap on tvBumen does not match, so isJiangxu
	 * stays true and tvBumen also sorts "desc". Switching columns keeps the previous direction.
	 */
	private void clickPaixu(TextView mTextView) {
		if (lastClick == mTextView) {//相等代表点击了同一个表头，我们就给他取反排序
			isJiangxu = !isJiangxu;
		}
		// Clears the old header's arrow before drawing the new one. When the same header is
		// tapped, this clears and redraws on the same view.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (isJiangxu) {
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		}else {
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		currentPage = 1;
		isLoadMore = false;
		isFirstTime = true;
		getMGCTongjiByMonth(date, searchText, currentPage, ordertype, orderfield);
	}

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.hiddenAnyueBtn(true);
		// Picker options come from MainActivity's static lists; yearMonths holds one month list
		// per entry of years.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, false);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);
		//选择年月后重新加载数据
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// option2 indexes the month list of the chosen year options1; options3 is unused.
				date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
				setTitleTextSmall("统计分析", date);
				currentPage = 1;
				isFirstTime = true;
				isLoadMore = false;
				getMGCTongjiByMonth(date, searchText, currentPage, ordertype, orderfield);
			}
		});
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
			// Same task id that getMGCTongjiByMonth passes to MGCBusiness.
			case 10007:
				// When rows is empty on a fresh query the table is emptied; on load-more the list
				// is left as it was and only the refresh indicators are closed below.
				if (!TextUtils.isEmpty(result.getRows())) {
					List<MGCTongjiPeople> list = new ArrayList<MGCTongjiPeople>(JSONArray.parseArray(result.getRows(), MGCTongjiPeople.class));
					if (list != null && list.size() > 0) {
						if (!isLoadMore) {
							tongjiPeople.clear();
							tongjiPeople.addAll(list);
							adapter.notifyDataSetChanged();
						}else {
							tongjiPeople.addAll(list);
							adapter.notifyDataSetChanged();
						}					
						// 10000 matches the "limit" parameter. A full page means more rows may
						// exist, so load-more is turned on; 9999 rows means this was the last page
						// and it is turned off.
						if (list.size() < 10000) {
							mrlLayout.setLoadMore(false);
						}else {
							mrlLayout.setLoadMore(true);
						}
					}else {
						mrlLayout.setLoadMore(false);
						if (isLoadMore) {
							// Steps back so the next load-more asks for the same page again
							// instead of skipping one.
							currentPage--;
							ToastUtil.showToast("没有更多数据了");
						}else {
							tongjiPeople.clear();
							adapter.notifyDataSetChanged();
						}
					}
				} else if (!isLoadMore) {
					tongjiPeople.clear();
					adapter.notifyDataSetChanged();
				}
				// Both indicators are closed whatever the reply held, since either a refresh or a
				// load-more may be in progress.
				mrlLayout.finishRefresh();
				mrlLayout.finishRefreshLoadMore();
				break;
		}
	}

	private void getMGCTongjiByMonth(String date, String word, int page, String orderType, String orderField) {
		// Without network no request is sent. The indicators are closed and a load-more page
		// increment is undone; isFirstTime is left as it was, so the next attempt still shows the
		// loading dialog.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore)
				currentPage--;
			return;
		}

		// Dialog appears only for the first load and for loads reset by search, sort or month
		// changes; later refreshes show only the pull indicator.
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("word", word));
		// Page size is fixed at 10000 and must stay equal to the full-page check in
		// reqeustSuccess.
		params.add(new BasicNameValuePair("limit", "10000"));
		params.add(new BasicNameValuePair("page", page + ""));
		params.add(new BasicNameValuePair("orderType", orderType));
		params.add(new BasicNameValuePair("orderField", orderField));
		mMGCBusiness.getMGCTongjiByMonth(10007, params, baseHandler);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Indicators are closed for any failed task; only task 10007 rolls back the load-more
		// page.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
			case 10007:
				if (isLoadMore)
					currentPage--;
				break;
		}
	}

	/**
	 * Caches a row's views in the convertView tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public CHScrollViewActivity item_scroll_title;
		public TextView tvTruename, tvQuyu, tvBumen, tvZhiwu, tvOnlineDay, tvTimeAve;
		public LinearLayout llOther;
	}

	/**
	 * Reads the activity's tongjiPeople list directly, so the activity's clear and addAll calls
	 * followed by notifyDataSetChanged are what refresh it.
	 */
	class MGCTongjiPeopleAdapter extends BaseAdapter {
		private Context mContext;
		private List<MGCTongjiPeople> mListData;

		public MGCTongjiPeopleAdapter(Context context, List<MGCTongjiPeople> data) {
			mContext = context;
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
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_tongji_people_list, null);
				holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
				holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
				holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
				holder.tvBumen = (TextView) convertView.findViewById(R.id.tvBumen);
				holder.tvZhiwu = (TextView) convertView.findViewById(R.id.tvZhiwu);
				holder.tvOnlineDay = (TextView) convertView.findViewById(R.id.tvOnlineDay);
				holder.tvTimeAve = (TextView) convertView.findViewById(R.id.tvTimeAve);
				holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Runs on every bind, recycled rows included, handing the row's horizontal scroller to
			// the base class's addHViews together with the list.
			addHViews(holder.item_scroll_title, nslTongjiPeople);
			MGCTongjiPeople data = mListData.get(position);
			holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getTruename()));
			holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getDevidename()));
			holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDeptname()));
			holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
			// onlineday is joined with an empty string so a non-text value becomes text before
			// IsNullOrNot.
			holder.tvOnlineDay.setText(CommonUtils.IsNullOrNot(data.getOnlineday() + ""));
			holder.tvTimeAve.setText(CommonUtils.IsNullOrNot(data.getPingjuntotaltime()));
			// Listeners are replaced on each bind so the captured position matches the row now
			// shown. The name cell and llOther open the same detail screen.
			holder.tvTruename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MGCTongjiPeople people = mListData.get(position);
					if (people != null) {
						Intent intent = new Intent(mContext, MGCTongjiPeopleMonthActivity.class);
						intent.putExtra("arg1", people.getMac());
						// Sends the activity's date at tap time, so after a month change the
						// detail screen shows the newly picked month.
						intent.putExtra("arg2", date);
						intent.putExtra("arg3", people.getTruename());
						startActivity(intent);
					}
				}
			});
			holder.llOther.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MGCTongjiPeople people = mListData.get(position);
					if (people != null) {
						Intent intent = new Intent(mContext, MGCTongjiPeopleMonthActivity.class);
						intent.putExtra("arg1", people.getMac());
						intent.putExtra("arg2", date);
						intent.putExtra("arg3", people.getTruename());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// 初始化titlescrollview的状态
			for (CHScrollViewActivity scrollView : mHScrollViews) {
				// 将水平滑动设置成一样
				scrollView.smoothScrollTo(1, 0);
			}
		}
	}

}
