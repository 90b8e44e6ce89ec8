/*
 * Shows a month-level visitor statistics page in a WebView. onCreate sets the layout and then runs
 * three steps in order: initViews seeds date with the server time in year-month format,
 * initOptionData builds a year-and-month picker, and loadWebView fetches the page for that month.
 * Picking a different month updates date, reloads the page and retitles the screen, while picking
 * the month already shown does nothing.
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
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.Date;

/**
 * @ClassName: CSDTongjiActivity
 * @Description: 客流统计
 */

public class CSDTongjiActivity extends BaseActivity {


    private WebView mWvLoad;
    /**
     * Month string shared by the page URL and the title; picker selections store it in the form
     * "Y-M".
     */
    private String date;

    private LinearLayout llParent;
    private OptionsPopupWindow checkDatePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csd_activity_tongji);
        showHeadRightImage(R.drawable.select_date_icon);
        initViews();
        initOptionData();
        loadWebView();
    }


    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);
        // Seeded from the stored server time rather than the device clock, using the year-month
        // pattern.
        date = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
        setTitleTextSmall("客流统计", date);
        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
    }

    /**
     * Shows the loading indicator at each page start and hides it, making the WebView visible,
     * once loading finishes.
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
            dismissLoading();
            mWvLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }
    };

    private void loadWebView() {

        //客流统计
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest"
                +"/guestAnalysisStaPage?date="+date+
                "&s=" + new Date().getTime();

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

        checkDatePop.hiddenAnyueBtn(true);
        // Only the year and month lists are supplied, and the picker opens at MainActivity's
        // current year and month indexes.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, false);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // A year entry "Y" and month entry "M月" become "Y-M"; options3 is not read because
                // no day column is supplied.
                String mDate = MainActivity.years.get(options1) + "-"
                        + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                // Comparing with the current value skips a reload when the same month is picked
                // again; date must be assigned before loadWebView, because that method reads the
                // field.
                if (!mDate.equals(date)) {
                    date = mDate;
                    loadWebView();
                    setTitleTextSmall("客流统计", date);
                }

            }
        });
    }


    /**
     * No request goes through the base request flow on this screen, so these callbacks are left
     * empty.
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
