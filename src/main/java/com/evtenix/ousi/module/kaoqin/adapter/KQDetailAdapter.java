/*
 * Binds one row per entry in the list, showing the weekday and month-day parsed from the entry's
 * creation date, plus one child view per time slot inflated into a container. The static type
 * field on PersonKQDetailActivity is read in two places: the constructor turns it into a text
 * label, and each bind reads it again to choose which slot list to show and how to fill each
 * child. getResultLong and getResultString turn slot fields into display text, with missing values
 * shown as empty.
 */
package com.evtenix.ousi.module.kaoqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.PersonKQDetailActivity;
import com.evtenix.ousi.module.kaoqin.bean.DepartmentMemberListKaoqinDetail;
import com.evtenix.ousi.utils.DateTools;

import java.util.Date;
import java.util.List;

public class KQDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<DepartmentMemberListKaoqinDetail.ResultListBean> mList;
    /**
     * Scratch reference reassigned on every bind; it carries nothing from one row to the next.
     */
    private List<DepartmentMemberListKaoqinDetail.ResultListBean.ListResultBean> list_result;
    /**
     * Prefix for each slot's amount text; it stays empty when the activity type is outside 1 to 6.
     */
    private String type = "";

    /**
     * The label is captured once here, so the activity type must be set before the adapter is
     * built; bind reads the type live, so a later change alters the layout but not the label.
     */
    public KQDetailAdapter(Context mContext, List<DepartmentMemberListKaoqinDetail.ResultListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

        if (PersonKQDetailActivity.type == 1) {
            type = "迟到";
        } else if (PersonKQDetailActivity.type == 2) {
            type = "早退";
        } else if (PersonKQDetailActivity.type == 3) {
            type = "旷工";
        } else if (PersonKQDetailActivity.type == 4) {
            type = "离岗";
        } else if (PersonKQDetailActivity.type == 5) {
            type = "请假";
        } else if (PersonKQDetailActivity.type == 6) {
            type = "加班";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No parent is passed, so the item layout is inflated without the RecyclerView's layout
        // params.
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(View.inflate(mContext, R.layout.item_person_kaoqin_detail, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;

        DepartmentMemberListKaoqinDetail.ResultListBean item = mList.get(position);
        String dataStr = item.getCreatedate();

        // Any failure below, such as an unparseable date or a null slot list, is printed and skips
        // the rest of this row's binding.
        try {
            Date date = DateTools.ConverToDate(dataStr);
            String week = DateTools.getWeek(date);
            String month_day = DateTools.getMonthAndDay(date);
            viewHolder.tv_week.setText(week);
            viewHolder.tv_date.setText(month_day);

            // Type 4 reads a separate list whose entries supply start and end times instead of the
            // on and off duty pair.
            if (PersonKQDetailActivity.type == 4) {
                list_result = item.getLigangtimeList();
            } else {
                list_result = item.getList_result();
            }
            // Holders are reused, so children left from an earlier position must be cleared or the
            // slots would pile up.
            viewHolder.ll_contain_item_child.removeAllViews();
            for (int i = 0; i < list_result.size(); i++) {

                // A fresh child is inflated per slot, so the visibility set on one slot never
                // carries over to another.
                View child_item = View.inflate(mContext, R.layout.item_person_kaoqin_detail_child_item, null);
                TextView tv_time_frame_text = child_item.findViewById(R.id.tv_time_frame_text);//时间段一，时间段二
                TextView tv_time_range = child_item.findViewById(R.id.tv_time_range);//时间区间
                TextView tv_time_happen = child_item.findViewById(R.id.tv_time_happen);//发生时长

                // For type 4 the start time goes in the label view and the end time in the range
                // view, and the amount view is hidden.
                if (PersonKQDetailActivity.type == 4) {
                    tv_time_frame_text.setText(list_result.get(i).getStarttime());
                    tv_time_range.setText(list_result.get(i).getEndtime());
                    tv_time_frame_text.setVisibility(View.VISIBLE);
                    tv_time_range.setVisibility(View.VISIBLE);
                    tv_time_happen.setVisibility(View.GONE);
                } else {
                    // Only index 0 gets the first label; every later index, a third included, gets
                    // the second.
                    tv_time_frame_text.setText(i == 0 ? "时间段一" : "时间段二");
                    // Null parts become empty, so a slot with 09:00 and a null end shows 09:00-.
                    tv_time_range.setText(getResultString(list_result.get(i).getWtshangbantime()) + "-" + getResultString(list_result.get(i).getWtxiabantime()));
                    // The prefix follows the activity type but the amount is picked by the row's
                    // own result type, so the two can differ; with type 1 and getChidaotime
                    // returning 15 the text reads 迟到15.
                    tv_time_happen.setText(type + getResultLong(list_result.get(i), item.getResultType()));
                    tv_time_frame_text.setVisibility(View.VISIBLE);
                    tv_time_range.setVisibility(View.VISIBLE);
                }

                viewHolder.ll_contain_item_child.addView(child_item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up its three views once when the holder is created, so binding does not search the
     * view tree each time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;//日期
        public TextView tv_week;//周几
        public LinearLayout ll_contain_item_child;//时间段容器

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_week = itemView.findViewById(R.id.tv_week);
            ll_contain_item_child = itemView.findViewById(R.id.ll_contain_item_child);
        }
    }

    /**
     * Picks one slot field by result type; any code outside 1 to 6 yields an empty string.
     */
    private String getResultLong(DepartmentMemberListKaoqinDetail.ResultListBean.ListResultBean listResultBean, int resultType) {
        String result = "";
        switch (resultType) {
            case 1://迟到
                result = getResultString(listResultBean.getChidaotime());
                break;
            case 2://早退
                result = getResultString(listResultBean.getZaotuitime());
                break;
            case 3://旷工
                // The suffix is joined before the check, so this never comes back empty: a null
                // count shows as null次.
                result = getResultString(listResultBean.getKuangongnum() + "次");
                break;
            case 4://离岗
                result = getResultString(listResultBean.getOuttime());
                break;
            case 5://请假
                result = getResultString(listResultBean.getQingjiatime());
                break;
            case 6://加班
                // Joining with an empty string turns a null into the text null, which
                // getResultString then maps to empty.
                result = getResultString(listResultBean.getJiabantime() + "");
                break;
        }
        return result;
    }

    public String getResultString(String s) {
        // Treats a real null and the literal text null alike and returns empty for both.
        return s == null || "null".equals(s) ? "" : s;
    }
}
