/*
 * Binds a personal ranking list whose rows change with a ranking type and a day, week or month
 * period, both supplied by callers through UpdateNewData. convert always sets the like icon,
 * avatar, rank and name, and dims the avatar for rows not in the TIMING status. It then fills the
 * metric line and like area according to the ranking type.
 */
package com.evtenix.ousi.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.SingleRankBean;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class SingleRankAdapter extends BaseQuickAdapter<SingleRankBean, BaseViewHolder> {
    /**
     * Period selector read in convert: 0 means day, 1 means week, and any other value means month.
     */
    private int dayWeekMonth;
    /**
     * Set only by UpdateNewData, so getDataList returns null before the first call.
     */
    private List<SingleRankBean> list;
    /**
     * 排行榜类型
     */
    private String ranktype = "";

    private final BitmapUtils pictureLoader = new BitmapUtils(MyApplication.getContext());


    public SingleRankAdapter(@LayoutRes int layoutResId, @Nullable List<SingleRankBean> data) {
        super(layoutResId, data);
    }

    public String getRanktype() {
        return ranktype;
    }

    public List<SingleRankBean> getDataList() {
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleRankBean item) {
        ImageView iv_avtar = helper.getView(R.id.iv_avtar);
        ImageView cb_zang = helper.getView(R.id.cb_zang);
        // Filled heart when the item is liked, grey heart otherwise.
        cb_zang.setImageResource(item.isLike() ? R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);
        pictureLoader.display(iv_avtar, CommonUtils.getImageUrl(item.getAvatar()));
        helper.setText(R.id.tv_ranking, "第" + item.getRank() + "名")
                .setText(R.id.name, "" + item.getUser_truename());

        // Only the TIMING status shows the avatar at full opacity and hides the offline badge; a
        // null or any other status dims the avatar to half and shows the badge.
        if (item != null && item.getStatus() != null && item.getStatus().equals("TIMING")) {
            iv_avtar.setAlpha(1.0f);
            helper.setVisible(R.id.off_line, false);
        } else {
            helper.setVisible(R.id.off_line, true);
            iv_avtar.setAlpha(0.5f);
        }
        pictureLoader.display(iv_avtar, CommonUtils.getImageUrl(item.getAvatar()));
        // The default empty ranktype matches no branch, so only the common fields get bound.
        if (ranktype.equals("勤奋榜")) {
            helper.setText(R.id.tv_early_text, dayWeekMonth == 0 ? "今日早到" : dayWeekMonth == 1 ? "本周平均早到" : "本月平均早到")
                    .setVisible(R.id.tv_early_time, true)
                    .setText(R.id.tv_early_time, item.getZaodaotime() + "分钟");

            // Rank 0 marks an unranked user: the row reads as not listed and the like area is
            // hidden.
            if (item.getRank() != 0) {
                helper.setVisible(R.id.ll_zang, true)
                        .setChecked(R.id.cb_zang, item.isLike())
                        .addOnClickListener(R.id.cb_zang)
                        .setText(R.id.tv_zang_num, "" + item.getLike_count());
            } else {
                helper.setText(R.id.tv_ranking, "未上榜")
                        .setVisible(R.id.ll_zang, false);
            }
        } else if (ranktype.equals("劳模榜")) {
            helper.setText(R.id.tv_early_text, dayWeekMonth == 0 ? "昨日工作" : dayWeekMonth == 1 ? "本周累计工作" : "本月累计工作")
                    .setText(R.id.tv_early_time, item.getWorktime() + "小时")
                    .setVisible(R.id.tv_early_time, true)
                    .setVisible(R.id.ll_zang, true)
                    .setChecked(R.id.cb_zang, item.isLike())
                    .setText(R.id.tv_zang_num, "" + item.getLike_count());
        } else if (ranktype.equals("加油榜")) {
            // The lateness board never shows likes; an unranked user gets a no-lateness message
            // for the period instead of a minute count.
            helper.setVisible(R.id.ll_zang, false);
            if (item.getRank() != 0) {
                helper.setText(R.id.tv_early_text, dayWeekMonth == 0 ? "今日迟到" : dayWeekMonth == 1 ? "本周累计迟到" : "本月累计迟到")
                        .setVisible(R.id.tv_early_time, true)
                        .setText(R.id.tv_early_time, item.getChidaotime() + "分钟");
            } else {
                helper.setText(R.id.tv_ranking, "未上榜")
                        .setText(R.id.tv_early_text, dayWeekMonth == 0 ? "今日未迟到" : dayWeekMonth == 1 ? "本周未迟到" : "本月未迟到")
                        .setVisible(R.id.tv_early_time, false);
            }
        }

    }


    /**
     * The type and period are stored before setNewData, so any rebinding it causes reads the new
     * mode.
     */
    public void UpdateNewData(List<SingleRankBean> updatelist, String ranktype, int dayWeekMonth) {
        this.ranktype = ranktype;
        this.dayWeekMonth = dayWeekMonth;
        setNewData(updatelist);
        list = updatelist;
    }


}
