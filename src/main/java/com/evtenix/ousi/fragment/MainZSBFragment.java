/*
 * Shows the devices of one area, or of all areas, in two grids: energy-saving and common. Tapping
 * a device class opens its list screen. onCreate turns the arguments into an area id and type.
 * onCreateView wires the views and sends the list request (task 10031) through ZSBBusiness with
 * baseHandler, and a pull-to-refresh sends it again. The reply lands in reqeustSuccess or
 * reqeustFailure, which refill the two lists shared with the adapters and end the refresh.
 * initViews must run before the first request, because the no-network path and both reply handlers
 * use the refresh layout and adapters it creates.
 */
package com.evtenix.ousi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ZSBCGHasNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCGNoNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCZListActivity;
import com.evtenix.ousi.activity.ZSBKGListActivity;
import com.evtenix.ousi.activity.ZSBKTListActivity;
import com.evtenix.ousi.activity.ZSBTYYListActivity;
import com.evtenix.ousi.activity.ZSBXMJKListActivity;
import com.evtenix.ousi.adapter.ZSBDeviceCommonAdapter;
import com.evtenix.ousi.adapter.ZSBDeviceJienengAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZBSDeviceData;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 智设备 (tab of MainActivityOld)
 * Device overview of one area, like ZSBShebeiListActivity: energy-saving and common device classes
 * with their counts. "arg1" is the area id (-1 = all areas) and "arg2" its name.
 */
public class MainZSBFragment extends BaseFragment {

	private TextView tvZsbTitle;
	private MaterialRefreshLayout mrlLayout;
	private NoScrollGridView gvJieneng, gvCommon;

	private ZSBDeviceJienengAdapter jieAdaper;
	private ZSBDeviceCommonAdapter commonAdaper;
	/**
	 * These lists are shared with the adapters and are cleared and refilled in place, never
	 * replaced, so notifyDataSetChanged is enough to redraw the grids.
	 */
	private List<ZBSDevice> jinengDate = new ArrayList<ZBSDevice>();
	private List<ZBSDevice> commenDate = new ArrayList<ZBSDevice>();

	private ZSBBusiness mZSBBusiness;

	/** 查询区域ID, 区域类型: both empty for all areas. */
	private String apdevideid = "", areatype = "";
	/**
	 * Stays empty when no "arg2" is given, and then the layout's own title text is kept.
	 */
	private String areaName = "";
	/**
	 * Only the first request that actually goes out shows the loading dialog; later pulls rely on
	 * the refresh spinner instead.
	 */
	private boolean isFirstTime = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			// Example: "arg1" = 12 gives apdevideid "12" and areatype "1". A missing "arg1", or
			// "-1", leaves both empty, and they are sent that way in the request.
			Serializable id = arg.getSerializable("arg1");
			// The tab area of the single-area mode is a work area (areatype 1).
			if (id != null && !"-1".equals(id.toString())) {
				apdevideid = id.toString();
				areatype = "1";
			}
			Serializable name = arg.getSerializable("arg2");
			if (name != null) {
				areaName = name.toString();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_zsb, null);
		initViews(view);
		// Created before the first request and after initViews. The refresh listener set there
		// only fires on a user pull, so it always finds this set.
		mZSBBusiness = new ZSBBusiness(mActivity);
		getZSBDeviceList();
		return view;
	}

	private void initViews(View view) {
		tvZsbTitle = (TextView) view.findViewById(R.id.tvZsbTitle);
		if (!TextUtils.isEmpty(areaName)) {
			tvZsbTitle.setText(areaName);
		}
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		// Only pull-down refresh is used, because the whole device list comes back in one reply.
		mrlLayout.setLoadMore(false);
		gvJieneng = (NoScrollGridView) view.findViewById(R.id.gvJieneng);
		gvCommon = (NoScrollGridView) view.findViewById(R.id.gvCommon);

		jieAdaper = new ZSBDeviceJienengAdapter(mActivity, jinengDate);
		gvJieneng.setAdapter(jieAdaper);
		commonAdaper = new ZSBDeviceCommonAdapter(mActivity, commenDate);
		gvCommon.setAdapter(commonAdaper);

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
				// Filler cells added by fillList are skipped, so tapping them does nothing.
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
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10031:// 设备列表
			// An empty data string leaves both grids as they were, but the refresh is still ended
			// below.
			if (!TextUtils.isEmpty(result.getData())) {
				ZBSDeviceData data = JSONObject.parseObject(result.getData(), ZBSDeviceData.class);
				if (data != null) {
					jinengDate.clear();
					jinengDate.addAll(data.getEfficientDevice());
					// Padding and picture renaming happen before notify, so the grid draws the
					// final list in one pass.
					fillList(jinengDate);
					jieAdaper.notifyDataSetChanged();

					commenDate.clear();
					commenDate.addAll(data.getCommonDevice());
					fillList(commenDate);
					commonAdaper.notifyDataSetChanged();
				}
			}
			mrlLayout.finishRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Any failed task only stops the refresh spinner, and the grids keep their last content.
		mrlLayout.finishRefresh();
	}

	/**
	 * The app shows the "_app.png" variant of each picture, and an odd list gets a "补全" filler
	 * so the two-column grid stays even.
	 */
	private void fillList(List<ZBSDevice> list) {
		for (ZBSDevice device : list) {
			String pic = device.getPic();
			if (pic != null && pic.length() > 4 && pic.endsWith(".png")) {
				// replace changes every ".png" in the path: "img/a.png" becomes "img/a_app.png". A
				// bare ".png" of 4 characters is left as it is.
				device.setPic(pic.replace(".png", "_app.png"));
			}
		}
		// Example: 5 devices become 6, with the filler last. 4 stay 4, and an empty list stays
		// empty.
		if (list.size() % 2 == 1) {
			ZBSDevice device = new ZBSDevice();
			device.setDevicename("补全");
			list.add(device);
		}
	}

	private void getZSBDeviceList() {
		// Without network this only shows a toast and ends the refresh. isFirstTime stays true, so
		// the next attempt still shows the loading dialog.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			return;
		}
		if (isFirstTime) {
			showLoading("加载中...");
		}
		isFirstTime = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("devideid", apdevideid));
		params.add(new BasicNameValuePair("areatype", areatype));
		// The reply comes back through baseHandler with task id 10031, which is the case
		// reqeustSuccess handles.
		mZSBBusiness.getZSBDeviceList(10031, params, baseHandler);
	}

	private void clickItem(ZBSDevice data) {
		// "arg4" carries the area id and type, so the opened screen lists devices of the same
		// area.
		String[] arr = new String[] { apdevideid, areatype };
		if ("监控".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBXMJKListActivity.class).putExtra("arg4", arr));
		} else if ("开关".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBKGListActivity.class).putExtra("arg4", arr));
		} else if ("空调".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBKTListActivity.class).putExtra("arg4", arr));
		} else if ("插座".equals(data.getDevicetype())) {
			// From sockets on, the tapped device also goes along as "arg1". A devicetype not
			// matched by any branch does nothing on tap.
			startActivity(new Intent(mActivity, ZSBCZListActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
		} else if ("投影仪".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBTYYListActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
		} else if ("常规联网设备".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBCGHasNetDeviceActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
		} else if ("常规非联网设备".equals(data.getDevicetype())) {
			startActivity(new Intent(mActivity, ZSBCGNoNetDeviceActivity.class).putExtra("arg1", data).putExtra("arg4", arr));
		}
	}
}
