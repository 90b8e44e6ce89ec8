/*
 * Shows a sortable, paged table of networked devices for one device class passed in the launching
 * Intent. A header row scrolls sideways together with each row. Every load goes through
 * getCGHasNetList, which sends the shared fields (dataDate, datetype, searchText, ordering,
 * currentPage, arrStrings) to ZSBBusiness as task 10054. reqeustSuccess then fills or appends the
 * rows, and reqeustFailure rolls back the page. Pull-to-refresh, header taps, search results,
 * clearing the search and the date picker each set currentPage to 1 and isLoadMore to false before
 * loading, so the response replaces the table instead of appending to it. The date stamped onto
 * each row decides whether its online status is shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZSBCGHasNet;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 采购管理：有网设备情况列表页面
 */
public class ZSBCGHasNetDeviceActivity extends CHScrollBaseActivity implements View.OnClickListener {

	/**
	 * Header scroller; initViews adds it to mHScrollViews so it moves with the row scrollers.
	 */
	private CHScrollViewActivity titleScroll;
	private SearchView svSearch;
	private NoScrollListView nslDataList;
	private ZSBCGHasNetAdapter adapter;
	/**
	 * The adapter holds this same list, so reqeustSuccess changes it in place and then notifies
	 * the adapter.
	 */
	private List<ZSBCGHasNet> dataList = new ArrayList<ZSBCGHasNet>();
	/**
	 * These five header views are the sortable columns handled in onClick.
	 */
	private TextView tvDeviceName, tvDeviceSN, tvDevicePlace, tvDeviceUsers, tvTimeIn;
	private TextView tvDeviceMac, tvStatus, tvTimeBenci, tvTimeToday, tvTypeNum;
	private LinearLayout llParent;
	private MaterialRefreshLayout mrlLayout;

	private String dataDate;// 数据日期
	private int datetype = 1; // 1：天统计， 2：月统计
	/**
	 * Only becomes datetype when a date is confirmed in onOptionsSelect.
	 */
	private int pickDatetype = 1; // 时间选择控件当前的切换状态
	private OptionsPopupWindow checkDatePop;// 时间选择控件

	private String searchText = "";// 搜索关键字

	/**
	 * Kept in step with isJiangxu: clickPaixu sets "desc" when isJiangxu is true and "asc"
	 * otherwise.
	 */
	private String ordertype = "desc";
	private String orderfield = "ycs_linkdevice_name";
	private boolean isJiangxu = true;// 是否是 降序

