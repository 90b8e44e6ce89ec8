/*
 * Binds a list of HSHQuyu records to a ListView-style widget, one row per record showing its name
 * and three counts. getView inflates the row layout only when no recycled view is passed in,
 * caches the four TextViews in a ViewHolder stored as the view's tag, and then refills every field
 * from the record at that position.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class HSHQuyuListAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Held by reference, not copied, and must be non-null because getCount and getItem read it
	 * directly.
	 */
	private List<HSHQuyu> mListData;

	public HSHQuyuListAdapter(Context mContext, List<HSHQuyu> listData) {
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
		// Row ids are just positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(contentView == null){
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.hsh_item_quyu_list, null);
			viewHolder.tvQuyu = (TextView) contentView.findViewById(R.id.tvQuyu);
			viewHolder.tvOnlineNum = (TextView) contentView.findViewById(R.id.tvOnlineNum);
			viewHolder.tvRuzhuNum = (TextView) contentView.findViewById(R.id.tvRuzhuNum);
			viewHolder.tvFangkeNum = (TextView) contentView.findViewById(R.id.tvFangkeNum);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}
		
		HSHQuyu quyu = mListData.get(position);
		viewHolder.tvQuyu.setText(CommonUtils.IsNullOrNot(quyu.getApdevidename()));
		// Each count is concatenated onto an empty string to turn it into text before it passes
		// through IsNullOrNot, e.g. 5 becomes "5".
		viewHolder.tvOnlineNum.setText(CommonUtils.IsNullOrNot(""+quyu.getOnlinecount()));
		viewHolder.tvRuzhuNum.setText(CommonUtils.IsNullOrNot(""+quyu.getSumcount()));
		viewHolder.tvFangkeNum.setText(CommonUtils.IsNullOrNot(""+quyu.getVisitorcount()));
		
		return contentView;
	}
	
	public static class ViewHolder {
		public TextView tvQuyu;
		public TextView tvOnlineNum;
		public TextView tvRuzhuNum;
		public TextView tvFangkeNum;
	}

}
