/*
 * Loads and shows one device's on-time detail for a chosen day or month, with a pull-to-refresh
 * that returns to today's live view. onCreate reads the device id, seeds the query date from
 * server time, builds the views and date picker, then calls getZSBKGDetail. That method posts
 * date, type and deviceid under task id 10046, and reqeustSuccess parses the reply into
 * ZSBKaiguanDetail for setData. The fields datetype, dataDate and isCurrentTime are shared state:
 * the picker and the refresh listener write them, and both the request and setData read them.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKaiguanDetail;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZSBKGDetailActivity extends BaseActivity {


    /***
     * arg1    设备编号
     */
    private TextView tvKGPlace, tvKGUsers, tvDeivdeStatus, tvKGOpenTime, tvKGTotalOpenTime, tvKGExepStatus, tvKGOpenDay,
            tvKGMTotalOpenTime, tvKGExepTime, tvOnlineStatus;
    private LinearLayout llParent, llDayLay, llMonthLay;
    private View divider;
    private ZSBBusiness mZSBBusiness;
    /**
     * Also sent as the "type" parameter, so the server's query mode and the layout chosen in
     * setData always come from the same value.
     */
    private int datetype = 1;//默认按天查询,1是按天，2是按月查询
    /**
     * -1 marks a missing "arg1" extra; onCreate stops early on it.
     */
    private int deviceid = -1;
    private OptionsPopupWindow checkDatePop;
    private String dataDate;//查询日期
    private MaterialRefreshLayout mrlLayout;//下拉刷新
    /**
     * True only for today's live view: any picker selection clears it and pull-to-refresh sets it
     * again. It decides whether the online and device status rows are shown.
     */
    private Boolean isCurrentTime = true;//默认为true，为实时数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_detai);
        showHeadRightImage(R.drawable.select_date_icon);
        deviceid = getIntent().getIntExtra("arg1", -1);
        // On this early return no views are bound and mZSBBusiness stays null, so only the dialog
        // is shown and no request is made.
        if (deviceid == -1) {
            OnlySureBtnDialog examPopDialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            examPopDialog.show();
            return;
        }
        // Server time rather than the device clock is used, so the first query names the server's
        // current day.
        dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        // Order matters: the refresh listener uses checkDatePop, and getZSBKGDetail needs
        // mrlLayout and mZSBBusiness, so the request is made last.
        initViews();
        initOptionData();
        mZSBBusiness = new ZSBBusiness(mContext);
        getZSBKGDetail();
    }


    private void setData(ZSBKaiguanDetail detailData) {
        // The title's second part is the query date; in live mode the block below replaces it with
        // "实时".
        setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()), dataDate);
        tvKGPlace.setText("放置地点：" + CommonUtils.IsNullOrNot(detailData.getPlace()));
        tvKGUsers.setText("使  用  人：" + CommonUtils.IsNullOrNot(detailData.getUsers()));
        if (datetype == 1) {
            llDayLay.setVisibility(View.VISIBLE);
            llMonthLay.setVisibility(View.GONE);

            // Live status rows appear only in day mode for today. A past day hides them together
            // with the divider.
            if (isCurrentTime) {
                divider.setVisibility(View.VISIBLE);
                tvDeivdeStatus.setVisibility(View.VISIBLE);
                tvOnlineStatus.setVisibility(View.VISIBLE);
                setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()), "实时");
                //isonline		在线状态			在线/离线
                if (detailData.isIsonline()) {
                    tvOnlineStatus.setText("联网状态：在线");
                } else {
                    tvOnlineStatus.setText("联网状态：离线");
                }
                tvDeivdeStatus.setText("设备状态：" + CommonUtils.IsNullOrNot(detailData.getIsopen()));
            } else {
                tvDeivdeStatus.setVisibility(View.GONE);
                tvOnlineStatus.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            tvKGOpenTime.setText("开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpenfirsttime()));
            tvKGTotalOpenTime.setText("累计开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
        } else {
            // Month mode always shows the divider, because the live-mode branch may have hidden it
            // earlier.
            divider.setVisibility(View.VISIBLE);
            llDayLay.setVisibility(View.GONE);
            llMonthLay.setVisibility(View.VISIBLE);
            // getCount is appended directly, without the IsNullOrNot wrapping the text fields get.
            tvKGOpenDay.setText("累计开机天数：" + detailData.getCount() + "天");
            tvKGMTotalOpenTime.setText("累计开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
        }

    }

    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
        llMonthLay = (LinearLayout) findViewById(R.id.llMonthLay);
        tvKGPlace = (TextView) findViewById(R.id.tvKGPlace);
        tvKGUsers = (TextView) findViewById(R.id.tvKGUsers);
        tvDeivdeStatus = (TextView) findViewById(R.id.tvDeivdeStatus);
        tvKGOpenTime = (TextView) findViewById(R.id.tvKGOpenTime);
        tvKGTotalOpenTime = (TextView) findViewById(R.id.tvKGTotalOpenTime);
        tvKGExepStatus = (TextView) findViewById(R.id.tvKGExepStatus);
        tvKGOpenDay = (TextView) findViewById(R.id.tvKGOpenDay);
        tvKGMTotalOpenTime = (TextView) findViewById(R.id.tvKGMTotalOpenTime);
        tvKGExepTime = (TextView) findViewById(R.id.tvKGExepTime);
        tvOnlineStatus = (TextView) findViewById(R.id.tvOnlineStatus);
        divider = findViewById(R.id.divider);
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 恢复为当天的实时数据
                checkDatePop.hiddenThird(false);
                checkDatePop.setToogleBtn(false);
                dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
                datetype = 1;
                isCurrentTime = true;
                getZSBKGDetail();
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The picker is anchored at the bottom of the root layout.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // The toggle mirrors datetype, which is still 1 here, so the picker opens in day mode.
        if (datetype == 1) {
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.setToogleBtn(true);
        }
        // Preselects the current year, month and day indices held by MainActivity.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Choosing any date leaves live mode, so setData hides the online and device
                // status rows.
                isCurrentTime = false;
                String date1;
                if (datetype == 2) {
                    // Month mode joins year and month with "-" and strips "月". For instance, a
                    // month entry "3月" gives "Y-3".
                    date1 = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
                    dataDate = date1.replace("月", "");
                } else if (datetype == 1) {
                    // Day lists are indexed by year and then month. The "年", "月" and "日" markers
                    // become "-" or are dropped, so a year Y with entries "3月" and "5日" becomes
                    // "Y-3-5".
                    date1 = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    dataDate = date1.replace("年", "-").replace("月", "-").replace("日", "");
                }
                getZSBKGDetail();
            }
        });

        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // Flipping the toggle only changes datetype. No request is made until a date is
                // confirmed.
                if (checked) {
                    datetype = 2;
                } else {
                    datetype = 1;
                }
            }
        });
    }

    private void getZSBKGDetail() {
        // With no network the refresh spinner is still stopped; otherwise a pull-to-refresh would
        // keep spinning.
        if (!hasNetBeforeCall()) {
            mrlLayout.finishRefresh();
            ToastUtil.showToast(getResources().getString(
                    R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", dataDate));
            params.add(new BasicNameValuePair("type", datetype + ""));
            params.add(new BasicNameValuePair("deviceid", deviceid + ""));
            // Task id 10046 is the key that routes the reply back to the matching cases in
            // reqeustSuccess and reqeustFailure through baseHandler.
            mZSBBusiness.getZSBKGDetail(10046, params, baseHandler);
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10046:
                // The refresh is finished before parsing, so it ends even when the reply has no
                // data.
                mrlLayout.finishRefresh();
                // Empty or unparsable data leaves the previously shown values in place.
                if (!TextUtils.isEmpty(result.getData())) {
                    ZSBKaiguanDetail data = JSONObject.parseObject(result.getData(), ZSBKaiguanDetail.class);
                    if (data != null) {
                        setData(data);
                    }
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {
        // A failure only stops the refresh indicator and keeps the current display.
        if (what == 10046) {
            mrlLayout.finishRefresh();
        }
    }
}
