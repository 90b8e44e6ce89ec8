/*
 * Feeds a grid of square thumbnails, one per ImageInfo, loading each full-image URL through a
 * PictureLoader built with default_error. YGZXJBaogaoDetailListAdapter creates one of these for
 * each row that has more than one picture.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ImageInfo;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.cjj.Util;

import java.util.List;

public class YGZXJPicAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<ImageInfo> mListData;
	private PictureLoader loader;
	private LayoutInflater mInflater;
	private int mWidth;
	private AbsListView.LayoutParams mItemLayoutParams;

	public YGZXJPicAdapter(Context context, List<ImageInfo> data) {
		this.mContext = context;
		mListData = data;
		loader = new PictureLoader(R.drawable.default_error);
		// Gives the cell side: screen width minus 76dp, divided into three columns, minus 5dp. For
		// example, on a 1080px screen where dip2px returns 228 for 76 and 15 for 5, mWidth = (1080
		// - 228) / 3 - 15 = 269.
		mWidth = (Util.getWidthInPx(mContext) - Util.dip2px(mContext, 76)) / 3 - Util.dip2px(mContext, 5);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shared MATCH_PARENT parameters, applied in getView to any cell whose height is not
		// mWidth.
		mItemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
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
			convertView = mInflater.inflate(R.layout.ygz_item_xunjian_picture, parent, false);
			holder.ivShuoPic = (ImageView) convertView.findViewById(R.id.ivShuoPic);

			// New cells are sized mWidth by mWidth, so the three columns show square pictures.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mWidth, mWidth);
			convertView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind checks the cell's current height against mWidth and swaps in mItemLayoutParams
		// when they differ.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
		if (lp.height != mWidth) {
			convertView.setLayoutParams(mItemLayoutParams);
		}

		loader.displayImage(CommonUtils.getImageUrl(mListData.get(position).getFullimage()), holder.ivShuoPic);
		return convertView;
	}
	
	public static class ViewHolder {
		public ImageView ivShuoPic;
	}

}
