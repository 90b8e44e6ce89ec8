/*
 * Operation control screen whose click handler and both request callbacks are empty, so it adds
 * nothing to BaseFragment's behaviour.
 */
package com.evtenix.ousi.fragmengother;

import android.view.View;

import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * 操作控制 界面
 *
 */
public class ZSBCZControlFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}


	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}


	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}
}
