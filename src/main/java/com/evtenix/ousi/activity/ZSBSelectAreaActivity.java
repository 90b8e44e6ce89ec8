/*
 * Lets the user pick a work area (arg1 1) or a dormitory area (any other value but -1) and hands
 * the choice back to the caller as a ZSBArea in the "arg1" result extra. The list is loaded from
 * the server as task 10033, with optional search text taken from UserSearchActivity (request
 * 3005). searchText, currentPage, isLoadMore and isFirstTime are shared by refresh, load-more,
 * search, clear and the request callbacks. Each path that pre-increments currentPage for a
 * load-more undoes it when that load fails, finds no network or returns an empty list.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ZSBAreaListAdapter;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBArea;
import com.evtenix.ousi.business.ZSBBusiness;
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

public class ZSBSelectAreaActivity extends CHScrollBaseActivity {
	private NoScrollListView nslKTlist;
	private List<ZSBArea> dataList = new ArrayList<ZSBArea>();
	private ZSBAreaListAdapter adapter;
	private MaterialRefreshLayout mrlLayout;
	private SearchView svSearch;

	private ZSBBusiness mZSBBusiness;
	private String searchText = "";
	private boolean isLoadMore = false;
	private boolean isFirstTime = true;
	private int currentPage = 1;
	private int selectType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_activity_select_area);
		showHeadRightText("全部区域");
		// A missing extra leaves -1, which only shows an error dialog; views are not set up and
		// nothing is loaded.
		selectType = getIntent().getIntExtra("arg1", -1);
		if (selectType == -1) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			if (selectType == 1) {
				setTitleTextBig("选择工作区");
			} else {
				setTitleTextBig("选择宿舍区");
			}
			initViews();
			mZSBBusiness = new ZSBBusiness(mContext);
			getZSBAreaList(searchText, currentPage);
		}
	}

	@Override
	public void clickHeadRightText() {
		super.clickHeadRightText();
		// A devideid of -1 stands for "all areas" of the chosen type, named to match it.
		ZSBArea data = new ZSBArea();
		data.setDevideid(-1);
		if (selectType == 1) {
			data.setName("全部工作区");
		} else {
			data.setName("全部宿舍区");
		}
		Intent intent = new Intent();
		intent.putExtra("arg1", data);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		nslKTlist = (NoScrollListView) findViewById(R.id.nslKTlist);
		adapter = new ZSBAreaListAdapter(mContext, dataList);
		nslKTlist.setAdapter(adapter);
		nslKTlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Only the id and name are copied into a new object for the result.
				ZSBArea data = new ZSBArea();
				data.setDevideid(dataList.get(position).getDevideid());
				data.setName(dataList.get(position).getName());
				Intent intent = new Intent();
				intent.putExtra("arg1", data);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Pull-to-refresh also drops any search filter and starts again from page 1.
				isLoadMore = false;
				currentPage = 1;
				searchText = "";
				svSearch.setSearchText(searchText);
				getZSBAreaList(searchText, currentPage);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// The page is increased before the request; failure, no network and an empty
				// result all step it back.
				currentPage++;
				getZSBAreaList(searchText, currentPage);
			}
		});

		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent intent = new Intent(mContext, UserSearchActivity.class);
				// The 3005 extra is passed as the search screen's mode, and the same value is the
				// request code checked in onActivityResult.
				intent.putExtra("arg1", 3005);
				startActivityForResult(intent, 3005);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				searchText = "";
				svSearch.setSearchText(searchText);
				// Resetting isFirstTime makes the loading dialog show again for this new query.
				isFirstTime = true;
				currentPage = 1;
				isLoadMore = false;
				getZSBAreaList(searchText, currentPage);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3005 && resultCode == RESULT_OK) {
			// The search screen returns its text in "arg1"; the list restarts from page 1 with
			// that filter.
			searchText = data.getStringExtra("arg1");
			svSearch.setSearchText(searchText);
			isFirstTime = true;
			currentPage = 1;
			isLoadMore = false;
			getZSBAreaList(searchText, currentPage);
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10033:
			// When rows is empty nothing in the list changes; only the refresh indicators are
			// stopped below.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<ZSBArea> list = new ArrayList<ZSBArea>(JSONArray.parseArray(result.getRows(), ZSBArea.class));
				if (list != null && list.size() > 0) {
					if (!isLoadMore) {
						dataList.clear();
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// Load-more is only enabled when a full page of 10000 came back, meaning more
					// rows may follow; with that page size it normally stays off.
					if (list.size() < 10000) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// An empty load-more page undoes the page increment; an empty fresh load
					// clears the list instead.
					if (isLoadMore) {
						currentPage--;
						ToastUtil.showToast("没有更多数据了");
					} else {
						dataList.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// The indicators are stopped for any task, so a failed request never leaves the spinner
		// running.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10033:
			if (isLoadMore) {
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	private void getZSBAreaList(String key, int page) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				currentPage--;
			}
			return;
		}
		// The blocking loading dialog shows only on the first load or after a new search; later
		// loads rely on the refresh indicator.
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("areatype", "" + selectType));
		params.add(new BasicNameValuePair("key", searchText));
		// The limit must stay equal to the threshold used in reqeustSuccess, or load-more
		// detection would be wrong.
		params.add(new BasicNameValuePair("limit", "" + 10000));
		params.add(new BasicNameValuePair("page", "" + page));
		mZSBBusiness.getZSBAreaList(10033, params, baseHandler);
	}
}
