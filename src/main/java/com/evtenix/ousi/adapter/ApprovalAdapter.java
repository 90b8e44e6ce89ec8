/*
 * Shows a mixed list of overtime, leave and attendance-appeal requests in one RecyclerView row
 * layout, choosing labels, icon, duration text and status colour from each element's runtime
 * class. The caller's list is kept as the backing store and refilled in place by initdata, and
 * getItemCount reads its size directly. Each row holder looks up its views once and passes row
 * taps to the adapter's listener. The holder copies that listener when it is built, so
 * setOnItemClickListener has to be called before rows are created for those rows to report taps.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;

import java.util.ArrayList;

public class ApprovalAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds AppOverTime, AppLeave and AppAbnormals elements side by side; the constructor stores
     * the caller's list itself, so initdata also changes the caller's list.
     */
    private ArrayList<Object> mList;

    public ApprovalAdapter(Context context, ArrayList<Object> list) {

        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_approval whatever viewType is; the differences between request kinds
        // are applied in onBindViewHolder.
        RecyclerView.ViewHolder viewHolder = new ApprovalViewHolder(View.inflate(mContext, R.layout.item_approval, null));
        return viewHolder;
    }

    /**
     * Replaces the contents in place rather than swapping the reference. If list is the same
     * object as mList, clear empties it before addAll runs, leaving the adapter empty.
     */
    public void initdata(ArrayList<Object> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApprovalViewHolder viewHolder = (ApprovalViewHolder) holder;
        // Branches on the element's class; an element of any other class matches none of the
        // branches, and the recycled row keeps whatever it showed before.
        if (mList.get(position) instanceof AppOverTime) {
            AppOverTime app = (AppOverTime) mList.get(position);
            viewHolder.tvDurationSituation.setText("加班小时:");
            viewHolder.tvTypeSituation.setText("加班类型:");

            viewHolder.tvTitle.setText(app.getUser_truename() + "的" + app.getType());//加班
            viewHolder.ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_jiabanban));
            // Overtime duration is shown in hours, e.g. 3 gives "3小时"; the title joins the name,
            // "的" and the type.
            viewHolder.tvDuration.setText(app.getTimetotalhour() + "小时");
            viewHolder.tvType.setText(app.getType());
            viewHolder.tvTime.setText(app.getCreatetime());
            // The status text picks the colour: "审批驳回" gives red_ef826b, "审批通过" gives dark_999999,
            // and any other value gives blue_333333. Because the literal is the receiver of
            // equals, a null status also gets blue_333333. The same three-way rule repeats in the
            // other two branches.
            if ("审批驳回".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.red_ef826b));
            } else if ("审批通过".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
            } else {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.blue_333333));
            }
            viewHolder.tvCondition.setText(app.getStatus());
        } else if (mList.get(position) instanceof AppLeave) {
            AppLeave app = (AppLeave) mList.get(position);
            viewHolder.tvDurationSituation.setText("请假天数:");
            viewHolder.tvTypeSituation.setText("请假类型:");
            viewHolder.tvTitle.setText(app.getUser_truename() + "的" + app.getType());//请假
            viewHolder.ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_qingjiajia));
            // Leave rows show a day count, e.g. 2 gives "2天", where overtime rows show hours.
            viewHolder.tvDuration.setText(app.getTimeday() + "天");
            viewHolder.tvType.setText(app.getType());
            viewHolder.tvTime.setText(app.getCreatetime());
            if ("审批驳回".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.red_ef826b));
            } else if ("审批通过".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
            } else {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.blue_333333));
            }
            viewHolder.tvCondition.setText(app.getStatus());
        } else if (mList.get(position) instanceof AppAbnormals) {
            AppAbnormals app = (AppAbnormals) mList.get(position);
            viewHolder.tvDurationSituation.setText("考勤异常时间:");
            viewHolder.tvTypeSituation.setText("考勤异常类型:");
            // Appeal rows use a fixed title suffix instead of the type, and the duration slot
            // shows the exception date as returned, with no unit.
            viewHolder.tvTitle.setText(app.getUser_truename() + "的考勤异常申诉");
            viewHolder.ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shenshushu));
            viewHolder.tvDuration.setText(app.getYichanglog_date());
            viewHolder.tvType.setText(app.getType());
            viewHolder.tvTime.setText(app.getCreatetime());
            if ("审批驳回".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.red_ef826b));
            } else if ("审批通过".equals(app.getStatus())) {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.dark_999999));
            } else {
                viewHolder.tvCondition.setTextColor(mContext.getResources().getColor(R.color.blue_333333));
            }
            viewHolder.tvCondition.setText(app.getStatus());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Handles its own clicks, so each row view reports taps together with its adapter position.
     */
    class ApprovalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivIcon;
        private TextView tvCondition;
        private TextView tvTitle;
        private TextView tvDurationSituation;
        private TextView tvDuration;
        private TextView tvTypeSituation;
        private TextView tvType;
        private TextView tvTime;
        private RelativeLayout mRlItem;
        MyItemClickListener mItemClickListener;

        public ApprovalViewHolder(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvCondition = (TextView) itemView.findViewById(R.id.tv_condition);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDurationSituation = (TextView) itemView.findViewById(R.id.tv_duration_situation);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            tvTypeSituation = (TextView) itemView.findViewById(R.id.tv_type_situation);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            // Reads the adapter's mListener once, at construction; a listener set later does not
            // reach holders already built.
            this.mItemClickListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check covers holders created before any listener was set.
            if (mItemClickListener != null) {
                //调用回调函数
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mListener = myItemClickListener;
    }


    /**
     * Declared after the inner class but still an instance field, read by each ApprovalViewHolder
     * constructor.
     */
    private MyItemClickListener mListener;


    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

}
