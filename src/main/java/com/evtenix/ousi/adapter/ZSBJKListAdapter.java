/*
 * Feeds a ListView with ZSBJKInfo rows. getView inflates a row only when no recycled view is
 * offered, caches its four TextViews in a ViewHolder stored as the view's tag, and then refills
 * them from the item at the given position. The list passed to the constructor is kept by
 * reference, so the count and the rows follow whatever the caller holds in it.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZSBJKListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZSBJKInfo> mListData;
	private SimpleDateFormat sdf;

	public ZSBJKListAdapter(Context context, List<ZSBJKInfo> data) {
		super();
		mContext = context;
		mListData = data;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
		// The id is the position itself, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means the ListView has no recycled row to offer, so one is inflated
		// and its holder attached; otherwise the holder saved in the tag is reused and the view
		// lookups are not repeated.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zsb_jiankong_item_data_list, null);
			holder.tvJKName = (TextView) convertView
					.findViewById(R.id.tvJKName);
			holder.tvJKQuyu = (TextView) convertView
					.findViewById(R.id.tvJKQuyu);
			holder.tvJKConnTime = (TextView) convertView
					.findViewById(R.id.tvJKConnTime);
			holder.tvJKExceNum = (TextView) convertView
					.findViewById(R.id.tvJKExceNum);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZSBJKInfo jiankong = mListData.get(position);

		holder.tvJKName.setText(CommonUtils.IsNullOrNot(jiankong.getOname()));
		holder.tvJKQuyu.setText(CommonUtils
				.IsNullOrNot(jiankong.getPlacename()));
		holder.tvJKConnTime.setText(jiankong.getCreated_date());
		// Appending an empty string turns the online value into text whatever its type, and a null
		// reference would show as the word null.
		holder.tvJKExceNum.setText(jiankong.getOnline()+"");

		return convertView;
	}

	public static class ViewHolder {
		public TextView tvJKName, tvJKQuyu, tvJKConnTime, tvJKExceNum;
	}
}
