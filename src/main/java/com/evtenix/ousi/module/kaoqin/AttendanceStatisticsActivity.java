/*
 * Shows attendance statistics as two tabs, a personal one and a group one, swapping a fragment
 * into one frame as the radio buttons change. onCreate reads the extra keyed "考勤", builds the
 * views and both fragments, picks the opening tab ("team" opens the group tab, any other value or
 * none opens the personal tab), and only then attaches the tab listeners. The range picker row is
 * clickable only while the group tab is shown. It opens KQTJFWActivity, and the department id it
 * returns is passed to the group fragment.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.module.kaoqin.view.GroupStatisticsFragment;
import com.evtenix.ousi.module.kaoqin.view.KQTJFWActivity;
import com.evtenix.ousi.utils.SharePreUser;

public class AttendanceStatisticsActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout llAttendanceTab;
	private RadioButton rbtnMy;
	private RadioButton rbtnGroup;
	/**
	 * Both fragments are created once in initView and reused, so each tab switch replaces the
	 * frame with the same instance.
	 */
	private MyStatisticsFragment MyFragment;
	private GroupStatisticsFragment GroupFragment;

	private LinearLayout llBack;
	private LinearLayout llClose;
	RelativeLayout llChose;
	private TextView tvLineMy;
	private TextView tvLineGroup;
	private ImageView ivbFanWei;
	private YGZBusiness mYGZBusiness;
	private String showKaoqin;
	/**
	 * Request code for the range picker; onActivityResult matches on this value.
	 */
	public static final int REQUEST_DEPARTMENT = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_statistics_activity);
		showKaoqin = getIntent().getStringExtra("考勤");
		mYGZBusiness = new YGZBusiness(this);
		initView();
		// Runs before setListener, so the setChecked(false) calls here fire no listener and commit
		// no extra transaction.
		setDefaultFragment();
		setListener();
	}

	private void setDefaultFragment() {
		if ("team".equals(showKaoqin)){
			tvLineGroup.setVisibility(View.VISIBLE);
			rbtnMy.setChecked(false);
			tvLineMy.setVisibility(View.GONE);
			ivbFanWei.setVisibility(View.VISIBLE);
			// Setting the row listener here and clearing it in the other branch makes the range
			// picker reachable only on the group tab.
			llChose.setOnClickListener(this);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			// The first fragment also uses replace, like later tab switches, so only one fragment
			// sits in the frame.
			fragmentTransaction
					.replace(R.id.kaoqin_frame, GroupFragment);

			fragmentTransaction.commit();
		} else {
			tvLineMy.setVisibility(View.VISIBLE);
			rbtnGroup.setChecked(false);
			tvLineGroup.setVisibility(View.GONE);
			ivbFanWei.setVisibility(View.GONE);
			llChose.setOnClickListener(null);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction
					.replace(R.id.kaoqin_frame, MyFragment);
			fragmentTransaction.commit();
		}
	}

	private void setListener() {
		rbtnMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Only the newly checked button acts; unchecking the other button below calls its
				// listener with false, which does nothing.
				if (isChecked) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					tvLineMy.setVisibility(View.VISIBLE);
					// Each listener unchecks the other button so only one tab ever shows as
					// selected.
					rbtnGroup.setChecked(false);
					tvLineGroup.setVisibility(View.GONE);
					ivbFanWei.setVisibility(View.GONE);
					llChose.setOnClickListener(null);
					transaction.replace(R.id.kaoqin_frame, MyFragment);
					transaction.commit();
				}
			}
		});

		rbtnGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					tvLineGroup.setVisibility(View.VISIBLE);
					rbtnMy.setChecked(false);
					tvLineMy.setVisibility(View.GONE);
					ivbFanWei.setVisibility(View.VISIBLE);
					// The activity itself handles this click, which onClick routes to the range
					// picker.
					llChose.setOnClickListener(AttendanceStatisticsActivity.this);
					transaction.replace(R.id.kaoqin_frame,
							GroupFragment);
					transaction.commit();
				}
			}
		});
	}

	private void initView() {
		llAttendanceTab = (LinearLayout) findViewById(R.id.llAttendanceTab);
		rbtnMy = (RadioButton) findViewById(R.id.rb_my);
		rbtnGroup = (RadioButton) findViewById(R.id.rb_group);

		llBack = (LinearLayout) findViewById(R.id.ll_back);
		llClose = (LinearLayout) findViewById(R.id.ll_col);
		llChose = (RelativeLayout) findViewById(R.id.ll_chose);
		tvLineMy = (TextView) findViewById(R.id.line_my);
		tvLineGroup = (TextView) findViewById(R.id.line_group);
		ivbFanWei = (ImageView) findViewById(R.id.imageButton);
		
		MyFragment = new MyStatisticsFragment();
		GroupFragment = new GroupStatisticsFragment();

		llBack.setOnClickListener(this);
		llClose.setOnClickListener(this);
		// When getIsManager() returns 0 the tab row is hidden, so the user stays on the tab
		// setDefaultFragment chose.
		if (SharePreUser.getInstance().getIsManager() == 0) {
			llAttendanceTab.setVisibility(View.GONE);
		}
	}
	/**
	 * Empty overrides; any result delivered here is ignored.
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

	@Override
	public void onClick(View v) {
		// Back and close both just finish the screen.
		switch (v.getId()) {
		case R.id.ll_back:
		case R.id.ll_col:
			finish();
			break;
		case R.id.ll_chose:
			startActivityForResult(new Intent(AttendanceStatisticsActivity.this, KQTJFWActivity.class), REQUEST_DEPARTMENT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the range request with returned data refreshes the group list. The result code is
		// not checked, and departmentId is null if the extra is missing.
		if (requestCode == REQUEST_DEPARTMENT && data != null){
			String departmentId = data.getStringExtra("departmentId");
			GroupFragment.reFreshData(departmentId);
        }
	}
}
