/*
 * Builds one ViewPager page per approval record by merging the leave, overtime and exception
 * records with their manager counterparts from a ShenpiShenQingBean. The constructor flattens the
 * six lists into one list in a fixed order and pre-inflates one page view per record, so the page
 * count is fixed once construction finishes. instantiateItem works out each record's kind by
 * comparing the page position against cumulative list sizes. It then fills the page and wires
 * three click areas to listeners that the host registers through the setters. transferTime
 * reformats leave and overtime dates for display.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.ShenpiShenQingBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyViewPagerAdapter extends PagerAdapter {

    private ArrayList<AppLeave> appLeaves;
    private ArrayList<AppOverTime> appOvertimes;
    private ArrayList<AppAbnormals> appAbnormals;

    /**
     * Records in the second group; for these, the in-progress status shows a one-tap approve
     * action instead of a reminder.
     */
    private ArrayList<AppLeave> appLeavesManager;
    private ArrayList<AppOverTime> appOvertimesManager;
    private ArrayList<AppAbnormals> appAbnormalsManager;
    /**
     * Flattened records in the order setData adds them; the range checks in instantiateItem assume
     * exactly this order, and index i here matches page i and mlist index i.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private Context mContext;
    /**
     * Click callbacks stay null until a setter is called; each click handler checks for null at
     * click time, so setters may be called after pages already exist.
     */
    private MyItemDetailClickListener ItemDetailClickListener;
    private MyItemAllClickListener ItemAllClickListener;
    private MyItemCallClickListener ItemCallClickListener;
    /**
     * Pre-inflated page views, one per record, reused every time a page is instantiated; its size
     * is the page count.
     */
    private ArrayList<View> mlist;
    private ShenpiShenQingBean bean;


    public MyViewPagerAdapter(Context context, ShenpiShenQingBean bean) {

        this.bean = bean;
        this.mContext = context;
        // Must run before the pager queries getCount, because mlist is only created here.
        setData();

    }

    private void setData() {
        appLeaves = bean.getAppLeaves();
        appOvertimes = bean.getAppOvertimes();
        appAbnormals = bean.getAppAbnormals();

        appLeavesManager = bean.getAppLeavesManager();
        appOvertimesManager = bean.getAppOvertimesManager();
        appAbnormalsManager = bean.getAppAbnormalsManager();

        // All six lists must be non-null, since ArrayList.addAll throws NullPointerException on a
        // null collection; changing this order requires matching changes to the position ranges in
        // instantiateItem.
        list.addAll(appLeaves);
        list.addAll(appOvertimes);
        list.addAll(appAbnormals);
        list.addAll(appLeavesManager);      //审批
        list.addAll(appOvertimesManager);
        list.addAll(appAbnormalsManager);

        getViewList(list.size());
        Log.i("main", "viewpager.size=" + list.size());
    }

    private void getViewList(int size) {
        mlist = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each page gets its own layout, inflated with no parent, so the pager container can
            // attach it later.
            View view = View.inflate(MyApplication.getContext(), R.layout.item_viewpager_shenpi, null);
            mlist.add(view);
        }
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mlist after removal, so a later instantiateItem for the same position
        // re-attaches and rebinds that same view.
        container.removeView(mlist.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mlist.get(position);
        final TextView tvAll = view.findViewById(R.id.tv_shenpi_all);
        final TextView tvCall = view.findViewById(R.id.tv_call_shenpi);
        final TextView tvTitle = view.findViewById(R.id.tv_apply_event);
        final TextView tvType = view.findViewById(R.id.tv_event_type);
        final TextView tvTime = view.findViewById(R.id.event_day);
        final TextView tvReason = view.findViewById(R.id.event_reason);
        final TextView tvNum = view.findViewById(R.id.tv_shenpi_jindu);
        final ImageView ivIcon = view.findViewById(R.id.iv_shenpiicon);
        final RelativeLayout rlShenpiDetail = view.findViewById(R.id.rl_detail);
        final TextView Reason = view.findViewById(R.id.tv_reason);
        // One-based page number, used for the range checks and the counter text. Example: with 2
        // own leaves, 3 own overtimes and 1 own exception, positions 0 and 1 are leaves; position
        // 4 gives p = 5 ≤ 2 + 3 and selects the third overtime; position 5 gives p = 6, the
        // exception.
        int p = position + 1;
        if (p <= appLeaves.size()) {
            AppLeave appLeave = (AppLeave) list.get(position);
            tvTitle.setText(appLeave.getUser_truename() + "的" + appLeave.getType());
            // In-progress records offer a reminder action with the pending icon; approved records
            // get the approved icon and any other status gets the rejected icon, both with an
            // acknowledge label.
            if ("审批中".equals(appLeave.getStatus())) {
                tvCall.setText("提醒审批");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            } else if ("审批通过".equals(appLeave.getStatus())) {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shenpitongguo));
            } else {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.shenpibohui));

            }
            tvType.setText("请假类型：" + appLeave.getType());
            // Dates pass through transferTime, so an unparsable start or end date shows as an
            // empty string; the day count is printed as returned.
            tvTime.setText("请假时间：" + transferTime(appLeave.getStartdate()) +
                    "—" + transferTime(appLeave.getEnddate()) + "(共" + appLeave.getTimeday() + "天)");
            tvReason.setText("请假事由：");
            Reason.setText(appLeave.getRemark());
        } else if (p > appLeaves.size() && p <= appLeaves.size() + appOvertimes.size()) {
            AppOverTime appOverTime = (AppOverTime) list.get(position);
            tvTitle.setText(appOverTime.getUser_truename() + "的" + appOverTime.getType());
            if ("审批中".equals(appOverTime.getStatus())) {
                tvCall.setText("提醒审批");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            } else if ("审批通过".equals(appOverTime.getStatus())) {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shenpitongguo));
            } else {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.shenpibohui));

            }
            tvType.setText("加班类型：" + appOverTime.getType());
            tvTime.setText("加班时间：" + transferTime(appOverTime.getStartdate()) + "—"
                    + transferTime(appOverTime.getEnddate()) + "(共" + appOverTime.getTimetotalhour() + "小时)");
            tvReason.setText("加班事由：");
            Reason.setText(appOverTime.getRemark());
        } else if (p > appLeaves.size() + appOvertimes.size() && p <= appLeaves.size() + appOvertimes.size() + appAbnormals.size()) {
            AppAbnormals appAbnormal = (AppAbnormals) list.get(position);
            tvTitle.setText(appAbnormal.getUser_truename() + "的" + appAbnormal.getType());
            if ("审批中".equals(appAbnormal.getStatus())) {
                tvCall.setText("提醒审批");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            } else if ("审批通过".equals(appAbnormal.getStatus())) {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shenpitongguo));
            } else {
                tvCall.setText("我知道了");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.shenpibohui));

            }
            tvType.setText("异常类型：" + appAbnormal.getType());
            // Exception records show their raw start time and creation time without any
            // reformatting.
            tvTime.setText("异常时间：" + appAbnormal.getStarttime());
            tvReason.setText("时间：");
            Reason.setText(appAbnormal.getCreatetime());
        } else if (p > appLeaves.size() + appOvertimes.size() + appAbnormals.size() && p <= appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size()) {
            AppLeave appLeave = (AppLeave) list.get(position);
            tvTitle.setText(appLeave.getUser_truename() + "的" + appLeave.getType());
            if ("审批中".equals(appLeave.getStatus())) {
                tvCall.setText("一键同意");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            }
            tvType.setText("请假类型：" + appLeave.getType());
            tvTime.setText("请假时间：" + transferTime(appLeave.getStartdate()) + "—"
                    + transferTime(appLeave.getEnddate()) + "(共" + appLeave.getTimeday() + "天)");
            tvReason.setText("请假事由：");
            Reason.setText(appLeave.getRemark());
        } else if (p > appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size()
                && p <= appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size() + appOvertimesManager.size()) {
            AppOverTime appOverTime = (AppOverTime) list.get(position);
            tvTitle.setText(appOverTime.getUser_truename() + "的" + appOverTime.getType());
            if ("审批中".equals(appOverTime.getStatus())) {
                tvCall.setText("一键同意");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            }
            tvType.setText("加班类型：" + appOverTime.getType());
            tvTime.setText("加班时间：" + transferTime(appOverTime.getStartdate()) + "—"
                    + transferTime(appOverTime.getEnddate()) + "(共" + appOverTime.getTimetotalhour() + "小时)");
            tvReason.setText("加班事由：");
            Reason.setText(appOverTime.getRemark());
        } else {
            AppAbnormals appAbnormal = (AppAbnormals) list.get(position);
            tvTitle.setText(appAbnormal.getUser_truename() + "的" + appAbnormal.getType());
            if ("审批中".equals(appAbnormal.getStatus())) {
                tvCall.setText("一键同意");
                ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daishengpi));
            }
            tvType.setText("异常类型：" + appAbnormal.getType());
            tvTime.setText("异常时间：" + appAbnormal.getStarttime());
            tvReason.setText("时间：");
            Reason.setText(appAbnormal.getCreatetime());
        }
        // Counter such as (5/6): the page number p over the total page count.
        tvNum.setText("(" + p + "/" + mlist.size() + ")");

        // The anonymous listeners capture position, so each callback receives the page index,
        // which also indexes list and mlist.
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemCallClickListener != null) {
                    ItemCallClickListener.onItemClick(v, position);
                }
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemAllClickListener != null) {
                    ItemAllClickListener.onItemClick(v, position);
                }
            }
        });
        rlShenpiDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemDetailClickListener != null) {
                    ItemDetailClickListener.onItemClick(v, position);
                }

            }
        });
        // The view added to the container and the returned key are the same object, which
        // isViewFromObject depends on.
        container.addView(mlist.get(position));
        return mlist.get(position);
    }


    /**
     * Callback for taps on a page's detail area; all three callback interfaces share this
     * signature and differ only in which view triggers them.
     */
    public interface MyItemDetailClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemDetailClickListener(MyItemDetailClickListener itemClickListener) {
        ItemDetailClickListener = itemClickListener;
    }

    public interface MyItemAllClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemAllClickListener(MyItemAllClickListener itemClickListener) {
        ItemAllClickListener = itemClickListener;
    }

    public interface MyItemCallClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemCallClickListener(MyItemCallClickListener itemClickListener) {
        ItemCallClickListener = itemClickListener;
    }


    /**
     * Converts a yyyy-MM-dd string to yyyy/MM/dd; on ParseException it prints the stack trace and
     * returns an empty string. The formatters are created on each call, so pages share no
     * formatter state.
     */
    public String transferTime(String data) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd");
        String s = "";
        Date date = null;
        try {
            date = formatter1.parse(data);
            s = formatter2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }
}
