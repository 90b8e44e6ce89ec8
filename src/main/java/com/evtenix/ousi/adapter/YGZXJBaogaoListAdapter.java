/*
 * Binds report-list rows from YGZXJJiankong items: the store name, the date of the last inspection
 * and the report count. The last time is a millisecond value, formatted as yyyy-MM-dd by one
 * SimpleDateFormat that the adapter holds for all rows.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Stores with inspection reports: store name, date of the last inspection and the number of
 * reports.
 */
public class YGZXJBaogaoListAdapter extends BaseAdapter {

    private Context mContext;
    private List<YGZXJJiankong> mListData;
    /**
     * Used only in getView on the UI thread. SimpleDateFormat is not thread-safe, so it must not
     * be shared with background work.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public YGZXJBaogaoListAdapter(Context context, List<YGZXJJiankong> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ygz_xj_baogao_list, null);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
            holder.tvLastDay = (TextView) convertView.findViewById(R.id.tvLastDay);
            holder.tvBaogaoNum = (TextView) convertView.findViewById(R.id.tvBaogaoNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YGZXJJiankong data = mListData.get(position);
        holder.tvShopName.setText(CommonUtils.IsNullOrNot(data.getDevidename()));
        // A last time of 0 means no inspection yet, shown as "-".
        if (data.getLasttime() == 0) {
            holder.tvLastDay.setText("-");
        } else {
            // format receives the long boxed as a Number, which DateFormat reads as milliseconds
            // since the epoch and shows in the device's default time zone.
            holder.tvLastDay.setText(sdf.format(data.getLasttime()));
        }
        // The count is followed by 份, so a count of 3 shows as "3份".
        holder.tvBaogaoNum.setText(data.getCount() + "份");
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvShopName;
        public TextView tvLastDay;
        public TextView tvBaogaoNum;
    }

}
