/*
 * Shows a list of dormitory areas with online, resident and visitor counts, plus a chart page
 * loaded from the server into a WebView. initViews wires up the views and sends the first list
 * request through getDormQuyuList, which uses task 10028. reqeustSuccess fills quyuList in place,
 * sorts it again by the column last tapped, and reloads the chart unless a search is active. The
 * fields datetype, dataDate and searchText are shared by the list request and the chart URL. The
 * date picker, pull-to-refresh, search results and clearing the search each set these fields and
 * then request the list again.
 */
package com.evtenix.ousi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.HSHDormTongjiActivity;
import com.evtenix.ousi.activity.HSHFangkeActivity;
import com.evtenix.ousi.activity.HSHQuyuActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.adapter.HSHQuyuListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.business.HSHBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainHSHCommonFragment extends BaseFragment implements View.OnClickListener {
    private MaterialRefreshLayout mrlLayout;// 可拉动的下拉列表
    private TextView tvOnlineNum;// 宿舍在线，宿舍区在线
    private TextView tvRuzhuNum;// 总在住，宿舍区总在住
    private TextView tvFangkeNum;// 公寓访客，宿舍区访客
    private RelativeLayout rlTongji;// 宿舍统计
    private NoScrollListView nslSushe;//宿舍区域列表
    private WebView mWvLoad;//加载页面
    private RelativeLayout rlFangke;// 访客
    private TextView tvDate;//日期
    private ImageView ivDateSelect;//选择日月
    private TextView tvQuyu;//区域

    private LinearLayout llParent;// 整个布局
    private HSHQuyuListAdapter adapter;//公寓区域适配器
    private SearchView svSearch;// 搜索栏

    private HSHBusiness mHSHBusiness;//宿舍业务

    private List<HSHQuyu> quyuList = new ArrayList<>();//宿舍区集合
    private boolean isFirstTime = true;//是否显示加载框

    /**
     * Must be one of the sort keys passed to clickPaixu by onClick: sumcount, onlinecount,
     * visitorcount or apdevidename. The default matches lastClick, which initViews sets to
     * tvRuzhuNum.
     */
    private String sortWords = "sumcount";//排序关键字
    private String searchText = "";//搜索关键字
    private int datetype = 1;//日期类型，1日，2月份
    private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效
    /**
     * Holds year-month-day in day mode and year-month in month mode, because getDormQuyuList
     * splits it on "-" and reads the first two parts when datetype is 2.
     */
    private String dataDate;//加载日期
    private OptionsPopupWindow checkDatePop;//选择查询日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initWebview and setWebViewClient, because it is what assigns
        // mWvLoad.
        View view = inflater.inflate(R.layout.fragment_main_huishenghuo_common, null);
        initViews(view);
        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
        return view;
    }

    /**
     * 加载宿舍统计页面
     */
    private void loadWebView() {
        String tubiaoUrl;
        // datetype picks the daily or the monthly chart endpoint, and both send the same dataDate
        // string. The current time in milliseconds is appended as s, so each load gets a different
        // URL.
        if (datetype == 1) {
            tubiaoUrl = SharePreUser.getInstance().getServerUrl()
                    + "/rest/v1/DormUserOnlineByDayPage?topareaid=-1&date="
                    + dataDate
                    + "&s=" + new Date().getTime();
        } else {
            tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/DormUserOnlineByMonthPage?topareaid=-1&date="
                    + dataDate
                    + "&s=" + new Date().getTime();
        }
        // synCookies runs before loadUrl so that the page request carries the session cookies.
        synCookies(mActivity);
        mWvLoad.loadUrl(tubiaoUrl);
    }

    /**
     * 控件初始化
     */
    private void initViews(View view) {
        mWvLoad = view.findViewById(R.id.wvLoad);
        mrlLayout = view.findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        tvOnlineNum = view.findViewById(R.id.tvOnlineNum);
        tvRuzhuNum = view.findViewById(R.id.tvRuzhuNum);
        tvFangkeNum = view.findViewById(R.id.tvFangkeNum);
        tvQuyu = view.findViewById(R.id.tvQuyu);
        tvDate = view.findViewById(R.id.tvDate);
        ivDateSelect = view.findViewById(R.id.ivDateSelect);
        rlTongji = view.findViewById(R.id.rlTongji);
        rlFangke = view.findViewById(R.id.rlFangke);
        nslSushe = view.findViewById(R.id.nslSushe);
        nslSushe.setFocusable(false);
        llParent = view.findViewById(R.id.llParent);
        svSearch = view.findViewById(R.id.svSearch);

        tvQuyu.setOnClickListener(this);
        tvOnlineNum.setOnClickListener(this);
        tvRuzhuNum.setOnClickListener(this);
        tvFangkeNum.setOnClickListener(this);
        rlFangke.setOnClickListener(this);
        rlTongji.setOnClickListener(this);
        ivDateSelect.setOnClickListener(this);
        // Starts as the resident-count header so that the first reqeustSuccess sorts with the same
        // view that matches the default sortWords.
        lastClick = tvRuzhuNum;

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh clears the search and resets the date to today's server time.
                // datetype is left as it is.
                sortByDown = false;
                searchText = "";
                svSearch.setSearchText("");
                dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());

                tvDate.setText(dataDate);
                getDormQuyuList(searchText);
            }
        });

        nslSushe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into quyuList, which is the same list
                // the adapter shows. The opened screen receives the region, the day/month mode and
                // the current date string.
                HSHQuyu data = quyuList.get(position);
                Intent intent = new Intent(mActivity, HSHQuyuActivity.class);
                intent.putExtra("arg1", data);
                intent.putExtra("arg2", datetype);
                intent.putExtra("arg3", dataDate);
                startActivity(intent);
            }
        });

        // 搜索栏
        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

            @Override
            public void toSearch() {
                Intent intent = new Intent(mActivity, UserSearchActivity.class);
                // 4001 is both the mode extra and the request code, and onActivityResult checks
                // that code.
                intent.putExtra("arg1", 4001);
                startActivityForResult(intent, 4001);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Setting isFirstTime makes the reload show the loading dialog again. The date
                // popup's toggle is switched off as well, so checkDatePop must already exist,
                // which initOptionData ensures before any click can happen.
                isFirstTime = true;
                searchText = "";
                svSearch.setSearchText("");
                checkDatePop.setToogleBtn(false);
                getDormQuyuList(searchText);
            }
        });

        // The adapter keeps this same quyuList instance, so later updates must clear and addAll
        // into it rather than assign a new list.
        adapter = new HSHQuyuListAdapter(mActivity, quyuList);
        nslSushe.setAdapter(adapter);

        dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        tvDate.setText(dataDate);

        // initOptionData and the HSHBusiness instance must exist before getDormQuyuList is called
        // just below, because that call uses mHSHBusiness.
        initOptionData();
        mHSHBusiness = new HSHBusiness(mActivity);
        getDormQuyuList(searchText);
    }

    @Override
    public void onClick(View v) {
        // Each branch ignores rapid repeat taps through CommonUtils.isFastClick. The header
        // branches store the sort key before calling clickPaixu, so a later reload sorts with that
        // same key.
        switch (v.getId()) {
            case R.id.tvQuyu:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "apdevidename";
                    clickPaixu(quyuList, tvQuyu, sortWords, adapter);
                }
                break;
            case R.id.rlTongji: // 宿舍统计
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(mActivity, HSHDormTongjiActivity.class));
                }
                break;
            case R.id.ivDateSelect: //选择时间
                if (!CommonUtils.isFastClick()) {
                    // Shows the popup at the bottom of the whole layout. Nothing reloads until
                    // onOptionsSelect fires.
                    checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rlFangke: // 公寓访客统计
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(mActivity, HSHFangkeActivity.class).putExtra("arg1", -1));
                }
                break;
            case R.id.tvOnlineNum:// 在线/在线
                if (!CommonUtils.isFastClick()) {
                    sortWords = "onlinecount";
                    clickPaixu(quyuList, tvOnlineNum, sortWords, adapter);
                }
                break;
            case R.id.tvRuzhuNum:// 总在住/总在住
                if (!CommonUtils.isFastClick()) {
                    sortWords = "sumcount";
                    clickPaixu(quyuList, tvRuzhuNum, sortWords, adapter);
                }
                break;
            case R.id.tvFangkeNum:// 访客/访客
                if (!CommonUtils.isFastClick()) {
                    sortWords = "visitorcount";
                    clickPaixu(quyuList, tvFangkeNum, sortWords, adapter);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the search screen is handled, and it is expected to carry
        // the keyword in arg1. The keyword goes into the search bar and replaces searchText before
        // the list is requested again.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            // 搜索结果返回
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            getDormQuyuList(searchText);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            // 10028 is the task id sent by getDormQuyuList.
            case 10028:
                // Both an empty rows string and a parsed list with no items lead to the same
                // result: a "no data" toast, an empty quyuList and an adapter refresh.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<HSHQuyu> list = new ArrayList<HSHQuyu>(JSONArray.parseArray(result.getRows(), HSHQuyu.class));
                    if (list != null && list.size() > 0) {
                        quyuList.clear();
                        quyuList.addAll(list);
                        // The new rows replace the contents of the shared list, then get sorted
                        // again with the last tapped header and the stored key.
                        clickPaixu(quyuList, lastClick, sortWords, adapter);
                    } else {
                        ToastUtil.showToast("暂无数据");
                        quyuList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast("暂无数据");
                    quyuList.clear();
                    adapter.notifyDataSetChanged();
                }

                // 没有在搜索状态时刷新页面
                if (!svSearch.isSeaching()) {
                    // 公寓饼状图等刷新
                    loadWebView();
                }

                // Both refresh indicators are stopped on every success path, whether data came
                // back or not.
                mrlLayout.finishRefreshLoadMore();
                mrlLayout.finishRefresh();
                break;
        }
    }

    /**
     * 获取获取宿舍区列表
     */
    private void getDormQuyuList(String searchString) {
        // Without a network connection, no request is sent, but the refresh indicators are still
        // stopped so that pull-to-refresh does not keep spinning.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefreshLoadMore();
            mrlLayout.finishRefresh();
            return;
        }
        if (isFirstTime) {
            // 首次加载显示
            showLoading("加载中...");
        }
        // The flag is cleared after the first check, so later calls such as pull-to-refresh do not
        // show the dialog unless a caller sets it back to true.
        isFirstTime = false;
        List<NameValuePair> params = new ArrayList<>();
        // Month mode sends year and month as separate parameters taken from "year-month". Day mode
        // sends the whole string as date. The search keyword is always sent, even when it is
        // empty.
        if (datetype == 2) {
            String[] date = dataDate.split("-");
            params.add(new BasicNameValuePair("year", date[0]));
            params.add(new BasicNameValuePair("month", date[1]));
        } else {
            params.add(
                    new BasicNameValuePair("date", dataDate));
        }
        params.add(new BasicNameValuePair("key", searchString));
        mHSHBusiness.getDormQuyuList(10028, params, baseHandler, datetype);
    }

    private void initOptionData() {
        // 新增选择时间
        checkDatePop = new OptionsPopupWindow(mActivity);
        // 三级联动
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // 初始化选择时间
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // This is the only place where the picker's day/month mode is applied to datetype.
                datetype = pickDatetype;
                if (datetype == 2) {
                    // In month mode the result is year + "-" + month label, with any 月 or 日
                    // removed. For example, year "Y" and label "M月" become "Y-M".
                    dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(options2);
                    dataDate = dataDate.replace("月", "").replace("日", "");
                } else if (datetype == 1) {
                    // In day mode the result is year + "-" + month label + day label. 月 is turned
                    // into a dash and 日 is removed, so "Y", "M月" and "D日" become "Y-M-D".
                    dataDate = MainActivity.years.get(options1)
                            + "-"
                            + MainActivity.yearMonths.get(options1).get(
                            options2)
                            + MainActivity.monthDays.get(options1).get(options2).get(options3);
                    dataDate = dataDate.replace("月", "-").replace("日", "");
                }
                tvDate.setText(dataDate);
                // The chart and the list are both reloaded for the new date, and the list uses the
                // current search keyword.
                loadWebView();
                getDormQuyuList(searchText);
            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // When the toggle is checked, the picker switches to month mode (2). When it is
                // unchecked, the picker goes back to day mode (1).
                if (checked) {
                    // This only changes the picker's mode. datetype and dataDate keep their old
                    // values until a date is picked in the popup.
                    pickDatetype = 2;
                } else {
                    pickDatetype = 1;
                }
            }
        });
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // A failed request only stops the refresh indicators. The list keeps what it showed
        // before.
        mrlLayout.finishRefreshLoadMore();
        mrlLayout.finishRefresh();
    }

    /**
     * The page start and page finish handlers only call the default behavior.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this same WebView, and returning true marks the URL as
            // handled here.
            view.loadUrl(url);
            return true;
        }

    };
}
