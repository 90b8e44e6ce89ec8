/*
 * Profile tab that shows the signed-in user, an unread-message badge and a Wi-Fi sign-on row.
 * mUserInfo is its shared state: the 10013 reply and the user_change receiver both replace it and
 * redraw through setUserData, and the user row's click hands it on to the edit screen. The user
 * loads once per view in onCreateView, while the unread count and the Wi-Fi check rerun each time
 * the page becomes visible, through onResume when not hidden and onHiddenChanged when shown. The
 * receiver is registered in onCreate and removed in onDestroy, so it outlives view recreation.
 */
package com.evtenix.ousi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.BDWeiXinActivity;
import com.evtenix.ousi.activity.WodeMyMessageActivity;
import com.evtenix.ousi.activity.WodeSettingActivity;
import com.evtenix.ousi.activity.WodeUserinfoActivity;
import com.evtenix.ousi.activity.WodeXJCompanySearchActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.SignOnWifiHandler;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 我的
 * Shows the signed-in user (/appsession/usercenter/getinfo) and the unread message count
 * (/appsession/msg/getUnreadCount), and opens the Wode* screens. WodeUserinfoActivity sends the
 * edited user back with the "user_change" broadcast. Its Wi-Fi row checks the company Wi-Fi's
 * portal when the page shows and signs the phone on when tapped (SignOnWifiHandler).
 */
