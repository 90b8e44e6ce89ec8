/*
 * Builds the abnormal-attendance list. Each YGZKQYichangData row supplies a day and a list of
 * periods, and getView joins the periods into one multi-line text. Rows reuse a ViewHolder kept on
 * the view's tag.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.YGZKQYichangData;
import com.evtenix.ousi.bean.YGZKQYichangInfo;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * One row per day of the month that has abnormal attendance of the queried kind: the day, then one
 * line per abnormal period with its scheduled times and the tip.
 */
public class YGZKQYichangAdapter extends BaseAdapter {

    private Context mContext;
    private List<YGZKQYichangData> mListData;

    public YGZKQYichangAdapter(Context context, List<YGZKQYichangData> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ygz_kq_yichang, null);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
            holder.tvYichang = (TextView) convertView.findViewById(R.id.tvYichang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YGZKQYichangData data = mListData.get(position);
        holder.tvDay.setText(CommonUtils.IsNullOrNot(data.getDay()));
        // The text is built fresh on each call, so a reused row never shows the previous day's
        // periods.
        StringBuilder sb = new StringBuilder();
        List<YGZKQYichangInfo> infos = data.getList_yichang();
        // A day with no period list shows empty text instead of failing.
        if (infos != null) {
            for (YGZKQYichangInfo info : infos) {
                // The newline goes before every entry except the first, so the text has no
                // trailing break.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                // Each line is start-end, two spaces, then the tip. For example, a period from
                // 09:00 to 18:00 with the tip "late" gives "09:00-18:00  late". Every field first
                // goes through IsNullOrNot.
                sb.append(CommonUtils.IsNullOrNot(info.getShangbantime()))
                        .append("-")
                        .append(CommonUtils.IsNullOrNot(info.getXiabantime()))
                        .append("  ")
                        .append(CommonUtils.IsNullOrNot(info.getTip()));
            }
        }
        holder.tvYichang.setText(sb.toString());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvDay;
        public TextView tvYichang;
    }

}
