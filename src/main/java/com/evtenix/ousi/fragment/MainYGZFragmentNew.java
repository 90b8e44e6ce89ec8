/*
 * Builds a home screen with two grids: a module grid filled from menus passed in the fragment
 * arguments, and a device grid filled from a network request. initViews wires the views, creates
 * the business helper and adapters, and starts two requests. Responses come back through
 * reqeustSuccess keyed by the task id given when each request was sent: 10068 for devices, 10080
 * for area data and 10081 for init data. The device list is padded with an add cell and filler
 * cells so the grid fills whole rows. Pull-to-refresh repeats both the device and init-data
 * requests. Tapping a module or device opens the matching activity.
 */
package com.evtenix.ousi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZFangkeActivity;
import com.evtenix.ousi.activity.YGZKaoqinActivity;
import com.evtenix.ousi.activity.YGZKehuGuanliActivty;
import com.evtenix.ousi.activity.YGZXunjianMendianActivty;
import com.evtenix.ousi.activity.ZSBCGHasNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCGNoNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCZListActivity;
import com.evtenix.ousi.activity.ZSBKGListActivity;
import com.evtenix.ousi.activity.ZSBKTListActivity;
import com.evtenix.ousi.activity.ZSBShopActivity;
import com.evtenix.ousi.activity.ZSBTYYListActivity;
import com.evtenix.ousi.activity.ZSBXMJKListActivity;
import com.evtenix.ousi.adapter.YGZDeviceListAdapter;
import com.evtenix.ousi.adapter.YGZTopModuleAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.YGZInitData;
import com.evtenix.ousi.bean.YGZQuyuInfo;
import com.evtenix.ousi.bean.YGZQuyuInfoData;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 悦工作首页
 */
public class MainYGZFragmentNew extends BaseFragment implements View.OnClickListener{
    private NoScrollGridView gvYGZModule;
    private NoScrollGridView gvShebei;
    private MaterialRefreshLayout mrlLayout;

    /**
     * True only until the first device request is sent, so the loading indicator shows on the
     * first load and not on later pull-to-refresh loads.
     */
    private boolean needLoading = true;

    private YGZBusiness mYGZBusiness;
    /**
     * This list object is handed to the device adapter, so it is changed in place (clear and
     * addAll) rather than replaced, and the adapter is then notified.
     */
    private List<ZBSDevice> deviceData = new ArrayList<>();
    private YGZDeviceListAdapter deviceAdaper;

    /**
     * Taken from the fragment arguments, and may have a filler entry added to it in initViews.
     */
    private List<TabMenu> ygzMenus;
    private YGZTopModuleAdapter muduleAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before the super call from the arguments under key arg1. The cast is unchecked, so
        // any non-list value there fails only when it is cast or used.
        ygzMenus = (List<TabMenu>) getArguments().getSerializable("arg1");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of this layout are not
        // applied from a container.
        View view = inflater.inflate(R.layout.fragment_main_yuegongzuo_new, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);

