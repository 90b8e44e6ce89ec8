/*
 * Approval hub screen: six rows all route their clicks through onClick, switching on the view ID.
 * Back and close both finish the screen. The other four open approval records, the user's own
 * requests, the leave form and the overtime form. No network request is made here, so reloadData
 * and the request callbacks are empty.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;

/**
 * 审批
 */
public class ApprovalActivity extends BaseActivity implements View.OnClickListener {

    private static final String TYPE_DAISHENPI = "待审批";
    private static final String TYPE_YISHENPI = "已审批";

    private LinearLayout llBack, llClose, llApprovalRecord, llMyAsk;
    private LinearLayout llQinjia, llJiaBan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        initView();
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llClose = (LinearLayout) findViewById(R.id.ll_col);
        llApprovalRecord = (LinearLayout) findViewById(R.id.ll_approval_record);
        llMyAsk = (LinearLayout) findViewById(R.id.ll_my_ask);
        llQinjia = (LinearLayout) findViewById(R.id.ll_qinjia);
        llJiaBan = (LinearLayout) findViewById(R.id.ll_jiaban);

        llBack.setOnClickListener(this);
        llClose.setOnClickListener(this);
        llApprovalRecord.setOnClickListener(this);
        llMyAsk.setOnClickListener(this);
        llQinjia.setOnClickListener(this);
        llJiaBan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both IDs fall through to the same finish call.
            case R.id.ll_back:
            case R.id.ll_col:
                finish();
                break;
            case R.id.ll_approval_record:  //审批记录
                // Opens the records list with status "待审批" and empty strings for the name, type
                // and sStatus extras, so each extra is present even though it is blank.
                Intent intent = new Intent(this, ApprovalRecordActivity.class);
                intent.putExtra("status", "待审批");
                intent.putExtra("name", "");
                intent.putExtra("type", "");
                intent.putExtra("sStatus", "");
                startActivity(intent);

                break;
            case R.id.ll_my_ask:    //我的申请
                startActivity(new Intent(this, MyAskActivity.class));
                break;
            case R.id.ll_qinjia:    //请假
                startActivity(new Intent(this, TuneOffActivty.class));
                break;
            // There is no default case, so a click from any other view ID does nothing.
            case R.id.ll_jiaban:   //加班
                startActivity(new Intent(this, OvertimeActivty.class));
                break;

        }
    }

    /**
     * With nothing loaded, this screen has nothing to reload or to handle from a reply.
     */
    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskID, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskID, SimpleJsonResult result) {

    }
}
