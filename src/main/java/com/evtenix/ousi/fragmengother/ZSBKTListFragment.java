/*
 * Shows a server-fetched device list that the user can filter with four status radio buttons, sort
 * by tapping column headers, narrow with a search term from a separate search activity, and reload
 * by pulling to refresh, with a chart page in a WebView above it. Each trigger first resets shared
 * state (currentPage, isLoadMore, needLoading, sort fields). It then calls getKTDataListAll, which
 * builds the request from that state plus the checked radio button and sends task 10032. The reply
 * comes back through reqeustSuccess or reqeustFailure, which fill or roll back the list and stop
 * the refresh animations. The chart reloads only on the first successful reply after init, a
 * refresh or a date change, gated by needLoadWeb.
 */
package com.evtenix.ousi.fragmengother;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.activity.ZSBKTDetailActivity;
import com.evtenix.ousi.adapter.ZSBKTListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKongtiaoNew;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as click listener for the four status buttons and the three sort headers; list item
 * clicks reach the anonymous listener set later in initViews, which replaces this fragment as the
 * list's item listener because it is set afterwards.
 */
public class ZSBKTListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private MaterialRefreshLayout mrlLayout;
	private WebView mWvLoad; // 展示折线图视图
	private ZSBBusiness mZSBBusiness;

	private TextView tvType, tvTypeNum;
	private SearchView svSearch; // 搜索框
	private RadioButton rbAllDevice, rbConnDevice, rbCloseDevice, rbDisconnDevice; // 全部、连通、关闭、失联
	private TextView tvAllName, tvAllStatus, tvAllTotal, tvAllDayNum,tvAllPlace;
	private NoScrollListView nslAllList; // 设备列表

	private ZSBKTListAdapter allAdapter;
	/**
	 * Backing list shared with allAdapter; it is only mutated in place (clear/addAll), so the
	 * adapter sees changes after notifyDataSetChanged, and assigning a new list would detach it
	 * from the adapter.
	 */
	private List<ZSBKongtiaoNew> ktDataList = new ArrayList<ZSBKongtiaoNew>();

	/**
	 * True only while a load-more page is pending; reqeustSuccess appends instead of replacing,
	 * and failure, no network or an empty page undo the currentPage increment.
	 */
	private boolean isLoadMore = false;
	/**
	 * Cleared by getKTDataListAll after showing the dialog, so pull-to-refresh and load-more,
	 * which never set it, run without a dialog.
	 */
	private boolean needLoading = true; // 初始化或搜索时需要加载框
	/**
	 * Set by refresh and changeDate, consumed by the next successful list reply.
	 */
	private boolean needLoadWeb = true;
	private int currentPage = 1; // 当前页
	private String searchText = ""; // 搜索内容
	/**
	 * Only 1 or 2: changeDate maps anything but 2 to 1; 2 swaps the total column for the day-count
	 * column.
	 */
	private int datetype = 1;

	private String ordertype = "desc";
	/**
	 * Kept in step with ordertype: true means "desc", false means "asc".
	 */
	private boolean isJiangxu = true;
	private String orderfield = "devicename"; // 排序字段：devicename、place、isonline
	/**
	 * Server date formatted by sdfYearMonthDay; sent as the "date" parameter, put in the chart URL
	 * and passed to the detail screen.
	 */
	public String dataDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zsb_kongtiao_list_fragment, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		// Load-more stays off until a reply returns a full page.
		mrlLayout.setLoadMore(false);
		mWvLoad = (WebView) view.findViewById(R.id.mWvLoad);

		tvType = (TextView) view.findViewById(R.id.tvType);
		tvTypeNum = (TextView) view.findViewById(R.id.tvTypeNum);

		svSearch = (SearchView) view.findViewById(R.id.svSearch);

		rbAllDevice = (RadioButton) view.findViewById(R.id.rbAllDevice);
		rbConnDevice = (RadioButton) view.findViewById(R.id.rbConnDevice);
		rbCloseDevice = (RadioButton) view.findViewById(R.id.rbCloseDevice);
		rbDisconnDevice = (RadioButton) view.findViewById(R.id.rbDisconnDevice);

		tvAllName = (TextView) view.findViewById(R.id.tvAllName);
		tvAllPlace = (TextView) view.findViewById(R.id.tvAllPlace);
		tvAllStatus = (TextView) view.findViewById(R.id.tvAllStatus);
		tvAllTotal = (TextView) view.findViewById(R.id.tvAllTotal);
		tvAllDayNum = (TextView) view.findViewById(R.id.tvAllDayNum);
		// Starts on the name header to match the default orderfield "devicename".
		lastClick = tvAllName;
		nslAllList = (NoScrollListView) view.findViewById(R.id.nslAllList);
		nslAllList.setOnItemClickListener(this);

		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		rbAllDevice.setOnClickListener(this);
		rbConnDevice.setOnClickListener(this);
		rbCloseDevice.setOnClickListener(this);
		rbDisconnDevice.setOnClickListener(this);

		tvAllName.setOnClickListener(this);
		tvAllPlace.setOnClickListener(this);
		tvAllStatus.setOnClickListener(this);

		// Refresh restores every default: server date, type 1, page 1, empty search, name
		// descending with its down arrow, then tells the host the reset date and type so its own
		// selectors match.
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {// 刷新
					@Override
					public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
						dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
						datetype = 1;
						currentPage = 1;
						searchText = "";
						svSearch.setSearchText(searchText);
						ordertype = "desc";
						orderfield = "devicename";
						isJiangxu = true;
						lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						tvAllName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
						lastClick = tvAllName;
						isLoadMore = false;
						needLoadWeb = true;
						if (reflashListener != null) {
							reflashListener.initDateAndType(dataDate, datetype);
						}
						getKTDataListAll(searchText, currentPage, ordertype, orderfield);
					}

					@Override
					public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
						// The page is advanced before the request; the failure, no-network and
						// empty-page paths decrement it again so a retry asks for the same page.
						isLoadMore = true;
						currentPage++;
						getKTDataListAll(searchText, currentPage, ordertype, orderfield);
					}

				});

		// The search term comes back through onActivityResult under request code 3003.
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent search = new Intent(mActivity, UserSearchActivity.class);
				search.putExtra("arg1", 3003);
				startActivityForResult(search, 3003);
			}
		});

		// Clearing the term keeps the current sort and status filter.
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				searchText = "";
				svSearch.setSearchText(searchText);
				currentPage = 1;
				needLoading = true;
				isLoadMore = false;
				getKTDataListAll(searchText, currentPage, ordertype, orderfield);
			}
		});

		nslAllList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ZSBKongtiaoNew ztData = (ZSBKongtiaoNew) allAdapter.getItem(position);
				if (ztData != null) {
					Intent intent = new Intent(mActivity, ZSBKTDetailActivity.class);
					// The id string must parse as an int; Integer.parseInt throws
					// NumberFormatException otherwise.
					intent.putExtra("arg1", Integer.parseInt(ztData.getAircondition_id()));
					intent.putExtra("arg3", dataDate);
					intent.putExtra("arg4", datetype);
					startActivity(intent);
				}
			}
		});

		// The adapter and business object must exist before the first request: the request uses
		// mZSBBusiness and the reply uses allAdapter.
		allAdapter = new ZSBKTListAdapter(mActivity, ktDataList);

		nslAllList.setAdapter(allAdapter);
		mZSBBusiness = new ZSBBusiness(mActivity);
		// dataDate must be set before the first request because it is sent as a parameter.
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		getKTDataListAll(searchText, currentPage, ordertype, orderfield); // 初始化就自动加载

	}

	// 图表
	private void loadWebView() {
		synCookies(mActivity);
		// The current millisecond time goes in "s", so each load uses a distinct URL.
		String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/kongtiao/powerpage?date="
				+ dataDate + "&s=" + new Date().getTime();
		mWvLoad.loadUrl(tubiaoUrl);

	}

	/**
	 * 日期或日期类型变化时更新列表数据
	 * 
	 * @param date
	 * @param type
	 */
	public void changeDate(String date, int type) {
		// Requests only on a real change. Example: datetype 1, changeDate(sameDate, 3) differs in
		// type, stores 1 again and still refetches and reloads the chart.
		if (!date.equals(dataDate) || type != datetype) {
			if (type == 2) {
				datetype = 2;
			} else {
				datetype = 1;
			}
			dataDate = date;
			currentPage = 1;
			needLoading = true;
			isLoadMore = false;
			needLoadWeb = true;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
		}
	}

	// 折线图
	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Shows the chart once any page in it finishes loading.
			mWvLoad.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL itself and returning true keeps link navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 全部 */
		case R.id.rbAllDevice:
			// Each status button empties the list and shows "0台" at once; the filter is not stored
			// but read from whichever button is checked when the request is built.
			tvType.setText("设备共：");
			tvTypeNum.setText("0台");
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
			break;
		/* 失联 */
		case R.id.rbDisconnDevice:
			tvType.setText("失联共：");
			tvTypeNum.setText("0台");
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
			break;
		/** 连通 */
		case R.id.rbConnDevice:
			tvType.setText("连通共：");
			tvTypeNum.setText("0台");
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
			break;
		/* 关闭 */
		case R.id.rbCloseDevice:
			tvType.setText("关闭共：");
			tvTypeNum.setText("0台");
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
			break;
		// 名称
		case R.id.tvAllName:
			// Rapid repeat taps are ignored; orderfield must be set before clickPaixu, which sends
			// it.
			if (!CommonUtils.isFastClick()) {
				orderfield = "devicename";
				clickPaixu(tvAllName);
			}
			break;
		// 安装位置
		case R.id.tvAllPlace:
			if (!CommonUtils.isFastClick()) {
				orderfield = "place";
				clickPaixu(tvAllPlace);
			}
			break;
		 // 状态
		case R.id.tvAllStatus:
			if (!CommonUtils.isFastClick()) {
				orderfield = "isonline";
				clickPaixu(tvAllStatus);
			}
			break;

		}
	}

	/**
	 * Tapping the active header flips direction; tapping another keeps it. Example: name
	 * descending, tap name gives ascending with an up arrow; then tapping place stays ascending
	 * and moves the up arrow to place.
	 */
	private void clickPaixu(TextView mTextView) {
		if (lastClick == mTextView) {
			isJiangxu = !isJiangxu;
		}
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (isJiangxu) {
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		} else {
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		currentPage = 1;
		needLoading = true;
		isLoadMore = false;
		getKTDataListAll(searchText, currentPage, ordertype, orderfield);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		/** 空调设备列表 */
		case 10032:
			// The count label comes from the total records field, not from the number of rows
			// received.
			tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台");
			// An empty rows string leaves the list untouched, with no toast.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<ZSBKongtiaoNew> mKongtiao = new ArrayList<ZSBKongtiaoNew>(
						JSONArray.parseArray(result.getRows(), ZSBKongtiaoNew.class));
				if (mKongtiao != null && mKongtiao.size() > 0) {
					setDataDateType(mKongtiao);
					if (!isLoadMore) {
						ktDataList.clear();
						ktDataList.addAll(mKongtiao);
						allAdapter.notifyDataSetChanged();
					} else {
						ktDataList.addAll(mKongtiao);
						allAdapter.notifyDataSetChanged();
					}
					// 10000 equals the "limit" sent; only a full page enables load-more. Example:
					// 350 rows disables it.
					if (mKongtiao.size() < 10000) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// An empty page during load-more undoes the increment; otherwise the list is
					// emptied.
					if (isLoadMore) {
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					} else {
						ToastUtil.showToast("无数据");
						ktDataList.clear();
						allAdapter.notifyDataSetChanged();
					}
				}
			}
			// 按日期类型切换总计列与天数列
			if (datetype == 2) {
				tvAllTotal.setVisibility(View.GONE);
				tvAllDayNum.setVisibility(View.VISIBLE);
			} else {
				tvAllTotal.setVisibility(View.VISIBLE);
				tvAllDayNum.setVisibility(View.GONE);
			}

			// Chart loading waits for list data so it uses the same dataDate.
			if (needLoadWeb) {
				loadWebView();
				needLoadWeb = false;
			}
			// Both animations are stopped because either gesture may have started this request.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;

		default:
			break;
		}

	}

	private void setDataDateType(List<ZSBKongtiaoNew> mKongtiao) {
		for (int i = 0; i < mKongtiao.size(); i++) {

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the search activity's OK result changes the term; a cancel keeps the previous
		// search.
		if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			currentPage = 1;
			needLoading = true;
			isLoadMore = false;
			getKTDataListAll(searchText, currentPage, ordertype, orderfield);
		}
	}

	/** 空调设备列表 */
	private void getKTDataListAll(String key, int page, String ordertype, String orderfield) {
		// Offline, no request is sent: the animations stop and a pending load-more page is given
		// back.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage--;
			}
		} else {
			if (needLoading) {
				showLoading("加载中...");
			}
			// Cleared whether or not the dialog was shown.
			needLoading = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", key));
			
			// Must stay equal to the full-page threshold in reqeustSuccess.
			params.add(new BasicNameValuePair("limit", "" + 10000));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("orderfield", orderfield));
			params.add(new BasicNameValuePair("ordertype", ordertype));
			params.add(new BasicNameValuePair("date", dataDate));
			// 日期类型
			params.add(new BasicNameValuePair("type", "" + datetype));
			/** 在线以及关闭状态为""、link、close、unlink */
			if (rbAllDevice.isChecked()) {
				params.add(new BasicNameValuePair("status", ""));
			} else if (rbConnDevice.isChecked()) {
				params.add(new BasicNameValuePair("status", "link"));
			} else if (rbCloseDevice.isChecked()) {
				params.add(new BasicNameValuePair("status", "close"));
			} else { // 失联
				params.add(new BasicNameValuePair("status", "unlink"));
			}
			// Task id 10032 routes the reply to the matching case in reqeustSuccess or
			// reqeustFailure.
			mZSBBusiness.getKTDataListAll(10032, params, baseHandler);
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10032:
			if (isLoadMore) {
				currentPage--;
			}
			break;

		default:
			break;
		}
	}

	public void setOnReflashListener(OnReflashListener reflashListener) {
		this.reflashListener = reflashListener;
	}

	/**
	 * May be null; onRefresh checks before calling it.
	 */
	private OnReflashListener reflashListener;

	/**
	 * Called only from pull-to-refresh, with the reset date and type 1.
	 */
	public interface OnReflashListener { // 刷新时回传日期和日期类型
		void initDateAndType(String dataDate, int type);
	}
}
