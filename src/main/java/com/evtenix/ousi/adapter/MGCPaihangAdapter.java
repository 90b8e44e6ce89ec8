/*
 * Renders a leaderboard of MGCPaiBangUser records in a list, one row per user with rank badge,
 * avatar, time or streak, department and name. getView reuses recycled rows through a tagged
 * ViewHolder and picks the badge from the row position. It loads the avatar through one
 * PictureLoader and formats the time with one shared HH:mm formatter.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.MGCPaiBangUser;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class MGCPaihangAdapter extends BaseAdapter{
	private Context mContext;
	private List<MGCPaiBangUser> mListData;
	private SimpleDateFormat sdf;
	private PictureLoader loader;

	public MGCPaihangAdapter(Context mContext, List<MGCPaiBangUser> listData) {
		super();
		this.mContext = mContext;
		this.mListData = listData;
		loader = new PictureLoader(R.drawable.avatar);	
		// The pattern uses the device's default locale and time zone, so the same timestamp can
		// show different hours on different devices.
		sdf = new SimpleDateFormat("HH:mm");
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(contentView == null){
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_bangdan, null);
			viewHolder.tvTime = (TextView) contentView.findViewById(R.id.tvTime);
			viewHolder.tvBumen = (TextView) contentView.findViewById(R.id.tvBumen);
			viewHolder.tvName = (TextView) contentView.findViewById(R.id.tvName);
			viewHolder.tvPaiming = (TextView) contentView.findViewById(R.id.tvPaiming);
			viewHolder.ivBangIcon = (ImageView) contentView.findViewById(R.id.ivBangIcon);
			viewHolder.civUserHead = (CircleImageView) contentView.findViewById(R.id.civUserHead);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}
		MGCPaiBangUser paiBangUser = mListData.get(position);
		// Rank comes only from list position, so the list must arrive already sorted. Every branch
		// sets both the icon and the text because a recycled row may still show the previous row's
		// rank.
		if(position == 0){
			viewHolder.ivBangIcon.setImageResource(R.drawable.icon_jinpai);
			viewHolder.tvPaiming.setText("");
		}else if(position == 1){
			viewHolder.ivBangIcon.setImageResource(R.drawable.icon_yinpai);
			viewHolder.tvPaiming.setText("");
		}else if(position == 2){
			viewHolder.ivBangIcon.setImageResource(R.drawable.icon_tongpai);
			viewHolder.tvPaiming.setText("");
		}else{
			viewHolder.ivBangIcon.setImageResource(R.drawable.icon_tiepai);
			// Positions past the top three show a 1-based rank, e.g. position 3 shows 4.
			viewHolder.tvPaiming.setText(""+(position+1));
		}
		loader.displayImage(CommonUtils.getImageUrl(paiBangUser.getBus_user_avatar()), viewHolder.civUserHead);
		// A datetype of 1 treats the bind date as a millisecond timestamp, converted with
		// Long.valueOf and shown as hours:minutes; any other value shows the streak count followed
		// by 连冠.
		if(paiBangUser.getDatetype() == 1){
			viewHolder.tvTime.setText(sdf.format(Long.valueOf(paiBangUser.getBus_user_binddate())));
		}else{
			viewHolder.tvTime.setText(paiBangUser.getPaihangnum()+"连冠");
		}
		viewHolder.tvBumen.setText(CommonUtils.IsNullOrNot(paiBangUser.getDepartmentname()));
		viewHolder.tvName.setText(CommonUtils.IsNullOrNot(paiBangUser.getBus_user_truename()));
		return contentView;
	}
	
	public static class ViewHolder{
		public TextView tvTime;
		public TextView tvBumen;
		public TextView tvName;
		public TextView tvPaiming;
		public ImageView ivBangIcon;
		public CircleImageView civUserHead;
	}

}
