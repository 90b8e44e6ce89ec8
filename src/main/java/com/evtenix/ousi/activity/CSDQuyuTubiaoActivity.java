/*
 * Shows a web-rendered chart for one area on a chosen day or month. onCreate reads the serialized
 * CSDQuyu extra "arg1". Without it, only an error dialog appears, and no views, picker or page are
 * set up. Otherwise initViews seeds date from the server time and wires up the WebView,
 * initOptionData builds the date picker, and loadWebView requests the page. The picker's selection
 * listener and its month toggle share date and datetype: the toggle decides whether a selection
 * becomes a day or a month string, and every selection retitles the screen and reloads the page,
 * even when the date is unchanged.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.Date;

/**
 * @ClassName: CSDQuyuTubiaoActivity
 * @Description: 区域图表页
 */

public class CSDQuyuTubiaoActivity extends BaseActivity {
    /**
     * Area passed in by the caller; its apdevideid goes into every page URL built by loadWebView.
     */
    private CSDQuyu mCSDQuyu;

    private String date;
    /**
     * 1 builds day strings and 2 builds month strings from a selection; it starts at 1 to match
     * the day-formatted initial date.
     */
    private int datetype = 1;

    private OptionsPopupWindow checkDatePop;

    private WebView mWvLoad;

    private LinearLayout llParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csd_activity_quyu_tubiao);
        showHeadRightImage(R.drawable.select_date_icon);

        mCSDQuyu = (CSDQuyu) this.getIntent().getSerializableExtra("arg1");

        if (mCSDQuyu == null) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            initViews();
            initOptionData();
            loadWebView();
        }
    }


    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);
        // The initial date comes from the stored server time rather than the device clock,
        // formatted with the day pattern.
        date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        setTitleTextSmall("图表分析", date);

        // initWebview runs before the client is attached; wvc then drives the loading indicator
        // for every page this WebView loads.
        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
    }

    private void loadWebView() {

        //园区：/rest/v1/busguest/guestDevidePicTabStaPage?date=...&apdevideid=...
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest"
                + "/guestDevidePicTabStaPage?date=" + date +
                "&apdevideid=" + mCSDQuyu.getApdevideid() +
                "&s=" + new Date().getTime();

        // synCookies runs before each loadUrl call, so whatever it sets up is in place for that
        // request.
        synCookies(mContext);
        mWvLoad.loadUrl(url);


    }


    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }


    private void initOptionData() {

        checkDatePop = new OptionsPopupWindow(mContext);

        // Year, month and day columns come from MainActivity's shared lists, indexed by year, then
        // year and month; the picker opens at MainActivity's current indexes, not at the position
        // of date.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);

        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
                MainActivity.currentDayIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String dateRi;
                // Month mode: a year entry "Y" and month entry "M月" become "Y-M".
                if (datetype == 2) {
                    date = MainActivity.years.get(options1) + "-"
                            + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                    setTitleTextSmall("图表分析", date);
                    loadWebView();
                } else if (datetype == 1) {
                    dateRi = MainActivity.years.get(options1) + "年"
                            + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays
                            .get(options1).get(option2).get(options3);
                    date = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                    setTitleTextSmall("图表分析", date);
                    loadWebView();
                }

            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // Only the mode is recorded here; it affects the next selection, not the current
                // date or page.
                if (checked) {
                    datetype = 2;
                } else {
                    datetype = 1;
                }
            }
        });
    }


    /**
     * Shared by every load in this WebView: the loading indicator appears when a page starts and
     * is dismissed, with the view made visible, when it finishes.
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
            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * This screen makes no requests through the base request flow, so these callbacks have nothing
     * to handle.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
