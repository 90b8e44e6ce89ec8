/*
 * Declares a clickable activity built on the shared base activity, whose click handler, reload
 * hook and success and failure callbacks all have empty bodies and therefore do nothing.
 */
package com.evtenix.ousi.activity;

import android.view.View;

import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

public class YGZKTControlActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void reloadData() {
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}

}
