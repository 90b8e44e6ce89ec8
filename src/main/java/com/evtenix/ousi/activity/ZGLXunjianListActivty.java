/*
 * Shows one list of monitored devices with their inspection report counts, loaded from ZGLBusiness
 * under task id 10102. Loading runs once while the views are built and again on each
 * pull-to-refresh. Both the success and failure paths end the refresh indicator. Tapping a row
 * that has at least one report opens the report detail screen for that device.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZXJBaogaoListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.business.ZGLBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 巡检报告列表
 */
public class ZGLXunjianListActivty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NoScrollListView nslBaogaoList;
    private MaterialRefreshLayout mrlLayout;

    private YGZXJBaogaoListAdapter adapter;
    private List<YGZXJJiankong> mDataList = new ArrayList<YGZXJJiankong>();
    private ZGLBusiness mZGLBusiness;
    /**
     * The loading dialog appears only on the first fetch; later fetches rely on the
     * pull-to-refresh indicator.
     */
    private boolean needLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgl_activity_xunjian_baogao_list);
        setTitleTextBig("巡检列表");
        initViews();
        mZGLBusiness = new ZGLBusiness(mContext);
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Only pull-down refresh is used; loading more pages is turned off.
        mrlLayout.setLoadMore(false);
        nslBaogaoList = (NoScrollListView) findViewById(R.id.nslBaogaoList);
        // The list is not focusable, so it does not take focus inside the refresh layout.
        nslBaogaoList.setFocusable(false);
        nslBaogaoList.setOnItemClickListener(this);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getZGLXJBaogaoList();
            }
        });

        adapter = new YGZXJBaogaoListAdapter(mContext, mDataList);
        nslBaogaoList.setAdapter(adapter);
        // Needed here because getZGLXJBaogaoList on the next line uses it before onCreate reaches
        // its own assignment.
        mZGLBusiness = new ZGLBusiness(mContext);
        getZGLXJBaogaoList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        YGZXJJiankong data = (YGZXJJiankong) adapter.getItem(position);
        // Rows with a count of 0 or less do nothing, so only devices that have reports open the
        // detail screen.
        if (data != null && data.getCount() > 0) {
            if (mContext != null) {
                Intent intent = new Intent(mContext, YGZXJBaogaoDetailActivty.class);
                // Passes the device id as "arg1", the flag true as "arg2" and the device name as
                // "arg3".
                intent.putExtra("arg1", data.getDevideid());
                intent.putExtra("arg2", true);
                intent.putExtra("arg3", data.getDevidename());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10102:
                // An empty rows string skips parsing and keeps the current list.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<YGZXJJiankong> list = new ArrayList<YGZXJJiankong>(JSONArray.parseArray(result.getRows(),
                            YGZXJJiankong.class));
                    // A reply with no items also keeps the old rows, so refreshing never clears
                    // the list.
                    if (list != null && list.size() > 0) {
                        mDataList.clear();
                        mDataList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Called whether or not rows arrived, so the refresh spinner always stops.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Failures must also stop the spinner or the pull-down indicator stays open.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
    }

    @Override
    protected void reloadData() {

    }

    /**
     * 获取巡检报告列表
     */
    private void getZGLXJBaogaoList() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            // Offline, the refresh is ended at once so the indicator does not keep spinning.
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            // Cleared after the first request, even before it completes, so later refreshes skip
            // the dialog.
            needLoading = false;
            // No parameters are sent; the request takes an empty list.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            mZGLBusiness.getZGLXJBaogaoList(10102, params, baseHandler);
        }
    }

}
