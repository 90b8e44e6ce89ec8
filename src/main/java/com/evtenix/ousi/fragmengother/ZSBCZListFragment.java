/*
 * Shows a paged, sortable and filterable list of one device class's records, together with today's
 * power use for that class. The device comes from the fragment arguments in onCreate, and the
 * views are wired only when it is present. Each trigger (pull to refresh, load more, a status
 * radio, a column header, a search result, the search clear button or changeDate) first adjusts
 * the shared paging, sort, search and date fields and then calls getCZDataList. Responses come
 * back through reqeustSuccess and reqeustFailure, keyed by the task id that was passed with each
 * request.
 */
package com.evtenix.ousi.fragmengother;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.adapter.ZSBCZListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZSBChazuoNew;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZSBCZListFragment extends BaseFragment implements View.OnClickListener {
	private ZSBBusiness mZSBBusiness;
	private MaterialRefreshLayout mrlLayout;
	private SearchView svSearch;
	/**
	 * The same list instance is handed to the adapter, so it is always cleared or appended in
	 * place and never reassigned.
	 */
	private List<ZSBChazuoNew> ktDataList = new ArrayList<ZSBChazuoNew>();// 设备列表数据
	private ZSBCZListAdapter allAdapter; // 设备列表适配器
	private NoScrollListView nslAllList; // 设备列表
	/**
	 * True only while a load-more request is pending; it decides whether results replace or extend
	 * the list, and whether currentPage is stepped back when the page is empty, fails or cannot be
	 * sent.
	 */
	private boolean isLoadMore = false;
	/**
	 * When true, the next getCZDataList shows the loading dialog; getCZDataList then clears it, so
	 * later load-more calls skip the dialog until a reset sets it again.
	 */
	private boolean needLoading = true;
	private int currentPage = 1; // 当前页码
	// 参数
	private String searchText = ""; // key
	public String dataDate;// 当前数据日期
	/**
	 * Holds 1 or 2; changeDate stores 2 as 2 and any other value as 1, and with 2 the total-days
	 * column replaces the status column.
	 */
	private int datetype = 1;// 请求的数据type
	private String ordertype = "desc"; // 排序类型
	private RadioButton rbAllDevice;// 设备总数
	private RadioButton rbConnDevice;// 连通
	private RadioButton rbDisconnDevice;// 失联
	private RadioButton rbCloseDevice;// 关闭
	private TextView tvKGName;// 开关名称
	private TextView tvKGPlace;// 所属位置
	private TextView tvKGUsers;// 监测用户
	private TextView tvKGStatus;// 状态
	private TextView tvKGTotalDay;// 累计天数
	private TextView tvType;// 设备显示种类
	private TextView tvTypeNum;
	private TextView tvDianNum;// 用电量
	private boolean isJiangxu = true; // 是否降序
	private String orderfield = "devicename";
	private ImageView ivDeviceType;
	private OnKGReflashListener reflashListener;
	private ZBSDevice mZBSDevice;
	private PictureLoader loader;

	/**
	 * Lets the host learn the date and type that onRefresh resets to, so its own date picker can
	 * stay in step.
	 */
	public interface OnKGReflashListener {
		public void initDateAndType(String date, int type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zsb_chazuo_list_fragment, null);
		// Without a device the inflated view is returned unwired, and the error dialog from
		// onCreate is the only feedback.
		if (mZBSDevice != null) {
			initViews(view);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments; a missing ZBSDevice under "arg1" only opens
		// a dialog.
		mZBSDevice = (ZBSDevice) getArguments().getSerializable("arg1");
		if (mZBSDevice == null) { // 设备数据异常
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mActivity,
					"数据异常，请退出重试！", true);
			dialog.show();
		}
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(true);
		tvType = (TextView) view.findViewById(R.id.tvType);
		tvTypeNum = (TextView) view.findViewById(R.id.tvTypeNum);
		tvDianNum = (TextView) view.findViewById(R.id.tvDianNum);
		ivDeviceType = (ImageView) view.findViewById(R.id.ivDeviceType);
		svSearch = (SearchView) view.findViewById(R.id.svSearch);
		rbAllDevice = (RadioButton) view.findViewById(R.id.rbAllDevice);
		rbConnDevice = (RadioButton) view.findViewById(R.id.rbConnDevice);
		rbCloseDevice = (RadioButton) view.findViewById(R.id.rbCloseDevice);
		rbDisconnDevice = (RadioButton) view.findViewById(R.id.rbDisconnDevice);
		tvKGName = (TextView) view.findViewById(R.id.tvKGName);
		tvKGPlace = (TextView) view.findViewById(R.id.tvKGPlace);
		tvKGUsers = (TextView) view.findViewById(R.id.tvKGUsers);
		tvKGStatus = (TextView) view.findViewById(R.id.tvKGStatus);
		tvKGTotalDay = (TextView) view.findViewById(R.id.tvKGTotalDay);
		// The active header starts as the name column, which matches the default orderfield
		// "devicename" sorted descending.
		lastClick = tvKGName;
		loader = new PictureLoader(R.drawable.icon_kaiguan_small);
		loader.displayImage(CommonUtils.getImageUrl(mZBSDevice.getPic()), ivDeviceType);
		nslAllList = (NoScrollListView) view.findViewById(R.id.nslAllList);
		rbAllDevice.setOnClickListener(this);
		rbConnDevice.setOnClickListener(this);
		rbCloseDevice.setOnClickListener(this);
		rbDisconnDevice.setOnClickListener(this);
		tvKGName.setOnClickListener(this);
		tvKGPlace.setOnClickListener(this);
		tvKGUsers.setOnClickListener(this);
		tvKGStatus.setOnClickListener(this);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// A pull refresh restores every default: today's date from the server time, type
				// 1, page 1, no search text, and name sorted descending.
				dataDate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
				datetype = 1;
				tvKGTotalDay.setVisibility(View.GONE);
				tvKGStatus.setVisibility(View.VISIBLE);
				// 参数初始化
				currentPage = 1;
				searchText = "";
				svSearch.setSearchText(searchText);
				isLoadMore = false;
				ordertype = "desc";
				orderfield = "devicename";
				isJiangxu = true;
				// The arrow on the previously active header is cleared before the name header gets
				// the down arrow.
				lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvKGName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.jiantou_down, 0);
				lastClick = tvKGName;
				if (reflashListener != null) {
					reflashListener.initDateAndType(dataDate, datetype);
				}
				getCZDataList(dataDate, datetype, searchText, currentPage,
						ordertype, orderfield);
			}

			@Override
			public void onRefreshLoadMore(
					MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// The page is raised before the request is sent; reqeustSuccess (on an empty
				// page), reqeustFailure and the no-network path step it back.
				currentPage++;
				getCZDataList(dataDate, datetype, searchText, currentPage,
						ordertype, orderfield);
			}

		});

		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent search = new Intent(mActivity, UserSearchActivity.class);
				// arg1是用户搜索类型
				search.putExtra("arg1", 3008);
				startActivityForResult(search, 3008);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				searchText = "";
				svSearch.setSearchText(searchText);
				isLoadMore = false;
				currentPage = 1;
				needLoading = true;
				getCZDataList(dataDate, datetype, searchText, currentPage,
						ordertype, orderfield);
			}
		});
		allAdapter = new ZSBCZListAdapter(mActivity, ktDataList);
		nslAllList.setAdapter(allAdapter);
		mZSBBusiness = new ZSBBusiness(mActivity);

		// 加载数据
		dataDate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance()
				.getServerTime()));
		// The first list request and the power request are sent one after the other without
		// waiting, and each reply is routed by its own task id.
		getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
		// 当前耗电量请求
		getCZHaodian();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbAllDevice:
			// Each status radio shows "0台" until the reply arrives; the filter itself is read from
			// whichever radio is checked inside getCZDataList.
			tvType.setText("设备总数：");
			tvTypeNum.setText("0台");
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
			break;
		case R.id.rbConnDevice:
			tvType.setText("连通总数：");
			tvTypeNum.setText("0台");
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
			break;
		case R.id.rbCloseDevice:
			tvType.setText("关闭总数：");
			tvTypeNum.setText("0台");
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
			break;
		case R.id.rbDisconnDevice:
			tvType.setText("失联总数：");
			tvTypeNum.setText("0台");
			isLoadMore = false;
			needLoading = true;
			currentPage = 1;
			ktDataList.clear();
			allAdapter.notifyDataSetChanged();
			getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
			break;
		case R.id.tvKGName:
			// Header clicks that CommonUtils.isFastClick reports as too quick are ignored, so
			// rapid taps do not flip the sort or send duplicate requests.
			if(!CommonUtils.isFastClick()){
				orderfield = "devicename";
				clickPaixu(tvKGName);
			}
			break;
		case R.id.tvKGPlace:// 点击某列条件，请求网络
			if(!CommonUtils.isFastClick()){
				orderfield = "place";
				clickPaixu(tvKGPlace);
			}
			break;
		case R.id.tvKGStatus:
			if(!CommonUtils.isFastClick()){
				orderfield = "isonline";
				clickPaixu(tvKGStatus);
			}
			break;
		case R.id.tvKGUsers:
			if(!CommonUtils.isFastClick()){
				orderfield = "users";
				clickPaixu(tvKGUsers);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 头部点击图片状态变化
	 */
	private void clickPaixu(TextView mTextView) {
		// 去除原有状态
		if (lastClick == mTextView) {
			// Only a repeat click on the same header flips the direction; a new header keeps the
			// current one. For example, name desc, then clicking name gives name asc, then
			// clicking place gives place asc.
			isJiangxu = !isJiangxu;
		}
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// 排序,升序降序切换
		if (isJiangxu) {
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.jiantou_down, 0);
		} else {
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		// 进行网络请求
		currentPage = 1;
		needLoading = true;
		isLoadMore = false;
		getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
	}

	public void changeDate(String date, int type) {
		// Reloads only when the date or the type really changes; a changed type also swaps the
		// total-days and status columns.
		if (!date.equals(dataDate) || type != datetype) {
			if (type == 2) {
				datetype = 2;
				tvKGTotalDay.setVisibility(View.VISIBLE);
				tvKGStatus.setVisibility(View.GONE);
			} else {
				datetype = 1;
				tvKGTotalDay.setVisibility(View.GONE);
				tvKGStatus.setVisibility(View.VISIBLE);
			}
			dataDate = date;
			currentPage = 1;
			needLoading = true;
			isLoadMore = false;
			getCZDataList(dataDate, datetype, searchText, currentPage,
					ordertype, orderfield);
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10048:// 获取插座数据列表
			// The count label shows the record total reported by the server, not the number of
			// rows received.
			tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords())
					+ "台");
			List<ZSBChazuoNew> list = new ArrayList<ZSBChazuoNew>();
			// Empty rows leave the list empty, so the no-data branch below handles that case.
			if (!TextUtils.isEmpty(result.getRows())) {
				list = new ArrayList<ZSBChazuoNew>(
						JSONArray.parseArray(result.getRows(),
								ZSBChazuoNew.class));
			}
			if (list != null && list.size() > 0) {
				setDataDateType(list);
				if (!isLoadMore) {
					ktDataList.clear();
					ktDataList.addAll(list);
					allAdapter.notifyDataSetChanged();
				} else {
					ktDataList.addAll(list);
					allAdapter.notifyDataSetChanged();
				}
				// 判断是否可以再加载
				if (list.size() < 10000) { // 不可以
					mrlLayout.setLoadMore(false);
				} else {
					mrlLayout.setLoadMore(true);
				}
			} else {
				mrlLayout.setLoadMore(false);
				if (isLoadMore) { // 加载更多后续没有数据
					// The empty follow-up page is not kept, so the next load more asks for the
					// same page number again.
					currentPage--;
					ToastUtil.showToast("没有更多数据了");
				} else { // 现有数据为空
					ToastUtil.showToast("无数据");
					ktDataList.clear();
					allAdapter.notifyDataSetChanged();
				}
			}

			// Both indicators are stopped whichever gesture started the request.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		case 10050:// 获取当前设备耗电量的请求
			tvDianNum.setText("今天已用电：" + result.getData() + "度");
			break;
		default:
			break;
		}
	}

	private void setDataDateType(List<ZSBChazuoNew> list) {
		for (int i = 0; i < list.size(); i++) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3008
				&& resultCode == Activity.RESULT_OK) {
			// The chosen search text replaces the key, and the list reloads from page 1 with the
			// current sort and filter.
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			currentPage = 1;
			needLoading = true;
			isLoadMore = false;
			getCZDataList(dataDate,datetype, searchText, currentPage, ordertype, orderfield);
		}
	}


	/**
	 * 获取插座的列表
	 * 
	 * @param date
	 *            日期
	 * @param datetype
	 *            日期类型
	 * @param key
	 *            搜索key
	 * @param page
	 *            页码
	 * @param ordertype
	 *            排序类型
	 * @param orderfield
	 *            排序字段
	 */
	private void getCZDataList(String date, int datetype, String key,int page, String ordertype, String orderfield) {
		// Without network both refresh indicators are stopped, and a pending load-more step is
		// undone so the page count stays consistent.
		if (!hasNetBeforeCall()) {// 没网，刷新结束
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage--;
			}
			return;
		}
		if (needLoading) {
			showLoading("加载中...");
		}
		// Cleared even when no dialog was shown, so only an explicit reset brings the dialog back.
		needLoading = false;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key)); // key
		params.add(new BasicNameValuePair("deviceclass", mZBSDevice.getDevicename()));
		params.add(new BasicNameValuePair("date", date)); // 日期
		params.add(new BasicNameValuePair("type", "" + datetype)); // 数据类型
		// This page size is the threshold that reqeustSuccess checks to decide whether more pages
		// may exist.
		params.add(new BasicNameValuePair("limit", "10000")); // 固定一万
		params.add(new BasicNameValuePair("page", "" + page)); // 页码
		params.add(new BasicNameValuePair("orderfield", orderfield)); // 排序字段
		params.add(new BasicNameValuePair("ordertype", ordertype)); // 排序类型
		// The radios are checked in this order, and any state with none of the first three checked
		// sends "unlink".
		if (rbAllDevice.isChecked()) {// 全部设备
			params.add(new BasicNameValuePair("status", ""));
		} else if (rbConnDevice.isChecked()) {// 连通
			params.add(new BasicNameValuePair("status", "link"));
		} else if (rbCloseDevice.isChecked()) {// 关闭
			params.add(new BasicNameValuePair("status", "close"));
		} else {// 失联
			params.add(new BasicNameValuePair("status", "unlink"));
		}
		// The reply reaches reqeustSuccess or reqeustFailure through baseHandler with task id
		// 10048.
		mZSBBusiness.getCZDataList(10048, params, baseHandler);
	}

	/**
	 * 获取设备耗电量的请求
	 */
	private void getCZHaodian() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceclass", mZBSDevice.getDevicename()));
		// The result arrives as task 10050 and fills the power label; a failure for it only stops
		// the refresh indicators.
		mZSBBusiness.getCZHaodian(10050, params, baseHandler);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Both indicators are stopped for every failed task, including the power request.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10048:// 获取插座列表
			if (isLoadMore) {
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	public void setOnKGReflashListener(OnKGReflashListener reflashListener) {
		this.reflashListener = reflashListener;
	}
}
