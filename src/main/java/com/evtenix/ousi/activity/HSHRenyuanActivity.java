/*
 * Shows a sortable, horizontally scrollable table of people for one day or one month, fetched from
 * HSHBusiness under task id 10057. Every load goes through getHSHRenyuan, which sends the shared
 * state fields: dataDate, datetype, searchText, sort field and direction, and currentPage. Its
 * answer is handled in reqeustSuccess or reqeustFailure. Pull-to-refresh returns to today, the
 * date popup changes dataDate and datetype, header taps change the sort, and the search screen
 * changes searchText; each of these sets currentPage back to 1 before reloading. Fetched rows are
 * stamped with their request's type and date and drawn by FangkeAdapter, which reads the same list
 * the activity fills.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHRenyuan;
import com.evtenix.ousi.business.HSHBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HSHRenyuanActivity extends CHScrollBaseActivity implements View.OnClickListener{
    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;
    private LinearLayout llParent;
    private SearchView svSearch;
    private LinearLayout llMonthLay;
    private LinearLayout llDayLay;
    private NoScrollListView lvRenyuanList;
    /**
     * Shared with FangkeAdapter by reference; it is replaced on a fresh load and appended to on
     * load-more, and each change is followed by notifyDataSetChanged.
     */
    private List<HSHRenyuan> dataList = new ArrayList<>();
    private FangkeAdapter adapter;
    private HSHBusiness mHSHBusiness;
    private TextView tvName;
    private TextView tvBumen;
    private TextView tvZhiwu;
    private TextView tvDormNum;
    private TextView tvIsOnline;
    private TextView tvEnterTime;
    private TextView tvTotalTime;
    private TextView tvOnlineDay;
    private TextView tvOnlineTimeD;
    private TextView tvOnlineTime;
    private TextView tvONlineAva;
    /**
     * Sent as the todayTimingSwitch parameter: initDate sets 1, and confirming a date in the popup
     * sets 2.
     */
    private int todayTimingSwitch = 1;
    private int datetype = 1; // 1:日  2:月
    /**
     * Type chosen with the popup's month toggle; it is copied into datetype only when a date is
     * confirmed.
     */
    private int pickDatetype = 1;
    private String dataDate; // 日期类型   日：yyyy-MM-dd  月：yyyy-MM
    private OptionsPopupWindow checkDatePop;
    private String searchText = "";
    private String ordertype = "";
    private String orderfield = "";
    /**
     * Sort direction: true sends desc and shows a down arrow, false sends asc and shows an up
     * arrow.
     */
    private boolean isJiangxu = true;
    /**
     * True while the pending request is for a following page; it decides whether a response is
     * appended or replaces the list, and whether currentPage is stepped back when the load fails
     * or comes back empty.
     */
    private boolean isLoadMore = false;
    /**
     * When true, the next request shows the loading dialog; search, sort and date changes set it
     * again, but initDate does not, so pull-to-refresh reloads without the dialog.
     */
    private boolean isFirstTime = true;
    /**
     * Page number sent to the server, starting at 1; load-more increments it before its request.
     */
    private int currentPage = 1;
    /**
     * Read from the launching intent's "arg1" extra, -1 when absent, and sent as topareaid.
     */
    private int apdevideid = -1;
    private View lineOnlineTime;
    private View lineEnterTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsh_activity_renyuan);
        showHeadRightImage(R.drawable.select_date_icon);
        apdevideid = getIntent().getIntExtra("arg1",-1);
        // Order matters: initDate at the end writes to svSearch and checkDatePop, and its request
        // uses mHSHBusiness, so the views, the popup and the business object are created first.
        initViews();
        initOptionData();
        mHSHBusiness = new HSHBusiness(mContext);
        initDate();
    }

    /**
     * Resets to today in day mode with no search key and no sort, then loads page 1;
     * pull-to-refresh also calls it.
     */
    private void initDate(){
        todayTimingSwitch = 1;
        // The stored server time is parsed with Long.valueOf and formatted as yyyy-MM-dd, the same
        // form setDayOrMonthHeadView and the adapter compare against to detect today.
        dataDate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
        setTitleTextSmall("人员管理",dataDate);
        currentPage = 1;
        searchText = "";
        orderfield = "";
        ordertype = "";
        svSearch.setSearchText("");
        isLoadMore = false;
        datetype = 1;
        pickDatetype = 1;
        // datetype was just set to 1, so the popup is put back into the same day setup
        // initOptionData uses.
        if ( datetype == 1){
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        }else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * Binds the header cells and wires each as a sort button through onClick, then sets up the
     * refresh, load-more, search and clear handlers. Load-more starts disabled, and only a
     * response that fills a whole page turns it on.
     */
    private void initViews() {
        mrlLayout = (MaterialRefreshLayout)findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        titleScroll = (CHScrollViewActivity)findViewById(R.id.item_scroll_title);
        llParent = (LinearLayout)findViewById(R.id.llParent);
        svSearch = (SearchView)findViewById(R.id.svSearch);
        llMonthLay = (LinearLayout)findViewById(R.id.llMonthLay);
        llDayLay = (LinearLayout)findViewById(R.id.llDayLay);
        lvRenyuanList = (NoScrollListView)findViewById(R.id.lvRenyuanList);
        lvRenyuanList.setFocusable(false);
        tvName = (TextView)findViewById(R.id.tvName);
        tvBumen = (TextView)findViewById(R.id.tvBumen);
        tvZhiwu = (TextView)findViewById(R.id.tvZhiwu);
        tvDormNum = (TextView)findViewById(R.id.tvDormNum);
        tvIsOnline = (TextView)findViewById(R.id.tvIsOnline);
        tvEnterTime = (TextView)findViewById(R.id.tvEnterTime);
        tvTotalTime = (TextView)findViewById(R.id.tvTotalTime);
        tvOnlineTimeD = (TextView)findViewById(R.id.tvOnlineTimeD);
        tvOnlineDay = (TextView)findViewById(R.id.tvOnlineDay);
        tvOnlineTime = (TextView)findViewById(R.id.tvOnlineTime);
        tvONlineAva = (TextView)findViewById(R.id.tvONlineAva);
        lineOnlineTime = findViewById(R.id.lineOnlineTime);
        lineEnterTime = findViewById( R.id.lineEnterTime);

        tvName.setOnClickListener(this);
        tvBumen.setOnClickListener(this);
        tvZhiwu.setOnClickListener(this);
        tvDormNum.setOnClickListener(this);
        tvIsOnline.setOnClickListener(this);
        tvEnterTime.setOnClickListener(this);
        tvTotalTime.setOnClickListener(this);
        tvOnlineDay.setOnClickListener(this);
        tvOnlineTime.setOnClickListener(this);
        tvONlineAva.setOnClickListener(this);
        // Starting with tvName as the last sorted column means the first tap on Name flips the
        // sort to ascending, while a first tap on any other column sorts descending.
        lastClick = tvName;
        // The header's own scroller joins mHScrollViews, so the adapter's notifyDataSetChanged
        // scrolls it along with the rows.
        mHScrollViews.add(titleScroll);
        // The adapter is given dataList itself, so the activity's edits show once it is notified.
        adapter = new FangkeAdapter(mContext, dataList);
        lvRenyuanList.setAdapter(adapter);
        //设置下拉刷新
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initDate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // 加载更多
                isLoadMore = true;
                // The page is advanced before asking; a missing network, a failed request or an
                // empty answer decrements it again, so the same page is requested next time.
                currentPage++;
                getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
            }
        });
        // Searching happens on UserSearchActivity; its answer returns to onActivityResult under
        // request code 4004.
        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent intent=new Intent(mContext,UserSearchActivity.class);
                intent.putExtra("arg1",4004);
                startActivityForResult(intent, 4004);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing drops only the key; date and sort are kept, and page 1 is reloaded with
                // the loading dialog.
                searchText = "";
                isFirstTime = true;
                svSearch.setSearchText("");
                currentPage = 1;
                isLoadMore = false;
                getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvName:
                if (!CommonUtils.isFastClick()){
                    orderfield = "truename";
                    clickPaixu(tvName);
                }
                break;
            case R.id.tvBumen:
                if(!CommonUtils.isFastClick()){
                    orderfield = "depname";
                    clickPaixu(tvBumen);
                }
                break;
            case R.id.tvZhiwu:
                if (!CommonUtils.isFastClick()){
                    orderfield = "zhiwu";
                    clickPaixu(tvZhiwu);
                }
                break;
            case R.id.tvDormNum:
                if (!CommonUtils.isFastClick()){
                    orderfield = "dormnumber";
                    clickPaixu(tvDormNum);
                }
                break;
            case R.id.tvIsOnline:
                if(!CommonUtils.isFastClick()){
                    orderfield = "bus_userstay_status";
                    clickPaixu(tvIsOnline);
                }
                break;
            case R.id.tvEnterTime:
                if (!CommonUtils.isFastClick()){
                    orderfield = "firsttime";
                    clickPaixu(tvEnterTime);
                }
                break;
            case R.id.tvTotalTime:
                if (!CommonUtils.isFastClick()){
                    orderfield = "totaltime";
                    clickPaixu(tvTotalTime);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 4004 is used; its "arg1" extra becomes the search
        // key, and page 1 is reloaded with the current date and sort.
        if (requestCode == 4004 && resultCode == RESULT_OK){
            /**
             * 使用搜索结果重新加载列表
             */
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
        }
    }

    /**
     * The direction flips only when the same column is tapped again; a new column keeps the
     * current direction. Trace: after Bumen is sorted descending, tapping Bumen again gives asc
     * with an up arrow, and then tapping Zhiwu keeps asc and moves the arrow to Zhiwu.
     */
    private void clickPaixu(TextView mTextView){
        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;
        }
        // The old column's arrow is cleared first; when the same column was tapped, its arrow is
        // set again just below.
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
        // A new sort starts over at page 1 and replaces the list instead of appending.
        currentPage = 1;
        isLoadMore = false;
        isFirstTime = true;
        getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
    }

    /**
     * Builds the date popup from the year, month and day lists held as statics on MainActivity,
     * and preselects the indices MainActivity keeps as current.
     */
    private void initOptionData(){
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years,MainActivity.yearMonths,MainActivity.monthDays, true);
        if ( datetype == 1){
            checkDatePop.hiddenThird(false);
            checkDatePop.setToogleBtn(false);
        }else {
            checkDatePop.hiddenThird(true);
            checkDatePop.setToogleBtn(true);
        }
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex,MainActivity.currentMonthIndex,MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                todayTimingSwitch = 2;
                // The picked type takes effect only here, so using the toggle without confirming a
                // date changes nothing.
                datetype = pickDatetype;
                if (datetype == 2){
                    // 月
                    dataDate = MainActivity.years.get(options1)+"-"+MainActivity.yearMonths.get(options1).get(option2).replace("月","");
                    setTitleTextSmall("人员管理",dataDate);
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
                }else if (datetype == 1){
                    String dateRi = MainActivity.years.get(options1)+ "年" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    // The day string is built as year + 年 + month entry + day entry. 年 and 月 then
                    // become "-" and 日 is dropped, so "Y年M月D日" turns into "Y-M-D".
                    dataDate = dateRi.replace("年","-").replace("月","-").replace("日","");
                    setTitleTextSmall("人员管理",dataDate);
                    currentPage = 1;
                    isFirstTime = true;
                    isLoadMore = false;
                    getHSHRenyuan(dataDate, searchText, currentPage, ordertype, orderfield);
                }

            }
        });

        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // The toggle only records the picked type. datetype takes it when a date is
                // confirmed, and the header follows datetype only after the next page-1 response.
                if (checked){
                    pickDatetype = 2;
                }else {
                    pickDatetype = 1;
                }
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            case 10057:
                // An empty rows string skips all list handling; dataList stays as it was, and only
                // the header and the indicators below are updated.
                if (!TextUtils.isEmpty(result.getRows())){
                    //整理数据
                    List<HSHRenyuan> list = new ArrayList<HSHRenyuan>(JSONArray.parseArray(result.getRows(), HSHRenyuan.class));
                    if (list != null && list.size() > 0){
                        setDataDateType(list);
                        if (!isLoadMore){
                            dataList.clear();
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else {
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // The request asks for 10000 rows, so a shorter page is taken as the last
                        // one. For example, 250 rows turns load-more off, while exactly 10000 rows
                        // leaves it on for the next page.
                        if (list.size() < 10000){
                            mrlLayout.setLoadMore(false);
                        }else {
                            mrlLayout.setLoadMore(true);
                        }
                    }else{
                        // No rows: on load-more the page step is undone and a no-more-data toast
                        // is shown; on a fresh load the table is emptied.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore){
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        }else {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
                // If an empty load-more for page 2 stepped currentPage back to 1 above, the header
                // is refreshed here as well.
                if (currentPage == 1){
                    setDayOrMonthHeadView();
                }
                // Both indicators are stopped because the response may answer either a refresh or
                // a load-more.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * Month mode shows the month header block. Day mode shows the day block, and for today it
     * swaps the entry-time column for the online-status and online-time columns along with their
     * divider lines.
     */
    private void setDayOrMonthHeadView(){
        if (datetype == 1){
            llDayLay.setVisibility(View.VISIBLE);
            llMonthLay.setVisibility(View.GONE);
            String nowdate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
            // In month mode dataDate has no day part, but this comparison is only reached in day
            // mode.
            if (nowdate.equals(dataDate)){
                tvIsOnline.setVisibility(View.VISIBLE);
                tvOnlineTimeD.setVisibility(View.VISIBLE);
                lineOnlineTime.setVisibility(View.VISIBLE);
                lineEnterTime.setVisibility(View.VISIBLE);
                tvEnterTime.setVisibility(View.GONE);
            }else {
                tvIsOnline.setVisibility(View.GONE);
                tvOnlineTimeD.setVisibility(View.GONE);
                lineOnlineTime.setVisibility(View.GONE);
                lineEnterTime.setVisibility(View.GONE);
                tvEnterTime.setVisibility(View.VISIBLE);
            }
        }else {
            llDayLay.setVisibility(View.GONE);
            llMonthLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stamping each row with the type and date of its own request lets FangkeAdapter choose the
     * layout and the today check per row. It does not read the activity fields, which change as
     * soon as a new date is confirmed, before that date's response arrives.
     */
    private void setDataDateType(List<HSHRenyuan> list){
        for (int i = 0;i<list.size();i++){
            list.get(i).setDatetype(datetype); // 记录是日类型还是月类型
            list.get(i).setDate(dataDate); // 设置日期
        }
    }

    /**
     * Without a network it shows a toast, stops both indicators and undoes a load-more page step.
     * Otherwise it sends one page request, taking key, page, date and sort from its arguments and
     * area, switch and type from the fields; limit is fixed at 10000.
     */
    private void getHSHRenyuan(String date, String key, int page, String ordertype, String orderfield){
        if (!hasNetBeforeCall()){
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore){
                currentPage--;
            }
        }else {
            // Clearing the flag right after means only the first request after it was set shows
            // the dialog.
            if (isFirstTime){
                showLoading("加载中...");
            }
            isFirstTime = false;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("key",key));
            params.add(new BasicNameValuePair("limit","10000"));
            params.add(new BasicNameValuePair("page",""+page));
            params.add(new BasicNameValuePair("date",date));
            params.add(new BasicNameValuePair("topareaid",""+apdevideid));
            params.add(new BasicNameValuePair("todayTimingSwitch",""+todayTimingSwitch));
            params.add(new BasicNameValuePair("type",""+datetype));
            params.add(new BasicNameValuePair("ordertype",ordertype));
            params.add(new BasicNameValuePair("orderfield",orderfield));
            mHSHBusiness.getHSHRenyuan(10057, params, baseHandler);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId){
            case 10057:
                if (isLoadMore){
                    currentPage--;
                }
                break;
        }
    }

    /**
     * Holds the views of one inflated row so a recycled row skips the findViewById calls; the row
     * layout uses the same view ids as the header.
     */
    public static class ViewHolder {
        public CHScrollViewActivity item_scroll_title;
        public TextView tvName;//姓名
        public TextView tvBumen;
        public TextView tvZhiwu;
        public TextView tvDormNum;
        public TextView tvIsOnline;//在线状态
        public TextView tvEnterTime;
        public TextView tvTotalTime;
        public TextView tvOnlineTime;
        public TextView tvONlineAva;
        public TextView tvOnlineDay;
        public TextView tvOnlineTimeD;
        public LinearLayout llMonthLay;
        public LinearLayout llDayLay;
    }

    /**
     * 人员列表 Adapter
     */
    class FangkeAdapter extends BaseAdapter {
        private Context mContext;
        private List<HSHRenyuan> mListData;

        /**
         * Keeps the given list itself, so the activity's dataList drives getCount and getItem.
         */
        public FangkeAdapter(Context context, List<HSHRenyuan> data){
            mContext = context;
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
            return position;
        }

        /**
         * Reuses the holder stored in a recycled view's tag, then binds one person in the layout
         * chosen by the row's stamped datetype. Day rows show either the online status and today's
         * online time, or the entry time; month rows show days online plus total and average time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hsh_item_renyuan_list, null);

                holder.item_scroll_title = (CHScrollViewActivity)convertView.findViewById(R.id.item_scroll_title);
                holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
                holder.tvBumen = (TextView)convertView.findViewById(R.id.tvBumen);
                holder.tvZhiwu = (TextView)convertView.findViewById(R.id.tvZhiwu);
                holder.tvDormNum = (TextView)convertView.findViewById(R.id.tvDormNum);
                holder.tvIsOnline = (TextView)convertView.findViewById(R.id.tvIsOnline);
                holder.tvEnterTime = (TextView)convertView.findViewById(R.id.tvEnterTime);
                holder.tvTotalTime = (TextView)convertView.findViewById(R.id.tvTotalTime);
                holder.tvOnlineTimeD = (TextView)convertView.findViewById(R.id.tvOnlineTimeD);
                holder.tvOnlineDay = (TextView)convertView.findViewById(R.id.tvOnlineDay);
                holder.tvOnlineTime = (TextView)convertView.findViewById(R.id.tvOnlineTime);
                holder.tvONlineAva = (TextView)convertView.findViewById(R.id.tvONlineAva);
                holder.llMonthLay = (LinearLayout)convertView.findViewById(R.id.llMonthLay);
                holder.llDayLay = (LinearLayout)convertView.findViewById(R.id.llDayLay);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // On every bind, this row's scroller and the list view are passed to addHViews from
            // the base class.
            addHViews(holder.item_scroll_title, lvRenyuanList);
            HSHRenyuan data = mListData.get(position);
            holder.tvName.setText(CommonUtils.IsNullOrNot(data.getTruename()));
            holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDepartmentname()));
            holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getPostname()));
            holder.tvDormNum.setText(CommonUtils.IsNullOrNot(data.getDormnumber()));
            // Each branch sets the visibility of every view it toggles, because a recycled row may
            // still carry the other layout.
            if (data.getDatetype() == 1){
                //日  onlinestatus 现在的在线状态，1：在线，其他：离线
                holder.llDayLay.setVisibility(View.VISIBLE);
                holder.llMonthLay.setVisibility(View.GONE);
                String nowdate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
                // Today is judged by comparing the row's stamped date with the formatted server
                // date, the same test setDayOrMonthHeadView uses, so the header and the rows
                // agree.
                if (nowdate.equals(data.getDate())){
                    holder.tvIsOnline.setVisibility(View.VISIBLE);
                    holder.tvOnlineTimeD.setVisibility(View.VISIBLE);
                    holder.tvEnterTime.setVisibility(View.GONE);
                    holder.tvOnlineTimeD.setText(CommonUtils.IsNullOrNot(data.getSumtimestr()));
                    if (data.getOnlinestatus() == 1){
                        holder.tvIsOnline.setText("在线");
                    }else {
                        holder.tvIsOnline.setText("离线");
                    }
                }else {
                    holder.tvIsOnline.setVisibility(View.GONE);
                    holder.tvOnlineTimeD.setVisibility(View.GONE);
                    holder.tvEnterTime.setVisibility(View.VISIBLE);
                    // Other days show the start time, converted with Long.valueOf and formatted by
                    // sdfAll.
                    holder.tvEnterTime.setText(sdfAll.format(Long.valueOf(data.getStarttime())));
                }
                holder.tvTotalTime.setText(CommonUtils.IsNullOrNot(data.getSumtimestr()));
            }else {
                //月
                holder.llDayLay.setVisibility(View.GONE);
                holder.llMonthLay.setVisibility(View.VISIBLE);
                // onlinedaynum is printed as it is with a 天 suffix, without the IsNullOrNot
                // wrapper the other text fields get.
                holder.tvOnlineDay.setText(data.getOnlinedaynum() + "天");
                holder.tvOnlineTime.setText(CommonUtils.IsNullOrNot(data.getSumtimestr()));
                holder.tvONlineAva.setText(CommonUtils.IsNullOrNot(data.getPjonlinetimestr()));
            }

            return convertView;
        }



        /**
         * After every data change, each scroller in mHScrollViews, the header's included, is
         * smooth-scrolled to x = 1, y = 0.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewActivity scrollViewTime : mHScrollViews) {
                scrollViewTime.smoothScrollTo(1, 0);
            }
        }

    }

}
