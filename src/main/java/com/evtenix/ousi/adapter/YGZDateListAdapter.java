/*
 * Binds a list of YGZKaoqin day entries into cells showing the day of month, a title and a marker
 * icon, and reuses row views through a ViewHolder stored as the view tag. Each entry gets one of
 * three looks: blank when hidden, highlighted when its day equals its checked day, or otherwise
 * black or grey text depending on whether the day has reached the server time from SharePreSystem.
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
import com.evtenix.ousi.bean.YGZKaoqin;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class YGZDateListAdapter extends BaseAdapter{
	private Context mContext;
	private List<YGZKaoqin> mListData;
	/**
	 * Parses each entry's day string, so getDay must follow yyyy-MM-dd for the past-or-future test
	 * to work.
	 */
	private SimpleDateFormat sdf;
	
	public static class ViewHolder{
		public TextView tvBanci;
		public TextView tvDay;
		public ImageView ivExceIcon;
		public LinearLayout llTop;
	}
	
	public YGZDateListAdapter(Context context,List<YGZKaoqin> data){
		mContext = context;
		mListData = data;
		sdf =new SimpleDateFormat("yyyy-MM-dd");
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
		ViewHolder holder;
		// Later binds reuse the cached holder, so every branch below must set each property it
		// changes, or a recycled row keeps the previous entry's look.
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_kaoqin_day_list, null);
			holder.tvBanci = (TextView) convertView.findViewById(R.id.tvBanci);
			holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
			holder.ivExceIcon = (ImageView) convertView.findViewById(R.id.ivExceIcon);
			holder.llTop =(LinearLayout) convertView.findViewById(R.id.llTop);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final YGZKaoqin data = mListData.get(position);
		
		if(!data.isHidden()){
			// Characters 8 and 9 of the yyyy-MM-dd string are the day, and parseInt drops a
			// leading zero, so a day part of "07" shows as "7"; a day string shorter than ten
			// characters throws here.
			holder.tvDay.setText(""+Integer.parseInt(data.getDay().substring(8, 10)));
			holder.tvBanci.setText(CommonUtils.IsNullOrNot(data.getShowtitle()));
			
			if(data.getDay().equals(data.getCheckedDay())){
				holder.llTop.setBackgroundColor(mContext.getResources().getColor(R.color.main_color_normal1));
				holder.tvBanci.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
			}else{
				holder.llTop.setBackgroundColor(mContext.getResources().getColor(R.color.app_background));
				holder.tvBanci.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
				holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
				
				long dayTime = 0l;
				// If parsing fails, the trace is printed and dayTime stays 0, so the entry is
				// compared as the epoch start.
				try {
					dayTime = sdf.parse(data.getDay()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A day whose midnight in the default time zone is at or before the server time
				// gets black text; later days keep the grey set above.
				if(dayTime <= SharePreSystem.getInstance().getServerTime()){
					holder.llTop.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					holder.tvBanci.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
				}else{
					holder.llTop.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				}
			}
		}else{
			holder.tvDay.setText("");
			holder.tvBanci.setText("");
			holder.llTop.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		
		// Only a flag value of 2 shows the icon; INVISIBLE keeps its layout space.
		if(data.getHasyichang() == 2){
			holder.ivExceIcon.setVisibility(View.VISIBLE);
		}else{
			holder.ivExceIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
}
