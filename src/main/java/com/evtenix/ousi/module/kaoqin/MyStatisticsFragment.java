/*
 * Shows a month's attendance summary and lets the user switch the month or open the records behind
 * one of the counts. On creation the month label is set to the current year-month and the month
 * picker is built. A request with task id 10207 then sends the label text as the month, and
 * reqeustSuccess fills the summary views from the first returned record. Picking a month rewrites
 * the label and repeats the request. Tapping one of the six counts opens
 * GeRenPersonKQDetailActivity with a category label, a type code and the label's month, so the
 * label text is the single source of the month everywhere.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.KaoQinMonthData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 统计
 */

public class MyStatisticsFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llDate;
    private TextView tv_date_text;
    private OptionsPopupWindow checkDatePop;
    /**
     * Month string built by the picker listener and copied into the date label.
     */
    private String dataDate;
    /**
     * Picker mode, fixed at 2 here, which selects the year-dash-month format.
     */
    private int datetype = 2;
    private TextView tvWorkTime,
            tvSupposedDay,
            tvRealityDay,
            tvOverTime,
            tvCountLate,
            tvCountLeaveEarly,
            tvCountAbsenteeism,
            tvCountLeave,
            tvCountAskLeave,
            tvCountOverwork;
    private YGZBusiness ygzBusiness;
    private String status;
    /**
     * Category code sent on a count tap, 1 to 6, and -1 until a count is tapped.
     */
    private int type = -1;
    /**
     * The tapped count's displayed text with its unit, e.g. "3次", forwarded unchanged.
     */
    private String strNum;

    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_statistics_my, container, false);
        ygzBusiness = new YGZBusiness(getActivity());
        initView();
        initOptionData();
        // initView must run before initData, which reads the month from tv_date_text. checkDatePop
        // must exist before the date row is tapped, because the row's listener shows it.
        initData();
        return layout;
    }

    private void initData() {
        // Without a network only a toast is shown, and the views keep their previous values.
        if (!this.hasNetBeforeCall()) {
            ToastUtil.showToast(getActivity(), this.getResources().getString(R.string.has_no_net));
            return;
        }
        this.showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The month parameter is the label text exactly as displayed, set either by initView or by
        // the picker.
        params.add(new BasicNameValuePair("month", "" + tv_date_text.getText().toString()));
        // 10207 is the task id that reqeustSuccess handles for this response.
        ygzBusiness.getUserKaoQinByMonth(10207, params, baseHandler);
    }

    private void initView() {
        llDate = (LinearLayout) layout.findViewById(R.id.ll_date);
        tvWorkTime = (TextView) layout.findViewById(R.id.tv_work_time);
        tvSupposedDay = (TextView) layout.findViewById(R.id.tv_supposed_day);
        tvRealityDay = (TextView) layout.findViewById(R.id.tv_reality_day);
        tvOverTime = (TextView) layout.findViewById(R.id.tv_overtime);
        tvCountLate = (TextView) layout.findViewById(R.id.tv_late_count);
        tvCountLeaveEarly = (TextView) layout.findViewById(R.id.tv_leave_early_count);
        tvCountAbsenteeism = (TextView) layout.findViewById(R.id.tv_absenteeism_count);
        tvCountLeave = (TextView) layout.findViewById(R.id.tv_leave_count);
        tvCountAskLeave = (TextView) layout.findViewById(R.id.tv_ask_leave_count);
        tvCountOverwork = (TextView) layout.findViewById(R.id.tv_overwork_count);
        tv_date_text = (TextView) layout.findViewById(R.id.tv_date_text);
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the bottom of this fragment's root view.
                checkDatePop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
            }
        });


        tvCountLate.setOnClickListener(this);
        tvCountLeaveEarly.setOnClickListener(this);
        tvCountAbsenteeism.setOnClickListener(this);
        tvCountLeave.setOnClickListener(this);
        tvCountAskLeave.setOnClickListener(this);
        tvCountOverwork.setOnClickListener(this);

        // Default month label, which is also the month of the first request.
        tv_date_text.setText("" + DateTools.getYearAndMonth());


    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10207://获取考勤按照年月
                // Only the first record of the returned array is shown. An empty array sets every
                // view to zero with its unit, so the previous month's numbers do not remain on
                // screen.
                List<KaoQinMonthData> kaoQinMonthDataList = JSON.parseArray(result.getData(), KaoQinMonthData.class);
                if (kaoQinMonthDataList.size() == 0) {
                    ToastUtil.showToast(getActivity(), "该月份无数据");
                    tvWorkTime.setText("0");
                    tvSupposedDay.setText("0天");
                    tvRealityDay.setText("0天");
                    tvOverTime.setText("0天");
                    tvCountLate.setText("0次");
                    tvCountLeaveEarly.setText("0次");
                    tvCountAbsenteeism.setText("0次");
                    tvCountLeave.setText("0次");
                    tvCountAskLeave.setText("0次");
                    tvCountOverwork.setText("0次");
                    return;
                }
                KaoQinMonthData kaoQinMonthData = kaoQinMonthDataList.get(0);
                tvWorkTime.setText("" + kaoQinMonthData.getWorktime());
                tvSupposedDay.setText(kaoQinMonthData.getYingdaodaynum() + "天");
                tvRealityDay.setText(kaoQinMonthData.getShidaodaynum() + "天");
                tvOverTime.setText(kaoQinMonthData.getJiaban_all_num() + "天");

                tvCountLate.setText(kaoQinMonthData.getChidaonum() + "次");
                tvCountLeaveEarly.setText(kaoQinMonthData.getZaotuinum() + "次");
                tvCountAbsenteeism.setText(kaoQinMonthData.getKuangongnum() + "次");
                tvCountLeave.setText(kaoQinMonthData.getLigang_all_num() + "次");
                tvCountAskLeave.setText(kaoQinMonthData.getQingjia_all_num() + "次");
                tvCountOverwork.setText(kaoQinMonthData.getJiaban_all_num() + "次");

                break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
    }

    @Override
    public void onClick(View v) {
        // Each count view maps to a category label and a type code, and its current text is
        // forwarded as the count. Only the six count views register this listener, so the switch
        // sets all three fields before the activity starts.
        switch (v.getId()) {
            case R.id.tv_late_count://迟到
                status = "迟到";
                type = 1;
                strNum = tvCountLate.getText().toString();
                break;
            case R.id.tv_leave_early_count://早退
                status = "早退";
                type = 2;
                strNum = tvCountLeaveEarly.getText().toString();
                break;
            case R.id.tv_absenteeism_count://旷工
                status = "旷工";
                type = 3;
                strNum = tvCountAbsenteeism.getText().toString();
                break;
            case R.id.tv_leave_count://离岗
                status = "离岗";
                type = 4;
                strNum = tvCountLeave.getText().toString();
                break;
            case R.id.tv_ask_leave_count://请假
                status = "请假";
                type = 5;
                strNum = tvCountAskLeave.getText().toString();
                break;
            case R.id.tv_overwork_count://加班
                status = "加班";
                type = 6;
                strNum = tvCountOverwork.getText().toString();
                break;
        }
        // yyyy_mm forwards the month label, so the detail screen opens for the month currently
        // shown.
        startActivity(new Intent(getActivity(), GeRenPersonKQDetailActivity.class)
                .putExtra("status", status)
                .putExtra("type", type)
                .putExtra("strNum", strNum)
                .putExtra("yyyy_mm", tv_date_text.getText().toString()));
    }

    private void initOptionData() {
        // The picker columns come from static lists on MainActivity, and the default selection
        // uses its current year and month indices.
        checkDatePop = new OptionsPopupWindow(getContext());
        //时间选择器
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.hiddenAnyueBtn(true);
        checkDatePop.hiddenThird(true);
        checkDatePop.setToogleBtn(true);
        //设置默认选中的时间项
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        //监听确定选择按钮
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // In month mode the value is the year entry, a dash, then the month entry without
                // its 月 suffix; a month entry "5月" becomes "5", giving "<year>-5".
                if (MyStatisticsFragment.this.datetype == 2) {
                    dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                    Log.e("kinghom", dataDate);
                } else if (datetype == 1) {
                    String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    dataDate = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                }
                // The network check comes before the label update, so a pick made offline leaves
                // both the label and the data on the previous month.
                if (!MyStatisticsFragment.this.hasNetBeforeCall()) {
                    ToastUtil.showToast(getActivity(), MyStatisticsFragment.this.getResources().getString(R.string.has_no_net));
                    return;
                }
                tv_date_text.setText(dataDate);

                // Reloads the summary for the month just written to the label.
                initData();
            }
        });
    }
}