public class MainWoDeFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout llWodeUser;
	private CircleImageView civWodeHead;
	private TextView tvWodeName, tvWodeDepart, tvWodePhone, tvWodeUnread, tvWodeWifi;
	private RelativeLayout rlWodeMessage, rlWodeWeixin, rlWodeXunjian, rlWodeSetting;

	private UserBusiness mUserBusiness;
	private PictureLoader loader;
	/**
	 * Null until the first user arrives; setUserData is reached only after it is set non-null.
	 */
	private UserInfo mUserInfo;
	private SignOnWifiHandler wifiHandler;

	/** The edited user arrives in "arg1" when WodeUserinfoActivity finishes. */
	private BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfo user = (UserInfo) intent.getSerializableExtra("arg1");
			if (user != null) {
				mUserInfo = user;
				setUserData();
			} else {
				// A broadcast without a user falls back to reloading it from the server.
				getUserInfo();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("user_change");
		// From API level 33 the export flag is passed; RECEIVER_NOT_EXPORTED accepts user_change
		// only from this app itself.
		if (Build.VERSION.SDK_INT >= 33) {
			mActivity.registerReceiver(userChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(userChangeReceiver, filter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_wode, null);
		mUserBusiness = new UserBusiness(mActivity);
		loader = new PictureLoader(R.drawable.avtar_small);
		initViews(view);
		// mUserBusiness and the views must exist first: the request needs the former, and its
		// reply's setUserData writes into the latter.
		getUserInfo();
		return view;
	}

	private void initViews(View view) {
		llWodeUser = (LinearLayout) view.findViewById(R.id.llWodeUser);
		civWodeHead = (CircleImageView) view.findViewById(R.id.civWodeHead);
		tvWodeName = (TextView) view.findViewById(R.id.tvWodeName);
		tvWodeDepart = (TextView) view.findViewById(R.id.tvWodeDepart);
		tvWodePhone = (TextView) view.findViewById(R.id.tvWodePhone);
		tvWodeUnread = (TextView) view.findViewById(R.id.tvWodeUnread);
		rlWodeMessage = (RelativeLayout) view.findViewById(R.id.rlWodeMessage);
		rlWodeWeixin = (RelativeLayout) view.findViewById(R.id.rlWodeWeixin);
		rlWodeXunjian = (RelativeLayout) view.findViewById(R.id.rlWodeXunjian);
		rlWodeSetting = (RelativeLayout) view.findViewById(R.id.rlWodeSetting);
		tvWodeWifi = (TextView) view.findViewById(R.id.tvWodeWifi);
		wifiHandler = new SignOnWifiHandler(mActivity, tvWodeWifi);

		llWodeUser.setOnClickListener(this);
		rlWodeMessage.setOnClickListener(this);
		rlWodeWeixin.setOnClickListener(this);
		rlWodeXunjian.setOnClickListener(this);
		rlWodeSetting.setOnClickListener(this);
		tvWodeWifi.setOnClickListener(this);
	}

	/**
	 * A hidden page, while another tab shows, skips the refresh; onHiddenChanged makes it when the
	 * page shows again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Coming back from the message list refreshes the count.
		if (!isHidden()) {
			getUnreadMessageNum();
			wifiHandler.checkNet();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getUnreadMessageNum();
			wifiHandler.checkNet();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregisterReceiver throws for a receiver not
		// registered, so the two must stay matched.
		mActivity.unregisterReceiver(userChangeReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A tap for which isFastClick returns true is ignored before any branch, so a double tap
		// opens one screen.
		if (CommonUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.llWodeUser:
			// WodeUserinfoActivity reads the user from "arg1"; nothing to show before it loaded.
			if (mUserInfo != null) {
				startActivity(new Intent(mActivity, WodeUserinfoActivity.class).putExtra("arg1", mUserInfo));
			} else {
				// A tap before the user loaded retries the request instead of opening the screen.
				getUserInfo();
			}
			break;
		case R.id.rlWodeMessage:
			startActivity(new Intent(mActivity, WodeMyMessageActivity.class));
			break;
		case R.id.rlWodeWeixin:
			startActivity(new Intent(mActivity, BDWeiXinActivity.class));
			break;
		case R.id.rlWodeXunjian:
			startActivity(new Intent(mActivity, WodeXJCompanySearchActivity.class));
			break;
		case R.id.rlWodeSetting:
			startActivity(new Intent(mActivity, WodeSettingActivity.class));
			break;
		case R.id.tvWodeWifi:
			wifiHandler.signWifi();
			break;
		default:
			break;
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10013:// 用户信息
			UserInfo user = JSONObject.parseObject(result.getData(), UserInfo.class);
			// A reply that parses to null leaves the shown user as it was.
			if (user != null) {
				mUserInfo = user;
				setUserData();
			}
			break;
		case 10103:// 未读消息数量
			// Starts at 0, so empty or non-numeric data hides the badge: "3" shows 3, " 3 " trims
			// to 3, "abc" and "0" hide it.
			int count = 0;
			String data = result.getData();
			if (!TextUtils.isEmpty(data)) {
				try {
					count = Integer.parseInt(data.trim());
				} catch (NumberFormatException e) {
				}
			}
			if (count > 0) {
				tvWodeUnread.setText(String.valueOf(count));
				tvWodeUnread.setVisibility(View.VISIBLE);
			} else {
				tvWodeUnread.setVisibility(View.GONE);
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
	 * Reads fields of mUserInfo without a null check, so callers set it first, as both callers do.
	 */
	private void setUserData() {
		tvWodeName.setText(CommonUtils.IsNullOrNot(mUserInfo.getUser_truename()));
		// Department and position are joined by two spaces, each passed through IsNullOrNot.
		tvWodeDepart.setText(CommonUtils.IsNullOrNot(mUserInfo.getDeparment_name()) + "  "
				+ CommonUtils.IsNullOrNot(mUserInfo.getPosition_name()));
		tvWodePhone.setText(CommonUtils.IsNullOrNot(mUserInfo.getPhone_number()));
		loader.displayImage(CommonUtils.getImageUrl(mUserInfo.getAvatar()), civWodeHead);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Offline this shows a toast, unlike getUnreadMessageNum, which returns silently and runs
		// on every showing of the page.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		mUserBusiness.getUserInfo(10013, params, baseHandler, false);
	}

	/**
	 * 获取未读消息数量
	 */
	private void getUnreadMessageNum() {
		if (!hasNetBeforeCall()) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The reply comes back as task 10103 and is read as a plain number in reqeustSuccess.
		mUserBusiness.getUnreadMessageNum(10103, params, baseHandler);
	}
}
