/*
 * Shows the people list for one region item, for a single day or a whole month, with a chart of
 * the same data in a WebView above it. onCreate reads the region, date mode and date from the
 * Intent, builds the views and the date picker, then sends the first request. Every trigger (pull
 * refresh, load more, header sort, filter radio, search, date pick) first sets the shared fields:
 * page, isLoadMore, needLoading, needReflashWeb, sort, search and datetype. It then calls
 * getCSDQuyuPeopleList, whose task 10009 response reqeustSuccess merges into quyuPeople. The
 * adapter reads that same list directly.
 */
package com.evtenix.ousi.activity;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.CSDQuyuPeople;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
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

public class CSDQuyuActivity extends CHScrollBaseActivity implements View.OnClickListener {
	private WebView mWvLoad;
	private MaterialRefreshLayout mrlLayout;

	private NoScrollListView nslQuyuPeople;
	private RelativeLayout rlTubiao, rlTongji;
	private RadioButton rbZuolin, rbCompany, rbDisWeihu;
	private TextView rbVip;
	private SearchView svSearch;
	private TextView tvTruename, tvShouji, tvPhoneNumber, tvWeixin, tvYewuYuan, tvAPName, tvFirstTimeIn, tvBenqiTime,
			tvTotalTime, tvRenzhengTime, tvDaoCount;
	private View daoCount;

	/**
	 * Holds the same list object as quyuPeople, so the activity changes rows only by editing
	 * quyuPeople and then calling notifyDataSetChanged.
	 */
	private MGCQuyuPeopleAdapter adapter;
	private List<CSDQuyuPeople> quyuPeople = new ArrayList<>();

	private CSDBusiness mCSDBusiness;

	/**
	 * Sent to the server as the "type" parameter and written onto each fetched row. Sorting by
	 * tvTotalTime and tvBenqiTime is enabled only when it is 2.
	 */
	private int datetype = 1;// 1时间数据 2月数据 默认时间数据
	/**
	 * Set to 1 only when the date equals the server's current day, in onCreate or initDate. Any
	 * confirmed picker choice sets it to 2.
	 */
	private int todayTimingSwitch = 1;// 1今日实时 2选择时间
	private int guesttype = 3;// 1未维护 2已维护  3全部  4VIP
	private String searchText = "";
	private String ordertype = "";
	private String orderfield = "";
	/**
	 * Flipped only when the header clicked is the same as lastClick. Clicking a different header
	 * keeps the current direction.
	 */
	private boolean isJiangxu = true;
	/**
	 * Chooses between appending and replacing rows on success. Failure, no network and an empty
	 * load-more page all use it to step currentPage back.
	 */
	private boolean isLoadMore = false;
	/**
	 * Makes the request show the loading dialog once, after which it is reset to false. Load-more
	 * never sets it, so paging runs without the dialog.
	 */
	private boolean needLoading = true;
	/**
	 * The chart is reloaded only when this is true and the request is for page 1. It is set true
	 * only in onCreate and initDate; sorting, filtering, searching and date picks set it false.
	 */
	private boolean needReflashWeb = true;
	// 当前页
	private int currentPage = 1;
	private String date;// 日期
	// 时间parentview..
	private LinearLayout llParent;
	// 时间选择器
	private OptionsPopupWindow checkDatePop;
	/**
	 * Mirrors the popup's month toggle and decides which branch onOptionsSelect takes.
	 */
	private boolean pickMonth;

