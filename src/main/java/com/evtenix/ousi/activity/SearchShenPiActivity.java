/*
 * A search and filter screen for the approval record list. It reads the current "status" from its
 * launching intent. Enter in the search box, back, cancel, or a filter tap reopens
 * ApprovalRecordActivity with the chosen extras and then closes this screen. The type filters keep
 * the current status, while the agree and reject buttons replace it.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;

public class SearchShenPiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only TYPE_DAISHENPI is read here. It hides the agree and reject status row when the list
     * being searched is the pending one.
     */
    public static final String TYPE_DAISHENPI = "审批中";
    public static final String TYPE_YISHENPI = "已审批";
    private LinearLayout mLlBack;
    private EditText mEtSearch;
    private LinearLayout mLlCancel;
    private TextView mTvAgree;//审批通过
    private TextView mTvShenpiDisagree;//审批驳回
    private RelativeLayout mRlStatus;//状态
    private TextView mTvJiaban;
    private TextView mTvYichang;
    private TextView mTvQingjia;
    private RecyclerView mRvRecod;
    /**
     * Holds the launching "status" extra and is sent back unchanged on every path except the two
     * status buttons.
     */
    private String Type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shen_pi);
        Type = getIntent().getStringExtra("status");
        initView();
    }


    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlCancel.setOnClickListener(this);
        mTvAgree = (TextView) findViewById(R.id.tv_agree);
        mTvShenpiDisagree = (TextView) findViewById(R.id.tv_shenpi_disagree);
        mRlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        mTvJiaban = (TextView) findViewById(R.id.tv_jiaban);
        mTvYichang = (TextView) findViewById(R.id.tv_yichang);
        mTvQingjia = (TextView) findViewById(R.id.tv_qingjia);
        mRvRecod = (RecyclerView) findViewById(R.id.rv_recod);
        if (Type.equals(TYPE_DAISHENPI)) {
            mRlStatus.setVisibility(View.GONE);
        }
        mTvAgree.setOnClickListener(this);
        mTvShenpiDisagree.setOnClickListener(this);
        mTvJiaban.setOnClickListener(this);
        mTvYichang.setOnClickListener(this);
        mTvQingjia.setOnClickListener(this);
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN gives one launch per Enter press, since the matching
                // key-up is ignored. Returning false still lets the EditText process the key.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    // CLEAR_TOP with SINGLE_TOP removes any activities above an existing
                    // ApprovalRecordActivity in the task. That existing instance receives this
                    // intent instead of a new copy being created.
                    Intent intent = new Intent(SearchShenPiActivity.this, ApprovalRecordActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Unlike the back and cancel path, Enter always sends "name", even when the
                    // box is empty.
                    startActivity(intent.putExtra("status", Type).putExtra("name", mEtSearch.getText().toString()));
                    finish();
                }
               return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch closes this screen and hands the record list below it (onNewIntent) the
        // search; only the extras differ.
        Intent intent = new Intent(this, ApprovalRecordActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.ll_cancel:
                intent.putExtra("status", Type);
                // The search text is attached only when non-empty, so an untouched box returns
                // just the status.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    intent.putExtra("name", mEtSearch.getText().toString());
                }
                startActivity(intent);
                finish();
                break;
            // The type filters send the current status plus a fixed category name; any text in the
            // search box is not included.
            case R.id.tv_qingjia:
                intent.putExtra("status", Type);
                intent.putExtra("type", "请假");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_jiaban:
                intent.putExtra("status", Type);
                intent.putExtra("type", "加班");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_yichang:
                intent.putExtra("status", Type);
                intent.putExtra("type", "考勤异常");
                startActivity(intent);
                finish();
                break;
            // The status buttons overwrite "status" and send neither a type nor a search name.
            case R.id.tv_agree:
                intent.putExtra("status", "审批通过");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_shenpi_disagree:
                intent.putExtra("status", "审批驳回");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * No requests are made here, so these callbacks and the reload hook stay empty.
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
