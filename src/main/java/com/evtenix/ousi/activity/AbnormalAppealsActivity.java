/*
 * Shows an attendance-anomaly appeal form filled from the intent extras type, startTime, endTime
 * and nowDay, and lets the user write a reason. On submit it posts the date, times, type and
 * remark through YGZBusiness under task ID 10154, passing the base class's baseHandler. The
 * matching reqeustSuccess case parses the reply as AppAbnormals, opens ApprovalDetailActivity for
 * the returned id, and closes this form. A missing start or end time blocks the request with a
 * toast.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.module.approval.ApprovalDetailActivity;
import com.evtenix.ousi.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 考勤申诉
 */
public class AbnormalAppealsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_abnormal_type, tv_abnormal_date, tv_abnormal_time;
    private EditText etComplaints;
    private TextView tvWordNum, tvSubmit;

    private YGZBusiness mYGZBusiness;

    private SimpleDateFormat sdf;

    /**
     * Read once in onCreate. startTime and endTime are also checked again at submit, because they
     * are sent from these fields rather than from the view.
     */
    private String type, startTime, endTime, nowDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_appeals);

        mYGZBusiness = new YGZBusiness(this);
        sdf = new SimpleDateFormat("HH:mm");
        // Any extra may be null when the launcher omits it, so initView checks each one before
        // showing it.
        type = getIntent().getStringExtra("type");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        nowDay = getIntent().getStringExtra("nowDay");

        setTitleTextBig("考勤异常申诉");

        initView();
    }

    private void initView() {
        tv_abnormal_type = (TextView) findViewById(R.id.tv_abnormal_type);
        tv_abnormal_date = (TextView) findViewById(R.id.tv_abnormal_date);
        tv_abnormal_time = (TextView) findViewById(R.id.tv_abnormal_time);
        etComplaints = (EditText) findViewById(R.id.etComplaints);
        tvWordNum = (TextView) findViewById(R.id.tvWordNum);

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

        // Caps the appeal text at 100 characters. The counter shows the current length of the
        // text.
        etComplaints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        etComplaints.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                tvWordNum.setText(s.length()+"");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A value counts as present only when it is non-null, not a single space and not empty.
        // Otherwise the view keeps its layout text; for example, a type of " " leaves the type
        // view untouched.
        if (type != null && !" ".equals(type) && type.length() != 0) {
            tv_abnormal_type.setText(type);
        }

        // The time range is shown only when both ends are present, e.g. "09:00" and "18:00" give
        // "09:00-18:00". If either is missing, the view is left as laid out.
        if (startTime != null && !" ".equals(startTime) && startTime.length() != 0) {
            if (endTime != null && !" ".equals(endTime) && endTime.length() != 0) {
                tv_abnormal_time.setText(startTime +"-"+ endTime);
            }
        }

        if (nowDay != null && !" ".equals(nowDay) && nowDay.length() != 0) {
            tv_abnormal_date.setText(nowDay);
        }

        Log.e("jenkins", "initView: "+ type );
        Log.e("jenkins", "initView: "+ startTime );
        Log.e("jenkins", "initView: "+ endTime );
        Log.e("jenkins", "initView: "+ nowDay );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Date and type are read back from the views, so when those extras were absent the
                // request carries whatever text the layout holds.
                String yichanglog_date = tv_abnormal_date.getText().toString();
                String type = tv_abnormal_type.getText().toString();

                // Uses the same presence rule as initView. A missing start time or a missing end
                // time gives the same toast and sends nothing.
                if (startTime == null || " ".equals(startTime) || startTime.length() == 0) {
                    ToastUtil.showToast(this, "时间不能为空");
                } else {
                    if (endTime == null || " ".equals(endTime) || endTime.length() == 0) {
                        ToastUtil.showToast(this, "时间不能为空");
                    } else {
                        addAbnormalApplication(yichanglog_date, type, startTime, endTime);
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     *
     * @param yichanglog_date   申请异常日期
     * @param type  异常类型
     * @param starttime 开始时间
     * @param endtime   结束时间
     */
    private void addAbnormalApplication(String yichanglog_date, String type, String starttime, String endtime) {
        // The network check runs before the loading indicator, so an offline tap only shows the
        // toast.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            return;
        }
        showLoading("加载中...");
        // Keys are the form field names of the request. The remark is taken from the edit text at
        // submit time and may be empty.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("yichanglog_date", yichanglog_date));
        params.add(new BasicNameValuePair("starttime", starttime));
        params.add(new BasicNameValuePair("endtime", endtime));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("remark", etComplaints.getText().toString()));

        // 10154 is echoed back to reqeustSuccess and reqeustFailure, where it selects this
        // request's handling.
        mYGZBusiness.addAbnormalApplication(10154, params, baseHandler);
    }


    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskID, SimpleJsonResult result) {
        switch (taskID) {
            case 10154:
                // The reply's data string becomes an AppAbnormals. Its abnormal_id is passed as
                // "id", with the literal "abnormal_id" as the "type" extra.
                AppAbnormals appAbnormals = JSON.parseObject(result.getData(), AppAbnormals.class);
                Intent intent = new Intent(this, ApprovalDetailActivity.class);
                intent.putExtra("type", "abnormal_id");
                intent.putExtra("id", appAbnormals.getAbnormal_id());
                startActivity(intent);
                // Finishing removes the submitted form from the back stack, so Back from the
                // detail screen does not return to it.
                finish();
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskID, SimpleJsonResult result) {

    }
}
