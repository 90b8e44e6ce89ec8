/*
 * Lists inspection reports for one device, with an optional day or month filter, a search keyword
 * and paging. The device id comes from intent extra arg1; when it is missing, only an error dialog
 * is shown and no layout or request is made. Each trigger (start, pull refresh, load more, search
 * result, search clear, date choice) first sets mCurrentPage, isLoadMore, mDateData, mDatetype and
 * mSearchText, then calls getBaogaoXunjian. That call sends task 10098 through ZGLBusiness or
 * YGZBusiness, depending on extra arg2. reqeustSuccess reads isLoadMore to replace or append rows,
 * and the page counter is moved back whenever a load-more gets no rows, fails or has no network.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZXJBaogaoDetailListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJBaogao;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.business.ZGLBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工中心-巡检报告详情
 * 
 */
public class YGZXJBaogaoDetailActivty extends BaseActivity implements View.OnClickListener {
    private LinearLayout llParent;
    private ListView lvXunjianList;
    private YGZXJBaogaoDetailListAdapter adapter;
    private OptionsPopupWindow checkDatePop;
    private MaterialRefreshLayout mrlLayout;
    private SearchView svSearch;

    private List<YGZXJBaogao> mDataList = new ArrayList<YGZXJBaogao>();
    private YGZBusiness mYGZBusiness;
    private ZGLBusiness mZGLBusiness;
    /**
     * Keyword sent as cKey; it comes back from the search screen and is reset to "" by a pull
     * refresh or by clearing the search box.
     */
    private String mSearchText;
    private int mDevideId;
    private String mDevideName;
    private String mDateData;
    /**
     * 1 means filter by day, 2 means filter by month. It changes only when a date is confirmed;
     * the month switch in the picker sets mPickDatetype.
     */
    private int mDatetype = 1;
    /**
     * Picker mode while the popup is open: 1 for day and 2 for month, following the month toggle.
     */
    private int mPickDatetype = 1;
    /**
     * True only while a page after the first is loading; reqeustSuccess, reqeustFailure and
     * getBaogaoXunjian use it to append rows or to undo the page increment.
     */
    private boolean isLoadMore = false;
    private boolean needLoading = true;
    private boolean isFromZGL = false;
    /**
     * Page number sent to the server; it starts at 1 and each new filter or search sets it back to
     * 1.
     */
    private int mCurrentPage = 1;

    /**
     * 读取传入参数，加载界面并进行相应的设置
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default used when the id extra is missing, which the check below treats as bad
        // input.
        mDevideId = getIntent().getIntExtra("arg1", -1);
        mDevideName = getIntent().getStringExtra("arg3");
        // True sends the request through ZGLBusiness instead of YGZBusiness.
        isFromZGL = getIntent().getBooleanExtra("arg2", false);
        // With no device id the dialog is the only thing shown: no content view, picker or
        // business objects are created and no request is sent.
        if (mDevideId == -1) {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dia.show();
        } else {
            setContentView(R.layout.ygz_activity_xunjian_baogao_detail);
            setTitleTextBig("巡检报告");
            showHeadRightImage(R.drawable.select_date_icon);
            initViews();
            initOptionData();
            mYGZBusiness = new YGZBusiness(mContext);
            mZGLBusiness = new ZGLBusiness(mContext);
            // The first load has no date or keyword set yet, so the date parameters are left out
            // and page 1 of all reports is asked for.
            getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
        }
    }

    /**
     * 对用到的控件进行处理
     * 
     */
    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more starts off and is turned on only when a page comes back with the full limit of
        // rows.
        mrlLayout.setLoadMore(false);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        lvXunjianList = (ListView) findViewById(R.id.lvXunjianList);
        llParent = (LinearLayout) findViewById(R.id.llParent);

