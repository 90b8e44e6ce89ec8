/*
 * Shows an employee's attendance for one month as a calendar grid, the chosen day's record list,
 * and a manual sign-in/sign-out button. initViews seeds the month strings and mCalendar from the
 * server time and requests the month (task 10065); onResume requests the button status (10108).
 * Every reply comes back through reqeustSuccess or reqeustFailure, keyed by the task id passed
 * with the request. The month reply fills paibanList, pads the week's leading blanks and, for the
 * current month only, selects today and requests its detail (10069). A manual sign (10110) shows a
 * dialog whose confirm reloads the selected day. selectMonth, selectDay, paibanList and kaoqinList
 * are shared by all of these paths.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZDateListAdapter;
import com.evtenix.ousi.adapter.YGZDayKaoqinListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZKaoqin;
import com.evtenix.ousi.bean.YGZKaoqinData;
import com.evtenix.ousi.bean.YGZKaoqinDayData;
import com.evtenix.ousi.bean.YGZSignData;
import com.evtenix.ousi.bean.YGZSignInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.NetUtil;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SignSuccessDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工制上班-我的考勤
 */
public class YGZKaoqinActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollGridView gvDate;
    private NoScrollListView lvTodayDetail;
    private TextView tvYearMonth, tvSignByMyself, tvWorkInfo;
    private ImageView ivSelectRight, ivSelectLeft;
    private YGZDayKaoqinListAdapter kaoqinAdapter;
    private MaterialRefreshLayout mrlLayout;
    private boolean needLoadingKQ = true;//是否显示加载框（首次进入和切换月份时显示，下拉刷新时不显示）

    // 排班数据
    private List<YGZKaoqin> paibanList = new ArrayList<>();
    private YGZDateListAdapter paibanAdapter;
    private Calendar mCalendar;
    private String selectMonth, nowMonth, selectDay;//选择的月份、当前月份、选择的日期
    private YGZBusiness mYGZBusiness;

    private SignSuccessDialog signDialog;

    private List<YGZKaoqinData> kaoqinList = new ArrayList<>();

    private YGZKaoqinData mYGZKaoqinData;

    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");


    @Override
    protected void reloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_kaoqin);
        setTitleTextBig("我的考勤");
        showHeadRightImage(R.drawable.icon_kaoqin_setting);
        initViews();
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // 只要下拉刷新
        mrlLayout.setLoadMore(false);
        gvDate = (NoScrollGridView) findViewById(R.id.gvDate);
        lvTodayDetail = (NoScrollListView) findViewById(R.id.lvTodayDetail);
        tvYearMonth = (TextView) findViewById(R.id.tvYearMonth);
        tvWorkInfo = (TextView) findViewById(R.id.tvWorkInfo);
        tvSignByMyself = (TextView) findViewById(R.id.tvSignByMyself);
        ivSelectRight = (ImageView) findViewById(R.id.ivSelectRight);
        ivSelectLeft = (ImageView) findViewById(R.id.ivSelectLeft);

        ivSelectLeft.setOnClickListener(this);
        ivSelectRight.setOnClickListener(this);
        tvSignByMyself.setOnClickListener(this);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh clears the detail list before reloading the month. Only a reply for
                // the current month re-selects today and refetches the day, so in any other month
                // the list stays empty until a day is tapped.
                kaoqinList.clear();
                kaoqinAdapter.notifyDataSetChanged();
                getYGZUserKaoqinInfo(selectMonth);
            }
        });

        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YGZKaoqin kaoqin = (YGZKaoqin) paibanAdapter.getItem(position);
                // Hidden entries are the blank placeholders inserted by setEmptyData, so taps on
                // them are ignored.
                if (kaoqin != null && !kaoqin.isHidden()) {
                    setSelectDateKaoqin(kaoqin);
                    // selectDay is kept because the sign button only works when it equals today,
                    // and the success dialog reloads this day.
                    selectDay = kaoqin.getDay();
                    setDayChecked(kaoqin.getDay());
                    paibanAdapter.notifyDataSetChanged();
                    kaoqinList.clear();
                    kaoqinAdapter.notifyDataSetChanged();
                    getYGZUserDayKaoqinInfo(kaoqin.getDay());
                }
            }
        });

        lvTodayDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, YGZKaoqinDetailActivty.class));
            }
        });

        mYGZBusiness = new YGZBusiness(mContext);

        // mCalendar follows the month chosen with the arrows, while nowMonth stays fixed at the
        // server's current month. Both strings come from the same server time, so they start out
        // equal.
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(SharePreSystem.getInstance().getServerTime()));
        // 记录当前的月份和日期，以便切换的时候使用
        selectMonth = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
        nowMonth = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
        // The year-month text is turned into the Chinese header by replacing its dash with 年 and
        // adding 月.
        tvYearMonth.setText(nowMonth.replace("-", "年") + "月");
        // 初始化数据
        paibanAdapter = new YGZDateListAdapter(mContext, paibanList);
        gvDate.setAdapter(paibanAdapter);

        kaoqinAdapter = new YGZDayKaoqinListAdapter(mContext, kaoqinList);
        lvTodayDetail.setAdapter(kaoqinAdapter);
        getYGZUserKaoqinInfo(selectMonth);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 按钮状态检测
        getSignBtnStatus();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectLeft:
                // 点击了左侧按钮，切换到上一个月
                if (!CommonUtils.isFastClick()) {
                    // Calendar.add carries across years, so stepping back from January gives
                    // December of the previous year before the month string is formatted.
                    mCalendar.add(Calendar.MONTH, -1);
                    selectMonth = sdfYearMonth.format(mCalendar.getTime());
                    kaoqinList.clear();
                    kaoqinAdapter.notifyDataSetChanged();
                    // Only the header text is cleared here. selectDay keeps its old value until a
                    // day is tapped or the current month is reloaded.
                    setSelectDateKaoqin(null);
                    // Set again so that a month switch shows the loading dialog, unlike a
                    // pull-to-refresh.
                    needLoadingKQ = true;
                    getYGZUserKaoqinInfo(selectMonth);
                }
                break;
            case R.id.ivSelectRight:
                // 点击了右侧按钮，切换到下一个月
                if (!CommonUtils.isFastClick()) {
                    mCalendar.add(Calendar.MONTH, 1);
                    selectMonth = sdfYearMonth.format(mCalendar.getTime());
                    kaoqinList.clear();
                    kaoqinAdapter.notifyDataSetChanged();
                    setSelectDateKaoqin(null);
                    needLoadingKQ = true;
                    getYGZUserKaoqinInfo(selectMonth);
                }
                break;
            case R.id.tvSignByMyself:
                // 手动签到
                if (!CommonUtils.isFastClick()) {
                    // Until the status reply (10108) has produced mYGZKaoqinData, taps on the
                    // button do nothing.
                    if (mYGZKaoqinData != null) {
                        // 选择的日期是当天才可以进行刷卡操作
                        if (sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()).equals(selectDay)) {
                            // 当天
                            if (tvSignByMyself.getText().toString().contains("签退")) {
                                // 如果是签退的话，先判断当前时间，给用户提示
                                // 签退
                                long time = DateTools.getDateStringTime(selectDay + " " + mYGZKaoqinData.getXiabantime(), "yyyy-MM-dd HH:mm");
                                if (time > SharePreSystem.getInstance().getServerTime()) {
                                    LikeIOSDialog dia = new LikeIOSDialog(mContext,
                                            "亲，现在还没到打卡时间，确定要打卡吗？", "确定", "取消");
                                    dia.show();
                                    // Only the left-button listener, whose label is 确定, starts the
                                    // sign request.
                                    dia.setOnLeftBtnClickListener(new LikeIOSDialog.OnLeftBtnClickListener() {
                                        @Override
                                        public void clickLeft() {
                                            signByMyself();
                                        }
                                    });
                                } else {
                                    signByMyself();
                                }
                            } else {
                                // 签到
                                signByMyself();
                            }
                        } else {
                            ToastUtil.showToast("当天才能手动签到和签退");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        if (!CommonUtils.isFastClick()) {
            startActivity(new Intent(mContext, YGZKaoqinSetActivity.class));
        }
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // The cases match the task ids passed in getYGZUserKaoqinInfo, getYGZUserDayKaoqinInfo,
        // getSignBtnStatus and signByMyself.
        switch (taskId) {
            case 10065:
                YGZKaoqinDayData datas = JSONObject.parseObject(result.getData(), YGZKaoqinDayData.class);
                if (datas != null && datas.getList_rili() != null && datas.getList_rili().size() > 0) {
                    paibanList.clear();
                    paibanList.addAll(datas.getList_rili());
                    // Only the current month auto-selects a day. Other months show the grid with
                    // no day marked and no detail requested.
                    if (selectMonth.equals(nowMonth)) {
                        // 如果是本月，则选中本日的数据，拉取接口数据
                        selectDay = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
                        // 设置当前日的背景
                        setDayChecked(selectDay);
                        getYGZUserDayKaoqinInfo(selectDay);
                    }
                    // Padding runs after the highlight, so the inserted placeholders are never
                    // marked. The size check above guarantees that buQuanDayList can read index 0.
                    buQuanDayList();
                } else {
                    // An empty or unparsable month reply leaves the grid empty.
                    paibanList.clear();
                }
                paibanAdapter.notifyDataSetChanged();
                tvYearMonth.setText(selectMonth.replace("-", "年") + "月");
                // The pull-to-refresh spinner is stopped here on every successful month response.
                // reqeustFailure stops it on errors.
                mrlLayout.finishRefresh();
                break;
            case 10069:
                YGZKaoqinDayData datas1 = JSONObject.parseObject(result.getData(), YGZKaoqinDayData.class);
                if (datas1 != null && datas1.getList_rili() != null && datas1.getList_rili().size() > 0) {
                    // Only the first calendar entry of the day reply is used, for both the header
                    // and the record list.
                    YGZKaoqin kaoqin = datas1.getList_rili().get(0);
                    setSelectDateKaoqin(kaoqin);
                    // If the day has no records, the list stays as the caller cleared it.
                    if (kaoqin != null && kaoqin.getList_wtinfo() != null && kaoqin.getList_wtinfo().size() > 0) {
                        kaoqinList.clear();
                        kaoqinList.addAll(kaoqin.getList_wtinfo());
                        kaoqinAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 10108:
                // 刷卡按钮进行显隐
                mYGZKaoqinData = JSONObject.parseObject(result.getData(), YGZKaoqinData.class);
                if (mYGZKaoqinData != null) {
                    tvSignByMyself.setText(CommonUtils.IsNullOrNot(result.getMessage()));
                    tvSignByMyself.setVisibility(View.VISIBLE);
                }
                break;
            case 10110:
                // 立即签到
                try {
                    // Both the tip info in the extra data and the sign times in the data are
                    // required before the dialog is shown.
                    if (!TextUtils.isEmpty(result.getExtraData())
                            && !TextUtils.isEmpty(result.getData())) {
                        YGZSignInfo info = JSONObject.parseObject(result.getExtraData(), YGZSignInfo.class);
                        YGZSignData datas3 = JSONObject.parseObject(result.getData(), YGZSignData.class);
                        if (info != null && datas3 != null) {
                            showSignData(info, datas3);
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 签到/退后弹窗
     */
    private void showSignData(YGZSignInfo info, YGZSignData datas3) {
        // 上班打卡和下班打卡时间需要统一样式：打卡时间显示：“上班 08：12”  时间间距空出8个空格
        String status = CommonUtils.IsNullOrNot(info.getTip1());
        String time = "";
        // The label depends on tip1: if tip1 contains 签退, the line shows "下班" with the sign-out
        // time, otherwise "上班" with the sign-in time.
        if (status.contains("签退")) {
            time = "下班        " + CommonUtils.IsNullOrNot(datas3.getQiantuitime());
        } else {
            time = "上班        " + CommonUtils.IsNullOrNot(datas3.getQiandaotime());
        }
        String content = CommonUtils.IsNullOrNot(info.getTip2());
        // One dialog instance is reused across signs, and its commit listener is set again on each
        // show.
        if (signDialog == null) {
            signDialog = new SignSuccessDialog(mContext, status, time, content);
        } else {
            signDialog.setMessage(status, time, content);
        }
        signDialog.show();
        signDialog.setOnCommitBtnClickListener(new SignSuccessDialog.OnCommitBtnClickListener() {
            @Override
            public void clickCommit() {
                // Confirming reloads the selected day so the new sign record appears in the list.
                getYGZUserDayKaoqinInfo(selectDay);
            }
        });
    }

    /**
     * 设置考勤数据
     */
    private void setSelectDateKaoqin(YGZKaoqin kaoqin) {
        if (kaoqin != null) {
            // The header reads as day, weekday and shift name separated by spaces. A null entry
            // blanks it, as the month-switch handlers do.
            tvWorkInfo.setText(kaoqin.getDay() + " " + kaoqin.getDayweek() + " " + kaoqin.getBanciname());
        } else {
            tvWorkInfo.setText("");
        }
    }

    private boolean isAfterMonth() {
        // 判断月份是否大于当前月份
        long select = 0, now = 0;
        try {
            select = sdfYearMonth.parse(selectMonth).getTime();
            now = sdfYearMonth.parse(nowMonth).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return select > now ? true : false;
    }

    /**
     * 获取当月和当前日状态显示列表
     */
    private void getYGZUserKaoqinInfo(String yyyy_mm) {
        // Without a network the spinner is stopped here, because no reply will arrive to stop it.
        // needLoadingKQ is then left unchanged.
        if (!hasNetBeforeCall()) {
            // 无网络
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
        } else {
            if (needLoadingKQ) {
                showLoading("加载中...");
            }
            // Cleared after every sent request, so later pull-to-refresh requests run without the
            // loading dialog until an arrow sets the flag again.
            needLoadingKQ = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
            mYGZBusiness.getYGZUserKaoqinInfo(10065, params, baseHandler);
        }
    }

    /**
     * "获取当前日的状态列表详情"
     */
    private void getYGZUserDayKaoqinInfo(String yyyy_mm_dd) {
        if (!hasNetBeforeCall()) {
            // 无网络
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            // Unlike the month request, the day request always shows the loading dialog.
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("yyyy_mm_dd", yyyy_mm_dd));
            mYGZBusiness.getYGZUserDayKaoqinInfo(10069, params, baseHandler);
        }
    }

    /**
     * 获取当前签到/退按钮的状态
     */
    private void getSignBtnStatus() {
        // Sent with no parameters and no network check. A failure hides the sign button.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        mYGZBusiness.getSignBtnStatus(10108, params, baseHandler);
    }

    /**
     * "员工制手动刷卡接口"
     */
    private void signByMyself() {
        if (!hasNetBeforeCall()) {
            // 无网络
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The current Wi-Fi SSID is the only parameter sent with a manual sign.
            params.add(new BasicNameValuePair("ssidname", NetUtil.getCurrentSSID()));
            mYGZBusiness.signByMyself(10110, params, baseHandler);
        }
    }


    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Every failed task stops the refresh spinner, including requests that did not come from a
        // pull.
        mrlLayout.finishRefresh();
        switch (taskId) {
            case 10108:
                // 按钮隐藏
                tvSignByMyself.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 设置一日数据的背景
     */
    private void setDayChecked(String day) {
        // Marks only the entries whose day equals the argument and clears the mark on all others,
        // so an earlier highlight is removed.
        for (YGZKaoqin data : paibanList) {
            if (day.equals(data.getDay())) {
                data.setCheckedDay(day);
            } else {
                data.setCheckedDay("");
            }
        }
    }

    /**
     * 补全星期
     */
    private void buQuanDayList() {
        // The number of leading blanks is the weekday index in a week starting on 星期日. If the
        // first day is 星期日, or the weekday text matches none of these, nothing is inserted.
        if (!"星期日".equals(paibanList.get(0).getDayweek())) {
            // 需要补全星期
            if ("星期一".equals(paibanList.get(0).getDayweek())) {
                // 设置一位空数据
                setEmptyData(1);
            } else if ("星期二".equals(paibanList.get(0).getDayweek())) {
                // 设置两位空数据
                setEmptyData(2);
            } else if ("星期三".equals(paibanList.get(0).getDayweek())) {
                // 设置3位空数据
                setEmptyData(3);
            } else if ("星期四".equals(paibanList.get(0).getDayweek())) {
                // 设置4位空数据
                setEmptyData(4);
            } else if ("星期五".equals(paibanList.get(0).getDayweek())) {
                // 设置5位空数据
                setEmptyData(5);
            } else if ("星期六".equals(paibanList.get(0).getDayweek())) {
                // 设置6位空数据
                setEmptyData(6);
            }
        }
    }

    /**
     * Builds num hidden entries and inserts them at the front in one call. For a month starting on
     * 星期三, num is 3: indices 0 to 2 are blank and the first real day lands at index 3.
     */
    private void setEmptyData(int num) {
        List<YGZKaoqin> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            YGZKaoqin data = new YGZKaoqin();
            data.setHidden(true);
            list.add(data);
        }
        paibanList.addAll(0, list);
    }
}
