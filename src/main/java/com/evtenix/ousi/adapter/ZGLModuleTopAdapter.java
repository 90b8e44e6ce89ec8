/*
 * Fills a list of module rows from TabMenu items, one row per item, using the holder pattern so
 * that recycled rows skip inflation and view lookups. Each row shows the menu name plus an icon
 * and a tip line chosen from the menu code.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZGLModuleTopAdapter extends BaseAdapter {

	private Context mContext;
	private List<TabMenu> mListData;
    private TabMenuData tabData;

	public ZGLModuleTopAdapter(Context context, List<TabMenu> data, TabMenuData tabData) {
		mContext = context;
		this.mListData = data;
        this.tabData = tabData;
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
		public TextView tvModuleName;
		public TextView tvModuleTip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means a new row: the layout is inflated and its two text views are
		// cached in a holder tag. A recycled row reuses that tag, so the layout and the holder
		// must stay in step.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zgl_item_zhiguanli_list_module_top, null);
			
			holder.tvModuleName = (TextView) convertView.findViewById(R.id.tvModuleName);
			holder.tvModuleTip = (TextView) convertView.findViewById(R.id.tvModuleTip);
            
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TabMenu data = mListData.get(position);

        // Every branch sets the name, the tip and the icon, which matters because a recycled row
        // would otherwise keep the previous item's values. The tip texts here differ from the
        // bottom pager adapter for the youhuishenghuo and xunjianbaogao codes.
        if ("aixuexi".equals(data.getMcode())) {
            holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
            holder.tvModuleTip.setText("星河说好话 幸福成功法则");
            holder.tvModuleName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_aixuexi, 0, 0, 0);
        }else if ("youhuishenghuo".equals(data.getMcode())) {
            holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
            holder.tvModuleTip.setText("优惠生活");
            holder.tvModuleName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icom_huishenghuo, 0, 0, 0);
        }else if ("xunjianbaogao".equals(data.getMcode())) {
            holder.tvModuleName.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_xunjianbaogao, 0, 0, 0);
            holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
            holder.tvModuleTip.setText("巡检报告");
        }else {
            holder.tvModuleName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icom_huishenghuo, 0, 0, 0);
            holder.tvModuleName.setText(CommonUtils.IsNullOrNot(data.getName()));
            holder.tvModuleTip.setText("");
        }

		return convertView;
	}
}
