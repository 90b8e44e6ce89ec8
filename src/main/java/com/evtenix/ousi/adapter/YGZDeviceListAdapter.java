/*
 * Binds ZBSDevice entries into a three-column grid of icon-and-name cells. Two device names are
 * treated as special entries: "添加" shows a fixed add icon with the text "设备商城", and "补全" shows a
 * cell with icon and name hidden on a darker background. All other entries load their picture
 * through the PictureLoader and show their name.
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

public class YGZDeviceListAdapter extends BaseAdapter{
	private Context mContext;
	private List<ZBSDevice> mListData;
	private PictureLoader loader;
	
	public static class ViewHolder{
		public ImageView ivDeviceIcon;
		public TextView tvDeviceName;
		public LinearLayout llParent;
		public LinearLayout llContent;
		public View viewLine;
	}
	
    /**
     * Replaces the backing list, and null becomes an empty list so getCount returns 0 instead of
     * failing; it does not call notifyDataSetChanged, so callers must do that after updating an
     * adapter already on screen.
     */
    public void setDataEntity(List<ZBSDevice> mListData) {
        if(mListData != null){
            this.mListData = mListData;
        }else{
            this.mListData = new ArrayList<ZBSDevice>();
        }
    }
    
	public YGZDeviceListAdapter(Context context,List<ZBSDevice> data){
		mContext = context;
        setDataEntity(data);
	    // Created once per adapter and shared by every cell.
	    loader = new PictureLoader(R.drawable.icon_ygz_kaiguan);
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
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_device_list, null);
			holder.ivDeviceIcon = (ImageView) convertView.findViewById(R.id.ivDeviceIcon);
			holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
			holder.viewLine = (View) convertView.findViewById(R.id.viewLine);
			holder.llParent = (LinearLayout)convertView.findViewById(R.id.llParent);
			holder.llContent = (LinearLayout)convertView.findViewById(R.id.llContent);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Last cell of each row of three has no divider
		if(position% 3 == 2){
			holder.viewLine.setVisibility(View.INVISIBLE);
		}else{
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		
		ZBSDevice data = mListData.get(position);
		
		if("添加".equals(data.getDevicename())){
			holder.ivDeviceIcon.setImageResource(R.drawable.icon_add_shebei);
			holder.ivDeviceIcon.setVisibility(View.VISIBLE);
			holder.tvDeviceName.setVisibility(View.VISIBLE);
			holder.tvDeviceName.setText("设备商城");
			holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.black_161b20));
		}else if("补全".equals(data.getDevicename())){
			// The icon may still hold a recycled cell's image, but it is hidden, so nothing stale
			// shows.
			holder.ivDeviceIcon.setVisibility(View.INVISIBLE);
			holder.tvDeviceName.setVisibility(View.INVISIBLE);
			holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.black_13181c));
		}else{
			holder.ivDeviceIcon.setVisibility(View.VISIBLE);
			holder.tvDeviceName.setVisibility(View.VISIBLE);
			
			// The pic value goes through IsNullOrNot and then getImageUrl before loading into the
			// cell's icon.
			loader.displayImage(CommonUtils.getImageUrl(CommonUtils.IsNullOrNot(data.getPic())), holder.ivDeviceIcon);
			
			holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(data.getDevicename()));
			
			holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.black_161b20));
		}
		
		return convertView;
	}
}
