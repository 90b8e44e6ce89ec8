/*
 * Binds YGZXJTask records to rows of ygz_item_shop_camera_list, showing a video name, a place, a
 * duration in minutes and a completion percentage. The percentage is shown both as text and on a
 * RoundProgressBar. getView reuses rows through the ViewHolder tag.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.YGZXJTask;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.views.RoundProgressBar;

import java.util.List;

public class YGZXJShopCameraListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<YGZXJTask> mListData;

	public YGZXJShopCameraListAdapter(Context context, List<YGZXJTask> data) {
		this.mContext = context;
		// The list is kept by reference and must be non-null, because getCount calls size on it
		// directly.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_shop_camera_list, null);
			holder.tvCameraName = (TextView) convertView.findViewById(R.id.tvCameraName);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvFinished = (TextView) convertView.findViewById(R.id.tvFinished);
			holder.rpbProgress = (RoundProgressBar) convertView.findViewById(R.id.rpbProgress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YGZXJTask data = mListData.get(position);
		holder.tvCameraName.setText(CommonUtils.IsNullOrNot(data.getVideoName()));
		holder.tvPosition.setText(CommonUtils.IsNullOrNot(data.getPlace()));
		// getRiTime is shown unchanged with the minutes suffix, so 30 becomes "30分钟".
		holder.tvTime.setText(data.getRiTime() + "分钟");
		// A complete value of zero or less shows the red not-started label and sets the bar to 0,
		// so negative values never reach the bar. Any positive value is passed through: 45 shows
		// "45%" above the finished label in dark grey and sets the bar to 45.
		if(data.getComplete() <= 0) {
			holder.tvFinished.setText("0%\n未开始");
			holder.tvFinished.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.rpbProgress.setProgress(0);
		} else {
			holder.tvFinished.setText(data.getComplete() + "%\n已完成");
			holder.tvFinished.setTextColor(mContext.getResources().getColor(R.color.dark_333333));
			holder.rpbProgress.setProgress(data.getComplete());
		}
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView tvCameraName;
		public TextView tvPosition;
		public TextView tvTime;
		public TextView tvFinished;
		public RoundProgressBar rpbProgress;
	}

}
