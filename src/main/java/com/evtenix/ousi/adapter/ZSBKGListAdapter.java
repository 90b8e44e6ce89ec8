/*
 * Fills ListView rows for ZSBKaiguanNew devices with name, place, users and a status text, reusing
 * rows through a ViewHolder kept in each view's tag. The status comes from the online flag and the
 * item's dps map: offline shows "未知", and online shows "关闭" unless one of the entries keyed "1" up
 * to the map's size is true, in which case it shows "打开".
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBKaiguanNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * 开关的适配器
 */
public class ZSBKGListAdapter extends BaseAdapter{
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 数据数组
	 */
	private List<ZSBKaiguanNew> mListData;

	public ZSBKGListAdapter(Context context, List<ZSBKaiguanNew> data) {
		super();
		mContext = context;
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
		// The id is just the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zsb_kaiguan_item_data_list, null);
			holder.tvKGName = (TextView) convertView
					.findViewById(R.id.tvKGName);
			holder.tvKGPlace = (TextView) convertView
					.findViewById(R.id.tvKGPlace);
			holder.tvKGUsers = (TextView) convertView
					.findViewById(R.id.tvKGUsers);
			holder.tvKGStatus = (TextView) convertView
					.findViewById(R.id.tvKGStatus);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZSBKaiguanNew data = mListData.get(position);

		holder.tvKGName.setText(CommonUtils.IsNullOrNot(data.getOname()));
		holder.tvKGPlace.setText(CommonUtils.IsNullOrNot(data.getPlacename()));


		//开关状态
		if(data.isonline())
		{
			//都是关闭

			//如果还是关闭，那么当它里面有一个是开的时候就把状态改了

			holder.tvKGStatus.setText("关闭");
			// Keys are read as the strings "1" to "n" for a map of n entries; with dps {"1":
			// false, "2": true} the first pass leaves "关闭" and the second sets "打开".
			for(int i=0;i<data.getDps().size();i++)
			{
				if((Boolean) data.getDps().get((i+1)+""))
				{
					//开
					holder.tvKGStatus.setText("打开");
					// One true entry already decides the status, so the remaining keys are not
					// read.
					break;
				}
			}
		}else{
			holder.tvKGStatus.setText("未知");
		}


		holder.tvKGUsers.setText(CommonUtils.IsNullOrNot(data.getUsers()));

		return convertView;
	}

	public static class ViewHolder {
		public TextView tvKGName, tvKGPlace, tvKGUsers, tvKGStatus;
	}
}
