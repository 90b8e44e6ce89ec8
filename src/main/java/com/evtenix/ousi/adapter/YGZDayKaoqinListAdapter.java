/*
 * Binds YGZKaoqinData rows into a vertical timeline where each row has two halves, one for the
 * Shangban fields and one for the Xiaban fields, each with a scheduled time, an optional recorded
 * time and status, and a state icon. getView first hides the connector lines at the list ends,
 * then applies the same rules to both halves. Finally it shows the Shengsu icons for three status
 * literals and routes their clicks to abnormal with the row position.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.YGZKaoqinData;
import com.evtenix.ousi.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class YGZDayKaoqinListAdapter extends BaseAdapter{
	private Context mContext;
	private List<YGZKaoqinData> mListData;
	/**
	 * Formats epoch-millisecond longs as hours and minutes in the default time zone;
	 * DateFormat.format accepts the boxed long as a Number.
	 */
	private SimpleDateFormat sdf;
	
	public static class ViewHolder{
		public TextView tvShangbanTime;
		public TextView tvUserShangbanTime;
		public TextView tvShangbanStatus;
		public TextView tvXiabanTime;
		public ImageView ivShangbanStatus;
		public ImageView ivXiabanStatus;
		public TextView tvUserXiabanTime;
		public TextView tvXiabanStatus;
		public ImageView ivToWorkShengsu;
		public ImageView ivOffWorkShengsu;
		public LinearLayout llUserShangban;
		public LinearLayout llUserXiaban;
		public View viewLineTop;
		public View viewLineBottom;
	}
	
	public YGZDayKaoqinListAdapter(Context context,List<YGZKaoqinData> data){
		mContext = context;
		mListData = data;
		sdf =new SimpleDateFormat("HH:mm");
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
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_day_kaoqin_list, null);
			holder.tvShangbanTime = (TextView) convertView.findViewById(R.id.tvShangbanTime);
			holder.tvUserShangbanTime = (TextView) convertView.findViewById(R.id.tvUserShangbanTime);
			holder.tvShangbanStatus = (TextView) convertView.findViewById(R.id.tvShangbanStatus);
			
			holder.tvXiabanTime = (TextView) convertView.findViewById(R.id.tvXiabanTime);
			holder.tvUserXiabanTime = (TextView) convertView.findViewById(R.id.tvUserXiabanTime);
			holder.tvXiabanStatus = (TextView) convertView.findViewById(R.id.tvXiabanStatus);
			
			holder.ivShangbanStatus = (ImageView) convertView.findViewById(R.id.ivShangbanStatus);
			holder.ivXiabanStatus = (ImageView) convertView.findViewById(R.id.ivXiabanStatus);
			holder.ivToWorkShengsu = (ImageView) convertView.findViewById(R.id.ivToWorkShengsu);
			holder.ivOffWorkShengsu = (ImageView) convertView.findViewById(R.id.ivOffWorkShengsu);
			holder.llUserShangban = (LinearLayout) convertView.findViewById(R.id.llUserShangban);
			holder.llUserXiaban = (LinearLayout) convertView.findViewById(R.id.llUserXiaban);
			
			holder.viewLineTop = (View) convertView.findViewById(R.id.viewLineTop);
			holder.viewLineBottom = (View) convertView.findViewById(R.id.viewLineBottom);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		YGZKaoqinData data = mListData.get(position);
		// Hiding the top connector on the first row and the bottom one on the last keeps the line
		// from running past the ends; with a single row, both are hidden.
		if(position == 0){
			holder.viewLineTop.setVisibility(View.INVISIBLE);
		}else{
			holder.viewLineTop.setVisibility(View.VISIBLE);
		}
		
		if(position == mListData.size()-1){
			holder.viewLineBottom.setVisibility(View.INVISIBLE);
		}else{
			holder.viewLineBottom.setVisibility(View.VISIBLE);
		}
		
		holder.tvShangbanTime.setText(CommonUtils.IsNullOrNot(data.getShangbantime()));
		holder.tvXiabanTime.setText(CommonUtils.IsNullOrNot(data.getXiabantime()));
		
		// The recorded block is hidden only when no time was recorded (0) and the status is empty
		// or "正常"; any recorded time or any other status shows it.
		if(data.getQiaodaodate() == 0l && (TextUtils.isEmpty(data.getShangbanstatus()) || "正常".equals(data.getShangbanstatus()))){
			holder.llUserShangban.setVisibility(View.INVISIBLE);
			holder.ivShangbanStatus.setImageResource(R.drawable.icon_kaoqin_blue_tongxin);
		}else{
			holder.llUserShangban.setVisibility(View.VISIBLE);
			// A status without a recorded time still shows the block, with an empty time text.
			if(data.getQiaodaodate() == 0l ){
				holder.tvUserShangbanTime.setText("");
			}else{
				// For example, a recorded value equal to 08:30 local time renders as "08:30  上班".
				holder.tvUserShangbanTime.setText(sdf.format(data.getQiaodaodate())+"  上班");
			}
			holder.tvShangbanStatus.setText(CommonUtils.IsNullOrNot(data.getShangbanstatus()));
			
			// A flag of 2 selects the cha icon and any other value the gou icon; the tongxin icon
			// is used only for the hidden case above.
			if(data.getHasshangbanyichang() == 2){
				holder.ivShangbanStatus.setImageResource(R.drawable.icon_kaoqin_orange_cha);
			}else{
				holder.ivShangbanStatus.setImageResource(R.drawable.icon_kaoqin_blue_gou);
			}
		}

		// Same rule as the Shangban half, applied to the Qiantuidate timestamp and the Xiaban
		// status and flag.
		if(data.getQiantuidate() == 0l && (TextUtils.isEmpty(data.getXiabanstatus()) || "正常".equals(data.getXiabanstatus()))){
			holder.llUserXiaban.setVisibility(View.INVISIBLE);
			holder.ivXiabanStatus.setImageResource(R.drawable.icon_kaoqin_blue_tongxin);
		}else{
			holder.llUserXiaban.setVisibility(View.VISIBLE);
			if(data.getQiantuidate() == 0l ){
				holder.tvUserXiabanTime.setText("");
			}else{
				holder.tvUserXiabanTime.setText(sdf.format(data.getQiantuidate())+"  下班");
			}
			holder.tvXiabanStatus.setText(CommonUtils.IsNullOrNot(data.getXiabanstatus()));
			
			if(data.getHasxiabanyichang() == 2){
				holder.ivXiabanStatus.setImageResource(R.drawable.icon_kaoqin_orange_cha);
			}else{
				holder.ivXiabanStatus.setImageResource(R.drawable.icon_kaoqin_blue_gou);
			}
		}
		
		// Appeal icon is shown only for abnormal attendance states
		if("早退".equals(CommonUtils.IsNullOrNot(data.getShangbanstatus())) || 
				"旷工".equals(CommonUtils.IsNullOrNot(data.getShangbanstatus())) || 
				"迟到".equals(CommonUtils.IsNullOrNot(data.getShangbanstatus()))){
			holder.ivToWorkShengsu.setVisibility(View.VISIBLE);
		}else{
			holder.ivToWorkShengsu.setVisibility(View.INVISIBLE);
		}
		
		// The Xiaban icon uses the same three literals, checked independently of the Shangban
		// status.
		if("早退".equals(CommonUtils.IsNullOrNot(data.getXiabanstatus())) || 
				"旷工".equals(CommonUtils.IsNullOrNot(data.getXiabanstatus())) || 
				"迟到".equals(CommonUtils.IsNullOrNot(data.getXiabanstatus()))){
			holder.ivOffWorkShengsu.setVisibility(View.VISIBLE);
		}else{
			holder.ivOffWorkShengsu.setVisibility(View.INVISIBLE);
		}
		
		// Listeners are reattached on every bind so that a recycled row reports its current
		// position; both icons pass the same value, so abnormal cannot tell which one was tapped.
		holder.ivToWorkShengsu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				abnormal(position);
			}
		});
		
		holder.ivOffWorkShengsu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				abnormal(position);
			}
		});
		return convertView;
	}
	
	/**
	 * Receives the row position from either Shengsu icon click; being public and non-final, it can
	 * be overridden by a subclass, which can read the row through getItem(pos).
	 */
	public void abnormal(int pos){
		
	}
}
