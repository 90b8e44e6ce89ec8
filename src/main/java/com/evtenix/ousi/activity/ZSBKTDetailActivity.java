/*
 * Shows the detail screen for one air conditioner. The device id comes from the launching intent.
 * A request keyed by date, period type and device id fetches the record, and a successful reply
 * fills the text fields and then loads a chart page into a WebView for the same date and device.
 * Pull-to-refresh and the date picker both rewrite the shared fields dataDate, datetype and
 * isCurrentTime before calling getZSBKTDetail, so setData and loadWebView read the values that
 * were just sent. The period toggle only changes datetype; nothing is fetched until a date is
 * picked.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKongtiao;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Describe:空调详情
 */

public class ZSBKTDetailActivity extends BaseActivity {

    private MaterialRefreshLayout mrlLayout;
    private LinearLayout llParent;
    private LinearLayout llDayLay;
    private LinearLayout llMonthLay;
    private WebView mWvLoad;
    private TextView tvKTName;
    private TextView tvKTPlace;
    private TextView tvKTUsers;
    private TextView tvDeivdeStatus;
    private TextView tvKTStatus;
    private TextView tvKTOpenTime;
    private TextView tvKTTotalOpenTime;
    private TextView tvKTGonglv;
    private TextView tvKTGonghao;
    private TextView tvKTExepStatus;
    private TextView tvKTOpenDay;
    private TextView tvKTMTotalOpenTime;
    private TextView tvKTMGonghao;
    private TextView tvKTExepTime;
    private LinearLayout llDeivdeStatus;
    private LinearLayout llKTStatus;
    private ZSBBusiness mZSBBusiness;
    private OptionsPopupWindow checkDatePop;
    /**
     * Sent as the "type" request parameter, and it also picks which layout setData shows and how
     * the picker listener formats dataDate.
     */
    private int datetype = 1;//  1：日  2：月
    /**
     * Holds a day string from sdfYearMonthDay, or a year-month string in month mode; it is used in
     * the request, the chart URL, the title and the no-record message.
     */
    private String dataDate;
    private int mDeviceid;

