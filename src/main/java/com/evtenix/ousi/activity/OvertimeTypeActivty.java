/*
 * A picker screen that returns one overtime value to the screen that opened it. The "type" extra
 * sets the title and chooses which panel is shown. For "加班类型" it is the panel of three fixed
 * labels; for "加班天数" or "加班小时" it is the free-entry field, with the "name" extra as its hint.
 * Tapping a label, confirming an entry, or going back sets result code 2 with the extras
 * "Overtime" and "OvertimeType" before the screen closes.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.ToastUtil;

/**
 * 加班类型界面
 *
 */
public class OvertimeTypeActivty extends BaseActivity implements View.OnClickListener {

    private TextView tvHolidayOvertime;
    private TextView tvPublicHolidayOvertime;
    private TextView tvWorkingDayOvertime;
    private TextView tvOvertimeTure;
    private LinearLayout llOvertimeType;
    private LinearLayout llOvertimeDay;
    private EditText etOvertime;
    /**
     * Both fields are overwritten from the intent in onCreate and may become null. Every
     * comparison puts the literal first, so a missing extra matches no branch instead of throwing.
     */
    private String type = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overtime_type);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");

        if ("加班类型".equals(type)) {
            setTitleTextBig("加班类型");
        } else if ("加班天数".equals(type)) {
            setTitleTextBig("加班天数");
        } else if ("加班小时".equals(type)) {
            setTitleTextBig("加班小时");
        }

        initView();
    }

    private void initView() {
        llOvertimeDay = (LinearLayout) findViewById(R.id.llOvertimeDay);
        llOvertimeType = (LinearLayout) findViewById(R.id.llOvertimeType);
        etOvertime = (EditText) findViewById(R.id.etOvertime);
        tvOvertimeTure = (TextView) findViewById(R.id.tvOvertimeTure);
        tvHolidayOvertime = (TextView) findViewById(R.id.tvHolidayOvertime);
        tvPublicHolidayOvertime = (TextView) findViewById(R.id.tvPublicHolidayOvertime);
        tvWorkingDayOvertime = (TextView) findViewById(R.id.tvWorkingDayOvertime);
        tvHolidayOvertime.setOnClickListener(this);
        tvPublicHolidayOvertime.setOnClickListener(this);
        tvWorkingDayOvertime.setOnClickListener(this);
        tvOvertimeTure.setOnClickListener(this);
        // A type outside the three known values leaves both panels as the layout declares them and
        // sets no hint.
        if ("加班类型".equals(type)) {
            llOvertimeType.setVisibility(View.VISIBLE);
            llOvertimeDay.setVisibility(View.GONE);

        } else if ("加班天数".equals(type)) {
            llOvertimeType.setVisibility(View.GONE);
            llOvertimeDay.setVisibility(View.VISIBLE);
            etOvertime.setHint(name);
        } else if ("加班小时".equals(type)) {
            llOvertimeType.setVisibility(View.GONE);
            llOvertimeDay.setVisibility(View.VISIBLE);
            etOvertime.setHint(name);
        }
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.tvOvertimeTure:
                String num = etOvertime.getText().toString();
                // An empty entry is refused with a toast and the screen stays open, so no result
                // is sent. The text is not trimmed, so spaces alone pass.
                if ("".equals(num) || num == null || num.length() == 0) {
                    ToastUtil.showToast(this, "请输入相关信息");
                    return;
                }
                // The entry goes back exactly as typed; nothing here checks that it is numeric.
                mIntent.putExtra("Overtime", num);
                mIntent.putExtra("OvertimeType", type);
                setResult(2, mIntent);
                finish();
                break;
            case R.id.tvHolidayOvertime:
                // The value returned is the tapped label's displayed text, so changing that string
                // in the layout changes what the caller receives.
                mIntent.putExtra("Overtime", tvHolidayOvertime.getText().toString());
                mIntent.putExtra("OvertimeType", type);
                setResult(2, mIntent);
                finish();
                break;
            case R.id.tvPublicHolidayOvertime:
                mIntent.putExtra("Overtime", tvPublicHolidayOvertime.getText().toString());
                mIntent.putExtra("OvertimeType", type);
                setResult(2, mIntent);
                finish();
                break;
            case R.id.tvWorkingDayOvertime:
                mIntent.putExtra("Overtime", tvWorkingDayOvertime.getText().toString());
                mIntent.putExtra("OvertimeType", type);
                setResult(2, mIntent);
                finish();
                break;

        }
    }

    /**
     * Builds the result used when leaving without choosing. The type picker defaults to "工作日加班",
     * and the two number modes return the incoming name unchanged. An unknown type sets no result
     * at all.
     */
    private void backResult() {
        Intent mIntent = new Intent();
        if ("加班类型".equals(type)) {
            mIntent.putExtra("Overtime", "工作日加班");
            mIntent.putExtra("OvertimeType", type);
            setResult(2, mIntent);
        } else if ("加班天数".equals(type)) {

            mIntent.putExtra("Overtime", name);
            mIntent.putExtra("OvertimeType", type);
            setResult(2, mIntent);
        } else if ("加班小时".equals(type)) {
            mIntent.putExtra("Overtime", name);
            mIntent.putExtra("OvertimeType", type);
            setResult(2, mIntent);
        }

    }

    @Override
    public void clickBack() {
        super.clickBack();
        // Runs after the base class's back handling, so the result is set only once that call
        // returns.
        backResult();
    }

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key acts; repeats fall through to return false.
        // The event is consumed with true so the result is set before finish. Other keys return
        // false without reaching the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            backResult();
            finish();
            return true;
        }
        return false;
    }

    /**
     * This screen makes no requests, so the request callbacks and reload hook are left empty.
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
