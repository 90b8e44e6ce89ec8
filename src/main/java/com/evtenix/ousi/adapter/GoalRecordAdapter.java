/*
 * Binds GoalRecordBean rows, choosing a status icon and a status text colour from the status
 * string, then filling in the date range, the goal text and the status itself.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.GoalRecordBean;

import java.util.List;

public class GoalRecordAdapter extends BaseQuickAdapter<GoalRecordBean,BaseViewHolder>{
    private Context mContext;
    private List<GoalRecordBean> data;

    public GoalRecordAdapter(@LayoutRes int layoutResId, @Nullable List<GoalRecordBean> data , Context mContext) {
        super(layoutResId, data);
        this.data=data;
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoalRecordBean item) {
        // "进行中" gets bg_mubiao_jinxinzhong with dark_999999, and "已失败" gets bg_mubiao_yishixiao
        // with record_shibai. Any other status falls to bg_mubiao_yichengong with
        // record_chenggong. The status must not be null, since equals is called on it.
        if (item.getStatus().equals("进行中")){
            helper.setImageResource(R.id.iv_mubiao, R.drawable.bg_mubiao_jinxinzhong)
                    .setTextColor(R.id.tv_goal_state, ContextCompat.getColor(mContext,R.color.dark_999999));

        }else if (item.getStatus().equals("已失败")){
            helper.setImageResource(R.id.iv_mubiao, R.drawable.bg_mubiao_yishixiao)
                    .setTextColor(R.id.tv_goal_state, ContextCompat.getColor(mContext,R.color.record_shibai));

        }
        else {
            helper.setImageResource(R.id.iv_mubiao, R.drawable.bg_mubiao_yichengong)
                    .setTextColor(R.id.tv_goal_state, ContextCompat.getColor(mContext,R.color.record_chenggong));
        }
        // The text is filled after the branches, so all three share one fill step; the state label
        // shows the raw status.
        helper.setText(R.id.tv_date_range,item.getBetweenDate())
                .setText(R.id.tv_mubiao_text, item.getGoal())
                .setText(R.id.tv_goal_state, item.getStatus());
        }
}
