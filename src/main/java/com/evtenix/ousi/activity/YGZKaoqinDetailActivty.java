/*
 * Shows one user's attendance for a chosen year-month: six counters with expandable detail lists,
 * plus a chart page loaded into a WebView. On create, the views and adapters are wired and the
 * month picker is built from MainActivity's year and month lists. The month is then taken from the
 * stored server time and the summary request is sent. The summary reply (task 10084) fills the
 * counters, ends the pull-to-refresh and then loads the chart for the same month. Tapping a
 * category with a nonzero count requests its detail rows (task 10085); the reply carries no
 * category, so the mQueryType set before the request decides which list the rows fill.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZKQYichangAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKQUserKaoQinLog;
import com.evtenix.ousi.bean.YGZKQYichangData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户月度考勤详情
 */
public class YGZKaoqinDetailActivty extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Root container, used here only as the anchor when the month picker is shown at the bottom of
	 * the screen.
	 */
	private LinearLayout llParent;
	private WebView mWvLoad;
	/**
	 * Tappable header rows, one per category; each routes to onClick, which toggles the list below
	 * it.
	 */
	private LinearLayout llChidao;
	private LinearLayout llZaotui;
	private LinearLayout llKuanggong;
	private LinearLayout llQingjia;
	private LinearLayout llJiaban;
	private LinearLayout llLigang;
	
	/**
	 * Count text per category, written by setKaoqinData or reset to the zero text by
	 * clearKaoqinData.
	 */
	private TextView tvChidao;
	private TextView tvZaotui;
	private TextView tvKuanggong;
	private TextView tvQingjia;
	private TextView tvJiaban;
	private TextView tvLigang;
	
	/**
	 * Arrow per category: the right-pointing image while its list is collapsed, the downward image
	 * while it is expanded.
	 */
	private ImageView ivChidao;
	private ImageView ivZaotui;
	private ImageView ivKuanggong;
	private ImageView ivQingjia;
	private ImageView ivJiaban;
	private ImageView ivLigang;
	
	/**
	 * Detail lists whose visibility (GONE or VISIBLE) is the only record of whether a category is
	 * expanded, and onClick reads it to choose between requesting and collapsing.
	 */
	private NoScrollListView nslChidao;
	private NoScrollListView nslZaotui;
	private NoScrollListView nslKuanggong;
	private NoScrollListView nslQingjia;
	private NoScrollListView nslJiaban;
	private NoScrollListView nslLigang;
	
	/**
	 * Pull-to-refresh container; the summary reply, a request failure and the no-network exit all
	 * call finishRefresh on it.
	 */
	private MaterialRefreshLayout mrlLayout;
	
	/**
	 * Backing lists handed to the adapters once in initViews; they are cleared and refilled in
	 * place so each adapter keeps seeing the same list object.
	 */
	private List<YGZKQYichangData> mListChidao = new ArrayList<YGZKQYichangData>();
	private List<YGZKQYichangData> mListZaotui = new ArrayList<YGZKQYichangData>();
	private List<YGZKQYichangData> mListKuanggong = new ArrayList<YGZKQYichangData>();
	private List<YGZKQYichangData> mListQingjia = new ArrayList<YGZKQYichangData>();
	private List<YGZKQYichangData> mListJiaban = new ArrayList<YGZKQYichangData>();
	private List<YGZKQYichangData> mListLigang = new ArrayList<YGZKQYichangData>();
	
	private YGZKQYichangAdapter mChidaoAda;
	private YGZKQYichangAdapter mZaotuiAda;
	private YGZKQYichangAdapter mKuanggongAda;
	private YGZKQYichangAdapter mQingjiaAda;
	private YGZKQYichangAdapter mJiabanAda;
	private YGZKQYichangAdapter mLigangAda;
	
	/**
	 * First row of the latest summary reply, or null when there is none; while null, onClick
	 * expands nothing.
	 */
	private MGCKQUserKaoQinLog mKaoqinData;
	private YGZBusiness mYGZBusiness;
	
	// 选择日期
	private String mDataDate;
	/**
	 * Month picker; a new selection rewrites mDataDate, the value sent as yyyy_mm in both requests
	 * and in the chart URL.
	 */
	private OptionsPopupWindow checkDatePop;
	
	/**
	 * When true, the next summary request shows the loading dialog; it is cleared on each request
	 * so pull-to-refresh relies on the refresh spinner, and set again when the month changes.
	 */
	private boolean needLoading = true;
	/**
	 * Category of the most recent detail request; reflasStatusList uses the value held when the
	 * reply arrives to pick the target list.
	 */
	private int mQueryType = 1;
	
	/**
	 * Category codes stored in mQueryType and mapped by getQueryType to the status text sent to
	 * the server.
	 */
	public static final int TYPE_CHIDAO = 1;
	public static final int TYPE_ZAOTUI = 2;
	public static final int TYPE_KUANGGONG = 3;
	public static final int TYPE_QINGJIA = 4;
	public static final int TYPE_JIABAN = 5;
	public static final int TYPE_LIGANG = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_user_kaoqin_detail);
		showHeadRightImage(R.drawable.select_date_icon);
		// initViews must come first: initData sends the summary request, and both its no-network
		// path and its reply use the refresh layout and views looked up there.
		initViews();
		initOptionData();
		initData();
	}
	
	private void initViews() {
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more is off, so the only gesture is pull-down, which re-requests the summary for
		// the current mDataDate.
		mrlLayout.setLoadMore(false);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		mWvLoad = (WebView) findViewById(R.id.mWvLoad);
		llChidao = (LinearLayout) findViewById(R.id.llChidao);
		llZaotui = (LinearLayout) findViewById(R.id.llZaotui);
		llKuanggong = (LinearLayout) findViewById(R.id.llKuanggong);
		llQingjia = (LinearLayout) findViewById(R.id.llQingjia);
		llJiaban = (LinearLayout) findViewById(R.id.llJiaban);
		llLigang = (LinearLayout) findViewById(R.id.llLigang);
		
		tvChidao = (TextView) findViewById(R.id.tvChidao);
		tvZaotui = (TextView) findViewById(R.id.tvZaotui);
		tvKuanggong = (TextView) findViewById(R.id.tvKuanggong);
		tvQingjia = (TextView) findViewById(R.id.tvQingjia);
		tvJiaban = (TextView) findViewById(R.id.tvJiaban);
		tvLigang = (TextView) findViewById(R.id.tvLigang);
				
		ivChidao = (ImageView) findViewById(R.id.ivChidao);
		ivZaotui = (ImageView) findViewById(R.id.ivZaotui);
		ivKuanggong = (ImageView) findViewById(R.id.ivKuanggong);
		ivQingjia = (ImageView) findViewById(R.id.ivQingjia);
		ivJiaban = (ImageView) findViewById(R.id.ivJiaban);
		ivLigang = (ImageView) findViewById(R.id.ivLigang);
						
		nslChidao = (NoScrollListView) findViewById(R.id.nslChidao);
		nslZaotui = (NoScrollListView) findViewById(R.id.nslZaotui);
		nslKuanggong = (NoScrollListView) findViewById(R.id.nslKuanggong);
		nslQingjia = (NoScrollListView) findViewById(R.id.nslQingjia);
		nslJiaban = (NoScrollListView) findViewById(R.id.nslJiaban);
		nslLigang = (NoScrollListView) findViewById(R.id.nslLigang);
		
		llChidao.setOnClickListener(this);
		llZaotui.setOnClickListener(this);
		llKuanggong.setOnClickListener(this);
		llQingjia.setOnClickListener(this);
		llJiaban.setOnClickListener(this);
		llLigang.setOnClickListener(this);
		
		// A pull refresh re-requests only the summary; open detail lists keep their rows and stay
		// expanded.
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				getUserMonthKaoqinDetail();
			}
		});
		
		// Each adapter wraps its backing list once; later updates mutate that list and call
		// notifyDataSetChanged.
		mChidaoAda = new YGZKQYichangAdapter(mContext, mListChidao);
		nslChidao.setAdapter(mChidaoAda);
		
		mZaotuiAda = new YGZKQYichangAdapter(mContext, mListZaotui);
		nslZaotui.setAdapter(mZaotuiAda);
		
		mKuanggongAda = new YGZKQYichangAdapter(mContext, mListKuanggong);
		nslKuanggong.setAdapter(mKuanggongAda);
		
		mQingjiaAda = new YGZKQYichangAdapter(mContext, mListQingjia);
		nslQingjia.setAdapter(mQingjiaAda);
		
		mJiabanAda = new YGZKQYichangAdapter(mContext, mListJiaban);
		nslJiaban.setAdapter(mJiabanAda);
		
		mLigangAda = new YGZKQYichangAdapter(mContext, mListLigang);
		nslLigang.setAdapter(mLigangAda);
		
	}

	private void initData() {
		// mDataDate is formatted by sdfYearMonth from the stored server time, so the first month
		// shown follows that time rather than the device clock.
		mDataDate = sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
		setTitleTextSmall("考勤详情", mDataDate);
		mYGZBusiness = new YGZBusiness(mContext);
		// The chart is not loaded here; loadWebView runs only after the summary reply, so the
		// chart and the counters show the same month.
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		getUserMonthKaoqinDetail();
	}
	
	// 加载图表
	private void loadWebView(){
		// The s parameter carries the current time in milliseconds, so each load uses a different
		// URL even for the same month.
		String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/usermonthkqinfo?yyyy_mm="
				+ mDataDate + "&s=" + new Date().getTime();
		synCookies(mContext);
		mWvLoad.loadUrl(tubiaoUrl);
	}
		
	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);
		// Picker columns are the years and, per year, its month entries; the third column and the
		// extra button are hidden, and the initial selection comes from MainActivity's current
		// year and month indexes.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, true);
		checkDatePop.hiddenThird(true);
		checkDatePop.hiddenAnyueBtn(true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);
		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Builds year plus "-" plus the month entry with "月" removed; a year entry Y and a
				// month entry "M月" give "Y-M". The month list is looked up with options1, the year
				// index.
				String date = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
				// Choosing the month already shown does nothing, so no request is sent.
				if(!date.equals(mDataDate)){
					mDataDate = date;
					setTitleTextSmall("考勤详情", mDataDate);
					// The open lists hold the old month's rows, so they are collapsed before the
					// new month is requested, and needLoading brings the dialog back for that
					// request.
					collapseYichangLists();
					needLoading = true;
					getUserMonthKaoqinDetail();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llChidao:
			// Taps pass only when not too fast, after a summary has arrived and when this
			// category's count is above zero. A collapsed list triggers a request and expands only
			// when reflasStatusList gets rows; an expanded list collapses locally with no request.
			// The other five cases follow the same pattern, each with its own count getter.
			if(!CommonUtils.isFastClick() && mKaoqinData != null && mKaoqinData.getChidaonum() > 0){
				if(nslChidao.getVisibility() == View.GONE){
					mQueryType = TYPE_CHIDAO;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslChidao.setVisibility(View.GONE);
					ivChidao.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}	
			break;
		case R.id.llZaotui:
			if(!CommonUtils.isFastClick() && mKaoqinData != null && mKaoqinData.getZaotuinum() > 0){
				if(nslZaotui.getVisibility() == View.GONE){
					mQueryType = TYPE_ZAOTUI;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslZaotui.setVisibility(View.GONE);
					ivZaotui.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}
			break;

		case R.id.llQingjia:
			if(!CommonUtils.isFastClick() && mKaoqinData != null && mKaoqinData.getQingjia_all_num() > 0){
				if(nslQingjia.getVisibility() == View.GONE){
					mQueryType = TYPE_QINGJIA;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslQingjia.setVisibility(View.GONE);
					ivQingjia.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}
			break;
			
		case R.id.llKuanggong:
			if(!CommonUtils.isFastClick() && mKaoqinData != null && mKaoqinData.getKuanggongnum() > 0){
				if(nslKuanggong.getVisibility() == View.GONE){
					mQueryType = TYPE_KUANGGONG;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslKuanggong.setVisibility(View.GONE);
					ivKuanggong.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}
			break;

		case R.id.llJiaban:
			if(!CommonUtils.isFastClick() && mKaoqinData != null && mKaoqinData.getJiaban_all_num() > 0){
				if(nslJiaban.getVisibility() == View.GONE){
					mQueryType = TYPE_JIABAN;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslJiaban.setVisibility(View.GONE);
					ivJiaban.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}
			break;
		case R.id.llLigang:
			if(!CommonUtils.isFastClick() && mKaoqinData != null &&  mKaoqinData.getLigang_all_num() > 0){
				if(nslLigang.getVisibility() == View.GONE){
					mQueryType = TYPE_LIGANG;
					getUserMonthKaoqinYichangDetail(mQueryType);
				}else{
					nslLigang.setVisibility(View.GONE);
					ivLigang.setImageResource(R.drawable.img_toright_arrow_dadada);
				}
			}
			break;
		}
	}
	
	@Override
	public void clickHeadRightImage() {
		// Opens the month picker from the bottom of the screen, anchored to llParent.
		super.clickHeadRightImage();
		// 设置日期
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Client for the chart WebView: the view is made visible when a page finishes loading, and
	 * followed links load inside the same WebView.
	 */
	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWvLoad.setVisibility(View.VISIBLE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};
	
	@SuppressWarnings("unchecked")
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10084: // 获取用户月度考勤状态
			try {
				// Reset first so that an empty reply clears the previous month's data. If parsing
				// throws, only the toast runs: mKaoqinData stays null, so taps are refused, while
				// the counters keep their previous text.
				mKaoqinData = null;
				if (!TextUtils.isEmpty(result.getRows())) {
					// Only the first row is used. Null or empty rows reset the figures to zero.
					List<MGCKQUserKaoQinLog> list = new ArrayList<MGCKQUserKaoQinLog>(JSONArray.parseArray(result.getRows(), MGCKQUserKaoQinLog.class));
					if(list != null && list.size() > 0){
						mKaoqinData = list.get(0);
						if(mKaoqinData !=  null){
							setKaoqinData(mKaoqinData);
						}
					}
				}
				if(mKaoqinData == null){
					clearKaoqinData();
				}
			} catch (Exception e) {
				ToastUtil.showToast(this, "数据解析失败");
			}
			// The refresh is stopped and the chart reloaded after every summary reply.
			mrlLayout.finishRefresh();
			// The chart loads after every summary reply, whether parsing worked or not.
			loadWebView();
			break;
		case 10085: // 获取用户考勤异常
			try {
				// An empty or missing row set changes nothing: the tapped section stays collapsed
				// and its old rows are kept.
				if (!TextUtils.isEmpty(result.getRows())) {
					List<YGZKQYichangData> list = new ArrayList<YGZKQYichangData>(JSONArray.parseArray(result.getRows(), YGZKQYichangData.class));
					if(list != null && list.size() > 0){
						reflasStatusList(list, mQueryType);
					}
				}
			} catch (Exception e) {
				ToastUtil.showToast(this, "数据解析失败");
			}
			break;
		}
	}
	
	/**
	 * Replaces the chosen category's rows, refreshes its adapter, shows the list and turns the
	 * arrow downward; a type outside the six codes changes nothing.
	 */
	private void reflasStatusList(List<YGZKQYichangData> list, int type){
		switch (type) {
		case TYPE_CHIDAO: // 迟到
			mListChidao.clear();
			mListChidao.addAll(list);
			mChidaoAda.notifyDataSetChanged();
			nslChidao.setVisibility(View.VISIBLE);
			ivChidao.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		case TYPE_ZAOTUI: // 早退
			mListZaotui.clear();
			mListZaotui.addAll(list);
			mZaotuiAda.notifyDataSetChanged();
			nslZaotui.setVisibility(View.VISIBLE);
			ivZaotui.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		case TYPE_KUANGGONG: // 旷工
			mListKuanggong.clear();
			mListKuanggong.addAll(list);
			mKuanggongAda.notifyDataSetChanged();
			nslKuanggong.setVisibility(View.VISIBLE);
			ivKuanggong.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		case TYPE_QINGJIA: // 请假
			mListQingjia.clear();
			mListQingjia.addAll(list);
			mQingjiaAda.notifyDataSetChanged();
			nslQingjia.setVisibility(View.VISIBLE);
			ivQingjia.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		case TYPE_JIABAN: // 加班
			mListJiaban.clear();
			mListJiaban.addAll(list);
			mJiabanAda.notifyDataSetChanged();
			nslJiaban.setVisibility(View.VISIBLE);
			ivJiaban.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		case TYPE_LIGANG: // 离岗
			mListLigang.clear();
			mListLigang.addAll(list);
			mLigangAda.notifyDataSetChanged();
			nslLigang.setVisibility(View.VISIBLE);
			ivLigang.setImageResource(R.drawable.img_tobottom_arrow_dadada);
			break;
		}
		
	}
	
	/**
	 * Hides every list and resets every arrow but keeps the rows; they are replaced when a
	 * category is next expanded.
	 */
	private void collapseYichangLists(){
		nslChidao.setVisibility(View.GONE);
		ivChidao.setImageResource(R.drawable.img_toright_arrow_dadada);
		nslZaotui.setVisibility(View.GONE);
		ivZaotui.setImageResource(R.drawable.img_toright_arrow_dadada);
		nslKuanggong.setVisibility(View.GONE);
		ivKuanggong.setImageResource(R.drawable.img_toright_arrow_dadada);
		nslQingjia.setVisibility(View.GONE);
		ivQingjia.setImageResource(R.drawable.img_toright_arrow_dadada);
		nslJiaban.setVisibility(View.GONE);
		ivJiaban.setImageResource(R.drawable.img_toright_arrow_dadada);
		nslLigang.setVisibility(View.GONE);
		ivLigang.setImageResource(R.drawable.img_toright_arrow_dadada);
	}
	
	/**
	 * Resets only the counter texts; the detail lists and their visibility are left as they are.
	 */
	private void clearKaoqinData(){
		tvChidao.setText("0次");
		tvZaotui.setText("0次");
		tvKuanggong.setText("0次");
		tvQingjia.setText("0次");
		tvJiaban.setText("0次");
		tvLigang.setText("0次");
	}
	
	/**
	 * A zero count shows only the zero text. A nonzero count adds the total time via IsNullOrNot,
	 * so chidao 3 gives "3次    共" followed by that time text. Kuanggong is the one category shown
	 * as a count alone.
	 */
	private void setKaoqinData(MGCKQUserKaoQinLog data){
		
		// 迟到
		int chidao = data.getChidaonum();
		if(chidao == 0){
			tvChidao.setText("0次");
		}else{
			tvChidao.setText(chidao + "次    共" + CommonUtils.IsNullOrNot(data.getChidaotime()));
		}
		
		// 早退
		int zaotui = data.getZaotuinum();
		if(zaotui == 0){
			tvZaotui.setText("0次");
		}else{
			tvZaotui.setText(zaotui + "次    共" + CommonUtils.IsNullOrNot(data.getZaotuitime()));
		}
		
		// 旷工
		int kuanggong = data.getKuanggongnum();
		if(kuanggong == 0){
			tvKuanggong.setText("0次");
		}else{
			tvKuanggong.setText(kuanggong + "次");
		}
		
		// 请假
		int qingjia = data.getQingjia_all_num();
		if(qingjia == 0){
			tvQingjia.setText("0次");
		}else{
			tvQingjia.setText(qingjia + "次    共" + CommonUtils.IsNullOrNot(data.getQingjiatime()));
		}
		
		// 加班
		int jiaban = data.getJiaban_all_num();
		if(jiaban == 0){
			tvJiaban.setText("0次");
		}else{
			tvJiaban.setText(jiaban + "次    共" + CommonUtils.IsNullOrNot(data.getJiabantime()));
		}
		
		// 离岗
		int ligang = data.getLigang_all_num();
		if(ligang == 0){
			tvLigang.setText("0次");
		}else{
			tvLigang.setText(ligang + "次    共" + CommonUtils.IsNullOrNot(data.getLigangtime()));
		}
	}

	/**
	 * 获取用户月度考勤状态
	 */
	private void getUserMonthKaoqinDetail(){
		// Without network the refresh is ended so the spinner does not hang; needLoading stays as
		// it was, so the dialog can still show on the next attempt.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			return;
		}
		if(needLoading){
			showLoading("加载中...");
		}
		// Cleared even when the dialog was not shown, so later pull refreshes never add the dialog
		// on top of the spinner.
		needLoading = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("yyyy_mm", mDataDate));
		// The reply returns through baseHandler into reqeustSuccess or reqeustFailure with task id
		// 10084.
		mYGZBusiness.getUserMonthKaoqinDetail(10084, params, baseHandler);
	}
	
	
	/**
	 * 获取用户月度考勤异常明细
	 */
	private void getUserMonthKaoqinYichangDetail(int queryType){
		// Unlike the summary request, this path has no refresh to end and always shows the loading
		// dialog.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
			return;
		}
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("yyyy_mm", mDataDate));
		// The status text comes from getQueryType, so the server filters the rows by category
		// while the reply itself carries none.
		params.add(new BasicNameValuePair("status", getQueryType(queryType)));
		mYGZBusiness.getUserMonthKaoqinYichangDetail(10085, params, baseHandler);
	}
	
	// 查询状态
	private String getQueryType(int type){
		// Codes outside the six constants fall back to the same text as TYPE_CHIDAO; for example,
		// 7 sends the same status as 1.
		String status = "";
		switch (type) {
		case TYPE_CHIDAO:
			status = "迟到";
			break;
		case TYPE_ZAOTUI:
			status = "早退";
			break;
		case TYPE_KUANGGONG:
			status = "旷工";
			break;
		case TYPE_QINGJIA:
			status = "请假";
			break;
		case TYPE_JIABAN:
			status = "加班";
			break;
		case TYPE_LIGANG:
			status = "离岗";
			break;
		default:
			status = "迟到";
			break;
		}
		return status;
	}

	@Override
	protected void reloadData() {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// A failed summary or detail request only ends the refresh; counters, lists and
		// mKaoqinData keep their previous state.
		mrlLayout.finishRefresh();
	}
}
