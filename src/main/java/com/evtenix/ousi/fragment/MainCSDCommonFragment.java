/*
 * Shows per-region counts for a chosen day or month as a sortable list, with a server web page for
 * the same date above it. initViews binds the views, seeds date from the server time and sends the
 * first request. The reply reaches reqeustSuccess under task id 10008, which replaces renQuyuList,
 * re-sorts it by the last chosen column and, when no search is active, loads the web page.
 * Pull-to-refresh, the search screen result, clearing the search and picking a date in the popup
 * all lead to getCSDQuyuList, which reads the shared fields date, datetype and searchText. Tapping
 * a row opens a detail screen with that region, the type and the date.
 */
package com.evtenix.ousi.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.CSDQuyuActivity;
import com.evtenix.ousi.activity.CSDTongjiActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewFragment;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainCSDCommonFragment extends BaseFragment implements
		View.OnClickListener {

	private WebView mWvLoad;
	private MaterialRefreshLayout mrlLayout;
	private NoScrollListView nslCSDQuyu;
	private TextView tvDaoDianNum, tvRenZhengNum, tvKeLiuNum, tvKehuNum,
			tvReDaoDian, tvQuyu, tvDate;
	private ImageView ivDateSelect;
	private RelativeLayout rlTongji;
	private LinearLayout llParent;
	private SearchView svSearch;
	private CSDQuyAdapter adapter;
	private CHScrollViewFragment titleScroll;
	private CSDBusiness mCSDBusiness;

	/**
	 * Same list object the adapter wraps, so it is cleared and refilled in place; assigning a new
	 * list here would leave the adapter showing the old one.
	 */
	private List<CSDQuyu> renQuyuList = new ArrayList<CSDQuyu>();
	/**
	 * True shows the loading dialog on the next request; getCSDQuyuList sets it false, and a new
	 * or cleared search sets it true again, so pull-to-refresh shows no dialog.
	 */
	private boolean isFirstTime = true;
	/**
	 * sortWords holds the field key of the last tapped header; its default guestcount matches
	 * lastClick = tvDaoDianNum in initViews, so the first reply is sorted by that column.
	 * searchText is resent when the date changes.
	 */
	private String sortWords = "guestcount", searchText = "";
	private OptionsPopupWindow checkDatePop;
	/**
	 * Date string sent in both the list request and the web URL: day form from the server time, or
	 * month form from the picker when datetype is 2.
	 */
	private String date;
	private int datetype = 1;// 1表示按天 2表示按月
	private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_caishendao_common,
				null);
		initViews(view);
		initWebview(mWvLoad);
		// 设置Web视图
		mWvLoad.setWebViewClient(wvc);
		return view;
	}

	/***
	 * 加载Web
	 */
	private void loadWebView() {
		// The s parameter is the current time in milliseconds, so each load has a distinct URL;
		// two loads a second apart differ only in s.
		String loadurl = SharePreUser.getInstance().getServerUrl()
				+ "/rest/v1/busguest/guestStaPage?date=" + date + "&s="
				+ new Date().getTime();
		// Called before loadUrl so it takes effect for this load.
		synCookies(mActivity);
		mWvLoad.loadUrl(loadurl);
	}

	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The WebView is shown only once a page has finished loading.
			mWvLoad.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link followed inside the page loads in this same WebView; returning true stops
			// the default handling.
			view.loadUrl(url);
			return true;
		}
	};

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Both refresh animations are stopped on failure, so the pull-to-refresh spinner does not
		// stay on screen.
		mrlLayout.finishRefreshLoadMore();
		mrlLayout.finishRefresh();
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10008:
			String jsonObj = result.getRows();
			// If rows is empty, the previous list stays unchanged and no toast appears; only a
			// parsed but empty array clears it.
			if (!TextUtils.isEmpty(jsonObj)) {
				List<CSDQuyu> list = new ArrayList<CSDQuyu>(
						JSONArray.parseArray(result.getRows(), CSDQuyu.class));
				if (list != null && list.size() > 0) {
					renQuyuList.clear();
					renQuyuList.addAll(list);
					// Re-sorts the fresh rows with lastClick and sortWords, so a refresh keeps the
					// column the user chose.
					clickPaixu(renQuyuList, lastClick, sortWords, adapter);
				} else {
					ToastUtil.showToast("暂无数据");
					renQuyuList.clear();
					adapter.notifyDataSetChanged();
				}
			}
			// While a search is active the web page is not reloaded.
			if (!svSearch.isSeaching()) {
				loadWebView();
			}
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
			break;
		}

	}

	/**
	 * 获取区域列表信息
	 * 
	 * @param searchString
	 */
	private void getCSDQuyuList(String searchString) {
		// Without a network the request is skipped, but both refresh animations are still stopped
		// because this can be called from the refresh listener.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources()
					.getString(R.string.has_no_net));
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
			return;
		}
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;

		// type carries datetype (1 day, 2 month), and key is the search text, empty for no filter.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("type", "" + datetype));
		params.add(new BasicNameValuePair("key", searchString));
		// The reply comes back through baseHandler to reqeustSuccess or reqeustFailure with task
		// id 10008.
		mCSDBusiness.getCSDQuyuList(10008, params,
				baseHandler);
	}

	private void initViews(View view) {
		mWvLoad = (WebView) view.findViewById(R.id.mWvLoad);
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);
		nslCSDQuyu = (NoScrollListView) view.findViewById(R.id.nslCSDQuyu);
		tvDaoDianNum = (TextView) view.findViewById(R.id.tvDaoDianNum);
		tvRenZhengNum = (TextView) view.findViewById(R.id.tvRenZhengNum);
		tvKeLiuNum = (TextView) view.findViewById(R.id.tvKeLiuNum);
		tvKehuNum = (TextView) view.findViewById(R.id.tvKehuNum);
		tvReDaoDian = (TextView) view.findViewById(R.id.tvReDaoDian);
		tvQuyu = (TextView) view.findViewById(R.id.tvQuyu);
		tvDate = (TextView) view.findViewById(R.id.tvDate);
		ivDateSelect = (ImageView) view.findViewById(R.id.ivDateSelect);
		rlTongji = (RelativeLayout) view.findViewById(R.id.rlTongji);
		llParent = (LinearLayout) view.findViewById(R.id.llParent);
		svSearch = (SearchView) view.findViewById(R.id.svSearch);
		titleScroll = (CHScrollViewFragment) view
				.findViewById(R.id.item_scroll_title);
		// The header scroll view joins mHScrollViews, the same list that
		// CSDQuyAdapter.notifyDataSetChanged walks to reset scroll positions.
		mHScrollViews.add(titleScroll);

		tvDaoDianNum.setOnClickListener(this);
		tvQuyu.setOnClickListener(this);
		tvRenZhengNum.setOnClickListener(this);
		tvKeLiuNum.setOnClickListener(this);
		tvKehuNum.setOnClickListener(this);
		tvReDaoDian.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		ivDateSelect.setOnClickListener(this);
		nslCSDQuyu.setFocusable(false);
		// Seeds the sorted-column view that reqeustSuccess uses before any header is tapped.
		lastClick = tvDaoDianNum;
		mrlLayout
				.setMaterialRefreshListener(new MaterialRefreshListener() {
					@Override
					public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
						// A pull-to-refresh drops the search, sets sortByDown to false and resets
						// date to the server's current day before reloading.
						searchText = "";
						sortByDown = false;
						svSearch.setSearchText("");
						date = sdfYearMonthDay.format(SharePreSystem
								.getInstance().getServerTime());
						tvDate.setText(date);
						checkDatePop.setToogleBtn(false);
						getCSDQuyuList("");
					}
				});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				// The search screen is started with request code 2001 and arg1 2001;
				// onActivityResult reads the chosen text back under the same code.
				Intent gotoUserSearch = new Intent(mActivity,
						UserSearchActivity.class);
				gotoUserSearch.putExtra("arg1", 2001);
				startActivityForResult(gotoUserSearch, 2001);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				// Clearing the search shows the loading dialog again and reloads the unfiltered
				// list.
				searchText = "";
				isFirstTime = true;
				svSearch.setSearchText("");
				getCSDQuyuList("");
			}
		});
		adapter = new CSDQuyAdapter(mActivity, renQuyuList);
		nslCSDQuyu.setAdapter(adapter);

		// Order matters: date must be set and mCSDBusiness created before the first getCSDQuyuList
		// call, which reads both. initOptionData builds checkDatePop afterwards, so the refresh
		// listener and the date icon only use it once this method has returned.
		date = sdfYearMonthDay.format(SharePreSystem.getInstance()
				.getServerTime());
		tvDate.setText(date);
		mCSDBusiness = new CSDBusiness(mActivity);
		getCSDQuyuList("");
		initOptionData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvQuyu:
			// isFastClick filters rapid repeat taps; each header stores its key in sortWords
			// before clickPaixu, so later replies are sorted the same way.
			if (!CommonUtils.isFastClick()) {
				sortWords = "apdevidename";
				clickPaixu(renQuyuList, tvQuyu, sortWords, adapter);
			}
			break;
		case R.id.rlTongji:
			if (!CommonUtils.isFastClick()) {
				Intent gotoTongji = new Intent(mActivity,
						CSDTongjiActivity.class);
				startActivity(gotoTongji);
			}
			break;
		case R.id.tvDaoDianNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "guestcount";
				clickPaixu(renQuyuList, tvDaoDianNum, sortWords, adapter);
			}
			break;
		case R.id.tvRenZhengNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "autcount";
				clickPaixu(renQuyuList, tvRenZhengNum, sortWords, adapter);
			}
			break;
		case R.id.tvKeLiuNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "sumcount";
				clickPaixu(renQuyuList, tvKeLiuNum, sortWords, adapter);
			}
			break;
		case R.id.tvKehuNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "cuscount";
				clickPaixu(renQuyuList, tvKehuNum, sortWords, adapter);
			}
			break;
		case R.id.tvReDaoDian:
			if (!CommonUtils.isFastClick()) {
				sortWords = "cfcount";
				clickPaixu(renQuyuList, tvReDaoDian, sortWords, adapter);
			}
			break;
		case R.id.ivDateSelect:
			if (!CommonUtils.isFastClick()) {
				checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result from the search screen applies; the returned text becomes the
		// new filter and the loading dialog is shown again.
		if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			getCSDQuyuList(searchText);
		}
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public CHScrollViewFragment item_scroll_title;
		public LinearLayout llLine, llOther;
		public TextView tvDaoDianNum, tvRenZhengNum, tvKeLiuNum, tvKehuNum,
				tvReDaoDian, tvQuyu;
	}

	/**
	 * Reads mListData directly, so it reflects renQuyuList's in-place changes once
	 * notifyDataSetChanged is called.
	 */
	class CSDQuyAdapter extends BaseAdapter {
		private Context mContext;
		private List<CSDQuyu> mListData;

		public CSDQuyAdapter(Context context, List<CSDQuyu> data) {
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
			// Uses the position as the id, since rows carry no separate id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.csd_item_quyu_list_fragment, null);
				viewHolder.item_scroll_title = (CHScrollViewFragment) convertView
						.findViewById(R.id.item_scroll_title);
				// Runs only when a row is first inflated, not when a recycled view is reused, so
				// each row's scroll view goes to addHViews once.
				addHViews(viewHolder.item_scroll_title, nslCSDQuyu);

				viewHolder.llLine = (LinearLayout) convertView
						.findViewById(R.id.llLine);
				viewHolder.llOther = (LinearLayout) convertView
						.findViewById(R.id.llOther);
				viewHolder.tvQuyu = (TextView) convertView
						.findViewById(R.id.tvQuyu);
				viewHolder.tvDaoDianNum = (TextView) convertView
						.findViewById(R.id.tvDaoDianNum);
				viewHolder.tvRenZhengNum = (TextView) convertView
						.findViewById(R.id.tvRenZhengNum);
				viewHolder.tvKeLiuNum = (TextView) convertView
						.findViewById(R.id.tvKeLiuNum);
				viewHolder.tvKehuNum = (TextView) convertView
						.findViewById(R.id.tvKehuNum);
				viewHolder.tvReDaoDian = (TextView) convertView
						.findViewById(R.id.tvReDaoDian);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CSDQuyu data = mListData.get(position);
			viewHolder.tvQuyu.setText(CommonUtils.IsNullOrNot(data
					.getApdevidename()));
			// Counts become text by appending an empty string; an int passed straight to setText
			// would be taken as a resource id.
			viewHolder.tvDaoDianNum.setText(data.getGuestcount() + "");
			viewHolder.tvRenZhengNum.setText(data.getAutcount() + "");
			viewHolder.tvKeLiuNum.setText(data.getSumcount() + "");
			viewHolder.tvKehuNum.setText(data.getCuscount() + "");
			viewHolder.tvReDaoDian.setText(data.getCfcount() + "");
			// Both row areas open the same detail screen. data is captured per bind, while
			// datetype and date are read from the fragment at tap time, so a date picked later is
			// what gets sent.
			viewHolder.llLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data != null) {
						Intent gotoCSDQuyuList = new Intent(mActivity,
								CSDQuyuActivity.class);
						gotoCSDQuyuList.putExtra("arg1", data);
						gotoCSDQuyuList.putExtra("arg2", datetype);
						gotoCSDQuyuList.putExtra("arg3", date);
						startActivity(gotoCSDQuyuList);
					}
				}
			});
			viewHolder.llOther.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data != null) {
						Intent gotoCSDQuyuList = new Intent(mActivity,
								CSDQuyuActivity.class);
						gotoCSDQuyuList.putExtra("arg1", data);
						gotoCSDQuyuList.putExtra("arg2", datetype);
						gotoCSDQuyuList.putExtra("arg3", date);
						startActivity(gotoCSDQuyuList);
					}
				}
			});
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// After every data change each registered scroll view is moved to x 1, so header and
			// rows share the same horizontal position.
			for (CHScrollViewFragment scrollView : mHScrollViews) {
				scrollView.smoothScrollTo(1, 0);
			}
		}
	}

	/**
	 * 初始化时间弹出框数据
	 */
	private void initOptionData() {
		// Picker columns and the initial selection come from MainActivity's static year, month and
		// day lists and current indexes.
		checkDatePop = new OptionsPopupWindow(mActivity);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths,
				MainActivity.monthDays, true);

		checkDatePop.setSelectOptions(MainActivity.currentYearIndex,
				MainActivity.currentMonthIndex, MainActivity.currentDayIndex);

		checkDatePop
				.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// The mode chosen with the popup's month toggle only becomes datetype
						// here, when a date is confirmed.
						datetype = pickDatetype;
						if (datetype == 2) {
							// Month form is the year, a dash, then the month entry with 月 and 日
							// removed; entries 2020 and 05月 would give 2020-05.
							date = MainActivity.years.get(options1) + "-"
									+ MainActivity.yearMonths.get(options1).get(option2);
							date = date.replace("月", "").replace("日", "");
							tvDate.setText(date);
						} else if (datetype == 1) {
							// Day form turns 月 into a dash and drops 日, so entries 2020, 05月 and
							// 12日 would give 2020-05-12.
							date = MainActivity.years.get(options1) + "-"
									+ MainActivity.yearMonths.get(options1).get(option2)
									+ MainActivity.monthDays.get(options1).get(option2)
											.get(options3);
							date = date.replace("月", "-").replace("日", "");
							tvDate.setText(date);
						}
						// The web page reloads right away with the new date, and the list is
						// requested with the current search text; that reply may load the page
						// again.
						loadWebView();
						getCSDQuyuList(searchText);
					}
				});
		checkDatePop
				.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
					@Override
					public void onOptionsOpenMonths(boolean opened) {
						if (opened) {
							// The popup's month toggle sets the mode that datetype takes when a date
							// is picked; it decides both the date format above and the "type"
							// request parameter.
							pickDatetype = 2;
						} else {
							pickDatetype = 1;
						}
					}
				});
	}

	/**
	 * Both lifecycle overrides only call through to BaseFragment; loading begins in initViews.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
