/*
 * Lists ZSBArea items, reusing a ViewHolder per row. Each row shows the area name and its normal
 * and energy-saving device counts, each count after a fixed label.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBArea;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * Areas to pick from, each with its name and device counts.
 */
public class ZSBAreaListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZSBArea> mListData;

    public ZSBAreaListAdapter(Context context, List<ZSBArea> data) {
        this.mContext = context;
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
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView supplies default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zsb_area_list, null);
            holder.tvAreaName = (TextView) convertView.findViewById(R.id.tvAreaName);
            holder.tvNormalCount = (TextView) convertView.findViewById(R.id.tvNormalCount);
            holder.tvEfficientCount = (TextView) convertView.findViewById(R.id.tvEfficientCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZSBArea data = mListData.get(position);
        // The name goes through CommonUtils.IsNullOrNot before display.
        holder.tvAreaName.setText(CommonUtils.IsNullOrNot(data.getName()));
        // The label is joined in code, so a count of 4 shows as "常规设备：4".
        holder.tvNormalCount.setText("常规设备：" + data.getNormalcount());
        holder.tvEfficientCount.setText("节能设备：" + data.getEfficientcount());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvAreaName;
        public TextView tvNormalCount;
        public TextView tvEfficientCount;
    }

}
