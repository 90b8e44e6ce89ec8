/*
 * Shows a sortable, horizontally scrolling table of visitors for the area and device passed in the
 * launching intent. The table can be switched between per-day and per-month statistics, searched,
 * filled by scanning a code, and used to grant a visitor network access. onCreate checks the
 * extras, then builds the views, the date picker and the business object, and calls initDate,
 * which resets all query state and loads today's list. Every list load goes through
 * getMGCFangkeList, which reads shared fields (date, datetype, search text, sort field and
 * direction, page, load-more flag). Replies come back by task id to reqeustSuccess or
 * reqeustFailure, and those update tongjiPeople, the list the inner adapter renders.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCVisitor;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 淘MGC--访客界面
 */
public class MGCFangkeActivity extends CHScrollBaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh container: pulling down reloads from scratch through initDate; pulling up
     * fetches the next page, and that is only allowed after a full page has arrived.
     */
    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;// 第一行表头
    private LinearLayout llParent, llMonthLay, llDayLay;// 第一行表头
    private SearchView svSearch;// 搜索视图
    private NoScrollListView lvFangkeList;// 列表视图
    private MGCFangkeAdapter adapter;// 适配器
    /**
     * The adapter is given this same list object, so clearing it or appending to it here changes
     * what the table shows once notifyDataSetChanged runs.
     */
    private List<MGCVisitor> tongjiPeople = new ArrayList<>();// 网民集合
    /**
     * Year/month/day picker opened from the header's right icon; its switch chooses between day
     * and month mode.
     */
    private OptionsPopupWindow checkDatePop;// 日期选择器
    private RelativeLayout rlSaoyisao;// 扫一扫
    /**
     * Created only when the intent extras are valid, so list requests can be made only on that
     * path.
     */
    private MGCBusiness mMGCBusiness;

    /********************************
     * 按天********************************
     */
    private TextView tvTruename, tvShouji, tvUserMac, tvCompany, tvShenfen, tvUserPhone, tvWeixin, tvFangwenName,
            tvEnterTime, tvBenciTime, tvDayTotalTime;
    /********************************
     * 按月********************************
     */
    private TextView tvFangwenNum, tvMonthTotalTime;

    /**
     * Holds "year-month-day" in day mode and "year-month" in month mode; it is sent as the "date"
     * parameter and shown as the title's subtitle.
     */
    private String date;// 统计天
    /**
     * Mode of the data being requested and shown; it goes out as the "type" parameter and is
     * stamped onto every loaded row.
     */
    private int datetype = 1;// 统计类型（1代表天，2代表月）
    /**
     * Tracks the picker switch only; it becomes datetype when a date is confirmed, so flipping the
     * switch alone changes nothing on screen.
     */
    private int pickDatetype = 1;// 日期选择器当前的日/月模式
    /**
     * Both come from the intent extras (default -1) and are sent unchanged with every list
     * request.
     */
    private int areatype,apdevideid;// 区域类型
    private String searchText = "";// 搜索文本
    /**
     * Empty means no sort has been chosen; clickPaixu sets "asc" or "desc", and initDate clears it
     * again.
     */
    private String ordertype = "";//排序类型
    /**
     * Set by onClick to the server column name of the tapped header; empty until a header is
     * tapped.
     */
    private String orderfield = "";//排序字段
    /**
     * Direction used for the next sort; it flips only when the same header is tapped twice in a
     * row.
     */
    private boolean isJiangxu = true;
    /**
     * Tells reqeustSuccess whether to append to or replace the list, and tells the failure paths
     * whether currentPage must be stepped back.
     */
    private boolean isLoadMore = false;// 是否加载更多
    /**
     * The loading spinner appears only for the first request after a reset; pulls for more pages
     * load without it.
     */
    private boolean isFirstTime = true;
    /**
     * Starts at 1, is raised before a load-more request and lowered again when that request fails
     * or returns nothing.
     */
    private int currentPage = 1;// 当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_fangke);
        showHeadRightImage(R.drawable.select_date_icon);

        // Both extras are read with -1 as the default, but only areatype is checked below.
        areatype = getIntent().getIntExtra("arg1", -1);
        apdevideid = getIntent().getIntExtra("arg2", -1);

        // With no area type the views, picker and business object are never set up, so the dialog
        // is the only thing the user can act on.
        if (areatype == -1) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            initViews();
            initOptionData();
            mMGCBusiness = new MGCBusiness(mContext);
            initDate();
        }
    }

    /**
     * Puts the screen back into its starting state: today's server date, day mode, page 1, no
     * search, no sort field. It then loads the list; pull-to-refresh also goes through here.
     */
    private void initDate() {
        // The date comes from the stored server time, not the device clock, formatted with the
        // inherited sdfYearMonthDay.
        date=sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        setTitleTextSmall("访客管理", date);
        currentPage = 1;
        searchText = "";
        orderfield = "";
        ordertype = "";
        svSearch.setSearchText("");
        isLoadMore = false;
        datetype = 1;
        pickDatetype = 1;
        // datetype was set to 1 just above, so here the picker always shows its day column and its
        // month switch is off.
        if (datetype == 1) {
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        // Because isFirstTime is not reset here, a pull-to-refresh reloads without the loading
        // spinner unless no request has run yet.
        getMGCFangkeList(date, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load more stays off until reqeustSuccess sees a full page.
        mrlLayout.setLoadMore(false);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        llMonthLay = (LinearLayout) findViewById(R.id.llMonthLay);
        llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
        lvFangkeList = (NoScrollListView) findViewById(R.id.lvFangkeList);
        lvFangkeList.setFocusable(false);

        tvTruename = (TextView) findViewById(R.id.tvTruename);
        tvShouji = (TextView) findViewById(R.id.tvShouji);
        tvUserMac = (TextView) findViewById(R.id.tvUserMac);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvShenfen = (TextView) findViewById(R.id.tvShenfen);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        tvWeixin = (TextView) findViewById(R.id.tvWeixin);
        tvFangwenName = (TextView) findViewById(R.id.tvFangwenName);
        tvEnterTime = (TextView) findViewById(R.id.tvEnterTime);
        tvBenciTime = (TextView) findViewById(R.id.tvBenciTime);
        tvDayTotalTime = (TextView) findViewById(R.id.tvDayTotalTime);

        tvFangwenNum = (TextView) findViewById(R.id.tvFangwenNum);
        tvMonthTotalTime = (TextView) findViewById(R.id.tvMonthTotalTime);

        rlSaoyisao = (RelativeLayout) findViewById(R.id.rlSaoyisao);

        tvTruename.setOnClickListener(this);
        tvShouji.setOnClickListener(this);
        tvUserMac.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvShenfen.setOnClickListener(this);
        tvUserPhone.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvFangwenName.setOnClickListener(this);
        tvEnterTime.setOnClickListener(this);
        tvBenciTime.setOnClickListener(this);
        tvDayTotalTime.setOnClickListener(this);

        tvFangwenNum.setOnClickListener(this);
        tvMonthTotalTime.setOnClickListener(this);

        rlSaoyisao.setOnClickListener(this);

        // lastClick starts on the name header while isJiangxu is true. So the first tap on the
        // name header flips the direction to "asc" with an up arrow, and a first tap on any other
        // header keeps "desc" with a down arrow.
        lastClick = tvTruename;

        // 添加到这个集合里面的对象，左右滚动才会同步
        mHScrollViews.add(titleScroll);

        adapter = new MGCFangkeAdapter(mContext, tongjiPeople);
        lvFangkeList.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initDate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is raised before the request, so each failure path that checks
                // isLoadMore must lower it again.
                isLoadMore = true;
                currentPage++;
                getMGCFangkeList(date, searchText, currentPage, ordertype, orderfield);
            }

        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                // Request code 1005 is also passed as the "arg1" extra; onActivityResult matches
                // the same code to read the chosen search text.
                Intent intent = new Intent(mContext, UserSearchActivity.class);
                intent.putExtra("arg1", 1005);
                startActivityForResult(intent, 1005);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing the search keeps the current date, mode and sort, and reloads page 1
                // with the spinner.
                searchText = "";
                isFirstTime = true;
                svSearch.setSearchText("");
                currentPage = 1;
                isLoadMore = false;
                getMGCFangkeList(date, searchText, currentPage, ordertype, orderfield);
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // Anchored to the bottom of the root layout.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each sortable header stores its server column name in orderfield, then clickPaixu picks
        // the direction and reloads. Taps that CommonUtils.isFastClick reports as too quick are
        // ignored, and ids without a case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tvShouji:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_mactype";
                    clickPaixu(tvShouji);
                }
                break;
            case R.id.tvWeixin:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_weixin";
                    clickPaixu(tvWeixin);
                }
                break;
            case R.id.tvTruename:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_truename";
                    clickPaixu(tvTruename);
                }
                break;
            case R.id.tvUserPhone:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_mobile";
                    clickPaixu(tvUserPhone);
                }
                break;
            case R.id.tvShenfen:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_sfz";
                    clickPaixu(tvShenfen);
                }
                break;
            case R.id.tvEnterTime:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "lastvisittime";
                    clickPaixu(tvEnterTime);
                }
                break;
            case R.id.tvMonthTotalTime:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "monthtotaltime";
                    clickPaixu(tvMonthTotalTime);
                }
                break;
            case R.id.tvFangwenName:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_bfr";
                    clickPaixu(tvFangwenName);
                }
                break;
            // Opens the code scanner with request code 111; the scanned text comes back in
            // onActivityResult.
            case R.id.rlSaoyisao:
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.tvUserMac:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_mac";
                    clickPaixu(tvUserMac);
                }
                break;
            case R.id.tvCompany:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_company";
                    clickPaixu(tvCompany);
                }
                break;
            case R.id.tvFangwenNum:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "monthcount";
                    clickPaixu(tvFangwenNum);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1005 is the search screen and code 111 is the scanner; a cancelled result (not
        // RESULT_OK) leaves everything unchanged.
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                // The search text comes from the "arg1" extra and restarts the list at page 1 with
                // the spinner, keeping the current sort.
                searchText = data.getStringExtra("arg1");
                svSearch.setSearchText(searchText);
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                getMGCFangkeList(date, searchText, currentPage, ordertype,orderfield);
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // The scanned text is sent to the server as-is under the "mac" parameter.
                String saomiaoResult = data.getStringExtra("arg1");
                sendSaomiaoResult(saomiaoResult);
            }
        }
    }

    // 点击排序的操作
    private void clickPaixu(TextView mTextView) {
        // Tapping the header that is already active reverses the order; tapping a new header keeps
        // the current direction for it.
        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;
        }
        // Clears the arrow on the previously active header before drawing the new one, so only one
        // header shows an arrow.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isJiangxu) {
            ordertype = "desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        } else {
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        // A new sort makes earlier pages meaningless, so the list restarts from page 1 and the
        // next response replaces it.
        currentPage = 1;
        isLoadMore = false;
        isFirstTime=true;
        getMGCFangkeList(date, searchText, currentPage, ordertype,orderfield);
    }

    /**
     * 初始化日期弹出框
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        // Data comes from MainActivity's shared lists: options1 indexes years, option2 indexes
        // that year's months, and options3 indexes that month's days.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        if (datetype == 1) {
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        // Opens with the indexes MainActivity holds as the current year, month and day selected.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker mode is applied only now, when a date is confirmed, so the date
                // string and the "type" parameter agree.
                datetype = pickDatetype;
                if (datetype == 2) {
                    // Month mode: a year item Y and month item "M月" give "Y-M", with the 月 marker
                    // dropped.
                    date=MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2)
                            .replace("月", "");
                    setTitleTextSmall("访客管理", date);
                    currentPage = 1;
                    isFirstTime=true;
                    isLoadMore = false;
                    getMGCFangkeList(date, searchText, currentPage, ordertype,orderfield);
                } else if (datetype == 1) {
                    // Day mode: the year, a 年 marker, the month item and the day item are joined.
                    // Then 年 and 月 become dashes and 日 is removed, so Y, "M月" and "D日" give
                    // "Y-M-D".
                    String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1)
                            .get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    date = dateRi.replace("年", "-").replace("月", "-")
                            .replace("日", "");
                    setTitleTextSmall("访客管理", date);
                    currentPage = 1;
                    isFirstTime=true;
                    isLoadMore = false;
                    getMGCFangkeList(date, searchText, currentPage, ordertype, orderfield);
                }
            }
        });

        // Flipping the switch only records the picker's mode. Nothing is fetched until a date is
        // picked, and that pick copies it into datetype to decide how to build the date string.
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                if (checked) {
                    pickDatetype = 2;
                } else {
                    pickDatetype = 1;
                }
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // 10012 is the visitor list, 10027 the scan upload and 10056 the network grant; these are
        // the task ids passed to MGCBusiness below.
        switch (taskId) {
            case 10012:
                // An empty rows string skips the list update entirely, but the header columns and
                // refresh animations below are still handled.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCVisitor> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), MGCVisitor.class));
                    if (list != null && list.size() > 0) {
                        // Each row records the mode it was loaded in, and the adapter uses that to
                        // choose day or month columns per row.
                        setDataDateType(list);
                        if (!isLoadMore) {
                            tongjiPeople.clear();
                            tongjiPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            tongjiPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // The request asks for 10000 rows, so a shorter reply means the last page.
                        // For example, 9800 rows turn load more off, while exactly 10000 turn it
                        // on and the next pull asks for page 2.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        mrlLayout.setLoadMore(false);
                        // An empty load-more page undoes the page increment so the next pull asks
                        // for the same page again. An empty first page clears the table.
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            tongjiPeople.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The header row switches between day columns and month columns to match the rows
                // just loaded.
                if (datetype == 1) {
                    llMonthLay.setVisibility(View.GONE);
                    llDayLay.setVisibility(View.VISIBLE);
                } else {
                    llMonthLay.setVisibility(View.VISIBLE);
                    llDayLay.setVisibility(View.GONE);
                }
                // Both animations are stopped because this handler serves both pull-down and
                // pull-up requests.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            case 10027:
                // The scan upload shows whatever message the server returns, and nothing if it is
                // empty.
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.showToast(result.getMessage());
                }
                break;
            case 10056:
                ToastUtil.showToast("放通成功");
                break;
        }
    }

    /**
     * Writes the current datetype into each parsed visitor before they join tongjiPeople.
     */
    private void setDataDateType(List<MGCVisitor> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDateType(datetype);
        }
    }

    /**
     * 网络请求获取访客列表
     */
    private void getMGCFangkeList(String date, String key, int page, String ordertype,String orderfield) {
        // Without a network the refresh animations are stopped here, since no response will
        // arrive, and a pending load-more increment is undone.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            // The flag is cleared right after, so later pages and refreshes load without the
            // spinner until a search, sort or date change sets it again.
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime=false;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("date", date));
            // datetype is read from the field, not passed in, so it must be set before calling.
            params.add(new BasicNameValuePair("type", "" + datetype));
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("areatype", "" + areatype));
            params.add(new BasicNameValuePair("apdevideid", "" + apdevideid));
            // This page size is the same 10000 that reqeustSuccess compares against to decide
            // whether more pages exist.
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", "" + page));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            // The reply goes to baseHandler with task id 10012 and reaches reqeustSuccess or
            // reqeustFailure.
            mMGCBusiness.getMGCFangkeList(10012, params, baseHandler);
        }
    }

    /**
     * 网络请求发送扫描结果
     *
     * @param mac 扫描结果
     */
    private void sendSaomiaoResult(String mac) {
        // Shows the spinner and posts the scanned text as task 10027; with no network it only
        // shows a toast.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("mac", mac));
            mMGCBusiness.sendSaomiaoResult(10027, params, baseHandler);
        }
    }

    /**
     * 放通访客到外网
     *
     * @param data 访客
     */
    private void letFangkeToNet(final MGCVisitor data) {
        // Nothing is sent until the user taps the dialog's right-hand button; the other button
        // only closes it.
        LikeIOSDialog dia = new
                LikeIOSDialog(mContext, "是否放通该访客上网？", "取消", "放通");
        dia.show();
        dia.setOnRightBtnClickListener(new LikeIOSDialog.OnRightBtnClickListener() {
            @Override
            public void clickRight() {
                if (!hasNetBeforeCall()) {
                    ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
                } else {
                    showLoading("加载中...");
                    List<NameValuePair> params = new ArrayList<>();
                    // The visitor is identified to the server only by its MAC; rows with an empty
                    // MAC never reach this method.
                    params.add(new BasicNameValuePair("bus_visitor_mac", data.getBus_visitor_mac()));
                    mMGCBusiness.fangkeFangtong(10056, params, baseHandler);
                }
            }
        });
    }

    /**
     * Both refresh animations are stopped for every failed task. Only a failed list load-more
     * needs its page increment undone.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10012:
                if (isLoadMore) {
                    currentPage--;
                }
                break;
        }
    }

    /**
     * 访客列表适配器
     */
    class MGCFangkeAdapter extends BaseAdapter {

        private Context mContext;
        private List<MGCVisitor> mListData;

        /**
         * Stores the list reference it is given, so it renders whatever the activity puts in
         * tongjiPeople.
         */
        public MGCFangkeAdapter(Context context, List<MGCVisitor> data) {
            mContext = context;
            mListData = data;
        }

        public int getCount() {
            // Counts rows in the shared list, so the count changes as soon as the activity clears
            // it or appends to it.
            return mListData.size();
        }

        public Object getItem(int position) {
            return mListData.get(position);
        }

        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: views are looked up only when a row is first inflated and are
            // cached in the tag for later reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.mgc_item_fangke_list, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView
                        .findViewById(R.id.item_scroll_title);
                holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
                holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
                holder.tvUserMac = (TextView) convertView.findViewById(R.id.tvUserMac);
                holder.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
                holder.tvShenfen = (TextView) convertView.findViewById(R.id.tvShenfen);
                holder.tvUserPhone = (TextView) convertView.findViewById(R.id.tvUserPhone);
                holder.tvWeixin = (TextView) convertView.findViewById(R.id.tvWeixin);
                holder.tvEnterTime = (TextView) convertView.findViewById(R.id.tvEnterTime);
                holder.tvBenciTime = (TextView) convertView.findViewById(R.id.tvBenciTime);
                holder.tvDayTotalTime = (TextView) convertView.findViewById(R.id.tvDayTotalTime);
                holder.tvFangwenNum = (TextView) convertView.findViewById(R.id.tvFangwenNum);
                holder.tvMonthTotalTime = (TextView) convertView.findViewById(R.id.tvMonthTotalTime);
                holder.tvFangwenName = (TextView) convertView.findViewById(R.id.tvFangwenName);
                holder.llMonthLay = (LinearLayout) convertView.findViewById(R.id.llMonthLay);
                holder.llDayLay = (LinearLayout) convertView.findViewById(R.id.llDayLay);
                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bound row's horizontal scroller is handed to addHViews together with the list,
            // including recycled rows, so row scrolling can follow the header.
            addHViews(holder.item_scroll_title, lvFangkeList);
            final MGCVisitor data = mListData.get(position);
            holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_truename()));
            holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_mactype()));
            holder.tvUserMac.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_mac()));
            holder.tvCompany.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_company()));
            holder.tvShenfen.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_sfz()));
            holder.tvUserPhone.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_mobile()));
            holder.tvWeixin.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_weixin()));
            holder.tvFangwenName.setText(CommonUtils.IsNullOrNot(data.getBus_visitor_bfr()));
            // Chooses the column group from the mode stamped on this row, not from the activity's
            // current mode.
            if (data.getDateType() == 1) {
                holder.llDayLay.setVisibility(View.VISIBLE);
                holder.llMonthLay.setVisibility(View.GONE);
                // A last-visit time of 0 is shown as "-" instead of being formatted as a date.
                if (data.getLastvisittime() == 0) {
                    holder.tvEnterTime.setText("-");
                } else {
                    holder.tvEnterTime.setText(sdfYearMonthDay.format(data.getLastvisittime()));
                }
                holder.tvBenciTime.setText(CommonUtils.IsNullOrNot(data.getBencionlinetotaltime()));
                holder.tvDayTotalTime.setText(CommonUtils.IsNullOrNot(data.getDayonlinetime_text()));
            } else {
                holder.llDayLay.setVisibility(View.GONE);
                holder.llMonthLay.setVisibility(View.VISIBLE);
                // Month visit count is an integer turned into text by string concatenation.
                holder.tvFangwenNum.setText("" + data.getMonthcount());
                holder.tvMonthTotalTime.setText(CommonUtils.IsNullOrNot(data.getMonthtotaltime()));
            }
            // Tapping either part of the row asks to grant network access, but only when the
            // visitor has a MAC.
            holder.llLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!TextUtils.isEmpty(data.getBus_visitor_mac())) {
                        letFangkeToNet(data);
                    }
                }
            });
            holder.llOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!TextUtils.isEmpty(data.getBus_visitor_mac())) {
                        letFangkeToNet(data);
                    }
                }
            });
            return convertView;
        }


        @Override
        public void notifyDataSetChanged() {
            // Runs the base notification first, then resets every registered horizontal scroller
            // to x = 1, so the header and rows start lined up after each data change.
            super.notifyDataSetChanged();
        /*
             * 当列表数据发生变化时,调用此方法来同步各列表的滚动位置,当使用ListView自带的adapter来更新列表中的数据时,使用此方法来实现表头和HListView滚动位置的同步
             * */
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                //让滚动条移动到最左边
                scrollView.smoothScrollTo(1, 0);
            }
        }

    }

    /**
     * Caches one row's views; llLine and llOther are the tap targets that trigger the
     * network-grant dialog.
     */
    public static class ViewHolder {
        public TextView tvTruename, tvShouji, tvUserMac, tvCompany, tvShenfen, tvUserPhone, tvWeixin, tvFangwenName,
                tvEnterTime, tvBenciTime, tvDayTotalTime;
        public TextView tvFangwenNum, tvMonthTotalTime;
        public CHScrollViewActivity item_scroll_title;
        public LinearLayout llMonthLay, llDayLay, llLine, llOther;
    }

}
