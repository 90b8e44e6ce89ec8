/*
 * Shows one dormitory's occupancy figures for a date, together with an online-users chart in a
 * WebView. getData reads the dorm ("arg2"), date ("arg3") and mode ("arg4") extras. initOptionData
 * must run after it, because the picker's toggle state depends on datetype. onCreate then loads
 * the chart and requests the detail with task id 10030. Each picker selection changes dataDate and
 * requests the detail again. Only a response with data refreshes the text panel, title and chart;
 * an empty response shows a no-record dialog. datetype and dataDate are shared by the picker, the
 * request and the display code.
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
import com.evtenix.ousi.bean.HSHDormStaDormDay;
import com.evtenix.ousi.bean.HSHQuyuDorm;
import com.evtenix.ousi.business.HSHBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: HSHDormDetailActivity
 * @Description: 历史宿舍详情
 */
public class HSHDormDetailActivity extends BaseActivity {


    /**
     * -1 marks a missing mode extra and makes getData show the error dialog.
     */
    private int datetype = -1;//1-日，2-月
    /**
     * "Y-M-D" in day mode and "Y-M" in month mode; used by the detail request, the chart URL and
     * the title.
     */
    private String dataDate;//时间
    private HSHQuyuDorm dormDetail;

    private TextView tvBedNum;//宿舍床位
    private TextView tvRuzhuNum;//入住人数
    private TextView tvRuzhuName;//入住名单


    // 在网人数、在网人员
    private TextView tvOnlineNum,
            tvOnlineName;


    private TextView tvIsEmpty, tvIsFull;//是否空置  是否住满
    private LinearLayout llDayLay;
    private HSHBusiness mHSHBusiness;


