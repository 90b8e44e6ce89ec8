/*
 * Renders a person's attendance details as one row per day. Each row shows the weekday and
 * month-day parsed from the record's createdate, plus a stack of child views that is built fresh
 * on every bind. The record's result_type chooses both the source list and the text: type 4
 * (outings) reads its ligangtime list and shows start and end, type 5 (leave) shows the leave
 * time, type 3 shows a count, and other types show the slot times with a value picked by
 * getResultLong. The status text, and with it whether slot labels are hidden, comes from a static
 * field of GeRenPersonKQDetailActivity that is read at bind time.
 */
package com.evtenix.ousi.module.kaoqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.GeRenPersonKQDetailActivity;
import com.evtenix.ousi.module.kaoqin.bean.GeRenKaoQinXiangQing;
import com.evtenix.ousi.utils.DateTools;

import java.util.Date;
import java.util.List;

public class GeREnKQDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GeRenKaoQinXiangQing> geRenKaoQinXiangQing;
    /**
     * Shared across binds; it only ever holds the source list of the row currently being bound.
     */
    private List<GeRenKaoQinXiangQing.ListResultBean> list_result;

    public GeREnKQDetailAdapter(Context context, List<GeRenKaoQinXiangQing> geRenKaoQinXiangQing) {
        this.geRenKaoQinXiangQing = geRenKaoQinXiangQing;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = new MyViewHolder(View.inflate(mContext, R.layout.item_person_kaoqin_detail, null));


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        GeRenKaoQinXiangQing item = geRenKaoQinXiangQing.get(position);
        String dataStr = item.getCreatedate();
        // Cleared before the try so that a recycled row shows blanks, not another day's date, if
        // parsing throws.
        viewHolder.tv_week.setText("");
        viewHolder.tv_date.setText("");
        viewHolder.ll_contain_item_child.removeAllViews();
        try {
            Date date = DateTools.ConverToDate(dataStr);
            String week = DateTools.getWeek(date);
            String month_day = DateTools.getMonthAndDay(date);
            viewHolder.tv_week.setText(week);
            viewHolder.tv_date.setText(month_day);
            if (item.getResult_type() == 4) { //这是外出的回调
                list_result = item.getLigangtimeList();
            } else {
                list_result = item.getList_result();
            }
            //这里先每次都全部删除掉了，省了去判断哪个view从list中删除子项了
            viewHolder.ll_contain_item_child.removeAllViews();
            // A null source list throws here and is caught, so the day still shows its date but no
            // child rows.
            for (int i = 0; i < list_result.size(); i++) {
                // Children are inflated new for every row on every bind, so visibility set on one
                // never carries over to another.
                View child_item = View.inflate(mContext, R.layout.item_person_kaoqin_detail_child_item, null);
                TextView tv_time_frame_text = (TextView) child_item.findViewById(R.id.tv_time_frame_text);
                TextView tv_time_happen = (TextView) child_item.findViewById(R.id.tv_time_happen);
                TextView tv_time_range = (TextView) child_item.findViewById(R.id.tv_time_range);

                if (item.getResult_type() == 5) {  //这是请假的回调
                    tv_time_frame_text.setText(list_result.get(i).getQiantuiresult());
                    tv_time_happen.setText("请假" + list_result.get(i).getQingjiatime());
                } else if (item.getResult_type() == 3) {
                    // Index 0 gets the first slot label and every later index gets the second.
                    tv_time_frame_text.setText((i == 0 ? "时间段一" : "时间段二"));
                    tv_time_range.setText(list_result.get(i).getWtshangbantime() + "-" + list_result.get(i).getWtxiabantime());
                    // Type 3 appends 次 because getResultLong reads the kuangongnum count for it; a
                    // count of 2 ends the text with 2次.
                    tv_time_happen.setText(GeRenPersonKQDetailActivity.status + " " + getResultLong(list_result.get(i), item.getResult_type()) + "次");
                } else if (item.getResult_type() == 4) {
                    tv_time_frame_text.setText(list_result.get(i).getStarttime());
                    tv_time_range.setText(list_result.get(i).getEndtime());
                    tv_time_happen.setVisibility(View.GONE);
                } else {
                    tv_time_frame_text.setText((i == 0 ? "时间段一" : "时间段二"));
                    tv_time_range.setText(list_result.get(i).getWtshangbantime() + "-" + list_result.get(i).getWtxiabantime());
                    tv_time_happen.setText(GeRenPersonKQDetailActivity.status + " " + getResultLong(list_result.get(i), item.getResult_type()));
                }
                // Visibility follows the static status text, not result_type: 请假 and 加班 hide the
                // slot label and range, and any other status shows them.
                if (!GeRenPersonKQDetailActivity.status.equals("请假") && !GeRenPersonKQDetailActivity.status.equals("加班")) {

                    tv_time_frame_text.setVisibility(View.VISIBLE);
                    tv_time_range.setVisibility(View.VISIBLE);
                } else {
                    tv_time_frame_text.setVisibility(View.GONE);
                    tv_time_range.setVisibility(View.GONE);
                }
                viewHolder.ll_contain_item_child.addView(child_item);
            }

        } catch (Exception e) {
            // Any failure, including an unparseable date, is only logged, and the row keeps
            // whatever was set before the throw.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return geRenKaoQinXiangQing == null ? 0 : geRenKaoQinXiangQing.size();
    }

    /**
     * Swaps the reference without copying and redraws every row.
     */
    public void upDateList(List<GeRenKaoQinXiangQing> geRenKaoQinXiangQing) {
        this.geRenKaoQinXiangQing = geRenKaoQinXiangQing;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_week;
        public TextView tv_date;
        public LinearLayout ll_contain_item_child;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            ll_contain_item_child = (LinearLayout) itemView.findViewById(R.id.ll_contain_item_child);
        }
    }

    /**
     * Maps result_type 1 to 6 to the matching field of the slot; any other type gives an empty
     * string.
     */
    private String getResultLong(GeRenKaoQinXiangQing.ListResultBean listResultBean, int result_type) {
        String result = "";
        switch (result_type) {
            case 1:
                result = getResultString(listResultBean.getChidaotime());
                break;
            case 2:
                result = getResultString(listResultBean.getZaotuitime());
                break;
            case 3:
                result = getResultString(listResultBean.getKuangongnum() + "");
                break;
            case 4:
                result = getResultString(listResultBean.getOuttime());
                break;
            case 5:
                result = getResultString(listResultBean.getQingjiatime());
                break;
            case 6:
                result = getResultString(listResultBean.getJiabantime() + "");
                break;
        }
        return result;
    }

    public String getResultString(String str) {
        // Turns null into an empty string for display.
        return str == null ? "" : str;
    }
}
