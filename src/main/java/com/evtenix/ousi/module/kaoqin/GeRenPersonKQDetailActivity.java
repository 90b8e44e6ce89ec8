/*
 * Lists a user's attendance records for one month that match a single status, and heads the list
 * with the user's name and a count. onCreate reads the status, count, month and type extras,
 * parses the stored user JSON, sets up an empty list, then sends one request. On a result of 1,
 * the callback stamps the type on every record, hands the list to the adapter and builds the
 * header. Any other result shows the server message as a toast.
 */
package com.evtenix.ousi.module.kaoqin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.module.kaoqin.adapter.GeREnKQDetailAdapter;
import com.evtenix.ousi.module.kaoqin.bean.GeRenKaoQinXiangQing;
import com.evtenix.ousi.module.kaoqin.models.KQTJFWModel;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.List;

/**
 * 个人考勤详情页面
 */

public class GeRenPersonKQDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout mLlBack;
    private LinearLayout mLlCol;
    private TextView mTvNameCondition;
    private TextView mTvTime;
    private RecyclerView mRvDetail;
    private GeREnKQDetailAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private String strNum;
    private int type;
    private String yyyy_mm;
    /**
     * This is static and shared by every instance of this screen. Each new instance
     * overwrites it in onCreate.
     */
    public static String status ;
    /**
     * Parsed from the JSON stored in SharePreUser before the request is sent, because the success
     * callback reads the true name from it.
     */
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_kqdetail);
        status = getIntent().getStringExtra("status");
        // Captured now so the header shows this screen's status even if another instance
        // overwrites the static field before the response arrives.
        final String requestStatus = status;
        strNum = getIntent().getStringExtra("strNum");
        yyyy_mm = getIntent().getStringExtra("yyyy_mm");
        // Defaults to -1 when the caller passes no type, and that -1 is then stamped on every
        // record.
        type = getIntent().getIntExtra("type",-1);
        String userinfo = SharePreUser.getInstance().getJsonUserinfo();
        userInfo = JSON.parseObject(userinfo, UserInfo.class);
        initViews();
        // The month and the status go to the server unchanged; the count extra is used only in the
        // header text.
        KQTJFWModel.showKaoQinInfoByUserIdAndStatus(this, yyyy_mm, status, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                if (result.getResult() == 1){
                    List<GeRenKaoQinXiangQing> geRenKaoQinXiangQing = JSON.parseArray(result.getData(), GeRenKaoQinXiangQing.class);
                    // Every record gets the same type from the intent, since the response is not
                    // relied on to carry it.
                    for (int i = 0; i < geRenKaoQinXiangQing.size(); i++){
                        geRenKaoQinXiangQing.get(i).setResult_type(type);
                    }
                    mAdapter.upDateList(geRenKaoQinXiangQing);
                    // Joined with no separators; for example, status "A" and count "3" give the
                    // user's true name followed by 本月A3.
                    mTvNameCondition.setText(userInfo.getUser_truename()+"本月"+requestStatus+strNum);
                } else {
                    ToastUtil.showToast(result.getMessage());
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter reads the shared status, so it is set back to this screen's own.
        status = getIntent().getStringExtra("status");
    }

    private void initViews() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);

        mLlCol = (LinearLayout) findViewById(R.id.ll_col);
        mLlCol.setOnClickListener(this);

        mTvNameCondition = (TextView) findViewById(R.id.tv_name_condition);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // INVISIBLE keeps the time view's space in the layout while hiding it.
        mTvTime.setVisibility(View.INVISIBLE);

        mTvNameCondition.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

        mRvDetail = (RecyclerView) findViewById(R.id.rv_detail);
        // Starts with a null list; rows appear only after upDateList runs in the success callback.
        mAdapter = new GeREnKQDetailAdapter(this, null);
        layoutManager = new LinearLayoutManager(this);
        mRvDetail.setLayoutManager(layoutManager);
        mRvDetail.setAdapter(mAdapter);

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
        // Only back and close are handled, and both finish the screen; clicks on the header and
        // time views do nothing.
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.ll_col:
                finish();
                break;
            default:
                break;
        }
    }
}