	private CSDQuyu mCSDQuyu;
	private CHScrollViewActivity titleScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.csd_activity_quyu);
		showHeadRightImage(R.drawable.select_date_icon);
		// The three extras are required. If any is missing, only the dialog is shown and the
		// views, picker and business object stay uninitialised.
		mCSDQuyu = (CSDQuyu) getIntent().getSerializableExtra("arg1");
		datetype = getIntent().getIntExtra("arg2", -1);
		date = getIntent().getStringExtra("arg3");
		if (mCSDQuyu == null || datetype == -1 || TextUtils.isEmpty(date)) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			// 判断是否是实时。
			String nowDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			if (date.equals(nowDate)) {
				todayTimingSwitch = 1;
				setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()), "实时数据");
			} else {
				todayTimingSwitch = 2;
				setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()), date);
			}

			initViews();
			initOptionData();

			mCSDBusiness = new CSDBusiness(mContext);
			initWebview(mWvLoad);
			// Replaces the client set by initWebview with wvc, which shows the WebView once a page
			// finishes.
			mWvLoad.setWebViewClient(wvc);
			// Set so that the first successful page-1 response also loads the chart.
			needReflashWeb = true;
			getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
		}
	}

	/**
	 * 功能描述:回归默认时间
	 */
	private void initDate() {
		// Resets to today's real-time day view and clears search, sort and paging. guesttype is
		// kept, so the chosen filter radio still applies to the refreshed list.
		todayTimingSwitch = 1;
		date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()), "实时数据");
		datetype = 1;
		checkDatePop.hiddenThird(false);
		checkDatePop.setToogleBtn(false);
		pickMonth = false;
		currentPage = 1;
		searchText = "";
		orderfield = "";
		ordertype = "";
		isLoadMore = false;
		needReflashWeb = true;
		getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);

	}

	/**
	 * Makes the chart WebView visible when any page finishes. Every link is loaded inside the same
	 * WebView, and returning true stops the system from opening it elsewhere.
	 */
	WebViewClient wvc = new WebViewClient() {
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

	/**
	 * 功能描述:webview
	 * 
	 * @param url
	 */
	private void loadWebView(String url) {
		// synCookies from the base class runs before every load, so the chart request goes out
		// after that cookie step.
		synCookies(mContext);
		mWvLoad.loadUrl(url);
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more stays off until a response returns a full page; reqeustSuccess switches it on.
		mrlLayout.setLoadMore(false);
		titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		rlTubiao = (RelativeLayout) findViewById(R.id.rlTubiao);
		rlTongji = (RelativeLayout) findViewById(R.id.rlTongji);

		nslQuyuPeople = (NoScrollListView) findViewById(R.id.nslQuyuPeople);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		rbZuolin = (RadioButton) findViewById(R.id.rbZuolin);
		rbCompany = (RadioButton) findViewById(R.id.rbCompany);
		rbDisWeihu = (RadioButton) findViewById(R.id.rbDisWeihu);
		rbVip = (RadioButton) findViewById(R.id.rbVip);

		tvTruename = (TextView) findViewById(R.id.tvTruename);
		tvShouji = (TextView) findViewById(R.id.tvShouji);
		tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
		tvWeixin = (TextView) findViewById(R.id.tvWeixin);
		tvYewuYuan = (TextView) findViewById(R.id.tvYewuYuan);
		tvAPName = (TextView) findViewById(R.id.tvAPName);
		tvFirstTimeIn = (TextView) findViewById(R.id.tvFirstTimeIn);
		tvBenqiTime = (TextView) findViewById(R.id.tvBenqiTime);
		tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
		tvRenzhengTime = (TextView) findViewById(R.id.tvRenzhengTime);
		tvDaoCount = (TextView) findViewById(R.id.tvDaoCount);
		daoCount = (View) findViewById(R.id.daoCount);
		tvTruename.setOnClickListener(this);
		tvShouji.setOnClickListener(this);
		tvPhoneNumber.setOnClickListener(this);
		tvWeixin.setOnClickListener(this);
		tvYewuYuan.setOnClickListener(this);
		tvAPName.setOnClickListener(this);
		tvFirstTimeIn.setOnClickListener(this);
		tvBenqiTime.setOnClickListener(this);
		tvTotalTime.setOnClickListener(this);
		tvRenzhengTime.setOnClickListener(this);
		tvDaoCount.setOnClickListener(this);

		rbZuolin.setOnClickListener(this);
		rbCompany.setOnClickListener(this);
		rbDisWeihu.setOnClickListener(this);
		rbVip.setOnClickListener(this);
		rlTongji.setOnClickListener(this);
		rlTubiao.setOnClickListener(this);

		// Starting with tvTruename as lastClick means the first click on the name header flips
		// isJiangxu to false and sorts ascending. A first click on any other header sorts
		// descending.
		lastClick = tvTruename;

		// The header scroller joins mHScrollViews, the same collection the adapter's
		// notifyDataSetChanged walks to reset the scroll of every registered view.
		mHScrollViews.add(titleScroll);

		adapter = new MGCQuyuPeopleAdapter(mContext, quyuPeople);
		nslQuyuPeople.setAdapter(adapter);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// 下拉刷新时，默认的时间线，要是想要时候原来选择的，则就在这里写好，不直接调用initDate
				svSearch.setSearchText("");
				// The search box text is cleared before initDate, which also empties searchText,
				// so the box and the query agree.
				initDate();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// The page is raised before the request. Every failure path subtracts it again
				// when isLoadMore is true, so a retry asks for the same page.
				currentPage++;
				getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
			}
		});

		/**
		 * 
		 * 功能描述: 点击搜索按钮,不能直接搜索,跳转到搜索页面搜索具体内容
		 */
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent search = new Intent(mContext, UserSearchActivity.class);
				// The search page receives 2002 as "arg1", and the same code is the request code
				// onActivityResult matches on.
				search.putExtra("arg1", 2002);
				startActivityForResult(search, 2002);
			}
		});
		/**
		 * 
		 * 功能描述:用于清除搜索框中内容时，重新再请求数据
		 */
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				// Clearing the search keeps the current date, filter and sort and requests page 1
				// again, without reloading the chart.
				searchText = "";
				needLoading = true;
				currentPage = 1;
				isLoadMore = false;
				svSearch.setSearchText("");
				needReflashWeb = false;
				getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
			}
		});
	}

	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// The picker opens at the bottom of llParent; its confirm listener from initOptionData
		// performs the request.
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Empties the list right away so rows from the previous filter vanish before the response
	 * arrives. The date and search text are kept, while orderfield and ordertype are reset to
	 * empty.
	 */
	private void swicthRadio(int type) {
		currentPage = 1;
		orderfield = "";
		ordertype = "";
		isLoadMore = false;
		needLoading = true;
		needReflashWeb = false;
		quyuPeople.clear();
		adapter.notifyDataSetChanged();
		getCSDQuyuPeopleList(type, date, searchText, currentPage, ordertype, orderfield);
	}

	@Override
	public void onClick(View v) {
		// Header clicks set orderfield and hand the header to clickPaixu, guarded by isFastClick.
		// Radio clicks are not guarded, but they only act when guesttype actually changes.
		switch (v.getId()) {
		case R.id.tvPhoneNumber:
			if (!CommonUtils.isFastClick()) {
				orderfield = "tel";
				clickPaixu(tvPhoneNumber);
			}
			break;
		case R.id.tvShouji:
			if (!CommonUtils.isFastClick()) {
				orderfield = "devicetype";
				clickPaixu(tvShouji);
			}
			break;
		case R.id.tvWeixin:
			if (!CommonUtils.isFastClick()) {
				orderfield = "weixin";
				clickPaixu(tvWeixin);
			}
			break;
		case R.id.tvAPName:
			if (!CommonUtils.isFastClick()) {
				orderfield = "apname";
				clickPaixu(tvAPName);
			}

			break;
		case R.id.tvTotalTime:
			if (!CommonUtils.isFastClick()) {
				// In day mode (datetype 1) a click on this header is ignored, so total-time
				// sorting exists only in month mode.
				if (datetype == 2) {
					orderfield = "totaltime";
					clickPaixu(tvTotalTime);
				}
			}

			break;
		case R.id.tvRenzhengTime:
			if (!CommonUtils.isFastClick()) {
				orderfield = "auttime";
				clickPaixu(tvRenzhengTime);
			}
			break;
		case R.id.rlTubiao:
			if (!CommonUtils.isFastClick()) {
				Intent tubiao = new Intent(mContext, CSDQuyuTubiaoActivity.class);
				tubiao.putExtra("arg1", mCSDQuyu);
				startActivity(tubiao);
			}
			break;
		case R.id.rlTongji:
			if (!CommonUtils.isFastClick()) {
				Intent tongji = new Intent(mContext, CSDQuyuTongjiActivity.class);
				tongji.putExtra("arg1", mCSDQuyu);
				startActivity(tongji);
			}
			break;
		case R.id.rbZuolin:
			// rbZuolin selects guesttype 3, rbCompany 2, rbDisWeihu 1 and rbVip 4, matching the
			// codes on the guesttype field.
			if (guesttype != 3) {
				guesttype = 3;
				swicthRadio(guesttype);
			}

			break;
		case R.id.rbCompany:
			if (guesttype != 2) {
				guesttype = 2;
				swicthRadio(guesttype);
			}

			break;
		case R.id.rbDisWeihu:
			if (guesttype != 1) {
				guesttype = 1;
				swicthRadio(guesttype);
			}

			break;
		case R.id.rbVip:
			if (guesttype != 4) {
				guesttype = 4;
				swicthRadio(guesttype);
			}
			break;
		case R.id.tvTruename:
			if (!CommonUtils.isFastClick()) {
				orderfield = "name";
				clickPaixu(tvTruename);
			}
			break;
		case R.id.tvDaoCount:
			if (!CommonUtils.isFastClick()) {
				orderfield = "count";
				clickPaixu(tvDaoCount);
			}
			break;
		case R.id.tvYewuYuan:
			if (!CommonUtils.isFastClick()) {
				orderfield = "workman";
				clickPaixu(tvYewuYuan);
			}
			break;
		case R.id.tvFirstTimeIn:
			if (!CommonUtils.isFastClick()) {
				orderfield = "earliesttime";
				clickPaixu(tvFirstTimeIn);
			}
			break;
		case R.id.tvBenqiTime:
			if (!CommonUtils.isFastClick()) {
				if (datetype == 2) {
					orderfield = "onlinetime";
					clickPaixu(tvBenqiTime);
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 
	 * 功能描述:接收Activity返回的结果,并实现相应的操作
	 * 
	 * @param requestCode
	 * 请求码 对应各个Activity的请求码不同
	 * 
	 * @param resultCode
	 * 结果码 默认请求时多为resultcode设置为RESULT_OK(-1)
	 * 
	 * @param data
	 * (intent)data功能获取上一个activity返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
			// 获取到搜索的内容
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			needLoading = true;
			currentPage = 1;
			isLoadMore = false;
			needReflashWeb = false;
			getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
		}
	}

	/**
	 * Example: with lastClick on tvShouji and isJiangxu true, a click on tvShouji flips isJiangxu
	 * to false, sends "asc" and shows the up arrow. A following click on tvWeixin keeps "asc",
	 * moves the arrow there and restarts at page 1.
	 */
	private void clickPaixu(TextView mTextView) {

		if (lastClick == mTextView) {
			isJiangxu = !isJiangxu;
		}
		// The old arrow is always removed first. When the same header is clicked again it is
		// cleared and then redrawn with the new direction.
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
		isLoadMore = false;
		needLoading = true;
		needReflashWeb = false;
		getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);

	}

	/**
	 * The picker columns come from the static lists in MainActivity. The Intent's datetype sets
	 * the starting mode: in month mode the third (day) column is hidden and the month toggle is
	 * on.
	 */
	private void initOptionData() {
		// 初始化时间
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		// 默认选中当前时间
		pickMonth = datetype == 2;
		if (datetype == 1) {
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		} else {
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true);
		}
		// The preselected wheel positions are MainActivity's current indices, not the date passed
		// in through the Intent.
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {

				todayTimingSwitch = 2;// 因为只要请求了这个方法，就说明不是实时的了，选择时间来的。
				// pickMonth here was already set by the month toggle listener below. Month mode builds
				// year + "-" + month with "月" stripped; day mode builds a full day.
				if (pickMonth) {

					// The month entry carries the 月 suffix, which is removed. For example, year
					// entry Y and month entry M月 give date "Y-M".
					date = MainActivity.years.get(options1) + "-"
							+ MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()), date);
					datetype = 2;
					// 重新请求网络更新数据
					currentPage = 1;
					needLoading = true;
					isLoadMore = false;
					needReflashWeb = false;
					getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
				} else {

					// The three entries are joined into Y年M月D日, and the replace chain turns that
					// into "Y-M-D". This relies on the month and day entries ending in 月 and 日.
					String dateRi = MainActivity.years.get(options1) + "年"
							+ MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					date = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()), date);
					// datetype is set before the request because getCSDQuyuPeopleList reads the
					// field, not an argument, for "type".
					datetype = 1;
					// 重新请求网络更新数据
					currentPage = 1;
					needLoading = true;
					isLoadMore = false;
					needReflashWeb = false;
					getCSDQuyuPeopleList(guesttype, date, searchText, currentPage, ordertype, orderfield);
				}

			}
		});
		// 是否选中月份
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean checked) {
				// Only records the toggle. The mode takes effect when the user next confirms a
				// selection.
				if (checked)
					pickMonth = true;
				else
					pickMonth = false;

			}
		});
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10009:
			// Empty or missing rows leave the list untouched, but the steps below still run:
			// loading the chart, setting the count header and finishing the refresh.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<CSDQuyuPeople> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), CSDQuyuPeople.class));
				if (list != null && list.size() > 0) {
					// Each row is stamped with the mode in force when it was fetched, and the
					// adapter reads that value to show or hide the row's count cell.
					setDataDateType(list);
					// 下拉刷新的成功
					if (!isLoadMore) {
						quyuPeople.clear();
						quyuPeople.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						// 上拉加载更多的成功
						quyuPeople.addAll(list);
						adapter.notifyDataSetChanged();
					}

					// Compared with the fixed "limit" of 10000. Exactly 10000 rows enables
					// load-more; 9999 means the last page was reached.
					if (list.size() < 10000) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					// An empty load-more page steps currentPage back and shows a toast. An empty
					// fresh query clears the list so no stale rows remain.
					mrlLayout.setLoadMore(false);
					if (isLoadMore) {
						currentPage = currentPage - 1;
						ToastUtil.showToast("没有更多数据了");
					} else {
						quyuPeople.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			/**
			 * 获取的是Web浏览的网址，适用于Reflash刷新图表的时候
			 */
			if (currentPage == 1 && needReflashWeb) {
				// 加载网络图表
				String tubiaoUrl = SharePreUser.getInstance().getServerUrl()
						+ "/rest/v1/busguest/guestDevideStaPage?date=" + date + "&apdevideid="
						+ mCSDQuyu.getApdevideid() + "&s=" + new Date().getTime();
				loadWebView(tubiaoUrl);
			}
			// The count header column shows in month mode; in daily mode it is hidden, matching
			// the row cells.
			if (datetype != 1) {
				tvDaoCount.setVisibility(View.VISIBLE);
				daoCount.setVisibility(View.VISIBLE);
			} else {
				tvDaoCount.setVisibility(View.GONE);
				daoCount.setVisibility(View.GONE);
			}
			// 结束下拉刷新和上拉加载更多
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;

		default:
			break;
		}
	}

	/**
	 * 设置list时间类型，是按日还是按月。
	 */
	private void setDataDateType(List<CSDQuyuPeople> list) {
		// Changes the parsed objects in place, before they are added to quyuPeople.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setDatetype(datetype);
		}
	}

	/**
	 * 
	 * @param guesttype:
	 *            1未维护 2已维护 3全部 4VIP
	 * @param date:
	 *            日期
	 * @param key:搜索关键字
	 * @param page:页数
	 * @param ordertype:排序
	 *            （desc asc）
	 * @param orderfield:排序关键字(姓名：
	 *            name,联系电话：tel，微信号：weixin，线路：apname，维护员：workman)
	 */
	private void getCSDQuyuPeopleList(int guesttype, String date, String key, int page, String ordertype,
			String orderfield) {
		// Without network no request is sent. The indicators are stopped, and a load-more page
		// increment is undone so the next attempt asks for the same page.
		if (!hasNetBeforeCall()) {

			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage = currentPage - 1;
			}
		} else {
			if (needLoading) {
				showLoading("加载中...");
			}
			// Reset after every sent request, so only the triggers that set it again show the
			// dialog.
			needLoading = false;
			// 构建参数
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("date", date));
			params.add(new BasicNameValuePair("apdevideid", mCSDQuyu.getApdevideid() + ""));
			// "type" takes the datetype field, not a parameter. Picking a date updates
			// datetype before this request is built.
			params.add(new BasicNameValuePair("type", datetype + ""));
			params.add(new BasicNameValuePair("key", key));
			// The page size is fixed at 10000, the same number reqeustSuccess uses to decide
			// whether more pages exist.
			params.add(new BasicNameValuePair("limit", "10000"));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("ordertype", ordertype));
			params.add(new BasicNameValuePair("orderfield", orderfield));
			// Sent as 1 for real-time today data and 2 once a date has been picked.
			params.add(new BasicNameValuePair("todayTimingSwitch", todayTimingSwitch + ""));
			params.add(new BasicNameValuePair("guesttype", guesttype + ""));

			// 请求
			mCSDBusiness.getCSDQuyuPeopleList(10009, params, baseHandler);
		}

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Finishes both indicators for any task before the switch. For the list task, a failed
		// load-more steps the page back.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10009:
			if (isLoadMore) {
				currentPage = currentPage - 1;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void reloadData() {
		super.reloadData();
	}

	/**
	 * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public CHScrollViewActivity item_scroll_title;
		public LinearLayout llLine;
		public LinearLayout llOther;
		public TextView tvTruename;
		public TextView tvShouji;
		public TextView tvPhoneNumber;
		public TextView tvWeixin;
		public TextView tvYewuYuan;
		public TextView tvAPName;
		public TextView tvFirstTimeIn;
		public TextView tvBenqiTime;
		public TextView tvTotalTime;
		public TextView tvRenzhengTime;
		public TextView tvBeizhu, tvDaoCount;
	}

	/**
	 * Inner class that reads the activity's nslQuyuPeople, mCSDQuyu, date and datetype. Its list
	 * is the activity's quyuPeople, passed in by reference.
	 */
	class MGCQuyuPeopleAdapter extends BaseAdapter {
		private Context mContext;
		private List<CSDQuyuPeople> mListData;

		public MGCQuyuPeopleAdapter(Context mContext, List<CSDQuyuPeople> mListData) {
			super();
			this.mContext = mContext;
			this.mListData = mListData;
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
			// Only newly inflated rows register their horizontal scroller through addHViews;
			// recycled rows keep the registration they already have.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.csd_item_quyu_people_list_activity, null);

				holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
				addHViews(holder.item_scroll_title, nslQuyuPeople);

				holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
				holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
				holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
				holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
				holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
				holder.tvWeixin = (TextView) convertView.findViewById(R.id.tvWeixin);
				holder.tvYewuYuan = (TextView) convertView.findViewById(R.id.tvYewuYuan);
				holder.tvAPName = (TextView) convertView.findViewById(R.id.tvAPName);
				holder.tvFirstTimeIn = (TextView) convertView.findViewById(R.id.tvFirstTimeIn);
				holder.tvBenqiTime = (TextView) convertView.findViewById(R.id.tvBenqiTime);
				holder.tvTotalTime = (TextView) convertView.findViewById(R.id.tvTotalTime);
				holder.tvRenzhengTime = (TextView) convertView.findViewById(R.id.tvRenzhengTime);
				holder.tvBeizhu = (TextView) convertView.findViewById(R.id.tvBeizhu);
				holder.tvDaoCount = (TextView) convertView.findViewById(R.id.tvDaoCount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CSDQuyuPeople data = mListData.get(position);
			holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getName()));
			holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getDevicetype()));
			holder.tvPhoneNumber.setText(CommonUtils.IsNullOrNot(data.getTel()));
			holder.tvWeixin.setText(CommonUtils.IsNullOrNot(data.getWeixin()));
			// Decided per row from the stamped datetype, which matches the header column that
			// reqeustSuccess shows or hides.
			if (data.getDatetype() == 1) {
				holder.tvDaoCount.setVisibility(View.GONE);
			} else {
				holder.tvDaoCount.setVisibility(View.VISIBLE);
				holder.tvDaoCount.setText(CommonUtils.IsNullOrNot(data.getCount() + "次"));
			}
			holder.tvYewuYuan.setText(CommonUtils.IsNullOrNot(data.getWorkman()));
			holder.tvAPName.setText(CommonUtils.IsNullOrNot(data.getApname()));
			// The earliest entry time is reformatted to hours and minutes by DateTools.
			holder.tvFirstTimeIn.setText(
					DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getEarliesttime()), "HH:mm"));
			holder.tvBenqiTime.setText(CommonUtils.IsNullOrNot(data.getOnlinetime()));
			holder.tvTotalTime.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));
			holder.tvRenzhengTime.setText(CommonUtils.IsNullOrNot(data.getAuttime()));
			holder.tvBeizhu.setText(CommonUtils.IsNullOrNot(data.getNote()));
			/**
			 * 跳转到客户详情
			 */
			holder.llLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (data != null) {
						Intent intent = new Intent(mContext, CSDPeopleDetailActivity.class);
						intent.putExtra("arg1", mCSDQuyu);
						intent.putExtra("arg2", data);
						intent.putExtra("arg3", date);
						intent.putExtra("arg4", datetype);
						startActivity(intent);
					}

				}
			});
			holder.llOther.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (data != null) {

						Intent intent = new Intent(mContext, CSDPeopleDetailActivity.class);
						intent.putExtra("arg1", mCSDQuyu);
						intent.putExtra("arg2", data);
						intent.putExtra("arg3", date);
						intent.putExtra("arg4", datetype);
						startActivity(intent);
					}

				}
			});

			return convertView;
		}

		/**
		 * After every data change, each registered horizontal scroller is scrolled to x = 1, so
		 * the header and rows line up again.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			for (CHScrollViewActivity s : mHScrollViews) {
				s.smoothScrollTo(1, 0);
			}
		}

	}

}
