/*
 * Shows a scrollable list of month calendars and lets the user pick a day range that ends no later
 * than today. The chosen range goes back to the caller as the "startday" and "endday" extras with
 * result code 1. The caller can pass a previous range as "recodestartday"/"recodeendday" to
 * preselect it; without both, today is preselected. The segment listener keeps startday, endday
 * and singleday up to date. The OK handler reads them, falling back to the last tapped day or
 * today when no full segment has been chosen.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.tubb.calendarselector.library.SegmentSelectListener;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.List;

public class KQBBSJActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlBack;
    private RecyclerView mRvCalendar;
    private TextView mTvOk;
    private CalendarSelector mSelector;
    /**
     * One list instance backs both the selector and the adapter, so adapter positions and selector
     * positions refer to the same month.
     */
    List<SCMonth> data;
    /**
     * Range that OK returns; reset to null whenever a new day is tapped, until the selector
     * reports a finished segment.
     */
    private FullDay startday;
    private FullDay endday;
    private FullDay today;
    /**
     * Range handed in by the caller; used only when both ends are present.
     */
    private FullDay recodestartday;
    private FullDay recodeendday;
    /**
     * Last tapped day that passed the not-after-today check; used by OK when no segment is
     * complete.
     */
    private FullDay singleday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kqbbsj);
        // Restores the selector saved under "selector", though initCalendar later assigns a new
        // one.
        if (savedInstanceState != null) {
            mSelector = savedInstanceState.getParcelable("selector");
        }
        initView();
        ToastUtil.showToast("请选择查询的日期范围");
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        mRvCalendar = (RecyclerView) findViewById(R.id.rv_calendar);
        mRvCalendar.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRvCalendar.getItemAnimator()).setSupportsChangeAnimations(false);
         recodestartday = getIntent().getParcelableExtra("recodestartday");
         recodeendday = getIntent().getParcelableExtra("recodeendday");
        // Today serves as both the default selection and the upper bound checked in
        // onInterceptSelect.
        today = new FullDay(SCDateUtils.getCurrentYear(), SCDateUtils.getCurrentMonth(), SCDateUtils.getCurrentDay());
        data = getData();
        // data must exist before the selector is built, and the selector must exist before the
        // adapter binds, because onBindViewHolder calls mSelector.bind.
        initCalendar();
        mRvCalendar.setAdapter(new CalendarAdpater(data));
        // Runs after the adapter is set so the layout manager has items to scroll to.
        setCurrentMonthItem(data);
    }

    private void initCalendar(){
        mSelector = new CalendarSelector(data, 1);
        // If only one extra is present, the today default is used and startday/endday stay null.
        if(recodestartday != null && recodeendday != null) {
            mSelector.addSelectedSegment(recodestartday, recodeendday);
            startday = recodestartday;
            endday = recodeendday;
        }else{
            // This default leaves startday/endday null, so OK without any tap returns today
            // through its fallback.
            mSelector.addSelectedSegment(today, today);
        }
        mSelector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay startDay, FullDay endDay) {
                Log.e("kqlog", startDay.toString() + " : " + endDay.toString());
                 startday = startDay;
                 endday = endDay;
            }
            @Override
            public boolean onInterceptSelect(FullDay selectingDay) {
                // Returning true blocks the selection, so future days can never become startday,
                // endday or singleday.
                if(isBigToToday(today,selectingDay)){
                    Toast.makeText(KQBBSJActivity.this,"不能选大于今日！",Toast.LENGTH_SHORT).show();
                    return true;
                }else{
                    singleday = selectingDay;
                    // Clearing the range here makes OK return a one-day range on singleday unless
                    // a segment is finished afterwards.
                    startday = null;
                    endday = null;
                    return super.onInterceptSelect(selectingDay);
                }
            }
        });
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthTitle;
        MonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (MonthView) itemView.findViewById(R.id.ssMv);
        }

    }
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {
        List<SCMonth> months;

        public CalendarAdpater(List<SCMonth> months) {
            this.months = months;
        }
        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar,parent,false));
        }
        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            SCMonth scMonth = months.get(position);
            // A month with year Y and month M gets the title "Y 年 M 月".
            holder.tvMonthTitle.setText(String.format("%d 年 %d 月",scMonth.getYear(), scMonth.getMonth()));
            holder.monthView.setSCMonth(scMonth);
            // Ties this recycled month view to the selector's selection state for this adapter
            // position.
            mSelector.bind(mRvCalendar, holder.monthView, position);
        }
        @Override
        public int getItemCount() {
            return months.size();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_ok:
                // Without a selected segment, fall back to the last tapped day or today
                if(startday == null || endday == null){
                    if (singleday != null){
                        startday = singleday;
                        endday = singleday;
                    }else{
                        startday = today;
                        endday = today;
                    }
                }
                Intent intent = new Intent(this, KQBBActivity.class);
                intent.putExtra("startday",startday);
                intent.putExtra("endday",endday);
                // Result code 1 together with the two day extras is what the caller receives.
                setResult(1, intent);
                finish();
                break;
        }
    }

    public List<SCMonth> getData() {
        // The month list is bounded by 2015 and the current year, so the calendar grows each new
        // year.
        return  SCDateUtils.generateMonths(2015, SCDateUtils.getCurrentYear(), 1);
    }
    private void setCurrentMonthItem(List<SCMonth> data) {
        // Scrolls so that the item whose year and month match the current date sits at the top of
        // the list.
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i).getYear() == SCDateUtils.getCurrentYear()){
                if (data.get(i).getMonth() == SCDateUtils.getCurrentMonth()){
                    ((LinearLayoutManager)mRvCalendar.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                }
            }
        }
    }
    // Returns true when seletday lies after today
    private boolean isBigToToday(FullDay today,FullDay seletday){
        // Compares year, then month, then day. For example, with today in month 5 on day 10 of
        // year Y, day 11 of the same month returns true, while day 30 of month 4 returns false.
        if(seletday.getYear()>today.getYear()){
            return true;
        }else if(seletday.getYear()==today.getYear()){
            if(seletday.getMonth()>today.getMonth()){
                return true;
            }else if(seletday.getMonth()==today.getMonth()){
                if(seletday.getDay()>today.getDay()){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * No requests are issued here, so the network callbacks stay empty.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }
}
