/*
 * Shows one person's attendance records for a month in a list whose rows scroll sideways. onCreate
 * reads the user's mac, the date and the display name from the intent extras "arg1" to "arg3". If
 * the mac or date is empty, it shows an error dialog and does nothing else. Otherwise it builds
 * the list and asks MGCBusiness for the records under task id 10007. reqeustSuccess parses the
 * returned rows into the list that the adapter shares, and then notifies the adapter. The header's
 * scroll view and each row's scroll view are registered with the base class through mHScrollViews
 * and addHViews.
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
import com.evtenix.ousi.bean.MGCTongjiPeople;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述: 人员月考勤统计 - 详细考勤列表
 */
public class MGCTongjiPeopleMonthActivity extends CHScrollBaseActivity {

	private ListView lvTongjiPeopleMonth;
	/**
	 * The adapter keeps a reference to this same list object, so it must be changed in place with
	 * clear and addAll and never reassigned, or the adapter would keep showing the old list.
	 */
	private List<MGCTongjiPeople> tongjiPeopleMonth = new ArrayList<>();
	private MGCTongjiPeopleMonthAdapter adapter;
	private String user_mac;
	private String date;
	private String trueName;
	private MGCBusiness mMGCBusiness;
	private CHScrollViewActivity titleScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_tongji_people_month_detail);
		user_mac = getIntent().getStringExtra("arg1");
		date = getIntent().getStringExtra("arg2");
		trueName = getIntent().getStringExtra("arg3");
		// If this check fails, initViews never runs, so adapter and mMGCBusiness stay null for the
		// life of the screen.
		if (TextUtils.isEmpty(date) || TextUtils.isEmpty(user_mac)) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		} else {
			setTitleTextBig(trueName);
			initViews();
			mMGCBusiness = new MGCBusiness(mContext);
			getMGCTongjiByMonthPeopleDetail();
		}
	}

	private void initViews() {
		titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
		lvTongjiPeopleMonth = (ListView) findViewById(R.id.lvTongjiPeopleMonth);
		// The fixed header's scroll view joins mHScrollViews, the base-class list that the
		// adapter's notifyDataSetChanged walks through.
		mHScrollViews.add(titleScroll);
		adapter = new MGCTongjiPeopleMonthAdapter(mContext, tongjiPeopleMonth);
		lvTongjiPeopleMonth.setAdapter(adapter);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// 月考勤详细列表
		case 10007:
			if (!TextUtils.isEmpty(result.getRows())) {
				List<MGCTongjiPeople> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), MGCTongjiPeople.class));
				// Only a non-empty array replaces the rows; an empty array leaves whatever was
				// shown before on screen.
				if (list != null && list.size() > 0) {
					tongjiPeopleMonth.clear();
					tongjiPeopleMonth.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {

	}
	
	/**
	 *  获取人员考勤月统计详情 
	 */
	private void getMGCTongjiByMonthPeopleDetail() {
		// When offline, the reload view is shown; reloadData below calls this method again once
		// the network is back.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			showReloadView(R.drawable.exception_no_net_page);
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("date", date));
			// Only page 1 with a limit of 50 is requested, and no later pages are fetched.
			params.add(new BasicNameValuePair("limit", "50"));
			params.add(new BasicNameValuePair("page", "1"));
			params.add(new BasicNameValuePair("mac", user_mac));
			mMGCBusiness.getMGCTongjiByMonthPeopleDetail(10007, params, baseHandler);
		}
	}
	
	/**
	 * 得到MGCTongjiPeopleMonthAdapter的缓存
	 */
	public static class ViewHolder {
		public CHScrollViewActivity item_scroll_title;
		public TextView tvBumen;
        public TextView tvZhiwu;
        public TextView tvQuyu;
        public TextView tvDate;
        public TextView tvOnWorkTime;
        public TextView tvTotalTime;
        public TextView tvOffWorkTime;
        public TextView tvKaoqin;
	}

	/**
	 * A non-static inner class, so it can reach the activity's lvTongjiPeopleMonth, addHViews and
	 * mHScrollViews.
	 */
	class MGCTongjiPeopleMonthAdapter extends BaseAdapter {
        private Context mContext;
        private List<MGCTongjiPeople> mListData;

        public MGCTongjiPeopleMonthAdapter(Context context, List<MGCTongjiPeople> data) {
            this.mContext = context;
            this.mListData = data;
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
        	ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view, and it is inflated with a
            // null parent.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_tongji_people_month_list, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
                holder.tvBumen = (TextView) convertView.findViewById(R.id.tvBumen);
                holder.tvZhiwu = (TextView) convertView.findViewById(R.id.tvZhiwu);
                holder.tvOnWorkTime = (TextView) convertView.findViewById(R.id.tvOnWorkTime);
                holder.tvTotalTime = (TextView) convertView.findViewById(R.id.tvTotalTime);
                holder.tvOffWorkTime = (TextView) convertView.findViewById(R.id.tvOffWorkTime);
                holder.tvKaoqin = (TextView) convertView.findViewById(R.id.tvKaoqin);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs on every bind, for recycled rows as well as new ones, and passes the row's
            // scroll view along with the list to the base class.
            addHViews(holder.item_scroll_title, lvTongjiPeopleMonth);
            MGCTongjiPeople data = mListData.get(position);
            holder.tvDate.setText(CommonUtils.IsNullOrNot(data.getDate()));
            holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getDevidename()));
            holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDeptname()));
            holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
            holder.tvOnWorkTime.setText(CommonUtils.IsNullOrNot(data.getFirsttime()));
            holder.tvOffWorkTime.setText(CommonUtils.IsNullOrNot(data.getEndtime()));
            holder.tvTotalTime.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));
            holder.tvKaoqin.setText(CommonUtils.IsNullOrNot(data.getNote()));
            return convertView;
        }

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			for (CHScrollViewActivity scrollView : mHScrollViews) {
				scrollView.smoothScrollTo(1, 0);
			}
		}
    }

	@Override
	protected void reloadData() {
		super.reloadData();
		if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
        	getMGCTongjiByMonthPeopleDetail();
        }
	}
	
}
