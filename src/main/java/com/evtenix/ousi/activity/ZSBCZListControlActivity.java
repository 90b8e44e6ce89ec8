/*
 * Shows a single socket device, which is passed in the intent under "arg1". The screen hosts a
 * data-list fragment and a control fragment in one container, and radio buttons swap between them
 * by hiding one and showing the other, never removing either. A date label and a bottom popup
 * picker share the static selectDate string. The list fragment reports its date and type back
 * through a listener, and each date picked in the popup is sent back to that fragment. When no
 * device arrives, only an error dialog is shown and nothing else is set up.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.fragmengother.ZSBCZControlFragment;
import com.evtenix.ousi.fragmengother.ZSBCZListFragment;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

/**
 * 插座控制
 */
public class ZSBCZListControlActivity extends BaseActivity implements View.OnClickListener {
	/** 开关数据列表 */
	private ZSBCZListFragment mZSBCZListFragment;
	/** 开关操作列表 */
	private ZSBCZControlFragment mZSBCZControlFragment;
	/**
	 * Fragment now visible in the container; switchContent hides it before showing another.
	 */
	private BaseFragment mContent;
	private ImageView ivBack;
	private TextView tvDateSelect;
	private RadioButton rbKGList, rbKGControl;
	/**
	 * Static, so it is shared beyond this instance; each date change writes here first, then
	 * copies it into the label.
	 */
	public static String selectDate = "";// 选择的开关日期
	private LinearLayout llParent;
	/**
	 * 1 means a full day date, 2 means a year-month date; the picker's month switch flips it and
	 * it is sent with every date to the list fragment.
	 */
	private int datetype = 1;
	
	private ZBSDevice mZBSDevice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_chazuo_list_control_activity);
		
		// The same "arg1" key is reused to pass this device into each fragment's arguments.
		mZBSDevice = (ZBSDevice) getIntent().getSerializableExtra("arg1");
		
		// In this branch no views, picker or fragments exist, so no click listeners are ever
		// attached.
		if (mZBSDevice == null) {
			OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常", true);
			dia.show();
		} else {
			
			goneTitle();
			initViews();
			// Must run before initFragment, because the listener registered there uses
			// checkDatePop.
			initOptionData();
			
			initFragment();
		}
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvDateSelect = (TextView) findViewById(R.id.tvDateSelect);
		rbKGList = (RadioButton) findViewById(R.id.rbKGList);
		rbKGControl = (RadioButton) findViewById(R.id.rbKGControl);
		llParent = (LinearLayout) findViewById(R.id.llParent);

		ivBack.setOnClickListener(this);
		tvDateSelect.setOnClickListener(this);
		rbKGList.setOnClickListener(this);
		rbKGControl.setOnClickListener(this);

		// The first date shown is the stored server time, formatted with the base class's day
		// formatter.
		ZSBCZListControlActivity.selectDate = sdfYearMonthDay.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
		tvDateSelect.setText(ZSBCZListControlActivity.selectDate);
	}

	private void initFragment() {
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();

		// Finding the fragment by tag first keeps a second copy from being added when the manager
		// already holds one.
		mZSBCZListFragment = (ZSBCZListFragment) getSupportFragmentManager().findFragmentByTag("ZSBCZList");
		if (mZSBCZListFragment == null) {
			mZSBCZListFragment = new ZSBCZListFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("arg1", mZBSDevice);
			mZSBCZListFragment.setArguments(bundle);
			mFragementTransaction.add(R.id.flKGLay, mZSBCZListFragment, "ZSBCZList");
		}
		
		mContent = mZSBCZListFragment;
		mFragementTransaction.commitAllowingStateLoss();
		mZSBCZListFragment.setOnKGReflashListener(new ZSBCZListFragment.OnKGReflashListener() {
			@Override
			public void initDateAndType(String date, int type) {
				// Type 2 hides the picker's third column and sets its toggle on; any other type
				// shows the column again and sets the toggle off.
				if (type == 2) {
					checkDatePop.hiddenThird(true);
					checkDatePop.setToogleBtn(true);
				} else {
					checkDatePop.hiddenThird(false);
					checkDatePop.setToogleBtn(false);
				}
				ZSBCZListControlActivity.selectDate = date;
				tvDateSelect.setText(ZSBCZListControlActivity.selectDate);
			}
		});
	}

	public void switchContent(BaseFragment to) {
		if (mContent != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment not yet added is attached to the container; an added one is only shown
			// again, so its state survives switches.
			if (!to.isAdded()) {
				transaction.hide(mContent).add(R.id.flKGLay, to).commitAllowingStateLoss();
			} else {
				transaction.hide(mContent).show(to).commitAllowingStateLoss();
			}
			mContent = to;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			if (!CommonUtils.isFastClick()) {
				finish();
			}
			break;
		case R.id.tvDateSelect:
			if (!CommonUtils.isFastClick()) {
				checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.rbKGList:
			// The date label is relevant only to the list view, so it is hidden for the control
			// view.
			tvDateSelect.setVisibility(View.VISIBLE);
			if (mZSBCZListFragment == null) {
				mZSBCZListFragment = new ZSBCZListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("arg1", mZBSDevice);
				mZSBCZListFragment.setArguments(bundle);
			}
			switchContent(mZSBCZListFragment);
			break;
		case R.id.rbKGControl:
			tvDateSelect.setVisibility(View.GONE);
			if (mZSBCZControlFragment == null) {
				mZSBCZControlFragment = new ZSBCZControlFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("arg1", mZBSDevice);
				mZSBCZControlFragment.setArguments(bundle);
			}
			switchContent(mZSBCZControlFragment);
			break;
		}

	}

	private OptionsPopupWindow checkDatePop;
	// 三级选择器
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);

		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {

				if (datetype == 2) {
					// Month mode ignores the day column and strips 月 and 日; in day mode 月 becomes
					// "-", so entries "3月" and "5日" would give year-3-5.
					ZSBCZListControlActivity.selectDate = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2)).replace("月", "").replace("日", "");
				} else if (datetype == 1) {
					ZSBCZListControlActivity.selectDate = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2) + MainActivity.monthDays.get(options1).get(option2).get(options3)).replace("月", "-").replace("日", "");
				}
				tvDateSelect.setText(ZSBCZListControlActivity.selectDate);

				// Only the list fragment receives date changes; the control fragment is not told.
				if (mZSBCZListFragment != null) {
					mZSBCZListFragment.changeDate(ZSBCZListControlActivity.selectDate, datetype);
				}
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {
			@Override
			public void onOptionsOpenMonths(boolean checked) {
				// A checked switch selects year-month dates; unchecked returns to full dates.
				if (checked) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}

	/**
	 * Empty: this screen does nothing with the base class's request results.
	 */
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {

	}

	/**
	 * Empty, so a reload request from the base class has no effect here.
	 */
	@Override
	protected void reloadData() {

	}
}
