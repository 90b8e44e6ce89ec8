/*
 * Settings screen with three tappable rows: one opens the password change screen, one opens the
 * about screen, and one logs out. Logging out clears the ActivityManagers lists, marks the device
 * as not logged in, clears the user preferences, then opens the login screen and closes this one.
 * Every tap is ignored while CommonUtils.isFastClick reports a repeated tap.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;

/*
 * 我的-设置界面
 * 
 */
public class WodeSettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mRlModifiPsw;
	private RelativeLayout mRlAbout;
	private TextView mTvLogout;
	private UserBusiness mUserBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because findViewById returns null without
		// it and the setOnClickListener calls would then throw.
		setContentView(R.layout.activity_wode_setting);
		initView();
		setTitleTextBig("设置");
		// The business object is created after the views, so it exists by the time any click can
		// arrive.
		mUserBusiness = new UserBusiness(mContext);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reloadData() {
		
	}

	private void initView() {
		mRlModifiPsw = (RelativeLayout) findViewById(R.id.rl_modifi_psw);
		mRlModifiPsw.setOnClickListener(this);
		mRlAbout = (RelativeLayout) findViewById(R.id.rl_about);
		mRlAbout.setOnClickListener(this);
		mTvLogout = (TextView) findViewById(R.id.tv_logout);
		mTvLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_modifi_psw:
			// The fast-click guard keeps a double tap from stacking two copies of the same screen.
			if(!CommonUtils.isFastClick()){
				startActivity(new Intent(WodeSettingActivity.this, WodeModefyPwdActivity.class));
			}
			break;
		case R.id.rl_about:
			if(!CommonUtils.isFastClick()){
				startActivity(new Intent(WodeSettingActivity.this, WodeAboutActivity.class));
			}
			break;
		case R.id.tv_logout:
			if (!CommonUtils.isFastClick()) {
				// The stored activities and the login state are reset before the login screen
				// starts, so the new screen begins from a logged-out state.
				ActivityManagers.clearList();
				ActivityManagers.clearMap();
				ActivityManagers.clearMain();
				//设备改成未登录
				SharePreSystem.getInstance().setHasLogin(false);
				//清除用户登录密码缓存
				SharePreUser.getInstance().clear();
				startActivity(new Intent(WodeSettingActivity.this, UserLoginActivity.class));
				// Finishing removes this screen, so pressing Back on the login screen does not
				// return to settings.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
