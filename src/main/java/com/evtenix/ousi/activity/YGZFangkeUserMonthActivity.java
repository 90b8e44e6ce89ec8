/*
 * Shows one visitor's visit records for a single month. The launching intent supplies the visitor
 * and a month string, and these are sent with the visitor's MAC in a request tagged 10082. The
 * success callback for that tag parses the returned rows into the list that the adapter also
 * holds, so refilling it and notifying the adapter redraws the rows. Pull-to-refresh repeats the
 * same request, and the callbacks stop the refresh animation afterwards.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCVisitor;
import com.evtenix.ousi.bean.YGZUserMonthFangwen;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZFangkeUserMonthActivity extends CHScrollBaseActivity {
	private MGCVisitor mVisitor;
	private String dataDate;
	private NoScrollListView lvRecordList;
	private YGZBusiness mYGZBusiness;
	private YGZUserMonthFangwenAdapter adapter;
	private List<YGZUserMonthFangwen> mDataList=new ArrayList<YGZUserMonthFangwen>();
	/**
	 * Stays true until the first request passes the network check, so the loading indicator only
	 * covers the initial load and later pulls rely on the refresh animation.
	 */
	private boolean needLoading=true;
	private MaterialRefreshLayout mrlLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_fangke_user_month);
		mVisitor = (MGCVisitor)getIntent().getSerializableExtra("arg1");
		dataDate = getIntent().getStringExtra("arg2");
		// Both the visitor's MAC and the month are request parameters, so without them onCreate
		// shows the dialog and returns before the views or the business object are created.
		if(mVisitor ==null || TextUtils.isEmpty(mVisitor.getBus_visitor_mac())||TextUtils.isEmpty(dataDate)){
			OnlySureBtnDialog dialog=new OnlySureBtnDialog(mContext,"数据异常，请退出重试！",true);
			dialog.show();
			return;
		}
		setTitleTextBig(CommonUtils.IsNullOrNot(mVisitor.getBus_visitor_truename())+"月访问记录");
		initViews();
		mYGZBusiness = new YGZBusiness(mContext);
		getYGZMonthFangwenList();
	}

	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Only pull-to-refresh is enabled, because the request always asks for page 1 and there is
		// no next page to fetch.
		mrlLayout.setLoadMore(false);
		lvRecordList = (NoScrollListView) findViewById(R.id.lvRecordList);
		// The adapter receives the same list instance as mDataList, which is why reqeustSuccess
		// refills that list in place instead of assigning a new one.
		adapter=new YGZUserMonthFangwenAdapter(mContext,mDataList);
		lvRecordList.setAdapter(adapter);
		
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				getYGZMonthFangwenList();
			}
		});
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// task id of the monthly visit list request
		case 10082:
			try {
				// An empty rows string leaves the current rows untouched and shows no message,
				// while a non-empty string that parses to an empty array keeps the old rows and
				// shows the no-data toast.
				if (!TextUtils.isEmpty(result.getRows())) {
					List<YGZUserMonthFangwen> list = new ArrayList<YGZUserMonthFangwen>(JSONArray.parseArray(result.getRows(), YGZUserMonthFangwen.class));
					if(list!=null&&list.size()>0){
						mDataList.clear();
						mDataList.addAll(list);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(this, "暂无数据");
					}
				}
				mrlLayout.finishRefresh();
				mrlLayout.finishRefreshLoadMore();
			} catch (Exception e) {
				mrlLayout.finishRefresh();
				mrlLayout.finishRefreshLoadMore();
				ToastUtil.showToast(this, "数据异常，请稍后重试");
			}
			break;
		default:
			break;
		}
	}
	private void getYGZMonthFangwenList() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
			// No callback follows when there is no network, so a pull that started a refresh has
			// to be ended here.
			mrlLayout.finishRefresh();
			return;
		}
		if (needLoading) {
			showLoading("加载中...");
		}
		needLoading = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_mac", mVisitor.getBus_visitor_mac()));
		params.add(new BasicNameValuePair("yyyy_mm", dataDate));
		// One page of up to 100 records is requested.
		params.add(new BasicNameValuePair("limit", "100"));
		params.add(new BasicNameValuePair("page", "1"));
		// reqeustSuccess matches this same task id 10082 to recognise the reply.
		mYGZBusiness.getYGZMonthFangwenList(10082, params, baseHandler);
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// A failure only stops the pull-to-refresh animation, and the list keeps whatever it
		// showed before.
		mrlLayout.finishRefresh();
	}
	
	/**
	 * Caches the four text views of one row, so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView tvRiqi;
		public TextView tvFangTime;
		public TextView tvLeaveTime;
		public TextView tvTingTime;
	}
	class YGZUserMonthFangwenAdapter extends BaseAdapter {
		private Context mContext;
		private List<YGZUserMonthFangwen> mListData;
		private SimpleDateFormat sdf1,sdf2;
		public YGZUserMonthFangwenAdapter(Context context, List<YGZUserMonthFangwen> ListData) {
			mContext = context;
			mListData = ListData;
			// sdf1 renders the day and sdf2 the hour and minute, both using the device's default
			// time zone and locale.
			sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			sdf2 = new SimpleDateFormat("HH:mm");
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
			ViewHolder viewHolder = null;
			// A row is inflated only when the list hands over no recycled view; otherwise the
			// holder stored in its tag is reused.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_user_month_fangwen_list, null);
				viewHolder.tvRiqi = (TextView) convertView.findViewById(R.id.tvRiqi);
				viewHolder.tvFangTime = (TextView) convertView.findViewById(R.id.tvFangTime);
				viewHolder.tvLeaveTime = (TextView) convertView.findViewById(R.id.tvLeaveTime);
				viewHolder.tvTingTime = (TextView) convertView.findViewById(R.id.tvTingTime);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			YGZUserMonthFangwen info = mListData.get(position);
			// The time fields are strings of epoch milliseconds. Long.valueOf parses them and
			// SimpleDateFormat formats the boxed Long, so a non-numeric value throws
			// NumberFormatException here.
			viewHolder.tvRiqi.setText(sdf1.format(Long.valueOf(info.getBus_visitor_log_createtime())));
			viewHolder.tvFangTime.setText(sdf2.format(Long.valueOf(info.getFirsttime())));
			viewHolder.tvLeaveTime.setText(sdf2.format(Long.valueOf(info.getEndtime())));
			// The stay duration is not formatted; it is passed through CommonUtils.IsNullOrNot as
			// given.
			viewHolder.tvTingTime.setText(CommonUtils.IsNullOrNot(info.getTingliutime()));
			
			return convertView;
		}
	}
	
	
}