    /**
     * True only after onCreate or a refresh, where setData shows the live status rows; selecting a
     * date in the picker sets it false.
     */
    private Boolean isCurrentTime = true;//是实时数据还是日期数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kongtiao_activity_detai);
        showHeadRightImage(R.drawable.select_date_icon);
        // -1 is the default when the extra is missing, which the branch below treats as bad input.
        mDeviceid = getIntent().getIntExtra("arg1", -1);
        // The starting date comes from the stored server time rather than the device clock.
        dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        if (mDeviceid == -1) {
            // In this branch no views, picker, business object or WebView client are set up, and
            // only the dialog is shown.
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            initViews();
            initOptionData();
            mZSBBusiness = new ZSBBusiness(mContext);
            initWebview(mWvLoad);
            // The client is installed before the first fetch, so page start and finish drive the
            // loading indicator.
            mWvLoad.setWebViewClient(wvc);
            getZSBKTDetail();
        }
    }


    private void loadWebView() {
        // The "s" value is the current time in milliseconds, so the URL differs on every call even
        // for the same date and device.
        String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/kongtiao/itempowerpage?date=" + dataDate + "&deviceid=" + mDeviceid + "&s=" + new Date().getTime();
        // Runs before loadUrl so that whatever it sets applies to this page request.
        synCookies(mContext);
        mWvLoad.loadUrl(tubiaoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The title first shows the date, then switches to "实时" in live daily mode. Live daily mode
     * shows status, power and online rows. Historical daily mode (isCurrentTime false) hides those
     * rows and keeps open time, total time and consumption. Month mode swaps in the month layout.
     */
    private void setData(ZSBKongtiao detailData) {
        setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()), dataDate);
        tvKTPlace.setText("放置地点：" + CommonUtils.IsNullOrNot(detailData.getPlace()));
        tvKTUsers.setText("使  用  人：" + CommonUtils.IsNullOrNot(detailData.getUsers()));
        // Any datetype other than 1 or 2 leaves both layouts as they were and updates only place
        // and users.
        if (datetype == 1) {
            llDayLay.setVisibility(View.VISIBLE);
            llMonthLay.setVisibility(View.GONE);
            if (isCurrentTime) {
                llKTStatus.setVisibility(View.VISIBLE);
                tvKTGonglv.setVisibility(View.VISIBLE);
                llDeivdeStatus.setVisibility(View.VISIBLE);
                setTitleTextSmall(CommonUtils.IsNullOrNot(detailData.getDevicename()), "实时");
                tvKTStatus.setText("空调状态：" + CommonUtils.IsNullOrNot(detailData.getIsopen()));
                tvKTOpenTime.setText("开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpenfirsttime()));
                tvKTTotalOpenTime.setText("累计开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
                tvKTGonglv.setText("功        率：" + detailData.getPower() + "W");
                tvKTGonghao.setText("功        耗：" + detailData.getEletotal() + "度");
                if (detailData.isIsonline()) {
                    tvDeivdeStatus.setText("联网状态：在线");
                } else {
                    tvDeivdeStatus.setText("联网状态：离线");
                }
            } else {
                llDeivdeStatus.setVisibility(View.GONE);
                llKTStatus.setVisibility(View.GONE);
                tvKTGonglv.setVisibility(View.GONE);
                tvKTOpenTime.setText("开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpenfirsttime()));
                tvKTTotalOpenTime.setText("累计开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
                tvKTGonghao.setText("功        耗：" + detailData.getEletotal() + "度");
            }
        } else if (datetype == 2) {
            llDayLay.setVisibility(View.GONE);
            llMonthLay.setVisibility(View.VISIBLE);
            tvKTOpenDay.setText("累计开机天数：" + detailData.getOpentotalcount() + "天" );
            tvKTMTotalOpenTime.setText("累计开机时间：" + CommonUtils.IsNullOrNot(detailData.getOpentotaltime()));
            tvKTMGonghao.setText("功        耗：" + detailData.getEletotal() + "度");
        }
    }


    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
        llMonthLay = (LinearLayout) findViewById(R.id.llMonthLay);
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);
        tvKTName = (TextView) findViewById(R.id.tvKTName);
        tvKTPlace = (TextView) findViewById(R.id.tvKTPlace);
        tvKTUsers = (TextView) findViewById(R.id.tvKTUsers);
        tvDeivdeStatus = (TextView) findViewById(R.id.tvDeivdeStatus);
        tvKTStatus = (TextView) findViewById(R.id.tvKTStatus);
        tvKTOpenTime = (TextView) findViewById(R.id.tvKTOpenTime);
        tvKTTotalOpenTime = (TextView) findViewById(R.id.tvKTTotalOpenTime);
        tvKTGonglv = (TextView) findViewById(R.id.tvKTGonglv);
        tvKTGonghao = (TextView) findViewById(R.id.tvKTGonghao);
        tvKTExepStatus = (TextView) findViewById(R.id.tvKTExepStatus);
        tvKTOpenDay = (TextView) findViewById(R.id.tvKTOpenDay);
        tvKTMTotalOpenTime = (TextView) findViewById(R.id.tvKTMTotalOpenTime);
        tvKTMGonghao = (TextView) findViewById(R.id.tvKTMGonghao);
        tvKTExepTime = (TextView) findViewById(R.id.tvKTExepTime);
        mWvLoad.setFocusable(false);
        llDeivdeStatus = (LinearLayout) findViewById(R.id.llDeivdeStatus);
        llKTStatus = (LinearLayout) findViewById(R.id.llKTStatus);
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Refresh always returns to today's live daily view, whatever period or date was picked
        // before.
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resets the popup to daily mode with the toggle off, so it matches datetype 1 set
                // below.
                checkDatePop.hiddenThird(false);
                checkDatePop.setToogleBtn(false);
                dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
                datetype = 1;
                isCurrentTime = true;
                //刷新
                getZSBKTDetail();
            }
        });
    }

    @Override
    public void clickHeadRightImage() {//右侧选择日期
        super.clickHeadRightImage();
        // The popup is anchored at the bottom of the root layout.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }


    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        //三级联动效果
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // When called from onCreate, datetype is still 1, so the toggle starts off.
        if (datetype == 2) {
            checkDatePop.setToogleBtn(true);
        } else {
            checkDatePop.setToogleBtn(false);
        }
        // 设置选择的三级单位
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                isCurrentTime = false;
                if (datetype == 2) {//月份
                    // Joins year and month with "-" and strips every "月", so entries 2024 and 05月
                    // give 2024-05.
                    String month = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2)).replace("月", "");
                    dataDate = month;
                } else if (datetype == 1) {
                    String day = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    // Builds year+"年"+month+day, then turns 年 and 月 into "-" and drops 日: 2024,
                    // 05月, 12日 becomes 2024年05月12日, then 2024-05-12.
                    dataDate = day.replace("年", "-").replace("月", "-").replace("日", "");
                }
                getZSBKTDetail();
            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                if (checked) {
                    // Only records the mode; the next date selection uses it to format dataDate
                    // and request data.
                    datetype = 2;
                } else {
                    datetype = 1;
                }
            }
        });
    }

    private void getZSBKTDetail() {
        // With no network, the spinner stops and no request is made, but any fields the caller
        // already changed keep their new values.
        if (!hasNetBeforeCall()) {
            mrlLayout.finishRefresh();
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", dataDate));
            params.add(new BasicNameValuePair("type", datetype + ""));
            params.add(new BasicNameValuePair("deviceid", mDeviceid + ""));
            // 10042 is the task id that reqeustSuccess and reqeustFailure match on; the reply
            // comes back through baseHandler.
            mZSBBusiness.getZSBKTDetail(10042, params, baseHandler);
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10042://空调详情
                mrlLayout.finishRefresh();
                // An empty body or a null parse shows the same no-record dialog with the requested
                // date, and the chart is not reloaded, so the previous page stays visible.
                if (!TextUtils.isEmpty(result.getData())) {
                    ZSBKongtiao data = JSONObject.parseObject(result.getData(), ZSBKongtiao.class);
                    if (data != null) {
                        setData(data);
                        // The chart loads only after the fields are filled, using the same
                        // dataDate and device id as the request.
                        loadWebView();
                    } else {
                        OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, dataDate + " 该宿舍无记录", false);
                        dialog.show();
                    }
                } else {
                    OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, dataDate + " 该宿舍无记录", false);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {
        // On failure only the refresh spinner is stopped; no dialog is shown here.
        if (what == 10042) {
            mrlLayout.finishRefresh();
        }
    }

    /**
     * Left empty, so base-class reload requests do nothing on this screen.
     */
    @Override
    protected void reloadData() {

    }

    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows loading for each page start, including links followed inside the WebView.
            showLoading("加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Makes the WebView visible once a page has finished, and hides the loading indicator.
            mWvLoad.setVisibility(View.VISIBLE);
            dismissLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link inside this WebView, and returning true stops the system from
            // opening it elsewhere.
            view.loadUrl(url);
            return true;
        }
    };

}
