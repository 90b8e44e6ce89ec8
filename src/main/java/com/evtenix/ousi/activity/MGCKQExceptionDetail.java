/*
 * Shows one person's attendance records of a single kind for one month, fetched through
 * MGCBusiness and reloaded on pull-to-refresh. The intent extras arg1 to arg5 give the area id,
 * the kind, the username, the month and the display name used as title. If any of the first four
 * is missing, only an error dialog is shown and nothing is loaded. Each successful response
 * replaces the whole list, and the adapter reads the kind to decide which field of each record to
 * show.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKQUserKaoQinLog;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工考勤月度异常明细
 */
public class MGCKQExceptionDetail extends CHScrollBaseActivity {
	
	private MaterialRefreshLayout mrlLayout;
	private ListView lvKQExcetion;
	private MGCKQExceptionAdapter adapter;
	private List<MGCKQUserKaoQinLog> mDataList = new ArrayList<MGCKQUserKaoQinLog>();
	
	/**
	 * -2 is also the default passed to getIntExtra, so a missing "arg1" leaves it at -2, which
	 * onCreate treats as invalid data.
	 */
	private int mAreaId = -2;
	private String mType, username,mDate;

	/**
	 * Cleared after the first request, so the loading dialog appears only for the initial load;
	 * later pulls rely on the refresh indicator.
	 */
	private boolean needLoading = true;
	private MGCBusiness mMGCBusiness;
	private String truename;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_kaoqin_month_exception_detail);
		
		mAreaId = getIntent().getIntExtra("arg1", -2);
		mType = getIntent().getStringExtra("arg2");
		username = getIntent().getStringExtra("arg3");
		mDate = getIntent().getStringExtra("arg4");
		truename = getIntent().getStringExtra("arg5");
		if (mAreaId == -2 || TextUtils.isEmpty(mType) || TextUtils.isEmpty(username) || TextUtils.isEmpty(mDate)) {
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
			dia.show();
		}else {
			setTitleTextBig(truename);
			mMGCBusiness = new MGCBusiness(mContext);
			initViews();
			getKQMonthExceptionDetail();
		}
		
	}

	private void initViews() {
		
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more is off because the request carries no paging parameters; each request fetches
		// the whole month.
		mrlLayout.setLoadMore(false);
		lvKQExcetion = (ListView) findViewById(R.id.lvKQExcetion);
		
		adapter = new MGCKQExceptionAdapter(mContext, mDataList);
		lvKQExcetion.setAdapter(adapter);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				getKQMonthExceptionDetail();
			}
		});
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10062:
			// Non-empty rows replace the contents of mDataList in place. The adapter holds the
			// same list object, so notifyDataSetChanged is enough. An empty parsed list keeps the
			// old rows and shows a toast. Both refresh states are ended whether or not rows came
			// back.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<MGCKQUserKaoQinLog> list = new ArrayList<MGCKQUserKaoQinLog>(JSONArray.parseArray(result.getRows(), MGCKQUserKaoQinLog.class));
				if (list != null && list.size() > 0) {
					mDataList.clear();
					mDataList.addAll(list);
					adapter.notifyDataSetChanged();
				}else {
					ToastUtil.showToast("没有更多数据了");
				}
			}
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;

		default:
			break;
		}
	}

	private void getKQMonthExceptionDetail() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			// Ending the refresh here stops the spinner when the call came from a pull.
			mrlLayout.finishRefresh();
			return;
		}else {
			if (needLoading) {
				showLoading("加载中...");
			}
			needLoading = false;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// mAreaId is sent as text, so 12 becomes "12". mType serves as the status filter and
			// also as the label shown in each row.
			params.add(new BasicNameValuePair("area_id", ""+mAreaId));
			params.add(new BasicNameValuePair("status", mType));
			params.add(new BasicNameValuePair("yyyy_mm", mDate));
			params.add(new BasicNameValuePair("username", username));
			mMGCBusiness.getKQMonthExceptionDetail(10062, params, baseHandler);
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Any failure only stops the refresh spinner; the rows already shown stay.
		mrlLayout.finishRefresh();
	}

	public static class ViewHolder{
		public TextView tvTime, tvDate;
	}
	
	public class MGCKQExceptionAdapter extends BaseAdapter{

		private Context mContext;
		private List<MGCKQUserKaoQinLog> mListData;
		private SimpleDateFormat sdf;
		
		public MGCKQExceptionAdapter(Context context, List<MGCKQUserKaoQinLog> data) {
			this.mContext = context;
			this.mListData = data;
			
			// One formatter per adapter, reused for every row.
			sdf = new SimpleDateFormat("yyyy-MM-dd");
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_month_exception_detail, null);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			MGCKQUserKaoQinLog data = mListData.get(position);
			// kqlog_date is read as epoch milliseconds and formatted as yyyy-MM-dd in the device's
			// default time zone.
			holder.tvDate.setText(sdf.format(Long.valueOf(data.getKqlog_date())));
			// The kind picks which field follows the label, so a 迟到 row shows 迟到 followed by the
			// late time. 旷工 instead shows a count with 次, so a count of 2 gives 旷工2次.
			if (mType.equals("迟到")) {
				holder.tvTime.setText(mType+CommonUtils.IsNullOrNot(data.getChidaotime()));
			}else if (mType.equals("早退")) {
				holder.tvTime.setText(mType+CommonUtils.IsNullOrNot(data.getZaotuitime()));
			}else if (mType.equals("旷工")) {
				holder.tvTime.setText(mType+data.getKuanggongnum()+"次");
			}else if (mType.equals("离岗")) {
				holder.tvTime.setText(mType+CommonUtils.IsNullOrNot(data.getLigangtime()));
			}else if (mType.equals("加班")) {
				holder.tvTime.setText(mType+CommonUtils.IsNullOrNot(data.getJiabantime()));
			}else if (mType.equals("请假")) {
				holder.tvTime.setText(mType+CommonUtils.IsNullOrNot(data.getQingjiatime()));
			}
			
			return convertView;
		}
	}
}
