/*
 * Binds YGZXJJiankong records to rows of ygz_item_xunjian_jiankong_list, showing a device name,
 * the last inspection date and this month's inspection count. getView reuses rows through the
 * ViewHolder tag and sets every field on each bind, so recycled rows keep no stale values.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class YGZXJJiankongListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<YGZXJJiankong> mListData;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public YGZXJJiankongListAdapter(Context context, List<YGZXJJiankong> data) {
		this.mContext = context;
		// The list is kept by reference and must be non-null, because getCount calls size on it
		// without a check.
		mListData = data;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_xunjian_jiankong_list, null);
			holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
			holder.tvLastDay = (TextView) convertView.findViewById(R.id.tvLastDay);
			holder.tvMonthTip = (TextView) convertView.findViewById(R.id.tvMonthTip);
			holder.tvMonthTime = (TextView) convertView.findViewById(R.id.tvMonthTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YGZXJJiankong data = mListData.get(position);
		holder.tvShopName.setText(CommonUtils.IsNullOrNot(data.getDevidename()));
		// A lasttime of 0 shows "-" instead of being formatted. Any other value is formatted as a
		// day-only date through sdf.
		if(data.getLasttime() == 0) {
			holder.tvLastDay.setText("-");
		} else {
			holder.tvLastDay.setText(sdf.format(data.getLasttime()));
		}
		// A count of zero or less shows the red tip and clears the count text, so a recycled row
		// keeps no old number. A count of 3 shows "3次" beside the grey tip.
		if(data.getInspectioncount() <= 0) {
			holder.tvMonthTip.setText("本月尚未进行巡检");
			holder.tvMonthTip.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.tvMonthTime.setText("");
		} else {
			holder.tvMonthTip.setText("本月巡检次数");
			holder.tvMonthTip.setTextColor(mContext.getResources().getColor(R.color.dark_666666));
			holder.tvMonthTime.setText(data.getInspectioncount() + "次");
		}
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView tvShopName;
		public TextView tvLastDay;
		public TextView tvMonthTip;
		public TextView tvMonthTime;
	}

}
