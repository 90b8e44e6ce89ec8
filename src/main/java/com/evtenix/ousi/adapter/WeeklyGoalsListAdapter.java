/*
 * Binds one row per day of a weekly goal as a vertical timeline, showing date, weekday, attendance
 * log, connector lines and a status icon.
 */
package com.evtenix.ousi.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.GoalDayBean;

import java.util.List;

/**
 * 周目标列表
 */
public class WeeklyGoalsListAdapter extends BaseQuickAdapter<GoalDayBean, BaseViewHolder> {
    /**
     * The constructor's list, used for the last-row check in convert.
     */
    private List<GoalDayBean> data;

    public WeeklyGoalsListAdapter(@LayoutRes int layoutResId, @Nullable List<GoalDayBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoalDayBean item) {
        helper.setText(R.id.tv_date, item.getKqdate())
                .setText(R.id.tv_week, item.getWeekday())
                .setText(R.id.tv_UserShangbanTime, item.getKqlog());
        // The top connector is hidden on the first row and the bottom connector on the last: with
        // 7 rows, position 0 loses its top line and position 6 its bottom line, and a single row
        // loses both.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.viewLineTop, false);
        } else {
            helper.setVisible(R.id.viewLineTop, true);
        }
        if (helper.getAdapterPosition() == data.size() - 1) {
            helper.setVisible(R.id.viewLineBottom, false);
        } else {
            helper.setVisible(R.id.viewLineBottom, true);
        }
        // Status must be non-null; in progress shows the empty icon, not achieved shows the
        // failure icon, and any other value shows the completed icon.
        if (item.getKqstatus().equals("进行中")) {
            helper.setImageResource(R.id.iv_ShangbanStatus, R.drawable.icon_mubiao_kong);
        } else if (item.getKqstatus().equals("未达成")) {
            helper.setImageResource(R.id.iv_ShangbanStatus, R.drawable.icon_mubiao_shibai);
        } else {
            helper.setImageResource(R.id.iv_ShangbanStatus, R.drawable.icon_mubiao_wangcheng);
        }
    }
}
