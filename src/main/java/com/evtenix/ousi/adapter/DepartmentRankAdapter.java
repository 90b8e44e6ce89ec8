/*
 * Binds SingleRankBean rows for three leaderboards, switching the caption, measure and like
 * controls on the board name held in ranktype. UpdateNewData stores the board name, the list and a
 * date string that convert reads for every row, so those three are set together through it. Until
 * it runs, ranktype is "" and matches no board, date is null, and getDataList returns null, since
 * the constructor does not keep its list.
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

public class DepartmentRankAdapter extends BaseQuickAdapter<SingleRankBean, BaseViewHolder> {
    private String ranktype = "";
    private List<SingleRankBean> list;
    private String date;
    private final BitmapUtils pictureLoader = new BitmapUtils(MyApplication.getContext());

    public DepartmentRankAdapter(@LayoutRes int layoutResId, @Nullable List<SingleRankBean> list) {
        super(layoutResId, list);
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
        // Shows icon_hongxin when isLike is true and icon_hongxin_hui otherwise.
        cb_zang.setImageResource(item.isLike() ?
                R.drawable.icon_hongxin : R.drawable.icon_hongxin_hui);
        pictureLoader.display(iv_avtar, CommonUtils.getImageUrl(item.getAvatar()));
        helper.setText(R.id.tv_ranking, "第" + item.getRank() + "名");
        helper.setText(R.id.name, "" + item.getUser_truename());
        // Only status "TIMING" shows the avatar fully opaque with off_line hidden; any other
        // status, null included, dims it to half and shows off_line. Both branches set both
        // properties because rows are recycled.
        if (item != null && item.getStatus() != null && item.getStatus().equals("TIMING")) {
            iv_avtar.setAlpha(1.0f);
            helper.setVisible(R.id.off_line, false);
        } else {
            helper.setVisible(R.id.off_line, true);
            iv_avtar.setAlpha(0.5f);
        }
        pictureLoader.display(iv_avtar, CommonUtils.getImageUrl(item.getAvatar()));
        // Early board: a rank of 0 replaces the "第N名" text set above with "未上榜" and hides the like
        // area; ranked rows show likes and make cb_zang clickable.
        if (ranktype.equals("勤奋榜")) {//早到
            helper.setText(R.id.tv_early_text, date + " 早到")
                    .setVisible(R.id.tv_early_time, true)
                    .setText(R.id.tv_early_time, item.getZaodaotime() + "分钟");
            if (item.getRank() != 0) {
                helper.setVisible(R.id.ll_zang, true)
                        .setChecked(R.id.cb_zang, item.isLike())
                        .addOnClickListener(R.id.cb_zang)
                        .setText(R.id.tv_zang_num, "" + item.getLike_count());
            } else {
                helper.setText(R.id.tv_ranking, "未上榜")
                        .setVisible(R.id.ll_zang, false);
            }
        } else if (ranktype.equals("劳模榜")) {//工作
            helper.setText(R.id.tv_early_text, date + " 工作")
                    .setText(R.id.tv_early_time, item.getWorktime() + "小时")
                    .setVisible(R.id.tv_early_time, true)
                    .setVisible(R.id.ll_zang, true)
                    .setChecked(R.id.cb_zang, item.isLike())
                    .setText(R.id.tv_zang_num, "" + item.getLike_count());
        } else if (ranktype.equals("加油榜")) {//迟到
            helper.setVisible(R.id.ll_zang, false);
            if (item.getRank() != 0) {
                helper.setText(R.id.tv_early_text, date + " 迟到")
                        .setVisible(R.id.tv_early_time, true)
                        .setText(R.id.tv_early_time, item.getChidaotime() + "分钟");
            } else {
                helper.setText(R.id.tv_ranking, "未上榜")
                        .setText(R.id.tv_early_text, date + " 迟到")
                        .setVisible(R.id.tv_early_time, false);
            }
        }

    }

    /**
     * ranktype is set before setNewData, so the refreshed rows see the new board.
     */
    public void UpdateNewData(List<SingleRankBean> updatelist, String ranktype, String date) {
        this.ranktype = ranktype;
        setNewData(updatelist);
        list = updatelist;
        this.date = date;
    }

}
