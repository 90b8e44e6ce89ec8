/*
 * Lets the user set weekly goals with two seek bars, one for a day count from 0 to 7 and one for a
 * time value from 0 to 60, each mirrored in a text view. A GoalBean from the intent extra "bean"
 * supplies the starting values; without one, the texts from the layout do. The confirm button
 * sends both texts through YGZBusiness under task id 10206. A matching success response shows a
 * toast, opens MainActivity and finishes.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.GoalBean;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeeklyGoalsActivity extends BaseActivity implements View.OnClickListener{


    private TextView tvDataNum;
    private TextView tvDataTime;
    private SeekBar sbData;
    private SeekBar sbTime;
    private TextView tvTrue;
    private YGZBusiness ygzBusiness;
    private TextView mTvDataNum;
    private TextView mTvDataTime;
    private GoalBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_goals);
        setTitleTextBig("每周目标");
        ygzBusiness = new YGZBusiness(this);
        bean = (GoalBean) getIntent().getSerializableExtra("bean");
        initView();
        initData();
    }

    private void initView() {
        tvDataNum = (TextView) findViewById(R.id.tv_data_num);
        tvDataTime = (TextView) findViewById(R.id.tv_data_time);
        tvTrue = (TextView) findViewById(R.id.tv_true);
        sbData = (SeekBar) findViewById(R.id.sb_data);
        sbTime = (SeekBar) findViewById(R.id.sb_time);
        tvTrue.setOnClickListener(this);

        // These look up the same IDs as tvDataNum and tvDataTime, so both names refer to the same
        // two TextViews.
        mTvDataNum = (TextView) findViewById(R.id.tv_data_num);
        mTvDataTime = (TextView) findViewById(R.id.tv_data_time);

    }

    private void initData() {
        // When a bean is present, its day count and time are written to the texts and the bars.
        if (bean != null) {
            mTvDataNum.setText(bean.getGoal_days() + "");
            mTvDataTime.setText(bean.getGoal_zaodaotime() + "");
            sbData.setProgress(bean.getGoal_days());
            sbTime.setProgress(bean.getGoal_zaodaotime());
        }
        if (bean!= null){
            mTvDataNum.setText(bean.getGoal_days() + "");
            mTvDataTime.setText(bean.getGoal_zaodaotime() + "");
            sbData.setProgress(bean.getGoal_days());
            sbTime.setProgress(bean.getGoal_zaodaotime());
        }
        // The bars are then set from the texts, so with no bean the layout's default texts must
        // parse as integers or parseInt throws NumberFormatException.
        sbData.setProgress(Integer.parseInt(tvDataNum.getText().toString()));
        sbTime.setProgress(Integer.parseInt(tvDataTime.getText().toString()));
        // The max is set after the progress, so a progress above the new max is clamped to it,
        // e.g. 9 days becomes 7; the listeners are not attached yet, so the text is not rewritten
        // by this.
        sbData.setMax(7);
        sbTime.setMax(60);
        sbData.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The text follows the thumb as it moves, and onStopTrackingTouch writes the same
                // final value again.
                tvDataNum.setText(seekBar.getProgress() + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvDataNum.setText(seekBar.getProgress() + "");
            }
        });
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvDataTime.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvDataTime.setText(seekBar.getProgress() + "");
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Only task 10206, the goal request sent from onClick, is handled; any other id falls
        // through.
        switch (taskId) {
            case 10206:
                ToastUtil.showToast(this, "设定成功");
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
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
            case R.id.tv_true:
                List<NameValuePair> listParam = new ArrayList<NameValuePair>();
                // Both values are sent as the displayed strings, which are whatever the seek bars
                // last wrote or the starting texts.
                listParam.add(new BasicNameValuePair("goal_days", "" + tvDataNum.getText().toString()));
                listParam.add(new BasicNameValuePair("goal_time", "" + tvDataTime.getText().toString()));
                // 10206 is the same id that reqeustSuccess checks for; reqeustFailure does
                // nothing, so a failed request leaves the screen open unchanged.
                ygzBusiness.addUserGoal(10206, listParam, baseHandler);

                break;
            default:
                break;
        }
    }
}
