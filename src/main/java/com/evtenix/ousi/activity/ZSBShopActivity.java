/*
 * Screen with a large 设备商城 title over the zsb_activity_shop layout; its view setup, click handler
 * and request callbacks have empty bodies, so it sends no requests and handles no taps.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.view.View;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * 设备商城
 */
public class ZSBShopActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_activity_shop);
		setTitleTextBig("设备商城");
		initViews();
	}

	private void initViews() {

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

	@Override
	public void onClick(View v) {
		
	}

}
