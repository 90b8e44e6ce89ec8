/*
 * Shows the people recorded under one area for a single day or a whole month, as a table with a
 * horizontally scrolling column header and per-row scrollers, plus a chart page in a WebView.
 * onCreate reads the area, mode and date from the intent, builds the views and the date picker,
 * and then calls getRenQuyu, which sends request 10005. reqeustSuccess fills the list shared with
 * the adapter, switches between the day and month column sets and reloads the chart.
 * Pull-to-refresh, search, header sorting and the picker share the fields date, datetype,
 * todayTimingSwitch, searchText, ordertype, orderfield, currentPage, isLoadMore and isFirstTime.
 * Each of these triggers resets the fields before calling getRenQuyu.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCQuyuPeople;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.YGZQuyuInfo;
import com.evtenix.ousi.bean.YGZQuyuInfoData;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MGCQuyuActivity extends CHScrollBaseActivity implements OnClickListener{

    private LinearLayout llParent,llYueLay,llRiLay;

    private RelativeLayout rlPaibang,rlFangke;

    private NoScrollListView nslQuyuPeople;

    private WebView mWvLoad;
    
    /**
     * Area passed in as extra "arg1". Its apdevideid is sent with every request and chart URL, its
     * name is used for the title, and the whole object is forwarded to the ranking and detail
     * screens.
     */
    private MGCRenQuyu mgcRenyuan;
    
    /**
     * Year/month/day picker. In day mode its third column is shown, and in month mode it is
     * hidden; pickDatetype tracks which mode is active.
     */
    private OptionsPopupWindow checkDatePop;
    private MGCBusiness mMGCBusiness;
    private YGZBusiness mYGZBusiness;
    
    private MaterialRefreshLayout mrlLayout;
    private SearchView svSearch;

    private TextView tvTruename,tvShouji,tvBumen,tvZhiwu;

    // 日
    //地点
    private TextView tvAPPlace;
    //时间
    private TextView tvTimeIn,tvleaveTime;

    // 月
    //在线天数，评价工作时长
    private TextView tvOnlineDay,tvOnlineEva;

    //用时，本次在线时长，是否本区
    private TextView tvInTime,tvTimeBenci,tvIsBenqu;

    /**
     * Header scroller. It is added to mHScrollViews next to each row's scroller, so header and
     * rows scroll as one.
     */
    private CHScrollViewActivity titleScroll;
    
    private View leaveTime;
    
    /**
     * Sent as the request's "type" parameter and stamped on every returned row through
     * setDataDateType. The adapter uses that stamp to choose day or month columns.
     */
    private int datetype=1;//1日 ，2月
    private int pickDatetype=1;//日期选择器当前的日/月模式
    /**
     * Set to 2 whenever the date is not today by server time, and also for any date chosen in the
     * picker, including today.
     */
    private int todayTimingSwitch = 1;//1今日实时
    private String date;//日期
    private String searchText="";//关键词
    private String ordertype="";//排序方式
    private String orderfield="";//排序的字段
    /**
     * True maps to ordertype "desc" with a down arrow, and false maps to "asc". clickPaixu flips
     * it only when the same header is clicked twice in a row.
     */
    private boolean isJiangxu = true;//升序，降序
    
    /**
     * True only while a page beyond the first is being fetched. On an empty, failed or offline
     * result it makes the code undo currentPage++ and keeps the existing rows.
     */
    private boolean isLoadMore = false;//是否是加载更多
    /**
     * The loading dialog is shown only when this is true. getRenQuyu clears it, so later pages and
     * refreshes load without the dialog until a search, sort or date change sets it again.
     */
    private boolean isFirstTime = true;
    
    /**
     * Page number, starting at 1, sent as "page". It is incremented before a load-more request and
     * decremented again whenever that request yields nothing.
     */
    private int currentPage = 1;
    
    private MGCQuyuPeopleAdapter adapter;
    
    /**
     * The adapter holds this same instance. reqeustSuccess clears it or appends to it in place and
     * then notifies the adapter, so it must never be reassigned.
     */
    private List<MGCQuyuPeople> quyuPeople = new ArrayList<MGCQuyuPeople>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_quyu);
        showHeadRightImage(R.drawable.select_date_icon);
        // Extras: "arg1" is the area, "arg2" is 1 for day or 2 for month, "arg3" is the date
        // string. A missing mode reads as -1.
        mgcRenyuan = (MGCRenQuyu) getIntent().getSerializableExtra("arg1");
        datetype = getIntent().getIntExtra("arg2", -1);
        date = getIntent().getStringExtra("arg3");
        
        // When any extra is missing, only the dialog is shown and every later step of setup is
        // skipped. In that case no views, picker or business objects exist.
        if(mgcRenyuan == null || datetype == -1 || TextUtils.isEmpty(date)){
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！",true);
            dialog.show();
            return;
        }
        
        // "Today" is judged by the server time held in SharePreSystem, formatted with
        // sdfYearMonthDay, and not by the device clock. The same test is repeated in
        // reqeustSuccess and in the adapter.
        String nowDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        if(date.equals(nowDate)){//加载实时数据
            todayTimingSwitch = 1;
            setTitleTextSmall(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()), "实时数据");
        }else{
            todayTimingSwitch = 2;
            setTitleTextSmall(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()), date);
        }
        // Views and the picker must exist before the first request. initOptionData reads datetype,
        // and getRenQuyu uses mMGCBusiness and mrlLayout, so this order must be kept.
        initViews();
        initOptionData();
        
        mMGCBusiness = new MGCBusiness(mContext);
        mYGZBusiness = new YGZBusiness(mContext);
        
        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);
        getRenQuyu(date, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * Shows the chart WebView once a page has finished loading. Any link the page follows is
     * loaded in the same WebView instead of being handed elsewhere.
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
            view.loadUrl(url);
            return true;
        }
    };
    
    /**
     * 下拉刷新时回到今日实时数据
     */
    private void initDate(){
        // Besides today's date, this clears the search, sort field, sort type and page, and forces
        // both datetype and the picker back to day mode. isJiangxu and the header arrow stay as
        // they were, so the next click on the same header flips from the earlier direction.
        todayTimingSwitch = 1;
        setTitleTextSmall(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()), "实时数据");
        date = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        datetype = 1;
        pickDatetype = 1;
        checkDatePop.hiddenThird(false);
        checkDatePop.setToogleBtn(false);
        currentPage = 1;
        searchText = "";
        orderfield = "";
        ordertype = "";
        isLoadMore = false;
        getRenQuyu(date, searchText, currentPage, ordertype, orderfield);
    }
    
    /**
     * Calls synCookies before loadUrl, so the chart request is issued only after the cookie sync
     * has run.
     */
    private void loadWebView(String url){
        synCookies(mContext);
        mWvLoad.loadUrl(url);
    }
    
    /**
     * Besides finding views, this wires the header clicks, the refresh and load-more callbacks,
     * and the search box. It also binds the adapter to the shared quyuPeople list.
     */
    private void initViews(){
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more starts off. reqeustSuccess turns it on only when a full page of 10000 rows
        // comes back.
        mrlLayout.setLoadMore(false);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llYueLay = (LinearLayout) findViewById(R.id.llYueLay);
        llRiLay = (LinearLayout) findViewById(R.id.llRiLay);
        rlPaibang = (RelativeLayout) findViewById(R.id.rlPaibang);
        nslQuyuPeople = (NoScrollListView) findViewById(R.id.nslQuyuPeople);
        nslQuyuPeople.setFocusable(false);
        rlPaibang = (RelativeLayout) findViewById(R.id.rlPaibang);
        rlFangke = (RelativeLayout) findViewById(R.id.rlFangke);
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);
        
        tvTruename = (TextView) findViewById(R.id.tvTruename);
        tvShouji = (TextView) findViewById(R.id.tvShouji);
        tvBumen = (TextView) findViewById(R.id.tvBumen);
        tvZhiwu = (TextView) findViewById(R.id.tvZhiwu);
        
        tvAPPlace = (TextView) findViewById(R.id.tvAPPlace);
        tvTimeIn = (TextView) findViewById(R.id.tvTimeIn);
        tvleaveTime = (TextView) findViewById(R.id.tvleaveTime);
        leaveTime = (View) findViewById(R.id.leaveTime);
        
        tvInTime = (TextView) findViewById(R.id.tvInTime);
        tvTimeBenci = (TextView) findViewById(R.id.tvTimeBenci);
        tvIsBenqu = (TextView) findViewById(R.id.tvIsBenqu);
        tvOnlineDay = (TextView) findViewById(R.id.tvOnlineDay);
        tvOnlineEva = (TextView) findViewById(R.id.tvOnlineEva);
        
        tvTruename.setOnClickListener(this);
        tvShouji.setOnClickListener(this);
        tvBumen.setOnClickListener(this);
        tvZhiwu.setOnClickListener(this);
        
        tvAPPlace.setOnClickListener(this);
        tvTimeIn.setOnClickListener(this);
        
        tvInTime.setOnClickListener(this);
        tvTimeBenci.setOnClickListener(this);
        tvIsBenqu.setOnClickListener(this);
        tvOnlineDay.setOnClickListener(this);
        tvOnlineEva.setOnClickListener(this);
        
        rlFangke.setOnClickListener(this);
        rlPaibang.setOnClickListener(this);
        
        // Gives clickPaixu a previous header whose arrow it can clear. Because of this, the very
        // first click on the name header counts as a repeat and flips the default direction.
        lastClick = tvTruename;
        mHScrollViews.add(titleScroll);
        adapter = new MGCQuyuPeopleAdapter(mContext, quyuPeople);
        nslQuyuPeople.setAdapter(adapter);
        
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request. Every path that yields nothing
                // decrements it back, so a failed load-more can be retried on the same page.
                isLoadMore = true;
                currentPage++;
                getRenQuyu(date, searchText, currentPage, ordertype, orderfield);
            }
            
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The box is emptied before initDate resets searchText, so the visible text and
                // the query stay in step.
                svSearch.setSearchText("");
                initDate();
            }
        });
        
        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            
            @Override
            public void toSearch() {
                // The keyword comes back through onActivityResult with request code 1002. The same
                // code is also sent as extra "arg1".
                Intent intent = new Intent(mContext,UserSearchActivity.class);
                intent.putExtra("arg1", 1002);
                startActivityForResult(intent, 1002);
            }
        });
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            
            @Override
            public void clearSearchText() {
                // Clearing the search restarts from page 1 with the loading dialog and keeps the
                // current date, mode and sort.
                searchText = "";
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText("");
                getRenQuyu(date, searchText,currentPage, ordertype, orderfield);
            }
        });
    }
    
    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The picker is anchored to the bottom of the root layout. What happens after a choice is
        // handled by the listeners set in initOptionData.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each header writes the server-side field name into orderfield before clickPaixu sends
        // the request. The isFastClick guard drops rapid repeat taps, while the tvTimeIn and
        // rlFangke cases run without it.
        switch (v.getId()) {
            case R.id.tvTruename://姓名
                if (!CommonUtils.isFastClick()) {
                    orderfield = "truename";
                    clickPaixu(tvTruename);
                }
                break;
            case R.id.tvShouji://设备
                if (!CommonUtils.isFastClick()) {
                    orderfield = "userdevicetype";
                    clickPaixu(tvShouji);
                }
                break;
            case R.id.rlFangke://访客
                getYGZQuyuList();
                break;
            case R.id.rlPaibang://排榜
                if (!CommonUtils.isFastClick()) {
                    // Opens the ranking screen for this area. Only the apdevideid is passed, as
                    // "arg1".
                    startActivity(new Intent(mContext,MGCPaiBangActivity.class).putExtra("arg1", mgcRenyuan.getApdevideid()));
                }
                break;
            case R.id.tvBumen://部门
                if (!CommonUtils.isFastClick()) {
                    orderfield = "depname";
                    clickPaixu(tvBumen);
                }
                break;
            case R.id.tvZhiwu://职务
                if (!CommonUtils.isFastClick()) {
                    orderfield = "zhiwu";
                    clickPaixu(tvZhiwu);
                }
                break;
            case R.id.tvAPPlace://地点
                if (!CommonUtils.isFastClick()) {
                    orderfield = "lastapname";
                    clickPaixu(tvAPPlace);
                }
                break;
            case R.id.tvTimeIn://时间
                orderfield = "firsttime";
                clickPaixu(tvTimeIn);
                break;
            case R.id.tvInTime://用时
                if (!CommonUtils.isFastClick()) {
                    orderfield = "totaltime";
                    clickPaixu(tvInTime);
                }
                break;
            case R.id.tvTimeBenci://本次时间
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bencionlinetime";
                    clickPaixu(tvTimeBenci);
                }
                break;
            case R.id.tvIsBenqu://是否本区
                if (!CommonUtils.isFastClick()) {
                    orderfield = "isbenqu";
                    clickPaixu(tvIsBenqu);
                }
                break;
            case R.id.tvOnlineDay://在线天数
                if (!CommonUtils.isFastClick()) {
                    orderfield = "onlineday";
                    clickPaixu(tvOnlineDay);
                }
                break;
            case R.id.tvOnlineEva://评价工作时长
                if (!CommonUtils.isFastClick()) {
                    orderfield = "pjonlinetime";
                    clickPaixu(tvOnlineEva);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("111", "bbb");
        // Only a confirmed result of the 1002 search is handled. Its "arg1" extra becomes the
        // keyword, and the list restarts from page 1 with the dialog.
        if(requestCode == 1002 && resultCode == RESULT_OK){
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            getRenQuyu(date, searchText,currentPage, ordertype, orderfield);
        }
    }
    
    /**
     * 排序
     * @param mTextView
     */
    private void clickPaixu(TextView mTextView) {
        // Example: at start lastClick is tvTruename and isJiangxu is true. The first tap on the
        // name header therefore flips the direction to "asc" with an up arrow. A following tap on
        // tvBumen keeps "asc" because a different header does not flip it.
        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;
        }
        // The old arrow is cleared before the new one is drawn. When the same header is tapped
        // twice, it is cleared and then redrawn in the new direction.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isJiangxu) {
            ordertype = "desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.jiantou_down, 0);
        } else {
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        // A new sort always starts over from page 1 with the loading dialog. The date, mode and
        // search text are kept.
        currentPage = 1;
        isLoadMore = false;
        isFirstTime = true;
        getRenQuyu(date, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * 初始化筛选时间数据
     */
    private void initOptionData(){
        checkDatePop = new OptionsPopupWindow(mContext);
        // The picker columns come from the year, month and day lists held statically in
        // MainActivity, with the month and day lists indexed by the chosen year and month.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        // The picker starts in the same mode as the incoming data. Day mode shows the third
        // column, and month mode hides it and sets the toggle.
        pickDatetype = datetype;
        if(datetype == 1){
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        }else{
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Any picked date is requested as non-realtime data, even if it is today.
                todayTimingSwitch = 2;
                if(pickDatetype == 2){
                    // Month mode builds "year-M" by stripping "月" from the month entry, so a month
                    // entry "M月" gives year + "-" + "M".
                    date = MainActivity.years.get(options1)+"-"+
                            MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                    setTitleTextSmall(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()), date);
                    
                    datetype = 2;
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getRenQuyu(date, searchText,currentPage, ordertype, orderfield);
                }else if(pickDatetype == 1){
                    // Day mode joins year + "年" + month entry + day entry, then turns "年" and "月"
                    // into "-" and drops "日". So month and day entries ending in those characters
                    // give "year-M-D", the form compared against sdfYearMonthDay.
                    String dateRi =  MainActivity.years.get(options1)+"年" +
                            MainActivity.yearMonths.get(options1).get(option2)+
                            MainActivity.monthDays.get(options1).get(option2).get(options3);
                    date = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                    setTitleTextSmall(CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()), date);

                    datetype = 1;
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getRenQuyu(date, searchText,currentPage, ordertype, orderfield);
                }
            }
        });
        
        // The toggle only switches the picker's mode; datetype and the request follow once a
        // date is picked. The switch also decides which branch onOptionsSelect takes.
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // Checked means month mode. This only changes how the next selection is read;
                // datetype itself changes when a date is picked.
                if(checked){
                    pickDatetype = 2;
                }else{
                    pickDatetype = 1;
                }
            }
        });
    }
    
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
        // Result of getRenQuyu. When the rows string is empty, the table is left untouched, but
        // the chart reload, the layout switch and the refresh indicators below still run.
        case 10005:// 区域人员日月实时
            if (!TextUtils.isEmpty(result.getRows())) {
                List<MGCQuyuPeople> list = new ArrayList<MGCQuyuPeople>(JSONArray.parseArray(result.getRows(),MGCQuyuPeople.class));
                if (list != null && list.size() > 0) {
                    // Each row records the mode in force when the response is handled, so the
                    // adapter draws day or month cells for that row.
                    setDataDateType(list);//标记日/月类型
                    // A first page or a refresh replaces the rows, while a load-more appends them.
                    if(!isLoadMore){
                        quyuPeople.clear();
                        quyuPeople.addAll(list);
                        adapter.notifyDataSetChanged();
                    }else{
                        quyuPeople.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // 10000 equals the "limit" sent in getRenQuyu. A page shorter than that is
                    // treated as the last page, and only an exactly full page enables load-more.
                    // Both numbers must change together.
                    if(list.size() < 10000){
                        mrlLayout.setLoadMore(false);
                    }else{
                        mrlLayout.setLoadMore(true);
                    }
                }else{//没有更多数据
                    mrlLayout.setLoadMore(false);
                    if(isLoadMore){
                        currentPage --;
                        ToastUtil.showToast("没有更多数据了");
                    }else{
                        quyuPeople.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The chart follows the area and date only, so it is reloaded only on page 1 outside a
            // search. The "s" timestamp makes every chart URL unique.
            if(!svSearch.isSeaching() && currentPage == 1){
                String tubiaoUrl = SharePreUser.getInstance().getServerUrl()
                        +"/rest/v1/bususer/userDevideStaPage?date="+date+"&apdevideid="+mgcRenyuan.getApdevideid()
                        + "&s=" + new Date().getTime();
                loadWebView(tubiaoUrl);
            }
            // Switches the header between day and month columns. In day mode the leave-time column
            // appears only for a past day, matching the same test in the adapter's rows.
            if(datetype == 1){
                llYueLay.setVisibility(View.GONE);
                llRiLay.setVisibility(View.VISIBLE);
                //是不是今日
                if(!date.equals(sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()))){
                    tvleaveTime.setVisibility(View.VISIBLE);
                    leaveTime.setVisibility(View.VISIBLE);
                }else{
                    tvleaveTime.setVisibility(View.GONE);
                    leaveTime.setVisibility(View.GONE);
                }
            }else{
                llYueLay.setVisibility(View.VISIBLE);
                llRiLay.setVisibility(View.GONE);
            }
            // Both indicators are ended whichever action started the request.
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            break;
            // Result of getYGZQuyuList. The visitor screen opens only when list_area is present
            // and non-empty. Any exception while parsing ends this case without opening anything.
            case 10083:// 根据场所获取访客列表
                try{
                if(!TextUtils.isEmpty(result.getData())){
                    YGZQuyuInfoData quyuData = JSONObject.parseObject(result.getData(),YGZQuyuInfoData.class);
                    if(quyuData != null){
                       List<YGZQuyuInfo> list_area = quyuData.getList_area();
                       if(list_area != null && list_area.size() > 0){
                           Intent intent = new Intent(mContext, YGZFangkeActivity.class);
                           // The list is put into the intent as a Serializable extra under "arg1".
                           intent.putExtra("arg1", (Serializable)list_area);
                           startActivity(intent);
                       }
                    }
                }
                }catch(Exception e){
                }
                break;
        }
    }
    
    /**
     * 获取人员区域
     */
    private void getRenQuyu(String date,String key,int page,String ordertype,String orderfield){
        // Offline: shows a toast, ends the refresh indicators and undoes a pending load-more page
        // step, so the state stays as it was before the attempt.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if(isLoadMore){
                currentPage --;
            }
        } else {
            if(isFirstTime){
                showLoading("加载中...");
            }
            isFirstTime = false;
            // Besides the arguments, the request reads the fields datetype, todayTimingSwitch and
            // mgcRenyuan. Those fields must be updated before the call, as every caller does.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("apdevideid", mgcRenyuan.getApdevideid() + ""));
            params.add(new BasicNameValuePair("type", datetype + ""));
            params.add(new BasicNameValuePair("key", key));//搜索的用户
            // Page size. It must stay equal to the full-page test in reqeustSuccess.
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("todayTimingSwitch", todayTimingSwitch + ""));
            // Task id 10005 routes the reply to the 10005 cases of reqeustSuccess and
            // reqeustFailure.
            mMGCBusiness.getRenQuyu(10005, params, baseHandler);
        }
    }
    /**
     * 根据场所获取访客列表
     */
    private void getYGZQuyuList(){
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            // Task id 10083 routes the reply to the visitor case of reqeustSuccess.
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            mYGZBusiness.getYGZQuyuList(10083, params, baseHandler);
        }
    }
    
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // The indicators are ended for any failed task. Only a failed list load-more also undoes
        // its page step.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
        case 10005:// 获取日月实时
                if(isLoadMore){
                    currentPage --;
                }
            break;
        }
    }
    
    /**
     * Writes the current datetype into every row of one response before the rows join the shared
     * list.
     */
    private void setDataDateType(List<MGCQuyuPeople> list){
        for(int i=0; i<list.size(); i++){
            list.get(i).setDateType(datetype);
        }
    }
    
    /**
     * Binds the shared quyuPeople rows to table rows. It reads the activity's date, datetype and
     * mgcRenyuan when binding and on click.
     */
    class MGCQuyuPeopleAdapter extends BaseAdapter{
        
        private Context mContext;
        private List<MGCQuyuPeople> mListData;
        
        public MGCQuyuPeopleAdapter(Context context,List<MGCQuyuPeople> data){
            this.mContext = context;
            this.mListData = data;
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
            // The position doubles as the row id.
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;
            if(convertView==null){
                holder = new ViewHolder();
                // A row is inflated and its holder built only when there is no recycled view.
                // Recycled rows reuse the holder kept in the view's tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_quyu_people_list_a, null);
                holder.item_scroll_title = (CHScrollViewActivity)convertView.findViewById(R.id.item_scroll_title);
                // The row's scroller is registered only at inflation, so each recycled row is
                // added once and keeps following the header scroll.
                addHViews(holder.item_scroll_title,nslQuyuPeople);
                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                holder.llYueLay = (LinearLayout) convertView.findViewById(R.id.llYueLay);
                holder.llRiLay = (LinearLayout) convertView.findViewById(R.id.llRiLay);
                holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
                holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
                holder.tvBumen = (TextView) convertView.findViewById(R.id.tvBumen);
                holder.tvZhiwu = (TextView) convertView.findViewById(R.id.tvZhiwu);
                holder.tvAPPlace = (TextView) convertView.findViewById(R.id.tvAPPlace);
                holder.tvTimeIn = (TextView) convertView.findViewById(R.id.tvTimeIn);
                holder.tvleaveTime = (TextView) convertView.findViewById(R.id.tvleaveTime);
                holder.tvInTime = (TextView) convertView.findViewById(R.id.tvInTime);
                holder.tvTimeBenci = (TextView) convertView.findViewById(R.id.tvTimeBenci);
                holder.tvIsBenqu = (TextView) convertView.findViewById(R.id.tvIsBenqu);
                holder.tvOnlineDay = (TextView) convertView.findViewById(R.id.tvOnlineDay);
                holder.tvOnlineEva = (TextView) convertView.findViewById(R.id.tvOnlineEva);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            MGCQuyuPeople data = mListData.get(position);
            //静态部分
            holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getTruename()));
            holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getUserdevicetype()));
            holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDepname()));
            holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
            
            // Every row sets the visibility of both column groups, so a recycled row never shows
            // cells left over from the other mode.
            if(data.getDateType() == 1){
                holder.llRiLay.setVisibility(View.VISIBLE);
                holder.llYueLay.setVisibility(View.GONE);
                //日常部分
                holder.tvAPPlace.setText(CommonUtils.IsNullOrNot(data.getLastapname()));
                // First entry time is reformatted to "HH:mm" by DateTools after null values have
                // been replaced through IsNullOrNot.
                holder.tvTimeIn.setText(DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getFirsttime()), "HH:mm"));
                holder.tvInTime.setText(CommonUtils.IsNullOrNot(data.getTotaltime()));//用时
                holder.tvTimeBenci.setText(CommonUtils.IsNullOrNot(data.getBencionlinetime()));
                // An isbenqu value of 1 shows "是", and any other value shows "否".
                if(data.getIsbenqu() == 1){
                    holder.tvIsBenqu.setText("是");
                }else{
                    holder.tvIsBenqu.setText("否");
                }
                // Leave time is shown only when the activity's date is not today by server time,
                // which matches the header column toggled in reqeustSuccess.
                if(!date.equals(sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()))){
                    holder.tvleaveTime.setVisibility(View.VISIBLE);
                    holder.tvleaveTime.setText(DateTools.StrToStrDate(CommonUtils.IsNullOrNot(data.getEndtime()), "HH:mm"));
                }else{
                    holder.tvleaveTime.setVisibility(View.GONE);
                }
            }else{//月常部分
                //在线天数
                holder.llRiLay.setVisibility(View.GONE);
                holder.llYueLay.setVisibility(View.VISIBLE);
                holder.tvOnlineDay.setText(CommonUtils.IsNullOrNot(data.getOnlineday()));
                holder.tvOnlineEva.setText(CommonUtils.IsNullOrNot(data.getPjonlinetime()));
            }
            // Both tap areas open the same detail screen. Its extras are the area ("arg1"), the
            // tapped person ("arg2"), the date ("arg3") and the mode ("arg4"). The person is read
            // from the list by the position bound to this row, at tap time.
            holder.llLine.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    MGCQuyuPeople people = mListData.get(position);
                    if(people != null){
                        Intent intent = new Intent(MGCQuyuPeopleAdapter.this.mContext, MGCPeopleDetailActivity.class);
                        intent.putExtra("arg1", mgcRenyuan);
                        intent.putExtra("arg2", people);
                        intent.putExtra("arg3", date);
                        intent.putExtra("arg4", datetype);
                        startActivity(intent);
                    }
                }
            });
            holder.llOther.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    MGCQuyuPeople people = mListData.get(position);
                    if(people != null){
                        Intent intent = new Intent(MGCQuyuPeopleAdapter.this.mContext, MGCPeopleDetailActivity.class);
                        intent.putExtra("arg1", mgcRenyuan);
                        intent.putExtra("arg2", people);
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
            for(CHScrollViewActivity scrollView: mHScrollViews){
                scrollView.smoothScrollTo(1, 0);
            }
        }
        
    }
    
    /**
     * Static holder kept in each row's tag. It caches the row views so that findViewById runs only
     * when a row is inflated.
     */
    public static class ViewHolder{
        public CHScrollViewActivity item_scroll_title;
        public LinearLayout llOther,llLine,llRiLay,llYueLay;
        //静态部分
        public TextView tvTruename,tvShouji,tvBumen,tvZhiwu;
        
        //日常部分
        public TextView tvAPPlace,tvTimeIn,tvInTime,tvTimeBenci,tvIsBenqu,tvleaveTime;
        //月常部分
        public TextView tvOnlineDay,tvOnlineEva;
    }
}
