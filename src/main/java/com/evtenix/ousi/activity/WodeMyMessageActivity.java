/*
 * Lists the user's messages in pages of 20 with pull-to-refresh and load-more, and opens each
 * message according to its open type. mCurrentPage and isLoadMore together say which page was
 * requested and whether results replace or extend mListData; the page number is moved back
 * whenever a load-more request is not fulfilled. Tapping an unread item marks it read locally and
 * sends a read request before navigating, and the header's right text marks every message read.
 * Responses arrive keyed by task id: 10104 for the list, 10105 for one read, 10107 for read all.
 */
package com.evtenix.ousi.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.WodeMessageListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MsgParams;
import com.evtenix.ousi.bean.MsgUrl;
import com.evtenix.ousi.bean.WodeMessageNew;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的消息
 */
public class WodeMyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private NoScrollListView nslMessageList;
	private MaterialRefreshLayout mrlLayout;
	private WodeMessageListAdapter adapter;
    private UserBusiness mUserBusiness;
    
    /**
     * Shows the loading dialog only for the first request of any kind; each request method clears
     * it, so later calls run without the dialog.
     */
    private boolean needLoading = true;
	private boolean isLoadMore = false;
	/**
	 * One-based page number of the last requested page. Worked example: loading more from page 2
	 * raises it to 3, and if page 3 comes back empty it drops back to 2.
	 */
	private int mCurrentPage = 1;
	private List<WodeMessageNew> mListData = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_activity_my_message_list);
		setTitleTextBig("我的消息");
		showHeadRightText("全部已读");
		initViews();
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);
		nslMessageList = (NoScrollListView) findViewById(R.id.nslMessageList);
		nslMessageList.setOnItemClickListener(this);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				mCurrentPage = 1;
				isLoadMore = false;
				getMessageList(mCurrentPage);
			}
			
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// Incremented before the request; the no-network, failure and empty-page paths
				// each undo this increment.
				mCurrentPage++;
				getMessageList(mCurrentPage);
			}
		});
		
		adapter = new WodeMessageListAdapter(mContext, mListData);
		nslMessageList.setAdapter(adapter);
		mUserBusiness = new UserBusiness(mContext);
		getMessageList(mCurrentPage);
	}

	@Override
	public void clickHeadRightText() {
		if (!CommonUtils.isFastClick()) {
			readAllMessage();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WodeMessageNew data = (WodeMessageNew) adapter.getItem(position);
		MsgParams msgParams = JSONObject.parseObject(data.getMsg_params(), MsgParams.class) ;

		if (data != null) {
			if (data.getMsg_status() == 0) {
				readMessage(data.getMsg_id());
				// The item is marked read locally right away; reqeustSuccess has no case for
				// 10105, so the display does not wait for the server's reply.
				mListData.get(position).setMsg_status(1);
				adapter.notifyDataSetChanged();
			}
			clickMessageItem(data, msgParams);
		}
	}
	
	private void clickMessageItem(WodeMessageNew data, MsgParams msgParams) {
		String action = CommonUtils.IsNullOrNot(data.getOpen_type());
		// open_type chooses the destination: "browser" hands the URL to an external VIEW intent,
		// "webview" opens UserPublicWebViewActivity, "activity" starts the class named in the
		// android field of the URL JSON, and anything else, including a missing type, opens the
		// local detail screen.
		if ("browser".equals(action)) {
			Uri uri = Uri.parse(data.getUrl());  
			Intent  intent = new Intent("android.intent.action.VIEW", uri);  
			startActivity(intent);  
		} else if ("webview".equals(action)) {
			Intent intent = new Intent(mContext, UserPublicWebViewActivity.class);
			intent.putExtra("title", CommonUtils.IsNullOrNot(data.getSubject()));
			intent.putExtra("url", data.getUrl());
			startActivity(intent);
		} else if ("activity".equals(action)) {
			MsgUrl url = JSONObject.parseObject(data.getUrl(),MsgUrl.class);
			Intent intent = new Intent();
			// The ids are compared against the literal text "null"; the first one that differs,
			// checked in order abnormal, leave, overtime, sets both type and id, and if all three
			// are "null" the intent carries no extras.
			if(!msgParams.getAbnormal_id().equals("null")){    //异常记录
				intent.putExtra("type", "abnormal_id");
				intent.putExtra("id", msgParams.getAbnormal_id());
			}else if(!msgParams.getLeave_id().equals("null")){	//请假记录
				intent.putExtra("type", "leave_id");
				intent.putExtra("id", msgParams.getLeave_id());
			}else if(!msgParams.getOvertime_id().equals("null")){	//加班记录
				intent.putExtra("type", "overtime_id");
				intent.putExtra("id", msgParams.getOvertime_id());
			}
			intent.setComponent(new ComponentName(this,url.getAndroid()));
			startActivity(intent);
		} else {
			goDetailActivity(data);
		}
	}
	
	private void goDetailActivity(WodeMessageNew data) {
		Intent intent = new Intent(mContext, WodeMsgDetailActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("bean", data);
    	intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// 获取消息列表
		case 10104:
			// An empty rows string leaves the list untouched and only stops the refresh indicators
			// below.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<WodeMessageNew> list = new ArrayList<WodeMessageNew>(JSONArray.parseArray(
						result.getRows(), WodeMessageNew.class));
				if (list != null && list.size() > 0) {
					if (!isLoadMore) {
						mListData.clear();
	        			mListData.addAll(list);
	        			adapter.notifyDataSetChanged();
					} else {
						mListData.addAll(list);
						adapter.notifyDataSetChanged();
					}
					// A page shorter than the limit is taken as the last one: 13 rows disable
					// load-more, while exactly 20 rows keep it on.
					if (list.size() < 20) {
						mrlLayout.setLoadMore(false);
					} else {
						mrlLayout.setLoadMore(true);
					}
				} else {
					mrlLayout.setLoadMore(false);
					// An empty page while loading more undoes the earlier increment; an empty page
					// on refresh means there are no messages, so the list is cleared.
					if (isLoadMore) {
						mCurrentPage--;
						ToastUtil.showToast(this, "没有更多数据了");
					} else {
						mListData.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		// 全部已读
		case 10107:
			for (WodeMessageNew data : mListData) {
				data.setMsg_status(1);
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}
	/**
	 * 获取消息列表
	 */
	private void getMessageList(int page) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			if (isLoadMore) {
				mCurrentPage--;
			}
            return;
        }
        
        if(needLoading){
			showLoading("加载中...");
        }
		needLoading = false;

        List<NameValuePair> params = new ArrayList<>();
        // This page size must match the 20 used in reqeustSuccess to decide whether more pages
        // exist.
        params.add(new BasicNameValuePair("limit", 20+""));
        params.add(new BasicNameValuePair("page", page+""));

        mUserBusiness.getMessageList(10104, params , baseHandler);
	}
	
	/**
	 * 阅读消息
	 */
	private void readMessage(String msgid) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
            return;
        }

        if(needLoading){
			showLoading("加载中...");
        }
		needLoading = false;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("msg_id", msgid+""));
        mUserBusiness.readMessage(10105, params , baseHandler);
	}
	
	/**
	 * 全部已读
	 */
	private void readAllMessage() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
            return;
        }
        
        if(needLoading){
			showLoading("加载中...");
        }
		needLoading = false;

        List<NameValuePair> params = new ArrayList<>();
        mUserBusiness.readAllMessage(10107, params , baseHandler);
	}
	
	
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10104:
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			// Undoes the increment made in onRefreshLoadMore so the next load-more asks for the
			// same page again.
			if (isLoadMore) {
				mCurrentPage--;
			}
			break;
		}
	}

	@Override
	protected void reloadData() {
		
	}
}
