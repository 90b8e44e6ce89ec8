/*
 * Shows one member's attendance records for a single category, taken from an object the caller
 * passes in the intent. onCreate reads the serialized detail and the "Type" code, chooses which
 * record list to show and stamps every record with that code. initViews then builds the list and
 * the header. No requests are made, and both back controls close the screen.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.module.kaoqin.adapter.KQDetailAdapter;
import com.evtenix.ousi.module.kaoqin.bean.DepartmentMemberListKaoqinDetail;

import java.util.List;

/**
 * 个人考勤详情
 */
public class PersonKQDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private LinearLayout mLlCol;
    private TextView mTvNameCondition;
    private TextView mTvTime;
    private RecyclerView mRvDetail;
    private KQDetailAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private DepartmentMemberListKaoqinDetail departmentMemberListKaoqinDetail;
    private List<DepartmentMemberListKaoqinDetail.ResultListBean> resultList;
    /**
     * Static, so it holds the code of the most recently opened screen and is shared across
     * instances; it is -1 when the extra is absent.
     */
    public static int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_kqdetail);
        Intent intent = getIntent();
        departmentMemberListKaoqinDetail = (DepartmentMemberListKaoqinDetail) intent.getSerializableExtra("departmentMemberListKaoqinDetail");
        type = intent.getIntExtra("Type", -1);
        //如果是离岗的情况下，调离岗的去查询
        if (type == 4) {
            resultList = departmentMemberListKaoqinDetail.getLigangList();
        } else {
            resultList = departmentMemberListKaoqinDetail.getResultList();
        }
        //给每条记录标记类型
        for (int i = 0; i < resultList.size(); i++) {
            // The records are changed in place before initViews hands the list to the adapter, so
            // every row already carries the type.
            resultList.get(i).setResultType(type);
        }
        initViews();
    }

    private void initViews() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlCol = (LinearLayout) findViewById(R.id.ll_col);
        mLlCol.setOnClickListener(this);

        mTvNameCondition = (TextView) findViewById(R.id.tv_name_condition);
        mTvTime = (TextView) findViewById(R.id.tv_time);

        mTvNameCondition.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

        mRvDetail = (RecyclerView) findViewById(R.id.rv_detail);
        mAdapter = new KQDetailAdapter(this, resultList);
        layoutManager = new LinearLayoutManager(this);
        mRvDetail.setLayoutManager(layoutManager);
        mRvDetail.setAdapter(mAdapter);

        // The header joins the member's name, "本月" and the status text. The total line is blank
        // when count_time is null or empty.
        mTvNameCondition.setText(departmentMemberListKaoqinDetail.getUser_truename() + "本月" + departmentMemberListKaoqinDetail.getStatus());
        if (!TextUtils.isEmpty(departmentMemberListKaoqinDetail.getCount_time())) {
            mTvTime.setText("共" + departmentMemberListKaoqinDetail.getCount_time());
        } else {
            mTvTime.setText("");
        }
    }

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
            // ll_col behaves the same as the back control.
            case R.id.ll_col:
                finish();
                break;
        }
    }
}
