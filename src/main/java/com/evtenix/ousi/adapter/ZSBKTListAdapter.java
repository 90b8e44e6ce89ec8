/*
 * Fills ListView rows for ZSBKongtiaoNew devices with name, place and a status text, reusing rows
 * through a ViewHolder kept in each view's tag. Online devices show the item's open-state text as
 * it is, and offline ones show the fixed label "离线".
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBKongtiaoNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * 空调的适配器
 */
public class ZSBKTListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据数组
     */
    private List<ZSBKongtiaoNew> mListData;

    public ZSBKTListAdapter(Context context, List<ZSBKongtiaoNew> data) {
        super();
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
        // The id is the position itself, so it does not follow an item when the list changes.
        return position;
    }

    /**
     * listview Item 初始化对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a missing convertView costs an inflate and four lookups; a recycled view brings its
        // holder back through the tag.
        if (null == convertView) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.zsb_kongtiao_item_data_list, null);
            holder.tvKTName = (TextView) convertView
                    .findViewById(R.id.tvKTName);
            holder.tvKTPlace = (TextView) convertView
                    .findViewById(R.id.tvKTPlace);
            holder.tvKTTotal = (TextView) convertView
                    .findViewById(R.id.tvKTTotal);
            holder.tvKTStatus = (TextView) convertView
                    .findViewById(R.id.tvKTStatus);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZSBKongtiaoNew data = mListData.get(position);

        holder.tvKTName.setText(CommonUtils.IsNullOrNot(data.getOname()));
        holder.tvKTPlace.setText(CommonUtils.IsNullOrNot(data.getPlacename()));

        // The online flag chooses between the device's own open-state text and a fixed label; the
        // open-state text does not go through IsNullOrNot like the name and place.
        if (data.getIsonline()) {
            holder.tvKTStatus.setText(data.getIsopen());
        } else {
            holder.tvKTStatus.setText("离线");
        }


        return convertView;
    }

    public static class ViewHolder {
        public TextView tvKTName, tvKTPlace, tvKTTotal, tvKTStatus;
    }
}
