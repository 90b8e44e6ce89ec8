/*
 * Collects an overtime request (type, start and end date-time, day and hour counts, and a remark
 * of up to 100 characters) and posts it to the server. Type, days and hours are chosen in
 * OvertimeTypeActivty, which returns the choice through onActivityResult. Start and end times come
 * from a three-column MyTimePicker, and isChack decides which field the pick fills. On submit the
 * displayed texts lose their unit suffixes, are split into date and time parts, and are sent under
 * task id 10152. A successful response opens MyAskActivity.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
 * Description:加班申请
 */
public class OvertimeActivty extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlOvertimeJobs, rlStartTime, rlEndTime, rlOvertimeDay, rlOvertimeHour;
    private TextView tvWordNum;
    private TextView tvOvertimeJobs, tvStartTime, tvEndTime, tvOvertimeDay, tvOvertimeHour,tvSubmit;
    private EditText etOvertime;
    private YGZBusiness mYGZBusiness;
    /**
     * True while the picker is filling the start time, false for the end time; it is read only
     * when the user confirms a pick.
     */
    private boolean isChack;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_time);
        mYGZBusiness = new YGZBusiness(this);
        setTitleTextBig("加班申请");
        initView();
    }

    private void initView() {
        rlOvertimeJobs = (RelativeLayout) findViewById(R.id.rlOvertimeJobs);
        rlStartTime = (RelativeLayout) findViewById(R.id.rlStartTime);
        rlEndTime = (RelativeLayout) findViewById(R.id.rlEndTime);
        rlOvertimeDay = (RelativeLayout) findViewById(R.id.rlOvertimeDay);
        rlOvertimeHour = (RelativeLayout) findViewById(R.id.rlOvertimeHour);

        tvOvertimeJobs = (TextView) findViewById(R.id.tvOvertimeJobs);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvOvertimeDay = (TextView) findViewById(R.id.tvOvertimeDay);
        tvOvertimeHour = (TextView) findViewById(R.id.tvOvertimeHour);
        tvWordNum = (TextView) findViewById(R.id.tvWordNum);
        etOvertime = (EditText) findViewById(R.id.etOvertime);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        rlOvertimeJobs.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        rlOvertimeDay.setOnClickListener(this);
        rlOvertimeHour.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        //限制输入长度
        etOvertime.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        etOvertime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the length of the whole current text, e.g. typing "加班" shows 2.
                tvWordNum.setText(charSequence.length()+"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSubmit: //提交
                // Texts of 8 characters or fewer are treated as not yet chosen, and submission
                // stops with a toast.
                String startdate = tvStartTime.getText().toString();
                String enddate = tvEndTime.getText().toString();
                // Removes the unit suffixes that onActivityResult added, so the bare numbers can
                // be compared and sent, e.g. "3天" becomes "3".
                String timeday = tvOvertimeDay.getText().toString().replace("天","");
                String timehour = tvOvertimeHour.getText().toString().replace("小时","");

                if(startdate.length()>8&&enddate.length()>8){
                    // Appending seconds turns each time part into HH:mm:ss. Splitting on the
                    // single space then gives the date in [0] and the time in [1], e.g. a picked
                    // 09:30 is sent as 09:30:00.
                    startdate = startdate+":00";
                    enddate = enddate+":00";
                    // The request is rejected only when both counts are exactly "0"; any other
                    // combination passes.
                    if("0".equals(timeday)&&"0".equals(timehour)){
                        ToastUtil.showToast(this, "请请假时长");
                        return;
                    }
                    // The day count is sent as an integer, the hour count as its text.
                    addOvertimeApplication(startdate.split(" ")[0],enddate.split(" ")[0],startdate.split(" ")[1],enddate.split(" ")[1],Integer.parseInt(timeday),timehour);
                }else{
                    ToastUtil.showToast(this, "请完善信息");
                }
                break;
            case R.id.rlOvertimeJobs:
                Intent intent = new Intent(OvertimeActivty.this,OvertimeTypeActivty.class);
                intent.putExtra("type","加班类型");
                // All three selection pages share request code 2; onActivityResult tells them
                // apart by the OvertimeType extra, not by the code.
                startActivityForResult(intent,2);
                break;
            case R.id.rlStartTime:
                showChoseTimeDialog();
                // isChack is set after show() but before the user can confirm a pick, so the
                // listener sees the right target field.
                isChack = true;
                break;
            case R.id.rlEndTime:
                showChoseTimeDialog();
                isChack = false;
                break;
            case R.id.rlOvertimeDay:
                String overtimeDay = tvOvertimeDay.getText().toString().replace("天","");
                Intent intent1 = new Intent(OvertimeActivty.this,OvertimeTypeActivty.class);
                intent1.putExtra("type","加班天数");
                // The current value, without its unit, is passed along as name.
                intent1.putExtra("name",overtimeDay);
                startActivityForResult(intent1,2);
                break;
            case R.id.rlOvertimeHour:
                String overtimeHours = tvOvertimeHour.getText().toString().replace("小时","");
                Intent intent2 = new Intent(OvertimeActivty.this,OvertimeTypeActivty.class);
                intent2.putExtra("type","加班小时");
                intent2.putExtra("name",overtimeHours);
                startActivityForResult(intent2,2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回键退出选择页时没有数据
        if(data == null){
            return;
        }
        String OvertimeType = data.getStringExtra("OvertimeType");
        String Overtime = data.getStringExtra("Overtime");
        // The echoed OvertimeType decides which field is updated. Days and hours get their unit
        // suffix back, which onClick strips again on submit, and unknown values are ignored.
        if("加班类型".equals(OvertimeType)){
            tvOvertimeJobs.setText(Overtime);
        }else if("加班天数".equals(OvertimeType)){
            tvOvertimeDay.setText(Overtime+"天");
        }else if("加班小时".equals(OvertimeType)){
            tvOvertimeHour.setText(Overtime+"小时");
        }
    }

    /**
     * 加班申请
     */
    private void addOvertimeApplication(String startdate,String enddate,String starttime,String endtime,int timeday,String timehour){
        // Without a network only a toast is shown and nothing is sent.
        if(!hasNetBeforeCall()){
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
        }else{
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("startdate",startdate));
            params.add(new BasicNameValuePair("enddate",enddate));
            params.add(new BasicNameValuePair("starttime",starttime));
            params.add(new BasicNameValuePair("endtime", endtime));
            params.add(new BasicNameValuePair("timeday", timeday+""));
            params.add(new BasicNameValuePair("timetotalhour", timehour));
            // Type and remark are read from the views at send time, so the request carries
            // whatever tvOvertimeJobs shows at that moment.
            params.add(new BasicNameValuePair("type", tvOvertimeJobs.getText().toString()));
            params.add(new BasicNameValuePair("remark",etOvertime.getText().toString()));
            // 10152 is the task id that reqeustSuccess matches to react to this request.
            mYGZBusiness.addOvertimeApplication(10152,params,baseHandler);
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            case 10152:
                // On success the user is taken to their list of applications; this screen is not
                // finished here.
                startActivity(new Intent(OvertimeActivty.this,MyAskActivity.class));
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * 选择起止时间
     */
    private void showChoseTimeDialog() {
        // The columns are 30 dates starting today, the 24 hours, and minutes in 10-minute steps;
        // the hour and minute columns each start with a blank entry.
        ArrayList<String> minutes_64 = get64minutes();
        ArrayList<String> hours_24 = get24hours();
        ArrayList<String> threeDateArrayList = get3Date();
        MyTimePicker addressPicker = new MyTimePicker(this, threeDateArrayList, hours_24, minutes_64);
        // Preselects today with a blank hour and minute, so the user must move both of those
        // wheels before a pick is accepted.
        addressPicker.setSelectedItem(0, 0, 0);
        addressPicker.setTitleTextSize(16);
        addressPicker.setTopBackgroundColor(Color.parseColor("#FFEAEAEB"));
        addressPicker.setTextSize(18);
        addressPicker.setCancelText("取消");
        addressPicker.setSubmitText("完成");
        addressPicker.setSubmitTextColor(Color.parseColor("#F77B55"));
        addressPicker.setLineColor(Color.parseColor("#FFEAEAEB"));
        addressPicker.setTextColor(Color.parseColor("#000000"));

        addressPicker.show();
        addressPicker.setOnAddressPickListener(new MyTimePicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // Strips the unit and any padding. The blank first entry of either column trims to
                // empty and is rejected with a toast, e.g. hour " " with minute "30分" changes
                // nothing.
                city = city.replace("时", "").trim();
                county = county.replace("分", "").trim();
                if (city.isEmpty() || county.isEmpty()) {
                    ToastUtil.showToast(OvertimeActivty.this, "请完善信息");
                    return;
                }
                if (isChack) {
                    // Builds "<date> HH:mm", e.g. hour "09时" and minute "30分" give the chosen date
                    // followed by " 09:30".
                    tvStartTime.setText(province+" "+city + ":" + county);
                } else {
                    tvEndTime.setText(province+" "+city + ":" + county);
                }
            }
        });
    }

    private ArrayList<String> get3Date() {
        ArrayList dates = new ArrayList();
        for (int i = 0; i < 30; i++) {
            // Offsets run from 0 to 29 days, so today is first and the last entry is 29 days
            // ahead.
            dates.add(getStatetime(i));
        }

        return dates;
    }

    private ArrayList<String> get24hours() {

        ArrayList dates = new ArrayList();
        dates.add(" ");
        for (int i = 0; i < 24; i++) {
            // Pads single digits, e.g. 5 becomes "05时"; together with the blank entry, the list
            // holds 25 items.
            dates.add((i <  10 ? "0" + i : i) + "时");
        }

        return dates;
    }

    private ArrayList<String> get64minutes() {

        ArrayList dates = new ArrayList();
        dates.add(" ");
        // Yields " ", then "00分" to "50分" in steps of 10, seven entries in all, so only whole
        // ten-minute times can be picked.
        for (int curentMiniutis = 0; curentMiniutis < 60; curentMiniutis += 10) {
            dates.add((curentMiniutis <  10 ? "0" + curentMiniutis : curentMiniutis) + "分");
        }

        return dates;
    }

    private String getStatetime(int i) {
        Calendar c = Calendar.getInstance();

        // Adds i days to the current time, rolling over month and year ends as Calendar does, then
        // formats the result with the inherited sdfYearMonthDay.
        c.add(Calendar.DATE, i);
        Date monday = c.getTime();

        String preMonday = sdfYearMonthDay.format(monday);
        return preMonday;
    }
}
