/*
 * Shows one person's statistics for one area on a day or a month, with a chart loaded in a
 * WebView. The area, the person, the date string and the type (1 day, 2 month) arrive as extras
 * "arg1" to "arg4". Both getData and onCreate check these; if any is missing, only the error
 * dialog remains. Picking a new date in the header picker updates date and datetype, then calls
 * getMGCUserDetail. The reply with code 10006 replaces people, refreshes the text views and title,
 * and reloads the chart URL built from the same date, type and username.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCQuyuPeople;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 人员统计详情
 */
public class MGCPeopleDetailActivity extends BaseActivity {

	private MGCBusiness mMGCBusiness;
	private LinearLayout llParent;
	private LinearLayout llDayLay, llMonthLay;

	private WebView mWvLoad;
	private TextView tvQuyu, tvShouji, tvBumen, tvZhiwu;

	private TextView tvAPPlace, tvEnterTime, tvTotalTime, tvBenciTime, tvIsBenqu;

	private TextView tvTotalDay, tvOnlineTime, tvTimeAverage;

	private MGCRenQuyu mgcRenyuan;
	private MGCQuyuPeople people;
	private String date;
	/**
	 * -1 marks a missing "arg4" extra. The picker's mode toggle later switches this value between
	 * 1 and 2.
	 */
	private int datetype = -1; // 1:日 2:月 -1:不存在

