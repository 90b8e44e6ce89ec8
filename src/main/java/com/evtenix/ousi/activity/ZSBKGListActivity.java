/*
 * Shows a paged two-column grid of switches beside a left list of places, loading pages of 20 from
 * two server requests: task 10043 for the 常用 list and task 10049 for 全部 or a single place. At
 * start both requests run. The first non-empty 10049 reply only builds the place list, and later
 * replies fill the shared ktDataList through setData. The selected place (adress), the checked
 * status radio button, the search text and currentPage decide which request runs and with what
 * parameters. isLoadMore decides whether a reply replaces or appends, and a failed or skipped
 * load-more rolls currentPage back. Tapping a switch opens its control screen when it is online
 * and its configure screen otherwise.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ZSBKGNewAdapterLeft;
import com.evtenix.ousi.adapter.ZSBKGNewAdapterRight;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKaiguanNew;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the click listener for the three status radio buttons and the llDefault bar that shows
 * or hides them.
 */
public class ZSBKGListActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgView;
    private RadioButton rbAllDevice;
    private RadioButton rbOpenDevice;
    private RadioButton rbDisconnDevice;
    private RecyclerView mRvDepartment;
    private ZSBBusiness mZSBBusiness;
    private MaterialRefreshLayout mrlLayout;
    private TextView tvType;
    private TextView tvTypeNum;
    private SearchView svSearch;

    private LinearLayout llParent;
    private LinearLayout llDepartment;
    private LinearLayout mLlDefault;
    private TextView mTvSelectItemName;
    private RecyclerView mRvEquipment;

    private ZSBKGNewAdapterRight allAdapter;
    private ZSBKGNewAdapterLeft zsbkgNewAdapter;
    /**
     * Backing list shared with allAdapter; it is cleared or extended in place and followed by
     * notifyDataSetChanged, so the adapter always sees the same instance.
     */
    private List<ZSBKaiguanNew> ktDataList = new ArrayList();
    /**
     * True only while a pull-up load is in flight; setData appends instead of replacing, and
     * failures use it to undo the page increment.
     */
    private boolean isLoadMore = false;
    /**
     * Lets only the first request after a reset show the loading dialog; both request builders
     * clear it right after checking it.
     */
    private boolean needLoading = true;
    private int currentPage = 1;
    private String searchText = "";
    /**
     * Forwarded as a parameter, but neither request builder adds it to the request.
     */
    private int datetype = 0;
    private String ordertype = "desc";
    private boolean isJiangxu = true;
    private String orderfield = "oname";
    /**
     * Read once from the launching intent and passed only to the 10043 call.
     */
    private boolean isYGZ = false;
    private boolean isGone = true;
    /**
     * Passed to the 10049 call and never reassigned in this class.
     */
    private boolean isAll = false;
    /**
     * Stays true until the first non-empty 10049 reply has built the left adapter. Until then
     * switchStatus does nothing but hide the radio group.
     */
    private boolean isFirst = true;
    /**
     * Current left-list selection: "常用", "全部" or a place name taken from the 10049 rows.
     */
    private String adress = "常用";
    /**
     * Rebuilt from each non-empty 10049 page as 常用, 全部, then each distinct place name in HashSet
     * order. Its first entry is therefore always 常用.
     */
    private List<String> setList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_kg_list_new);
        // The launching intent's "arg1" boolean becomes the last argument of the 10043 request.
        isYGZ = this.getIntent().getBooleanExtra("arg1", false);
        showHeadRightImage2(R.drawable.icon_add);
        setTitleTextBig("开关列表");
        mZSBBusiness = new ZSBBusiness(mContext);
        initViews();
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        tvType = (TextView) findViewById(R.id.tvType);
        tvTypeNum = (TextView) findViewById(R.id.tvTypeNum);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        llDepartment = (LinearLayout) findViewById(R.id.llDepartment);
        mLlDefault = (LinearLayout) findViewById(R.id.llDefault);
        mTvSelectItemName = (TextView) findViewById(R.id.tvSelectItemName);
        mRvDepartment = (RecyclerView) findViewById(R.id.rvDepartment);
        mRvEquipment = (RecyclerView) findViewById(R.id.rvEquipment);
        mRvDepartment.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the grid scrolls together with the MaterialRefreshLayout,
        // which handles pull-down and pull-up.
        mRvEquipment.setNestedScrollingEnabled(false);
        mRvEquipment.setLayoutManager(new GridLayoutManager(this, 2));
        rgView = (RadioGroup) findViewById(R.id.rgView);
        rbAllDevice = (RadioButton) findViewById(R.id.rbAllDevice);
        rbOpenDevice = (RadioButton) findViewById(R.id.rbOpenDevice);
        rbDisconnDevice = (RadioButton) findViewById(R.id.rbDisconnDevice);
        mLlDefault.setOnClickListener(this);
        rbAllDevice.setOnClickListener(this);
        rbOpenDevice.setOnClickListener(this);
        rbDisconnDevice.setOnClickListener(this);
        // Both lists are requested at start. The 10049 call is made first, so only it shows the
        // loading dialog. Its first reply builds the places, while the 10043 reply fills the grid
        // because adress starts as 常用.
        getKGDataList1(datetype, searchText, currentPage, ordertype, orderfield);
        getKGDataList(datetype, searchText, currentPage, ordertype, orderfield);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down runs selectItem with isInit true, which resets page, search and
                // ordering. needLoading is left false, so only the pull indicator shows.
                selectItem(adress, true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request. If the reply comes back empty, or the
                // request fails or finds no network, the page is decremented again.
                isLoadMore = true;
                currentPage += 1;
                selectItem(adress, false);
            }
        });
        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent search = new Intent(mContext, UserSearchActivity.class);
                search.putExtra("arg1", 3006);
                // Request code 3006 is matched in onActivityResult, which reads the chosen keyword
                // from the result's "arg1".
                startActivityForResult(search, 3006);
            }
        });
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                searchText = "";
                svSearch.setSearchText(searchText);
                isLoadMore = false;
                currentPage = 1;
                needLoading = true;
                mTvSelectItemName.setText(adress);
                // When a place is selected, the place name itself is sent as the keyword, so
                // clearing the search falls back to filtering by that place.
                if (adress.equals("常用")) {
                    getKGDataList(datetype, searchText, currentPage, ordertype, orderfield);
                } else if (adress.equals("全部")) {
                    getKGDataList1(datetype, searchText, currentPage, ordertype, orderfield);
                } else {
                    getKGDataList1(datetype, adress, currentPage, ordertype, orderfield);
                }
            }
        });
        allAdapter = new ZSBKGNewAdapterRight(this, ktDataList) {
            @Override
            public void setOnItemClick(int position) {
                super.setOnItemClick(position);
                ZSBKaiguanNew data = (ZSBKaiguanNew) ZSBKGListActivity.this.allAdapter.getItem(position);
                if (data != null) {
                    // With the 失联 filter checked, every item opens the configure screen, whatever
                    // its online flag says.
                    if (rbDisconnDevice.isChecked()) {
                        Intent it = new Intent(ZSBKGListActivity.this.mContext, ZSBKGConfigureActivity.class);
                        it.putExtra("isYGZ", true);
                        it.putExtra("isKaiGuan", true);
                        it.putExtra("arg1", data.getSwitch_id());
                        it.putExtra("arg2", data.getOname());
                        ZSBKGListActivity.this.startActivity(it);
                    } else {
                        if (data.isonline()) {
                            Intent it = new Intent(ZSBKGListActivity.this.mContext, ZSBKGControlActivity.class);
                            Bundle bundle = new Bundle();
                            // An online switch is passed whole as a Serializable to the control
                            // screen.
                            bundle.putSerializable("arg1", data);
                            it.putExtras(bundle);
                            ZSBKGListActivity.this.startActivity(it);
                        } else {
                            Intent it = new Intent(ZSBKGListActivity.this.mContext, ZSBKGConfigureActivity.class);
                            it.putExtra("isYGZ", true);
                            it.putExtra("isKaiGuan", true);
                            it.putExtra("arg1", data.getSwitch_id());
                            it.putExtra("arg2", data.getOname());
                            // Only the offline path outside the 失联 filter also passes the switch's
                            // num as "luNum".
                            it.putExtra("luNum", data.getNum());
                            ZSBKGListActivity.this.startActivity(it);
                        }
                    }
                }
            }
        };
        mRvEquipment.setAdapter(allAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rbAllDevice:
                // By the time onClick runs, the tapped radio button is already checked. The
                // request builders read that state to choose the status parameter, so only the
                // label and highlight index are passed here.
                switchStatus("设备总数：",1);
                break;
            case R.id.rbOpenDevice:
                switchStatus("打开总数：",2);
                break;
            case R.id.rbDisconnDevice:
                switchStatus("失联总数：",3);
                break;
            case R.id.llDefault:
                // isGone mirrors rgView's visibility, so each tap on llDefault flips the radio
                // group between shown and hidden.
                if (isGone) {
                    rgView.setVisibility(View.VISIBLE);
                    isGone = false;
                } else {
                    rgView.setVisibility(View.GONE);
                    isGone = true;
                }
                break;
            default:
                break;
        }
    }

    private void switchStatus(String shebeiName,int i) {
        // Status filtering applies only to the 常用 and 全部 lists; for a place selection, or before
        // the places exist, the tap just hides the radio group.
        if (!isFirst && (adress.equals("常用") || adress.equals("全部"))) {
            tvType.setText(shebeiName);
            // The count is shown as 0 and the grid emptied until the new reply arrives, so stale
            // rows are not shown under the new label.
            tvTypeNum.setText(String.format("%s台设备", 0));
            isLoadMore = false;
            needLoading = true;
            currentPage = 1;
            ktDataList.clear();
            allAdapter.notifyDataSetChanged();
            // The selected filter's button is drawn at size 15 and the others at 14; for example,
            // i = 2 enlarges only rbOpenDevice.
            rbAllDevice.setTextSize(i == 1 ? 15 : 14);
            rbOpenDevice.setTextSize(i == 2 ? 15 : 14);
            rbDisconnDevice.setTextSize(i == 3 ? 15 : 14);
            isGone = true;
            rgView.setVisibility(View.GONE);
            // setList's first entry is always 常用, so this picks the 10043 request exactly when 常用
            // is selected and 10049 otherwise.
            if (setList.size() > 0 && setList.get(0).equals(adress)) {
                getKGDataList(datetype, searchText, currentPage, ordertype, orderfield);
            } else {
                getKGDataList1(datetype, searchText, currentPage, ordertype, orderfield);
            }
        } else {
            isGone = true;
            rgView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10043:
                // A records value of "0" is shown as a literal 0. Any other value goes through
                // CommonUtils.IsNullOrNot before being formatted.
                if (!result.getRecords().equals("0")) {
                    tvTypeNum.setText(String.format("%s台设备", CommonUtils
                            .IsNullOrNot(result.getRecords())));
                } else {
                    tvTypeNum.setText(String.format("%s台设备", 0));
                }
                setData(result);
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            case 10049:
                //全部返回结果为0时，adress==""或adress=="常用"的时候不清除list
                if (result.getRecords().equals("0") && adress != null
                        && adress != "" && !adress.equals("")) {
                    if (!adress.equals("常用")) {
                        ktDataList.clear();
                        allAdapter.notifyDataSetChanged();
                    }
                }
                if (!TextUtils.isEmpty(result.getRows())){
                    // The first answer (all devices) only builds the places; the count is that of the 常用 list shown.
                    if (!isFirst)
                        tvTypeNum.setText(String.format("%s台设备", CommonUtils
                                .IsNullOrNot(result.getRecords())));
                    // The page is parsed a second time, here only to collect place names; setData
                    // parses it again to fill the grid.
                    List<ZSBKaiguanNew> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), ZSBKaiguanNew.class));
                    if (list != null){
                        if (list.size() > 0){
                            llDepartment.setVisibility(View.VISIBLE);
                            //从列表里面找到所有的地点
                            Set<String> set = new HashSet<>();

                            setList = new ArrayList<>();

                            setList.add("常用");
                            setList.add("全部");

                            for (int i = 0; i < list.size(); i++) {
                                // The HashSet drops repeated place names, so each place appears
                                // once after the two fixed entries.
                                set.add(list.get(i).getPlacename());
                            }
                            Iterator<String> i = set.iterator();
                            while (i.hasNext()) {
                                String temp = i.next();
                                setList.add(temp);
                            }

                            if (isFirst) {
                                // The left adapter is created once, from the first non-empty 10049
                                // page. Later pages rebuild setList but do not create a new
                                // adapter.
                                zsbkgNewAdapter = new ZSBKGNewAdapterLeft(this, setList);
                                mRvDepartment.setAdapter(zsbkgNewAdapter);
                                isFirst = false;
                            } else {
                                // After the first reply, 10049 answers fill the grid like 10043
                                // answers do.
                                setData(result);
                            }
                            // The listener is set again after every non-empty page. A tap records
                            // the place in adress and reloads with isInit true.
                            zsbkgNewAdapter.setOnItemClickListener(new ZSBKGNewAdapterLeft.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String data) {
                                    mTvSelectItemName.setText(data);
                                    adress = data;
                                    selectItem(data, true);
                                }
                            });
                        } else if (!isFirst) {
                            // An empty page after start-up still goes through setData, which shows
                            // the no-data or no-more toast and stops load-more.
                            setData(result);
                        }
                    }
                }
                // The refresh indicators are stopped even when the rows are empty and nothing else
                // ran.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            default:
                break;
        }
    }

    private void selectItem(String data, boolean isInit) {
        if ("常用".equals(data)) {
            // The status filter bar is shown only for 常用 and 全部; a place selection hides it in the
            // branch below.
            mLlDefault.setVisibility(View.VISIBLE);
            if (isInit) {
                initPostNum();
            }
            // With isInit false (a load-more), the current search text and page are kept, so the
            // next page of the same query is fetched.
            getKGDataList(datetype, searchText, currentPage, ordertype, orderfield);
        } else if ("全部".equals(data)) {
            mLlDefault.setVisibility(View.VISIBLE);
            if (isInit) {
                initPostNum();
            }
            getKGDataList1(datetype, searchText, currentPage, ordertype, orderfield);
        } else {
            mLlDefault.setVisibility(View.GONE);
            // A fresh selection of a place also restores the first page through initPostNum.
            if (isInit) {
                initPostNum();
            }
            getKGDataList1(datetype, data, currentPage, ordertype, orderfield);
        }
    }

    private void initPostNum() {
        // Restores the first page, no keyword, and descending order by oname, matching the field
        // defaults.
        currentPage = 1;
        searchText = "";
        // The search box is cleared as well, so it does not keep showing a keyword that is no
        // longer sent.
        svSearch.setSearchText(searchText);
        isLoadMore = false;
        ordertype = "desc";
        orderfield = "oname";
        isJiangxu = true;
        datetype = 0;
    }

    /**
     * 设置数据源
     * 设置列表
     */
    private void setData(SimpleJsonResult result) {
        if (!TextUtils.isEmpty(result.getRows())) {
            List<ZSBKaiguanNew> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), ZSBKaiguanNew.class));
            if (list != null) {
                if (list.size() > 0) {
                    // A refresh replaces the grid, while a load-more appends to it.
                    if (!isLoadMore){
                        ktDataList.clear();
                        ktDataList.addAll(list);
                        allAdapter.notifyDataSetChanged();
                    } else {
                        ktDataList.addAll(list);
                        allAdapter.notifyDataSetChanged();
                    }
                    // 20 equals the "limit" sent with each request, so a shorter page means the
                    // server has no more. For example, 45 switches arrive as 20, 20 and 5, and the
                    // third reply turns load-more off.
                    if (list.size() < 20){
                        mrlLayout.setLoadMore(false);
                    } else {
                        mrlLayout.setLoadMore(true);
                    }
                } else {
                    // An empty page always ends load-more, whether it came from a pull-up or a
                    // fresh load.
                    mrlLayout.setLoadMore(false);
                    if (isLoadMore){
                        // This undoes the increment made in onRefreshLoadMore, so the next pull-up
                        // asks for the same page again. The same rollback runs when there is no
                        // network and when a 10043 or 10049 request fails.
                        currentPage--;
                        ToastUtil.showToast(this,"没有更多数据了");
                    } else {
                        ToastUtil.showToast(this,"无数据");
                        ktDataList.clear();
                        allAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3006 && resultCode == RESULT_OK) {
            // The keyword replaces any place filter. Every selection other than 常用 goes through
            // the 10049 request with this keyword instead of the place name.
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            currentPage = 1;
            isLoadMore = false;
            needLoading = true;
            // The header reads 搜索 until the search is cleared, which restores the selected place's
            // name.
            mTvSelectItemName.setText("搜索");
            if (adress.equals("常用")) {
                getKGDataList(datetype, searchText, currentPage, ordertype, orderfield);
            } else {
                getKGDataList1(datetype, searchText, currentPage, ordertype, orderfield);
            }
        }
    }

    @Override
    public void clickHeadRightImage2() {
        super.clickHeadRightImage2();
        // Unlike the item-click paths, no switch id or name is passed, so the configure screen
        // receives only the two flags.
        Intent it = new Intent(this, ZSBKGConfigureActivity.class);
        it.putExtra("isYGZ", true);
        it.putExtra("isKaiGuan", true);
        startActivity(it);
    }

    /**
     * 请求“常用”开关列表
     */
    private void getKGDataList(int datetype, String key, int page, String ordertype, String orderfield) {
        // Without a network nothing is sent. The indicators are stopped here because no reply will
        // arrive to stop them.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore){
                currentPage--;
            }
            return;
        }
        if (needLoading) {
            showLoading("加载中...");
        }
        needLoading = false;
        List<NameValuePair> params = new ArrayList<>();
        // The key is the search keyword, or "" when there is none.
        params.add(new BasicNameValuePair("keyword", key));
        params.add(new BasicNameValuePair("limit", "20"));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("orderfield", orderfield));
        params.add(new BasicNameValuePair("ordertype", ordertype));
        params.add(new BasicNameValuePair("areatype", ""));
        params.add(new BasicNameValuePair("workarea_id", ""));
        // The status follows the checked radio button: "" for all, "open" for open, and "unlink"
        // otherwise, which covers the 失联 button.
        if (rbAllDevice.isChecked()){
            params.add(new BasicNameValuePair("status", ""));
        } else if (rbOpenDevice.isChecked()){
            params.add(new BasicNameValuePair("status", "open"));
        } else {
            params.add(new BasicNameValuePair("status", "unlink"));
        }
        // Task 10043 routes the reply to the 10043 case of reqeustSuccess or reqeustFailure.
        mZSBBusiness.getKGDataList(10043, params, baseHandler, isYGZ);
    }

    /**
     * 请求“全部”或按地点筛选的开关列表
     */
    private void getKGDataList1(int datetype, String key, int page, String ordertype, String orderfield) {
        if (!hasNetBeforeCall()){
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore){
                currentPage--;
            }
            return;
        }
        if (needLoading) {
            showLoading("加载中...");
        }
        needLoading = false;
        List<NameValuePair> params = new ArrayList<>();
        // The key is the search text for 全部 and for searches, and the place name for a place
        // selection.
        params.add(new BasicNameValuePair("keyword", key));
        params.add(new BasicNameValuePair("limit", "20"));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("orderfield", orderfield));
        params.add(new BasicNameValuePair("ordertype", ordertype));
        params.add(new BasicNameValuePair("areatype", ""));
        params.add(new BasicNameValuePair("workarea_id", ""));
        if (rbAllDevice.isChecked()){
            params.add(new BasicNameValuePair("status", ""));
        } else if (rbOpenDevice.isChecked()){
            params.add(new BasicNameValuePair("status", "open"));
        } else {
            params.add(new BasicNameValuePair("status", "unlink"));
        }
        // Task 10049 routes the reply to the 10049 case, which builds the place list on the first
        // non-empty answer.
        mZSBBusiness.getKGDataList1(10049, params, baseHandler, isAll);
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // The refresh indicators are stopped for every failed task. A failed 10043 or 10049
        // request rolls back the page number.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10043:
            case 10049:
                if (isLoadMore){
                    currentPage--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void reloadData() {

    }
}