	private boolean isLoadMore = false;// 是加载更多
	/**
	 * Index 0 is sent as devideid and index 1 as areatype; when isYGZ is set, both are empty
	 * strings.
	 */
	private String[] arrStrings;
	/**
	 * Shows the loading dialog on the next request only, because every request that passes the
	 * network check clears it.
	 */
	private boolean isFirstTime = true;
	private ImageView ivDeviceType;
	private PictureLoader loader;
	/**
	 * Advanced before a load-more request and stepped back when that request fails, finds no
	 * network or returns no rows.
	 */
	private int currentPage = 1;
	private ZSBBusiness mZSBBusiness;
	private ZBSDevice mZBSDevice;
	private View lineStatus, lineBenci;
	/**
	 * Read from arg2; it replaces arrStrings with empty values and is passed through to
	 * ZSBBusiness.
	 */
	private boolean isYGZ = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_cg_has_net_activity);
		// arg1 carries the device class whose name becomes the deviceclass request parameter.
		mZBSDevice = (ZBSDevice) getIntent().getSerializableExtra("arg1");
		isYGZ = getIntent().getBooleanExtra("arg2", false);
		if (isYGZ) {
			arrStrings = new String[] { "", "" };
		} else {
			arrStrings = getIntent().getStringArrayExtra("arg4");
		}
		// With no device, only the dialog is shown: no views are bound, no picker or business
		// object is built, and no request is sent.
		if (mZBSDevice == null) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			showHeadRightImage(R.drawable.select_date_icon);
			// Starts at today's server date in the same format that reqeustSuccess and getView
			// compare against.
			dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			setTitleTextSmall(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()), dataDate);
			// Must exist before initViews, which calls loader.displayImage for the device type
			// icon.
			loader = new PictureLoader(R.drawable.icon_kaiguan_small);
			initViews();
			initOptionData();
			// Must be created before the first getCGHasNetList call, which uses it to send the
			// request.
			mZSBBusiness = new ZSBBusiness(mContext);
			getCGHasNetList(searchText, currentPage, ordertype, orderfield);
		}
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more stays off until reqeustSuccess sees a full page.
		mrlLayout.setLoadMore(false);
		titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		nslDataList = (NoScrollListView) findViewById(R.id.nslDataList);
		llParent = (LinearLayout) findViewById(R.id.llParent);

		ivDeviceType = (ImageView) findViewById(R.id.ivDeviceType);
		loader.displayImage(CommonUtils.getImageUrl(mZBSDevice.getPic()), ivDeviceType);
		tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
		tvDeviceSN = (TextView) findViewById(R.id.tvDeviceSN);
		tvDevicePlace = (TextView) findViewById(R.id.tvDevicePlace);
		tvDeviceUsers = (TextView) findViewById(R.id.tvDeviceUsers);
		tvTimeIn = (TextView) findViewById(R.id.tvTimeIn);

		tvDeviceMac = (TextView) findViewById(R.id.tvDeviceMac);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvTimeBenci = (TextView) findViewById(R.id.tvTimeBenci);
		tvTimeToday = (TextView) findViewById(R.id.tvTimeToday);
		tvTypeNum = (TextView) findViewById(R.id.tvTypeNum);
		lineStatus = findViewById(R.id.lineStatus);
		lineBenci = findViewById(R.id.lineBenci);

		tvDeviceName.setOnClickListener(this);
		tvDeviceSN.setOnClickListener(this);
		tvDevicePlace.setOnClickListener(this);
		tvDeviceUsers.setOnClickListener(this);
		tvTimeIn.setOnClickListener(this);

		// lastClick is the header that shows the sort arrow; it starts on device name to match the
		// default orderfield.
		lastClick = tvDeviceName;// 默认选中点击第一个
		mHScrollViews.add(titleScroll);
		adapter = new ZSBCGHasNetAdapter(mContext, dataList);
		nslDataList.setAdapter(adapter);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
				setTitleTextSmall(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()), dataDate);
				// Puts the picker back into day mode with its day column shown, matching datetype
				// 1 below.
				checkDatePop.hiddenThird(false);
				checkDatePop.setToogleBtn(false);
				datetype = 1;// 再下拉列表时候，必须把时间范围设置成按天
				pickDatetype = 1;
				currentPage = 1;
				searchText = "";
				svSearch.setSearchText(searchText);
				orderfield = "ycs_linkdevice_name";
				ordertype = "desc";
				isJiangxu = true;
				// Clears the arrow on the old header before drawing it on device name, so only one
				// header shows an arrow.
				lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
				lastClick = tvDeviceName;
				isLoadMore = false;
				getCGHasNetList(searchText, currentPage, ordertype, orderfield);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// The page is advanced before the request; failure paths step it back.
				isLoadMore = true;
				currentPage++;
				getCGHasNetList(searchText, currentPage, ordertype, orderfield);
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

			@Override
			public void toSearch() {
				// Searching is delegated to UserSearchActivity under request code 3011;
				// onActivityResult picks up the text.
				Intent search = new Intent(mContext, UserSearchActivity.class);
				search.putExtra("arg1", 3011);
				startActivityForResult(search, 3011);
			}
		});

		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {

			@Override
			public void clearSearchText() {
				// Reloads from page 1 but keeps the current sort field and direction.
				searchText = "";
				isFirstTime = true;// 重置Loading
				currentPage = 1;
				isLoadMore = false;
				svSearch.setSearchText(searchText);
				getCGHasNetList(searchText, currentPage, ordertype, orderfield);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTimeIn:// 进入时间

			// isFastClick filters rapid taps; orderfield changes only when the tap is accepted,
			// just before clickPaixu reloads.
			if (!CommonUtils.isFastClick()) {
				orderfield = "ycs_linkdevice_createdate";
				clickPaixu((TextView) v);
			}
			break;
		case R.id.tvDeviceName:// 设备名称
			if (!CommonUtils.isFastClick()) {
				orderfield = "ycs_linkdevice_name";
				clickPaixu((TextView) v);
			}
			break;
		case R.id.tvDevicePlace:// 设备位置
			if (!CommonUtils.isFastClick()) {
				orderfield = "ycs_linkdevice_place";
				clickPaixu((TextView) v);
			}
			break;
		case R.id.tvDeviceSN:// 设备S/N
			if (!CommonUtils.isFastClick()) {
				orderfield = "ycs_linkdevice_code";
				clickPaixu((TextView) v);
			}
			break;
		case R.id.tvDeviceUsers:// 使用人数
			if (!CommonUtils.isFastClick()) {
				orderfield = "users";
				clickPaixu((TextView) v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed search result reloads; a cancelled search leaves the current query and
		// page as they are.
		if (requestCode == 3011 && resultCode == RESULT_OK) {

			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage = 1;
			isLoadMore = false;
			getCGHasNetList(searchText, currentPage, ordertype, orderfield);
		}
	}

	/**
	 * 点击切换升降顺
	 * 
	 * @param mTextView
	 */
	private void clickPaixu(TextView mTextView) {

		// Tapping the same header again flips the direction, while a different header keeps it.
		// Example: name is descending, so tapping name gives ascending with an up arrow; tapping
		// SN next stays ascending and moves the arrow to SN.
		if (lastClick == mTextView) {
			isJiangxu = !isJiangxu;
		}
		// Clears the arrow on the previous header first, otherwise two headers could show arrows.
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
		isFirstTime = true;// 重置Loading
		getCGHasNetList(searchText, currentPage, ordertype, orderfield);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10054:

			// Shows the total record count from the response on every page, with a 个 suffix.
			tvTypeNum.setText(result.getRecords() + "个");
			// An empty rows string leaves the table unchanged.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<ZSBCGHasNet> list = new ArrayList<ZSBCGHasNet>(
						JSONArray.parseArray(result.getRows(), ZSBCGHasNet.class));
				if (list != null && list.size() > 0) {
					// Stamps the current datetype and dataDate onto every row; getView reads the
					// stamped date to decide whether to show the status cell.
					setDataDateType(list);
					// A fresh load replaces the rows, and a load-more appends to them.
					if (!isLoadMore) {
						dataList.clear();
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// The request asks for 10000 rows; fewer than that is taken as the last page
					// and turns load-more off, while exactly 10000 turns it on.
					if (list.size() < 10000) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// On load-more, an empty page steps currentPage back so the next attempt asks
					// for the same page; on a fresh load it empties the table.
					if (isLoadMore) {
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					} else {
						dataList.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Header columns change only for page-1 responses. When dataDate is today, the status
			// and current-session columns are shown; otherwise they are hidden and the total
			// column is labelled per day or per month from datetype.
			if (currentPage == 1) {
				String now = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
				if (dataDate.equals(now)) {
					tvTimeBenci.setText("本次在线时间");
					tvTimeToday.setText("今日在线时间");
					tvStatus.setVisibility(View.VISIBLE);
					lineStatus.setVisibility(View.VISIBLE);
					lineBenci.setVisibility(View.VISIBLE);
					tvTimeBenci.setVisibility(View.VISIBLE);
				} else {
					tvStatus.setVisibility(View.GONE);
					lineStatus.setVisibility(View.GONE);
					lineBenci.setVisibility(View.GONE);
					tvTimeBenci.setVisibility(View.GONE);
					if (datetype == 1) {
						tvTimeToday.setText("今日在线时间");
					} else {
						tvTimeToday.setText("本月在线时间");
					}
				}
			}
			// Both indicators are stopped whatever kind of load finished.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}

	/**
	 * Copies the query's date and type onto each parsed row before it reaches dataList.
	 */
	private void setDataDateType(List<ZSBCGHasNet> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setDatetype(datetype);
			list.get(i).setDatadate(dataDate);
		}
	}

	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// Opens the date picker at the bottom of llParent.
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化下拉选项数据
	 */
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The picker columns come from the year, month and day lists held statically on
		// MainActivity.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		if (datetype == 1) {
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		} else {
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true);
		}
		// Preselects the current year, month and day indexes held on MainActivity.
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// pickDatetype here is whatever the month toggle last set, not the value used for
				// the data on screen.
				if (pickDatetype == 2) {// 月数据
					// Month mode sends the year, a hyphen and the month label with 月 removed.
					dataDate = MainActivity.years.get(options1) + "-"
							+ MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()), dataDate);
					datetype = 2;
					currentPage = 1;// 刷新
					isFirstTime = true;// 重置Loading
					isLoadMore = false;
					getCGHasNetList(searchText, currentPage, ordertype, orderfield);
				} else if (pickDatetype == 1) {// 天数据
					// Day mode joins year, 年, month label and day label, then turns 年 and 月 into
					// hyphens and drops 日. Assuming the labels end in 月 and 日, year Y, label M月
					// and label D日 give Y-M-D.
					String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					dataDate = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
					setTitleTextSmall(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()), dataDate);
					datetype = 1;
					currentPage = 1;// 刷新
					isFirstTime = true;// 重置Loading
					isLoadMore = false;
					getCGHasNetList(searchText, currentPage, ordertype, orderfield);
				}
			}
		});
		// The toggle only records pickDatetype; nothing reloads until a date is confirmed.
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if (checked) {
					pickDatetype = 2;
				} else {
					pickDatetype = 1;
				}
			}
		});
	}

	/**
	 * 获取采购指标-有网设备情况--采购指标页面
	 */
	private void getCGHasNetList(String key, int page, String ordertype, String orderfield) {
		// Without a network, this stops both indicators and undoes the page increment made for a
		// load-more.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage--;
			}
		} else {
			// The dialog appears only when isFirstTime is set, and the flag is cleared either way,
			// so later load-more requests load silently.
			if (isFirstTime) {
				showLoading("加载中...");
			}
			isFirstTime = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("deviceclass", mZBSDevice.getDevicename()));
			params.add(new BasicNameValuePair("date", dataDate));
			params.add(new BasicNameValuePair("type", "" + datetype));
			// This limit matches the full-page threshold checked in reqeustSuccess.
			params.add(new BasicNameValuePair("limit", "10000"));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("ordertype", ordertype));
			params.add(new BasicNameValuePair("orderfield", orderfield));
			// Sends devideid and areatype from arrStrings, which are empty strings when isYGZ is
			// set.
			params.add(new BasicNameValuePair("devideid", arrStrings[0]));
			params.add(new BasicNameValuePair("areatype", arrStrings[1]));
			// 请求采购指标-有网设备情况
			mZSBBusiness.getCGHasNetList(10054, params, baseHandler, isYGZ);
		}

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Indicators are stopped for any failed task; only task 10054 during a load-more steps the
		// page back.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10054:
			if (isLoadMore) {
				currentPage--;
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
	 * 适配器
	 */
	class ZSBCGHasNetAdapter extends BaseAdapter {
		private Context mContext;
		private List<ZSBCGHasNet> mListData;

		/**
		 * Keeps a reference to the list rather than a copy, so changes to dataList show after
		 * notifyDataSetChanged.
		 */
		public ZSBCGHasNetAdapter(Context context, List<ZSBCGHasNet> data) {
			this.mContext = context;
			this.mListData = data;
		}

		public int getCount() {
			return mListData.size();
		}

		public Object getItem(int position) {
			return mListData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only newly inflated rows register their scroller through addHViews; recycled rows
			// take their holder from the tag and are not registered again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.zsb_cg_item_has_net_list, null);
				holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
				addHViews(holder.item_scroll_title, nslDataList);
				holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
				holder.tvDeviceSN = (TextView) convertView.findViewById(R.id.tvDeviceSN);
				holder.tvDevicePlace = (TextView) convertView.findViewById(R.id.tvDevicePlace);
				holder.tvDeviceUsers = (TextView) convertView.findViewById(R.id.tvDeviceUsers);
				holder.tvTimeIn = (TextView) convertView.findViewById(R.id.tvTimeIn);

				holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
				holder.tvTimeBenci = (TextView) convertView.findViewById(R.id.tvTimeBenci);
				holder.tvTimeToday = (TextView) convertView.findViewById(R.id.tvTimeToday);
				holder.tvDeviceMac = (TextView) convertView.findViewById(R.id.tvDeviceMac);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ZSBCGHasNet data = mListData.get(position);
			holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_name()));
			holder.tvDeviceSN.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_code()));
			holder.tvDevicePlace.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_place()));
			holder.tvDeviceUsers.setText(CommonUtils.IsNullOrNot(data.getUsers()));
			holder.tvDeviceMac.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_mac()));
			// The creation date is parsed as a long millisecond value and shown with the day
			// format.
			holder.tvTimeIn.setText(sdfYearMonthDay.format(Long.valueOf(data.getYcs_linkdevice_createdate())));

			// The status and current-session cells show only when the row's stamped date equals
			// today's server date; the status reads 在线 or 离线 from isOnline.
			String now = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
			if (data.getDatadate().equals(now)) {
				holder.tvStatus.setVisibility(View.VISIBLE);
				holder.tvTimeBenci.setVisibility(View.VISIBLE);
				if (data.isOnline()) {
					holder.tvStatus.setText("在线");
				} else {
					holder.tvStatus.setText("离线");
				}
			} else {
				holder.tvStatus.setVisibility(View.GONE);
				holder.tvTimeBenci.setVisibility(View.GONE);
			}
			// Text is set even on hidden cells, so a recycled row shows current values once it
			// becomes visible again.
			holder.tvTimeBenci.setText(CommonUtils.IsNullOrNot(data.getOnlinetime()));
			holder.tvTimeToday.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));
			return convertView;
		}

		/**
		 * After each data change, every registered scroller, header and rows alike, is scrolled to
		 * the same horizontal offset.
		 */
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			for (CHScrollViewActivity scrollView : mHScrollViews) {
				scrollView.smoothScrollTo(1, 0);
			}
		}

	}

	/**
	 * Caches the cell views of one inflated row so getView can skip findViewById when the row is
	 * recycled.
	 */
	public static class ViewHolder {
		public CHScrollViewActivity item_scroll_title;
		public TextView tvDeviceName, tvDeviceSN, tvDevicePlace, tvDeviceUsers, tvTimeIn;
		public TextView tvStatus, tvTimeBenci, tvTimeToday, tvDeviceMac;
	}

}