	private OptionsPopupWindow checkDatePop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgc_activity_people_detail);
		showHeadRightImage(R.drawable.select_date_icon);

		getData();
		initViews();
		initOptionData();
		mMGCBusiness = new MGCBusiness(mContext);

		// Repeats getData's check because getData's return only ends getData; without this,
		// setData and the chart URL would run on null data.
		if (mgcRenyuan == null || people == null || TextUtils.isEmpty(date) || datetype == -1) {
			return;
		}
		setData();

		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		// The chart URL carries date, type and username. "&s=" appends the current time in
		// milliseconds, so each load's URL is different.
		final String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userDetailStaPage"
				+ "?date=" + date + "&type=" + datetype + "&username=" + people.getUsername() + "&s=" + new Date().getTime();
		loadWebView(tubiaoUrl);
	}

	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("加载中...");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The WebView is made visible only once a page has finished, which is also where the
			// loading indicator is dismissed.
			mWvLoad.setVisibility(View.VISIBLE);
			dismissLoading();
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps navigation inside this WebView.
			view.loadUrl(url);
			return true;
		};
	};

	/**
	 * 方法描述：加载图表
	 * 
	 * @param url
	 */
	private void loadWebView(final String url) {
		// synCookies runs before every chart load, both the first one and reloads after a new date
		// is picked.
		synCookies(mContext);
		mWvLoad.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setData() {
		// Each value goes through CommonUtils.IsNullOrNot before display; the label prefix is
		// always shown.
		tvQuyu.setText("区域：" + CommonUtils.IsNullOrNot(mgcRenyuan.getApdevidename()));
		tvShouji.setText("手机：" + CommonUtils.IsNullOrNot(people.getUserdevicetype()));
		tvBumen.setText("部门：" + CommonUtils.IsNullOrNot(people.getDepname()));
		tvZhiwu.setText("职务：" + CommonUtils.IsNullOrNot(people.getZhiwu()));
		// datetype 1 shows only the day block (AP place, first entry time, total and current
		// online time, in-area flag). Any other value shows only the month block.
		if (datetype == 1) { // 日期
			llDayLay.setVisibility(View.VISIBLE);
			llMonthLay.setVisibility(View.GONE);

			tvAPPlace.setText("AP所在地：" + CommonUtils.IsNullOrNot(people.getLastapname()));
			tvEnterTime.setText("最早进入时间：" + DateTools.StrToStrDate(CommonUtils.IsNullOrNot(people.getFirsttime()), "HH:mm"));
			tvTotalTime.setText("累计时长：" + CommonUtils.IsNullOrNot(people.getTotaltime()));
			tvBenciTime.setText("本次在线时长：" + CommonUtils.IsNullOrNot(people.getBencionlinetime()));

			// Only an isbenqu value of exactly 1 shows "是" (yes); every other value shows "否"
			// (no).
			if (people.getIsbenqu() == 1) {
				tvIsBenqu.setText("是否本区：是");
			} else {
				tvIsBenqu.setText("是否本区：否");
			}
		} else { // 月度
			llDayLay.setVisibility(View.GONE);
			llMonthLay.setVisibility(View.VISIBLE);

			tvTotalDay.setText("在线天数：" + CommonUtils.IsNullOrNot(people.getOnlineday()));
			tvOnlineTime.setText("在线时长：" + CommonUtils.IsNullOrNot(people.getTotaltime()));
			tvTimeAverage.setText("平均每天在线时长：" + CommonUtils.IsNullOrNot(people.getPjonlinetime()));
		}
	}

	private void getData() {
		mgcRenyuan = (MGCRenQuyu) getIntent().getSerializableExtra("arg1");
		people = (MGCQuyuPeople) getIntent().getSerializableExtra("arg2");
		date = getIntent().getStringExtra("arg3");
		datetype = getIntent().getIntExtra("arg4", -1);

		// On missing extras, the dialog is shown and the title is left unset; the caller must
		// still check the fields itself.
		if (mgcRenyuan == null || people == null || TextUtils.isEmpty(date) || datetype == -1) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
			return;
		}
		setTitleTextSmall(CommonUtils.IsNullOrNot(people.getTruename()), date);
	}

	private void initViews() {
		llParent = (LinearLayout) findViewById(R.id.llParent);
		llDayLay = (LinearLayout) findViewById(R.id.llDayLay);
		llMonthLay = (LinearLayout) findViewById(R.id.llMonthLay);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		tvQuyu = (TextView) findViewById(R.id.tvQuyu);
		tvShouji = (TextView) findViewById(R.id.tvShouji);
		tvBumen = (TextView) findViewById(R.id.tvBumen);
		tvZhiwu = (TextView) findViewById(R.id.tvZhiwu);

		tvAPPlace = (TextView) findViewById(R.id.tvAPPlace);
		tvEnterTime = (TextView) findViewById(R.id.tvEnterTime);
		tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
		tvBenciTime = (TextView) findViewById(R.id.tvBenciTime);
		tvIsBenqu = (TextView) findViewById(R.id.tvIsBenqu);

		tvTotalDay = (TextView) findViewById(R.id.tvTotalDay);
		tvOnlineTime = (TextView) findViewById(R.id.tvOnlineTime);
		tvTimeAverage = (TextView) findViewById(R.id.tvTimeAverage);
	}

	public void clickHeadRightImage() {
		super.clickHeadRightImage();

		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 方法描述：时间选择视图
	 */
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true); // 日时间选择器
		// The picker opens in the same mode as the incoming datetype: the third (day) column is
		// hidden and the toggle set for month mode, or the reverse for day mode.
		if (datetype == 1) {
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false); // 默认显示日视图
		} else {
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true); // 默认显示月视图
		}

		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if (datetype == 2) { // 月
					// Month mode writes the field directly as "year-month", with "月" stripped from
					// the month label.
					date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					getMGCUserDetail();
				} else if (datetype == 1) { // 日
					// This local date shadows the field. The field is assigned explicitly through
					// MGCPeopleDetailActivity.this on the next line, so getMGCUserDetail sees the
					// new value.
					String date = MainActivity.years.get(options1) + "年" + MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					MGCPeopleDetailActivity.this.date = date.replace("年", "-").replace("月", "-").replace("日", "");
					getMGCUserDetail();
				}

			}
		});
		checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

			@Override
			public void onOptionsOpenMonths(boolean isMonth) {
				// The toggle only changes datetype. The next selection reads it to choose the date
				// format, and the request sends it as type.
				if (isMonth) {
					datetype = 2;
				} else {
					datetype = 1;
				}
			}
		});
	}

	/**
	 * 方法描述：获取详情
	 */
	private void getMGCUserDetail() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// apdevideid comes from the area passed in, not from the person, so the detail stays
			// scoped to the original area.
			params.add(new BasicNameValuePair("username", people.getUsername()));
			params.add(new BasicNameValuePair("apdevideid", mgcRenyuan.getApdevideid() + ""));
			params.add(new BasicNameValuePair("type", datetype + ""));
			params.add(new BasicNameValuePair("date", date));
			// Request code 10006 must match the case in reqeustSuccess.
			mMGCBusiness.getMGCUserDetail(10006, params, baseHandler);
		}
	}

	@Override
	protected void reloadData() {
	}

	@Override
	protected void reqeustSuccess(int what, SimpleJsonResult result) {
		switch (what) {
		case 10006:
			// An empty rows string and an empty parsed list both produce the same "该成员无记录" (no
			// record for this member) dialog for the chosen date. The previous data stays on
			// screen.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<MGCQuyuPeople> list = new ArrayList<MGCQuyuPeople>(JSONArray.parseArray(result.getRows(), MGCQuyuPeople.class));
				if (list != null && list.size() > 0) {
					// Only the first row is used; it replaces people, so later title, URL and
					// requests use its username and name.
					people = list.get(0);
					setData();
					setTitleTextSmall(CommonUtils.IsNullOrNot(people.getTruename()), date);

					final String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userDetailStaPage"
							+ "?date=" + date + "&type=" + datetype + "&username=" + people.getUsername() + "&s=" + new Date().getTime();
					loadWebView(tubiaoUrl);
				} else {
					OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, date + " 该成员无记录", false);
					dialog.show();
				}
			} else {
				OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, date + " 该成员无记录", false);
				dialog.show();
			}
			break;
		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {

	}
}
