/*
 * Shows an area's devices in two grids: one is filled from the efficient-device list of a single
 * server reply, the other from its common-device list, and two radio buttons choose which grid is
 * visible. The area filter (apdevideid, areatype) is set from a popup. One entry clears it; the
 * other two open ZSBSelectAreaActivity and read the chosen ZSBArea back in onActivityResult. Every
 * filter change, every pull-to-refresh and the first screen setup go through getZSBDeviceList. Its
 * reply arrives in reqeustSuccess under task id 10031 and refills both lists in place before the
 * adapters are notified. Tapping a real device opens a screen picked by its device type and passes
 * the current filter along.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ZSBDeviceCommonAdapter;
import com.evtenix.ousi.adapter.ZSBDeviceJienengAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZBSDeviceData;
import com.evtenix.ousi.bean.ZSBArea;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CommonPopupWindow;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.ViewHolder;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.cjj.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设备列表
 */
public class ZSBShebeiListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tvQuyuName shows the chosen area's name, or 全部区域 after a reset; tvQuyuSelect opens the area
     * popup when tapped.
     */
    private TextView tvQuyuName, tvQuyuSelect;

    /**
     * Entries of the area popup, assigned only when the popup view is first built in initPopView,
     * so they stay null until showSelectAreaPop has run.
     */
    private TextView tvAreaWork, tvAreaDorm, tvAreaAll;

    private ImageView ivHeadBack;

    private RadioButton rbJieneng, rbNormal;

    private MaterialRefreshLayout mrlLayout;

    /**
     * Only one of the two grids is visible at a time, switched by rbJieneng and rbNormal in
     * onClick.
     */
    private NoScrollGridView gvCommon, gvJieneng;

    /**
     * Underlines paired with the two radio buttons; the inactive one is set INVISIBLE rather than
     * GONE so it keeps its layout space.
     */
    private View viewLine1, viewLine2;

    /**
     * Created lazily on the first showSelectAreaPop call and reused afterwards.
     */
    private CommonPopupWindow mPopupWinQuyu;

    private ZSBDeviceJienengAdapter jieAdaper;

    private ZSBDeviceCommonAdapter commonAdaper;

    private ZSBBusiness mZSBBusiness;

    // 查询区域ID typeID
    private String apdevideid = "", areatype = "";

    /**
     * Snapshot of {apdevideid, areatype}, rebuilt on each item tap and sent as the "arg4" extra.
     */
    private String[] arr;

    /**
     * Backing list of jieAdaper; it is refilled in place so the adapter keeps the same reference,
     * and padded to an even size with a 补全 placeholder.
     */
    private List<ZBSDevice> jinengDate = new ArrayList<>();

    /**
     * Backing list of commonAdaper, handled the same way as jinengDate.
     */
    private List<ZBSDevice> commenDate = new ArrayList<>();

    //是否首次刷新
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_activity_shebei_list);
        goneTitle();
        initViews();
    }

    /**
     * Wires views, listeners and adapters, then issues the first device request; mZSBBusiness must
     * exist before that call because getZSBDeviceList uses it.
     */
    private void initViews() {
        tvQuyuName = (TextView) findViewById(R.id.tvQuyuName);
        tvQuyuSelect = (TextView) findViewById(R.id.tvQuyuSelect);
        ivHeadBack = (ImageView) findViewById(R.id.ivHeadBack);
        rbJieneng = (RadioButton) findViewById(R.id.rbJieneng);
        rbNormal = (RadioButton) findViewById(R.id.rbNormal);

        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Only pull-to-refresh is enabled; there is no paging.
        mrlLayout.setLoadMore(false);

        gvCommon = (NoScrollGridView) findViewById(R.id.gvCommon);
        gvJieneng = (NoScrollGridView) findViewById(R.id.gvJieneng);

        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);

        rbJieneng.setOnClickListener(this);
        rbNormal.setOnClickListener(this);
        tvQuyuSelect.setOnClickListener(this);
        ivHeadBack.setOnClickListener(this);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getZSBDeviceList();
            }
        });

        gvJieneng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                ZBSDevice data = (ZBSDevice) jieAdaper.getItem(position);
                // Null items and the 补全 padding cells are ignored, so only real devices open a
                // detail screen.
                if (data != null && !"补全".equals(data.getDevicename())) {
                    clickItem(data);
                }
            }
        });

        gvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                ZBSDevice data = (ZBSDevice) commonAdaper.getItem(position);
                if (data != null && !"补全".equals(data.getDevicename())) {
                    clickItem(data);
                }
            }
        });

        // The adapters hold the same list objects that reqeustSuccess clears and refills, so
        // notifyDataSetChanged is enough to redraw them.
        jieAdaper = new ZSBDeviceJienengAdapter(mContext, jinengDate);
        gvJieneng.setAdapter(jieAdaper);

        commonAdaper = new ZSBDeviceCommonAdapter(mContext, commenDate);
        gvCommon.setAdapter(commonAdaper);

        mZSBBusiness = new ZSBBusiness(mContext);
        getZSBDeviceList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivHeadBack:
            finish();
            break;
        case R.id.tvQuyuSelect:
            showSelectAreaPop();
            break;
        case R.id.rbJieneng:
            gvJieneng.setVisibility(View.VISIBLE);
            gvCommon.setVisibility(View.GONE);
            viewLine1.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.INVISIBLE);
            break;
        case R.id.rbNormal:
            gvJieneng.setVisibility(View.GONE);
            gvCommon.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.INVISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            break;
        case R.id.tvAreaWork:
            // Request code 1 is also sent as "arg1"; onActivityResult stores the request code as
            // areatype, so an area chosen here gives areatype "1", and one chosen via tvAreaDorm
            // gives "2".
            startActivityForResult(new Intent(mContext, ZSBSelectAreaActivity.class).putExtra("arg1", 1), 1);
            if (mPopupWinQuyu != null && mPopupWinQuyu.isShowing()) {
                mPopupWinQuyu.dismiss();
            }
            break;
        case R.id.tvAreaDorm:
            startActivityForResult(new Intent(mContext, ZSBSelectAreaActivity.class).putExtra("arg1", 2), 2);
            if (mPopupWinQuyu != null && mPopupWinQuyu.isShowing()) {
                mPopupWinQuyu.dismiss();
            }
            break;
        case R.id.tvAreaAll:
            tvQuyuName.setText("全部区域");
            // Both filters are cleared so the request sends empty values, and isFirstTime is reset
            // so this fetch shows the loading dialog.
            apdevideid = "";
            areatype = "";

            isFirstTime = true;

            getZSBDeviceList();

            if (mPopupWinQuyu != null && mPopupWinQuyu.isShowing()) {
                mPopupWinQuyu.dismiss();
            }
            break;

        default:
            break;
        }

    }

    /**
     * The popup is built once, and its callback runs initPopView to bind the three entries to this
     * activity's onClick. It is 120 dp wide, converted to pixels, and is shown below tvQuyuSelect
     * shifted 140 px to the left.
     */
    private void showSelectAreaPop() {
        if (mPopupWinQuyu == null) {
            int width = Util.dip2px(mContext, 120);
            mPopupWinQuyu = new CommonPopupWindow(this, R.layout.zsb_view_quyu_select, width, this,
                    new CommonPopupWindow.PopupWindowCallback() {

                        @Override
                        public void createView(ViewHolder holder) {
                            initPopView(holder);
                        }
                    });
        }
        mPopupWinQuyu.showAsDropDown(tvQuyuSelect, -140, 0);
    }

    private void initPopView(ViewHolder holder) {
        tvAreaWork = (TextView) holder.getView(R.id.tvAreaWork);
        tvAreaDorm = (TextView) holder.getView(R.id.tvAreaDorm);
        tvAreaAll = (TextView) holder.getView(R.id.tvAreaAll);

        tvAreaWork.setOnClickListener(this);
        tvAreaDorm.setOnClickListener(this);
        tvAreaAll.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying a non-null ZSBArea under "arg1" changes the filter; a
        // cancel leaves the previous area and list untouched.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ZSBArea area = (ZSBArea) data.getSerializableExtra("arg1");
                if (area != null) {
                    apdevideid = "" + area.getDevideid();
                    // The request code, 1 or 2 as set in onClick, doubles as the area type.
                    areatype = "" + requestCode;
                    tvQuyuName.setText(CommonUtils.IsNullOrNot(area.getName()));

                    isFirstTime = true;

                    getZSBDeviceList();
                }
            }
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
        // 10031 is the task id passed by getZSBDeviceList.
        case 10031:
            if (!TextUtils.isEmpty(result.getData())) {
                ZBSDeviceData data = JSONObject.parseObject(result.getData(), ZBSDeviceData.class);
                if (data != null) {
                    jinengDate.clear();
                    jinengDate.addAll(data.getEfficientDevice());

                    for (ZBSDevice device : jinengDate) {
                        String pic = device.getPic();
                        // Image names ending in .png are switched to their _app.png variant, e.g.
                        // a/fan.png becomes a/fan_app.png; the length check skips names of four
                        // characters or fewer.
                        if (pic != null && pic.length() > 4 && pic.endsWith(".png")) {
                            pic = pic.replace(".png", "_app.png");
                            device.setPic(pic);
                        }
                    }

                    // An odd count gets one blank 补全 device so the grid always has an even number
                    // of cells, e.g. 5 devices become 6; taps on it are filtered out.
                    if (jinengDate.size() % 2 == 1) {
                        ZBSDevice device = new ZBSDevice();
                        device.setDevicename("补全");
                        jinengDate.add(device);
                    }
                    jieAdaper.notifyDataSetChanged();

                    commenDate.clear();
                    commenDate.addAll(data.getCommonDevice());

                    for (ZBSDevice device : commenDate) {
                        String pic = device.getPic();
                        if (pic != null && pic.length() > 4 && pic.endsWith(".png")) {
                            pic = pic.replace(".png", "_app.png");
                            device.setPic(pic);
                        }
                    }

                    if (commenDate.size() % 2 == 1) {
                        ZBSDevice device = new ZBSDevice();
                        device.setDevicename("补全");
                        commenDate.add(device);
                    }
                    commonAdaper.notifyDataSetChanged();

                }
            }
            // Runs whether or not the reply carried data, ending the pull-to-refresh spinner.
            mrlLayout.finishRefresh();
            break;
        }
    }

    private void getZSBDeviceList() {
        // Without a network the request is skipped and the refresh indicator stopped; isFirstTime
        // keeps its value, so the next attempt still shows the loading dialog.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            return;
        }

        if (isFirstTime) {
            showLoading("加载中...");
        }
        // Cleared before the request, so later pull-to-refresh calls show only the refresh
        // spinner.
        isFirstTime = false;

        List<NameValuePair> params = new ArrayList<>();
        // Empty strings mean no area filter, as at startup or after 全部区域.
        params.add(new BasicNameValuePair("devideid", apdevideid));
        params.add(new BasicNameValuePair("areatype", areatype));
        mZSBBusiness.getZSBDeviceList(10031, params, baseHandler);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // A failed task only stops the refresh indicator; the grids keep their previous contents.
        mrlLayout.finishRefresh();
    }

    private void clickItem(ZBSDevice data) {
        // Rebuilt here so the target screen gets the filter in effect at the time of the tap.
        arr = new String[] { apdevideid, areatype };

        // Types are matched exactly, and any other devicetype opens nothing; only the last four
        // branches also pass the tapped device as "arg1".
        if ("监控".equals(data.getDevicetype())) {
            startActivity(new Intent(mContext, ZSBXMJKListActivity.class).putExtra("arg4", arr));
        } else if ("开关".equals(data.getDevicetype())) {
            startActivity(new Intent(mContext, ZSBKGListActivity.class).putExtra("arg4", arr));
        } else if ("空调".equals(data.getDevicetype())) {
            startActivity(new Intent(mContext, ZSBKTListActivity.class).putExtra("arg4", arr));
        } else if ("插座".equals(data.getDevicetype())) {
            startActivity(new Intent(mContext, ZSBCZListActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
        } else if ("投影仪".equals(data.getDevicetype())) {
            startActivity(new Intent(mContext, ZSBTYYListActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
        } else if ("常规联网设备".equals(data.getDevicetype())) {
            startActivity(
                    new Intent(mContext, ZSBCGHasNetDeviceActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
        } else if ("常规非联网设备".equals(data.getDevicetype())) {
            startActivity(
                    new Intent(mContext, ZSBCGNoNetDeviceActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
        }
    }
}
