/*
 * Lists the department members who match one attendance status for a single day or a whole month,
 * and lets the user switch the date. onCreate reads the status, type, dates and optional
 * department from the intent. It picks day mode when a day string is present and month mode
 * otherwise, and sets up the date picker to match. initData sends a request with task id 10212
 * through YGZBusiness, and reqeustSuccess parses the reply into the list adapter. Choosing a new
 * date in the picker rebuilds the date string and requests again. Tapping a row opens
 * PersonKQDetailActivity with that member's record.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.KQFLDetailAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.module.kaoqin.bean.DepartmentMemberListKaoqinDetail;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class KQFLXQActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llBanck;
    private LinearLayout llCloes;
    private LinearLayout llDate;
    private View mView;
    private ImageButton btn_select_date;
    private TextView tv_data_text;
    private TextView tvCondition;
    private String   date_day_text;
    private String   date_month_text;
    /**
     * Used only to choose the heading text and passed on to the detail screen; 0 or any value
     * outside 1 to 6 leaves the heading unchanged.
     */
    private int Type = 0;
    private static final int TYPE_LATE = 1;
    private static final int TYPE_LEAVE_EARLY = 2;
    private static final int TYPE_ABSENTEEISM = 3;
    private static final int TYPE_LEAVE = 4;
    private static final int TYPE_ASK_LEAVE = 5;
    private static final int TYPE_OVER_WORK = 6;
    private RecyclerView rvDetail;
    private LinearLayoutManager layoutManager;
    private KQFLDetailAdapter mAdapter;
    private int datetype; //1 显示天  2 显示年月
    /**
     * Sent unchanged as the "status" request parameter.
     */
    private String status;
    private OptionsPopupWindow checkDatePop;
    /**
     * Optional; when it is null the request covers no particular department.
     */
    private String department_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = View.inflate(this, R.layout.kaoqin_feilei_xiangqing_activity, null);
        setContentView(mView);
        Intent intent = getIntent();
        this.Type = intent.getIntExtra("type",0);
        this.status = intent.getStringExtra("status");
        this.date_day_text = intent.getStringExtra("yyyy_mm_dd");
        this.date_month_text = intent.getStringExtra("yyyy_mm");
        this.department_id = intent.getStringExtra("department_id");
        // Must run before the mode branch below, which configures checkDatePop.
        initOptionData();
        // isEmpty treats both null and "" as absent, so month mode is chosen for either.
        if(TextUtils.isEmpty(this.date_day_text)){
            this.datetype = 2;
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }else{
            this.datetype = 1;
            checkDatePop.hiddenThird(false);
             checkDatePop.setToogleBtn(false);
        }
        // initViews must come before setCondition, which writes tvCondition, and before any
        // response arrives for mAdapter.
        initViews();
        setCondition();
        initData();
    }

    private void initData() {
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("status",this.status));
        // Exactly one date parameter is sent. In month mode it is "yyyy_mm" with date_month_text;
        // otherwise it is "yyyy_mm_dd" with date_day_text.
        params.add(datetype==2?new BasicNameValuePair("yyyy_mm",this.date_month_text):new BasicNameValuePair("yyyy_mm_dd",this.date_day_text));
        if(department_id !=null){
            params.add(new BasicNameValuePair("department_id",this.department_id ));
        }
        // This task id has to match the case in reqeustSuccess, or the reply is ignored.
        new YGZBusiness(this).showDepartmentMemberKaoqinByStatus(10212, params, baseHandler);
    }

    private void setCondition() {
        if(this.Type ==TYPE_LATE){
            tvCondition.setText("迟到人员");
        }else if(this.Type ==TYPE_LEAVE_EARLY){
            tvCondition.setText("早退人员");
        }else if(this.Type ==TYPE_ABSENTEEISM){
            tvCondition.setText("旷工人员");
        }else if(this.Type ==TYPE_LEAVE){
            tvCondition.setText("离岗人员");
        }else if(this.Type ==TYPE_ASK_LEAVE){
            tvCondition.setText("请假人员");
        }else if(this.Type ==TYPE_OVER_WORK){
            tvCondition.setText("加班人员");
        }
    }
    private void initViews() {
        llBanck = (LinearLayout) findViewById(R.id.ll_back);
        llCloes = (LinearLayout) findViewById(R.id.ll_col);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        tvCondition = (TextView) findViewById(R.id.tv_condition);
        rvDetail = (RecyclerView)findViewById(R.id.rv_kaoqin_detail);
        btn_select_date = (ImageButton)findViewById(R.id.btn_select_date);
        tv_data_text = (TextView)findViewById(R.id.tv_data_text);
        layoutManager = new LinearLayoutManager(this);
        // Starts without data; the list is filled once the first response arrives.
        mAdapter = new KQFLDetailAdapter(this,null);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.setAdapter(mAdapter);
        llBanck.setOnClickListener(this);
        llCloes.setOnClickListener(this);
        llDate.setOnClickListener(this);
        tv_data_text.setOnClickListener(this);
        btn_select_date.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new KQFLDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes the adapter's current list, which is replaced on every
                // response.
                List<DepartmentMemberListKaoqinDetail> list = mAdapter.getList();
                DepartmentMemberListKaoqinDetail departmentMemberListKaoqinDetail =  list.get(postion);
                // The type is passed under the key "Type", in a different case from the "type" key
                // this screen reads.
                Intent intent = new Intent(KQFLXQActivity.this,PersonKQDetailActivity.class).putExtra("departmentMemberListKaoqinDetail",departmentMemberListKaoqinDetail).putExtra("Type",Type);
                startActivity(intent);
            }
        });
        // Shows whichever date string belongs to the current mode.
        tv_data_text.setText(datetype==2?date_month_text:date_day_text);
    }

    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(this);
        // Picker data comes from static lists on MainActivity: yearMonths is indexed by year, and
        // monthDays by year and then month.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.hiddenAnyueBtn(true);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Without a network nothing changes, neither the dates nor the label.
                if (!hasNetBeforeCall()) {
                    ToastUtil.showToast(getResources().getString(R.string.has_no_net));
                    return;
                }
                String dataDate = "";
                if(datetype == 2){
                    // Month mode joins the year and the month label with "-" and drops "月". For
                    // example, a month label "3月" gives "<year>-3".
                    dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月","");
                    Log.e("kqlog", dataDate);
                    date_month_text = dataDate;
                    // Nulling the other mode's string keeps only one date field set at a time.
                    date_day_text = null;
                }else if(datetype ==1 ) {
                    // Day mode builds "<year>年<month label><day label>", then turns 年 and 月 into
                    // "-" and drops 日. For example, "3月" and "5日" give "<year>-3-5".
                    dataDate = (MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3)).replace("年", "-").replace("月", "-").replace("日", "");
                    date_month_text = null;
                    date_day_text = dataDate;
                }
                // Requests data for the new date before updating the label.
                initData();
                tv_data_text.setText(dataDate);
            }
        });
    }
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            case 10212:
                // An empty result clears the list and shows a toast.
                List<DepartmentMemberListKaoqinDetail>  departmentMemberListKaoqinDetail = JSON.parseArray(result.getData(), DepartmentMemberListKaoqinDetail.class);
                if(departmentMemberListKaoqinDetail.size()>0){
                    mAdapter.updateData(departmentMemberListKaoqinDetail);
                }else{
                    mAdapter.updateData(departmentMemberListKaoqinDetail);
                    ToastUtil.showToast("无数据");
                }
                break;
        }
    }

    /**
     * Failures and reload requests get no handling in this screen.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onClick(View v) {
        // Both header buttons close the screen, and all three date views open the picker at the
        // bottom of the root view.
        switch (v.getId()){
            case R.id.ll_back:
            case R.id.ll_col:
                this.finish();
                break;
            case R.id.ll_date:
            case R.id.btn_select_date:
            case R.id.tv_data_text:
                checkDatePop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
