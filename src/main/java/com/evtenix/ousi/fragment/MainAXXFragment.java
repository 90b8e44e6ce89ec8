package com.evtenix.ousi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * 爱学习 (tab of MainActivityOld)
 * The tab is made without arguments and nothing in the app loads data for it, so it only shows
 * the module's title and tip.
 */
public class MainAXXFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_axx, null);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult data) {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult data) {
	}
}
