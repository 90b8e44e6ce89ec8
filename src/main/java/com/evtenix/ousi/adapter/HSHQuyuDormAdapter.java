/*
 * Fills a ListView with one dormitory row per HSHQuyuDorm: dorm number, bed count, occupant count
 * and, for some rows, an online count. Views are recycled through a ViewHolder kept as the view's
 * tag, so only the first getView for a slot inflates hsh_item_quyu_dorm_list and looks up its
 * TextViews.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.HSHQuyuDorm;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class HSHQuyuDormAdapter extends BaseAdapter{

    private Context mContext;
    private List<HSHQuyuDorm> mListData;

    public HSHQuyuDormAdapter(Context context, List<HSHQuyuDorm> data){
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
        // The position serves as the id, so an id follows the slot, not the dormitory.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hsh_item_quyu_dorm_list, null);
            holder.tvDromNo = (TextView) convertView.findViewById(R.id.tvDromNo);
            holder.tvDormBedNo = (TextView) convertView.findViewById(R.id.tvDormBedNo);
            holder.tvRuzhuNum = (TextView) convertView.findViewById(R.id.tvRuzhuNum);
            holder.tvOnlineNum = (TextView) convertView.findViewById(R.id.tvOnlineNum);

            convertView.setTag(holder);
        } else {
            // Reuse relies on every view this adapter creates carrying a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        HSHQuyuDorm data = mListData.get(position);

        holder.tvDromNo.setText(CommonUtils.IsNullOrNot(data.getDormnumber()));
        // Joining the number with "" hands the helper text rather than a number.
        holder.tvDormBedNo.setText(CommonUtils.IsNullOrNot(""+data.getBednum()));
        holder.tvRuzhuNum.setText(CommonUtils.IsNullOrNot(""+data.getLivenum()));
        // Datetype 2 hides the online count; any other value shows it. Visibility is set in both
        // branches because a view recycled from a datetype 2 row would otherwise stay hidden for a
        // row that needs the count.
        if(data.getDatetype()==2){
            holder.tvOnlineNum.setVisibility(View.GONE);
        }else{
            holder.tvOnlineNum.setVisibility(View.VISIBLE);
            holder.tvOnlineNum.setText(CommonUtils.IsNullOrNot(""+data.getOnlineusernum()));
        }


        return convertView;

    }

    public static class ViewHolder {
        public TextView tvDromNo;
        public TextView tvDormBedNo;
        public TextView tvRuzhuNum;
        public TextView tvOnlineNum;
    }
}
