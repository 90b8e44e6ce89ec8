/*
 * Shows an air-conditioner list tab and a control tab, swapping two fragments in the flKTLay
 * container while keeping the hidden one alive. A bottom date picker writes the static selectDate,
 * either as a full day or as a year-month, depending on datetype, which the picker's month toggle
 * flips between 1 and 2. Each pick is pushed to the list fragment through changeDate, and the list
 * fragment can push a date and mode back through its refresh listener. onCreate builds the picker
 * before the fragments so checkDatePop already exists whenever that listener runs.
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
import com.evtenix.ousi.fragmengother.ZSBKTControlFragment;
import com.evtenix.ousi.fragmengother.ZSBKTListFragment;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

/**
 * 空调列表和控制
 *
 *
 */
public class ZSBKTListControlActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private LinearLayout llParent;
	private TextView tvDateSelect;
	private RadioButton rbKTList, rbKTControl;
	private BaseFragment mContent;
	private ZSBKTListFragment mZSBKTListFragment;
	private ZSBKTControlFragment mZSBKTControlFragment;

	private OptionsPopupWindow checkDatePop;
	/**
	 * Static, so it can be read without an instance and keeps its value after this activity
	 * finishes.
	 */
	public static String selectDate = "";
	/**
	 * 1 means a full day is picked and 2 means only year and month; the month toggle listener sets
	 * it.
	 */
	private int datetype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zsb_kongtiao_list_control_activity);
		goneTitle();
		initViews();
		initOptionData();
		initFragment();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvDateSelect = (TextView) findViewById(R.id.tvDateSelect);
		rbKTList = (RadioButton) findViewById(R.id.rbKTList);
		rbKTControl = (RadioButton) findViewById(R.id.rbKTControl);
		llParent = (LinearLayout) findViewById(R.id.llParent);

		ivBack.setOnClickListener(this);
		tvDateSelect.setOnClickListener(this);
		rbKTList.setOnClickListener(this);
		rbKTControl.setOnClickListener(this);

		// The starting date comes from the stored server time rather than the device clock.
		selectDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		tvDateSelect.setText(selectDate);
	}

	private void initFragment() {
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		// Looking up by tag reuses a fragment the framework restored after recreation, so a second
		// copy is not added on top of it.
		mZSBKTListFragment = (ZSBKTListFragment) getSupportFragmentManager().findFragmentByTag("ZSBKTList");
		if (mZSBKTListFragment == null) {
			mZSBKTListFragment = new ZSBKTListFragment();
			mFragementTransaction.add(R.id.flKTLay, mZSBKTListFragment, "ZSBKTList");
		}
		// Marking the list fragment as current lets switchContent hide it on the first tab switch.
		mContent = mZSBKTListFragment;
		mFragementTransaction.commitAllowingStateLoss();
		mZSBKTListFragment.setOnReflashListener(new ZSBKTListFragment.OnReflashListener() {

			@Override
			public void initDateAndType(String date, int type) {
				// Type 2 hides the third (day) wheel and turns the month toggle on; any other type
				// shows the day wheel again.
				if (type == 2) {
					checkDatePop.hiddenThird(true);
					checkDatePop.setToogleBtn(true);
				} else {
					checkDatePop.hiddenThird(false);
					checkDatePop.setToogleBtn(false);
				}
				selectDate = date;
				tvDateSelect.setText(selectDate);
			}
		});
	}

	/**
	 * Fragments are hidden rather than removed, so each tab keeps its view and data; choosing the
	 * tab already shown does nothing.
	 */
	public void switchContent(BaseFragment to) {
		if (mContent != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// to fragment is not be added
			if (!to.isAdded()) {
				// 隐藏当前的fragment，add下一个到Activity中
				transaction.hide(mContent).add(R.id.flKTLay, to).commitAllowingStateLoss();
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
		case R.id.rbKTList:
			// The date label is shown only on the list tab, since only the list fragment receives
			// date changes.
			tvDateSelect.setVisibility(View.VISIBLE);
			if (mZSBKTListFragment == null) {
				mZSBKTListFragment = new ZSBKTListFragment();
			}
			switchContent(mZSBKTListFragment);
			break;
		case R.id.rbKTControl:
			tvDateSelect.setVisibility(View.GONE);
			if (mZSBKTControlFragment == null) {
				mZSBKTControlFragment = new ZSBKTControlFragment();
			}
			switchContent(mZSBKTControlFragment);
			break;
		default:
			break;
		}
	}

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// The picker's wheels come from MainActivity's shared year, month and day lists, and it
		// opens on MainActivity's current indices.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);

		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Given a year Y, a month entry "M月" and a day entry "D日", month mode gives "Y-M"
				// and day mode gives "Y-M-D", because "月" becomes "-" there and "日" is dropped.
				if (datetype == 2) {
					selectDate = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(
							option2)).replace("月", "").replace("日", "");
				} else if (datetype == 1) {
					selectDate = (MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(
							option2) + MainActivity.monthDays.get(options1).get(option2).get(options3)).replace("月", "-")
							.replace("日", "");
				}
				tvDateSelect.setText(selectDate);
				if (mZSBKTListFragment != null) {
					mZSBKTListFragment.changeDate(selectDate, datetype);
				}
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean checked) {
				if (checked) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}

	/**
	 * None of the three callbacks do anything, since this screen sends no requests of its own.
	 */
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}

	@Override
	protected void reloadData() {
	}
}
