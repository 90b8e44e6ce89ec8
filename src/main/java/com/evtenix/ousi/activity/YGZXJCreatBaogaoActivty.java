/*
 * Builds a patrol report for the device passed in "arg1" and submits it. Screenshots come from a
 * per-device folder on external storage, and the grid shows up to nine of them. When fewer than
 * nine are shown, an "addImage" placeholder is added last, and tapping it opens the picker screen.
 * Tapping a photo opens a preview, and both screens return a list that replaces mSelectPath. On
 * opening, the screen fetches the device's last patrol time (task 10101). On confirm it validates
 * the form and logs in again (task 10001). Only that login's success starts the upload on a worker
 * thread, and the worker reports back through the Handler with message 10088.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZXJReportPicAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.FileUtils;
import com.evtenix.ousi.utils.PostFilesUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Tools;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @Title: 新建巡检报告
 */
public class YGZXJCreatBaogaoActivty extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Created lazily in doLogin, the first time a submit passes validation.
	 */
	private UserBusiness mUserBusiness;
	private YGZBusiness mYGZBusiness;

	private TextView tvMendian, tvTime;
	private RadioButton rbNormal;
	private EditText etContent;
	private NoScrollGridView gvPicList;
	private YGZXJReportPicAdapter adapter;

	private YGZXJJiankong mYGZXJJiankong;
	/**
	 * Grid contents, passed by reference to the adapter, so it is changed in place and then
	 * notifyDataSetChanged is called. When it holds fewer than nine photos, the "addImage"
	 * placeholder is its last element.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<String>();
	/**
	 * Every matching screenshot found in picPath; it is only filled and read inside initAllFils.
	 */
	private ArrayList<String> mAllPath = new ArrayList<String>();
	// 预览已选择图片
	private static final int REQUEST_IMAGE_PREVIEW = 1001;
	// 选择巡检截图
	private static final int REQUEST_IMAGE = 1002;
	/**
	 * External storage + "/EvtenixOusi/" + device id. The picker screen builds the same path, and
	 * the folder is emptied after a successful submit.
	 */
	private String picPath;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mYGZXJJiankong = (YGZXJJiankong) getIntent().getSerializableExtra(
				"arg1");

		// With no device in the intent, only the dialog is shown: no layout is set, and the
		// last-time request is not made.
		if (mYGZXJJiankong == null) {
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dia.show();
		} else {
			setContentView(R.layout.ygz_activity_xunjian_creat_baogao);
			setTitleTextBig("新建巡检报告");
			showHeadRightText("确定");

			picPath = Environment.getExternalStorageDirectory().getPath()
					+ "/EvtenixOusi/" + mYGZXJJiankong.getDevideid();
			initViews();
			mYGZBusiness = new YGZBusiness(mContext);
			// mYGZBusiness must exist before this call, because getLastTimeByDevide uses it to
			// send the request.
			getLastTimeByDevide();
		}
	}

	private void initViews() {
		tvMendian = (TextView) findViewById(R.id.tvMendian);
		tvMendian.setText("巡检门店：" + CommonUtils.IsNullOrNot(mYGZXJJiankong.getDevidename()));
		tvTime = (TextView) findViewById(R.id.tvTime);
		rbNormal = (RadioButton) findViewById(R.id.rbNormal);
		etContent = (EditText) findViewById(R.id.etContent);
		gvPicList = (NoScrollGridView) findViewById(R.id.gvPicList);
		gvPicList.setFocusable(false);
		gvPicList.setOnItemClickListener(this);

		initAllFils();
		adapter = new YGZXJReportPicAdapter(mContext, mSelectPath);
		gvPicList.setAdapter(adapter);
	}

	/**
	 * Sorting uses descending string order, not numeric order, so "9.jpg" comes before "10.jpg"
	 * because '9' > '1'. A missing folder gives a grid containing only the placeholder.
	 */
	private void initAllFils() {
		File file = new File(picPath);
		mAllPath.clear();
		if (!file.exists()) {
			mAllPath.add("addImage");
			mSelectPath.addAll(mAllPath);
		} else {
			File[] files = file.listFiles();
			// listFiles returns null if the path is not a directory or cannot be read; an empty
			// array makes the loop do nothing.
			if (files == null)
				files = new File[0];
			for (int i = 0; i < files.length; i++) {
				File child = files[i];
				if (!child.isDirectory()) {
					String filename = child.getName();
					if (filename.endsWith(".jpg")
							&& CommonUtils.isNumeric(filename.replace(".jpg", ""))) {
						mAllPath.add(picPath + "/" + filename);
					}
				}
			}
			Collections.sort(mAllPath, new Comparator<String>() {
				public int compare(String x, String y) {
					return (y.compareTo(x));
				}
			});

			// Nine is the cap, so with nine or more files only the first nine in sort order are
			// used and no placeholder is added. For example, with 3 files the grid holds 3 paths
			// plus the placeholder, 4 items in all.
			if (mAllPath.size() >= 9) {
				for (int i = 0; i < 9; i++) {
					mSelectPath.add(mAllPath.get(i));
				}
			} else {
				mSelectPath.addAll(mAllPath);
				mSelectPath.add("addImage");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		String path = (String) adapter.getItem(position);
		if (!TextUtils.isEmpty(path)) {
			// 添加图片
			if ("addImage".equals(path)) {
				Intent i = new Intent(mContext, YGZXJPShotPicActivty.class);
				i.putExtra("arg1", mSelectPath);
				i.putExtra("arg2", mYGZXJJiankong);
				startActivityForResult(i, REQUEST_IMAGE);
			} else {// 预览图片
				Intent intent = new Intent(mContext,
						YGZPhotoPreviewActivity.class);
				// The tapped position tells the preview which image to open first; the position is
				// valid because the photos come before the placeholder.
				intent.putExtra("arg2", position);
				intent.putExtra("arg1",
						mSelectPath);
				startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both result branches replace the shared list with the returned one. They re-append the
		// placeholder only when under nine, keeping the placeholder-last rule that the upload step
		// relies on.
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> images = (ArrayList<String>) data
						.getStringArrayListExtra("select_result");
				if (images != null) {
					mSelectPath.clear();
					mSelectPath.addAll(images);
					if (mSelectPath.size() < 9)
						mSelectPath.add("addImage");
					adapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_IMAGE_PREVIEW) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> images = (ArrayList<String>) data
						.getSerializableExtra("arg1");
				if (images != null) {
					mSelectPath.clear();
					mSelectPath.addAll(images);
					if (mSelectPath.size() < 9)
						mSelectPath.add("addImage");
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void clickHeadRightText() {
		super.clickHeadRightText();
		// An abnormal status needs a description, while a normal status may have an empty one.
		if (!rbNormal.isChecked()
				&& TextUtils.isEmpty(etContent.getText().toString())) {
			ToastUtil.showToast("请输入异常描述");
		} else if (mSelectPath.size() <= 1) {
			ToastUtil.showToast("请添加巡检截图");
		} else {
			// The upload does not start here; it starts from reqeustSuccess when the login task
			// 10001 succeeds.
			doLogin();
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10001: // 登录返回
			// 上传图片
			addPhotos(new ArrayList<String>(mSelectPath));
			break;
		case 10101:
			if (!TextUtils.isEmpty(result.getData())) {
				// Only a non-empty server value is formatted; otherwise the time label keeps its
				// layout text.
				String time = DateTools.StrToStrDate(result.getData(),
						"yyyy-MM-dd HH:mm");
				tvTime.setText("巡检时间：" + time);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {

	}

	/**
	 * 获取门店上次巡检时间
	 * 
	 */
	private void getLastTimeByDevide() {
		// Without network the reload view is shown; reloadData calls this method again.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this.getResources().getString(
					R.string.has_no_net));
			showReloadView();
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The device id is concatenated onto "" so it is sent as text.
			params.add(new BasicNameValuePair("devideid", ""
					+ mYGZXJJiankong.getDevideid()));
			mYGZBusiness.getLastTimeByDevide(
					10101, params, baseHandler);
		}
	}

	/**
	 * 登录
	 * 
	 */
	public void doLogin() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this.getResources().getString(
					R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Login uses the stored user name, password and organisation code, and results go to
			// baseHandler under task 10001.
			params.add(new BasicNameValuePair("username", SharePreUser
					.getInstance().getUserName()));
			params.add(new BasicNameValuePair("password", SharePreUser
					.getInstance().getUserPassword()));
			params.add(new BasicNameValuePair("domain", SharePreUser
					.getInstance().getOrgCode()));
			if (mUserBusiness == null)
				mUserBusiness = new UserBusiness(mContext);
			mUserBusiness.userLogin(10001, params,
					baseHandler);
		}
	}

	/**
	 * 添加巡检截图
	 * 
	 * @param listPath
	 */
	private void addPhotos(List<String> listPath) {
		// The loading view shown here is dismissed in the Handler, which receives exactly one
		// message from every path through run().
		showLoading("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> otherParams = new HashMap<String, String>();
					otherParams.put("devideid",
							"" + mYGZXJJiankong.getDevideid());
					// Status is sent as text chosen from the radio button, and content is sent as
					// "" when the description is empty.
					if (rbNormal.isChecked()) {
						otherParams.put("status", "正常");
					} else {
						otherParams.put("status", "异常");
					}

					String content = etContent.getText().toString();
					if (TextUtils.isEmpty(content)) {
						otherParams.put("content", "");
					} else {
						otherParams.put("content", content);
					}
					String url = SharePreUser.getInstance().getServerUrl()
							+ "/rest/v1/routinginspectionlog/makeRILog";

					// listPath is a copy of mSelectPath, so this drops the placeholder only from
					// the upload list. It relies on the placeholder always being last.
					if (listPath.contains("addImage")) {
						listPath.remove(listPath.size() - 1);
					}
					// Posts the form fields and the image files to makeRILog, together with the
					// stored session.
					String sendResult = PostFilesUtil.postXunjianImages(url,
							otherParams, listPath, SharePreUser.getInstance()
									.getSession());
					Log.e("111", "sendResult = " + sendResult);
					// An empty or non-JSON reply is turned into a failure result with code 999,
					// the same as the IOException path. Either way the Handler decodes a
					// SimpleJsonResult.
					if (!TextUtils.isEmpty(sendResult)
							&& Tools.isJson(sendResult)) {
						SimpleJsonResult resultDate = JSON.parseObject(
								sendResult, SimpleJsonResult.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10088;
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						SimpleJsonResult resultDate = new SimpleJsonResult();
						resultDate.setMessage("提交失败");
						resultDate.setResult(999);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10088;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					Log.e("111", "IO异常");
					e.printStackTrace();
					SimpleJsonResult resultDate = new SimpleJsonResult();
					resultDate.setMessage("提交失败");
					resultDate.setResult(999);
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultData", resultDate);
					Message msg = new Message();
					msg.what = 10088;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 线程数据返回
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			dismissLoading();
			switch (msg.what) {
			case 10088:
				SimpleJsonResult result = (SimpleJsonResult) bundle
						.getSerializable("resultData");
				// Only result 1 counts as success. Then the screenshot folder is emptied so its
				// files cannot be reported twice, RESULT_OK is set for the caller, and the detail
				// screen opens with the device id and name before this screen finishes.
				if (result.getResult() == 1) {
					ToastUtil.showToast("提交成功！");
					FileUtils.cleanFolder(picPath);
					setResult(RESULT_OK);

					Intent intent = new Intent(mContext,
							YGZXJBaogaoDetailActivty.class);
					intent.putExtra("arg1", mYGZXJJiankong.getDevideid());
					intent.putExtra("arg3", mYGZXJJiankong.getDevidename());
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showToast("提交失败！");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void reloadData() {
		// Retry from the reload view; it checks the network again before requesting the last
		// patrol time.
		if (!hasNetBeforeCall())
			ToastUtil.showToast(R.string.has_no_net);
		else {
			getLastTimeByDevide();
		}
	}

}
