/*
 * Shows the people records for one area in a table that scrolls sideways, with sortable column
 * headers, a date picker and a chart page in a WebView. The area object comes from the fragment
 * arguments under "arg1". Each action that changes the query (refresh, load more, search, clearing
 * the search, a header click or a picked date) first sets the shared fields date, datetype,
 * searchText, ordertype, orderfield, currentPage, isLoadMore and isFirstTime, then calls
 * getCSDQuyuPeopleList. The answer arrives in reqeustSuccess or reqeustFailure under task 10009,
 * which replaces or appends rows in quyuPeople and, on page 1, reloads the chart.
 */
package com.evtenix.ousi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.CSDPeopleDetailActivity;
import com.evtenix.ousi.activity.CSDQuyuTongjiActivity;
import com.evtenix.ousi.activity.CSDQuyuTubiaoActivity;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.CSDQuyuPeople;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewFragment;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述：单个区域的界面
 */
public class MainCSDSingleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hidden together with tvDaoCount when datetype is 1 (by day), and shown for the month view.
     */
    private View daoCount;
    /**
     * Header scroll view; it is put in the inherited mHScrollViews list, which the adapter's
     * notifyDataSetChanged walks.
     */
    private CHScrollViewFragment titleScroll;
    private NoScrollListView nslQuyuPeople;
    /**
     * Load-more stays off until a response returns a full page of rows.
     */
    private MaterialRefreshLayout mrlLayout;

    private SearchView svSearch;//搜索的控件
    private LinearLayout llParent;
    private ImageView ivDateSelect;//日历

    /**
     * Holds the chart page; it becomes visible only after a page finishes loading.
     */
    private WebView mWvLoad;

    private RelativeLayout rlTubiao;
    private RelativeLayout rlTongji;

    //单个区域信息
    private CSDQuyu mCSDQuyu;
    private TextView tvTitle;
    private TextView tvDate;

    private TextView tvTruename;
    private TextView tvShouji;
    private TextView tvPhoneNumber;
    private TextView tvWeixin;
    private TextView tvYewuYuan;
    private TextView tvAPName;
    private TextView tvFirstTimeIn;
    private TextView tvBenqiTime;
    private TextView tvTotalTime;
    private TextView tvRenzhengTime;
    private TextView tvDaoCount;

    /**
     * Built on the same quyuPeople list object, so changing quyuPeople and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private MGCQuyuPeopleAdapter adapter;
    private List<CSDQuyuPeople> quyuPeople = new ArrayList<>();

    /**
     * Created in initOptionData, which init calls, so the date icon works only after init found an
     * area.
     */
    private OptionsPopupWindow checkDatePop;
    /**
     * Sent as "type", stamped on every row, and deciding whether the count column shows and
     * whether the total and online time headers can sort.
     */
    private int datetype = 1;//（1：天，2：月）
    private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

    /**
     * yyyy-MM-dd in day mode or yyyy-MM in month mode; it starts as the server time's day.
     */
    private String date;

    /**
     * Set to 2 by any confirmed date pick, and back to 1 only by initDate.
     */
    private int todayTimingSwitch = 1;//当天定时开关（1：关，2：开）

    private String searchText = "";//搜索用的

    private String ordertype = "";//排序的方式(asc:升序，desc：降序)

    private String orderfield = "";//排序时候的字段

    /**
     * Current sort direction; it flips only when the same header is clicked again, and otherwise
     * carries over to a newly clicked column.
     */
    private boolean isJiangxu = true;

    private CSDBusiness mCSDBusiness;

    /**
     * True only while a next page is being fetched; it decides between appending and replacing,
     * and whether currentPage is rolled back.
     */
    private boolean isLoadMore = false;
    /**
     * Causes the loading dialog to show for the first request after a reset; getCSDQuyuPeopleList
     * clears it once a request is sent, so later pages show no dialog.
     */
    private boolean isFirstTime = true;
    /**
     * 1-based page number; raised before a load-more request and lowered again when that page
     * fails, finds no network or comes back empty.
     */
    private int currentPage = 1;

    /**
     * initViews must run before init, because init writes into tvDate and tvTitle and sends the
     * first request; the WebView client is set before any chart URL is loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_caishendao_single, null);
        initViews(view);

        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);

        init();

        return view;
    }


    /**
     * Needs a CSDQuyu under "arg1" in the arguments; without one it only shows an error dialog,
     * and no date popup or request is made.
     */
    private void init() {
        mCSDQuyu = (CSDQuyu) getArguments().getSerializable("arg1");

        if (mCSDQuyu == null) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mActivity, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            // The date starts as the server day, while the label shows a live-data text instead of
            // that date.
            date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
            tvDate.setText("实时数据");
            tvTitle.setText(CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()));
            initOptionData();
            mCSDBusiness = new CSDBusiness(mActivity);
            getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
        }
    }

    //初始化日期（今天）
    private void initDate() {
        // Run by pull-to-refresh. It puts the screen back to today's day view with no search and
        // no sort field, then reloads page 1. isFirstTime is left alone, so the refresh indicator
        // shows instead of the loading dialog.
        todayTimingSwitch = 1;
        date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        tvDate.setText("实时数据");
        datetype = 1;//（1：天，2：月）
        pickDatetype = 1;
        // Shows the picker's day column again and turns its month switch off, matching
        // pickDatetype 1.
        checkDatePop.hiddenThird(false);
        checkDatePop.setToogleBtn(false);
        currentPage = 1;
        searchText = "";
        orderfield = "";
        ordertype = "";
        isLoadMore = false;
        //初始化
        getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * Keeps link navigation inside the chart WebView.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWvLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads any followed URL in the same view and returns true, so the system does not
            // open it elsewhere.
            view.loadUrl(url);
            return true;
        }
    };


    private void loadWebView(String url) {
        synCookies(mActivity);
        mWvLoad.loadUrl(url);
    }

    /**
     * Finds the views, makes the fragment the click listener for the sortable headers, the date
     * icon and the chart and statistics panels, and wires the adapter, refresh, load-more and
     * search callbacks.
     */
    private void initViews(View view) {
        mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);

        titleScroll = (CHScrollViewFragment) view.findViewById(R.id.item_scroll_title);
        svSearch = (SearchView) view.findViewById(R.id.svSearch);
        llParent = (LinearLayout) view.findViewById(R.id.llParent);
        rlTubiao = (RelativeLayout) view.findViewById(R.id.rlTubiao);
        rlTongji = (RelativeLayout) view.findViewById(R.id.rlTongji);
        nslQuyuPeople = (NoScrollListView) view.findViewById(R.id.nslQuyuPeople);
        nslQuyuPeople.setFocusable(false);

        mWvLoad = (WebView) view.findViewById(R.id.mWvLoad);

        tvTruename = (TextView) view.findViewById(R.id.tvTruename);
        tvShouji = (TextView) view.findViewById(R.id.tvShouji);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
        tvWeixin = (TextView) view.findViewById(R.id.tvWeixin);
        tvYewuYuan = (TextView) view.findViewById(R.id.tvYewuYuan);
        tvAPName = (TextView) view.findViewById(R.id.tvAPName);
        tvFirstTimeIn = (TextView) view.findViewById(R.id.tvFirstTimeIn);
        tvBenqiTime = (TextView) view.findViewById(R.id.tvBenqiTime);
        tvTotalTime = (TextView) view.findViewById(R.id.tvTotalTime);
        tvRenzhengTime = (TextView) view.findViewById(R.id.tvRenzhengTime);
        tvDaoCount = (TextView) view.findViewById(R.id.tvDaoCount);
        daoCount = view.findViewById(R.id.daoCount);
        ivDateSelect = (ImageView) view.findViewById(R.id.ivDateSelect);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDate = (TextView) view.findViewById(R.id.tvDate);

        tvTruename.setOnClickListener(this);
        tvShouji.setOnClickListener(this);
        tvPhoneNumber.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvYewuYuan.setOnClickListener(this);
        tvAPName.setOnClickListener(this);
        tvFirstTimeIn.setOnClickListener(this);
        tvBenqiTime.setOnClickListener(this);
        tvTotalTime.setOnClickListener(this);
        tvRenzhengTime.setOnClickListener(this);
        tvDaoCount.setOnClickListener(this);
        ivDateSelect.setOnClickListener(this);

        rlTongji.setOnClickListener(this);
        rlTubiao.setOnClickListener(this);

        // The name header counts as the last sorted column at the start, so a first click on it
        // flips isJiangxu to false and sorts ascending, while a first click on any other header
        // sorts descending.
        lastClick = tvTruename;

        mHScrollViews.add(titleScroll);

        adapter = new MGCQuyuPeopleAdapter(mActivity, quyuPeople);
        nslQuyuPeople.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clears the search box text; initDate then clears searchText and reloads.
                svSearch.setSearchText("");
                initDate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is raised before the request; the no-network, failure and empty-result
                // paths lower it back.
                isLoadMore = true;
                currentPage++;
                getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent search = new Intent(mActivity, UserSearchActivity.class);
                // 2002 is both an extra and the request code; onActivityResult acts only on that
                // code.
                search.putExtra("arg1", 2002);
                startActivityForResult(search, 2002);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing the search restarts at page 1 with the loading dialog, keeping the
                // current date and sort.
                searchText = "";
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText("");
                getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A header click stores the server field name in orderfield and calls clickPaixu; the
        // isFastClick check drops rapid repeat clicks.
        switch (v.getId()) {
            case R.id.tvPhoneNumber:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "tel";
                    clickPaixu(tvPhoneNumber);
                }
                break;
            case R.id.tvShouji:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "devicetype";
                    clickPaixu(tvShouji);
                }
                break;
            case R.id.tvWeixin:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "weixin";
                    clickPaixu(tvWeixin);
                }
                break;
            case R.id.tvAPName:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "apname";
                    clickPaixu(tvAPName);
                }
                break;
            case R.id.tvTotalTime:
                if (!CommonUtils.isFastClick()) {
                    // The total time header sorts only in month mode; in day mode the click does
                    // nothing.
                    if (datetype == 2) {
                        orderfield = "totaltime";
                        clickPaixu(tvTotalTime);
                    }

                }
                break;
            case R.id.tvRenzhengTime:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "auttime";
                    clickPaixu(tvRenzhengTime);
                }
                break;
            case R.id.rlTubiao:
                if (!CommonUtils.isFastClick()) {
                    Intent tubiao = new Intent(mActivity, CSDQuyuTubiaoActivity.class);
                    // The chart and statistics screens both get the area as "arg1".
                    tubiao.putExtra("arg1", mCSDQuyu);
                    startActivity(tubiao);
                }
                break;
            case R.id.rlTongji:
                if (!CommonUtils.isFastClick()) {
                    Intent tongji = new Intent(mActivity, CSDQuyuTongjiActivity.class);
                    tongji.putExtra("arg1", mCSDQuyu);
                    startActivity(tongji);
                }
                break;
            case R.id.tvTruename:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "name";
                    clickPaixu(tvTruename);
                }
                break;
            case R.id.tvDaoCount:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "count";
                    clickPaixu(tvDaoCount);
                }
                break;
            case R.id.tvYewuYuan:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "workman";
                    clickPaixu(tvYewuYuan);
                }
                break;
            case R.id.tvFirstTimeIn:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "earliesttime";
                    clickPaixu(tvFirstTimeIn);
                }
                break;
            case R.id.tvBenqiTime:
                if (!CommonUtils.isFastClick()) {
                    // The online time header, like total time, sorts only when datetype is 2.
                    if (datetype == 2) {
                        orderfield = "onlinetime";
                        clickPaixu(tvBenqiTime);
                    }
                }
                break;
            case R.id.ivDateSelect:
                if (!CommonUtils.isFastClick()) {
                    // The date picker pops up at the bottom of llParent.
                    checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("111", "收到");
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
        }
    }

    //点击排序
    private void clickPaixu(TextView mTextView) {
        // Example: at the start, clicking the phone header finds lastClick is the name header, so
        // isJiangxu stays true and sorting is "desc" with a down arrow. A second phone click flips
        // it to "asc" with an up arrow. A later click on the weixin header keeps "asc".
        if (lastClick == mTextView) {
            //排序的mTextView没有变的话
            isJiangxu = !isJiangxu;
        }
        // The arrow on the previously sorted header is removed before the new header gets its
        // arrow.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isJiangxu) {
            //降序
            ordertype = "desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        } else {
            //升序
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        // A new sort always reloads from page 1, replacing the rows and showing the loading
        // dialog.
        currentPage = 1;
        isLoadMore = false;
        isFirstTime = true;
        //刷新数据
        getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * Builds the picker from MainActivity's static year, month and day lists, preselects
     * MainActivity's current indices, and wires the select and month-switch callbacks.
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mActivity);
        // 选项的单位
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // Called once from init while datetype still holds its start value 1, so the day branch is
        // the one taken then.
        if (datetype == 1) {
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }

        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // A confirmed pick turns todayTimingSwitch to 2, so the request no longer asks for
                // today's timed data.
                todayTimingSwitch = 2;
                // 返回的分别是三个级别的选中位置
                if (pickDatetype == 2) {
                    //选择月份
                    date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(options2).replace("月", "");
                    tvDate.setText(date);
                    datetype = 2;
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
                } else if (pickDatetype == 1) {
                    // Labels Y, M月 and D日 build "Y年M月D日", and the replacements below turn that
                    // into "Y-M-D".
                    String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(options2) + MainActivity.monthDays.get(options1).get(options2).get(options3);
                    date = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                    tvDate.setText(date);
                    datetype = 1;
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getCSDQuyuPeopleList(date, searchText, currentPage, ordertype, orderfield);
                }
            }
        });

        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // The switch only changes pickDatetype. datetype follows, and the list reloads, when
                // a date is confirmed in onOptionsSelect.
                if (checked) {
                    //开关开
                    pickDatetype = 2;
                } else {
                    pickDatetype = 1;
                }
            }
        });
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10009:
                if (!TextUtils.isEmpty(result.getRows())) {
                    // Each parsed row is stamped with the current datetype. The rows then either
                    // replace the list or, when isLoadMore is set, are appended.
                    List<CSDQuyuPeople> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), CSDQuyuPeople.class));
                    if (list != null && list.size() > 0) {
                        setDataDateType(list);
                        if (!isLoadMore) {
                            quyuPeople.clear();
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Tied to the "limit" of 10000 sent in getCSDQuyuPeopleList. For example,
                        // 250 rows turn load-more off, while exactly 10000 rows turn it on so the
                        // next pull asks for page 2.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // An empty array during load more lowers the page back and shows a
                        // no-more-data toast; outside load more it empties the table.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            quyuPeople.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                //加载图表
                if (!svSearch.isSeaching() && currentPage == 1) {
                    String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest/guestDevideStaPage?date=" + date + "&apdevideid=" + mCSDQuyu.getApdevideid() + "&s=" + (new Date().getTime());
                    loadWebView(tubiaoUrl);
                }
                // Matches the adapter, which hides each row's count when the row's datetype is 1.
                if (datetype == 1) {
                    tvDaoCount.setVisibility(View.GONE);
                    daoCount.setVisibility(View.GONE);
                } else {
                    tvDaoCount.setVisibility(View.VISIBLE);
                    daoCount.setVisibility(View.VISIBLE);
                }
                // Both are called so that whichever indicator is running, refresh or load-more,
                // stops.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * The type is stamped when rows arrive, so appended rows keep the type of the request that
     * fetched them, and the adapter reads it per row.
     */
    private void setDataDateType(List<CSDQuyuPeople> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDatetype(datetype);
        }
    }

    /**
     * date 日期（月为yyyy-MM,天为yyyy-MM-dd）
     * <p>
     * datetype 1：按天，2：按月
     */
    private void getCSDQuyuPeopleList(String date, String key, int page, String ordertype, String orderfield) {
        boolean hasNet = hasNetBeforeCall();
        if (!hasNet) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
            return;
        }

        if (isFirstTime) {
            showLoading("加载中...");
        }
        isFirstTime = false;

        List<NameValuePair> params = new ArrayList<>();
        // 日期（月为yyyy-MM,天为yyyy-MM-dd）
        params.add(new BasicNameValuePair("date", date));
        // 所选择apdeviceid
        params.add(new BasicNameValuePair("apdevideid", "" + mCSDQuyu.getApdevideid()));
        // （1：天，2：月）
        params.add(new BasicNameValuePair("type", "" + datetype));
        //搜索关键词
        params.add(new BasicNameValuePair("key", key));
        // Must match the 10000 threshold in reqeustSuccess that turns load-more on.
        params.add(new BasicNameValuePair("limit", "10000"));
        params.add(new BasicNameValuePair("page", "" + page));
        //点击上面跟降序升序的功能
        params.add(new BasicNameValuePair("ordertype", ordertype));
        //点击上面时候的字段
        params.add(new BasicNameValuePair("orderfield", orderfield));
        //当天定时数据开关
        params.add(new BasicNameValuePair("todayTimingSwitch", "" + todayTimingSwitch));
        // Task id 10009 is the id that reqeustSuccess and reqeustFailure switch on.
        mCSDBusiness.getCSDQuyuPeopleList(10009, params, baseHandler);
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10009:
                if (isLoadMore) {
                    currentPage--;
                }
                break;
        }
    }

    /**
     * Caches one row's views and is stored as that row's tag, so a recycled row skips the
     * findViewById calls.
     */
    public static class ViewHolder {
        public CHScrollViewFragment item_scroll_title;
        public LinearLayout llLine;//该布局用于点击响应整个item的点击事件
        public LinearLayout llOther;
        public TextView tvTruename;
        public TextView tvShouji;
        public TextView tvPhoneNumber;
        public TextView tvWeixin;
        public TextView tvYewuYuan;
        public TextView tvAPName;
        public TextView tvFirstTimeIn;
        public TextView tvBenqiTime;
        public TextView tvTotalTime;
        public TextView tvRenzhengTime;
        public TextView tvBeizhu;
        public TextView tvDaoCount;
    }

    /**
     * As an inner class it reads the fragment's fields. The detail intents take date and datetype
     * when a row is clicked, not when the row was bound.
     */
    class MGCQuyuPeopleAdapter extends BaseAdapter {

        private Context mActivity;
        private List<CSDQuyuPeople> mListData;

        /**
         * Keeps the list by reference; the fragment changes quyuPeople directly and then notifies
         * this adapter.
         */
        public MGCQuyuPeopleAdapter(Context context, List<CSDQuyuPeople> data) {
            mActivity = context;
            mListData = data;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.csd_item_quyu_people_list_fragment, null);

                holder.item_scroll_title = (CHScrollViewFragment) convertView.findViewById(R.id.item_scroll_title);

                // Only newly inflated rows register their scroll view through the inherited
                // addHViews; recycled rows reuse the one registered when they were created.
                addHViews(holder.item_scroll_title, nslQuyuPeople);
                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
                holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
                holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
                holder.tvWeixin = (TextView) convertView.findViewById(R.id.tvWeixin);
                holder.tvYewuYuan = (TextView) convertView.findViewById(R.id.tvYewuYuan);
                holder.tvAPName = (TextView) convertView.findViewById(R.id.tvAPName);
                holder.tvFirstTimeIn = (TextView) convertView.findViewById(R.id.tvFirstTimeIn);
                holder.tvBenqiTime = (TextView) convertView.findViewById(R.id.tvBenqiTime);
                holder.tvTotalTime = (TextView) convertView.findViewById(R.id.tvTotalTime);
                holder.tvRenzhengTime = (TextView) convertView.findViewById(R.id.tvRenzhengTime);
                holder.tvBeizhu = (TextView) convertView.findViewById(R.id.tvBeizhu);
                holder.tvDaoCount = (TextView) convertView.findViewById(R.id.tvDaoCount);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CSDQuyuPeople data = mListData.get(position);

            holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getName()));
            holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getDevicetype()));
            holder.tvPhoneNumber.setText(CommonUtils.IsNullOrNot(data.getTel()));
            holder.tvWeixin.setText(CommonUtils.IsNullOrNot(data.getWeixin()));
            // The count column is shown only for month rows, with 次 added after the number.
            if (data.getDatetype() == 1) {
                holder.tvDaoCount.setVisibility(View.GONE);
            } else {
                holder.tvDaoCount.setVisibility(View.VISIBLE);
                holder.tvDaoCount.setText(CommonUtils.IsNullOrNot(data.getCount() + "次"));
            }
            holder.tvYewuYuan.setText(CommonUtils.IsNullOrNot(data.getWorkman()));
            holder.tvAPName.setText(CommonUtils.IsNullOrNot(data.getApname()));
            // The earliest time is reformatted by DateTools to HH:mm.
            holder.tvFirstTimeIn.setText(DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getEarliesttime()), "HH:mm"));
            holder.tvBenqiTime.setText(CommonUtils.IsNullOrNot(data.getOnlinetime()));
            holder.tvTotalTime.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));
            holder.tvRenzhengTime.setText(CommonUtils.IsNullOrNot(data.getAuttime()));
            holder.tvBeizhu.setText(CommonUtils.IsNullOrNot(data.getNote()));

            // Both row areas open the same detail screen with area "arg1", row "arg2", date "arg3"
            // and datetype "arg4".
            holder.llLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        Intent intent = new Intent(mActivity, CSDPeopleDetailActivity.class);
                        intent.putExtra("arg1", mCSDQuyu);
                        intent.putExtra("arg2", data);
                        intent.putExtra("arg3", date);
                        intent.putExtra("arg4", datetype);
                        startActivity(intent);
                    }
                }
            });

            holder.llOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        Intent intent = new Intent(mActivity, CSDPeopleDetailActivity.class);
                        intent.putExtra("arg1", mCSDQuyu);
                        intent.putExtra("arg2", data);
                        intent.putExtra("arg3", date);
                        intent.putExtra("arg4", datetype);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewFragment scrollView : mHScrollViews) {
                scrollView.smoothScrollTo(1, 0);
            }
        }
    }

}
