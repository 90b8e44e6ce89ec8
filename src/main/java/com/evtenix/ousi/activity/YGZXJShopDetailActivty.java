/*
 * Shows the inspection tasks for one monitored device passed in the intent, lets the user open a
 * task's camera video, and starts a device inspection. Each resume reloads the task list through
 * YGZBusiness, whose reply comes back to reqeustSuccess under task id 10097 and fills the list
 * adapter and the finished counter. Tapping a task first asks ZSBBusiness for the device record
 * (10099), then builds connection details from it and hands them to StartUpVideoAppUtil. The
 * report button calls checkXunjian (10100), and only its success opens the report-creation screen.
 * The tapped task is kept in the field data because the later video launch reads its video id.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZXJShopCameraListAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.bean.YGZXJTask;
import com.evtenix.ousi.bean.ZSBDeviceExtraData;
import com.evtenix.ousi.bean.ZSBDeviceInfo;
import com.evtenix.ousi.bean.ZSBDeviceVedio;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.StartUpVideoAppUtil;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZXJShopDetailActivty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lvCameraList;
    private TextView tvFinishNum;
    private TextView tvCreateReport;

    /**
     * Shared with the adapter built in initViews, so the list is changed in place and never
     * replaced.
     */
    private List<YGZXJTask> mDataList = new ArrayList<YGZXJTask>();
    private YGZXJShopCameraListAdapter adapter;
    private YGZBusiness mYGZBusiness;
    private ZSBBusiness mZSBBusiness;
    /**
     * The monitored device from the "arg1" extra; every request below uses its device id.
     */
    private YGZXJJiankong mYGZXJJiankong;
    /**
     * The last task tapped; doVedioThings reads its video id when the device reply arrives.
     */
    private YGZXJTask data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mYGZXJJiankong = (YGZXJJiankong) getIntent().getSerializableExtra("arg1");
        // Without the extra, the screen shows only a dialog saying the data is wrong and asking
        // the user to exit and retry; the layout, views and business objects are never created.
        if (mYGZXJJiankong == null) {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dia.show();
            return;
        }
        setContentView(R.layout.ygz_activity_xunjian_jiankong_detail);
        setTitleTextBig(CommonUtils.IsNullOrNot(mYGZXJJiankong.getDevidename()));
        initViews();
        mYGZBusiness = new YGZBusiness(mContext);
        mZSBBusiness = new ZSBBusiness(mContext);
    }

    @Override
    protected void onResume() {
        // Guards the early return in onCreate, where mYGZXJJiankong stayed null and nothing was
        // set up.
        if (mYGZXJJiankong != null) {
            getXJTaskList();
        }
        super.onResume();
    }

    private void initViews() {
        lvCameraList = (ListView) findViewById(R.id.lvCameraList);
        tvFinishNum = (TextView) findViewById(R.id.tvFinishNum);
        tvCreateReport = (TextView) findViewById(R.id.tvCreateReport);

        tvCreateReport.setOnClickListener(this);
        lvCameraList.setOnItemClickListener(this);
        adapter = new YGZXJShopCameraListAdapter(mContext, mDataList);
        lvCameraList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCreateReport:
                // The inspection is only started once at least one task has loaded.
                if (mDataList != null && mDataList.size() > 0) {
                    checkXunjian(mYGZXJJiankong.getDevideid());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        data = (YGZXJTask) adapter.getItem(position);
        if (data != null) {
            // A task whose online flag is "否" gets a short toast saying the monitor is offline
            // instead of a device request.
            if ("否".equals(data.getOnline())) {
                Toast.makeText(this, "监控不在线", Toast.LENGTH_SHORT).show();
            } else {
                getDeviceById(data.getVideoId());
            }
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10097:
                // The reply rows are parsed as a JSON array of tasks.
                List<YGZXJTask> list = JSONArray.parseArray(result.getRows(),
                        YGZXJTask.class);
                // An empty or missing list leaves the previous rows and counter on screen.
                if (list != null && list.size() > 0) {
                    mDataList.clear();
                    mDataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    int complete = 0;
                    for (YGZXJTask data : mDataList) {
                        // Only tasks at exactly 100 count as finished, so with 3 such tasks and a
                        // records total of 5 the label reads "3/5".
                        if (data.getComplete() == 100) {
                            complete++;
                        }
                    }
                    tvFinishNum.setText(complete + "/" + result.getRecords());
                }
                break;
            case 10099:
                // 查询设备详情
                if (!TextUtils.isEmpty(result.getData()) && !TextUtils.isEmpty(result.getExtraData())) {
                    ZSBDeviceInfo deviceData = JSONObject.parseObject(result.getData(), ZSBDeviceInfo.class);
                    ZSBDeviceExtraData extraData = JSONObject.parseObject(result.getExtraData(), ZSBDeviceExtraData.class);
                    if (deviceData != null && extraData != null && extraData.getVideoData() != null) {
                        doVedioThings(deviceData, extraData.getVideoData());
                    }
                }
                break;
            case 10100:
                // The same monitor object is passed on as "arg1" so the report screen works on the
                // same device.
                Intent intent = new Intent(mContext, YGZXJCreatBaogaoActivty.class);
                intent.putExtra("arg1", mYGZXJJiankong);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {
        // Unlike getXJTaskList, this only shows a toast and does not show the reload view again.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
            getXJTaskList();
        }
    }

    /**
     * Combines the device's serial number and name with the video account, address and ports into
     * one ZSBJKInfo, then lets StartUpVideoAppUtil open the video app.
     */
    private void doVedioThings(ZSBDeviceInfo mZSBDeviceInfo, ZSBDeviceVedio mZSBDeviceVedio) {
        ZSBJKInfo mZSBJKInfo = new ZSBJKInfo();
        mZSBJKInfo.setSn(mZSBDeviceInfo.getYcs_linkdevice_sn());
        mZSBJKInfo.setOname(mZSBDeviceInfo.getYcs_linkdevice_name());
        mZSBJKInfo.setUsername(mZSBDeviceVedio.getYcs_device_jiankong_username());
        mZSBJKInfo.setPassword(mZSBDeviceVedio.getYcs_device_jiankong_password());
        mZSBJKInfo.setPort(mZSBDeviceVedio.getYcs_device_jiankong_port());
        mZSBJKInfo.setIp(mZSBDeviceVedio.getYcs_device_jiankong_ip());
        // The nvr and entrance values arrive as strings; if either is not a whole number (or is
        // null), Integer.parseInt throws and the video is not started.
        try {
            mZSBJKInfo.setNvr(Integer.parseInt(mZSBDeviceVedio.getYcs_device_jiankong_nvr()));
            mZSBJKInfo.setEntrance(Integer.parseInt(mZSBDeviceVedio.getYcs_device_jiankong_entrance()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        mZSBJKInfo.setHttpport(mZSBDeviceVedio.getYcs_device_jiankong_httpport());

        StartUpVideoAppUtil util = new StartUpVideoAppUtil(mContext,
                mZSBJKInfo, true, data.getVideoId(), "1");
        util.setXunjianDevideid(mYGZXJJiankong.getDevideid());
        util.checkVedioApp();
    }

    /**
     * 获取巡检任务列表
     */
    private void getXJTaskList() {
        // Offline, a toast appears and the reload view is shown; reloadData then calls back here.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            showReloadView();
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("devideid", "" + mYGZXJJiankong.getDevideid()));
            mYGZBusiness.getXJTaskList(10097, params, baseHandler);
        }
    }

    /**
     * Sends the tapped task's video id as "id"; the reply is handled under 10099.
     */
    private void getDeviceById(int id) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id", "" + id));
            mZSBBusiness.getDeviceById(10099, params, baseHandler, true);
        }
    }

    /**
     * 执行巡检
     */
    private void checkXunjian(int id) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("devideid", "" + id));
            mYGZBusiness.checkXunjian(10100, params, baseHandler);
        }
    }
}
