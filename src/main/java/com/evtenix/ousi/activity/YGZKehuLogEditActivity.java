/*
 * Edits the customer log passed in as "arg1": it shows the log's text and a photo grid of its
 * server images and locally picked files, ending in an "addImage" placeholder cell. Tapping the
 * placeholder opens MultiImageSelectorActivity, and tapping a photo opens YGZPhotoPreviewActivity;
 * each returned list is split back into imagesServer and mSelectPath. Confirming in the header
 * first logs in again through UserBusiness with the stored credentials as task 10001. On success,
 * addPhotos posts the fields, the kept server image paths and the local files on a worker thread.
 * The handler then closes the screen with RESULT_OK when the server result is 1.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZSendPicAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZCustomLog;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PostFilesUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Tools;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.photoselect.MultiImageSelectorActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZKehuLogEditActivity extends BaseActivity {
	/**
	 * Request code for the multi-image picker; results are matched in onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 2;
	private static final int REQUEST_IMAGE_PREVIEW = 3;
	private NoScrollGridView gvSelectPhotos;
	private YGZSendPicAdapter adapter;
	private String addImage;// 添加图片的标识
	/**
	 * Grid backing list shared with the adapter, rebuilt as imagesServer, then mSelectPath, then
	 * the placeholder last; each rebuild is followed by notifyDataSetChanged.
	 */
	private ArrayList<String> imagesList = new ArrayList<String>();
	private EditText etContent;
	private UserBusiness mUserBusiness;
	/**
	 * Full URLs of images already on the server; their "http:" prefix is what separates them from
	 * local paths throughout this class.
	 */
	private ArrayList<String> imagesServer = new ArrayList<>();
	/**
	 * Local file paths from the picker or left after preview deletions; these are the files
	 * uploaded by addPhotos.
	 */
	private ArrayList<String> mSelectPath =new ArrayList<>();
	private YGZCustomLog mYGZCustomLog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback_activity);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// Without a log, only the error dialog shows and init is skipped, so the text box and grid
		// are never bound.
		mYGZCustomLog = (YGZCustomLog) getIntent().getSerializableExtra("arg1");
		if(mYGZCustomLog == null){
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext,  "数据异常，请退出重试！", true);
			dia.show();
		}else{
			showHeadRightText("确定");
			setTitleTextBig("商机新增");
			init();
		}
	}
	private void init(){
		gvSelectPhotos = (NoScrollGridView) findViewById(R.id.gvSelectPhotos);
		etContent = (EditText) findViewById(R.id.etContent);
		etContent.setText(CommonUtils.IsNullOrNot(mYGZCustomLog.getContent()));
		// Puts the cursor after the prefilled text.
		etContent.setSelection(etContent.getText().toString().length());
		
		gvSelectPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The placeholder cell adds photos; any other cell opens the preview at that
				// index.
				if (imagesList.get(position).equals("addImage")) {
					// The placeholder is counted in the size, so 4 means three photos are already
					// shown, e.g. 2 server + 1 local + placeholder.
					if (imagesList.size() >= 4) {
						ToastUtil.showToast("最多只能选3张照片");
					} else {
						Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
						intent.putExtra("show_camera", true);
						int serverNum = 0;// 服务器上图片的数量
						int localNum = 0;// 本地选择的图片的数量
						for (String path : imagesList) {
							// 统计有多少张是服务器上的
							if (path.startsWith("http:")) {
								serverNum=serverNum+1;
							} else {// 需要上传的图片
								if (!"addImage".equals(path)) {
									localNum=localNum+1;
								}
							}
						}
						// Only server images reduce the limit, because the picker gets mSelectPath
						// as default_list and its result replaces that selection; e.g. 1 server
						// image lets the picker choose up to 2.
						int num = 3 - serverNum;// 可添加的图片还有多少
						intent.putExtra("max_select_count", num);// 允许选择的最多图片数量
						intent.putExtra("select_count_mode", 1);
						if (mSelectPath != null && mSelectPath.size() > 0) {// 上次加入的图片
							intent.putExtra("default_list", mSelectPath);
						}
						startActivityForResult(intent, REQUEST_IMAGE);
					}
				} else {
					// The preview receives the whole list, placeholder included, and removes the
					// placeholder entries itself.
					Intent intent = new Intent(mContext, YGZPhotoPreviewActivity.class);
					intent.putExtra("arg1", imagesList);
					intent.putExtra("arg2", position);
					startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
				}
			}
		});
		if(!TextUtils.isEmpty(mYGZCustomLog.getImages())){
			// Stored images are joined by ",;,"; each part goes through CommonUtils.getImageUrl
			// before it is added to imagesServer.
			String[] images = mYGZCustomLog.getImages().split(",;,");
			if(images!=null&&images.length>0){
				for(int i= 0; i < images.length;i++){
					String url = CommonUtils.getImageUrl(images[i]);
					imagesServer.add(url);
				}
			}
		}
		addImage = "addImage";
		imagesList.addAll(imagesServer);
		imagesList.add(addImage);
		adapter = new YGZSendPicAdapter(mContext, imagesList);
		gvSelectPhotos.setAdapter(adapter);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker result replaces only the local part; server images stay in front.
		if (requestCode == REQUEST_IMAGE) {// 选择图片后返回
			if (resultCode == RESULT_OK) {
				// The picker result replaces the local selection. A missing result
				// leaves the grid as it was.
				ArrayList<String> selected = data.getStringArrayListExtra("select_result");
				if (selected != null) {
					mSelectPath = selected;
					imagesList.clear();
					imagesList.addAll(imagesServer);
					imagesList.addAll(mSelectPath);
					imagesList.add(addImage);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_IMAGE_PREVIEW) {
			if (resultCode == RESULT_OK) {
				// The preview returns RESULT_OK only after a deletion, with the remaining list;
				// entries are sorted back into server and local lists by the "http:" prefix.
				ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("arg1");
				if (photos != null) {
					mSelectPath.clear();// 清空添加前的图片，然后重新添加
					imagesList.clear();
					imagesServer.clear();
					
					for(String url : photos){
						if(url.startsWith("http:")){
							imagesServer.add(url);
						}else{
							mSelectPath.add(url);
						}
					}
					imagesList.addAll(imagesServer);
					imagesList.addAll(mSelectPath);
					imagesList.add(addImage);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	@Override
	public void clickHeadRightText() {
		super.clickHeadRightText();
		String content = etContent.getText().toString();
		// Empty text with no local photos sends nothing, even if server images remain.
		if (TextUtils.isEmpty(content) && mSelectPath.size() <= 0) {
			return;
		}
		doLogin();
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		// 10001 is the login task started by doLogin; the upload runs only after the login
		// succeeds.
		case 10001:
			addPhotos(mSelectPath);
			break;
		}
	}
	/**
	 * 先登录，登录成功后再上传
	 */
	public void doLogin() {
		// Checks the network before showing the loading dialog, so no dialog is left open when
		// offline.
		if(!hasNetBeforeCall()){
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", SharePreUser.getInstance().getUserName()));
		params.add(new BasicNameValuePair("password", SharePreUser.getInstance().getUserPassword()));
		params.add(new BasicNameValuePair("domain", SharePreUser.getInstance().getOrgCode()));
		// The business object is created once and reused for later confirmations.
		if(mUserBusiness == null){
			mUserBusiness = new UserBusiness(mContext);
		}
		mUserBusiness.userLogin(10001, params, baseHandler);
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}
	/**
	 * 上传
	 * @param listPath
	 */
	private void addPhotos(final List<String> listPath) {
		showLoading("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> otherParams = new HashMap<>();
					otherParams.put("date", CommonUtils.IsNullOrNot(mYGZCustomLog.getDate()));
					otherParams.put("mac", CommonUtils.IsNullOrNot(mYGZCustomLog.getMac()));
					otherParams.put("content", CommonUtils.IsNullOrNot(etContent.getText().toString()));
					//服务器图片url前边的部分
					String frontUrl = SharePreUser.getInstance().getServerPicUrl();
					String imageurl="";
					for(int i = 0; i < imagesServer.size(); i++){
						// URLs that do not start with the prefix are left out of imageurl.
						if(imagesServer.get(i).startsWith(frontUrl)){
							imageurl=imageurl+imagesServer.get(i).substring(frontUrl.length(), imagesServer.get(i).length())+",;,";
						}
					}
					if(!TextUtils.isEmpty(imageurl)){
						// Drops the trailing three-character separator, e.g. "a.jpg,;,b.jpg,;,"
						// becomes "a.jpg,;,b.jpg"; with no server images, imageurl is not sent.
						imageurl = imageurl.substring(0, imageurl.length()-3);
						otherParams.put("imageurl", imageurl);
					}

					String url = SharePreUser.getInstance().getServerUrl()
							+ "/rest/v1/busguest/customerlog/insertorupdate";
					String sendResult = PostFilesUtil.postImages(url,
							otherParams, listPath,
							SharePreUser.getInstance().getSession());
					Log.e("111", "sendResult = " + sendResult);
					// An empty or non-JSON reply becomes a result of 999 with the same message
					// code, so the handler alone updates the screen.
					if (!TextUtils.isEmpty(sendResult) && Tools.isJson(sendResult)) {
						SimpleJsonResult resultDate = JSON.parseObject(sendResult,SimpleJsonResult.class);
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
	 * Handles message 10088 from the upload thread on the thread that created this activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			dismissLoading();
			switch (msg.what) {
			case 10088:
				SimpleJsonResult result = (SimpleJsonResult) bundle.getSerializable("resultData");
				// Only a result of 1 counts as success; then the caller gets RESULT_OK and this
				// screen closes.
				if (result.getResult() == 1) {
					ToastUtil.showToast("提交成功！");
					setResult(RESULT_OK);
					finish();
				}else{
					ToastUtil.showToast("提交失败！");
				}
				break;
			}
		}
	};
	@Override
	public void reloadData() {
	}
}
