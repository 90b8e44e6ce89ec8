/*
 * Shows a web page of visitor analysis for one area (the CSDQuyu in extra "arg1") for one month.
 * Without that extra only an error dialog is shown, and no views, picker or page load are set up.
 * Otherwise the month starts at the server's current month, and a year-month picker reloads the
 * page whenever a different month is picked.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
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

public class CSDQuyuTongjiActivity extends BaseActivity {

    private OptionsPopupWindow checkDatePop;
    private LinearLayout llParent;
    private WebView mWvLoad;

    private String date;

    private CSDQuyu mCSDQuyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csd_activity_tongji);

        showHeadRightImage(R.drawable.select_date_icon);

        // mCSDQuyu must be non-null before loadWebView, because its apdevideid goes into the URL.
        mCSDQuyu = (CSDQuyu) getIntent().getSerializableExtra("arg1");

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

        // date starts as year-month text taken from the server time. Later picker results are
        // compared against it.
        date = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
        setTitleTextSmall("客流统计", date);

        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
    }

    private void loadWebView() {
        // The s parameter holds the current time in milliseconds, so each load has a different
        // URL.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest/guestDevideAnalysisStaPage" +
                "?date=" + date + "&apdevideid=" + mCSDQuyu.getApdevideid() + "&s=" + (new Date()).getTime();

        synCookies(mContext);
        mWvLoad.loadUrl(url);
    }

    WebViewClient wvc = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading dialog follows the page load: it is shown when a page starts and
            // dismissed when it finishes.
            showLoading("加载中...");
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        // hiddenAnyueBtn(true) and the two-level setPicker call limit the picker to a year and a
        // month.
        checkDatePop.hiddenAnyueBtn(true);
        //先初始化本地数据
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, false);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Year entry Y and month entry "M月" give "Y-M", the same form as date.
                String mDate = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", ""));
                // Picking the month already shown does not reload the page or change the title.
                if (!mDate.equals(date)) {
                    date = mDate;

                    loadWebView();
                    setTitleTextSmall("客流统计", date);
                }
            }
        });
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
     * This screen sends no background requests of its own, so the result callbacks have nothing to
     * do.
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
}
