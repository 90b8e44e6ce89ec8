/*
 * Shows the visitor list for a chosen day or month, with two summary counts, and lets the user
 * sort, search, filter by area, scan a code and grant a visitor network access. Handlers share
 * state through fields: dataDate, datetype, searchText, ordertype, orderfield, mAreaId, curr and
 * currentPage are read by getYGZFangkeList each time it builds a request. So each UI action first
 * updates those fields and then calls it. Responses return through the inherited reqeustSuccess
 * and reqeustFailure, matched by task id; they fill tongjiPeople, which the inner adapter renders,
 * and settle the refresh layout. Row scrollers stay in step with the title row through the
 * inherited mHScrollViews list.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.FandKeBean;
import com.evtenix.ousi.bean.VisitorStatisticsoData;
import com.evtenix.ousi.bean.YGZVistorNuminfo;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;
import com.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工圈所有访客
 */
public class YGZFangkeActivity extends CHScrollBaseActivity implements
        View.OnClickListener {

    private SearchView svSearch;
    private RadioGroup rgXuanxiang;
    private RadioButton rbDangqian, rbQuanbu;
    private TextView tvQuyuName, tvFangDangqian, tvFangToday, tvTruename,
            tvShangwang, tvPhone, tvShouji, tvCompany, tvSenfenzheng, tvWeixin,
            tvBottomLeftLine, tvBottomRightLine;
    private NoScrollListView lvFangkeList;
    private YGZFangkeAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. Responses clear it or append to it in place
     * and then notify the adapter, so replacing it with a new list would leave the adapter showing
     * the old one.
     */
    private List<FandKeBean> tongjiPeople = new ArrayList<FandKeBean>();
    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;
    private LinearLayout llParent;

    private String dataDate; //当前展示数据的日期
    private String todayDate; //今天的日期

    private OptionsPopupWindow checkDatePop;
    private RelativeLayout rlSelectTime;
    private TextView tv_date;

    private MGCBusiness mMGCBusiness;
    private YGZBusiness mYGZBusiness;

    // 1为按日，2为按月
    private int datetype = 1;
    private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效
    /**
     * Empty strings mean no keyword and no sorting. All three are sent as they are with every list
     * request.
     */
    private String searchText = "";
    private String ordertype = "";
    private String orderfield="";
    /**
     * true means descending. It flips only when the same header is clicked twice in a row, so a
     * newly chosen column keeps the current direction.
     */
    private boolean isJiangxu = true;
    /**
     * Set only by pull-to-load-more and cleared by fresh queries. It tells the success handler to
     * append rather than replace, and tells the failure paths to step currentPage back.
     */
    private boolean isLoadMore = false;
    /**
     * Shows the loading dialog on the next list request only. getYGZFangkeList clears it, so later
     * pages and pull-to-refresh reloads run without the dialog unless an action sets it back to
     * true.
     */
    private boolean needLoading = true;
    private int currentPage = 1;

    /**
     * -1 until an area is picked in the area screen; sent as apdevideid with every list request.
     */
    private int mAreaId = -1;
    private String mAreaName = "全部区域";
    private LinearLayout llSelectQuyu;

    /**
     * 1 for the current tab, 2 for the all tab; passed to the business layer with the list
     * request.
     */
    private int curr=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initDate writes to tv_date, svSearch and checkDatePop and sends requests,
        // so the views, the picker and both business objects must exist before it runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_fangke);
        initViews();
        initOptionData();
        mYGZBusiness = new YGZBusiness(mContext);
        mMGCBusiness = new MGCBusiness(mContext);
        initDate();
    }

    private void initDate() {
        // Both dates come from the stored server time, formatted with the inherited day formatter,
        // so the first load asks for the server's current day.
        dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        todayDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        tv_date.setText(dataDate);
        datetype=1;
        pickDatetype=1;
        setTitleTextBig("拜访访客");

        // Resets paging, ordering and search to defaults. curr, mAreaId, isJiangxu and the arrow
        // drawn on lastClick are kept as they were.
        currentPage = 1;
        orderfield="";
        ordertype = "";
        searchText = "";
        svSearch.setSearchText(searchText);
        isLoadMore = false;
        // datetype was set to 1 just above, so only the first branch runs: the picker returns to
        // day mode with its third column shown.
        if (datetype == 1) {
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        } else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        // Summary and list are requested together for the same date. Both responses write the two
        // count views, so the one that arrives last decides what is shown.
        getVisitorsStatistics(dataDate);  //数据总览
        getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);  //员工圈所有访客
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more stays off until a list response returns a full page.
        mrlLayout.setLoadMore(false);

        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        llParent = (LinearLayout) findViewById(R.id.llParent);

        llSelectQuyu = (LinearLayout) findViewById(R.id.llSelectQuyu);
        // The area picker is offered when the caller gave the areas the user may manage (arg1).
        llSelectQuyu.setVisibility(getIntent().hasExtra("arg1") ? View.VISIBLE : View.GONE);

        rlSelectTime = (RelativeLayout) findViewById(R.id.rlSelectTime);
        tv_date = (TextView) findViewById(R.id.tv_date);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        rgXuanxiang = (RadioGroup) findViewById(R.id.rgXuanxiang);
        rbDangqian = (RadioButton) findViewById(R.id.rbDangqian);
        rbQuanbu = (RadioButton) findViewById(R.id.rbQuanbu);

        tvBottomLeftLine = (TextView) findViewById(R.id.tvBottomLeftLine);
        tvBottomRightLine = (TextView) findViewById(R.id.tvBottomRightLine);

        lvFangkeList = (NoScrollListView) findViewById(R.id.lvFangkeList);
        lvFangkeList.setFocusable(false);

        tvQuyuName = (TextView) findViewById(R.id.tvQuyuName);
        tvFangDangqian = (TextView) findViewById(R.id.tvFangDangqian);
        tvFangToday = (TextView) findViewById(R.id.tvFangToday);
        tvTruename = (TextView) findViewById(R.id.tvTruename);
        tvShangwang = (TextView) findViewById(R.id.tvShangwang);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvShouji = (TextView) findViewById(R.id.tvShouji);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvSenfenzheng = (TextView) findViewById(R.id.tvSenfenzheng);
        tvWeixin = (TextView) findViewById(R.id.tvWeixin);

        llSelectQuyu.setOnClickListener(this);
        rlSelectTime.setOnClickListener(this);
        tvTruename.setOnClickListener(this);
        tvShangwang.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvShouji.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvSenfenzheng.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);

        rbDangqian.setOnClickListener(this);
        rbQuanbu.setOnClickListener(this);

        // lastClick starts at the name header. So the first tap on that header flips isJiangxu to
        // ascending, while a first tap on any other header stays descending.
        lastClick = tvTruename;
        // The title row's scroller is registered here; row scrollers join later through addHViews
        // in getView.
        mHScrollViews.add(titleScroll);
        adapter = new YGZFangkeAdapter(mContext, tongjiPeople);
        lvFangkeList.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh goes through initDate. It therefore returns to today in day mode
                // and drops the keyword and ordering, besides reloading both requests.
                initDate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances before the request. If it fails or comes back empty, the
                // handlers decrement it again, so the next pull asks for the same page.
                isLoadMore = true;
                currentPage++;
                getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                // The keyword is typed in a separate screen and comes back as arg1 under request
                // code 5001.
                Intent intent = new Intent(mContext, UserSearchActivity.class);
                intent.putExtra("arg1", UserSearchActivity.SEARCH_YGZ_FANGKE);
                startActivityForResult(intent, 5001);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing the keyword restarts from page 1 with the loading dialog, keeping date,
                // area and ordering.
                searchText = "";
                needLoading = true;
                currentPage = 1;
                isLoadMore = false;
                getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The fast-click guard stops a double tap from opening the scanner twice.
        if (!CommonUtils.isFastClick()) {
            Intent scanIntent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(scanIntent, 111);  //扫描二维码
        }
    }

    @Override
    public void onClick(View v) {
        // Each header tap stores a server column name in orderfield and then calls clickPaixu. For
        // example, tvShouji sorts by bus_visitor_bfr and tvCompany by bus_visitor_bfr_mobile, so
        // the view ids do not name the sort field.
        switch (v.getId()) {
            case R.id.tvShouji:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_bfr";
                    clickPaixu(tvShouji);
                }
                break;
            case R.id.tvWeixin:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_createtime";
                    clickPaixu(tvWeixin);
                }
                break;
            case R.id.tvTruename:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_truename";
                    clickPaixu(tvTruename);
                }
                break;
            case R.id.tvCompany:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_bfr_mobile";
                    clickPaixu(tvCompany);
                }
                break;
            case R.id.tvPhone:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_mobile";
                    clickPaixu(tvPhone);
                }
                break;
            case R.id.llSelectQuyu:
                if (!CommonUtils.isFastClick()) {
                    Intent quyu = new Intent(
                            mContext,
                            YGZQuyuSelect.class);
                    // The area list this screen received as arg1 is forwarded unchanged to the
                    // area picker.
                    quyu.putExtra("arg1", getIntent().getSerializableExtra("arg1"));
                    startActivityForResult(quyu, 112);
                }
                break;
            case R.id.rlSelectTime:  //按时间选人
                // Opens the date picker. Nothing reloads until a value is confirmed in
                // onOptionsSelect.
                checkDatePop.showAtLocation(llParent,
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rbDangqian: //当前
                // Switching tabs reloads with the current page, keyword and ordering. It does not
                // set needLoading, so no loading dialog appears.
                curr=1;
                rbDangqian.setTextSize(15f);
                rbQuanbu.setTextSize(14f);
                tvBottomLeftLine.setVisibility(View.VISIBLE);
                tvBottomRightLine.setVisibility(View.INVISIBLE);
                getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);  //员工圈所有访客
                break;
            case R.id.rbQuanbu: //全部
                curr=2;
                rbDangqian.setTextSize(14f);
                rbQuanbu.setTextSize(15f);
                tvBottomLeftLine.setVisibility(View.INVISIBLE);
                tvBottomRightLine.setVisibility(View.VISIBLE);
                getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);  //员工圈所有访客
                break;
            case R.id.tvShangwang:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_appectwifi";
                    clickPaixu(tvShangwang);
                }
                break;
            case R.id.tvSenfenzheng:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_visitor_wifionline";
                    clickPaixu(tvSenfenzheng);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so cancelling a child screen leaves all state
        // unchanged.
        if (requestCode == 5001) { //搜索框
            if (resultCode == Activity.RESULT_OK) {
                // A new keyword restarts from page 1 with the loading dialog, keeping date, area
                // and ordering.
                searchText = data.getStringExtra("arg1");
                svSearch.setSearchText(searchText);
                needLoading = true;
                currentPage = 1;
                isLoadMore = false;
                getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
            }
        } else if (requestCode == 111) { //扫描
            if (resultCode == Activity.RESULT_OK) {
                // The scanned string is sent as the mac parameter of the scan request.
                String saomiaoResult = data.getStringExtra("arg1");
                sendSaomiaoResult(saomiaoResult);
            }
        } else if (requestCode == 112) { //员工圈所有访客 选择区域
            if (resultCode == Activity.RESULT_OK) {
                int areaId = data.getIntExtra("arg1", -1);
                String areaName = data.getStringExtra("arg2");
                // Picking the area already shown does nothing. A different area clears the keyword
                // and reloads page 1, keeping date and ordering.
                if (areaId != mAreaId) {
                    mAreaId = areaId;
                    mAreaName = areaName;
                    tvQuyuName.setText(CommonUtils.IsNullOrNot(mAreaName));
                    searchText = "";
                    svSearch.setSearchText(searchText);
                    needLoading = true;
                    currentPage = 1;
                    isLoadMore = false;
                    getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
                }
            }
        }
    }

    /**
     * Sets ordertype from isJiangxu and reloads page 1. Trace: with lastClick on tvTruename and
     * isJiangxu true, tapping tvTruename gives asc with an up arrow; tapping tvPhone instead keeps
     * desc with a down arrow.
     */
    private void clickPaixu(TextView mTextView) {
        if(lastClick==mTextView){
            isJiangxu=!isJiangxu;
        }
        // The arrow is cleared on the previous header before one is drawn on the new header, so
        // only one header carries an arrow at a time.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if(isJiangxu){
            ordertype="desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        }else{
            ordertype="asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }
        lastClick=mTextView;
        // A new sort order restarts paging and shows the loading dialog.
        currentPage= 1;
        isLoadMore=false;
        needLoading=true;
        getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
    }

    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        // The picker columns come from MainActivity's shared year, month and day lists. They are
        // indexed so that yearMonths.get(y) and monthDays.get(y).get(m) belong to the chosen year
        // and month, and onOptionsSelect reads them back with the same indices.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths,
                MainActivity.monthDays, true);
        checkDatePop.hiddenThird(false);
        checkDatePop.setToogleBtn(false);
        checkDatePop.setToggleText("按日");
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex,
                MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop
                .setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,
                                                int options3) {
                        // The toggle changed only pickDatetype. It becomes the active datetype
                        // here, so closing the popup without confirming keeps the previous mode.
                        datetype = pickDatetype;
                        if (datetype == 2) { //按月
                            // Month mode joins the year label and the month label, without 月, with
                            // a hyphen. A year Y and a month label M月 give Y-M.
                            dataDate = MainActivity.years.get(options1) + "-"
                                    + MainActivity.yearMonths.get(options1).get(
                                    option2).replace("月", "");
                        } else if (datetype == 1) {  //按日
                            // Day mode joins the year, 年, the month label and the day label. It
                            // then turns 年 and 月 into hyphens and drops 日, giving the Y-M-D shape
                            // that initDate also produces.
                            String dateRi = MainActivity.years.get(options1) + "年"
                                    + MainActivity.yearMonths.get(options1)
                                    .get(option2)
                                    + MainActivity.monthDays.get(options1)
                                    .get(option2).get(options3);
                            dataDate = dateRi.replace("年", "-")
                                    .replace("月", "-").replace("日", "");
                        }
                        // Only the list is requested again here; initDate is the only place that
                        // fetches the summary counts.
                        setTitleTextSmall("访客管理", dataDate);
                        tv_date.setText(dataDate);
                        currentPage = 1;
                        needLoading = true;
                        isLoadMore = false;
                        getYGZFangkeList(dataDate, searchText, currentPage,ordertype,orderfield);
                    }
                });
        checkDatePop
                .setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
                    @Override
                    public void onOptionsOpenMonths(boolean checked) {
                        // The toggle only records the mode and relabels the button; the picker
                        // columns are not changed here.
                        if (checked) {
                            pickDatetype = 2;
                            checkDatePop.setToggleText("按月");
                        } else {
                            pickDatetype = 1;
                            checkDatePop.setToggleText("按日");
                        }
                    }
                });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10600: //员工圈所有访客查询(汇总)
                // The summary sets the two count views from the online count and the total count.
                VisitorStatisticsoData quyuData = JSONObject.parseObject(
                        result.getData(), VisitorStatisticsoData.class);
                tvFangDangqian.setText(""
                        + quyuData.getCurrentOnlineCount());
                tvFangToday.setText(""
                        + quyuData.getTotalCount());
                break;
            case 10079: //员工圈所有访客  查询
                try {
                    // data and rows are handled separately, and either may be empty. An empty rows
                    // string leaves the shown list and the load-more state as they were.
                    if (!TextUtils.isEmpty(result.getData())) {
                        YGZVistorNuminfo vistor = JSONObject.parseObject(result.getData(), YGZVistorNuminfo.class);
                        tvFangDangqian.setText(vistor.getNow_online_num() + "");
                        tvFangToday.setText(vistor.getDay_num() + "");
                    }
                    if (!TextUtils.isEmpty(result.getRows())) {
                        List<FandKeBean> list = new ArrayList<FandKeBean>(JSONArray.parseArray(result.getRows(), FandKeBean.class));
                        if (list != null && list.size() > 0) {
                            // A fresh query replaces the list and a load-more page appends to it.
                            // Either way the adapter is notified, which also realigns the
                            // scrollers.
                            if (!isLoadMore) {
                                tongjiPeople.clear();
                                tongjiPeople.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                tongjiPeople.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            // The request asks for 10000 rows per page, so a shorter page counts
                            // as the last one. 10000 rows turn load-more on; 9999 or fewer turn it
                            // off.
                            if (list.size() < 10000) {
                                mrlLayout.setLoadMore(false);
                            } else {
                                mrlLayout.setLoadMore(true);
                            }
                        } else {
                            mrlLayout.setLoadMore(false);
                            // An empty load-more page steps currentPage back and shows a toast. An
                            // empty fresh query clears the list so that old rows do not stay on
                            // screen.
                            if (isLoadMore) {
                                currentPage--;
                                ToastUtil.showToast(YGZFangkeActivity.this, "没有更多数据了");
                            } else {
                                tongjiPeople.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Both refresh animations end on success, whether the pull was a refresh or a
                    // load-more.
                    mrlLayout.finishRefresh();
                    mrlLayout.finishRefreshLoadMore();
                } catch (Exception e) {
                    // A parsing or binding exception also ends both animations and shows a generic
                    // toast. currentPage is not stepped back on this path.
                    mrlLayout.finishRefresh();
                    mrlLayout.finishRefreshLoadMore();
                    ToastUtil.showToast(YGZFangkeActivity.this, "数据异常，请稍后重试");
                }
                break;
            case 10027: //扫描结果
                // The scan reply is shown only as the server's message, if there is one.
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.showToast(this, result.getMessage());
                }
                break;
            case 10056: //访客放通上网
                ToastUtil.showToast(YGZFangkeActivity.this, "放通成功");
                break;
            default:
                break;
        }

    }

    /**
     * Renders tongjiPeople by reference. Each row has a horizontal scroller that moves together
     * with the title row's scroller.
     */
    class YGZFangkeAdapter extends BaseAdapter {

        private Context mContext;
        private List<FandKeBean> mListData;
        private SimpleDateFormat sdf;

        public YGZFangkeAdapter(Context context, List<FandKeBean> data) {
            mContext = context;
            mListData = data;
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are inflated and looked up once per new row; recycled rows reuse the holder
            // kept in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.ygz_item_fangke_list, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView
                        .findViewById(R.id.item_scroll_title);
                holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
                holder.tvShangwang = (TextView) convertView.findViewById(R.id.tvShangwang);
                holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
                holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
                holder.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
                holder.tvSenfenzheng = (TextView) convertView.findViewById(R.id.tvSenfenzheng);
                holder.tvWeixin = (TextView) convertView.findViewById(R.id.tvWeixin);

                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView
                        .findViewById(R.id.llOther);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Runs on every bind, recycled rows included, and registers this row's scroller
            // through the inherited addHViews.
            addHViews(holder.item_scroll_title, lvFangkeList);

            final FandKeBean data = mListData.get(position);

            holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getVistor_truename()));
            // The access column reads status, where 1 shows as allowed, while the online column
            // and the click handler read isOnline.
            if (data.getStatus() == 1) {
                holder.tvShangwang.setText("允许上网");
            } else {
                holder.tvShangwang.setText("等待通过");
            }
            holder.tvPhone.setText(CommonUtils.IsNullOrNot((data.getPhone_number())));    //手机号
            holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getStaff_truename()));// 接待人
            holder.tvCompany.setText(CommonUtils.IsNullOrNot(data.getStaff_phonenumber()));  //接待人号码
            if (data.isOnline()) {
                holder.tvSenfenzheng.setText("在线");
            } else {
                holder.tvSenfenzheng.setText("不在线");
            }
            // Shows the part after the first space of created_date, so the value must contain a
            // space between its date and time parts.
            String time[] = data.getCreated_date().split(" ");
            holder.tvWeixin.setText(time[1]);

            // A new listener is bound on each call, so a recycled row acts on the bean it now
            // shows rather than the one it first showed.
            holder.llLine.setOnClickListener(new MyClickListener(data));
            holder.llOther.setOnClickListener(new MyClickListener(data));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // After each data change, every registered scroller, including the title row, moves to
            // x=1, which puts all rows back at the same horizontal position.
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                scrollView.smoothScrollTo(1, 0);
            }
        }
    }

    /**
     * Online visitors only get a toast; all others go to the confirmation dialog in
     * letFangkeToNet.
     */
    class MyClickListener implements View.OnClickListener {
        private FandKeBean data;

        public MyClickListener(FandKeBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if(data.isOnline()){
                ToastUtil.showToast(YGZFangkeActivity.this,"亲，已允许上网了！");
            }else{
                letFangkeToNet(data);
            }
        }
    }

    public static class ViewHolder {
        public TextView tvTruename, tvSenfenzheng, tvPhone, tvShouji,
                tvCompany, tvShangwang, tvWeixin;
        public LinearLayout llLine, llOther;
        public CHScrollViewActivity item_scroll_title;
    }

    /**
     * 网络请求---员工圈所有访客查询(汇总)
     *
     * @param dataDate
     */
    private void getVisitorsStatistics(String dataDate) {
        // The summary request always shows the loading dialog; offline, it only shows a toast and
        // leaves the refresh layout alone.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("visitdate", dataDate));
            mYGZBusiness.getVisitorsStatistics(10600, params, baseHandler);
        }
    }


    /**
     * 员工圈所有访客
     *
     * @param date
     * @param key
     * @param page
     * @param ordertype
     * @param orderfield
     */
    private void getYGZFangkeList(String date, String key, int page,String ordertype,String orderfield) {
        // With no network nothing is sent. Both refresh indicators end, and a pending load-more
        // page is stepped back, for example page 3 returns to 2.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            // needLoading is cleared whether or not the dialog was shown, so later pages load
            // silently.
            if(needLoading){
                showLoading("加载中...");
            }
            needLoading=false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // visitdate carries the date string in both modes; the datetype parameter tells the
            // server whether it is a day (Y-M-D) or a month (Y-M).
            if (datetype == 1) {
                params.add(new BasicNameValuePair("visitdate", date));
            } else {
                params.add(new BasicNameValuePair("visitdate", date));
            }
            //当前
            if(curr==1){
                if (datetype == 1) {
                    params.add(new BasicNameValuePair("datetype", "day"));  //按日传day
                }else {
                    params.add(new BasicNameValuePair("datetype", "month")); //按月传month
                }
            }else { //全部
                if (datetype == 1) {
                    params.add(new BasicNameValuePair("datetype", "day"));  //按日传day
                }else {
                    params.add(new BasicNameValuePair("datetype", "month")); //按月传month
                }
            }

            params.add(new BasicNameValuePair("key", key));
            // -1 is sent until an area has been chosen.
            params.add(new BasicNameValuePair("apdevideid", mAreaId + ""));
            // This page size is tied to the 10000 threshold in reqeustSuccess, which uses the size
            // of the returned page to decide whether more pages exist.
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));  //页码
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));  //需要排序的字段

            mYGZBusiness.getYGZFangkeList(10079, params, baseHandler,curr);
        }
    }

    /**
     * 是否同意访客上网  放通上网
     */
    private void letFangkeToNet(final FandKeBean data) {
        LikeIOSDialog dia = new LikeIOSDialog(mContext, "是否放通该访客上网2小时？", "取消", "放通");
        dia.show();
        // The grant request is sent only after the right-hand button of the dialog is tapped.
        dia.setOnRightBtnClickListener(new LikeIOSDialog.OnRightBtnClickListener() {
            @Override
            public void clickRight() {
                if (!hasNetBeforeCall()) {
                    ToastUtil.showToast(YGZFangkeActivity.this,
                            getResources().getString(R.string.has_no_net));
                } else {
                    showLoading("加载中...");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The grant is identified only by the visitor id from the tapped row's bean.
                    params.add(new BasicNameValuePair("visitor_id", data.getVisitor_id()));
                    mMGCBusiness.fangkeFangtong(
                            10056, params,
                            baseHandler);
                }
            }
        });
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Both refresh animations stop for any failed task. Only the list task also steps back a
        // load-more page, so the next pull asks for it again.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10079: //员工圈所有访客查询
                if (isLoadMore) {
                    currentPage--;
                }
                break;
            default:
                break;
        }
    }

    private void sendSaomiaoResult(String mac) { //扫描二维码
        // Offline, the scanned value is dropped after the toast; it is not kept for a later retry.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mac", mac));
            mMGCBusiness.sendSaomiaoResult(
                    10027, params, baseHandler);
        }
    }

}
