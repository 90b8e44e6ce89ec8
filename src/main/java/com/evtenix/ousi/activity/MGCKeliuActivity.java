/*
 * Shows a customer-flow screen whose title-bar button opens a year, month and day picker popup.
 * onCreate has to run initViews first, because clickRightOnImage anchors the popup to llParent. It
 * also has to run initOptionData before that button is tapped, or checkDatePop is still null. The
 * open-months listener writes datetype, and the selection listener reads it to decide how to
 * format the pick. Data requests go through MGCBusiness, tagged with a numeric code that
 * reqeustSuccess switches on.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivityOld;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCPaiBangData;
import com.evtenix.ousi.bean.MGCPaiBangUser;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MGCKeliuActivity extends BaseActivityOld {

	
	private LinearLayout llParent,llCHParent;
	private MaterialRefreshLayout mrlLayout;
	private ListView lvFangke;
	private boolean isFirstTime=true;
	 private OptionsPopupWindow checkDatePop;
	private MGCBusiness mMGCBusiness;
	private List<MGCPaiBangUser> shangban = new ArrayList<MGCPaiBangUser>();
	/**
	 * Picker mode read by the selection listener: 1 for day, 2 for month. It starts at 1, and
	 * after onCreate only the open-months listener changes it.
	 */
	private int datetype=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_quyu_activity);
		setTitleOnImage("客流管理");
		showRightButtonOnImage(R.drawable.select_date_icon);
		initViews();
		mMGCBusiness = new MGCBusiness(mContext);
		String endTime=sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        String startTime=sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()-1000*60*60*24);
        datetype=1;
		initOptionData();
	}
	private void initViews(){
		llParent=(LinearLayout) findViewById(R.id.llParent);
	}
	@Override
	public void clickRightOnImage(View view) {
		super.clickRightOnImage(view);
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 选择日期
	 */
	private void initOptionData() {
		// 弹出时间选择器
		checkDatePop =  new OptionsPopupWindow(mContext);
		// The three lists are indexed together: yearMonths and monthDays take the chosen year
		// index first, so each option index must stay inside the nested list it selects from.
		checkDatePop.setPicker(MainActivity.years,
				MainActivity.yearMonths, MainActivity.monthDays,
				true);
		// 设置默认选中的三级项目
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String tx = MainActivity.years.get(options1);
				if (datetype == 2) {
					// Month mode yields year-month, with the 月 marker removed from the month
					// label.
					tx = tx  + "-"
							+ MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
				} else if (datetype == 1) {
					// Day mode joins the labels into a 年/月/日 string and turns the markers into
					// dashes so sdfYearMonthDay can parse it. It then formats the day before the
					// picked one, and a parse failure falls back to a fixed timestamp.
					String date = MainActivity.years.get(options1)
							+ "年"
							+ MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2)
									.get(options3);
					long yestime = 0;
					try {
						yestime = sdfYearMonthDay.parse(
								date.replace("年", "-").replace("月", "-")
										.replace("日", "")).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
						yestime = 1451577600000l;
					}
					tx = sdfYearMonthDay.format(yestime
							- (long) (1000 * 60 * 60 * 24));
				}
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean ismonth) {
				// A true flag switches to month mode, and false switches back to day mode.
				if (ismonth) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}
	
	private void getMGCFangkeList(int page,int limit) {
		// With no network, only a toast is shown and no loading indicator starts.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> nams = new ArrayList<NameValuePair>();
			nams.add(new BasicNameValuePair("limit", 5+""));
			// Code 10004 tags the request, and reqeustSuccess matches the same code to parse the
			// reply as MGCPaiBangData, so the two must change together.
			mMGCBusiness.getRenBangdan(10004, nams, baseHandler);
		}
	}
	@Override
	protected void reqeustSuccess(int what, SimpleJsonResult result) {
		switch (what) {
		case 10004:
			MGCPaiBangData data = JSONObject.parseObject(result.getData(), MGCPaiBangData.class);
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {

	}
}
