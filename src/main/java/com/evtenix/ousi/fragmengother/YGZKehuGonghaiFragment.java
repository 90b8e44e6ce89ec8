/*
 * Shows the customer public-pool list as sortable, paged rows of ZSBKaiguan that arrive as task
 * 10043 responses. isLoadMore and currentPage are shared by the refresh listener, the request
 * builder and both response callbacks. A load-more pull raises the page, and a failed, offline or
 * empty load-more lowers it again. clickPaixu sets the sort state (ordertype, isJiangxu,
 * lastClick) and resets paging to page 1 with the loading dialog. getKGDataList builds the
 * key/date/type/limit/page/orderfield/ordertype parameters with a page size of 10000.
 */
package com.evtenix.ousi.fragmengother;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ZSBKGListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKaiguan;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewFragment;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 	客户 公海
 * 
 */
public class YGZKehuGonghaiFragment extends BaseFragment implements View.OnClickListener {
	// 刷新控件
	private MaterialRefreshLayout	mrlLayout;
	// 标题
	private CHScrollViewFragment	titleScroll;
	private TextView				tvPhone, tvShouji, tvFirstTime, tvOnlineTime;
	// 公海 list
	private NoScrollListView		nslGonghai;
	// 网络请求的 业务类
	private YGZBusiness				mYGZBusiness;
	/**
	 * Backs the adapter: a first-page response replaces its contents and a load-more response
	 * appends to them.
	 */
	private List<ZSBKaiguan>		ktDataList			= new ArrayList<>();
	private ZSBKGListAdapter		allAdapter;
	// 加载更多
	private boolean					isLoadMore			= false;
	/**
	 * Shows the loading dialog only for the next request; getKGDataList clears it after checking,
	 * and clickPaixu sets it again.
	 */
	private boolean					needLoading			= true;
	/**
	 * Starts at 1; each load-more raises it before the request and each unsuccessful load-more
	 * lowers it, so the next pull asks for the same page again.
	 */
	private int						currentPage			= 1;

	// 排序
	private String					ordertype			= "desc";	// desc 降序 asc 升序
	/**
	 * True means descending; clickPaixu flips it only when the same header is tapped twice in a
	 * row.
	 */
	private boolean					isJiangxu			= true;
	private String					orderfield			= "devicename";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ygz_fragment_kehu_gonghai, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);

		tvPhone = (TextView) view.findViewById(R.id.tvPhone);
		tvShouji = (TextView) view.findViewById(R.id.tvShouji);
		tvFirstTime = (TextView) view.findViewById(R.id.tvFirstTime);
		tvOnlineTime = (TextView) view.findViewById(R.id.tvOnlineTime);
		nslGonghai = (NoScrollListView) view.findViewById(R.id.nslGonghai);

		// Gives clickPaixu a header to clear the arrow from on its first call; with isJiangxu
		// starting true, a first tap on tvPhone counts as a repeat and switches it to "asc" with
		// the up arrow.
		lastClick = tvPhone;

		mHScrollViews.add(titleScroll);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// The flag and the page increment must be set before the response arrives, so that
				// reqeustSuccess appends rows and can roll back the page.
				isLoadMore = true;
				currentPage++;
			}
		});

		nslGonghai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		mYGZBusiness = new YGZBusiness(mActivity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void clickPaixu(TextView mTextView) {
		if (lastClick == mTextView) {
			isJiangxu = !isJiangxu;
		}
		// Clears the arrow on the previous header before drawing one on the tapped header; when
		// the two are the same view, it is redrawn at once.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if (isJiangxu) {
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		} else {
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		// A new sort order restarts from the first page, with a dialog and replacing rows.
		currentPage = 1;
		needLoading = true;
		isLoadMore = false;
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10043:
			// An empty rows string leaves the list as it is and only stops the indicators below.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<ZSBKaiguan> list = new ArrayList<ZSBKaiguan>(JSONArray.parseArray(result.getRows(), ZSBKaiguan.class));
				if (list != null && list.size() > 0) {
					if (!isLoadMore) {
						ktDataList.clear();
						ktDataList.addAll(list);
						allAdapter.notifyDataSetChanged();
					} else {
						ktDataList.addAll(list);
						allAdapter.notifyDataSetChanged();
					}
					// A page holding the full 10000-row limit sent in getKGDataList may have more
					// behind it, so load-more is enabled; for example, 10000 rows enable it and
					// 9999 disable it.
					if (list.size() < 10000) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// An empty load-more page undoes its page increment, while an empty first page
					// empties the displayed list.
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
			// Both indicators are stopped, because either a pull-to-refresh or a load-more may
			// have started this request.
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
		switch (taskId) {
		case 10043:
			// A failed load-more undoes its page increment, so the next pull retries that page.
			if (isLoadMore) {
				currentPage--;
			}
			break;
		}
	}

	// 获取 客户公海 的数据
	private void getKGDataList(String date, int datetype, String key, int page, String ordertype, String orderfield) {
		// Without a network no request is made, so the indicators are stopped and any load-more
		// increment is undone here.
		if (!hasNetBeforeCall()) {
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
		// Cleared after the check, so later requests such as load-more pages run without the
		// dialog.
		needLoading = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", key));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("type", "" + datetype));
		// This page size is the threshold that reqeustSuccess compares against to decide whether
		// to enable load-more.
		params.add(new BasicNameValuePair("limit", "10000"));
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("orderfield", orderfield));
		params.add(new BasicNameValuePair("ordertype", ordertype));
	}

}
