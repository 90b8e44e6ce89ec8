/*
 * Shows one weekly goal passed in as a serialized GoalBean under the "bean" extra: its achievement
 * days, its goal text and its log list in a vertical RecyclerView. The bean must be present before
 * initView runs, because the adapter and both text views read from it. Tapping the header's right
 * image sends a delete request under task id 10158, and the matching success callback closes the
 * screen. The record label opens GoalRecordActivity, and the modify label passes the same bean on
 * to WeeklyGoalsActivity.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.WeeklyGoalsListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.GoalBean;
import com.evtenix.ousi.bean.YGZKaoqinData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class WeeklyGoalsSettingActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollListView lvTodayDetail;
    private List<YGZKaoqinData> kaoqinList = new ArrayList<>();
    private YGZBusiness mBusiness;
    private TextView mTvGetOnDate;
    private TextView mTvGoalRecord;
    private RecyclerView mRvGoalRecord;
    private TextView mTvGoalText;
    private TextView mTvModifiGoal;
    /**
     * Goal shown on this screen, read from the launching intent in onCreate; it is forwarded
     * unchanged when the user chooses to modify the goal.
     */
    private GoalBean bean;
    private WeeklyGoalsListAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_goals_setting);
        setTitleTextBig("每周目标");
        mBusiness = new YGZBusiness(this);
        // Read before initView, which dereferences this bean for the adapter and the two text
        // fields.
        bean = (GoalBean) getIntent().getSerializableExtra("bean");
        showHeadRightImage(R.drawable.icon_shagnchu);
        initView();
    }

    public void initView() {
        lvTodayDetail = (NoScrollListView) findViewById(R.id.lvTodayDetail);
        // 设置目标历史记录列表
        mRvGoalRecord = (RecyclerView) findViewById(R.id.rv_goal_record);
        mRvGoalRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built directly on the bean's goal log list, so the records shown are
        // whatever the bean carried when the screen opened.
        myAdapter = new WeeklyGoalsListAdapter(R.layout.weekly_goals_item_list, bean.getGoalLogList());
        mRvGoalRecord.setAdapter(myAdapter);

        mTvGoalRecord = (TextView) findViewById(R.id.tv_goal_record);
        mTvGoalRecord.setOnClickListener(this);
        mTvGetOnDate = (TextView) findViewById(R.id.tv_get_on_date);
        mTvGoalText = (TextView) findViewById(R.id.tv_goal_text);
        mTvModifiGoal = (TextView) findViewById(R.id.tv_modifi_goal);
        mTvModifiGoal.setOnClickListener(this);

        mTvGetOnDate.setText(bean.getAchieve_days());//达标日期
        mTvGoalText.setText(bean.getGoal());//目标内容
    }

    @Override
    public void clickHeadRightImage() {
        deleteUserGoal();
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

        switch (taskId) {
            case 10158:
                //删除成功后关闭页面
                Log.e("kinghom", "删除成功");
                finish();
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

    private void deleteUserGoal() {
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<>();
        // The task id 10158 comes back in reqeustSuccess, where it triggers finish.
        mBusiness.deleteUserGoal(10158, params, (baseHandler));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goal_record:
                startActivity(new Intent(this,GoalRecordActivity.class));
                break;
            case R.id.tv_modifi_goal:
                Bundle bundle = new Bundle();
                // The bean goes into a Bundle under the same "bean" key this screen reads, so the
                // modify screen receives the goal as it was opened here.
                bundle.putSerializable("bean", bean);
                startActivity(new Intent(this,WeeklyGoalsActivity.class).putExtras(bundle));
                break;
        }
    }
}
