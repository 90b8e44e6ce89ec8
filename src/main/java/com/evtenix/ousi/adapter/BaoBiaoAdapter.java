/*
 * Binds one attendance summary row per BaoBiaoDataBean into item_kaoqin_huizong: expected and
 * actual days, late and early-leave counts, and late and early-leave minutes. The list reference
 * is held as given, replaced wholesale by setDataList and returned unchanged by getDataList.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.bean.BaoBiaoDataBean;

import java.util.List;

public class BaoBiaoAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<BaoBiaoDataBean> mList;

    public BaoBiaoAdapter(Context context, List<BaoBiaoDataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; one layout serves every row.
        RecyclerView.ViewHolder viewHolder = new HZHolder(View.inflate(mContext, R.layout.item_kaoqin_huizong, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HZHolder hzHolder = (HZHolder) holder;
        BaoBiaoDataBean baoBiaoDataBean = mList.get(position);
        hzHolder.tvName.setText(baoBiaoDataBean.getUsertruename());
        hzHolder.tvSupposedDay.setText(baoBiaoDataBean.getYingdaodaynum() + "天");
        hzHolder.tvRealityDay.setText(baoBiaoDataBean.getShidaodaynum() + "天");
        hzHolder.tvLateCount.setText(baoBiaoDataBean.getChidaonum() + "次");
        // An empty minutes string is shown as 0, so "" becomes "0分钟" and "15" becomes "15分钟". The
        // getter must not return null, since equals is called on its result.
        hzHolder.tvLateTime.setText((baoBiaoDataBean.getChidaotime().equals("")?0:baoBiaoDataBean.getChidaotime()) + "分钟");
        hzHolder.tvLeaveEarlyCount.setText(baoBiaoDataBean.getZaotuinum() + "次");
        hzHolder.tvLeaveEarlyTime.setText((baoBiaoDataBean.getZaotuitime().equals("")?0:baoBiaoDataBean.getZaotuitime()) + "分钟");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which indexes mList without a
        // check, is only reached when a list is present.
        return mList == null ? 0 : mList.size();
    }


    class HZHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSupposedDay;
        private TextView tvRealityDay;
        private TextView tvLateCount;
        private TextView tvLateTime;
        private TextView tvLeaveEarlyCount;
        private TextView tvLeaveEarlyTime;

        public HZHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSupposedDay = itemView.findViewById(R.id.tv_supposed_day);
            tvRealityDay = itemView.findViewById(R.id.tv_reality_day);
            tvLateCount = itemView.findViewById(R.id.tv_late_count);
            tvLateTime = itemView.findViewById(R.id.tv_late_time);
            tvLeaveEarlyCount = itemView.findViewById(R.id.tv_leave_early_count);
            tvLeaveEarlyTime = itemView.findViewById(R.id.tv_leave_early_time);
        }
    }


    /**
     * Stores the given list itself rather than a copy, then redraws every row; passing null
     * empties the view.
     */
    public void setDataList(List<BaoBiaoDataBean> baoBiaoDataBeenList) {
        this.mList = baoBiaoDataBeenList;
        notifyDataSetChanged();
    }

    public List<BaoBiaoDataBean> getDataList() {
        return mList;
    }
}
