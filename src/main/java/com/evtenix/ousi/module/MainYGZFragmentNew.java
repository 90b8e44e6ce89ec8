/*
 * Drives a home dashboard fragment with three server-fed parts: an attendance summary with an
 * optional team-statistics panel, a goal card, and a pager of the user's own requests and the
 * requests awaiting the user's approval. Each part is loaded by a request tagged with a task id
 * (10150, 10157, 10200), and every response comes back through reqeustSuccess, which switches on
 * that id. The 10150 handler decides whether a goal exists and, if so, chains the 10157 request,
 * passing its answer along in haveSetGoal. The 10200 handler rebuilds the pager and flattens its
 * six lists into one list that the click listeners index. Their cancel (10201) and approve (10203)
 * results reload the pager. Pull-to-refresh and a child activity's result 444 both repeat the
 * 10150 and 10200 loads.
 */
package com.evtenix.ousi.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.HallShangChengActivity;
import com.evtenix.ousi.activity.MyAskActivity;
import com.evtenix.ousi.activity.YGZFangkeActivity;
import com.evtenix.ousi.activity.ZSBCZListActivity;
import com.evtenix.ousi.activity.ZSBKGListActivity;
import com.evtenix.ousi.activity.ZSBKTListActivity;
import com.evtenix.ousi.activity.ZSBXMJKListActivity;
import com.evtenix.ousi.adapter.MyViewPagerAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.GoalBean;
import com.evtenix.ousi.bean.KqUserKQTJInfo;
import com.evtenix.ousi.bean.ShenpiShenQingBean;
import com.evtenix.ousi.bean.ShowKaoQinInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.module.approval.ApprovalDetailActivity;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;
import com.evtenix.ousi.module.kaoqin.AttendanceStatisticsActivity;
import com.evtenix.ousi.module.kaoqin.YGZKaoqinActivity;
import com.evtenix.ousi.module.rank.RankActivity;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.GoalComBinationView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainYGZFragmentNew extends BaseFragment implements View.OnClickListener {

    /**
     * Action kinds chosen in the call-button listener: TYPE_TIXING is one of the user's own
     * pending requests (send a reminder), TYPE_SHENPI is a pending request awaiting this user
     * (approve it), and TYPE_IKONW is any request not in the pending status, which triggers the
     * 10201 request.
     */
    private static final int TYPE_IKONW = 3;
    private static final int TYPE_TIXING = 1;
    private static final int TYPE_SHENPI = 2;
    private ViewPager mViewPager;
    private MyViewPagerAdapter mAdapter;
    /**
     * Flattened pager items in a fixed order: own leaves, own overtimes, own abnormals, then the
     * manager leaves, overtimes and abnormals. The listeners turn an adapter position into an item
     * by indexing this list, so that order is what ties a page to its data.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private String[] arr;
    /**
     * Set by the 10150 handler before it requests 10157, then read by the 10157 handler when it
     * builds the goal card.
     */
    private boolean haveSetGoal = false;
    /**
     * These six lists are filled by parseJson. Their sizes mark the position ranges that the
     * call-button listener uses to decide which group a page belongs to.
     */
    private ArrayList<AppLeave> appLeaves;
    private ArrayList<AppOverTime> appOvertimes;
    private ArrayList<AppAbnormals> appAbnormals;
    private ArrayList<AppLeave> appLeavesManager;
    private ArrayList<AppOverTime> appOvertimesManager;
    private ArrayList<AppAbnormals> appAbnormalsManager;
    /**
     * Taken from the 10150 response. It is sent as the "TeamData" extra when the team attendance
     * panel is tapped, so its type must be Serializable or Parcelable for that putExtra overload.
     */
    private KqUserKQTJInfo kqUserKQTJInfo;
    private LinearLayout ll_set_goal_module;
    private LinearLayout ll_hall_kaiguang;
    private LinearLayout ll_hall_kongtiao;
    private LinearLayout ll_hall_chazuo;
    private LinearLayout ll_hall_jiankong;
    private LinearLayout ll_hall_shangcheng;
    private YGZBusiness mYGZBusiness;
    private ScrollView sv_main_root_scroll_view;
    private TextView tv_zaodaoday;
    private TextView tv_zaodaohours_on_week;
    private TextView tv_rank;
    private TextView tv_sum_like;
    private TextView tv_kaoqin_apartment;
    private TextView tv_late_times;
    private TextView tv_zaotui_times;
    private TextView tv_kuanggong_times;
    private TextView tv_ligang_times;
    private TextView tv_qingjia_times;
    private TextView tv_jiabang_times;
    private MaterialRefreshLayout mrlLayout;
    private Button btn_checking;
    private Button btn_visitor;
    private FrameLayout fl_rank;
    private LinearLayout llKaoQin;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that returns result code 444 makes the fragment reload both the
        // attendance console and the approval pager. The request code is not checked.
        if (resultCode == 444) {
            showKaoQinConsole();
            initViewPagerDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_yuegongzuo_new, null);
        setAutoCancelDialog(false);
        mYGZBusiness = new YGZBusiness(mActivity);
        mrlLayout = (MaterialRefreshLayout) root.findViewById(R.id.mrlLayout);
        // Only pull-to-refresh is used here; loading more at the bottom is turned off.
        mrlLayout.setLoadMore(false);
        btn_checking = (Button) root.findViewById(R.id.btn_checking);
        btn_visitor = (Button) root.findViewById(R.id.btn_visitor);
        ll_set_goal_module = (LinearLayout) root.findViewById(R.id.ll_set_goal_module);
        sv_main_root_scroll_view = (ScrollView) root.findViewById(R.id.sv_main_root_scroll_view);
        tv_zaodaoday = (TextView) root.findViewById(R.id.tv_zaodaoday);
        tv_zaodaohours_on_week = (TextView) root.findViewById(R.id.tv_zaodaohours_on_week);
        tv_rank = (TextView) root.findViewById(R.id.tv_rank);
        tv_sum_like = (TextView) root.findViewById(R.id.tv_sum_like);
        tv_kaoqin_apartment = (TextView) root.findViewById(R.id.tv_kaoqin_apartment);
        tv_late_times = (TextView) root.findViewById(R.id.tv_late_times);
        tv_zaotui_times = (TextView) root.findViewById(R.id.tv_zaotui_times);
        tv_kuanggong_times = (TextView) root.findViewById(R.id.tv_kuanggong_times);
        tv_ligang_times = (TextView) root.findViewById(R.id.tv_ligang_times);
        tv_qingjia_times = (TextView) root.findViewById(R.id.tv_qingjia_times);
        tv_jiabang_times = (TextView) root.findViewById(R.id.tv_jiabang_times);
        fl_rank = (FrameLayout) root.findViewById(R.id.fl_rank);
        llKaoQin = (LinearLayout) root.findViewById(R.id.ll_kaoqin_module);

        ll_hall_kaiguang = (LinearLayout) root.findViewById(R.id.ll_hall_kaiguang);
        ll_hall_kongtiao = (LinearLayout) root.findViewById(R.id.ll_hall_kongtiao);
        ll_hall_chazuo = (LinearLayout) root.findViewById(R.id.ll_hall_chazuo);
        ll_hall_jiankong = (LinearLayout) root.findViewById(R.id.ll_hall_jiankong);
        ll_hall_shangcheng = (LinearLayout) root.findViewById(R.id.ll_hall_shangcheng);
        btn_checking.setOnClickListener(this);
        btn_visitor.setOnClickListener(this);
        fl_rank.setOnClickListener(this);
        llKaoQin.setOnClickListener(this);

        ll_hall_kaiguang.setOnClickListener(this);
        ll_hall_kongtiao.setOnClickListener(this);
        ll_hall_chazuo.setOnClickListener(this);
        ll_hall_jiankong.setOnClickListener(this);
        ll_hall_shangcheng.setOnClickListener(this);

        mViewPager = (ViewPager) root.findViewById(R.id.vp_shenpi);
        // ViewPager raises any limit below 1 to 1, so adjacent pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The goal view is kept until the 10150 response clears it and adds exactly one
                // view back, either directly or through the 10157 response.
                showKaoQinConsole();
                initViewPagerDate();
            }
        });
        // Only the pager is loaded here. The attendance console is first requested in onResume,
        // which runs after onCreateView.
        initViewPagerDate();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The goal container is emptied on every resume, so a stale card is not shown. A new one
        // is added only when the 10150 response (or a 10157 response after it) arrives.
        if (ll_set_goal_module.getParent() != null) {
            ll_set_goal_module.removeAllViews();
        }
        Log.e("debug_tag", "onresume");
        showKaoQinConsole();


    }

    /**
     * Only delegates to the 10200 request, which shows the loading dialog.
     */
    private void initViewPagerDate() {
        getYGZShenpiModul();
    }

    @Override
    public void onClick(View v) {
        // Each tappable view opens its own screen. Only the team attendance panel and the switch
        // and monitor tiles pass extras.
        switch (v.getId()) {
            case R.id.btn_checking:
                startActivity(new Intent(mActivity, YGZKaoqinActivity.class));
                break;
            case R.id.btn_visitor:
                Intent intent1 = new Intent(mActivity, YGZFangkeActivity.class);
                startActivity(intent1);
                break;
            case R.id.fl_rank:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.ll_kaoqin_module:
                Intent intent = new Intent(getActivity(), AttendanceStatisticsActivity.class);
                intent.putExtra("考勤", "team");
                // Can be null if the latest 10150 response had no statistics. In that case the
                // panel is hidden and cannot be tapped.
                intent.putExtra("TeamData", kqUserKQTJInfo);
                startActivity(intent);
                break;

            case R.id.ll_hall_kaiguang:
                // The array is rebuilt on each tap and passed as "arg4", together with "arg1" set
                // to true.
                arr = new String[]{"1", "1"};
                startActivity(new Intent(mActivity, ZSBKGListActivity.class).putExtra("arg1", true).putExtra("arg4", arr));
                break;

            case R.id.ll_hall_chazuo:
                startActivity(new Intent(mActivity, ZSBCZListActivity.class));//插座
                break;

            case R.id.ll_hall_kongtiao:
                startActivity(new Intent(mActivity, ZSBKTListActivity.class));

                break;

            case R.id.ll_hall_jiankong:
                startActivity(new Intent(mActivity, ZSBXMJKListActivity.class).putExtra("arg1", true));//视频监控
                break;
            case R.id.ll_hall_shangcheng:
                startActivity(new Intent(mActivity, HallShangChengActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Task ids match their senders: 10150 is showKaoQinConsole, 10157 is
        // showUserGoalLogByDate, 10200 is getYGZShenpiModul, 10201 and 10203 come from the
        // call-button listener. Any other id is ignored.
        switch (taskId) {
            case 10150:
                // Empty data drops to the else branch, which resets the manager flag to 0 and
                // shows the card for no goal.
                if (!TextUtils.isEmpty(result.getData())) {
                    ShowKaoQinInfo showKaoQinInfo = JSONObject.parseObject(result.getData(), ShowKaoQinInfo.class);
                    // Appending "" turns the like count into text whatever its type.
                    tv_sum_like.setText(showKaoQinInfo.getSum_like() + "");

                    // Null or empty values get fallbacks: "0" consecutive days, and "暂无统计" for the
                    // rank and the weekly average.
                    if (showKaoQinInfo.getCon_days() == null || showKaoQinInfo.getCon_days().length() == 0) {
                        tv_zaodaoday.setText("0");
                    } else {
                        tv_zaodaoday.setText(showKaoQinInfo.getCon_days());
                    }
                    if (showKaoQinInfo.getRank() == null || showKaoQinInfo.getRank().length() == 0) {
                        tv_rank.setText("暂无统计");
                    } else {
                        tv_rank.setText(showKaoQinInfo.getRank());
                    }
                    if (showKaoQinInfo.getAvg_zaodaotime() == null || showKaoQinInfo.getAvg_zaodaotime().length() == 0) {
                        tv_zaodaohours_on_week.setText("暂无统计");
                    } else {
                        tv_zaodaohours_on_week.setText(showKaoQinInfo.getAvg_zaodaotime() + "");
                    }
                    // The manager flag from this response is stored in SharePreUser before it is
                    // used below to pick the panel.
                    SharePreUser.getInstance().setIsManager(showKaoQinInfo.getIsManager());
                    kqUserKQTJInfo = showKaoQinInfo.getKqUserKQTJInfo();
                    // Only a manager (flag 1) whose response carries statistics sees the panel. It
                    // shows the department in brackets and six head counts, each followed by "人".
                    if (showKaoQinInfo.getIsManager() == 1) {//主管
                        if (kqUserKQTJInfo == null) {
                            llKaoQin.setVisibility(View.GONE);
                        } else {
                            llKaoQin.setVisibility(View.VISIBLE);
                            tv_kaoqin_apartment.setText("(" + kqUserKQTJInfo.getDepartment_name() + ")");
                            tv_late_times.setText(kqUserKQTJInfo.getChidaonums() + "人");
                            tv_zaotui_times.setText(kqUserKQTJInfo.getZaotuinums() + "人");
                            tv_kuanggong_times.setText(kqUserKQTJInfo.getKuanggongnums() + "人");
                            tv_ligang_times.setText(kqUserKQTJInfo.getLigangnums() + "人");
                            tv_qingjia_times.setText(kqUserKQTJInfo.getQingjianums() + "人");
                            tv_jiabang_times.setText(kqUserKQTJInfo.getJiabannums() + "人");
                        }
                    } else {//普通员工
                        llKaoQin.setVisibility(View.GONE);
                    }
                    // A non-null goal creation date means a goal exists. The container is emptied
                    // and the card is added only by the 10157 handler, so it stays empty until
                    // that response arrives.
                    if (showKaoQinInfo.getGoal_createdate() != null) {//已经设置了目标
                        ll_set_goal_module.removeAllViews();
                        haveSetGoal = true;
                        showUserGoalLogByDate();
                    } else {
                        haveSetGoal = false;
                        ll_set_goal_module.removeAllViews();
                        ll_set_goal_module.addView(new GoalComBinationView(MyApplication.getContext()).disPlay(null, haveSetGoal));//先清空，避免重复添加到父控件
                    }
                } else {
                    SharePreUser.getInstance().setIsManager(0);
                    haveSetGoal = false;
                    ll_set_goal_module.removeAllViews();
                    ll_set_goal_module.addView(new GoalComBinationView(MyApplication.getContext()).disPlay(null, haveSetGoal));//先清空，避免重复添加到父控件

                }
                // Ends the pull-to-refresh indicator for both outcomes. The 10157 handler ends it
                // again after a chained goal request.
                mrlLayout.finishRefresh();
                break;
            case 10157://目标详情
                // disPlay returns the view that is added, built from the parsed goal and the
                // haveSetGoal flag recorded by the 10150 handler.
                GoalBean goalBean = JSONObject.parseObject(result.getData(), GoalBean.class);
                ll_set_goal_module.removeAllViews();
                ll_set_goal_module.addView(new GoalComBinationView(MyApplication.getContext()).disPlay(goalBean, haveSetGoal));
                mrlLayout.finishRefresh();
                break;
            case 10200://获取我申请和审核的数据
                // Non-empty data goes to parseJson, which closes the loading dialog itself. Empty
                // data has to close it here.
                if (!TextUtils.isEmpty(result.getData().toString())) {
                    String json = result.getData().toString();
                    parseJson(json);
                } else {
                    dismissLoading();
                }
                mrlLayout.finishRefresh();
                break;


            case 10201://取消申请
                // The server message is shown as a toast. A result of 1 reloads the pager so the
                // cancelled request's page changes.
                if (!TextUtils.isEmpty(result.toString())) {
                    ToastUtil.showToast(mActivity, result.getMessage());
                    if (result.getResult() == 1) {
                        getYGZShenpiModul();
                    }
                }
                break;
            // Same flow as 10201: toast the message and reload the pager when the result is 1.
            case 10203://审批:同意
                if (!TextUtils.isEmpty(result.toString())) {
                    ToastUtil.showToast(mActivity, result.getMessage());
                    if (result.getResult() == 1) {
                        getYGZShenpiModul();
                    }
                }
                break;



        }
    }

    /**
     * With no network, a toast is shown and a running pull-to-refresh is ended here.
     */
    private void showKaoQinConsole() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
        } else {
            // The console request sends no parameters. Its reply reaches reqeustSuccess under task
            // id 10150.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            mYGZBusiness.showKaoQinConsole(10150, params, baseHandler);
        }

    }

    private void showUserGoalLogByDate() {
        // Without network only a toast is shown. The refresh indicator is ended by the 10150
        // handler that called this method.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            mYGZBusiness.showUserGoalLogByDate(10157, params, baseHandler);
        }

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Guards against a failure callback arriving before onCreateView has assigned the refresh
        // layout.
        if (mrlLayout != null)
            mrlLayout.finishRefresh();
    }


    /**
     * This shows a loading dialog that cannot be dismissed by touching outside. parseJson
     * dismisses it at its end, or the 10200 handler when the data is empty.
     */
    private void getYGZShenpiModul() {
        // Without network no dialog is shown, so nothing is left to dismiss. The refresh indicator
        // is not ended on this path.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(mActivity, getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中");
            mProgressHUD.setCanceledOnTouchOutside(false);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            mYGZBusiness.showUserApplyAndApprove(10200, params, baseHandler);
        }
    }


    //解析 10200 返回的申请与审批数据
    private void parseJson(String json) {
        // Each getter fills one of the six fields that the listeners below read at click time.
        ShenpiShenQingBean bean = JSON.parseObject(json, ShenpiShenQingBean.class);
        appLeaves = bean.getAppLeaves();                  //	申请人的请假列表
        appOvertimes = bean.getAppOvertimes();            //	申请人的加班列表
        appAbnormals = bean.getAppAbnormals();            //	申请人的外出（旷工，迟到，早退）列表
        appLeavesManager = bean.getAppLeavesManager();        //	待审核的请假列表
        appOvertimesManager = bean.getAppOvertimesManager();    //	待审核加班列表
        appAbnormalsManager = bean.getAppAbnormalsManager();    //	待审核的外出（旷工，迟到，早退）列表

        // A fresh list is assigned to the field. The listeners read the field, not a captured
        // copy, so after a reload they see the newest data.
        list = new ArrayList<>();
        list.clear();

        // Example: 2 own leaves, 1 own overtime, 0 own abnormals and 3 manager leaves give indexes
        // 0–1 own leaves, 2 own overtime, and 3–5 manager leaves.
        list.addAll(appLeaves);
        list.addAll(appOvertimes);
        list.addAll(appAbnormals);
        list.addAll(appLeavesManager);
        list.addAll(appOvertimesManager);
        list.addAll(appAbnormalsManager);
        // The adapter is built from the bean, not from list. Positions only line up if its pages
        // follow the same six-group order.
        mAdapter = new MyViewPagerAdapter(getContext(), bean);
        mViewPager.setAdapter(mAdapter);
        // The pager is hidden when all six lists are empty.
        if (list.size() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
        }

        mAdapter.setOnItemDetailClickListener(new MyViewPagerAdapter.MyItemDetailClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, ApprovalDetailActivity.class);
                // The item's class picks the extra key, and its id goes in "id". Request code 111
                // is not checked in onActivityResult; only result code 444 triggers a reload.
                if (list.get(position) instanceof AppLeave) {
                    AppLeave leave = (AppLeave) list.get(position);
                    intent.putExtra("type", "leave_id");
                    intent.putExtra("id", leave.getLeave_id());
                } else if (list.get(position) instanceof AppOverTime) {
                    AppOverTime ot = (AppOverTime) list.get(position);
                    intent.putExtra("type", "overtime_id");
                    intent.putExtra("id", ot.getOvertime_id());
                } else if (list.get(position) instanceof AppAbnormals) {
                    AppAbnormals aa = (AppAbnormals) list.get(position);
                    intent.putExtra("type", "abnormal_id");
                    intent.putExtra("id", aa.getAbnormal_id());
                }
                startActivityForResult(intent, 111);
            }
        });

        mAdapter.setOnItemCallClickListener(new MyViewPagerAdapter.MyItemCallClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int realtype;

                String Key = "";
                String Id = "";

                // 列表依次为：我的请假、加班、外出申请，随后为待我审核的请假、加班、外出
                if (position + 1 <= appLeaves.size()) {
                    // Checks cumulative size boundaries on position + 1. With the sizes in the
                    // example above (2, 1, 0, 3), position 4 gives 5: that exceeds 2 + 1 + 0 and
                    // is at most 6, so it is a manager leave. If its status is "审批中" it becomes
                    // TYPE_SHENPI, with Key "leave_id".
                    if ("审批中".equals(((AppLeave) list.get(position)).getStatus())) {
                        realtype = TYPE_TIXING;
                    } else {
                        realtype = TYPE_IKONW;
                    }

                } else if (position + 1 > appLeaves.size() && position + 1 <= appLeaves.size() + appOvertimes.size()) {
                    if ("审批中".equals(((AppOverTime) list.get(position)).getStatus())) {
                        realtype = TYPE_TIXING;
                    } else {
                        realtype = TYPE_IKONW;
                    }

                } else if (position + 1 > appLeaves.size() + appOvertimes.size() && position + 1 <= appLeaves.size() + appOvertimes.size() + appAbnormals.size()) {
                    if ("审批中".equals(((AppAbnormals) list.get(position)).getStatus())) {
                        realtype = TYPE_TIXING;
                    } else {
                        realtype = TYPE_IKONW;
                    }

                } else if (position + 1 > appLeaves.size() + appOvertimes.size() + appAbnormals.size() && position + 1 <= appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size()) {
                    // Only the manager groups fill Key and Id, because only the TYPE_SHENPI branch
                    // below uses them.
                    AppLeave appLeave = (AppLeave) list.get(position);
                    Key = "leave_id";
                    Id = appLeave.getLeave_id() + "";
                    if ("审批中".equals(appLeave.getStatus())) {
                        realtype = TYPE_SHENPI;

                    } else {
                        realtype = TYPE_IKONW;
                    }


                } else if (position + 1 > appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size() && position + 1 <= appLeaves.size() + appOvertimes.size() + appAbnormals.size() + appLeavesManager.size() + appOvertimesManager.size()) {
                    AppOverTime appOverTime = (AppOverTime) list.get(position);
                    Key = "overtime_id";
                    Id = appOverTime.getOvertime_id() + "";
                    if ("审批中".equals(appOverTime.getStatus())) {
                        realtype = TYPE_SHENPI;
                    } else {
                        realtype = TYPE_IKONW;
                    }

                } else {
                    // Every position past the manager overtimes is treated as a manager abnormal,
                    // so its cast depends on the list order built in parseJson.
                    AppAbnormals appAbnormals = (AppAbnormals) list.get(position);
                    Key = "abnormal_id";
                    Id = appAbnormals.getAbnormal_id() + "";
                    if ("审批中".equals(appAbnormals.getStatus())) {
                        realtype = TYPE_SHENPI;
                    } else {
                        realtype = TYPE_IKONW;
                    }

                }
                // Non-pending items send request 10201 keyed by the item's class, found with
                // instanceof rather than the ranges. A success response reloads the pager.
                if (realtype == TYPE_IKONW) {// 取消申请
                    if (!hasNetBeforeCall()) {
                        ToastUtil.showToast(mActivity, getResources().getString(R.string.has_no_net));
                    } else {
                        List<NameValuePair> params = new ArrayList<NameValuePair>();

                        if (list.get(position) instanceof AppLeave) {
                            AppLeave AppLeave = (AppLeave) list.get(position);
                            params.add(new BasicNameValuePair("leave_id", AppLeave.getLeave_id()));
                        } else if (list.get(position) instanceof AppOverTime) {
                            AppOverTime appOverTime = (AppOverTime) list.get(position);
                            params.add(new BasicNameValuePair("overtime_id", appOverTime.getOvertime_id()));
                        } else if (list.get(position) instanceof AppAbnormals) {
                            AppAbnormals appAbnormals = (AppAbnormals) list.get(position);
                            params.add(new BasicNameValuePair("abnormal_id", appAbnormals.getAbnormal_id()));
                        }
                        mYGZBusiness.canceShenpi(10201, params, baseHandler);
                    }
                } else if (realtype == TYPE_TIXING) {
                    // The "提醒审批" toast is shown before the reminder is sent. The callback reports
                    // success or failure with its own toast and does not reload the pager.
                    String requestkey = "";
                    String requestvalue = "";
                    ToastUtil.showToast(mActivity, "提醒审批");
                    if (list.get(position) instanceof AppLeave) {
                        AppLeave ja = (AppLeave) list.get(position);
                        requestkey = "leave_id";
                        requestvalue = ja.getLeave_id();
                    } else if (list.get(position) instanceof AppOverTime) {
                        AppOverTime aa = (AppOverTime) list.get(position);
                        requestkey = "overtime_id";
                        requestvalue = aa.getOvertime_id();
                    } else if (list.get(position) instanceof AppAbnormals) {
                        AppAbnormals aa = (AppAbnormals) list.get(position);
                        requestkey = "abnormal_id";
                        requestvalue = aa.getAbnormal_id();
                    }
                    mYGZBusiness.remindManager(getContext(), requestkey, requestvalue, new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonResult result) {
                            if (result.getResult() == 1) {
                                ToastUtil.showToast(mActivity, "提醒成功，请耐心等候审核");
                            } else {
                                ToastUtil.showToast(mActivity, "提醒失败，请稍候重试");
                            }
                        }
                    });
                } else if (realtype == TYPE_SHENPI) {
                    // Approves with an empty remark and type "同意" through request 10203. The reply
                    // reloads the pager on success.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair(Key, Id));
                    params.add(new BasicNameValuePair("deal_remark", ""));
                    params.add(new BasicNameValuePair("type", "同意"));
                    mYGZBusiness.dealShenpi(10203, params, baseHandler);
                }
            }
        });
        mAdapter.setOnItemAllClickListener(new MyViewPagerAdapter.MyItemAllClickListener() {
            @Override
            public void onItemClick(View v, int position) {


                // Pages inside the user's own three groups open MyAskActivity. Any later page,
                // meaning a request awaiting this user, opens the approval records.
                if (position + 1 <= appLeaves.size() + appOvertimes.size() + appAbnormals.size()) {
                    //我的申请
                    startActivity(new Intent(getActivity(),MyAskActivity.class));

                } else {
                    //跳转到审批记录
                    Intent intent = new Intent(getActivity(), ApprovalRecordActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Closes the dialog opened by getYGZShenpiModul once the pager and its listeners are in
        // place.
        dismissLoading();
    }

}
