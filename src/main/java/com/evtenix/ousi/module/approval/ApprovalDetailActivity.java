/*
 * Shows the details of one approval request (overtime, leave or attendance anomaly) and lets the
 * approver hand it on to be agreed or refused. onCreate reads the "type" and "id" extras, initView
 * binds the views and creates the business object, and initData sends one request with task id
 * 10202. The BaseActivity callback reqeustSuccess then parses the reply into ApprovalDetailBean
 * and a type-specific bean and fills the matching section. The agree and refuse buttons open
 * ShenPiActivity for a result, and whatever comes back closes this screen with result 444.
 */
package com.evtenix.ousi.module.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ShenPiActivity;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.ApprovalDetailBean;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener for the back, close, agree and refuse views, which are all wired
 * in initView.
 */
public class ApprovalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used by initData, so it stays null until initView has run.
     */
    private YGZBusiness mYGZBusiness;
    private LinearLayout llBack;
    private LinearLayout llClose;
    private TextView tvAgree;
    private TextView tvRefuse;
    /**
     * Button row that is made visible only when the reply carries a button object and the status
     * is "审批中" (in approval).
     */
    private LinearLayout mLlBtn;
    /**
     * The same value serves three roles: the request parameter name, the branch selector in
     * reqeustSuccess, and the "key" extra passed to ShenPiActivity.
     */
    private String type = "";//    请假:leave_id   加班:overtime_id  异常:abnormal_id
    /**
     * Sent as the value paired with type and forwarded unchanged to ShenPiActivity.
     */
    private String id = "";//审批id
    private TextView mTvTile;
    private TextView mTvNumber;
    private TextView mTvQinjiaType;
    private TextView mTvDaiLiName;
    private TextView mTvQinjiaStartTime;
    private TextView mTvQinjiaEndTime;
    private TextView mTvQinjiaReason;
    private LinearLayout mLlQinjia;
    private TextView mTvJiabanType;
    private TextView mTvJiabanStartTime;
    private TextView mTvJiabanEndTime;
    private TextView mTvJiabanReason;
    private LinearLayout mLlJiaban;
    private TextView mTvYichangType;
    private TextView mTvYichangStartTime;
    private TextView mTvYichangEndTime;
    private TextView mTvYichangReason;
    private TextView mTvYichangDate;
    private LinearLayout mLlYichang;
    private TextView mTvProposerName;
    private TextView mTvApplicationTime;
    private TextView mTvApproverName;
    private TextView mTvApprovalTime;
    /**
     * Its background is switched to the approved or rejected drawable according to the status
     * text.
     */
    private ImageView mIvShenpi;
    private TextView mTvIsShenpi;
    /**
     * These three section labels are relabelled "驳回理由:" (rejection reason) when a request was
     * rejected.
     */
    private TextView mTvQingjia;
    private TextView mTvJiaban;
    private TextView mTvYichang;
    private TextView mTvDaytime;
    private TextView mTvHourtime;
    private TextView mTvJiabanDayTime;
    private TextView mTvJiabanHourTime;
    /**
     * The minutes label and its value are shown or hidden together, depending on whether the
     * anomaly has minutes.
     */
    private TextView mTvMinutesText;
    private TextView mTvYichangMinutues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content view.
        setContentView(R.layout.activity_approval_detail);

        Intent intent = getIntent();
        // A missing extra yields null and replaces the "" default, and then none of the branches
        // in reqeustSuccess fills a section.
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        Log.i("main", "type+id" + type + "," + id);
        // initView must come before initData, because initData calls mYGZBusiness, which initView
        // creates.
        initView();
        initData();
    }

    private void initData() {
        // With no network only a toast is shown and no request is made; reloadData is empty, so
        // nothing re-requests later.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<>();
            // There is a single parameter whose name is the type string, e.g. type "leave_id" and
            // id "12" give leave_id=12.
            params.add(new BasicNameValuePair(type, id));
            // 10202 is the task id handed back to reqeustSuccess and reqeustFailure, and it must
            // match the case there.
            mYGZBusiness.showShenpiDetail(10202, params, baseHandler);

        }

    }

    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the device's default time zone,
     * building a new formatter on each call. The detail branches use it as a provisional approval
     * time.
     */
    public String getCurrentTime() {
        //定义返回值
        String returnValue = null;
        //定义日期格式化样式
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(date);
        returnValue = nowTime;
        return returnValue;
    }

    private void initView() {
        // The business object receives this activity as its context.
        mYGZBusiness = new YGZBusiness(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llClose = (LinearLayout) findViewById(R.id.ll_col);
        tvAgree = (TextView) findViewById(R.id.bt_agreed);
        tvRefuse = (TextView) findViewById(R.id.bt_refuse);
        mLlBtn = (LinearLayout) findViewById(R.id.ll_btn);

        // All four clicks are routed to onClick, which tells them apart by view id.
        llBack.setOnClickListener(this);
        llClose.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);

        mTvTile = (TextView) findViewById(R.id.tv_tile);
        mIvShenpi = (ImageView) findViewById(R.id.iv_shenpi);
        mTvNumber = (TextView) findViewById(R.id.tv_number);

        // 请假:
        mTvQinjiaType = (TextView) findViewById(R.id.tv_qinjia_type);
        mTvDaiLiName = (TextView) findViewById(R.id.tv_daili_name);
        mTvQinjiaStartTime = (TextView) findViewById(R.id.tv_qinjia_start_time);
        mTvQinjiaEndTime = (TextView) findViewById(R.id.tv_qinjia_end_time);
        mTvQinjiaReason = (TextView) findViewById(R.id.tv_qinjia_reason);
        // Each section container is looked up here, and reqeustSuccess later decides which one is
        // visible.
        mLlQinjia = (LinearLayout) findViewById(R.id.ll_Qinjia);
        //加班:
        mTvJiabanType = (TextView) findViewById(R.id.tv_jiaban_type);
        mTvJiabanStartTime = (TextView) findViewById(R.id.tv_jiaban_start_time);
        mTvJiabanEndTime = (TextView) findViewById(R.id.tv_jiaban_end_time);
        mTvJiabanReason = (TextView) findViewById(R.id.tv_jiaban_reason);
        mLlJiaban = (LinearLayout) findViewById(R.id.ll_Jiaban);
        //        考勤异常
        mTvYichangType = (TextView) findViewById(R.id.tv_yichang_type);
        mTvYichangStartTime = (TextView) findViewById(R.id.tv_yichang_start_time);
        mTvYichangEndTime = (TextView) findViewById(R.id.tv_yichang_end_time);
        mTvYichangReason = (TextView) findViewById(R.id.tv_yichang_reason);
        mTvYichangDate = (TextView) findViewById(R.id.tv_yichang_date);
        mLlYichang = (LinearLayout) findViewById(R.id.ll_Yichang);
        //公共部分
        mTvProposerName = (TextView) findViewById(R.id.tv_proposer_name);
        mTvApplicationTime = (TextView) findViewById(R.id.tv_application_time);
        mTvApproverName = (TextView) findViewById(R.id.tv_approver_name);
        mTvApprovalTime = (TextView) findViewById(R.id.tv_approval_time);
        mTvIsShenpi = (TextView) findViewById(R.id.tv_isShenpi);
        mTvQingjia = (TextView) findViewById(R.id.tv_qingjia);
        mTvJiaban = (TextView) findViewById(R.id.tv_jiaban);
        mTvYichang = (TextView) findViewById(R.id.tv_yichang);
        mTvDaytime = (TextView) findViewById(R.id.tv_daytime);
        mTvHourtime = (TextView) findViewById(R.id.tv_hourtime);
        mTvJiabanDayTime = (TextView) findViewById(R.id.tv_jiaban_day_time);
        mTvJiabanHourTime = (TextView) findViewById(R.id.tv_jiaban_hour_time);
        mTvMinutesText = (TextView) findViewById(R.id.tv_minutes_text);
        mTvYichangMinutues = (TextView) findViewById(R.id.tv_yichang_minutues);


    }

    /**
     * Only task 10202 is handled; replies to any other task id are ignored.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10202:
                // Parsing happens only when the string form of the data is non-empty; otherwise
                // the screen keeps its layout defaults.
                if (!TextUtils.isEmpty(result.getData().toString())) {


                    String json  = result.getData().toString();
                    // The reply is parsed with fastjson. Its application part is turned back into
                    // a string and parsed again into the bean for the current type.
                    ApprovalDetailBean bean = JSON.parseObject(json,ApprovalDetailBean.class);

                       Log.i("main","result="+result.toString());
                    // The leave section is hidden first and shown again only in the leave branch.
                    // The overtime and anomaly sections are only ever made visible here, never
                    // hidden.
                    mLlQinjia.setVisibility(View.GONE);
                    if ("overtime_id".equals(type)) {
                        mLlJiaban.setVisibility(View.VISIBLE);
                        AppOverTime app = JSON.parseObject(bean.getApplication().toString(), AppOverTime.class);
                        // The title joins the applicant name, "的" and the request type, e.g. name
                        // "A" and type "X" give "A的X".
                        mTvTile.setText(app.getUser_truename()+"的"+app.getType());
                        mTvNumber.setText(app.getOvertime_number());
                        mTvProposerName.setText(app.getUser_truename());
                        mTvApproverName.setText(app.getManager_truename());
                        mTvApplicationTime.setText(app.getCreatetime());
                        mTvJiabanType.setText(app.getType());
                        mTvJiabanStartTime.setText(app.getStartdate());
                        mTvJiabanEndTime.setText(app.getEnddate());
                        mTvJiabanReason.setText(app.getRemark());
                        mTvIsShenpi.setText(app.getStatus());
                        // The current time is shown until a final status replaces it with the deal
                        // date, so a pending request displays the moment it was viewed.
                        mTvApprovalTime.setText(getCurrentTime());
                        // A null count is shown as zero, e.g. timeday "1.5" gives "1.5天" and null
                        // gives "0天"; hours likewise get "小时".
                        mTvJiabanDayTime.setText((app.getTimeday() != null ? app.getTimeday() : "0") + "天");
                        mTvJiabanHourTime.setText((app.getTimetotalhour() != null ? app.getTimetotalhour() : "0") + "小时");
                        // The status is matched by exact text: "审批通过" (approved) sets the approved
                        // drawable and the deal date.
                        if ("审批通过".equals(app.getStatus())) {
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.bg_shenpitongguo));
                            mTvApprovalTime.setText(app.getDealdate());
                        }else if ("审批驳回".equals(app.getStatus())){
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.shenpibohui));
                            mTvApprovalTime.setText(app.getDealdate());
                          mTvJiaban.setText("驳回理由:");
                            mTvJiabanReason.setText(app.getDeal_remark());
                        }

                        // Both conditions must hold for the agree/refuse buttons to appear; for
                        // other statuses the row keeps its layout visibility.
                        if (bean.getButton()!=null&&"审批中".equals(app.getStatus())){
                            mLlBtn.setVisibility(View.VISIBLE);
                        }

                    }else if ("leave_id".equals(type)) {
                        mLlQinjia.setVisibility(View.VISIBLE);
                        AppLeave app = JSON.parseObject(bean.getApplication().toString(), AppLeave.class);
                        mTvTile.setText(app.getUser_truename()+"的"+app.getType());
                        mTvNumber.setText(app.getLeave_number());
                        mTvProposerName.setText(app.getUser_truename());
                        mTvApproverName.setText(app.getManager_truename());
                        mTvApplicationTime.setText(app.getCreatetime());
                        mTvApprovalTime.setText(getCurrentTime());
                        mTvQinjiaType.setText(app.getType());
                        mTvQinjiaStartTime.setText(app.getStartdate());
                        mTvQinjiaEndTime.setText(app.getEnddate());
                        mTvQinjiaReason.setText(app.getRemark());
                        mTvDaiLiName.setText(app.getAgent_name());
                        mTvIsShenpi.setText(app.getStatus());
                        mTvDaytime.setText((app.getTimeday() != null ? app.getTimeday() : "0")+"天");
                        mTvHourtime.setText((app.getTimehour() != null ? app.getTimehour() : "0")+"小时");

                        if ("审批通过".equals(app.getStatus())){
                            mTvApprovalTime.setText(app.getDealdate());
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.bg_shenpitongguo));

                        }else if ("审批驳回".equals(app.getStatus())){
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.shenpibohui));
                            mTvQingjia.setText("驳回理由:");
                            mTvQinjiaReason.setText(app.getDeal_remark());
                            mTvApprovalTime.setText(app.getDealdate());

                        }

                        if (bean.getButton()!=null&&"审批中".equals(app.getStatus())){
                            mLlBtn.setVisibility(View.VISIBLE);
                        }

                    }else if ("abnormal_id".equals(type)) {
                        mLlYichang.setVisibility(View.VISIBLE);
                        AppAbnormals app = JSON.parseObject(bean.getApplication().toString(), AppAbnormals.class);
                        mTvTile.setText(app.getUser_truename()+"的"+app.getType());
                        mTvNumber.setText(app.getAbnormal_number());
                        mTvProposerName.setText(app.getUser_truename());
                        mTvApproverName.setText(app.getManager_truename());
                        mTvApplicationTime.setText(app.getCreatetime());
                        mTvApprovalTime.setText(getCurrentTime());
                        mTvYichangType.setText(app.getType());
                        mTvYichangStartTime.setText(app.getStartdate());
                        mTvYichangEndTime.setText(app.getEnddate());
                        mTvYichangReason.setText(app.getRemark());
                        mTvYichangDate.setText(app.getYichanglog_date());
                        mTvIsShenpi.setText(app.getStatus());

                        // When minutes are null, both the label and the value are hidden;
                        // otherwise the value gets "分钟", e.g. 15 gives "15分钟".
                        if (app.getMinutes()==null){
                            mTvMinutesText.setVisibility(View.GONE);
                            mTvYichangMinutues.setVisibility(View.GONE);
                        }else {
                            mTvMinutesText.setVisibility(View.VISIBLE);
                            mTvYichangMinutues.setVisibility(View.VISIBLE);
                            mTvYichangMinutues.setText(app.getMinutes()+"分钟");
                        }


                        // The same status handling as the other branches, here applied to the
                        // anomaly reason field.
                        if ("审批通过".equals(app.getStatus())){
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.bg_shenpitongguo));
                            mTvApprovalTime.setText(app.getDealdate());

                        }else if ("审批驳回".equals(app.getStatus())){
                            mIvShenpi.setBackground(getResources().getDrawable(R.drawable.shenpibohui));
                            mTvYichang.setText("驳回理由:");
                            mTvApprovalTime.setText(app.getDealdate());
                            mTvYichangReason.setText(app.getDeal_remark());

                        }

                        // The buttons appear only under the same button-and-in-approval rule as
                        // the other two types.
                        if (bean.getButton()!=null&&"审批中".equals(app.getStatus())){
                            mLlBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }


                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

        // For any task id, the toast shows the server message followed by the numeric result code.
        ToastUtil.showToast(this, result.getMessage() + " resultCode:"+result.getResult());
    }

    @Override
    protected void reloadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and close behave the same way: they return RESULT_OK to the caller and close.
            case R.id.ll_back:
            case R.id.ll_col:
                setResult(RESULT_OK);
                finish();
                break;
            // This activity's type travels as "key" and id as "id", while the "type" extra carries
            // the decision text "同意" (agree) or, below, "拒绝" (refuse). Both buttons use request
            // code 444.
            case R.id.bt_agreed:
                Intent intent = new Intent(this,ShenPiActivity.class);
                intent.putExtra("key",type);
                intent.putExtra("id",id);
                intent.putExtra("type","同意");
                startActivityForResult(intent,444);
                break;
            case R.id.bt_refuse:

                Intent intent1 = new Intent(this,ShenPiActivity.class);
                intent1.putExtra("key",type);
                intent1.putExtra("id",id);
                intent1.putExtra("type","拒绝");
                startActivityForResult(intent1,444);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Whatever ShenPiActivity returned, this screen passes result 444 to its own caller and
       // closes.
       setResult(444);
        finish();

    }


}
