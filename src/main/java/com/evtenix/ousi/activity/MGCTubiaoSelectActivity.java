/*
 * Lists regions with their counts, fetched under task id 10003, and lets the user check up to 4 of
 * them to send back as a query fragment. The chosen region ids live in selectList, apart from each
 * bean's checked flag; after every fetch the flags are set again from the map, so choices survive
 * searching and refreshing. Search opens UserSearchActivity and reloads with the text it returns.
 * The sort headers delegate to the base class's clickPaixu. Tapping "确定" returns the fragment in
 * "arg2" and closes the screen.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.MGCSelectQuyuAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述: 区域数据选择分析图表页面
 */

public class MGCTubiaoSelectActivity extends BaseActivity implements View.OnClickListener {

	private SearchView svSearch;
	private MaterialRefreshLayout mrlLayout;
	private TextView tvQuyu;
	private TextView tvAllNum;
	private TextView tvOnlineNum;
	private TextView tvFeiBenqu;
	private NoScrollListView lvQuyu;
	private MGCSelectQuyuAdapter adapter;
	private List<MGCRenQuyu> renQuyuList = new ArrayList<>();
	/**
	 * Used as a set of apdevideid values, with key and value always equal. Ids that are missing
	 * from the current filtered list still count toward the limit of 4.
	 */
	private Map<Integer, Integer> selectList = new HashMap<Integer, Integer>();
	private MGCBusiness mMGCBusiness;
	private String searchString;
	private String sortWords = "devidename";
	/**
	 * The loading dialog appears only when this is true, which is on the first fetch and after the
	 * search text is cleared; pull-to-refresh relies on the refresh layout's own indicator.
	 */
	private boolean isFirstTime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_tubiao_select);
		setTitleTextBig("选择区域");
		showHeadRightText("确定");
		initViews();
		mMGCBusiness = new MGCBusiness(mContext);
		getQuyuData(searchString);
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Only pull-to-refresh is used, because the whole list comes back in one request.
		mrlLayout.setLoadMore(false);
		lvQuyu = (NoScrollListView) findViewById(R.id.lvQuyu);
		svSearch = (SearchView) findViewById(R.id.svSearch);
		tvQuyu = (TextView) findViewById(R.id.tvQuyu);
		tvAllNum = (TextView) findViewById(R.id.tvAllNum);
		tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
		tvFeiBenqu = (TextView) findViewById(R.id.tvFeiBenqu);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Refreshing drops the search filter and reloads all regions.
				searchString = "";
				svSearch.setSearchText(searchString);
				getQuyuData(searchString);
			}
		});
		lvQuyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MGCRenQuyu people = (MGCRenQuyu) adapter.getItem(position);
				if (people.isChecked()) {
					people.setChecked(false);
					selectList.remove(people.getApdevideid());
				} else {
					// A fifth check is refused before the bean is changed, so the flags and the
					// map stay in step.
					if (selectList.size() >= 4) {
						ToastUtil.showToast("最多只能选4个哦");
						return;
					}
					people.setChecked(true);
					selectList.put(people.getApdevideid(), people.getApdevideid());
				}
				adapter.notifyDataSetChanged();
			}
		});
		svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
			@Override
			public void toSearch() {
				Intent intent = new Intent(mContext, UserSearchActivity.class);
				// The search screen is started with mode 1004, which is also the request code that
				// onActivityResult checks.
				intent.putExtra("arg1", 1004);
				startActivityForResult(intent, 1004);
			}
		});
		svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
			@Override
			public void clearSearchText() {
				isFirstTime = true;
				searchString = "";
				svSearch.setSearchText(searchString);
				getQuyuData(searchString);
			}
		});
		tvQuyu.setOnClickListener(this);
		tvAllNum.setOnClickListener(this);
		tvOnlineNum.setOnClickListener(this);
		tvFeiBenqu.setOnClickListener(this);
		adapter = new MGCSelectQuyuAdapter(mContext, renQuyuList);
		lvQuyu.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Each header stores the bean field name to sort by in sortWords and hands the list, the
		// header and the adapter to clickPaixu; rapid repeat taps are ignored.
		switch (v.getId()) {
		case R.id.tvQuyu:
			if (!CommonUtils.isFastClick()) {
				sortWords = "apdevidename";
				clickPaixu(renQuyuList, tvQuyu, sortWords, adapter); // 区域
			}
			break;
		case R.id.tvOnlineNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "onlinecount";
				clickPaixu(renQuyuList, tvOnlineNum, sortWords, adapter); // 在线人数
			}
			break;
		case R.id.tvFeiBenqu:
			if (!CommonUtils.isFastClick()) {
				sortWords = "othercount";
				clickPaixu(renQuyuList, tvFeiBenqu, sortWords, adapter); // 非本区
			}
			break;
		case R.id.tvAllNum:
			if (!CommonUtils.isFastClick()) {
				sortWords = "sumcount";
				clickPaixu(renQuyuList, tvAllNum, sortWords, adapter); // 所有人员
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1004 && resultCode == RESULT_OK) {
			// The returned text becomes the devidename filter for the next fetch.
			searchString = data.getStringExtra("arg1");
			svSearch.setSearchText(searchString);
			getQuyuData(searchString);
		}
	}
	
	@Override
	public void clickHeadRightText() {
		// Joins the selected ids, for example 12 and 40, into "&apdevideids=12&apdevideids=40";
		// the order follows the HashMap. With nothing selected, an empty string is returned, which
		// the chart screen ignores. The screen finishes in every case.
		if (selectList != null && selectList.size() <= 4) {
			String str = "";
			for (Integer key : selectList.keySet()) {
				str += "&apdevideids=" + key;
			}
			setResult(RESULT_OK, new Intent().putExtra("arg2", str));
		}
		finish();
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10003:
			if (!TextUtils.isEmpty(result.getRows())) {
				List<MGCRenQuyu> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), MGCRenQuyu.class));
				if (list != null && list.size() > 0) {
					// Restores the check marks from selectList, because freshly parsed beans start
					// without them.
					for (MGCRenQuyu item : list) {
						item.setChecked(selectList.containsKey(item.getApdevideid()));
					}
					renQuyuList.clear();
					renQuyuList.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast("暂无数据");
				}
			} else {
				ToastUtil.showToast("暂无数据");
			}
			// Both refresh indicators are stopped on every outcome of this task, including empty
			// results.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}
	
	private void setData() {
		for (int i=0; i<5; i++) {
			MGCRenQuyu ren = new MGCRenQuyu();
			ren.setApdevideid(i + 999);
			ren.setChecked(false);
			ren.setSumcount(i + 100);
			ren.setOnlinecount(i + 200);
			ren.setOthercount(i + 300);
			ren.setApdevidename("区域" + i);
			renQuyuList.add(ren);
		}
	}

	// 加载数据,网络请求
	private void getQuyuData(String searchString) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			// Only the pull-to-refresh indicator is stopped here, because an offline call never
			// shows the loading dialog.
			mrlLayout.finishRefresh();
		} else {
			if (isFirstTime) {
				showLoading("加载中...");
			}
			isFirstTime = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The search text is sent as devidename; on the first call from onCreate the field has
			// not been assigned yet, so null is passed.
			params.add(new BasicNameValuePair("devidename", searchString));
			mMGCBusiness.getQuyuData(10003, params, baseHandler);
		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
		// Stopping the indicators on failure keeps the refresh layout from spinning forever.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
	}

	@Override
	protected void reloadData() {
		
	}

}
