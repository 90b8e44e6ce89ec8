/*
 * Binds ZSBChazuoNew records into list rows showing a name, a place and an on/off status,
 * recycling rows through a holder kept in the view's tag.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBChazuoNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZSBCZListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZSBChazuoNew> mListData;

	public ZSBCZListAdapter(Context context, List<ZSBChazuoNew> data) {
		mContext = context;
		this.mListData = data;
	}

	@Override
	public int getCount() {
		// mListData is read directly, so the list passed to the constructor must not be null.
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
		public TextView tvKGName;
		public TextView tvKGPlace;
		public TextView tvKGStatus;
		public TextView tvKGTotalDay;
		public TextView tvKGUsers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Only a new row inflates the layout and resolves its views; recycled rows read the holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zsb_chazuo_item_data_list, null);

            holder.tvKGName = (TextView) convertView.findViewById(R.id.tvKGName);
			holder.tvKGPlace = (TextView) convertView.findViewById(R.id.tvKGPlace);
			
			holder.tvKGUsers = (TextView) convertView.findViewById(R.id.tvKGUsers);
			holder.tvKGStatus = (TextView) convertView.findViewById(R.id.tvKGStatus);
			holder.tvKGTotalDay = (TextView) convertView.findViewById(R.id.tvKGTotalDay);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZSBChazuoNew data = mListData.get(position);
		holder.tvKGName.setText(CommonUtils.IsNullOrNot(data.getOname()));
		holder.tvKGPlace.setText(CommonUtils.IsNullOrNot(data.getPlacename()));
		
		// An online record shows its open-state text, while an offline one always shows the fixed
		// offline label, whatever getIsopen holds. Both branches set the status, so a recycled row
		// never shows the previous record's state.
		if(data.getIsonline()){
			holder.tvKGStatus.setText(CommonUtils.IsNullOrNot(data.getIsopen()));
		}else{
			holder.tvKGStatus.setText("离线");
		}
		
		
		return convertView;
	}
}
