/*
 * Shows an employee's monthly attendance calendar and one selected day's shift records, and lets
 * them sign in or out by hand. Month arrows, pull-to-refresh and start-up request the month
 * calendar (task 10065). Its reply refills the grid, pads the leading blank cells and, for the
 * current month, selects today and requests that day's records (10069), as a tap on a day also
 * does. onResume asks for the sign button status (10108), whose data must exist before the sign
 * button acts; a manual sign (10110) ends in a dialog whose confirm reloads the selected day.
 * Every reply reaches reqeustSuccess or reqeustFailure, switched on the task id sent with its
 * request, and they all share selectMonth, selectDay and the two adapter lists.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.AbnormalAppealsActivity;
import com.evtenix.ousi.activity.ApprovalActivity;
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
import com.evtenix.ousi.views.CommonPopupWindow;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SignSuccessDialog;
import com.evtenix.ousi.views.ViewHolder;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.cjj.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZKaoqinActivity extends BaseActivity implements View.OnClickListener{

    private NoScrollGridView gvDate;
    private NoScrollListView lvTodayDetail;
    private ImageView ivSelectLeft, ivSelectRight;
    private TextView tvYearMonth,tvSignByMyself;
    private YGZBusiness mYGZBusiness;

    private SignSuccessDialog signDialog;
    /**
     * Starts true so the first month load shows the loading dialog; each month request resets it
     * to false, so pull-to-refresh runs without the dialog until a month arrow sets it again.
     */
    private boolean needLoadingKQ = true;

    //选择日期的上下按钮
    private Calendar mCalendar;
    private String selectMonth;//选中的月份
    private String selectDay;//选择哪一天
    /**
     * Set once in initViews; reqeustSuccess compares selectMonth with it to decide whether to jump
     * to today.
     */
    private String nowMonth;//当月月份

    //日历
    private List<YGZKaoqin> paibanList = new ArrayList<>();
    private YGZDateListAdapter paibanAdapter;
    //考勤
    private YGZKaoqinData mYGZKaoqinData;
    /**
     * Backs kaoqinAdapter; callers clear it before each new day request so old rows vanish while
     * the reply is pending.
     */
    private List<YGZKaoqinData> kaoqinList = new ArrayList<>();
    private YGZDayKaoqinListAdapter kaoqinAdapter;

    //考勤弹窗内容
    private TextView tvWorkInfo;
    private YGZKaoqin kaoqin;//展示当天考勤详情的数据；
    /**
     * Built on the first tap of the header image and reused afterwards.
     */
    private CommonPopupWindow mPopupWinQuyu;
    private TextView tvKaoqinHuizong;
    private TextView tvKaoqinShenpi;
    private TextView tvKaoqinTixin;
    private MaterialRefreshLayout mrlLayout;

    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_kaoqin);
        setTitleTextBig("我的考勤");
        showHeadRightImage(R.drawable.icon_kaoqin_setting);
        initViews();
    }

    private void initViews() {

        // Only pull-down refresh is used; load-more is switched off.
        mrlLayout=(MaterialRefreshLayout)findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);

        gvDate=(NoScrollGridView)findViewById(R.id.gvDate);
        lvTodayDetail=(NoScrollListView)findViewById(R.id.lvTodayDetail);
        tvYearMonth=(TextView)findViewById(R.id.tvYearMonth);
        tvWorkInfo=(TextView)findViewById(R.id.tvWorkInfo);
        tvSignByMyself=(TextView)findViewById(R.id.tvSignByMyself);
        tvKaoqinHuizong=(TextView)findViewById(R.id.tvKaoqinHuizong);
        ivSelectRight=(ImageView)findViewById(R.id.ivSelectRight);
        ivSelectLeft=(ImageView)findViewById(R.id.ivSelectLeft);

        ivSelectLeft.setOnClickListener(this);
        ivSelectRight.setOnClickListener(this);
        tvSignByMyself.setOnClickListener(this);
        tvKaoqinHuizong.setOnClickListener(this);

        //刷新
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The month reply for the current month re-requests today's records, which refills
                // this list.
                kaoqinList.clear();
                kaoqinAdapter.notifyDataSetChanged();
                getYGZUserKaoqinInfo(selectMonth);
            }
        });

        //日历
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YGZKaoqin kaoqin = (YGZKaoqin) paibanAdapter.getItem(position);
                // Padding cells from setEmptyData are hidden and ignore taps.
                if(kaoqin!=null&&!kaoqin.isHidden()){
                    setSelectDateKaoqin(kaoqin);
                    selectDay = kaoqin.getDay();
                    setDayChecked(kaoqin.getDay());
                    paibanAdapter.notifyDataSetChanged();
                    //单天考勤
                    kaoqinList.clear();
                    kaoqinAdapter.notifyDataSetChanged();
                    getYGZUserDayKaoqinInfo(kaoqin.getDay());
                }
            }
        });
        mYGZBusiness = new YGZBusiness(mContext);

        mCalendar = Calendar.getInstance();
        // Seeded from the stored server time rather than the device clock, so the arrows step from
        // the server's month.
        mCalendar.setTime(new Date(SharePreSystem.getInstance().getServerTime()));
        selectMonth = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());//当月月份
        nowMonth = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());//当月月份
        tvYearMonth.setText(nowMonth.replace("-", "年") + "月");

        paibanAdapter = new YGZDateListAdapter(mContext, paibanList);
        gvDate.setAdapter(paibanAdapter);

        // abnormal is overridden to open the appeal screen for the tapped row.
        kaoqinAdapter = new YGZDayKaoqinListAdapter(mContext, kaoqinList){
            @Override
            public void abnormal(int pos) {
                super.abnormal(pos);
                kaoqinAdapter.notifyDataSetChanged();
                Intent intent = new Intent(YGZKaoqinActivity.this,AbnormalAppealsActivity.class);
                // If the on-duty status is "正常" the off-duty status is sent as the appeal type,
                // otherwise the on-duty status is.
                intent.putExtra("type", kaoqinList.get(pos).getShangbanstatus().equals("正常")?kaoqinList.get(pos).getXiabanstatus():kaoqinList.get(pos).getShangbanstatus());//上班的状态为正常时，就传下班的
                intent.putExtra("startTime",kaoqinList.get(pos).getShangbantime());
                intent.putExtra("endTime",kaoqinList.get(pos).getXiabantime());
                // The day comes from the kaoqin field set by the last day reply (10069), not from
                // the tapped row.
                intent.putExtra("nowDay",YGZKaoqinActivity.this.kaoqin.getDay());
                startActivity(intent);
            }
        };
        lvTodayDetail.setAdapter(kaoqinAdapter);


        // First month load; needLoadingKQ is still true here, so the loading dialog shows.
        getYGZUserKaoqinInfo(selectMonth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the sign button data is re-fetched after leaving
        // for another screen.
        getSignBtnStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectLeft:
                if(!CommonUtils.isFastClick()) {
                    // Calendar.add carries across years, so stepping back from January lands on
                    // December of the previous year.
                    mCalendar.add(mCalendar.MONTH, -1);
                    selectMonth = sdfYearMonth.format(mCalendar.getTime());
                    needLoadingKQ = true;
                    getYGZUserKaoqinInfo(selectMonth);
                }
                break;
            case R.id.ivSelectRight:
                if(!CommonUtils.isFastClick()) {
                    mCalendar.add(mCalendar.MONTH, 1);
                    selectMonth = sdfYearMonth.format(mCalendar.getTime());
                    needLoadingKQ = true;
                    getYGZUserKaoqinInfo(selectMonth);
                }
                break;
            case R.id.tvSignByMyself:
                if(!CommonUtils.isFastClick()&&mYGZKaoqinData!=null){
                    // Manual signing is limited to the day whose formatted date equals the
                    // server's current date.
                    if(selectDay.equals(sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()))) {
                        if (tvSignByMyself.getText().toString().contains("签退")) {
                            // The selected day and the scheduled off time are joined and parsed
                            // with "yyyy-MM-dd HH:mm" to compare against server time in
                            // milliseconds.
                            long time = DateTools.getDateStringTime(selectDay + " " + mYGZKaoqinData.getXiabantime(), "yyyy-MM-dd HH:mm");
                            if (time > SharePreSystem.getInstance().getServerTime()) {
                                LikeIOSDialog dia = new LikeIOSDialog(mContext, "亲，现在还没到打卡时间，确定要打卡吗？", "确定", "取消");
                                dia.show();
                                dia.setOnLeftBtnClickListener(new LikeIOSDialog.OnLeftBtnClickListener() {
                                    @Override
                                    public void clickLeft() {
                                        signByMyself();
                                    }
                                });
                            } else {
                                signByMyself();
                            }
                            // The confirmation dialog appears only while the scheduled off time is
                            // still ahead of server time; later the sign-out goes straight out.
                            break;
                        }
                        // Reached only when the button text lacks "签退", that is, for a sign-in,
                        // which is sent with no time check.
                        signByMyself();
                    }else{
                        ToastUtil.showToast(this,"当天才能手动签到和签退");
                    }
                }
                break;
            case R.id.tvKaoqinHuizong:
                Intent intent = new Intent(this,AttendanceStatisticsActivity.class);
                intent.putExtra("考勤","oneself");
                startActivity(intent);
                break;
            // The two popup items reuse this listener through initPopView and close the popup
            // after starting their screen.
            case R.id.tvKaoqinShenpi:
                if(!CommonUtils.isFastClick()) {
                    startActivity(new Intent(this, ApprovalActivity.class));
                }
                if (mPopupWinQuyu != null && mPopupWinQuyu.isShowing()) {
                    mPopupWinQuyu.dismiss();
                }
                break;
            case R.id.tvKaoqinTixin:
                if(!CommonUtils.isFastClick()) {
                    startActivity(new Intent(mContext, YGZKaoqinSetActivity.class));
                }
                if (mPopupWinQuyu != null && mPopupWinQuyu.isShowing()) {
                    mPopupWinQuyu.dismiss();
                }
                break;
        }
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        showSelectAreaPop();
    }

    private void showSelectAreaPop() {
        if (mPopupWinQuyu == null) {
            int width = Util.dip2px(mContext, 120);
            // The width is 120 dp turned into pixels with Util.dip2px.
            mPopupWinQuyu = new CommonPopupWindow(this, R.layout.ygz_view_kaoqin_select, width, "", this, new CommonPopupWindow.PopupWindowCallback() {
                @Override
                public void createView(ViewHolder holder) {
                    initPopView(holder);
                }
            });
        }
        // The popup hangs from the header right image, shifted left and up by fixed offsets.
        mPopupWinQuyu.showAsDropDown(ivHeadRightImage, -140, -20);
    }

    private void initPopView(ViewHolder holder) {

        tvKaoqinShenpi=(TextView)holder.getView(R.id.tvKaoqinShenpi);
        tvKaoqinTixin=(TextView)holder.getView(R.id.tvKaoqinTixin);
        tvKaoqinShenpi.setOnClickListener(this);
        tvKaoqinTixin.setOnClickListener(this);

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // The cases match the task ids passed to YGZBusiness in the request methods below.
        switch (taskId) {
            //获取日历信息
            case 10065:
                YGZKaoqinDayData dayData = JSONObject.parseObject(result.getData(), YGZKaoqinDayData.class);
                // An empty or missing list empties the grid; the month label and the refresh stop
                // follow every reply.
                if(dayData!=null&&dayData.getList_rili()!=null&&dayData.getList_rili().size()>0){
                    paibanList.clear();
                    paibanList.addAll(dayData.getList_rili());
                    // The day is chosen and checked before padding is added, and setDayChecked
                    // leaves later-added cells untouched.
                    if(selectMonth.equals(nowMonth)){// 数据刷回来默认当日（跳转到当日）
                        selectDay = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
                        setDayChecked(selectDay);
                        getYGZUserDayKaoqinInfo(selectDay);
                    }
                    // Padding goes in after the real days so the first real day lands under its
                    // weekday column.
                    buQuanDayList();
                }else{
                    paibanList.clear();
                }
                // The adapter is notified on both branches, so an empty reply visibly clears the
                // grid.
                paibanAdapter.notifyDataSetChanged();
                tvYearMonth.setText(selectMonth.replace("-", "年") + "月");
                mrlLayout.finishRefresh();
                break;
            //获取考勤信息
            case 10069:
                YGZKaoqinDayData kaoqinData = JSONObject.parseObject(result.getData(), YGZKaoqinDayData.class);
                if(kaoqinData!=null&&kaoqinData.getList_rili()!=null&&kaoqinData.getList_rili().size()>0) {
                    // Only the first entry is used; it is kept in the kaoqin field for the appeal
                    // screen and the header line.
                    kaoqin = kaoqinData.getList_rili().get(0);
                    setSelectDateKaoqin(kaoqin);
                    // When the day has no records the list stays as the caller left it, which is
                    // empty after a tap or a refresh.
                    if(kaoqin!=null&&kaoqin.getList_wtinfo()!=null&&kaoqin.getList_wtinfo().size()>0){
                        kaoqinList.clear();
                        kaoqinList.addAll(kaoqin.getList_wtinfo());
                        kaoqinAdapter.notifyDataSetChanged();
                    }
                }
                break;
            //获取签到按钮的状态
            case 10108:
                // Kept for the sign button click, which does nothing while this is null.
                mYGZKaoqinData=JSONObject.parseObject(result.getData(),YGZKaoqinData.class);
                if(mYGZKaoqinData!=null){
                    // The button label comes from the reply message; its wording ("签退" or not)
                    // chooses the sign-out or sign-in path in onClick.
                    tvSignByMyself.setText(CommonUtils.IsNullOrNot(result.getMessage()));
                    tvSignByMyself.setVisibility(View.GONE);

                }
                break;
            //手动签到签退接口
            case 10110:
                try {
                    // The dialog is shown only when both the extra data and the data parts are
                    // present and both parse; a parse exception is swallowed so the screen stays
                    // as it was.
                    if (!TextUtils.isEmpty(result.getExtraData()) && !TextUtils.isEmpty(result.getData())) {
                        YGZSignInfo signData = JSONObject.parseObject(result.getExtraData(), YGZSignInfo.class);
                        YGZSignData kaoqinData1 = JSONObject.parseObject(result.getData(), YGZSignData.class);
                        if (signData != null && kaoqinData1 != null) {
                            showSignData(signData,kaoqinData1);
                        }
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Stops the refresh spinner whatever task failed, so a failed month load does not leave it
        // spinning.
        mrlLayout.finishRefresh();
        switch (taskId) {
            case 10108:
                tvSignByMyself.setVisibility(View.GONE);
                break;
        }
    }

    //提示签到
    private void showSignData(YGZSignInfo signData,YGZSignData kaoqinData) {
        String status = CommonUtils.IsNullOrNot(signData.getTip1());
        String time;
        // A tip containing "签退" shows the off-duty line with the sign-out time; any other tip
        // shows the on-duty line with the sign-in time.
        if(status.contains("签退")) {
            time = "下班        " + CommonUtils.IsNullOrNot(kaoqinData.getQiantuitime());
        }else{
            time = "上班        " + CommonUtils.IsNullOrNot(kaoqinData.getQiandaotime());
        }
        String content = CommonUtils.IsNullOrNot(signData.getTip2());
        // One dialog is created and then reused, with only its texts replaced on later signs.
        if (signDialog == null) {
            signDialog = new SignSuccessDialog(mContext, status, time, content);
        } else {
            signDialog.setMessage(status, time, content);
        }
        signDialog.show();
        // Confirming reloads the selected day so the new sign time shows in the list.
        signDialog.setOnCommitBtnClickListener(new SignSuccessDialog.OnCommitBtnClickListener() {
            @Override
            public void clickCommit() {
                getYGZUserDayKaoqinInfo(selectDay);
            }
        });
    }

    //顶部设置内容
    private void setSelectDateKaoqin(YGZKaoqin kaoqin) {
        if (kaoqin != null) {
            // Header line joins day, weekday and shift name with spaces; a null entry blanks it.
            tvWorkInfo.setText(kaoqin.getDay()+" "+kaoqin.getDayweek()+" "+ kaoqin.getBanciname());
        } else {
            tvWorkInfo.setText("");
        }
    }

    /**
     * Compares the starts of the selected and current months parsed by sdfYearMonth; a failed
     * parse leaves its value at 0.
     */
    private boolean isAfterMonth() {
        long select = 0;
        long now = 0;
        try {
            select = sdfYearMonth.parse(selectMonth).getTime();
            now = sdfYearMonth.parse(nowMonth).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return select > now;
    }

    private void getYGZUserKaoqinInfo(String yyyy_mm) {//请求考勤
        // Without a network the refresh spinner is stopped here too, because no reply will arrive
        // to stop it.
        if(!hasNetBeforeCall()) {
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            return;
        }
        if(needLoadingKQ) {
            showLoading("加载中...");
        }
        // Cleared after the check so only the first call after a reset shows the dialog.
        needLoadingKQ = false;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
        // The month string goes out as the "yyyy_mm" parameter; the reply comes back as task
        // 10065.
        mYGZBusiness.getYGZUserKaoqinInfo(10065, params, baseHandler);
    }

    /**
     * Unlike the month request this always shows the loading dialog and does not touch the refresh
     * spinner.
     */
    private void getYGZUserDayKaoqinInfo(String yyyy_mm_dd) {//请求考勤
        if(!hasNetBeforeCall()) {
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
            return;
        }
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("yyyy_mm_dd", yyyy_mm_dd));
        mYGZBusiness.getYGZUserDayKaoqinInfo(10069, params, baseHandler);
    }

    //获取签到按钮的状态
    private void getSignBtnStatus(){
        // Sent with an empty parameter list and no network check.
        List<NameValuePair> params = new ArrayList<>();
        mYGZBusiness.getSignBtnStatus(10108,params,baseHandler);
    }

    //手动签到签退
    private void signByMyself(){
        if(!hasNetBeforeCall()) {
            ToastUtil.showToast(this,getResources().getString(R.string.has_no_net));
        }else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<>();
            // The current SSID from NetUtil goes with the sign request under "ssidname".
            params.add(new BasicNameValuePair("ssidname", NetUtil.getCurrentSSID()));
            mYGZBusiness.signByMyself(10110,params,baseHandler);
        }
    }

    //选中日历
    private void setDayChecked(String day) {
        // The matching day stores its own date string as the checked marker and every other cell
        // gets an empty string, so at most the cells with that date are marked.
        for (YGZKaoqin data : paibanList) {
            if(day.equals(data.getDay())){
                data.setCheckedDay(day);
            }else{
                data.setCheckedDay("");
            }
        }
    }

    //补全日历空白天数
    private void buQuanDayList(){
        // The count of blanks equals the first day's weekday counted from Sunday: Sunday adds
        // none, "星期三" adds 3 so the first real day sits at index 3, and an unknown weekday text
        // adds none.
        if (!"星期日".equals(paibanList.get(0).getDayweek())) {
            if ("星期一".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(1);
            } else if ("星期二".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(2);
            } else if ("星期三".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(3);
            } else if ("星期四".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(4);
            } else if ("星期五".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(5);
            } else if ("星期六".equals(paibanList.get(0).getDayweek())) {
                setEmptyData(6);
            }
        }
    }

    private void setEmptyData(int num) {
        List<YGZKaoqin> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            YGZKaoqin data = new YGZKaoqin();
            data.setHidden(true);
            list.add(data);
        }
        // Inserted at the front in one call, so the real days keep their order after the blanks.
        paibanList.addAll(0, list);
    }
}
