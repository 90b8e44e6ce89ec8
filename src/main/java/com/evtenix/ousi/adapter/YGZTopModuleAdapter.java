/*
 * Binds TabMenu entries into a grid of module tiles and chooses each tile's icon and tip text by
 * comparing the entry's mcode with the five MCODE constants. The tip values come from the
 * YGZInitData attached to the entry; when none is attached, each known module shows a zero-count
 * default instead. An mcode matching no constant sets no text or icon, so such a tile shows
 * whatever its recycled view last held.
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
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.YGZInitData;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class YGZTopModuleAdapter extends BaseAdapter{
	private Context mContext;
	private List<TabMenu> mListData;
	
	/**
	 * Compared with TabMenu.getMcode in getView; each constant selects one branch with its own
	 * icon and tip format.
	 */
	public static final String MCODE_KQZT = "kaoqingzhuangtai";
	public static final String MCODE_BFFK = "baifangfangke";
	public static final String MCODE_DDRS = "daodianrenshu";
	public static final String MCODE_YWHKH = "yiweihukehu";
	public static final String MCODE_XJMD = "xunjianmendian";
	
	public static class ViewHolder{
		public LinearLayout llParent;
		public ImageView ivModuleIcon;
		public TextView tvModuleName;
		public TextView tvtvModuleTip;
		public View viewLine;
	}
	
	public YGZTopModuleAdapter(Context context,List<TabMenu> data){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_init_module_list, null);
			holder.tvModuleName = (TextView) convertView.findViewById(R.id.tvModuleName);
			holder.tvtvModuleTip = (TextView) convertView.findViewById(R.id.tvtvModuleTip);
			holder.llParent = (LinearLayout)convertView.findViewById(R.id.llParent);
			holder.viewLine = convertView.findViewById(R.id.viewLine);
			holder.ivModuleIcon = (ImageView)convertView.findViewById(R.id.ivModuleIcon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Divider visibility alternates in pairs: positions 1, 3 and 5 hide it, while 0, 2 and 4
		// show it.
		if(position % 2 == 1){
			holder.viewLine.setVisibility(View.INVISIBLE);
		}else{
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		
		TabMenu data = mListData.get(position);
		// May be null; every branch below checks it before reading counts.
		YGZInitData init = data.getYgzInitData();

		if(MCODE_KQZT.equals(data.getMcode())){
			holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
			
			if(init == null){
				holder.tvtvModuleTip.setText("");
			}else{
				// Same object as init; TextUtils.isEmpty treats null and "" alike, so a missing
				// status leaves the tip blank.
				String kaoqin = data.getYgzInitData().getKaoqinstatus();
				if(TextUtils.isEmpty(kaoqin)){
					holder.tvtvModuleTip.setText("");
				}else{
					holder.tvtvModuleTip.setText(kaoqin);
				}
			}
			
			holder.ivModuleIcon.setImageResource(R.drawable.icon_kaoqin_zhuangtai);
		}else if(MCODE_BFFK.equals(data.getMcode())){
			holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
			
			if(init == null){
				holder.tvtvModuleTip.setText("当前共0名访客");
			}else{
				// For example, a count of 3 gives "当前共3名访客".
				holder.tvtvModuleTip.setText("当前共"+init.getBusvisitor_now_online_num()+"名访客");
			}
			holder.ivModuleIcon.setImageResource(R.drawable.icon_baifang_kehu);
		}else if(MCODE_DDRS.equals(data.getMcode())){
			holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
			
			if(init == null){
				holder.tvtvModuleTip.setText("当前共0人到店");
			}else{
				// A guest count of 5 yields "当前共5人到店".
				holder.tvtvModuleTip.setText("当前共"+init.getGuestCount()+"人到店");
			}
			
			holder.ivModuleIcon.setImageResource(R.drawable.icon_daodian_renshu);
		}else if(MCODE_YWHKH.equals(data.getMcode())){
			holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
			
			if(init == null){
				// The null default is "0位", without the leading "共" that a loaded count gets, as
				// in "共4位".
				holder.tvtvModuleTip.setText("0位");
			}else{
				holder.tvtvModuleTip.setText("共"+init.getGuestKnowCount()+"位");
			}
			
			holder.ivModuleIcon.setImageResource(R.drawable.icon_yiweihu_kehu);
		}else if(MCODE_XJMD.equals(data.getMcode())){
			holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
			
			if(init == null){
				holder.tvtvModuleTip.setText("0家");
			}else{
				// The count is followed directly by "家", so 2 gives "2家"; with no data the tip is
				// "0家".
				holder.tvtvModuleTip.setText(init.getRiCount()+"家");
			}
			
			holder.ivModuleIcon.setImageResource(R.drawable.icon_xunjian_mendian);
		}
		return convertView;
	}
}
