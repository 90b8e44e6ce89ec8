/*
 * Shows a ranking screen for one area, identified by the int extra "arg1", with two sections: the
 * earliest arrivals and the latest departures. onCreate requests the ranking for the server's
 * current day. The header date picker can request another day or a whole month; its mode toggle
 * sets datetype, which decides both the request parameters and the section titles. The reply with
 * request code 10004 comes back through reqeustSuccess, which fills the two shared lists behind
 * the adapters in showBangData.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.MGCPaihangAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCPaiBangData;
import com.evtenix.ousi.bean.MGCPaiBangUser;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 排行榜：最早上班、最晚下班排名
 */
public class MGCPaiBangActivity extends BaseActivity {

	private MGCBusiness mMGCBusiness;
	private LinearLayout llParent;
	private LinearLayout llEarliest;
	private LinearLayout llLatest;
	private NoScrollListView nslEarliest;
	private NoScrollListView nslLatest;
	private TextView tvEarliestTitle, tvLatestTitle;
	private MGCPaihangAdapter adapterS, adapterX;
	private OptionsPopupWindow checkDatePop;

	/**
	 * Backing list for adapterS; showBangData clears and refills it in place, so the adapter keeps
	 * the same list instance.
	 */
	private List<MGCPaiBangUser> shangban = new ArrayList<MGCPaiBangUser>();
	/**
	 * Backing list for adapterX, refilled in place in the same way as shangban.
	 */
	private List<MGCPaiBangUser> xiaban = new ArrayList<MGCPaiBangUser>();

	private int datetype = 1; // 1：日；2：月
	/**
	 * -100 is the sentinel for a missing "arg1" extra; it is checked in onCreate and later sent as
	 * the apdevideid request parameter.
	 */
	private int apdevideid = -100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_paihangbang);
		showHeadRightImage(R.drawable.select_date_icon);

		apdevideid = getIntent().getIntExtra("arg1", -100);
		// With no area id, onCreate shows the error dialog and returns before any views, adapters
		// or picker are set up.
		if (apdevideid == -100) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
			return;
		}

		initViews();

		mMGCBusiness = new MGCBusiness(mContext);
		String today = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
		// Yesterday is the server time minus 86,400,000 ms (24 × 60 × 60 × 1000), formatted the
		// same way as today.
		String yestoday = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime() - (24 * 60 * 60 * 1000));
		setTitleTextSmall("排行榜", today);

		datetype = 1;
		// datetype is 1 here, so the request sends today as indate and yesterday as outdate, and
		// monthdate is left out.
		getBangDan(today, yestoday, "");

		initOptionData();

		// showBangData calls notifyDataSetChanged on adapterS and adapterX, so both must exist
		// before a reply is handled; they are created here, right after the request is issued.
		adapterS = new MGCPaihangAdapter(mContext, shangban);
		nslEarliest.setAdapter(adapterS);

		adapterX = new MGCPaihangAdapter(mContext, xiaban);
		nslLatest.setAdapter(adapterX);
	}

	private void initViews() {
		llParent = (LinearLayout) findViewById(R.id.llParent);
		llEarliest = (LinearLayout) findViewById(R.id.llEarliest);
		llLatest = (LinearLayout) findViewById(R.id.llLatest);

		nslEarliest = (NoScrollListView) findViewById(R.id.nslEarliest);
		nslLatest = (NoScrollListView) findViewById(R.id.nslLatest);

		tvEarliestTitle = (TextView) findViewById(R.id.tvEarliestTitle);
		tvLatestTitle = (TextView) findViewById(R.id.tvLatestTitle);
	}

	public void clickHeadRightImage() {
		super.clickHeadRightImage();

		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 方法描述：选择日期，年月视图
	 */
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex,
				MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if (datetype == 2) { // 月
					// Month mode builds "year-month" by dropping "月" from the month label, e.g.
					// year Y with label "3月" gives "Y-3".
					String date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					setTitleTextSmall("排行榜", date);
					getBangDan("", "", date);
				} else if (datetype == 1) { // 日
					String date = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					// Day mode joins year, month and day labels with "年", then maps "年" and "月" to
					// "-" and removes "日", e.g. Y年 + "3月" + "5日" becomes "Y-3-5".
					date = date.replace("年", "-").replace("月", "-").replace("日", "");

					long yestime;
					try {
						yestime = sdfYearMonthDay.parse(date).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
						// If the built string cannot be parsed, a fixed fallback timestamp is used
						// so that yesterday's string can still be formed.
						yestime = 1451577600000L;
					}
					String yestoday = sdfYearMonthDay.format(yestime - (24 * 60 * 60 * 1000));

					setTitleTextSmall("排行榜", date);
					getBangDan(date, yestoday, "");
				}
			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean isMonth) {
				if (isMonth) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}

	/**
	 * 方法描述：设置排行榜
	 * 
	 * @param data
	 */
	private void showBangData(MGCPaiBangData data) {
		// A null reply leaves the titles, lists and sections exactly as they were.
		if (data != null) {
			if (datetype == 1) {
				tvEarliestTitle.setText("今天最早上班排名");
				tvLatestTitle.setText("昨天最晚下班排名");
			} else {
				tvEarliestTitle.setText("月最早上班排名");
				tvLatestTitle.setText("月最晚下班排名");
			}

			shangban.clear();
			xiaban.clear();
			if (data.getShangban() != null && data.getShangban().size() > 0) {
				shangban.addAll(data.getShangban());
				for (MGCPaiBangUser user : shangban) {
					// Each user is stamped with the current datetype, so the adapter can tell day
					// rows from month rows.
					user.setDatetype(datetype);
				}
				llEarliest.setVisibility(View.VISIBLE);
				adapterS.notifyDataSetChanged();
			} else {
				// An empty or missing list hides the whole section. The adapter is not notified in
				// that case, because its list was already cleared above.
				llEarliest.setVisibility(View.GONE);
			}

			if (data.getXiaban() != null && data.getXiaban().size() > 0) {
				xiaban.addAll(data.getXiaban());
				for (MGCPaiBangUser user : xiaban) {
					user.setDatetype(datetype);
				}
				llLatest.setVisibility(View.VISIBLE);
				adapterX.notifyDataSetChanged();
			} else {
				llLatest.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 方法描述：获取排行榜数据
	 * 
	 * @param indate
	 * @param outdate
	 * @param monthdate
	 */
	private void getBangDan(String indate, String outdate, String monthdate) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (datetype == 1) {
				// Day mode sends type 1 with indate and outdate. Month mode sends type 2 with only
				// monthdate. Any other datetype would send neither.
				params.add(new BasicNameValuePair("type", "1"));
				params.add(new BasicNameValuePair("indate", indate));
				params.add(new BasicNameValuePair("outdate", outdate));
			} else if (datetype == 2) {
				params.add(new BasicNameValuePair("type", "2"));
				params.add(new BasicNameValuePair("monthdate", monthdate));
			}
			// The server is asked for at most 5 users in each ranking.
			params.add(new BasicNameValuePair("limit", "5"));
			params.add(new BasicNameValuePair("apdevideid", apdevideid + ""));
			// Request code 10004 must match the case in reqeustSuccess, or the reply is ignored.
			mMGCBusiness.getRenBangdan(10004, params, baseHandler);
		}
	}

	@Override
	protected void reloadData() {
	}

	@Override
	protected void reqeustSuccess(int what, SimpleJsonResult result) {
		switch (what) {
		case 10004:
			MGCPaiBangData data = JSONObject.parseObject(result.getData(), MGCPaiBangData.class);
			showBangData(data);
			break;

		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {

	}
}
