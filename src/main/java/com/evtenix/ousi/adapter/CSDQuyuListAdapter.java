/*
 * Fills a ListView with one area row per CSDQuyu, showing the area name and three counts. getView
 * inflates csd_item_quyu_list only when no recycled view is offered. It caches the four TextViews
 * in a ViewHolder stored as the view's tag, so later calls skip the lookups.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class CSDQuyuListAdapter extends BaseAdapter{

    private Context mContext;
    private List<CSDQuyu> mListData;

    public CSDQuyuListAdapter(Context context, List<CSDQuyu> data){
        this.mContext = context;
        this.mListData = data;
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
        // The position doubles as the id, so an id follows the slot, not the CSDQuyu, when the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.csd_item_quyu_list, null);
            holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
            holder.tvDaodianNum = (TextView) convertView.findViewById(R.id.tvDaodianNum);
            holder.tvRenzhengNum = (TextView) convertView.findViewById(R.id.tvRenzhengNum);
            holder.tvKeliuNum = (TextView) convertView.findViewById(R.id.tvKeliuNum);
            convertView.setTag(holder);
        } else {
            // Reuse relies on every view this adapter creates carrying a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        CSDQuyu data = mListData.get(position);

        holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getApdevidename()));
        // Prefixing "" turns the numeric counts into strings, so setText receives text rather than
        // a number it would take as a resource id.
        holder.tvDaodianNum.setText(""+data.getGuestcount());
        holder.tvRenzhengNum.setText(""+data.getAutcount());
        holder.tvKeliuNum.setText(""+data.getSumcount());

        return convertView;

    }

    public static class ViewHolder {
        public TextView tvQuyu;
        public TextView tvDaodianNum;
        public TextView tvRenzhengNum;
        public TextView tvKeliuNum;
    }
}