        gvShebei = (NoScrollGridView) view.findViewById(R.id.gvShebei);
        gvYGZModule = (NoScrollGridView) view.findViewById(R.id.gvYGZModule);
        // The layout also holds the current home's parts, which this home neither fills nor wires:
        // only its refresh view and its two grids show.
        ViewGroup content = (ViewGroup) gvYGZModule.getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) != gvYGZModule && content.getChildAt(i) != gvShebei) {
                content.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // A refresh sends both requests; the indicator is stopped by whichever response or failure
        // reaches finishRefresh.
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                getYGZDeviceList();

                getYGZInitData();
            }
        });

        gvYGZModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The item is chosen by its mcode. A filler entry with code buquan, or any unknown
                // code, matches no branch and does nothing.
                TabMenu data = (TabMenu)muduleAdapter.getItem(position);
                if(data != null){
                    if("kaoqingzhuangtai".equals(data.getMcode())){
                        startActivity(new Intent(mActivity, YGZKaoqinActivity.class));
                    }else if("baifangfangke".equals(data.getMcode())){
                        // Unlike the other modules, this one starts no screen directly: it sends
                        // request 10080, and the screen opens only when the response holds areas.
                        getYGZQuyuList();
                    }else if("daodianrenshu".equals(data.getMcode())){
                        startActivity(new Intent(mActivity, YGZKehuGuanliActivty.class));
                    }else if("yiweihukehu".equals(data.getMcode())){
                        startActivity(new Intent(mActivity, YGZKehuGuanliActivty.class).putExtra("arg1", true));
                    }else if("xunjianmendian".equals(data.getMcode())){
                        startActivity(new Intent(mActivity, YGZXunjianMendianActivty.class));
                    }
                }
            }
        });

        gvShebei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                ZBSDevice data = (ZBSDevice)deviceAdaper.getItem(position);
                if(data != null){
                    clickItem(data);
                }
            }
        });

        mYGZBusiness = new YGZBusiness(mActivity);

        deviceAdaper = new YGZDeviceListAdapter(mActivity, deviceData);
        gvShebei.setAdapter(deviceAdaper);

        // The menus are padded to an even count so the grid has no half-empty last row. For
        // example, 5 menus get one filler named 补全 and become 6. This changes the list object
        // taken from the arguments.
        if(ygzMenus!=null && ygzMenus.size()>0){
            int size = ygzMenus.size();
            if(size % 2 == 1){
                TabMenu tab = new TabMenu();
                tab.setName("补全");
                tab.setMcode("buquan");
                ygzMenus.add(tab);
            }

            muduleAdapter = new YGZTopModuleAdapter(mActivity, ygzMenus);
            gvYGZModule.setAdapter(muduleAdapter);

            gvYGZModule.setVisibility(View.VISIBLE);

        }else{
            // With no menus the adapter stays null, and the module grid is hidden.
            gvYGZModule.setVisibility(View.GONE);
        }

        // These calls come after the adapters are set, because their responses update those
        // adapters.
        getYGZDeviceList();//获取设备
        getYGZInitData();//获取基础数据
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * taskId is the number passed with each request below, so a new request needs its own case
     * here.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10068://获取我的设备列表
                // When rows is empty the old device list and its padding stay as they were, and
                // only the refresh indicator is stopped.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<ZBSDevice> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), ZBSDevice.class));
                    deviceData.clear();
                    if (list != null && list.size() > 0) {
                        deviceData.addAll(list);

                        for(ZBSDevice device : deviceData){
                            String pic = device.getPic();
                            // Only names longer than ".png" that end with it are renamed; for
                            // example, icon.png becomes icon_center.png. String.replace changes
                            // every occurrence of ".png" in the name, not only the ending.
                            if(pic!=null && pic.length()>4 && pic.endsWith(".png")){
                                pic = pic.replace(".png", "_center.png");
                                device.setPic(pic);
                            }
                        }

                    }
                    // setData runs even when the parsed list is empty, so the grid then shows just
                    // the add cell and its fillers.
                    setData();
                }

                mrlLayout.finishRefresh();

                break;

            case 10080://获取区域和门店信息
                // Any exception while parsing or opening the screen is caught and ignored, so the
                // user then sees nothing happen.
                try {
                    if (!TextUtils.isEmpty(result.getData())) {
                        YGZQuyuInfoData quyuData = JSONObject.parseObject(result.getData(), YGZQuyuInfoData.class);
                        if(quyuData != null){
                            List<YGZQuyuInfo> list_area = quyuData.getList_area();
                            if(list_area!=null && list_area.size()>0){
                                Intent intent = new Intent(mActivity, YGZFangkeActivity.class);
                                intent.putExtra("arg1", (Serializable)list_area);
                                startActivity(intent);
                            }else{
                                ToastUtil.showToast("没有可管理的工作区！");
                            }

                        }
                    }

                } catch (Exception e) {

                }
                break;

            case 10081://获取初始化数据
                try {
                    if (!TextUtils.isEmpty(result.getData())) {
                        YGZInitData initData = JSONObject.parseObject(result.getData(), YGZInitData.class);
                        if(initData != null){
                            // Every menu gets the same init-data object, and the module adapter is
                            // then redrawn so each cell can show it.
                            for(TabMenu data : ygzMenus){
                                data.setYgzInitData(initData);
                            }

                            muduleAdapter.notifyDataSetChanged();
                        }
                    }

                    // Called inside the try, so the refresh indicator is not stopped here if
                    // parsing throws.
                    mrlLayout.finishRefresh();

                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Appends an add cell named 添加, then filler cells named 补全, so the count is a multiple of 3.
     * For example, 4 devices plus the add cell make 5; 5 % 3 is 2, so one filler is added to reach
     * 6. With 3 devices the count is 4; 4 % 3 is 1, so two fillers are added.
     */
    private void setData() {
        ZBSDevice addpic = new ZBSDevice();
        addpic.setDevicename("添加");
        deviceData.add(addpic);

        int sized = deviceData.size();
        if(sized%3 == 1){
            ZBSDevice data1 = new ZBSDevice();
            data1.setDevicename("补全");

            ZBSDevice data2 = new ZBSDevice();
            data2.setDevicename("补全");

            deviceData.add(data1);
            deviceData.add(data2);
        }else if(sized%3 == 2){
            ZBSDevice data1 = new ZBSDevice();
            data1.setDevicename("补全");
            deviceData.add(data1);
        }

        deviceAdaper.notifyDataSetChanged();
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Ends the refresh for every failed task, whichever request it was.
        mrlLayout.finishRefresh();
    }

    /**
     * 获取悦工作设备列表
     */
    private void getYGZDeviceList(){
        // Without a network no request is sent, and the refresh is stopped here because no
        // response will arrive to stop it.
        if(!hasNetBeforeCall()){
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
        }else{
            if (needLoading) {
                showLoading("加载中...");
            }

            // Cleared after the first sent request, whether or not that request later succeeds.
            needLoading = false;

            List<NameValuePair> params = new ArrayList<>();

            // Sent with an empty parameter list; the response is routed through baseHandler to
            // reqeustSuccess or reqeustFailure with task 10068.
            mYGZBusiness.getMyDevice(10068, params, this.baseHandler);
        }
    }

    /**
     * 获取区域和门店信息
     */
    private void getYGZQuyuList(){
        if(!hasNetBeforeCall()){
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        }else{
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<>();
            mYGZBusiness.getYGZQuyuList(10080, params, baseHandler);
        }
    }

    /**
     * 获取初始化数据
     */
    private void getYGZInitData(){
        if(!hasNetBeforeCall()){
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        }else{
            // Unlike the device request, this always shows the loading indicator, including during
            // pull-to-refresh.
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<>();
            mYGZBusiness.getYGZInitData(10081, params, baseHandler);
        }
    }

    private void clickItem(ZBSDevice data){
        // The device type decides the screen. The first three types pass only a flag as arg1; the
        // four after them pass the device itself as arg1 and the flag as arg2.
        if("监控".equals(data.getDevicetype())){
            startActivity(new Intent(mActivity, ZSBXMJKListActivity.class).putExtra("arg1",true));
        } else if("开关".equals(data.getDevicetype())){
            startActivity(new Intent(mActivity, ZSBKGListActivity.class).putExtra("arg1",true));
        } else if("空调".equals(data.getDevicetype())) {
            startActivity(new Intent(mActivity, ZSBKTListActivity.class).putExtra("arg1",true));
        } else if("插座".equals(data.getDevicetype())) {
            startActivity(new Intent(mActivity, ZSBCZListActivity.class).putExtra("arg1",data).putExtra("arg2", true));
        } else if("投影仪".equals(data.getDevicetype())) {
            startActivity(new Intent(mActivity, ZSBTYYListActivity.class).putExtra("arg1",data).putExtra("arg2", true));
        } else if("常规联网设备".equals(data.getDevicetype())) {
            startActivity(new Intent(mActivity, ZSBCGHasNetDeviceActivity.class).putExtra("arg1",data).putExtra("arg2", true));
        } else if("常规非联网设备".equals(data.getDevicetype())) {
            startActivity(new Intent(mActivity, ZSBCGNoNetDeviceActivity.class).putExtra("arg1",data).putExtra("arg2", true));
        } else if("添加".equals(data.getDevicename())) {
            startActivity(new Intent(mActivity, ZSBShopActivity.class));
        }
    }
}
