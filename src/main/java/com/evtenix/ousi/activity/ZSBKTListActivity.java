/*
 * Shows air conditioners as a paged two-column grid, with a left list of places and radio buttons
 * that filter by device status. Two requests feed it: getKTDataListAll (task 10032) loads the "常用"
 * list, and getKTDataListAll1 (task 10034) loads "全部", a single place, or search results. Both
 * send the same keyword, page, limit-20, order, date and status parameters. Answers arrive in
 * reqeustSuccess, which passes rows to setData to replace or append ktDataList, the list shared
 * with the grid adapter. currentPage, isLoadMore, needLoading and adress are shared by all paths
 * and decide which request runs and which page it asks for.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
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
import com.evtenix.ousi.adapter.ZSBKTNewAdapterRight;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBKongtiaoNew;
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
 * 描述：空调列表（加翻页功能，设备为一页20个）
 *
 */
public class ZSBKTListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sends both list requests; answers come back through baseHandler to reqeustSuccess or
     * reqeustFailure, told apart by task id.
     */
    private ZSBBusiness mZSBBusiness;
    private MaterialRefreshLayout mrlLayout;
    private TextView tvTypeNum;
    private SearchView svSearch;
    private ZSBKGNewAdapterLeft zsbkgNewAdapter;
    private ZSBKTNewAdapterRight allAdapter;
    /**
     * Left-list entries: "常用", "全部", then each distinct placename in HashSet iteration order, so
     * place order is not fixed. Null until the first non-empty 10034 answer, which is also when
     * isFirst turns false.
     */
    private List<String> setList;

    /**
     * The grid adapter is built on this same list object, so it is only cleared and filled in
     * place, each time followed by notifyDataSetChanged.
     */
    private List<ZSBKongtiaoNew> ktDataList = new ArrayList<ZSBKongtiaoNew>();

    /**
     * True while a request appends the next page; setData then appends rather than replaces, and a
     * failure or an empty page steps currentPage back.
     */
    private boolean isLoadMore = false;
    /**
     * The loading dialog appears only while this is true. Each request sets it false; a status
     * switch, a search or a cleared search sets it true again, so plain refreshes and load-more
     * show no dialog.
     */
    private boolean needLoading = true;
    /**
     * Sent as the "date" parameter of both requests; this class never assigns it.
     */
    public String dataDate;
    private int currentPage = 1;
    private String searchText = "";
    private int datetype = 0;
    private String ordertype = "desc";
    private boolean isJiangxu = true;
    private String orderfield = "";
    /**
     * Stays true until the first non-empty 10034 answer builds the place list. While it is true,
     * the status buttons only hide their panel and 10034 answers do not touch the count or the
     * grid.
     */
    private boolean isFirst = true;
    /**
     * Selected place: "常用" uses the 10032 request, anything else the 10034 one, and a real place
     * name is sent as the keyword.
     */
    private String adress = "常用";
    /**
     * Mirrors rgView: true means the status panel is hidden.
     */
    private boolean isGone = true;

    private LinearLayout llParent;
    private RecyclerView mRvDepartment, mRvEquipment;
    private LinearLayout llDepartment, mLlDefault;
    private RadioGroup rgView;

    private RadioButton rbAllDevice, rbOpenDevice, rbDisconnDevice;
    private TextView mTvSelectItemName, tvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_kg_list_new);
        setTitleTextBig("空调");
        // Created before initViews, because initViews sends requests straight away.
        mZSBBusiness = new ZSBBusiness(mContext);
        initViews();
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more stays off until setData receives a full page of 20 rows.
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
        mRvEquipment.setNestedScrollingEnabled(false);
        // Two columns; nested scrolling is off so the grid moves with the surrounding refresh
        // layout instead of scrolling by itself.
        mRvEquipment.setLayoutManager(new GridLayoutManager(this, 2));
        rgView = (RadioGroup) findViewById(R.id.rgView);
        rbAllDevice = (RadioButton) findViewById(R.id.rbAllDevice);
        rbOpenDevice = (RadioButton) findViewById(R.id.rbOpenDevice);
        rbDisconnDevice = (RadioButton) findViewById(R.id.rbDisconnDevice);
        mLlDefault.setOnClickListener(this);
        rbAllDevice.setOnClickListener(this);
        rbOpenDevice.setOnClickListener(this);
        rbDisconnDevice.setOnClickListener(this);
        // Both requests start at page 1 with no search text. The 10034 answer builds the place
        // list, and the 10032 answer fills the grid with the 常用 list. Only the first call shows
        // the dialog, because it clears needLoading.
        getKTDataListAll1(searchText, currentPage, ordertype, orderfield);
        getKTDataListAll(searchText, currentPage, ordertype, orderfield);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                isLoadMore = true;
                // The page is advanced before the request. It is stepped back on no network, on a
                // failed request, or when the new page comes back empty, so currentPage stays on
                // the last page that had rows.
                currentPage++;
                selectItem(adress, false);
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reloads the current place from page 1; for 常用 and 全部 this also clears
                // the search text and sort order through initPostNum.
                selectItem(adress, true);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                // 进入到搜索界面
                Intent intent = new Intent(mContext, UserSearchActivity.class);
                // The same code 3003 is passed as an extra and used as the request code that
                // onActivityResult checks for.
                intent.putExtra("arg1", 3003);
                startActivityForResult(intent, 3003);
            }
        });
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Reloads the current view from page 1 with the dialog. For a specific place the
                // place name goes back into the keyword, because the search text had replaced it.
                searchText = "";
                svSearch.setSearchText(searchText);
                currentPage = 1;
                isLoadMore = false;
                needLoading = true;
                mTvSelectItemName.setText(adress);
                if (adress.equals("常用")) {
                    getKTDataListAll(searchText, currentPage, ordertype, orderfield);
                } else if (adress.equals("全部")) {
                    getKTDataListAll1(searchText, currentPage, ordertype, orderfield);
                } else {
                    getKTDataListAll1(adress, currentPage, ordertype, orderfield);
                }
            }
        });

        // Item clicks branch on the status filter at the moment of the click: under 失联 the
        // configure screen opens with a true flag, name and sn; otherwise the control screen opens
        // with name, sn and aircondition id.
        allAdapter = new ZSBKTNewAdapterRight(mContext, ktDataList) {
            @Override
            public void setOnItemClick(int position) {
                super.setOnItemClick(position);
                ZSBKongtiaoNew mKtData = (ZSBKongtiaoNew) allAdapter.getItem(position);
                if (mKtData != null) {
                    if (rbDisconnDevice.isChecked()) {
                        Intent intent = new Intent(mContext, ZSBCZConfigureActivity.class);
                        intent.putExtra("arg1", true);
                        intent.putExtra("arg2", mKtData.getOname());
                        intent.putExtra("arg3", mKtData.getSn());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ZSBKTControlActivity.class);
                        intent.putExtra("arg1", mKtData.getOname());
                        intent.putExtra("arg2", mKtData.getSn());
                        intent.putExtra("arg3", mKtData.getAircondition_id());
                        startActivity(intent);
                    }
                }
            }
        };
        mRvEquipment.setAdapter(allAdapter);
    }

    /**
     * 初始化列表参数
     */
    private void initPostNum() {
        // Resets paging, search and sort. It leaves needLoading and the checked status button
        // alone, so a refresh keeps the current status filter.
        currentPage = 1;
        searchText = "";
        svSearch.setSearchText(searchText);
        ordertype = "desc";
        orderfield = "";
        isJiangxu = true;
        isLoadMore = false;
        datetype = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbAllDevice:
                // The number picks which button is enlarged to size 15 (the others go back to 14);
                // the text becomes the count label.
                switchStatus("设备总数：", 1);
                break;
            case R.id.rbOpenDevice:
                switchStatus("打开总数：", 2);
                break;
            case R.id.rbDisconnDevice:
                switchStatus("失联总数：", 3);
                break;
            case R.id.llDefault:
                //切换显示方式
                if (isGone) {
                    rgView.setVisibility(View.VISIBLE);
                    isGone = !isGone;
                } else {
                    rgView.setVisibility(View.GONE);
                    isGone = !isGone;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换加载的设备类型
     *
     * @param shebeiName
     * @param i
     */
    private void switchStatus(String shebeiName, int i) {
        // Before the place list exists, or while a specific place is selected, a click only closes
        // the panel. The clicked radio button is already checked, so the next request sends its
        // status.
        if (isFirst || !(adress.equals("常用") || adress.equals("全部"))) {
            isGone = true;
            rgView.setVisibility(View.GONE);
            return;
        }
        tvType.setText(shebeiName);
        tvTypeNum.setText("0台");
        isLoadMore = false;
        needLoading = true;
        currentPage = 1;
        // The old rows and count are cleared before the new request, so rows from the previous
        // filter do not stay under the new label.
        ktDataList.clear();
        allAdapter.notifyDataSetChanged();
        rbAllDevice.setTextSize(i == 1 ? 15 : 14);
        rbOpenDevice.setTextSize(i == 2 ? 15 : 14);
        rbDisconnDevice.setTextSize(i == 3 ? 15 : 14);
        isGone = true;
        rgView.setVisibility(View.GONE);
        // setList.get(0) is always "常用", so this tests whether 常用 is selected; setList is non-null
        // here because the guard above requires isFirst to be false.
        if (setList.size() > 0 && setList.get(0).equals(adress)) {
            getKTDataListAll(searchText, currentPage, ordertype, orderfield);
        } else {
            getKTDataListAll1(searchText, currentPage, ordertype, orderfield);
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10032:
                // The 10032 answer (常用 list) sets the count, loads rows through setData, then ends
                // both refresh indicators.
                if (!result.getRecords().equals("0")) {
                    tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台设备");
                } else {
                    tvTypeNum.setText("0台设备");
                }

                setData(result);

                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            case 10034:
                // When the server reports zero records for 全部 or a place, the grid is cleared
                // here. setData returns early on empty rows text and would otherwise leave the old
                // rows.
                if (result.getRecords().equals("0") && adress != null && adress != "" && !adress.equals("")
                        && !adress.equals("常用")) {
                    ktDataList.clear();
                    allAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(result.getRows())) {
                    // The first answer (all devices) only builds the places; the count is that of the 常用 list shown.
                    if (!isFirst)
                        tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台设备");
                    List<ZSBKongtiaoNew> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), ZSBKongtiaoNew.class));
                    if (list != null && list.size() > 0) {
                        llDepartment.setVisibility(View.VISIBLE);
                        // Duplicate place names collapse into one entry.
                        Set<String> set = new HashSet<>();
                        // Rebuilt on each non-empty 10034 answer, but only the first instance is
                        // handed to the left adapter, so the left list keeps the places from the
                        // first answer.
                        setList = new ArrayList<String>();
                        setList.add("常用");
                        setList.add("全部");
                        for (int i = 0; i < list.size(); i++) {
                            set.add(list.get(i).getPlacename());
                        }
                        Iterator<String> i = set.iterator();
                        while (i.hasNext()) {
                            String temp = i.next();
                            setList.add(temp);
                        }
                        // Example: a first answer with rows in places A and B gives [常用, 全部, A, B]
                        // (A and B in either order); the left adapter is created and the grid is
                        // left alone.
                        if (isFirst) {
                            zsbkgNewAdapter = new ZSBKGNewAdapterLeft(this, setList);
                            mRvDepartment.setAdapter(zsbkgNewAdapter);
                            isFirst = false;
                        } else {
                            setData(result);
                        }

                        // 选中地址后加载对应列表
                        zsbkgNewAdapter.setOnItemClickListener(new ZSBKGNewAdapterLeft.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data) {
                                mTvSelectItemName.setText(data);
                                adress = data;
                                selectItem(data, true);
                            }
                        });
                    } else if (!isFirst) {
                        // A later answer whose rows parse to nothing goes to setData, which shows
                        // the empty-data toast.
                        setData(result);
                    }
                }

                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            default:
                break;
        }
    }

    /**
     * @param data          选中的地址名
     * @param needFreshTab  是否重置列表参数
     */
    private void selectItem(String data, boolean needFreshTab) {
        if ("常用".equals(data)) {
            mLlDefault.setVisibility(View.VISIBLE);
            // "常用" and "全部" reset all list parameters. initPostNum is called only in these
            // two branches.
            if (needFreshTab) {
                initPostNum();
            }
            // Uses the 10032 request; the two other branches use 10034.
            getKTDataListAll(searchText, currentPage, ordertype, orderfield);
        } else if ("全部".equals(data)) {
            mLlDefault.setVisibility(View.VISIBLE);
            if (needFreshTab) {
                initPostNum();
            }
            getKTDataListAll1(searchText, currentPage, ordertype, orderfield);
        } else {
            mLlDefault.setVisibility(View.GONE);
            // A place name is sent as the "keyword" parameter. Selecting a place replaces any
            // search text for that request; a new selection or a refresh starts at page one.
            if (needFreshTab) {
                currentPage = 1;
                isLoadMore = false;
            }
            getKTDataListAll1(data, currentPage, ordertype, orderfield);
        }
    }

    /**
     * Replaces ktDataList on a fresh load and appends on load-more. Example: page 2 returns 20
     * rows, giving 40 in the grid with load-more on; page 3 returns 7, giving 47 with load-more
     * off.
     */
    private void setData(SimpleJsonResult result) {
        // With empty rows text nothing changes, including the load-more switch.
        if (TextUtils.isEmpty(result.getRows())) return;
        List<ZSBKongtiaoNew> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), ZSBKongtiaoNew.class));
        // An empty page during load-more steps currentPage back so the next attempt asks for it
        // again; an empty fresh load clears the grid.
        if (list == null || list.size() <= 0) { // 没有更多数据
            mrlLayout.setLoadMore(false);
            if (isLoadMore) {
                currentPage--;
                ToastUtil.showToast(this, "没有更多数据了");
            } else {
                ToastUtil.showToast(this, "无数据");
                ktDataList.clear();
                allAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (!isLoadMore) {
            ktDataList.clear();
            ktDataList.addAll(list);
            allAdapter.notifyDataSetChanged();
        } else {
            ktDataList.addAll(list);
            allAdapter.notifyDataSetChanged();
        }
        // 20 matches the "limit" parameter. A full page enables load-more, so a total that is an
        // exact multiple of 20 costs one extra request that comes back empty and is handled above.
        if (list.size() < 20) {
            mrlLayout.setLoadMore(false);
        } else {
            mrlLayout.setLoadMore(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned search text becomes the keyword from page 1 and the header shows 搜索.
        // Outside 常用, the search replaces any place keyword.
        if (requestCode == 3003 && resultCode == Activity.RESULT_OK) { // 搜索界面返回的
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            currentPage = 1;
            isLoadMore = false;
            needLoading = true;
            mTvSelectItemName.setText("搜索");
            if (adress.equals("常用")) {
                getKTDataListAll(searchText, currentPage, ordertype, orderfield);
            } else {
                getKTDataListAll1(searchText, currentPage, ordertype, orderfield);
            }
        }
    }

    private void getKTDataListAll(String key, int page, String ordertype, String orderfield) {
        // With no network it ends both indicators and, during load-more, undoes the page step, as
        // reqeustFailure does.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            needLoading = false;
            List<NameValuePair> params = new ArrayList<>();
            // key is the search text, or a place name when selectItem passes one.
            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("limit", "20"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("date", dataDate));
            params.add(new BasicNameValuePair("areatype", ""));
            params.add(new BasicNameValuePair("workarea_id", ""));
            // Status comes from the radio buttons at send time; any state other than the first two
            // sends "unlink".
            if (rbAllDevice.isChecked()) { // 全部设备总数
                params.add(new BasicNameValuePair("status", ""));
            } else if (rbOpenDevice.isChecked()) { // 打开设备总数
                params.add(new BasicNameValuePair("status", "open"));
            } else { // 失联设备总数
                params.add(new BasicNameValuePair("status", "unlink"));
            }
            mZSBBusiness.getKTDataListAll(10032, params, baseHandler);
        }
    }

    /**
     * Sends the same parameters as getKTDataListAll but through the 10034 call, whose answer also
     * rebuilds the place list.
     */
    private void getKTDataListAll1(String key, int page, String ordertype, String orderfield) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            needLoading = false;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("limit", "20"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("date", dataDate));
            params.add(new BasicNameValuePair("areatype", ""));
            params.add(new BasicNameValuePair("workarea_id", ""));
            if (rbAllDevice.isChecked()) { // 全部设备总数
                params.add(new BasicNameValuePair("status", ""));
            } else if (rbOpenDevice.isChecked()) { // 打开设备总数
                params.add(new BasicNameValuePair("status", "open"));
            } else { // 失联设备总数
                params.add(new BasicNameValuePair("status", "unlink"));
            }
            // The 10034 answer goes to reqeustSuccess, where it rebuilds setList and, after the
            // first answer, fills the grid through setData.
            mZSBBusiness.getKTDataListAll1(10034, params, baseHandler);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            // A failed load-more request steps the page back. Both request types end the refresh
            // and load-more indicators first.
            case 10032:
            case 10034:
                if (isLoadMore) {
                    currentPage--;
                }
                break;
        }
    }

    @Override
    protected void reloadData() {

    }

}
