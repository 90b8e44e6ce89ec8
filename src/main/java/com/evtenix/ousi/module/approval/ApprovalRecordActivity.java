/*
 * Shows a combined list of leave, overtime and abnormal-attendance approval records in a
 * RecyclerView, with two radio tabs that switch between pending and already-approved records. Each
 * loader sends its filters through YGZBusiness.showShenpiByTypeAndStatus and, on success, refills
 * the shared mlist in the order leaves, overtimes, abnormals. It then hands the list to the
 * adapter and may write the count into a tab label. onCreate runs a filtered search when both
 * "name" and "type" extras are non-empty and otherwise loads the pending list, and onNewIntent
 * reruns the search with the new extras. Tapping a row opens ApprovalDetailActivity with the
 * record kind and id, while the search box opens SearchShenPiActivity with the status of the
 * current tab.
 */
package com.evtenix.ousi.module.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.SearchShenPiActivity;
import com.evtenix.ousi.adapter.ApprovalAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.AppclitionData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApprovalRecordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private LinearLayout llClose;
    private RadioButton rbNotApproval;
    private RadioButton rbAlreadyApproval;
    private TextView tvLineNot;
    private TextView tvLineAlready;
    private RecyclerView rv_approval_content;
    private ApprovalAdapter mAdapter;
    private TextView mTvSearch;

    private TextView tv_search;
    /**
     * Besides being the hint text, this value marks the pending tab: onClick compares tv_search's
     * text to it to decide which status to search.
     */
    private String searchText = "搜索 姓名 部门";
    /**
     * Filled from the launching intent's extras in onCreate, so either field may be null when the
     * extra is absent.
     */
    private String name = "";
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens instead of letting
        // the keyboard cover the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_approval_record);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        // initViews must run before setListener and any loader, because they dereference the radio
        // buttons, tv_search and mAdapter assigned there.
        initViews();
        setListener();
        setListener();
        // Only when both extras are non-null and non-empty is the filtered search used; it passes
        // a null status, so no tab label count is updated on that path.
        if(name!=null&&type!=null&&!"".equals(name)&&!"".equals(type)){
            searchByStatusAndTitleAndType(null,name,type);
        }else {
            initDaiShenPiData();
        }
        tv_search.setText(searchText);
    }


    /**
     * Sends an empty parameter list and writes the result count into the pending tab; for example
     * 2 leaves, 1 overtime and null abnormals give mlist [leave, leave, overtime] and the label
     * "待审批(3)".
     */
    private void initDaiShenPiData(){
            showLoading("加载中");
            List<NameValuePair> params = new ArrayList<>();
            YGZBusiness.showShenpiByTypeAndStatus(ApprovalRecordActivity.this, params, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonResult result) {
                    dismissLoading();
                    // A result code other than 1 or an empty data string falls to the toast
                    // branch, which leaves mlist and the adapter holding the previous rows.
                    if (result.getResult() == 1 && !TextUtils.isEmpty(result.getData().toString())) {
                        // Cleared only after a successful response, so rows from the last load are
                        // replaced rather than appended to.
                        mlist.clear();
                        AppclitionData data = JSON.parseObject(result.getData().toString(), AppclitionData.class);
                        ArrayList<AppLeave> appLeaves = data.getAppLeaves();
                        ArrayList<AppOverTime> appOvertimes = data.getAppOvertimes();
                        ArrayList<AppAbnormals> appAbnormals = data.getAppAbnormals();
                        // Each of the three lists may be absent from the response, so each is
                        // null-checked and skipped independently.
                        if (appLeaves != null) {
                            for (int i = 0; i < appLeaves.size(); i++) {
                                mlist.add(appLeaves.get(i));
                            }
                        }
                        if (appOvertimes != null) {
                            for (int i = 0; i < appOvertimes.size(); i++) {
                                mlist.add(appOvertimes.get(i));
                            }
                        }

                        if (appAbnormals != null) {
                            for (int i = 0; i < appAbnormals.size(); i++) {
                                mlist.add(appAbnormals.get(i));
                            }
                        }

                        rbNotApproval.setText("待审批("+mlist.size()+")");

                        mAdapter.initdata(mlist);
                    } else {
                        // The empty-string concatenation turns a null message into the text "null"
                        // rather than passing null to the toast.
                        ToastUtil.showToast("" + result.getMessage());
                    }
                }
            });

    }

    /**
     * Same flow as initDaiShenPiData except for the "已审批" status parameter and writing the count
     * into the already-approved tab label.
     */
    private void initYiShenPiData(){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("status", "已审批"));
        showLoading("加载中");
        YGZBusiness.showShenpiByTypeAndStatus(ApprovalRecordActivity.this, params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                dismissLoading();
                if (result.getResult() == 1 && !TextUtils.isEmpty(result.getData().toString())) {
                    mlist.clear();
                    AppclitionData data = JSON.parseObject(result.getData().toString(), AppclitionData.class);
                    ArrayList<AppLeave> appLeaves = data.getAppLeaves();
                    ArrayList<AppOverTime> appOvertimes = data.getAppOvertimes();
                    ArrayList<AppAbnormals> appAbnormals = data.getAppAbnormals();
                    if (appLeaves != null) {
                        for (int i = 0; i < appLeaves.size(); i++) {
                            mlist.add(appLeaves.get(i));
                        }
                    }
                    if (appOvertimes != null) {
                        for (int i = 0; i < appOvertimes.size(); i++) {
                            mlist.add(appOvertimes.get(i));
                        }
                    }
                    if (appAbnormals != null) {
                        for (int i = 0; i < appAbnormals.size(); i++) {
                            mlist.add(appAbnormals.get(i));
                        }
                    }

                    rbAlreadyApproval.setText("已审批("+mlist.size()+")");
                    mAdapter.initdata(mlist);
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Adds a parameter only for each non-null argument; for example status null, userName "X",
     * type "Y" sends just title=X and type=Y. The user name travels under the "title" key.
     */
    private void searchByStatusAndTitleAndType(String status,String userName,String type){
        List<NameValuePair> params = new ArrayList<>();
        if(status!=null){
            params.add(new BasicNameValuePair("status", status));
        }
        if(userName!=null){
            params.add(new BasicNameValuePair("title", userName));
        }
        if(type!=null){
            params.add(new BasicNameValuePair("type", type));
        }
        showLoading("加载中");
        YGZBusiness.showShenpiByTypeAndStatus(ApprovalRecordActivity.this, params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                dismissLoading();
                if (result.getResult() == 1 && !TextUtils.isEmpty(result.getData().toString())) {
                    mlist.clear();
                    AppclitionData data = JSON.parseObject(result.getData().toString(), AppclitionData.class);
                    ArrayList<AppLeave> appLeaves = data.getAppLeaves();
                    ArrayList<AppOverTime> appOvertimes = data.getAppOvertimes();
                    ArrayList<AppAbnormals> appAbnormals = data.getAppAbnormals();
                    if (appLeaves != null) {
                        for (int i = 0; i < appLeaves.size(); i++) {
                            mlist.add(appLeaves.get(i));
                        }
                    }
                    if (appOvertimes != null) {
                        for (int i = 0; i < appOvertimes.size(); i++) {
                            mlist.add(appOvertimes.get(i));
                        }
                    }
                    if (appAbnormals != null) {
                        for (int i = 0; i < appAbnormals.size(); i++) {
                            mlist.add(appAbnormals.get(i));
                        }
                    }
                    // A null status updates neither label; "审批中" counts into the pending tab and
                    // any other non-null status counts into the already-approved tab.
                    if(status!=null){
                        if(status.equals("审批中")){
                            rbNotApproval.setText("待审批("+mlist.size()+")");
                        }else{
                            rbAlreadyApproval.setText("已审批("+mlist.size()+")");
                        }
                    }
                    mAdapter.initdata(mlist);
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getName, getType and getStatus read the extras of this
        // newest request.
        setIntent(intent);
        getIntent().putExtras(intent);
        String status = intent.getStringExtra("status");
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        // An empty name becomes null so no title filter is sent; type gets no such handling, so an
        // empty type is still sent as a parameter.
        if("".equals(name)){
            name = null;
        }
        searchByStatusAndTitleAndType(status,name,type);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Wires the two tabs to behave as one exclusive pair and routes row taps to the detail screen.
     */
    private void setListener(){
        rbNotApproval.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    tvLineNot.setVisibility(View.VISIBLE);
                    tvLineAlready.setVisibility(View.GONE);
                    // Unchecking the other button fires its listener with isChecked false, which
                    // does nothing, so each switch triggers exactly one load.
                    rbAlreadyApproval.setChecked(false);
                    // The search text is reset here because onClick reads it back to tell which
                    // tab is active.
                    tv_search.setText(searchText);
                    initDaiShenPiData();
                }
            }
        });

        rbAlreadyApproval.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tvLineAlready.setVisibility(View.VISIBLE);
                    tvLineNot.setVisibility(View.GONE);
                    rbNotApproval.setChecked(false);
                    tv_search.setText("搜索 姓名");
                    initYiShenPiData();
                }
            }
        });

        // mlist holds untyped objects, so the record kind is found by runtime class and sent as
        // the "type" extra alongside that record's id.
        mAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ApprovalRecordActivity.this, ApprovalDetailActivity.class);
              // position indexes mlist directly, which assumes the adapter shows the same list
              // last passed to initdata. An object of any other class falls through every branch
              // and starts nothing.
              if(mlist.get(position) instanceof AppOverTime){
                    AppOverTime app= (AppOverTime) mlist.get(position);
                    intent.putExtra("type","overtime_id");
                    intent.putExtra("id",app.getOvertime_id());
                  startActivity(intent);
                  Log.i("main","id="+app.getOvertime_id());
                }else if(mlist.get(position) instanceof AppLeave){
                  AppLeave app= (AppLeave) mlist.get(position);
                  intent.putExtra("type","leave_id");
                  intent.putExtra("id",app.getLeave_id());
                  startActivity(intent);
                  Log.i("main","id="+app.getLeave_id());
                }else if(mlist.get(position) instanceof AppAbnormals){
                  AppAbnormals app = (AppAbnormals) mlist.get(position);
                  intent.putExtra("type","abnormal_id");
                  intent.putExtra("id",app.getAbnormal_id());
                  startActivity(intent);
                  Log.i("main","id="+app.getAbnormal_id());
                }
            }
        });
    }

    /**
     * These getters read extras of whatever intent is current, so after onNewIntent they reflect
     * the latest request rather than the launch.
     */
    public String getName() {
        return getIntent().getStringExtra("name");
    }

    public String getType() {
        return getIntent().getStringExtra("type");
    }

    public String getStatus() {
        return getIntent().getStringExtra("sStatus");
    }



    /**
     * Shared by all three loaders and the item-click handler; it holds AppLeave, AppOverTime and
     * AppAbnormals objects mixed together.
     */
    ArrayList<Object> mlist = new ArrayList<>();
    private void initViews() {

         llBack =(LinearLayout) findViewById(R.id.ll_back);
         llClose =(LinearLayout) findViewById(R.id.ll_col);
         rbNotApproval = (RadioButton) findViewById(R.id.rb_not_approval);
         rbAlreadyApproval =(RadioButton) findViewById(R.id.rb_already_approval);
         tvLineNot = (TextView) findViewById(R.id.line_not);
         tvLineAlready = (TextView) findViewById(R.id.line_already);
         rv_approval_content = (RecyclerView) findViewById(R.id.rv_approval_content);

        tv_search =(TextView) findViewById(R.id.tv_search);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter starts with an empty list and is filled only when a loader calls initdata.
        mAdapter = new ApprovalAdapter(this,new ArrayList<Object>());
        rv_approval_content.setLayoutManager(layoutManager);
        rv_approval_content.setAdapter(mAdapter);
        new YGZBusiness(this);
        llBack.setOnClickListener(this);
        llClose.setOnClickListener(this);
        // This looks up the same view id as tv_search, so both fields refer to one view whose
        // clicks reach onClick.
        mTvSearch=(TextView)findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break ;
            case R.id.tv_search:
                // While the pending tab is active, the text still equals searchText, so the search
                // opens with "审批中" and request code 222; after switching to the other tab, the
                // text reads "搜索 姓名", so it opens with "已审批" and request code 111.
                if(searchText.equals(tv_search.getText().toString())){
                    Intent intent = new Intent(this,SearchShenPiActivity.class);
                    intent.putExtra("status","审批中");
                    startActivityForResult(intent,222);
                }else{
                    Intent intent = new Intent(this,SearchShenPiActivity.class);
                    intent.putExtra("status","已审批");
                    startActivityForResult(intent,111);
                }

                break ;
            case R.id.ll_col:
                finish();

                break ;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty bodies; the shown requests report through OnRequestComplete callbacks instead of these
     * hooks.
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
