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
import com.evtenix.ousi.adapter.ZSBCZNewAdapterRight;
import com.evtenix.ousi.adapter.ZSBKGNewAdapterLeft;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBChazuoNew;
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
 * Socket list screen. A left list of "常用", "全部" and place names drives a two-column device grid
 * that pages 20 rows at a time and can be filtered by status and search text.
 */
public class ZSBCZListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTypeNum, tvType, mTvSelectItemName;
    private SearchView svSearch;
    public String dataDate;
    private LinearLayout llParent, llDepartment, mLlDefault;
    private RecyclerView mRvDepartment, mRvEquipment;
    private RadioGroup rgView;
    private RadioButton rbAllDevice, rbOpenDevice, rbDisconnDevice;

    private List<ZSBChazuoNew> ktDataList = new ArrayList<>();
    private ZSBCZNewAdapterRight allAdapter;
    private boolean isLoadMore = false;//是否为加载更多操作
    private boolean needLoading = true;
    private int currentPage = 1;
    private MaterialRefreshLayout mrlLayout;
    private String searchText = "";
    private int datetype = 0;
    private String ordertype = "desc";
    private boolean isJiangxu = true;
    private String orderfield = "devicename";
    private ZSBBusiness mZSBBusiness;
    private ZSBKGNewAdapterLeft zsbkgNewAdapter;
    private boolean isFirst = true;
    private String adress = "常用";
    private boolean isGone = true;
    private List<String> setList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_kg_list_new);
        mZSBBusiness = new ZSBBusiness(mContext);
        setTitleTextBig("插座");
        initViews();
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(true);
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
        mRvEquipment.setLayoutManager(new GridLayoutManager(this, 2));

        rgView = (RadioGroup) findViewById(R.id.rgView);
        rbAllDevice = (RadioButton) findViewById(R.id.rbAllDevice);
        rbOpenDevice = (RadioButton) findViewById(R.id.rbOpenDevice);
        rbDisconnDevice = (RadioButton) findViewById(R.id.rbDisconnDevice);

        mLlDefault.setOnClickListener(this);
        rbAllDevice.setOnClickListener(this);
        rbOpenDevice.setOnClickListener(this);
        rbDisconnDevice.setOnClickListener(this);

        // Both requests start together. 10049 supplies the place names for the left list and 10048
        // fills the device grid, so neither call can be dropped at startup.
        getCZDataList1(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
        getCZDataList(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                selectItem(adress, true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // isLoadMore makes setData append rows instead of replacing them. It also makes
                // no-network and failure paths undo this increment.
                isLoadMore = true;
                currentPage++;
                selectItem(adress, false);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

            @Override
            public void toSearch() {
                Intent search = new Intent(mContext, UserSearchActivity.class);
                // The request code 3008 is the one matched in onActivityResult.
                search.putExtra("arg1", 3008);
                startActivityForResult(search, 3008);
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
                if (adress.equals("常用")) {
                    getCZDataList(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
                } else if (adress.equals("全部")) {
                    getCZDataList1(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
                } else {
                    getCZDataList1(dataDate, datetype, adress, currentPage, ordertype, orderfield);
                }
            }
        });
        allAdapter = new ZSBCZNewAdapterRight(mContext, ktDataList) {
            @Override
            public void setOnItemClick(int position) {
                super.setOnItemClick(position);
                ZSBChazuoNew data = (ZSBChazuoNew) allAdapter.getItem(position);
                if (data != null) {
                    // In the disconnected view an item opens the configure screen with arg1 false.
                    // Otherwise it opens the control screen with the socket id.
                    if (rbDisconnDevice.isChecked()) {
                        Intent intent = new Intent(ZSBCZListActivity.this.mContext, ZSBCZConfigureActivity.class);
                        intent.putExtra("arg1", false);
                        intent.putExtra("arg2", data.getOname());
                        intent.putExtra("arg3", data.getSn());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ZSBCZListActivity.this.mContext, ZSBCZControlActivity.class);
                        intent.putExtra("arg1", data.getSocket_id());
                        intent.putExtra("arg2", data.getOname());
                        intent.putExtra("arg3", data.getSn());
                        startActivity(intent);
                    }
                }
            }
        };
        mRvEquipment.setAdapter(allAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbAllDevice:
                switchStatus("设备总数：", 1);
                break;
            case R.id.rbOpenDevice:
                switchStatus("打开总数：", 2);
                break;
            case R.id.rbDisconnDevice:
                switchStatus("失联总数：", 3);
                break;
            case R.id.llDefault:
                // Clicking the default header toggles the status radio group. isGone tracks its
                // visibility.
                if (isGone) {
                    rgView.setVisibility(View.VISIBLE);
                    isGone = false;
                } else {
                    rgView.setVisibility(View.GONE);
                    isGone = true;
                }
                break;
        }
    }

    private void switchStatus(String shebeiName, int i) {
        // The status filter re-queries only for "常用" and "全部". For a place item it just hides the
        // radio group and leaves the grid as it is.
        if (!isFirst && (adress.equals("常用") || adress.equals("全部"))) {
            tvType.setText(shebeiName);
            // The count shows "0台" until the new response arrives. The grid is emptied now so rows
            // from the previous filter do not linger.
            tvTypeNum.setText("0台");
            isLoadMore = false;
            needLoading = true;
            currentPage = 1;
            ktDataList.clear();
            allAdapter.notifyDataSetChanged();
            // The selected status tab is drawn at 15 and the others at 14.
            rbAllDevice.setTextSize(i == 1 ? 15 : 14);
            rbOpenDevice.setTextSize(i == 2 ? 15 : 14);
            rbDisconnDevice.setTextSize(i == 3 ? 15 : 14);
            isGone = true;
            rgView.setVisibility(View.GONE);
            // setList always starts with "常用" then "全部", so this takes the 10048 request exactly
            // when "常用" is selected. isFirst is false only after setList has been assigned, so
            // setList is never null here.
            if (setList.size() > 0 && setList.get(0).equals(adress)) {
                getCZDataList(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
            } else {
                getCZDataList1(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
            }
        } else {
            isGone = true;
            rgView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets paging, search text and sort to their defaults. This is used when "常用" or "全部" is
     * selected afresh or refreshed.
     */
    private void initPostNum() {
        currentPage = 1;
        searchText = "";
        svSearch.setSearchText(searchText);
        isLoadMore = false;
        ordertype = "desc";
        orderfield = "devicename";
        isJiangxu = true;
        datetype = 0;
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10048:
                // A record count of "0" shows a fixed zero label instead of the formatted count.
                if (!result.getRecords().equals("0")) {
                    tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台设备");
                } else {
                    tvTypeNum.setText("0台设备");
                }
                setData(result);
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            case 10049:
                if (result.getRecords().equals("0") && adress != null && adress != "" && !adress.equals("")
                        && !adress.equals("常用")) {
                    ktDataList.clear();
                    allAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(result.getRows())) {
                    // The first answer (all devices) only builds the places; the count is that of the 常用 list shown.
                    if (!isFirst)
                        tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台设备");
                    List<ZSBChazuoNew> list = new ArrayList<ZSBChazuoNew>(JSONArray.parseArray(result.getRows(), ZSBChazuoNew.class));
                    if (list != null && list.size() > 0) {
                        llDepartment.setVisibility(View.VISIBLE);
                        // Place names come only from the rows of this response page and are
                        // de-duplicated by the set. After the two fixed entries, their order
                        // follows HashSet iteration, not row order.
                        Set<String> set = new HashSet<>();
                        setList = new ArrayList<>();
                        setList.add("常用");
                        setList.add("全部");
                        for (int i = 0; i < list.size(); i++) {
                            set.add(list.get(i).getPlacename());
                        }
                        for (Iterator<String> i = set.iterator(); i.hasNext(); ) {
                            String temp = i.next();
                            setList.add(temp);
                        }
                        // The first 10049 response only builds the place list on the left and does
                        // not fill the grid, because the 10048 request sent alongside it at start
                        // already fills the grid. Later 10049 responses go through setData.
                        if (isFirst) {
                            zsbkgNewAdapter = new ZSBKGNewAdapterLeft(this, setList);
                            mRvDepartment.setAdapter(zsbkgNewAdapter);
                            isFirst = false;
                        } else {
                            setData(result);
                        }
                        // The listener is attached again on every response that has rows. The left
                        // adapter itself is created only once.
                        zsbkgNewAdapter.setOnItemClickListener(new ZSBKGNewAdapterLeft.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data) {
                                mTvSelectItemName.setText(data);
                                adress = data;
                                selectItem(data, true);
                            }
                        });
                    } else if (!isFirst) {
                        setData(result);
                    }
                }
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * Routes a left-list selection. "常用" uses the 10048 request, "全部" and place names use 10049.
     * When isInit is true, paging, search and sort are reset first for the two fixed items, and
     * paging alone for a place.
     */
    private void selectItem(String data, boolean isInit) {
        if ("常用".equals(data)) {
            mLlDefault.setVisibility(View.VISIBLE);
            if (isInit) {
                initPostNum();
            }
            getCZDataList(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
        } else if ("全部".equals(data)) {
            mLlDefault.setVisibility(View.VISIBLE);
            if (isInit) {
                initPostNum();
            }
            getCZDataList1(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
        } else {
            mLlDefault.setVisibility(View.GONE);
            if (isInit) {
                currentPage = 1;
                isLoadMore = false;
            }
            // For a place item the place name goes out as the keyword, and any search text is
            // ignored. The status filter is hidden because switchStatus does not re-query for
            // places.
            getCZDataList1(dataDate, datetype, data, currentPage, ordertype, orderfield);
        }
    }

    private void setData(SimpleJsonResult result) {
        if (!TextUtils.isEmpty(result.getRows())) {
            List<ZSBChazuoNew> list = new ArrayList<ZSBChazuoNew>(JSONArray.parseArray(result.getRows(), ZSBChazuoNew.class));
            if (list != null && list.size() > 0) {
                if (!isLoadMore) {
                    ktDataList.clear();
                    ktDataList.addAll(list);
                    allAdapter.notifyDataSetChanged();
                } else {
                    ktDataList.addAll(list);
                    allAdapter.notifyDataSetChanged();
                }

                // This 20 must match the "limit" sent with each request. A page shorter than a
                // full page is taken as the last one. For example, 45 devices arrive as 20, 20 and
                // 5, and the 5-row page turns load-more off.
                if (list.size() < 20) {
                    mrlLayout.setLoadMore(false);
                } else {
                    mrlLayout.setLoadMore(true);
                }
            } else {
                mrlLayout.setLoadMore(false);
                if (isLoadMore) {
                    // An empty load-more page undoes the increment from onRefreshLoadMore, so
                    // currentPage stays on the last page that had rows.
                    currentPage--;
                    ToastUtil.showToast(this, "没有更多数据了");
                } else {
                    ToastUtil.showToast(this, "无数据");
                    ktDataList.clear();
                    allAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3008 && resultCode == RESULT_OK) {
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            currentPage = 1;
            isLoadMore = false;
            needLoading = true;
            mTvSelectItemName.setText("搜索");
            // The search result re-queries with the new keyword. Only "常用" uses 10048; every other
            // selection, places included, uses 10049 with the search text.
            if (adress.equals("常用")) {
                getCZDataList(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
            } else {
                getCZDataList1(dataDate, datetype, searchText, currentPage, ordertype, orderfield);
            }
        }
    }

    private void getCZDataList(String date, int datetype, String key, int page, String ordertype, String orderfield) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            // With no network the request is never sent, so a pending load-more page increment is
            // rolled back here.
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            // The loading dialog appears only for the first request after needLoading is set.
            // Paging and refresh requests run without it.
            if (needLoading)
                showLoading("加载中...");
            needLoading = false;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("areatype", ""));
            params.add(new BasicNameValuePair("workarea_id", ""));
            params.add(new BasicNameValuePair("limit", "20"));//每页条数
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("orderfield", ""));
            params.add(new BasicNameValuePair("ordertype", ""));
            // If neither "all" nor "open" is checked, the request asks for unlinked devices.
            if (rbAllDevice.isChecked()) {
                params.add(new BasicNameValuePair("status", ""));
            } else if (rbOpenDevice.isChecked()) {
                params.add(new BasicNameValuePair("status", "open"));
            } else {
                params.add(new BasicNameValuePair("status", "unlink"));
            }
            mZSBBusiness.getCZDataList(10048, params, baseHandler);
        }
    }

    private void getCZDataList1(String date, int datetype, String key, int page, String ordertype, String orderfield) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            if (needLoading)
                showLoading("加载中...");
            needLoading = false;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("areatype", ""));
            params.add(new BasicNameValuePair("workarea_id", ""));
            params.add(new BasicNameValuePair("limit", "20"));//每页条数
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("orderfield", ""));
            params.add(new BasicNameValuePair("ordertype", ""));
            if (rbAllDevice.isChecked()) {
                params.add(new BasicNameValuePair("status", ""));
            } else if (rbOpenDevice.isChecked()) {
                params.add(new BasicNameValuePair("status", "open"));
            } else {
                params.add(new BasicNameValuePair("status", "unlink"));
            }
            mZSBBusiness.getCZDataList1(10049, params, baseHandler);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10048:
            case 10049:
                // Both list requests roll back the page on failure. Refresh and load-more
                // indicators are closed for every task.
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
