/*
 * Shows a list of per-area counts fetched from the server, with a WebView above it that loads a
 * statistics page for the chosen date. getQuyuData requests the list under task id 10003.
 * reqeustSuccess then replaces renQuyuList with the rows, re-applies the current column choice
 * through clickPaixu, and reloads the WebView unless a search is active. Pull-to-refresh, clearing
 * the search and the search activity's result all lead back to getQuyuData. A picked date only
 * changes date and datetype and reloads the WebView, not the list.
 */
package com.evtenix.ousi.fragment;

import android.annotation.SuppressLint;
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
import com.evtenix.ousi.activity.MGCFangkeActivity;
import com.evtenix.ousi.activity.MGCPaiBangActivity;
import com.evtenix.ousi.activity.MGCQuyuActivity;
import com.evtenix.ousi.activity.MGCTongjiActivity;
import com.evtenix.ousi.activity.MGCTubiaoActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.adapter.MGCQuyuListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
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

public class MainMGCCommonFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout llParent;

	private RelativeLayout rlTongji, rlTubiao, rlFangke, rlPaibang;

	private ImageView ivDateSelect;

	private TextView tvFeiBenqu, tvOnline, tvTotalNum, tvQuyu, tvDate;

	private NoScrollListView nslRenyuan;

	private List<MGCRenQuyu> renQuyuList = new ArrayList<>();

	private MGCQuyuListAdapter adapter;

	private MGCBusiness mMGCBusiness;

	/**
	 * Controls whether getQuyuData shows the loading dialog. It starts true and is set true again
	 * when a search is set or cleared, so a pull-to-refresh shows only the pull indicator.
	 */
	private boolean isFirstTime = true;

	/**
	 * sortWords is the column key handed to clickPaixu. It starts at "onlinecount" to match
	 * lastClick being tvOnline, so the first response is ordered by that column. searchText holds
	 * the area-name filter, and "" means no filter.
	 */
	private String sortWords = "onlinecount", searchText = "";
	private MaterialRefreshLayout mrlLayout;

	private SearchView svSearch;

	private OptionsPopupWindow checkDatePop;
	private WebView mWvLoad;

	/**
	 * Either year-month-day or year-month, depending on datetype. It is sent to the statistics
	 * page and passed on to the area detail screen.
	 */
	private String date; // 日期

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_menggongchang_common, null);
		initViews(view);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		return view;
	}

	WebViewClient wvc = new WebViewClient() {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		};

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		};

		// Returning true after loadUrl keeps every link the page follows inside this WebView
		// instead of handing it to another app.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		};
	};

	/**
	 * 加载webview
	 */
	private void loadWebView() {
		// The s parameter is the current time in milliseconds, so each load has a different URL
		// and a cached copy of the page is not reused.
		String tubiaoUrl = SharePreUser.getInstance().getServerUrl()
				+ "/rest/v1/bususer/userStaPage?date=" + date + "&s=" + new Date().getTime();
		// synCookies runs before loadUrl so that whatever it sets up applies to this request.
		synCookies(mActivity);
		mWvLoad.loadUrl(tubiaoUrl);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// 10003 is the task id that getQuyuData passes to MGCBusiness, so only the area-list
		// response is handled here.
		case 10003:
			if (!TextUtils.isEmpty(result.getRows())) {
				List<MGCRenQuyu> list = new ArrayList<MGCRenQuyu>(JSONArray.parseArray(result.getRows(), MGCRenQuyu.class));
				if (list != null && list.size() > 0) {
					renQuyuList.clear();
					renQuyuList.addAll(list);
					// The new rows are passed with the header tapped last and its sortWords key,
					// so a reload keeps the column the user chose.
					clickPaixu(renQuyuList, lastClick, sortWords, adapter);
				} else {
					ToastUtil.showToast("暂无数据");
					renQuyuList.clear();
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.showToast("暂无数据");
				renQuyuList.clear();
				adapter.notifyDataSetChanged();
			}
			// 非搜索状态下才加载 webview
			if(!svSearch.isSeaching()) {
				loadWebView();
			}
			// Both refresh indicators are finished on every outcome, empty data included, so the
			// pull spinner never stays visible.
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefreshLoadMore();
		mrlLayout.finishRefresh();
	}

	private void initViews(View view) {
		mWvLoad = (WebView) view.findViewById(R.id.wvLoad);
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		// The list always arrives in one response, so only pull-down refresh is enabled.
		mrlLayout.setLoadMore(false);
		tvFeiBenqu = (TextView) view.findViewById(R.id.tvFeiBenqu);
		tvOnline = (TextView) view.findViewById(R.id.tvOnline);
		tvTotalNum = (TextView) view.findViewById(R.id.tvTotalNum);
		tvQuyu = (TextView) view.findViewById(R.id.tvQuyu);
		tvDate = (TextView) view.findViewById(R.id.tvDate);
		ivDateSelect = (ImageView) view.findViewById(R.id.ivDateSelect);

		rlTongji = (RelativeLayout) view.findViewById(R.id.rlTongji);
		rlTubiao = (RelativeLayout) view.findViewById(R.id.rlTubiao);
		rlFangke = (RelativeLayout) view.findViewById(R.id.rlFangke);
		rlPaibang = (RelativeLayout) view.findViewById(R.id.rlPaibang);

		nslRenyuan = (NoScrollListView) view.findViewById(R.id.nslRenyuan);
		// Keeping the non-scrolling list unfocusable stops it from taking focus when it fills.
		nslRenyuan.setFocusable(false);

		llParent = (LinearLayout) view.findViewById(R.id.llParent);

		svSearch = (SearchView) view.findViewById(R.id.svSearch);

		tvFeiBenqu.setOnClickListener(this);
		tvQuyu.setOnClickListener(this);
		tvTotalNum.setOnClickListener(this);
		tvOnline.setOnClickListener(this);

		rlTubiao.setOnClickListener(this);
		rlFangke.setOnClickListener(this);
		rlPaibang.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		ivDateSelect.setOnClickListener(this);

		// Must agree with the initial sortWords value, because reqeustSuccess reuses both.
		lastClick = tvOnline;

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// A refresh resets the search text and the date to the server's current day. It
				// requests the unfiltered list, so the success handler also reloads the WebView.
				sortByDown = false;
				searchText = "";
				svSearch.setSearchText("");
				date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()); // 设置默认当天日期显示
				tvDate.setText(date);
				// 日期选择切回按日
				checkDatePop.setToogleBtn(false);
				getQuyuData("");
			}
		});

		nslRenyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes renQuyuList directly, so the adapter must show that list
				// unsorted by any other copy, in the same order.
				MGCRenQuyu data = renQuyuList.get(position);
				Intent intent = new Intent(mActivity, MGCQuyuActivity.class);
				intent.putExtra("arg1", data);
				// The detail screen gets the same day or month mode and date as the chart, so both
				// describe the same period.
				intent.putExtra("arg2", datetype);
				intent.putExtra("arg3", date);
				startActivity(intent);
			}
		});

		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

			@Override
			public void toSearch() {
				Intent intent = new Intent(mActivity, UserSearchActivity.class);
				// Request code 1001 is the one onActivityResult checks for before it reads the
				// chosen search text.
				intent.putExtra("arg1", 1001);
				startActivityForResult(intent, 1001);
			}
		});

		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {

			@Override
			public void clearSearchText() {
				// Clearing the search brings back the loading dialog and reloads the full list,
				// which also reloads the WebView.
				isFirstTime = true;
				searchText = "";
				svSearch.setSearchText("");
				getQuyuData("");
			}
		});

		// The adapter is built on renQuyuList itself, so reqeustSuccess changes that list in place
		// with clear and addAll rather than assigning a new one.
		adapter = new MGCQuyuListAdapter(mActivity, renQuyuList);
		nslRenyuan.setAdapter(adapter);
		// 设置默认当天日期显示
		date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		tvDate.setText(date);

		mMGCBusiness = new MGCBusiness(mActivity);

		// The first request goes out before initOptionData builds checkDatePop, and only the
		// refresh listener uses the popup.
		getQuyuData("");
		initOptionData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvFeiBenqu:
			// Every branch is guarded by isFastClick, so a quick double tap does not sort twice or
			// open two screens.
			if (!CommonUtils.isFastClick()) {
				sortWords = "othercount";
				clickPaixu(renQuyuList, tvFeiBenqu, sortWords, adapter);
			}
			break;
		case R.id.tvOnline:
			if (!CommonUtils.isFastClick()) {
				sortWords = "onlinecount";
				clickPaixu(renQuyuList, tvOnline, sortWords, adapter);
			}
			break;
		case R.id.tvTotalNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "sumcount";
				clickPaixu(renQuyuList, tvTotalNum, sortWords, adapter);
			}
			break;
		case R.id.tvQuyu:
			if (!CommonUtils.isFastClick()) {
				sortWords = "apdevidename";
				clickPaixu(renQuyuList, tvQuyu, sortWords, adapter);
			}
			break;
		case R.id.rlTubiao:
			if (!CommonUtils.isFastClick()) {
				// Nothing opens when the list is empty. With 6 areas, size is 4 and str gets four
				// "&apdevideids=" parts, and with 2 areas it gets two, in current list order.
				if(renQuyuList != null && renQuyuList.size() > 0) {
					String str="";
					int size = 0;
					
					// 最多取前 4 个区域
					if(renQuyuList.size() > 4) {
						size = 4;
					} else {
						size = renQuyuList.size();
					}
					
					for(int x = 0; x < size; x++) {
						str += "&" + "apdevideids=" + renQuyuList.get(x).getApdevideid();
					}
					startActivity(new Intent(mActivity, MGCTubiaoActivity.class).putExtra("arg1", str));
				}
			}
			break;
		case R.id.rlFangke:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mActivity, MGCFangkeActivity.class).putExtra("arg1",
						2));
			}
			break;
		case R.id.rlPaibang:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mActivity, MGCPaiBangActivity.class).putExtra("arg1",
						-1));
			}
			break;
		case R.id.rlTongji:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mActivity, MGCTongjiActivity.class));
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
		// data is read only when the result is OK, because a cancelled search may return no
		// Intent.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			getQuyuData(searchText);
		}
	}

	private void getQuyuData(String searchString) {
		// Without a network the refresh indicators are still finished, just as in the response
		// handlers, so the pull spinner does not hang.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
		} else {
			// isFirstTime is cleared on every request, whether or not the dialog was shown, so
			// later refreshes skip it.
			if (isFirstTime) {
				showLoading("加载中...");
			}
			isFirstTime = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// An empty devidename asks for all areas, and otherwise it is the name chosen in the
			// search screen.
			params.add(new BasicNameValuePair("devidename", searchString));
			mMGCBusiness.getQuyuData(10003, params, baseHandler);
		}
	}

	/**
	 * 1 means day and 2 means month. It takes the popup's day/month toggle when a date is picked.
	 */
	private int datetype = 1;// 传参类型
	private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mActivity);
		// The popup uses the year, month and day lists and the current indexes held statically in
		// MainActivity, so they must be filled before this fragment creates its views.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The day or month toggle only takes effect here, so closing the popup without
				// picking leaves datetype unchanged.
				datetype = pickDatetype;
				if (datetype == 2) {
					// In month mode the month suffix character is removed, leaving year-month.
					date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
					date = date.replace("月", "").replace("日", "");
					tvDate.setText(date);
				} else if (datetype == 1) {
					// In day mode the month suffix character becomes a dash and the day suffix is
					// dropped, so year, month and day join as year-month-day.
					date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					date = date.replace("月", "-").replace("日", "");
					tvDate.setText(date);
				}
				// A new date reloads only the statistics page. The area list is not requested
				// again.
				loadWebView();
			}

		});
		// 打开日弹窗还是月弹窗 切换日月
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean isOpenYear) {
				// Opening the month view records month mode (2), and anything else records day
				// mode (1).
				if (isOpenYear) {// 月
					pickDatetype = 2;
				} else {
					pickDatetype = 1;
				}
			}
		});
	}
}
