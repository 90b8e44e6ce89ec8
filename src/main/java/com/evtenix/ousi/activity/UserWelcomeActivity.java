/*
 * Splash screen that waits two seconds, then opens the main screen if a login flag is stored or
 * the login screen otherwise. It finishes itself so Back does not return to it.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.SharePreSystem;

public class UserWelcomeActivity extends BaseActivity {

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}

	@Override
	protected void reloadData() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_welcome);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(SharePreSystem.getInstance().getHasLogin())
					startActivity(new Intent(mContext, MainActivity.class));
				else
					startActivity(new Intent(mContext, UserLoginActivity.class));
				finish();
			}
		}, 2000);
	}
	
	@Override
	protected void highApiEffects(View view) {
		//安卓4.4及以下为状态栏预留空间，但是华为g750的特殊情况不需要预留空间
		if (!(android.os.Build.MODEL.contains("HUAWEI G750-T01")) 
			&&android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT){
			// On API 19 and below, except on one excluded device model, the top padding grows by
			// the status bar height so content starts below the bar.
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop()+getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
		}
	}

}
