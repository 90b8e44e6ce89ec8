/*
 * Lists goal log records in a vertical RecyclerView. onCreate creates the YGZBusiness helper
 * before initView, because initView ends by calling showAllUserGoalLog, which uses that helper.
 * The request carries task id 10160 and no parameters. reqeustSuccess matches that id, parses the
 * JSON data into GoalRecordBean objects and hands them to the adapter. The back control finishes
 * the screen, and the close control starts MainActivity.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.GoalRecordAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.GoalRecordBean;
import com.evtenix.ousi.business.YGZBusiness;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GoalRecordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private LinearLayout mLlClose;
    private RecyclerView mRvGoalRecord;

    // 访问网络
    private YGZBusiness mBusiness;

    private GoalRecordAdapter adapter;
    /**
     * Starts as an empty list so the adapter has data before the first response; on success it is
     * replaced by the parsed list.
     */
    private List<GoalRecordBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_record);

        mBusiness = new YGZBusiness(this);

        initView();
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            // Must equal the id passed in showAllUserGoalLog; any other id falls to default and
            // the data is ignored.
            case 10160:
                // 解析成Bean类列表
                list = JSON.parseArray(result.getData(), GoalRecordBean.class);
                adapter.setNewData(list);
                break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    private void initView() {
        list = new ArrayList<>();

        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        mLlClose.setOnClickListener(this);

        mRvGoalRecord = (RecyclerView) findViewById(R.id.rv_goal_record);
        mRvGoalRecord.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter is built here around the empty list, and showAllUserGoalLog must run after
        // this because reqeustSuccess calls setNewData on it.
        adapter = new GoalRecordAdapter(R.layout.item_goal_record, list, getApplicationContext());

        mRvGoalRecord.setAdapter(adapter);

        showAllUserGoalLog();
    }

    private void showAllUserGoalLog() {
        // No parameters are sent; the id 10160 and baseHandler go to the helper, so reqeustSuccess
        // can recognise the result by that id.
        List<NameValuePair> params = new ArrayList<>();
        showLoading("");

        mBusiness.showAllUserGoalLog(10160, params, baseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_close:
                // Opens MainActivity without calling finish, so this screen is not closed by this
                // action.
                startActivity(new Intent(GoalRecordActivity.this, MainActivity.class));
                break;
            default:
                break;
        }
    }

}
