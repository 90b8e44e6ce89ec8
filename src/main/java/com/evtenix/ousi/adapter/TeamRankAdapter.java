/*
 * Binds department ranking rows with the name, rank, early-arrival minutes, like count and heart
 * icon. The period label is chosen by datetype, and taps on the heart are registered as child
 * clicks.
 */
package com.evtenix.ousi.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.TeamRankBean;

import java.util.List;

public class TeamRankAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {

    private List<TeamRankBean> list;
    /**
     * 0 labels the daily average, 1 the weekly average and any other value the monthly average;
     * stays 0 until UpdateNewData sets it.
     */
    private int datetype;

    public TeamRankAdapter(@LayoutRes int layoutResId, @Nullable List<TeamRankBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamRankBean item) {
        ImageView cb_zang = helper.getView(R.id.cb_zang);
        cb_zang.setImageResource(item.isLike() ? R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);
        helper.setText(R.id.name, item.getDepartment_name())
                .setText(R.id.tv_ranking, "第" + item.getRank() + "名")
                .setText(R.id.tv_early_time, item.getZaodaotime() + "分钟")
                .setText(R.id.tv_zang_num, "" + item.getLike_count())
                .setText(R.id.tv_early_text, datetype == 0 ? "日平均早到" : datetype == 1 ? "周平均早到" : "月平均早到")
                .addOnClickListener(R.id.cb_zang);
    }


    public void UpdateNewData(List<TeamRankBean> updatelist, int datetype) {
        // Set before setNewData, so rows rebound by that call use the new period label.
        this.datetype = datetype;
        setNewData(updatelist);
    }
}