    private OptionsPopupWindow checkDatePop;
    private LinearLayout llParent;
    private WebView mWvLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsh_activity_dorm_detai);
        showHeadRightImage(R.drawable.select_date_icon);

        // Runs first because initOptionData reads datetype and the title uses dataDate.
        getData();
        initViews();
        initOptionData();

        // Created before any request is made; getDromDetail sends every detail request through it.
        mHSHBusiness = new HSHBusiness(mContext);

        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
        // Both the chart URL and the detail request read dormDetail's fields, so nothing is loaded
        // without a dorm.
        if (dormDetail == null) {
            return;
        }
        loadWebView();
        getDromDetail();
    }


    private void getData() {
        dormDetail = (HSHQuyuDorm) this.getIntent().getSerializableExtra("arg2");
        dataDate = this.getIntent().getStringExtra("arg3");
        datetype = this.getIntent().getIntExtra("arg4", -1);

        if (dormDetail == null || TextUtils.isEmpty(dataDate) || datetype == -1) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();

        } else {

            if (datetype == 2) {// 按月时改为按天，日期取服务器当天
                datetype = 1;
                dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
            }
            // The dorm number, passed through IsNullOrNot, becomes the title, with the date as the
            // small text.
            setTitleTextSmall(CommonUtils.IsNullOrNot(dormDetail.getDormnumber()), dataDate);
        }


    }

    private void loadWebView() {

        // The chart always sends dataDate as "date", whatever the mode; the "s" timestamp makes
        // repeated loads for the same date produce distinct URLs.
        String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1"
                + "/dormUserOnlineAnalyzePage?date=" + dataDate +
                "&dormid=" + dormDetail.getDormid() +
                "&s=" + new Date().getTime();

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
     * Bed and occupant counts are always shown; the online count and names appear only in day
     * mode, and the llDayLay block is hidden otherwise.
     */
    private void setData(HSHDormStaDormDay dormday) {
        tvBedNum.setText("宿舍床位：" + dormday.getSta_dorm_bednum() + "个床位");
        tvRuzhuNum.setText("入住人数：" + dormday.getSta_dorm_livenum() + "人");


        if (datetype == 1) {
            llDayLay.setVisibility(View.VISIBLE);
            tvOnlineNum.setText("在网人数：" + dormday.getSta_dorm_onlinenum() + "人");
            tvOnlineName.setText("在网人员：" + CommonUtils.IsNullOrNot(dormday.getSta_dorm_onlineusertruenames()));

        } else {
            llDayLay.setVisibility(View.GONE);
        }


        // 0-空置，1-未住满，其余-住满
        if (dormday.getSta_dorm_status() == 0) {
            tvIsEmpty.setText("是否空置：是");
            tvIsFull.setText("是否住满：否");
        } else if (dormday.getSta_dorm_status() == 1) {
            tvIsEmpty.setText("是否空置：否");
            tvIsFull.setText("是否住满：否");
        } else {
            tvIsEmpty.setText("是否空置：否");
            tvIsFull.setText("是否住满：是");
        }

        tvRuzhuName.setText("入住名单：" + CommonUtils.IsNullOrNot(dormday.getSta_dorm_liveusertruenames()));
    }


    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);

        tvBedNum = (TextView) findViewById(R.id.tvBedNum);
        tvRuzhuNum = (TextView) findViewById(R.id.tvRuzhuNum);

        tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
        tvOnlineName = (TextView) findViewById(R.id.tvOnlineName);

        tvIsEmpty = (TextView) findViewById(R.id.tvIsEmpty);
        tvIsFull = (TextView) findViewById(R.id.tvIsFull);
        tvRuzhuName = (TextView) findViewById(R.id.tvRuzhuName);

        mWvLoad.setFocusable(false);
    }


    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }


    private void initOptionData() {

        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.hiddenAnyueBtn(true);
        checkDatePop.hiddenThird(false);
        // The toggle gets false in day mode and true in any other mode, following the datetype
        // left by getData.
        if (datetype == 1) {
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.setToogleBtn(true);
        }


        // Opens at MainActivity's current indexes, not at the position of dataDate.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
                MainActivity.currentDayIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Month mode: entries "Y" and "M月" give "Y-M".
                if (datetype == 2) {
                    dataDate = MainActivity.years.get(options1) + "-"
                            + MainActivity.yearMonths.get(options1).get(option2);
                    dataDate = dataDate.replace("月", "");

                } else if (datetype == 1) {
                    // Day mode: "Y", "M月" and "D日" form "Y年M月D日", and the replaces turn that into
                    // "Y-M-D".
                    String dateRi = MainActivity.years.get(options1) + "年"
                            + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1)
                            .get(option2).get(options3);
                    dataDate = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                }

                // The title and chart are not updated here; reqeustSuccess updates them only when
                // a record comes back, and otherwise dataDate still holds the new value.
                getDromDetail();
            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // Only the mode is recorded; it shapes the next selection and the request key.
                if (checked) {
                    datetype = 2;
                } else {
                    datetype = 1;
                }
            }
        });
    }


    private void getDromDetail() {
        // Without a network, only a toast is shown: no loading indicator and no request.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Month mode sends the key "month" and every other mode sends "date"; datetype is also
        // handed to the helper.
        if (datetype == 2) {
            params.add(new BasicNameValuePair("month", dataDate));
        } else {
            params.add(new BasicNameValuePair("date", dataDate));
        }
        params.add(new BasicNameValuePair("dormid", dormDetail.getDormid() + ""));
        mHSHBusiness.getDromDetail(10030, params, baseHandler, datetype);

    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10030:// 宿舍详情的数据展示
                // Empty data and a null parse both lead to the same no-record dialog, which names
                // dataDate.
                if (!TextUtils.isEmpty(result.getData())) {
                    HSHDormStaDormDay dormday = JSONObject.parseObject(result.getData(),
                            HSHDormStaDormDay.class);
                    if (dormday != null) {
                        // Order: fill the panel, retitle with the new date, then reload the chart
                        // for that same dataDate.
                        setData(dormday);
                        setTitleTextSmall(CommonUtils.IsNullOrNot(dormDetail.getDormnumber()), dataDate);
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

            default:
                break;
        }

    }

    /**
     * Failures get no handling on this screen.
     */
    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }


    /**
     * Shows the loading indicator when each page starts, then makes the WebView visible and hides
     * the indicator when it finishes.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading("加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWvLoad.setVisibility(View.VISIBLE);
            dismissLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside this WebView.
            view.loadUrl(url);
            return true;
        }
    };

}
