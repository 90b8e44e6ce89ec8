/*
 * Uses the same binding scheme as the common-device adapter, for energy-saving devices: each cell
 * shows an icon, a name, a total count and two labeled counts from getOpen and getUnline. Null
 * input becomes an empty list, divider visibility alternates by position, and marker-named records
 * become blank dark cells.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 节能设备适配类
 *
 */
public class ZSBDeviceJienengAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZBSDevice> mListData;
	private PictureLoader loader;
	
	
	/**
	 * Null becomes an empty list, so getCount returns 0 instead of failing; callers that replace
	 * the data must still notify the adapter.
	 */
	public void setDataEntity(List<ZBSDevice> mListData) {
		if (mListData != null) {
			this.mListData = mListData;
		} else {
			this.mListData = new ArrayList<ZBSDevice>();
		}
	}
	
	public ZSBDeviceJienengAdapter(Context context, List<ZBSDevice> data) {
		mContext = context;
		setDataEntity(data);
		// One loader serves the whole adapter, created with the default device icon resource.
		loader = new PictureLoader(R.drawable.icon_device_default);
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

	public static class ViewHolder {
		public ImageView ivDeviceIcon;
		public TextView tvDeviceName;
		public TextView tvKGTotal;
		public TextView tvKGOnlineNum;
		public TextView tvKGOfflineNum;
		public LinearLayout llParent;
		public LinearLayout llContent;
		public View viewLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zsb_item_jieneneng_device_list, null);

			holder.ivDeviceIcon = (ImageView) convertView.findViewById(R.id.ivDeviceIcon);
			holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
			holder.tvKGTotal = (TextView) convertView.findViewById(R.id.tvKGTotal);
			holder.tvKGOnlineNum = (TextView) convertView.findViewById(R.id.tvKGOnlineNum);
			holder.tvKGOfflineNum = (TextView) convertView.findViewById(R.id.tvKGOfflineNum);
			holder.llParent = convertView.findViewById(R.id.llParent);
			holder.llContent = convertView.findViewById(R.id.llContent);
			holder.viewLine = convertView.findViewById(R.id.viewLine);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ZBSDevice data = mListData.get(position);
		
		
		// Odd positions hide the divider and even ones show it; for example, position 1 gives 1 %
		// 2 = 1, so it is hidden.
		if(position % 2 == 1){
            holder.viewLine.setVisibility(View.INVISIBLE);
		}else{
            holder.viewLine.setVisibility(View.VISIBLE);
		}

		// Marker-named placeholders hide llContent, so the two count labels are left as they were
		// and only hidden, not cleared.
		if("补全".equals(CommonUtils.IsNullOrNot(data.getDevicename()))){
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.black_13181c));
            holder.llContent.setVisibility(View.INVISIBLE);
        }else{
            // Restores the normal background and content visibility that a recycled placeholder
            // cell may have changed.
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.main_color_normal));
            holder.llContent.setVisibility(View.VISIBLE);
            loader.displayImage(CommonUtils.getImageUrl(CommonUtils.IsNullOrNot(data
                    .getPic())), holder.ivDeviceIcon);

            holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(data.getDevicename()));
            holder.tvKGTotal.setText(data.getSum() + "");
            // Concatenating the counts with the label prefixes turns them into text, which avoids
            // setText's int resource-id overload.
            holder.tvKGOnlineNum.setText("打开:" + data.getOpen());
            holder.tvKGOfflineNum.setText("离网:" + data.getUnline());
        }
		
		return convertView;
	}

}
