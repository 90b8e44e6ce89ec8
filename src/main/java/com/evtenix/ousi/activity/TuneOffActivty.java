/*
 * Shows a leave and time-off request form and sends it to the server. Leave type, agent, day count
 * and hour count are each picked on LeaveTypeActivty, started with request code 2 and a "type"
 * extra. The reply comes back in onActivityResult and is written into the matching text view.
 * Start and end times come from a wheel dialog, and isChack decides which field a pick fills.
 * Submit reads the texts back from the views, checks them, and sends task 10151 through
 * YGZBusiness. On success the screen opens MyAskActivity and finishes.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.newtimedate.timepick.MyTimePicker;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 调休申请页面
 */
public class TuneOffActivty extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlLeaveType, rlWorkAgent, rlStartTime, rlEndTime, rlLeaveDayNum, rlLeaveHourNum;
    private LinearLayout llParent;
    private TextView tvStartTime, tvEndTime, tvLeaveType, tvLeaveDay, tvLeaveHour, tvSubmit, tvWordNum, tvLeaveName;
    private EditText etLeave;
    private YGZBusiness mYGZBusiness;
    /**
     * True when the open time dialog should fill the start time, and false for the end time. The
     * pick listener reads it when the user confirms.
     */
    private boolean isChack;

    /**
     * Agent id returned by the agent picker and sent as "agent_id". It is set only by the "修改名称"
     * result, so it stays null until an agent is picked.
     */
    private String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune_off);
        mYGZBusiness = new YGZBusiness(this);
        setTitleTextBig("请假/调休申请");
        initView();
    }

    private void initView() {
        llParent = (LinearLayout) findViewById(R.id.llParent);

        rlLeaveType = (RelativeLayout) findViewById(R.id.rlLeaveType);
        rlWorkAgent = (RelativeLayout) findViewById(R.id.rlWorkAgent);
        rlStartTime = (RelativeLayout) findViewById(R.id.rlStartTime);
        rlEndTime = (RelativeLayout) findViewById(R.id.rlEndTime);
        rlLeaveDayNum = (RelativeLayout) findViewById(R.id.rlLeaveDayNum);
        rlLeaveHourNum = (RelativeLayout) findViewById(R.id.rlLeaveHourNum);

        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvLeaveType = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveDay = (TextView) findViewById(R.id.tvLeaveDay);
        tvLeaveHour = (TextView) findViewById(R.id.tvLeaveHour);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvWordNum = (TextView) findViewById(R.id.tvWordNum);
        tvLeaveName = (TextView) findViewById(R.id.tvLeaveName);
        etLeave = (EditText) findViewById(R.id.etLeave);

        rlLeaveType.setOnClickListener(this);
        rlWorkAgent.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        rlLeaveDayNum.setOnClickListener(this);
        rlLeaveHourNum.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // The note is capped at 100 characters, so the counter below never goes past 100.
        etLeave.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        etLeave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the note's current length after each edit.
                tvWordNum.setText("" + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Every value is read back from what the views display, so the unit suffixes "天"
                // and "小时" must be stripped before sending.
                String startdate = tvStartTime.getText().toString();
                String enddate = tvEndTime.getText().toString();
                String timeday = tvLeaveDay.getText().toString().replace("天", "");
                String timehour = tvLeaveHour.getText().toString().replace("小时", "");
                // A time counts as set only when its text is longer than 8 characters. A picked
                // time is a date, a space and "HH:mm", and ":00" adds the seconds, so "… 09:30"
                // becomes "… 09:30:00".
                if (startdate.length() > 8 && enddate.length() > 8 ) {
                    startdate = startdate + ":00";
                    enddate = enddate + ":00";
                    // Rejects a request where both the day count and the hour count are "0".
                    if ("0".equals(timeday) && "0".equals(timehour)) {
                        ToastUtil.showToast(this, "请填写假时长");
                        return;
                    }
                    // The day count goes on as an int and the hour count stays as text.
                    addLeaveApplication(startdate, enddate, Integer.parseInt(timeday), timehour);


                } else {
                    ToastUtil.showToast(this, "请完善信息");
                }
                break;
            case R.id.rlStartTime:
                // The dialog is shared by both time fields, and the flag set next tells the
                // listener which one to fill.
                showChoseTimeDialog();
                isChack = true;
                break;
            case R.id.rlEndTime:
                showChoseTimeDialog();
                isChack = false;

                break;
            case R.id.rlLeaveType:
                // All four pickers reuse request code 2. The returned "leavetype" extra, not the
                // request code, tells onActivityResult which field to update.
                Intent intent = new Intent(this, LeaveTypeActivty.class);
                intent.putExtra("type", "请假");
                startActivityForResult(intent, 2);
                break;
            case R.id.rlWorkAgent:
                Intent intent1 = new Intent(this, LeaveTypeActivty.class);
                intent1.putExtra("type", "修改名称");
                // The current agent name is passed as "name", as the current counts are in the day
                // and hour cases.
                intent1.putExtra("name", tvLeaveName.getText().toString()
                );
                startActivityForResult(intent1, 2);
                break;
            case R.id.rlLeaveDayNum:
                String date = tvLeaveDay.getText().toString().replace("天", "");
                Intent intent2 = new Intent(this, LeaveTypeActivty.class);
                intent2.putExtra("type", "修改天数");
                intent2.putExtra("name", date);
                startActivityForResult(intent2, 2);

                break;
            case R.id.rlLeaveHourNum:
                String hourNum = tvLeaveHour.getText().toString().replace("小时", "");
                Intent intent3 = new Intent(this, LeaveTypeActivty.class);
                intent3.putExtra("type", "修改小时");
                intent3.putExtra("name", hourNum);
                startActivityForResult(intent3, 2);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // no result when the selection page is left without choosing
        if (data == null) {
            return;
        }
        String leavetype = data.getStringExtra("leavetype");
        String leave = data.getStringExtra("leave");

        if ("请假".equals(leavetype)) {
            tvLeaveType.setText(leave);
        } else if ("修改名称".equals(leavetype)) {
            tvLeaveName.setText(leave);
            user_id = data.getStringExtra("user_id");

        } else if ("修改天数".equals(leavetype)) {
            // The units are added back here and stripped again on submit, so the displayed text
            // and the sent value stay in step.
            tvLeaveDay.setText(leave + "天");
        } else if ("修改小时".equals(leavetype)) {
            tvLeaveHour.setText(leave + "小时");
        }


    }

    /**
     * Checks the network first, then empty values, and only then shows the loader. An early return
     * therefore leaves no loading state to clear.
     */
    private void addLeaveApplication(String startdate, String enddate, int timeday, String timehour) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            return;
        }
        if (TextUtils.isEmpty(startdate) || TextUtils.isEmpty(enddate) || TextUtils.isEmpty(timeday + "") || TextUtils.isEmpty(timehour)) {
            ToastUtil.showToast(this, "请完善请假信息");
            return;
        }

        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("startdate", startdate));
        params.add(new BasicNameValuePair("enddate", enddate));
        params.add(new BasicNameValuePair("timeday", timeday + ""));
        params.add(new BasicNameValuePair("timehour", timehour));
        // Type and remark are read straight from the views, so an unchosen type is sent as
        // whatever tvLeaveType shows.
        params.add(new BasicNameValuePair("type", tvLeaveType.getText().toString()));
        params.add(new BasicNameValuePair("remark", etLeave.getText().toString()));
        params.add(new BasicNameValuePair("agent_id", user_id));
        // Task id 10151 must match the case in reqeustSuccess. The result comes back through
        // baseHandler.
        mYGZBusiness.addLeaveApplication(10151, params, baseHandler);
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10151:
                // After a successful submit the user lands on MyAskActivity, and finish() keeps
                // this form off the back stack.
                startActivity(new Intent(this, MyAskActivity.class));
                finish();

                break;

        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    private void showChoseTimeDialog() {
        // The hour and minute lists start with a blank entry, so selecting (0, 0, 0) opens on
        // today with no hour or minute chosen.
        ArrayList<String> minutes = get64minutes();
        ArrayList<String> hours = get24hours();
        ArrayList<String> dates = get3Date();

        MyTimePicker myTimePicker = new MyTimePicker(this, dates, hours, minutes);
        myTimePicker.setSelectedItem(0, 0, 0);
        myTimePicker.setTitleTextSize(16);
        //顶部区域背景色
        myTimePicker.setTopBackgroundColor(Color.parseColor("#FFEAEAEB"));
        //滚轮文字大小
        myTimePicker.setTextSize(18);
        //取消按钮文字
        myTimePicker.setCancelText("取消");
        //确认按钮文字
        myTimePicker.setSubmitText("完成");
        //确认按钮文字颜色
        myTimePicker.setSubmitTextColor(Color.parseColor("#F77B55"));
        myTimePicker.setLineColor(Color.parseColor("#FFEAEAEB"));
        myTimePicker.setTextColor(Color.parseColor("#000000"));
        myTimePicker.show();
        myTimePicker.setOnAddressPickListener(new MyTimePicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // city and county carry the hour and minute with their suffixes. For "09时" and
                // "30分" on date D, the field becomes "D 09:30".
                String cityString = city.replace("时", "");
                String countyString = county.replace("分", "");
                // Leaving either wheel on its blank first entry gives an empty string after trim,
                // and no field is updated.
                if (TextUtils.isEmpty(cityString.trim()) || TextUtils.isEmpty(countyString.trim())) {
                    ToastUtil.showToast(TuneOffActivty.this, "请完善信息");
                    return;
                }
                if (isChack) {
                    tvStartTime.setText(province + " " + cityString + ":" + countyString);
                } else {
                    tvEndTime.setText(province + " " + cityString + ":" + countyString);
                }

            }
        });
    }

    /**
     * @return ArrayList<String> 返回类型
     * @Title: get3Date
     * 获取30天内的日期数据
     */
    private ArrayList<String> get3Date() {
        ArrayList<String> dates = new ArrayList<String>();
        // Index 0 is today and index 29 is 29 days ahead, giving 30 entries.
        for (int i = 0; i < 30; i++) {
            dates.add(getStatetime(i));

        }
        return dates;
    }

    /**
     * @return ArrayList<String> 返回类型
     * @Title: get24hours
     * 获取24小时的数据
     */
    private ArrayList<String> get24hours() {
        ArrayList<String> dates = new ArrayList<String>();
        // The blank first entry lets the user leave the hour unchosen, which the pick listener
        // then rejects.
        dates.add(" ");
        for (int i = 0; i < 24; i++) {

            // Hours below 10 get a leading zero, so 5 gives "05时" and 12 gives "12时". That is 25
            // entries with the blank.
            dates.add((i < 10 ? "0" + i : i) + "时");
        }
        return dates;
    }

    /**
     * @return ArrayList<String> 返回类型
     * @Title: get64minutes
     * 获取60分钟的数据，间隔10分钟
     */
    private ArrayList<String> get64minutes() {
        ArrayList<String> dates = new ArrayList<String>();
        dates.add(" ");
        // Steps of 10 give 00, 10, 20, 30, 40 and 50 minutes, 7 entries with the blank.
        for (int curentMiniutis = 0; curentMiniutis < 60; curentMiniutis += 10) {
            dates.add((curentMiniutis < 10 ? "0" + curentMiniutis : curentMiniutis) + "分");
        }

        return dates;
    }

    /**
     * 获取从今天起第i天的日期
     */
    private String getStatetime(int i) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so adding 3 days to the 30th of a 31-day
        // month gives the 2nd of the next month.
        c.add(Calendar.DATE, i);
        Date monday = c.getTime();
        // Formatted with the shared sdfYearMonthDay formatter. The texts shown as start and end
        // times, and later sent, begin with this string.
        String preMonday = sdfYearMonthDay.format(monday);
        return preMonday;
    }
}