        lvXunjianList.setFocusable(false);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull refresh drops every filter, including the date, the day/month mode and
                // the keyword. It returns the picker to its starting state and asks for page 1
                // without a loading dialog.
                mCurrentPage = 1;
                checkDatePop.hiddenThird(false);
                checkDatePop.setToogleBtn(false);
                mDateData = "";
                mDatetype = 1;
                mPickDatetype = 1;
                mSearchText = "";
                svSearch.setSearchText(mSearchText);
                isLoadMore = false;
                getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is moved forward before the request; the failure, no-network and
                // empty-result paths move it back so the same page can be asked for again.
                isLoadMore = true;
                mCurrentPage += 1;
                getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent search = new Intent(mContext, UserSearchActivity.class);
                // 5002 is also the request code, so the keyword comes back through
                // onActivityResult.
                search.putExtra("arg1", 5002);
                startActivityForResult(search, 5002);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing the keyword keeps any date filter but starts again from page 1.
                mSearchText = "";
                needLoading = true;
                mCurrentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText(mSearchText);
                getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
            }
        });
        adapter = new YGZXJBaogaoDetailListAdapter(mContext, mDataList, CommonUtils.IsNullOrNot(mDevideName));
        lvXunjianList.setAdapter(adapter);
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen applies a keyword; it is read from the
        // "arg1" extra of the result.
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            mSearchText = data.getStringExtra("arg1");
            svSearch.setSearchText(mSearchText);
            needLoading = true;
            mCurrentPage = 1;
            isLoadMore = false;
            getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
        }
    }

    /**
     * 初始化选项控件
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.hiddenThird(false);
        checkDatePop.setToogleBtn(false);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The choice is read in the mode the toggle was in when it was confirmed;
                // mDatetype takes that mode only here.
                if (mPickDatetype == 2) {
                    // Month mode drops "月" from the month label, so the filter becomes year-month
                    // and is sent with cType 2.
                    mDateData = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                    setTitleTextSmall("巡检报告", mDateData);
                    mDatetype = 2;
                    mCurrentPage = 1;
                    needLoading = true;
                    isLoadMore = false;
                    getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
                } else if (mPickDatetype == 1) {
                    final String dateRi = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2)
                            + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    // Day mode joins year, "年", the month label and the day label, then turns "年"
                    // and "月" into "-" and drops "日". A year Y with labels "M月" and "D日" becomes
                    // "Y年M月D日" and then Y-M-D.
                    mDateData = dateRi.replace("年", "-").replace("月", "-").replace("日", "");
                    setTitleTextSmall("巡检报告", mDateData);
                    mDatetype = 1;
                    mCurrentPage = 1;
                    needLoading = true;
                    isLoadMore = false;
                    getBaogaoXunjian(mDateData, mSearchText, mCurrentPage, mDatetype);
                }
            }
        });

        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
            @Override
            public void onOptionsOpenMonths(boolean checked) {
                if (checked) {
                    mPickDatetype = 2;
                } else {
                    mPickDatetype = 1;
                }
            }

        });
    }

    /**
     * 成功返回
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        List<YGZXJBaogao> list;
        switch (taskId) {
            case 10098:
                // An empty rows string is treated as an empty page, not parsed.
                list = TextUtils.isEmpty(result.getRows()) ? new ArrayList<YGZXJBaogao>()
                        : new ArrayList<YGZXJBaogao>(JSONArray.parseArray(result.getRows(), YGZXJBaogao.class));
                if (list != null) {
                    if (list != null && list.size() > 0) {
                        if (!isLoadMore) {
                            mDataList.clear();
                            mDataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            mDataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // 10000 is the same limit sent in each request: a page shorter than the
                        // limit is taken as the last one, and a full page turns load-more on.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // An empty page disables load-more. On a load-more it undoes the page step
                        // and tells the user there is no more. On a new query it clears the list,
                        // so old rows are not kept under the new filter.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {
                            mCurrentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            mDataList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The title shows the date only while a date filter is active; after a refresh
                // clears it, the plain large title returns.
                if (TextUtils.isEmpty(mDateData)) {
                    setTitleTextBig("巡检报告");
                } else {
                    setTitleTextSmall("巡检报告", mDateData);
                }
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    protected void reloadData() {
    }

    /**
     * 获取巡检报告
     * 
     * @param cDate
     */
    private void getBaogaoXunjian(String cDate, String cKey, int page, int cType) {
        // Without network no request is sent. A pending load-more moves the page back, so the next
        // attempt asks for the same page again.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                mCurrentPage--;
            }
            return;
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            // Cleared after each call; only a search result, a search clear or a date choice set
            // it again. Pull refresh and load-more therefore run without the dialog.
            needLoading = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("devideid", mDevideId + ""));
            // The date type and date are sent only with a date filter; cType 1 filters by day and
            // 2 by month.
            if (!TextUtils.isEmpty(cDate)) {
                params.add(new BasicNameValuePair("cType", cType + ""));
                params.add(new BasicNameValuePair("cDate", cDate));
            }
            params.add(new BasicNameValuePair("cKey", cKey));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("limit", "10000"));
            // Both services use task id 10098, so reqeustSuccess and reqeustFailure handle their
            // responses the same way.
            if (isFromZGL) {
                mZGLBusiness.getZGLBaogaoXunjian(10098, params, baseHandler);
            } else {
                mYGZBusiness.getBaogaoXunjian(10098, params, baseHandler);
            }
        }
    }

    /**
     * 失败返回
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10098:
                // A failed load-more moves the page back so a retry asks for the same page; a
                // failed first-page request leaves the counter as it is.
                if (isLoadMore) {
                    mCurrentPage--;
                }
                break;
        }
    }
}
