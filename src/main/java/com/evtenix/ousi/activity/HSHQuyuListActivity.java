/*
 * Shows per-area dorm figures for one day or one month: a list of areas with online, resident and
 * visitor counts, plus a chart page in a WebView. Every reload goes through getDormQuyuList, which
 * sends task 10028 through HSHBusiness. reqeustSuccess then refills quyuList, reapplies the
 * current column sort and, unless a search is active, reloads the chart. The date picker, the
 * search screen (request 4001) and pull-to-refresh each change dataDate, datetype or searchText
 * before calling it again. quyuList is the list handed to the adapter, so it is cleared and
 * refilled in place.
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
import com.evtenix.ousi.adapter.HSHQuyuListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.business.HSHBusiness;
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

public class HSHQuyuListActivity extends BaseActivity implements View.OnClickListener {
	private HSHBusiness mHSHBusiness;
	private NoScrollListView nslSushe;
	private SearchView svSearch;// 搜索
	private MaterialRefreshLayout mrlLayout;
	/**
	 * Passed to the adapter and indexed by list position in the item click handler, so it is only
	 * cleared and refilled, never replaced.
	 */
	private List<HSHQuyu> quyuList = new ArrayList<>();
	private HSHQuyuListAdapter adapter;
	private TextView tvQuyu, tvOnlineNum, tvRuzhuNum, tvFangkeNum;
	private RelativeLayout rlTongji, rlFangke;
	private boolean isFirstTime = true;// 第一次请求时显示Loading对话框
	/**
	 * Must match the column in lastClick; the defaults "sumcount" and tvRuzhuNum agree.
	 */
	private String sortWords = "sumcount";// 当前排序的关键字
	private String searchText = "";
	private LinearLayout llParent;
	private OptionsPopupWindow checkDatePop;// 日期选择
	private WebView mWvLoad;// 包裹webview(显示图表)
	/**
	 * Day mode holds year-month-day joined by "-"; month mode holds year-month, which
	 * getDormQuyuList splits on "-".
	 */
	private String dataDate;
	/**
	 * 1 means day and 2 means month; it picks both the request parameters and the chart page.
	 */
	private int datetype = 1;// 默认列表数据是日
	private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsh_activity_quyu_list);
		showHeadRightImage(R.drawable.select_date_icon);
		initViews();
		initOptionData();
		// initViews has already sent the first list request, but the chart only loads from its
		// reply, after this client is set.
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
	}

	/**
	 * Chooses the day or month chart page for the committed datetype. The "s" parameter is the
	 * current time in milliseconds, so each load gets a distinct URL.
	 */
	private void loadWebView() {
		String tubiaoUrl = "";
		if (datetype == 1) {
			tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/DormUserOnlineByDayPage" + "?topareaid=-1&date=" + dataDate + "&s=" + new Date().getTime();
		} else {
			tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/DormUserOnlineByMonthPage" + "?topareaid=-1&date=" + dataDate + "&s=" + new Date().getTime();
		}
		synCookies(mContext);// 在加载url时如果已经为其配置了cookie，那么在加载这个url时会携带cookie信息
		mWvLoad.loadUrl(tubiaoUrl);
	}

	private void initViews() {
		mWvLoad = (WebView) findViewById(R.id.wvLoad);
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Only pull-down refresh is used; the whole list arrives in one response.
		mrlLayout.setLoadMore(false);
		tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
		tvRuzhuNum = (TextView) findViewById(R.id.tvRuzhuNum);
		tvFangkeNum = (TextView) findViewById(R.id.tvFangkeNum);
		tvQuyu = (TextView) findViewById(R.id.tvQuyu);
		rlTongji = (RelativeLayout) findViewById(R.id.rlTongji);
		rlFangke = (RelativeLayout) findViewById(R.id.rlFangke);
		nslSushe = (NoScrollListView) findViewById(R.id.nslSushe);
		nslSushe.setFocusable(false);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		tvQuyu.setOnClickListener(this);
		tvOnlineNum.setOnClickListener(this);
		tvRuzhuNum.setOnClickListener(this);
		tvFangkeNum.setOnClickListener(this);
		rlFangke.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		// The initial sort column, matching the default sortWords.
		lastClick = tvRuzhuNum;
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Pull-to-refresh drops the search text and returns to the server's current day.
				// It keeps datetype and leaves isFirstTime false, so no loading dialog appears.
				sortByDown = false;
				searchText = "";// 下拉刷新时清除搜索条件
				svSearch.setSearchText("");
				dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
				setTitleTextSmall("宿舍管理", dataDate);
				getDormQuyuList(searchText);
			}
		});
		nslSushe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The position indexes quyuList directly because the adapter was built on that
				// list.
				HSHQuyu data = quyuList.get(arg2);
				Intent intent = new Intent(mContext, HSHQuyuActivity.class);
				intent.putExtra("arg1", data);
				intent.putExtra("arg2", datetype);
				intent.putExtra("arg3", dataDate);
				startActivity(intent);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent it = new Intent(mContext, UserSearchActivity.class);
				// The same 4001 is the request code that onActivityResult checks.
				it.putExtra("arg1", 4001);
				startActivityForResult(it, 4001);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				// Setting isFirstTime before each user-started reload makes getDormQuyuList show
				// the loading dialog again.
				isFirstTime = true;
				searchText = "";
				svSearch.setSearchText("");
				checkDatePop.setToogleBtn(false);
				getDormQuyuList(searchText);
			}
		});
		adapter = new HSHQuyuListAdapter(mContext, quyuList);
		nslSushe.setAdapter(adapter);
		dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall("宿舍管理", dataDate);
		// Must be created before the getDormQuyuList call below, which uses it.
		mHSHBusiness = new HSHBusiness(mContext);
		getDormQuyuList(searchText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvQuyu:
			// Each header tap is ignored when CommonUtils.isFastClick() reports a repeat.
			// Otherwise it stores the sort key for later reloads and passes the tapped view to
			// clickPaixu.
			if (!CommonUtils.isFastClick()) {
				sortWords = "apdevidename";
				clickPaixu(quyuList, tvQuyu, sortWords, adapter);
			}
			break;
		case R.id.rlTongji:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mContext, HSHDormTongjiActivity.class));
			}
			break;
		case R.id.rlFangke:
			if (!CommonUtils.isFastClick()) {
				startActivity(new Intent(mContext, HSHFangkeActivity.class).putExtra("arg1", -1));
			}
			break;
		case R.id.tvOnlineNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "onlinecount";
				clickPaixu(quyuList, tvOnlineNum, sortWords, adapter);
			}
			break;
		case R.id.tvRuzhuNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "sumcount";
				clickPaixu(quyuList, tvRuzhuNum, sortWords, adapter);
			}
			break;
		case R.id.tvFangkeNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "visitorcount";
				clickPaixu(quyuList, tvFangkeNum, sortWords, adapter);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed search result is used; cancelling leaves the current search and list as
		// they were.
		if (requestCode == 4001 && resultCode == RESULT_OK) {
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			getDormQuyuList(searchText);
		}
	}

	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// 设置日期选择popwindow在父窗体中的位置
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// Task 10028 is the id that getDormQuyuList sends.
		case 10028:
			if (TextUtils.isEmpty(result.getRows()) == false) {
				List<HSHQuyu> list = new ArrayList<HSHQuyu>(JSONArray.parseArray(result.getRows(), HSHQuyu.class));
				if (list != null && list.size() > 0) {
					quyuList.clear();
					quyuList.addAll(list);
					// Sorting again with lastClick and sortWords keeps the user's chosen column
					// after each reload.
					clickPaixu(quyuList, lastClick, sortWords, adapter);
				} else {
					// An empty rows string and a parsed empty array are treated alike: the list is
					// emptied and the adapter refreshed.
					ToastUtil.showToast("暂无数据");
					quyuList.clear();
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.showToast("暂无数据");
				quyuList.clear();
				adapter.notifyDataSetChanged();
			}
			// While a search is active only the list changes; the chart keeps its previous page.
			if (!svSearch.isSeaching()) {
				loadWebView();
			}
			// Both refresh indicators are stopped on every reply, and reqeustFailure does the
			// same, so a failed request cannot leave the spinner running.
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

	/**
	 * 统计区域信息及区域内人数汇总信息
	 */
	private void getDormQuyuList(String searchString) {
		// Without a network, no request is sent, but the refresh indicators are still stopped.
		if (hasNetBeforeCall() == false) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
		} else {
			if (isFirstTime) {
				showLoading("加载中...");
			}
			// Cleared even when no dialog was shown, so later pull-to-refresh reloads stay silent.
			isFirstTime = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (datetype == 2) {
				// Month mode sends year and month as separate parameters; day mode sends the whole
				// dataDate.
				String[] date = dataDate.split("-");
				params.add(new BasicNameValuePair("year", date[0]));
				params.add(new BasicNameValuePair("month", date[1]));
			} else {
				params.add(new BasicNameValuePair("date", dataDate));
			}
			// An empty searchString is still sent as "key".
			params.add(new BasicNameValuePair("key", searchString));
			mHSHBusiness.getDormQuyuList(10028, params, baseHandler, datetype);
		}
	}

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The picker's year, month and day lists come from MainActivity's static fields and start
		// at its current indices.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The pending mode from the month toggle takes effect only here.
				datetype = pickDatetype;
				if (datetype == 2) {// 按月
					dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
					// If a year entry is Y and a month entry is "M月", month mode builds "Y-M月" and
					// strips it to "Y-M".
					dataDate = dataDate.replace("月", "").replace("日", "");
				} else if (datetype == 1) {// 按天
					dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
					// With a day entry "D日", day mode builds "Y-M月D日"; replacing 月 with "-" and
					// dropping 日 gives "Y-M-D".
					dataDate = dataDate.replace("月", "-").replace("日", "");
				}
				setTitleTextSmall("宿舍管理", dataDate);
				// The chart is loaded here for the new date, and reqeustSuccess loads it again
				// once the list arrives, unless a search is active.
				loadWebView();
				isFirstTime = true;
				getDormQuyuList(searchText);
			}
		});
		// Toggling month mode only changes pickDatetype; datetype takes it, and the list reloads,
		// when a date is confirmed in onOptionsSelect.
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if (checked) {// 按月
					pickDatetype = 2;
				} else {
					pickDatetype = 1;
				}
			}
		});
	}

	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links followed inside the chart page load in this same WebView, and returning true
			// keeps the default handling from running.
			view.loadUrl(url);
			return true;
		}
	};

	/**
	 * No extra reload is done here; reloads come only from the refresh, search and date handlers.
	 */
	@Override
	protected void reloadData() {

	}
}
