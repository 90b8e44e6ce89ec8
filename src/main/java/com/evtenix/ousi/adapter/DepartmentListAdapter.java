/*
 * Binds UserListBean rows for a department early-arrival list through BaseQuickAdapter, loading
 * the avatar with round options and showing name, early-arrival minutes, rank and like count.
 */
package com.evtenix.ousi.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.UserListBean;
import com.evtenix.ousi.utils.PictureLoader;

import java.util.List;

public class DepartmentListAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {
    /**
     * One loader per adapter, built with default_error as its drawable.
     */
    PictureLoader pictureLoader = new PictureLoader(R.drawable.default_error);
    public DepartmentListAdapter(@LayoutRes int layoutResId, @Nullable List<UserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {
        ImageView iv_avtar = (ImageView) helper.getView(R.id.iv_avtar);
        pictureLoader.displayImage(item.getAvatar(),iv_avtar,PictureLoader.roundOptions);
        helper.setText(R.id.name, "" + item.getUser_truename())
                .setText(R.id.tv_early_text, "今日早到")
                .setText(R.id.tv_early_time, item.getZaodaotime() + "分钟");
        // A rank of 0 means unranked: the row shows "未上榜" and a like count of 0, and drops the
        // click listener from cb_zang, which a recycled ranked row may have set. Ranked rows read
        // e.g. "第3名" and route cb_zang taps to the adapter's child-click handling.
        if (item.getRank() != 0) {
            helper.setText(R.id.tv_ranking, "第" + item.getRank() + "名")
                    .addOnClickListener(R.id.cb_zang)
                    .setText(R.id.tv_zang_num, "" + item.getLike_count());
        } else {
            helper.setText(R.id.tv_ranking, "未上榜")
                    .setText(R.id.tv_zang_num, "0");
            helper.getView(R.id.cb_zang).setOnClickListener(null);
        }
    }

    /**
     * Delegates to setNewData, which swaps the data and refreshes the list.
     */
    public void UpdateNewData(List<UserListBean> updatelist) {
        setNewData(updatelist);
    }
}
