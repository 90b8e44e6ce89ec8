/*
 * Personal-info screen that shows a user passed in as the "arg1" extra and lets that user change
 * sex and avatar. A change of the sex radio group sends request 10015, and the sex is copied into
 * mUserInfo only when that request succeeds. An avatar is picked from the camera or the gallery,
 * placed in temp.jpg, and cropped to 400x400. When the crop returns, a login request 10001 is sent
 * with the stored credentials, and its success starts the upload on a background thread. The
 * thread posts a 10016 message to the handler, which replaces mUserInfo, and finish broadcasts
 * "user_change" with the current mUserInfo.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.BitmapUtil;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DialogUtil;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.PostFilesUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Tools;
import com.evtenix.ousi.views.CircleImageView;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 我的-个人信息界面
 * 
 */
public class WodeUserinfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int CHOOSE_BIG_PICTURE = 3;
	private static final int CROP_BIG_PICTURE = 2;
	private static final int TAKE_BIG_PICTURE = 1;
	private static final int TAKE_PICTURE = 0;
	private TextView tvNickname;
	private TextView tvBumen;
	private TextView tvZhiwu;
	private TextView tvOusiID;
	private TextView tvUserPhone;
	private UserInfo mUserInfo;
	private CircleImageView civUserHead;
	/**
	 * File address of temp.jpg in the external cache; the upload and the preview read the picture
	 * from here.
	 */
	private Uri imageUri;
	/** imageUri as the camera and the crop screen get it: a file:// address may not leave the app. */
	private Uri shareUri;
	private LinearLayout llUploadHead;
	private RadioButton rbMan;
	private RadioButton rbWoman;
	private RadioGroup rgSex;
	/**
	 * The last sex value sent in a modify request; it is written into mUserInfo only after that
	 * request succeeds.
	 */
	private String sex;
	private UserBusiness mUserBusiness;
	private PictureLoader loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_activity_userinfo);
		setTitleTextBig("个人信息");
		// If the extra is missing, only a dialog is shown and no views are bound.
		mUserInfo = (UserInfo) getIntent().getSerializableExtra("arg1");
		if(mUserInfo == null){
			//提示错误信息
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
		}else{
			mUserBusiness = new UserBusiness(mContext);
			loader = new PictureLoader(R.drawable.avtar_small);
			// temp file in the app's own external folder: the root of /sdcard cannot be written
			imageUri = Uri.fromFile(new File(getExternalCacheDir(), "temp.jpg"));
			// From Android N on, the temp file is exposed as a content URI through FileProvider,
			// whose authority has to match a provider declared for this app.
			shareUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(this, "com.evtenix.ousi.fileProvider", new File(imageUri.getPath())) : imageUri;
			initViews();
			setData();
			
			mUserBusiness = new UserBusiness(mContext);
		}
	}

	private void setData() {
		tvBumen.setText(CommonUtils.IsNullOrNot(mUserInfo.getDeparment_name()));
		tvZhiwu.setText(CommonUtils.IsNullOrNot(mUserInfo.getPosition_name()));
		tvNickname.setText(CommonUtils.IsNullOrNot(mUserInfo.getUser_truename()));
		tvOusiID.setText(CommonUtils.IsNullOrNot(mUserInfo.getPhone_number()));
		tvUserPhone.setText(CommonUtils.IsNullOrNot(mUserInfo.getPhone_number()));
		loader.displayImage(CommonUtils.getImageUrl(mUserInfo.getAvatar()), civUserHead);
		// A stored sex that is neither "男" nor "女" leaves both buttons unchecked.
		if (CommonUtils.IsNullOrNot(mUserInfo.getSex()).equals("男")) {
			rbMan.setChecked(true);
		}
		if (CommonUtils.IsNullOrNot(mUserInfo.getSex()).equals("女")) {
			rbWoman.setChecked(true);
		}
	}

	private void initViews() {
		tvNickname = (TextView) findViewById(R.id.tvNickname);
		tvBumen = (TextView) findViewById(R.id.tvBumen);
		tvZhiwu = (TextView) findViewById(R.id.tvZhiwu);
		tvOusiID = (TextView) findViewById(R.id.tvOusiID);
		tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
		civUserHead = (CircleImageView) findViewById(R.id.civUserHead);
		llUploadHead = (LinearLayout) findViewById(R.id.llUploadHead);
		rbMan = (RadioButton) findViewById(R.id.rbMan);
		rbWoman = (RadioButton) findViewById(R.id.rbWoman);
		rgSex = (RadioGroup) findViewById(R.id.rgSex);
		llUploadHead.setOnClickListener(this);
		// The listener is attached before setData, so the setChecked calls made there also reach
		// it.
		rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than rbMan counts as "女".
						String checkedSex = checkedId == R.id.rbMan ? "男" : "女";
						// When setData checks the stored sex, the two values are equal and no
						// request is sent. For example, with "男" stored, a tap on the woman button
						// gives "女", which differs, so modefyUserinfo runs.
						if (!checkedSex.equals(CommonUtils.IsNullOrNot(mUserInfo.getSex()))) {
							modefyUserinfo();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llUploadHead:
			if(!CommonUtils.isFastClick()){
				DialogUtil.showImageSourceDialog(this, mChoiceImageSourceListener);
			}
			break;
		case R.id.rbMan:
			if (!Tools.isFastClick()) {
				if (rbMan.isChecked()) {
					sex = "男";
					modefyUserinfo();
				}
			}
			break;
		case R.id.rbWoman:
			if (!Tools.isFastClick()) {
				if (CommonUtils.IsNullOrNot(mUserInfo.getSex()).equals("")) {
					sex = "女";
					modefyUserinfo();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passed to the image-source dialog; each branch starts an activity whose result arrives in
	 * onActivityResult.
	 */
	DialogUtil.OnChoiceImageSourceListener mChoiceImageSourceListener = new DialogUtil.OnChoiceImageSourceListener() {
		@Override
		public void clickPhotograph() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image into the shared URI and does not return it in the
			// result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri);
			startActivityForResult(intent, TAKE_BIG_PICTURE);
		}

		@Override
		public void clickAlbum() {
			Intent intent = new Intent();
			// choose image from system photo album
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(intent, CHOOSE_BIG_PICTURE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && resultCode == RESULT_OK && imageUri != null) {
			Uri newUri;
			switch (requestCode) {
			case TAKE_BIG_PICTURE: // take photo from camera
				// The cropper reads from and writes to the same shareUri, so the cropped picture
				// replaces temp.jpg.
				cropImageUri(shareUri, 400, 400, CROP_BIG_PICTURE);
				break;
			case CHOOSE_BIG_PICTURE: // choose image from album
				// A gallery result with no intent data is dropped.
				if (data == null) {
					return;
				}
				newUri = data.getData();
				if (newUri != null) {
					// The chosen gallery image is copied into temp.jpg, so the crop and upload
					// work on the same file as in the camera path.
					BitmapUtil.copyFile(mContext, newUri, imageUri);
					cropImageUri(shareUri, 400, 400, CROP_BIG_PICTURE);
				}
				break;
			case CROP_BIG_PICTURE:
				// update portrait
				Log.e("111","裁剪成功");
				// The upload itself starts only in reqeustSuccess, after this login request
				// succeeds.
				doLogin();
				// The preview shows the cropped file at once, before the server answers.
				civUserHead.setImageBitmap(BitmapUtil
						.decodeUriAsBitmap(imageUri));
				break;
			}
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		// 10001 comes from doLogin and 10015 comes from modefyUserinfo.
		switch (taskId) {
		case 10001:// 用户登录
			updateHead();
			break;
		case 10015:// 更新用户信息
			// The sex is stored only on success, so the comparison in the radio listener follows
			// the last accepted value.
			mUserInfo.setSex(sex);
			break;
		default:
			break;
		}
	}

	// 上传头像
	private void updateHead() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// No form fields are sent; the file map is keyed by the file's name.
						Map<String, String> params = new HashMap<String, String>();
						Map<String, File> head_params = new HashMap<String, File>();
						File file = new File(BitmapUtil.getRealFilePath(
								mContext, imageUri));
						head_params.put(file.getName(), file);
						String url = SharePreUser.getInstance()
								.getServerUrl() + "/appsession/usercenter/uploadAvatar";
						String sendResult = PostFilesUtil.changeHead(url, params,
								head_params, SharePreUser.getInstance()
										.getSession());
						Log.e("111","sendResult == "+sendResult);
						// A reply that is not JSON becomes result 999 with the message "上传失败", the
						// same as an IOException, so the handler gets message 10016 in each
						// branch.
						if(Tools.isJson(sendResult)){
							SimpleJsonResult resultDate = JSON
									.parseObject(sendResult,SimpleJsonResult.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("resultData", resultDate);
							Message msg = new Message();
							msg.what = 10016;
							msg.setData(bundle);
							// The handler was built on the main thread with the activity, so
							// handleMessage runs there and can update the UI.
							handler.sendMessage(msg);
						}else{
							SimpleJsonResult resultDate = new SimpleJsonResult();
							resultDate.setMessage("上传失败");
							resultDate.setResult(999);
							Bundle bundle = new Bundle();
							bundle.putSerializable("resultData", resultDate);
							Message msg = new Message();
							msg.what = 10016;
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					} catch (IOException e) {
						Log.e("111","IO异常");
						e.printStackTrace();
						SimpleJsonResult resultDate = new SimpleJsonResult();
						resultDate.setMessage("上传失败");
						resultDate.setResult(999);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}
	
	private Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg); 
			Bundle bundle = msg.getData();
			// This hides the loading dialog that doLogin showed.
			dismissLoading();
			switch (msg.what) {
			case 10016://上传头像
				SimpleJsonResult resultData = (SimpleJsonResult) bundle.getSerializable("resultData");
				// Only a result of 1 counts as success, and mUserInfo is replaced only when the
				// data parses to a non-null user.
				if (resultData.getResult() == 1) {
					ToastUtil.showToast(WodeUserinfoActivity.this, "上传成功");
					UserInfo user = JSON.parseObject(resultData.getData(), UserInfo.class);
					if(user != null){
						mUserInfo = user;
					}
				}else{
					ToastUtil.showToast(WodeUserinfoActivity.this, resultData.getMessage());
				}
				break;
			default:
				break;
			}
		}
	};

	// 修改用户信息
	private void modefyUserinfo() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The sex is read from the radio state at call time, not from the value set in
			// onClick.
			if (rbMan.isChecked() == true) {
				sex = "男";
			} else {
				sex = "女";
			}
			params.add(new BasicNameValuePair("bus_manageuser_sex", sex));
			mUserBusiness.modefyUserinfo(10015, params,
					baseHandler);
		}
	}

	/**
	 * 用户登录
	 */
	public void doLogin() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The stored mobile number and password are sent again to log in.
			params.add(new BasicNameValuePair("mobile", SharePreUser
					.getInstance().getUserName()));
			params.add(new BasicNameValuePair("password", SharePreUser
					.getInstance().getUserPassword()));
			mUserBusiness.userLogin(10001, params,
					baseHandler);
		}
	}
	
	/**
	 * 裁剪
	 * @param uri
	 * @param outputX
	 * @param outputY
	 * @param requestCode
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// The system crop action with a 1:1 aspect and the given output size; with return-data
		// false, the result is written to EXTRA_OUTPUT instead of being returned as a bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// These flags let the crop app read and write the content URI on Android N and later.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reloadData() {
		
	}
	
	@Override
	public void finish() {
		// The broadcast is limited to this package and carries the possibly updated mUserInfo
		// under "arg1" before the screen closes.
		sendBroadcast(new Intent("user_change").setPackage(getPackageName()).putExtra("arg1", mUserInfo));
		super.finish();
	}

}
