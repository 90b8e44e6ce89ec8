/*
 * A filter screen that lets the user pick one attendance category and enter count and
 * attendance-rate ranges. tvTypes and strTypes are parallel arrays indexed by the pending choice
 * m, and Type records which tab is currently highlighted. Each category tap sets m, and setType
 * repaints the tabs when m differs from Type. Confirm returns result code 565 with the category
 * name and the four range strings.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * 筛选界面
 */
public class ShaiXuanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlBack;

    private TextView mTvAllType;
    private TextView mTvLate;
    private TextView mTvLeaveEarly;
    private TextView mTvAbsenteeism;
    private TextView mTvLeave;
    private TextView mTvOverwork;
    private TextView mTvAskLeave;
    private EditText mEtLowestCount;
    private EditText mEtHighestCount;
    private EditText mEtLowestProbabili;
    private EditText mEtHighestProbabili;
    private TextView mTvReset;
    private TextView mTvConfirm;
    /**
     * Index i of tvTypes pairs with strTypes[i] and with the literal index set in onClick. Adding
     * a tab needs all three kept in step.
     */
    private TextView[] tvTypes;
    /**
     * Index 0 is the all-types tab and maps to null, so choosing it sends a null "type" extra.
     */
    private String[] strTypes;

    /**
     * The index of the highlighted tab. It starts at 0, and only setType changes it.
     */
    private int Type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shaixuan_activity);
        initView();
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mTvAllType = (TextView) findViewById(R.id.tv_all_type);
        mTvAllType.setOnClickListener(this);
        mTvLate = (TextView) findViewById(R.id.tv_late);
        mTvLate.setOnClickListener(this);
        mTvLeaveEarly = (TextView) findViewById(R.id.tv_leave_early);
        mTvLeaveEarly.setOnClickListener(this);
        mTvAbsenteeism = (TextView) findViewById(R.id.tv_absenteeism);
        mTvAbsenteeism.setOnClickListener(this);
        mTvLeave = (TextView) findViewById(R.id.tv_leave);
        mTvLeave.setOnClickListener(this);
        mTvOverwork = (TextView) findViewById(R.id.tv_overwork);
        mTvOverwork.setOnClickListener(this);
        mTvAskLeave = (TextView) findViewById(R.id.tv_ask_leave);
        mTvAskLeave.setOnClickListener(this);

        tvTypes = new TextView[]{mTvAllType, mTvLate,
                mTvLeaveEarly, mTvAbsenteeism, mTvLeave, mTvOverwork, mTvAskLeave};
        strTypes = new String[]{null, "迟到", "早退", "旷工", "离岗","加班","请假"};

        mEtLowestCount = (EditText) findViewById(R.id.et_lowest_count);
        mEtHighestCount = (EditText) findViewById(R.id.et_highest_count);
        mEtLowestProbabili = (EditText) findViewById(R.id.et_lowest_probabili);
        mEtHighestProbabili = (EditText) findViewById(R.id.et_highest_probabili);
        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
    }


    /**
     * Field initializers run in declaration order, so m starts equal to Type, which is 0. It then
     * keeps the last tapped index across clicks.
     */
    int m = Type;

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all_type:
                m = 0;
                break;
            case R.id.tv_reset:
                // Reset only moves the pending choice back to all types; the four range fields
                // keep their text.
                m = 0;
                break;
            case R.id.tv_confirm:

                // The chosen index picks the name. For example, m = 3 gives "旷工", and m = 0 gives
                // null.
                String type = strTypes[m];
                String startNumber = mEtLowestCount.getText().toString();
                String endNumber = mEtHighestCount.getText().toString();
                String startChuqinlv = mEtLowestProbabili.getText().toString();
                String endChuqinlv = mEtHighestProbabili.getText().toString();
                // The ranges are passed as the raw typed strings, possibly empty, with no parsing
                // or check that the low value is below the high one.
                setResult(565, new Intent()
                        .putExtra("type", type)
                        .putExtra("startNumber", startNumber)
                        .putExtra("endNumber", endNumber)
                        .putExtra("startChuqinlv", startChuqinlv)
                        .putExtra("endChuqinlv", endChuqinlv));
                finish();
                break;
            case R.id.tv_late:
                m = 1;
                break;
            case R.id.tv_leave_early:
                m = 2;
                break;
            case R.id.tv_absenteeism:
                m = 3;
                break;
            case R.id.tv_leave:
                m = 4;
                break;
            case R.id.tv_overwork:
                m = 5;
                break;
            case R.id.tv_ask_leave:
                m = 6;
                break;
        }
        // This skips repainting when the tapped tab is already highlighted. For example, tapping
        // 迟到 twice gives m = 1 against Type 0 on the first tap, which repaints and sets Type to 1.
        // The second tap finds m equal to Type and does nothing.
        if (m != Type) {
            setType(m);
        }
    }

    /**
     * Walks every tab, drawing index m white on blue and all others grey on the normal background.
     * Type is updated only when some i equals m, so an out-of-range m leaves Type unchanged and no
     * tab highlighted.
     */
    public void setType(int m) {

        for (int i = 0; i < tvTypes.length; i++) {

            if (i == m) {
                tvTypes[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                tvTypes[i].setBackground(getResources().getDrawable(R.drawable.bg_check_background_blue1));
                Type = i;
            } else {
                tvTypes[i].setTextColor(ContextCompat.getColor(this, R.color.dark_666666));
                tvTypes[i].setBackground(getResources().getDrawable(R.drawable.bg_check_background_normal));
            }
        }

    }

}
