/*
 * Shows attendance for the signed-in company in two tabs, switched by the two radio buttons. The
 * first tab shows headcount and exception totals for one day or one month, either summed over all
 * areas or for one chosen area. The second tab shows a per-area list for one month, with a search
 * key and sortable headers. Each tab keeps its own date, and both load through MGCBusiness with
 * task ids 10059 and 10060. Replies come back through reqeustSuccess or reqeustFailure, which fill
 * shared lists and views. The date picker, area selector and search screen all feed back into the
 * same fetch and redraw path.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCCompany;
import com.evtenix.ousi.bean.MGCKQUserKQTJInfo;
import com.evtenix.ousi.bean.MGCKaoqin;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 考勤分析
 *
 */
public class MGCTongjiActivity extends CHScrollBaseActivity implements View.OnClickListener {
    private RadioButton rbKQTongji,rbKQMingxi;
    private TextView tvQuyuName,tvQuyuPeople,tvChidaoNum,tvZaotuiNum,tvKuangNum,tvLiGang,tvQingjiaNum,tvJiaBanNum;
    private LinearLayout llParent,llKQTongji,llKQMingxi;
    private LinearLayout llQuyuPeople,llChidao,llZaotui,llKuangGong,llLiGang,llQingjia,llJiaBan;
    private View viewLine1,viewLine2;
    private TextView tvMQuyu,tvMKaoqin,tvMChidao,tvMZaotui,tvMKuanggong,tvMLigang,tvMQingjia,tvMJiaban;
    private CHScrollViewActivity titleScroll;
    private NoScrollListView nslKQTongji;
    private MGCMonthKaoqinAdapter adapter;
    private MGCBusiness mMGCBusiness;
    private MaterialRefreshLayout mrlLayout;
    private List<MGCKQUserKQTJInfo> mListData = new ArrayList<>();
    private MGCCompany company;
    /**
     * Area whose totals the first tab shows; -1 means the totals are summed over every row in
     * mKaoqinData. It is read only on this device, because both requests always send area_id -1.
     */
    private int mAreaId = -1;
    /**
     * Rows from the latest non-empty reply to task 10059. It is replaced whole on each such reply
     * and read by reflashKaoqinInfo and getKaoqinInfo.
     */
    private List<MGCKaoqin> mKaoqinData = new ArrayList<>();
    private SearchView svSearch;
    /**
     * Search key sent as the key parameter of the month list request. An empty string is sent when
     * no search is active.
     */
    private String mSearchText = "";
    /**
     * Date mode that mDateTJ was built in and that getKaoqinTongji sends. It changes only when a
     * date is confirmed in the picker.
     */
    private int mDateType = 1;//1日 2月
    private int mPickDateType = 1;//日期选择器当前的日/月模式，选定日期后才生效
    /**
     * mDateTJ holds a day or a month, depending on mDateType. mDateMX always holds a month,
     * because the second tab can only be picked by month.
     */
    private String mDateTJ,mDateMX;
    /**
     * The two flags decide whether the next request of that tab shows the loading dialog. Each
     * fetch clears its flag, so a pull-to-refresh runs without the dialog. A date pick or search
     * change sets it again.
     */
    private boolean mNeedLoadingTJ = true;
    private boolean mNeedLoadingMX = true;
    /**
     * True until the first reply to task 10059 that has rows. That reply alone fills mQuyuData, so
     * later replies for other dates never change the area choices.
     */
    private boolean isQuyuData = true;
    /**
     * Area list handed to the area selector screen. It holds a copy of the rows from the first
     * non-empty summary reply.
     */
    private List<MGCKaoqin> mQuyuData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_tongji);
        showHeadRightImage(R.drawable.select_date_icon);
        // initViews must run before initOptionData and initDate, because both use views found here
        // (rbKQTongji, mrlLayout, svSearch).
        initViews();
        initOptionData();
        // The business object is created before initDate, whose first fetch goes through it.
        mMGCBusiness = new MGCBusiness(mContext);
        initDate();
    }

    /**
     * Sets both tab dates from the server time and loads only the first tab. The second tab loads
     * on its first display, because mNeedLoadingMX starts true.
     */
    private void initDate(){
        mDateTJ = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        mDateMX = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
        setTitleTextSmall("考勤分析",mDateTJ);
        // mDateType is still 1 here, so this first load is by day.
        getKaoqinTongji(mDateTJ,mDateType);
        mSearchText = "";
        svSearch.setSearchText("");
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);//不设置上拉加载更多
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llKQTongji = (LinearLayout) findViewById(R.id.llKQTongji);
        llKQMingxi = (LinearLayout) findViewById(R.id.llKQMingxi);
        rbKQTongji = (RadioButton) findViewById(R.id.rbKQTongji);
        rbKQMingxi = (RadioButton) findViewById(R.id.rbKQMingxi);
        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
        llQuyuPeople = (LinearLayout) findViewById(R.id.llQuyuPeople);
        llChidao = (LinearLayout) findViewById(R.id.llChidao);
        llZaotui = (LinearLayout) findViewById(R.id.llZaotui);
        llKuangGong = (LinearLayout) findViewById(R.id.llKuangGong);
        llLiGang = (LinearLayout) findViewById(R.id.llLiGang);
        llQingjia = (LinearLayout) findViewById(R.id.llQingjia);
        llJiaBan = (LinearLayout) findViewById(R.id.llJiaBan);

        tvQuyuName = (TextView) findViewById(R.id.tvQuyuName);
        tvQuyuPeople = (TextView) findViewById(R.id.tvQuyuPeople);
        tvChidaoNum = (TextView) findViewById(R.id.tvChidaoNum);
        tvZaotuiNum = (TextView) findViewById(R.id.tvZaotuiNum);
        tvKuangNum = (TextView) findViewById(R.id.tvKuangNum);
        tvLiGang = (TextView) findViewById(R.id.tvLiGang);
        tvQingjiaNum = (TextView) findViewById(R.id.tvQingjiaNum);
        tvJiaBanNum = (TextView) findViewById(R.id.tvJiaBanNum);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        svSearch = (SearchView) findViewById(R.id.svSearch);

        nslKQTongji = (NoScrollListView) findViewById(R.id.nslKQTongji);
        nslKQTongji.setFocusable(false);

        tvMQuyu = (TextView) findViewById(R.id.tvMQuyu);
        tvMKaoqin = (TextView) findViewById(R.id.tvMKaoqin);
        tvMChidao = (TextView) findViewById(R.id.tvMChidao);
        tvMZaotui = (TextView) findViewById(R.id.tvMZaotui);
        tvMKuanggong = (TextView) findViewById(R.id.tvMKuanggong);
        tvMLigang = (TextView) findViewById(R.id.tvMLigang);
        tvMQingjia = (TextView) findViewById(R.id.tvMQingjia);
        tvMJiaban = (TextView) findViewById(R.id.tvMJiaban);

        // The count header is the starting sort column. This matches the default branch of
        // getPaixuKey.
        lastClick = tvMKaoqin;

        rbKQTongji.setOnClickListener(this);
        rbKQMingxi.setOnClickListener(this);
        llQuyuPeople.setOnClickListener(this);
        llChidao.setOnClickListener(this);
        llZaotui.setOnClickListener(this);
        llKuangGong.setOnClickListener(this);
        llLiGang.setOnClickListener(this);
        llQingjia.setOnClickListener(this);
        llJiaBan.setOnClickListener(this);

        tvMQuyu.setOnClickListener(this);
        tvMKaoqin.setOnClickListener(this);
        tvMChidao.setOnClickListener(this);
        tvMZaotui.setOnClickListener(this);
        tvMKuanggong.setOnClickListener(this);
        tvMLigang.setOnClickListener(this);
        tvMQingjia.setOnClickListener(this);
        tvMJiaban.setOnClickListener(this);

        // The header scroller is registered in mHScrollViews so it moves with the row scrollers.
        // The adapter's notifyDataSetChanged also resets it.
        mHScrollViews.add(titleScroll);
        // The adapter gets the same list object as the activity, so clearing and refilling
        // mListData here is what the list shows after a notify.
        adapter = new MGCMonthKaoqinAdapter(mContext, mListData);
        nslKQTongji.setAdapter(adapter);

        // Pull-to-refresh reloads only the visible tab, with that tab's current date (and the
        // search key for the list tab).
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if(rbKQTongji.isChecked()){
                    getKaoqinTongji(mDateTJ,mDateType);
                }else{
                    getKaoqinMingxi(mDateMX,mSearchText);
                }

            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                // Request code 1006 is also sent as arg1; onActivityResult reads the chosen text
                // back under the same code.
                Intent intent = new Intent(mContext,UserSearchActivity.class);
                intent.putExtra("arg1",1006);
                startActivityForResult(intent,1006);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing the search resets the key to empty and reloads the month list with the
                // loading dialog shown.
                mSearchText = "";
                svSearch.setSearchText(mSearchText);
                mNeedLoadingMX = true;
                getKaoqinMingxi(mDateMX,mSearchText);
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The picker is shown at the bottom of the root layout and is set up by initOptionData for
        // the visible tab.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // On return to the first tab, the picker is reset to the confirmed mode. A mode
            // toggled but never confirmed is dropped by copying mDateType into mPickDateType, and
            // the third wheel is hidden only in month mode.
            case R.id.rbKQTongji:
                llKQTongji.setVisibility(View.VISIBLE);
                llKQMingxi.setVisibility(View.GONE);
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.INVISIBLE);

                setTitleTextSmall("考勤分析",mDateTJ);
                checkDatePop.hiddenAnyueBtn(false);
                mPickDateType = mDateType;
                if(mDateType == 2){//按月
                    checkDatePop.hiddenThird(true);
                    checkDatePop.setToogleBtn(true);
                }else{//按天
                    checkDatePop.hiddenThird(false);
                    checkDatePop.setToogleBtn(false);
                }

                break;
            // The list tab hides the mode toggle and the third wheel, so only year and month can
            // be picked. It fetches only when the flag is still set, which is on first display or
            // after a date or search change.
            case R.id.rbKQMingxi:
                llKQTongji.setVisibility(View.GONE);
                llKQMingxi.setVisibility(View.VISIBLE);
                viewLine1.setVisibility(View.INVISIBLE);
                viewLine2.setVisibility(View.VISIBLE);

                setTitleTextSmall("考勤分析",mDateMX);
                checkDatePop.hiddenAnyueBtn(true);
                checkDatePop.hiddenThird(true);
                if(mNeedLoadingMX){
                    getKaoqinMingxi(mDateMX,mSearchText);
                }

                break;
            case R.id.llQuyuPeople:
                // The selector opens only with two or more areas; with one or none, tapping does
                // nothing.
                if(mQuyuData != null && mQuyuData.size() > 1){
                    Intent quyu = new Intent(mContext,MGCKQQuyuSelect.class);
                    quyu.putExtra("arg1",(Serializable)mQuyuData);
                    startActivityForResult(quyu,1001);
                }

                break;
            // Each exception tile passes its label to clickDetail, which reads the matching count
            // view. The same label is sent on as arg2 to the list screen.
            case R.id.llChidao:
                clickDetail("迟到");
                break;
            case R.id.llZaotui:
                clickDetail("早退");
                break;
            case R.id.llKuangGong:
                clickDetail("旷工");
                break;
            case R.id.llLiGang:
                clickDetail("离岗");
                break;
            case R.id.llQingjia:
                clickDetail("请假");
                break;
            case R.id.llJiaBan:
                clickDetail("加班");
                break;

            // Each header sorts the list by the JSON key of its column. The key strings must match
            // getPaixuKey so a reload keeps the same order.
            case R.id.tvMQuyu:
                clickPaixu(mListData,tvMQuyu,"areaname",adapter);
                break;
            case R.id.tvMKaoqin:
                clickPaixu(mListData,tvMKaoqin,"kqnums",adapter);
                break;
            case R.id.tvMChidao:
                clickPaixu(mListData,tvMChidao,"chidaonums",adapter);
                break;
            case R.id.tvMZaotui:
                clickPaixu(mListData,tvMZaotui,"zaotuinums",adapter);
                break;
            case R.id.tvMKuanggong:
                clickPaixu(mListData,tvMKuanggong,"kuanggongnums",adapter);
                break;
            case R.id.tvMLigang:
                clickPaixu(mListData,tvMLigang,"ligangnums",adapter);
                break;
            case R.id.tvMQingjia:
                clickPaixu(mListData,tvMQingjia,"qingjianums",adapter);
                break;
            case R.id.tvMJiaban:
                clickPaixu(mListData,tvMJiaban,"jiabannums",adapter);
                break;

        }
    }

    /**
     * Opens the exception list only when the matching tile shows a positive count. The count comes
     * from the text reflashKaoqinInfo wrote, in the form of a number followed by 人.
     */
    private void clickDetail(String type){
        String peopleNum = "";
        if(type.equals("迟到")){
           peopleNum = CommonUtils.IsNullOrNot(tvChidaoNum.getText().toString());
        }else if(type.equals("早退")){
            peopleNum = CommonUtils.IsNullOrNot(tvZaotuiNum.getText().toString());
        }else if(type.equals("旷工")){
            peopleNum = CommonUtils.IsNullOrNot(tvKuangNum.getText().toString());
        }else if(type.equals("离岗")){
            peopleNum = CommonUtils.IsNullOrNot(tvLiGang.getText().toString());
        }else if(type.equals("请假")){
            peopleNum = CommonUtils.IsNullOrNot(tvQingjiaNum.getText().toString());
        }else if(type.equals("加班")){
            peopleNum = CommonUtils.IsNullOrNot(tvJiaBanNum.getText().toString());
        }

        // Example: the text 3人 becomes 3 and opens the list for mAreaId, mDateTJ and mDateType.
        // The text 0人 opens nothing, and text without 人 (before any data arrives) is skipped.
        if(peopleNum.contains("人")){
            String s = peopleNum.replace("人","");
            // A count that is not a whole number throws in parseInt and is ignored, so the tap
            // does nothing.
            try{
                int num = Integer.parseInt(s);
                if(num > 0){
                    Intent chidao = new Intent(mContext,MGCKQExceptionList.class);
                    chidao.putExtra("arg1",mAreaId);
                    chidao.putExtra("arg2",type);
                    chidao.putExtra("arg3",mDateTJ);
                    chidao.putExtra("arg4",mDateType);
                    startActivity(chidao);
                }
            }catch (Exception e){

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed search changes the key. Backing out (any other result code) keeps the
        // old key and list.
        if(requestCode == 1006){//搜索返回
            if(resultCode == RESULT_OK){
                mSearchText = data.getStringExtra("arg1");
                svSearch.setSearchText(mSearchText);
                mNeedLoadingMX = true;
                getKaoqinMingxi(mDateMX,mSearchText);
            }
        }else if(requestCode == 1001){//区域选择返回
            // A null Intent means the selector closed with no choice, so the area is kept.
            // Otherwise a missing arg1 falls back to -1, all areas.
            if(data != null){//单选返回
                mAreaId = data.getIntExtra("arg1",-1);
                // Area changes redraw from the rows already held, with no network request, since
                // every reply already holds all areas.
                reflashKaoqinInfo();
            }
        }
    }

    // 获取年月日
    private OptionsPopupWindow checkDatePop;
    /**
     * Sets up the year, month and day picker from the lists held by MainActivity. The picker
     * starts on the indices MainActivity marks as current, in day mode with the toggle off.
     */
    private void initOptionData() {
        // wheel dialog
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years,
                MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.setToogleBtn(false);

        checkDatePop.setSelectOptions(MainActivity.currentYearIndex,
                MainActivity.currentMonthIndex, MainActivity.currentDayIndex);

        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if(rbKQTongji.isChecked()){//考勤统计
                    // The picker mode becomes the confirmed mode only here, when a date is picked
                    // for the first tab.
                    mDateType = mPickDateType;
                    if (mDateType == 2) { // 按月切换
                        // Month mode joins the year entry and the month entry with its 月 removed,
                        // giving year-month. The same format is used for mDateMX below.
                        mDateTJ = MainActivity.years.get(options1) + "-"
                                + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                        setTitleTextSmall("考勤分析",mDateTJ);
                        mNeedLoadingTJ = true;
                        getKaoqinTongji(mDateTJ,mDateType);
                    } else if (mDateType == 1) { // 按年月日切换
                        // The month and day lists are indexed by the chosen year (and month for
                        // days), so the wheels must be picked in that order of nesting.
                        String dateRi = MainActivity.years.get(options1) + "年"
                                + MainActivity.yearMonths.get(options1).get(option2)// 月的位置
                                + MainActivity.monthDays.get(options1).get(option2)// 日的位置
                                .get(options3);
                        // When the month entry ends in 月 and the day entry in 日, year Y, month M
                        // and day D give Y年M月D日, which becomes Y-M-D.
                        mDateTJ = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                        setTitleTextSmall("考勤分析",mDateTJ);
                        mNeedLoadingTJ = true;
                        getKaoqinTongji(mDateTJ,mDateType);
                    }
                }else{//考勤明细只能按月搜索
                    // The list tab ignores the third wheel and mDateType; its date is always
                    // year-month.
                    mDateMX = MainActivity.years.get(options1) + "-"
                            + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                    setTitleTextSmall("考勤分析",mDateMX);
                    mNeedLoadingMX = true;
                    getKaoqinMingxi(mDateMX,mSearchText);

                }

            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // Toggling only changes the picker's mode. mDateType takes it, and data is
                // fetched, when a date is picked in the new mode.
                if (checked) { // 按月
                    mPickDateType = 2;
                } else {
                    mPickDateType = 1;
                }
            }
        });
    }



    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Task ids match the ones passed in getKaoqinTongji and getKaoqinMingxi.
        switch (taskId) {
            case 10059:// 考勤统计

                // The company object is only replaced when data is present, so an earlier name
                // stays on screen if a later reply leaves it out.
                if (!TextUtils.isEmpty(result.getData())) {
                    company = JSONObject.parseObject(result.getData(), MGCCompany.class);
                }
                // An empty rows string leaves the held rows and tiles as they were, with no
                // message. An empty parsed list shows a message but also keeps the old rows.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCKaoqin> list = new ArrayList<MGCKaoqin>(
                            JSONArray.parseArray(result.getRows(), MGCKaoqin.class));
                    if(list != null && list.size() > 0){
                        mKaoqinData.clear();
                        mKaoqinData.addAll(list);
                        // The redraw uses the current mAreaId, so a chosen area stays chosen
                        // across date changes. If that area is missing from the new rows,
                        // getKaoqinInfo returns null and the tiles keep their old text.
                        reflashKaoqinInfo();
                        if(isQuyuData){
                            mQuyuData.clear();
                            mQuyuData.addAll(list);
                        }
                        isQuyuData = false;
                    }else{
                        ToastUtil.showToast("暂无数据");
                    }
                }

                // Both refresh indicators are stopped on every success, whether or not rows came
                // back.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();

                break;
            case 10060:// 考勤明细
                // As with task 10059, an empty rows string keeps the current list untouched.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCKQUserKQTJInfo> list = new ArrayList<MGCKQUserKQTJInfo>(
                            JSONArray.parseArray(result.getRows(), MGCKQUserKQTJInfo.class));
                    if (list != null && list.size() > 0) {
                        mListData.clear();
                        mListData.addAll(list);
                        // New rows are put through clickPaixu with the last chosen header and its
                        // key from getPaixuKey, so a reload keeps the column the user picked.
                        clickPaixu(mListData,lastClick,getPaixuKey(lastClick),adapter);
                    } else {
                        ToastUtil.showToast("暂无数据");
                        // An empty month list clears the rows and notifies directly, so the list
                        // shows nothing instead of the old month.
                        mListData.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();

                break;
        }
    }



    /**
     * Maps a header view back to the JSON key used for sorting. Any view not listed, tvMKaoqin
     * included, gets kqnums.
     */
    private String getPaixuKey(View v){
        switch (v.getId()){
            case R.id.tvMQuyu: return "areaname";
            case R.id.tvMChidao: return "chidaonums";
            case R.id.tvMZaotui: return "zaotuinums";
            case R.id.tvMKuanggong: return "kuanggongnums";
            case R.id.tvMLigang: return "ligangnums";
            case R.id.tvMQingjia: return "qingjianums";
            case R.id.tvMJiaban: return "jiabannums";
            default: return "kqnums";
        }
    }

    /**
     * Fills the first tab's tiles from mKaoqinData for the chosen area. It is called after each
     * non-empty summary reply and after an area is picked.
     */
    private void reflashKaoqinInfo(){
        if(mAreaId == -1){//所有区域
            // For all areas, every count is the sum over the rows. Example: two rows with 10 and 5
            // users and 1 and 2 late show 共15人 and 3人.
            int allPeople = 0,chidaoPeople = 0,zaotuiPeople = 0,kuangPeople = 0,ligangPeople = 0,qingjiaPeople = 0,jiabanPeople = 0;
            for (MGCKaoqin data : mKaoqinData){
                allPeople = allPeople + data.getAlluser();
                chidaoPeople = chidaoPeople + data.getChidaonums();
                zaotuiPeople = zaotuiPeople + data.getZaotuinums();
                kuangPeople = kuangPeople + data.getKuanggongnums();
                ligangPeople = ligangPeople + data.getLigangnums();
                qingjiaPeople = qingjiaPeople + data.getQingjianums();
                jiabanPeople = jiabanPeople + data.getJiabannums();
            }

            // The name tile shows the company name for all areas, and only once a reply has
            // carried company data.
            if (company != null) {
                tvQuyuName.setText(CommonUtils.IsNullOrNot(company.getCompanyname()));
            }
            tvQuyuPeople.setText("共"+allPeople+"人");
            tvChidaoNum.setText(chidaoPeople+"人");
            tvZaotuiNum.setText(zaotuiPeople+"人");
            tvKuangNum.setText(kuangPeople+"人");
            tvLiGang.setText(ligangPeople+"人");
            tvQingjiaNum.setText(qingjiaPeople+"人");
            tvJiaBanNum.setText(jiabanPeople+"人");
        }else{//一个区域
            // For one area the tiles copy that area's row as it is; if no row has that id, nothing
            // is changed.
            MGCKaoqin data = getKaoqinInfo(mAreaId);
            if(data != null){
                tvQuyuName.setText(CommonUtils.IsNullOrNot(data.getAreaname()));
                tvQuyuPeople.setText("共"+data.getAlluser()+"人");
                tvChidaoNum.setText(data.getChidaonums()+"人");
                tvZaotuiNum.setText(data.getZaotuinums()+"人");
                tvKuangNum.setText(data.getKuanggongnums()+"人");
                tvLiGang.setText(data.getLigangnums()+"人");
                tvQingjiaNum.setText(data.getQingjianums()+"人");
                tvJiaBanNum.setText(data.getJiabannums()+"人");
            }
        }
    }

    /**
     * Linear search for the first row whose area id equals areaid, or null if none match or the
     * list is empty.
     */
    private MGCKaoqin getKaoqinInfo(int areaid){
        MGCKaoqin data = null;
        for(int i=0;i<mKaoqinData.size();i++){
            if(areaid == mKaoqinData.get(i).getAreaid()){
                data = mKaoqinData.get(i);
                break;
            }
        }
        return data;
    }


    /**
     * 获取月考勤明细列表
     */
    private void getKaoqinMingxi(String date,String key) {
        // With no network, no request is sent. The refresh indicators are stopped so a
        // pull-to-refresh does not spin forever, and the loading flag stays set for the next try.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(this.getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
        } else {
            if(mNeedLoadingMX){
                showLoading("加载中...");
            }
            // Cleared before the reply arrives, so later refreshes skip the dialog unless
            // something sets the flag again.
            mNeedLoadingMX = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("yyyy_mm", date));
            // Always -1 here; the list tab has no area filter, and only the search key narrows it.
            params.add(new BasicNameValuePair("area_id", "-1"));//所有区域传-1  单个区域传具体某id值
            params.add(new BasicNameValuePair("key", key));
            mMGCBusiness.getKaoqinMingxi(10060, params, baseHandler);
        }
    }

    /**
     * 获取考勤统计信息
     */
    private void getKaoqinTongji(String date,int mDateType) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(this.getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
        } else {
            if(mNeedLoadingTJ){
                showLoading("加载中...");
            }
            mNeedLoadingTJ = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("area_id", "-1"));//所有区域传-1  单个区域传具体某id值
            // The date goes under a day key or a month key depending on the mode, and must be in
            // the matching format (Y-M-D or Y-M).
            if(mDateType == 1){//按天查询
                params.add(new BasicNameValuePair("yyyy_mm_dd", date));
            }else{//按月查询
                params.add(new BasicNameValuePair("yyyy_mm", date));
            }
            mMGCBusiness.getKaoqinTongji(10059, params, baseHandler,mDateType);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // On failure only the refresh indicators stop; the held rows, tiles and loading flags are
        // left as they were.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
    }

    /**
     * Holds the row views found once per inflated row, so a recycled view is bound without new
     * lookups.
     */
    public static class ViewHolder {
        public CHScrollViewActivity item_scroll_title;
        public TextView tvMQuyu,tvMKaoqin,tvMChidao,tvMZaotui,tvMKuanggong,tvMLigang,tvMQingjia,tvMJiaban;
        public LinearLayout llOther,llLine;
    }

    /**
     * Binds mListData to the rows of the month list. Each row has a horizontal scroller that is
     * kept in step with the header, and each row opens the month detail of its area.
     */
    class MGCMonthKaoqinAdapter extends BaseAdapter {
        // 上下文
        private Context mContext;
        // 适配器中的数据集合
        private List<MGCKQUserKQTJInfo> mListData;

        /**
         * The list is kept by reference, not copied; the activity changes it and then calls
         * notifyDataSetChanged.
         */
        public MGCMonthKaoqinAdapter(Context context, List<MGCKQUserKQTJInfo> data) {
            super();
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                // The row is inflated with no parent, so any layout params on its root in that
                // layout are not applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_mingxi_list, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                holder.tvMQuyu = (TextView) convertView.findViewById(R.id.tvMQuyu);
                holder.tvMKaoqin = (TextView) convertView.findViewById(R.id.tvMKaoqin);
                holder.tvMChidao = (TextView) convertView.findViewById(R.id.tvMChidao);
                holder.tvMZaotui = (TextView) convertView.findViewById(R.id.tvMZaotui);
                holder.tvMKuanggong = (TextView) convertView.findViewById(R.id.tvMKuanggong);
                holder.tvMLigang = (TextView) convertView.findViewById(R.id.tvMLigang);
                holder.tvMQingjia = (TextView) convertView.findViewById(R.id.tvMQingjia);
                holder.tvMJiaban = (TextView) convertView.findViewById(R.id.tvMJiaban);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind, new or recycled, passes the row's scroller to addHViews together with
            // the list.
            addHViews(holder.item_scroll_title, nslKQTongji);

            MGCKQUserKQTJInfo data = mListData.get(position);
            holder.tvMQuyu.setText(CommonUtils.IsNullOrNot(data.getAreaname()));
            holder.tvMKaoqin.setText(""+data.getKqnums());
            holder.tvMChidao.setText(""+data.getChidaonums());
            holder.tvMZaotui.setText(""+data.getZaotuinums());
            holder.tvMKuanggong.setText(""+data.getKuanggongnums());
            holder.tvMLigang.setText(""+data.getLigangnums());
            holder.tvMQingjia.setText(""+data.getQingjianums());
            holder.tvMJiaban.setText(""+data.getJiabannums());

            // Listeners are set again on each bind so a recycled row opens the area at its current
            // position, not the one it was first made for.
            holder.llLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    MGCKQUserKQTJInfo info = mListData.get(position);
                    if(info != null){
                        Intent it = new Intent(mContext, MGCKQMonthDetailActivity.class);
                        it.putExtra("arg1",info.getAreaid());
                        // mDateMX is read at tap time, so the detail opens for the month now shown
                        // even if the list was drawn before a change.
                        it.putExtra("arg2",mDateMX);
                        it.putExtra("arg3",info.getAreaname());
                        startActivity(it);
                    }
                }
            });
            // The second part of the row opens the same detail screen with the same extras as the
            // first part.
            holder.llOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    MGCKQUserKQTJInfo info = mListData.get(position);
                    if(info != null){
                        Intent it = new Intent(mContext, MGCKQMonthDetailActivity.class);
                        it.putExtra("arg1",info.getAreaid());
                        it.putExtra("arg2",mDateMX);
                        it.putExtra("arg3",info.getAreaname());
                        startActivity(it);
                    }
                }
            });

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // 刷新后重置所有横向滚动视图的位置
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                scrollView.smoothScrollTo(1, 0);
            }
        }

    }
}
