/*
 * Binds MGCRenQuyu area records to a list, one row per area with its name, total, online and other
 * counts. getView inflates the row and caches its four TextViews in a ViewHolder tag only when no
 * recycled view is given, then rewrites every field for the current position.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class MGCQuyuListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference and must be non-null, since getCount and getItem call it directly.
	 */
	private List<MGCRenQuyu> mListData;

	public MGCQuyuListAdapter(Context mContext, List<MGCRenQuyu> listData) {
		super();
		this.mContext = mContext;
		this.mListData = listData;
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
		// Ids equal positions and change when rows move.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_quyu_list, null);
			viewHolder.tvFeiBenqu = (TextView) contentView.findViewById(R.id.tvFeiBenqu);
			viewHolder.tvOnline = (TextView) contentView.findViewById(R.id.tvOnline);
			viewHolder.tvTotalNum = (TextView) contentView.findViewById(R.id.tvTotalNum);
			viewHolder.tvQuyu = (TextView) contentView.findViewById(R.id.tvQuyu);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		MGCRenQuyu renyuan = mListData.get(position);
		// Only the name passes through IsNullOrNot; the counts are turned into text by
		// concatenating onto an empty string, e.g. 7 becomes "7".
		viewHolder.tvQuyu.setText(CommonUtils.IsNullOrNot(renyuan.getApdevidename()));
		viewHolder.tvTotalNum.setText("" + renyuan.getSumcount());
		viewHolder.tvOnline.setText("" + renyuan.getOnlinecount());
		viewHolder.tvFeiBenqu.setText("" + renyuan.getOthercount());

		return contentView;
	}

	public static class ViewHolder {
		public TextView tvQuyu;
		public TextView tvOnline;
		public TextView tvTotalNum;
		public TextView tvFeiBenqu;
	}

}
