/*
 * Lists inspection monitoring points and collects camera stream details for them through a chain
 * of requests. The 10095 list response sends one 10097 task request for each device id. Each
 * task's video id then sends a 10099 device lookup, and doVedioThings turns the result into a
 * ZSBJKInfo entry appended to the static BaseHttpCallbackNew1.zsbList. The list is cleared on
 * creation and before each refresh, so it holds only the entries of the current chain. Tapping a
 * row writes the NVR entries collected so far to a file in the app's files directory, then opens
 * the shop detail screen with that row.
 */
package com.evtenix.ousi.fragmengother;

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
import com.evtenix.ousi.activity.YGZXJShopDetailActivty;
import com.evtenix.ousi.adapter.YGZXJJiankongListAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.BaseHttpCallbackNew1;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.bean.YGZXJTask;
import com.evtenix.ousi.bean.ZSBDeviceExtraData;
import com.evtenix.ousi.bean.ZSBDeviceInfo;
import com.evtenix.ousi.bean.ZSBDeviceVedio;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 巡检 监控 列表
 * 
 */
public class YGZXJJiankongListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 刷新控件
	private MaterialRefreshLayout		mrlLayout;
	// 监控视频 ListView
	private NoScrollListView			nslJiankongList;
	// 网络请求的 业务类
	private YGZBusiness					mYGZBusiness;
	/**
	 * This is created in onCreateView before initViews, because the first load chain ends in
	 * getDeviceById, which uses it.
	 */
	private ZSBBusiness					mZSBBusiness;
	private boolean						needLoading;
	private List<YGZXJJiankong>			mDataList	= new ArrayList<YGZXJJiankong>();
	private YGZXJJiankongListAdapter	adapter;
	/**
	 * The text file that saveFlie overwrites; createFile sets it.
	 */
	private File 	file1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ygz_fragment_xunjian_jiankong_list, null);
		// Empties the shared list before a new chain fills it, so entries left over from an
		// earlier screen are not written out.
		BaseHttpCallbackNew1.zsbList.clear();
		mZSBBusiness = new ZSBBusiness(mActivity);
		// Must run before any row tap, because saveFlie writes to file1.
		createFile();
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		mrlLayout.setLoadMore(false);
		nslJiankongList = (NoScrollListView) view.findViewById(R.id.nslJiankongList);
		nslJiankongList.setFocusable(false);
		nslJiankongList.setOnItemClickListener(this);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Cleared before each refresh, because the new chain adds one entry per video
				// again and would otherwise duplicate entries.
				BaseHttpCallbackNew1.zsbList.clear();
				getXJJiankongList();
			}
		});

		adapter = new YGZXJJiankongListAdapter(mActivity, mDataList);
		nslJiankongList.setAdapter(adapter);

		mYGZBusiness = new YGZBusiness(mActivity);
		getXJJiankongList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YGZXJJiankong data = 
				(YGZXJJiankong) adapter.getItem(position);
		// 把已获取的监控地址写入文件
		saveFlie();
		// 单条设备跳转至详情
		if (data != null && mActivity != null) {
			// The whole row object goes under arg1, so YGZXJJiankong must be Serializable or
			// Parcelable for this putExtra overload.
			startActivity(new Intent(mActivity, YGZXJShopDetailActivty.class).putExtra("arg1", data));
		}

	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10095:
			// The list is cleared before parsing, so an empty response empties the display.
			mDataList.clear();
			if (!TextUtils.isEmpty(result.getRows())) {
				List<YGZXJJiankong> list = new ArrayList<YGZXJJiankong>(JSONArray.parseArray(result.getRows(), YGZXJJiankong.class));
				if (list != null && list.size() > 0) {
					mDataList.addAll(list);
					// Sends one task request per listed device; each task response then sends its
					// own lookups in case 10097.
					for (int i = 0; i < list.size(); i++) {
						getXJTaskList(list.get(i).getDevideid());
					}
				}
			}
			adapter.notifyDataSetChanged();
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			break;
		case 10097:
			if (!TextUtils.isEmpty(result.getRows())) {
				List<YGZXJTask> listTask = new ArrayList<YGZXJTask>(JSONArray.parseArray(result.getRows(), YGZXJTask.class));
				if (listTask != null && listTask.size() > 0) {
					for (int i = 0; i < listTask.size(); i++) {
						// Each task's video id starts a 10099 device lookup, so one device can add
						// several camera entries.
						getDeviceById(listTask.get(i).getVideoId());
					}
				}
			}
			break;
		case 10099:
			// Both the data and extraData payloads are needed; if either is missing or the video
			// part is absent, no entry is added.
			if (!TextUtils.isEmpty(result.getData()) && !TextUtils.isEmpty(result.getExtraData())) {
				ZSBDeviceInfo deviceData = JSONObject.parseObject(result.getData(), ZSBDeviceInfo.class);
				ZSBDeviceExtraData extraData = JSONObject.parseObject(result.getExtraData(), ZSBDeviceExtraData.class);
				if (deviceData != null && extraData != null && extraData.getVideoData() != null) {
					doVedioThings(deviceData, extraData.getVideoData());
				}
			}
			break;
		}
	}

	/**
	 * Combines the linked device's sn and name with the camera's connection fields into a
	 * ZSBJKInfo. If nvr or entrance is not an integer string, the method returns before adding
	 * anything, so that camera is skipped.
	 */
	private void doVedioThings(ZSBDeviceInfo mZSBDeviceInfo, ZSBDeviceVedio mZSBDeviceVedio) {

		ZSBJKInfo mZSBJKInfo = new ZSBJKInfo();
		mZSBJKInfo.setSn(mZSBDeviceInfo.getYcs_linkdevice_sn());
		mZSBJKInfo.setOname(mZSBDeviceInfo.getYcs_linkdevice_name());
		mZSBJKInfo.setHttpport(mZSBDeviceVedio.getYcs_device_jiankong_httpport());
		mZSBJKInfo.setUsername(mZSBDeviceVedio.getYcs_device_jiankong_username());
		mZSBJKInfo.setPassword(mZSBDeviceVedio.getYcs_device_jiankong_password());
		mZSBJKInfo.setPort(mZSBDeviceVedio.getYcs_device_jiankong_port());
		mZSBJKInfo.setIp(mZSBDeviceVedio.getYcs_device_jiankong_ip());
		try {
			mZSBJKInfo.setNvr(Integer.parseInt(mZSBDeviceVedio.getYcs_device_jiankong_nvr()));
			mZSBJKInfo.setEntrance(Integer.parseInt(mZSBDeviceVedio.getYcs_device_jiankong_entrance()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		// This shared static list is what saveFlie reads when a row is tapped.
		BaseHttpCallbackNew1.zsbList.add(mZSBJKInfo);

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();
	}

	private void createFile () {
		// The directory is created first, because createNewFile cannot create missing parent
		// folders.
		File file = new File(mActivity.getFilesDir().getPath() + "/com.evtenix.ousi.jk/0/");
		if (!file.exists()) {
			file.mkdirs();
		}
		 // Uses a fixed file name; an existing file is reused rather than recreated.
		 file1 = new File(mActivity.getFilesDir().getPath() + "/com.evtenix.ousi.jk/0/XJBGJKDate.txt");
		if (!file1.exists()) {
			try {
				file1.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void saveFlie () {
		// sb grows across the loop, and the file is rewritten with the whole buffer after each NVR
		// entry, so the final file holds every NVR entry in list order.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < BaseHttpCallbackNew1.zsbList.size(); i++) {
			// Entries whose nvr is not 1 are left out of the file.
			if (BaseHttpCallbackNew1.zsbList.get(i).getNvr() == 1) {
				String strHead = "rtsp://" + BaseHttpCallbackNew1.zsbList.get(i).getUsername() + ":" + BaseHttpCallbackNew1.zsbList.get(i).getPassword()
						+ "@" + BaseHttpCallbackNew1.zsbList.get(i).getIp() + ":" + BaseHttpCallbackNew1.zsbList.get(i).getPort() + "/Streaming/";
				// The channel is the entrance number with "02" appended; for example, entrance 1
				// gives ".../Streaming/Channels/102".
				String entrance = strHead + "Channels/" + BaseHttpCallbackNew1.zsbList.get(i).getEntrance() + "02";
				// Each record has six comma-terminated fields: base URL, channel URL, name,
				// entrance, -1 and true. trim removes only whitespace, so the final comma stays.
				sb.append(strHead + ",").append(entrance + ",").append(BaseHttpCallbackNew1.zsbList.get(i).getOname() + ",")
						.append(BaseHttpCallbackNew1.zsbList.get(i).getEntrance() + ",").append("-1,").append("true,");
				// FileWriter without an append flag empties the file on open, which is why the
				// whole buffer is written each time.
				try (FileWriter fileWriter = new FileWriter(file1)) {
					fileWriter.write(sb.toString().trim());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	// 获取 巡检监控 数据
	private void getXJJiankongList() {
		// Without a network no request is made, so the refresh indicators are stopped here.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();
			return;
		}
		if (needLoading) {
			showLoading("加载中...");
		}
		needLoading = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The task id 10095 must match the first case in reqeustSuccess.
		mYGZBusiness.getXJJiankongList(10095, params, baseHandler);

	}

	/**
	 * 根据设备ID获取巡检任务(含视频ID)
	 * 
	 * @param devideid
	 *            设备ID
	 */
	private void getXJTaskList(int devideid) {
		// Unlike getXJJiankongList, this does not touch the refresh indicators, because the list
		// response has already stopped them.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("devideid", "" + devideid));
		mYGZBusiness.getXJTaskList(10097, params, baseHandler);

	}

	/**
	 * 根据视频ID获取监控视频信息
	 * 
	 * @param id
	 *            视频ID
	 */
	private void getDeviceById(int id) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id + ""));
		mZSBBusiness.getDeviceById(10099, params, baseHandler, true);
	}

}
