/*
 * Lists inspection reports as YGZXJJiankong rows, fetched as task 10096 when the views are set up
 * and again on each pull-to-refresh. A non-empty response replaces the whole list, and an empty
 * one keeps the old rows. Tapping a row whose count is above zero opens the report detail screen
 * for that device.
 */
package com.evtenix.ousi.fragmengother;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZXJBaogaoDetailActivty;
import com.evtenix.ousi.adapter.YGZXJBaogaoListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 巡检 巡检报告
 * 
 */
public class YGZXJBaogaoListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 刷新控件
	private MaterialRefreshLayout		mrlLayout;
	// 巡检报告 ListView
	private NoScrollListView			nslBaogaoList;
	// 网络请求的 业务类
	private YGZBusiness					mYGZBusiness;
	/**
	 * Controls whether the next request shows the loading dialog; getXJBaogaoList clears it after
	 * checking.
	 */
	private boolean						needLoading;
	private List<YGZXJJiankong>			mDataList	= new ArrayList<YGZXJJiankong>();
	private YGZXJBaogaoListAdapter		adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ygz_fragment_xunjian_baogao, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		// Load-more is off because each request fetches the full list, with no paging parameters.
		mrlLayout.setLoadMore(false);
		nslBaogaoList = (NoScrollListView) view.findViewById(R.id.nslBaogaoList);
		nslBaogaoList.setFocusable(false);
		nslBaogaoList.setOnItemClickListener(this);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				getXJBaogaoList();
			}
		});

		adapter = new YGZXJBaogaoListAdapter(mActivity, mDataList);
		nslBaogaoList.setAdapter(adapter);

		mYGZBusiness = new YGZBusiness(mActivity);
		// The first load runs only after the adapter is attached and mYGZBusiness exists, because
		// the response handler notifies the adapter.
		getXJBaogaoList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with a count of zero or less do not respond to taps; the device id and name are
		// passed under the keys arg1 and arg3.
		YGZXJJiankong data = (YGZXJJiankong) adapter.getItem(position);
		// 单条设备跳转至详情
		if (data != null && data.getCount() > 0 && mActivity != null) {
			Intent intent = new Intent(mActivity, YGZXJBaogaoDetailActivty.class);
			intent.putExtra("arg1", data.getDevideid());
			intent.putExtra("arg3", data.getDevidename());
			startActivity(intent);
		}

	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10096:
			if (!TextUtils.isEmpty(result.getRows())) {
				List<YGZXJJiankong> list = new ArrayList<YGZXJJiankong>(JSONArray.parseArray(result.getRows(), YGZXJJiankong.class));
				// An empty or missing result keeps the previous rows, but the adapter is still
				// notified.
				if (list != null && list.size() > 0) {
					mDataList.clear();
					mDataList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}
			// Both indicators are stopped whichever gesture started the request.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// On failure the current rows stay on screen; only the indicators are stopped.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
	}

	// 获取 巡检报告 数据
	private void getXJBaogaoList() {
		// Without a network no request is made, so the refresh indicators are stopped here instead
		// of in the callbacks.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			return;
		}
		if (needLoading) {
			showLoading("加载中...");
		}
		needLoading = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The task id 10096 must match the case in reqeustSuccess; the result comes back through
		// baseHandler.
		mYGZBusiness.getXJBaogaoList(10096, params, baseHandler);

	}

}
