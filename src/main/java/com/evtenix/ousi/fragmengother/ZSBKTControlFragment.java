/*
 * Registers as a click listener and receives the base class's request callbacks, but every
 * override has an empty body and does nothing.
 */
package com.evtenix.ousi.fragmengother;

import android.view.View;

import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;

public class ZSBKTControlFragment extends BaseFragment implements View.OnClickListener{
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		
	}
}
