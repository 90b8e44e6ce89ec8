/*
 * Shows one visitor's record for an area on a chosen day or month, lets the user edit some of its
 * fields, and loads a chart page into a WebView. onCreate reads the intent extras through getData,
 * builds the views and the date picker, then calls getCSDPeopleDetail only when every extra is
 * present. The reply comes back to reqeustSuccess as task 10010, which fills the views through
 * setData and loads the chart URL. The date picker rewrites date and datetype and fetches again.
 * The edit label switches the screen into edit mode, and its second press calls editPeopleInfo,
 * whose task 10011 reply writes the edited values back into mCSDQuyuPeople.
 */
package com.evtenix.ousi.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.CSDQuyuPeople;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Tools;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow.OnoptionsOpenMonthsListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CSDPeopleDetailActivity extends BaseActivity implements OnClickListener{
	private LinearLayout llParent;
	private WebView mWvLoad;
	
	private OptionsPopupWindow checkDatePop;
	private CSDBusiness mCSDBusiness;
	private CSDQuyu mCSDQuyu;
	private CSDQuyuPeople mCSDQuyuPeople;
	/**
	 * Sent as the "date" request parameter and placed in the chart URL. The picker rewrites it in
	 * year-month form for month queries and year-month-day form for day queries.
	 */
	private String date;
	// 1: query by day, 2: query by month
	private int datetype = -1;
	private TextView tvQuyu,tvCustomName,tvPhoneNumber,tvShouji,tvWeixin,tvYewuyuan,
	tvAPName,tvFirstTime,tvBenciTime,tvTotalTime,tvComeCount,tvBeizhu,tvRenzhengTime,
	tvEditInfo;
	private EditText etCustomName,etWeixin,etPhoneNumber,etBeizhu;
	private View viewCountLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csd_activity_people_detail);
		getData();
		showHeadRightImage(R.drawable.select_date_icon);
		initViews();
		initOptionData();
		this.mCSDBusiness=new CSDBusiness(this.mContext);
		initWebview(mWvLoad);
		mWvLoad.setWebViewClient(wvc);
		// getData has already shown the error dialog for missing extras. Returning here keeps
		// getCSDPeopleDetail from dereferencing a null mCSDQuyu or mCSDQuyuPeople.
		if(mCSDQuyu==null||mCSDQuyuPeople==null||TextUtils.isEmpty(date)||datetype==-1){
			return;
		}
		getCSDPeopleDetail();
	}
	/**
	 * Shows the loading indicator whenever a page starts and hides it when the page finishes. The
	 * WebView is made visible on the first finished page and stays visible after that.
	 */
	WebViewClient wvc = new WebViewClient() {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading("加载中...");
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWvLoad.setVisibility(View.VISIBLE);
			dismissLoading();
		}

		// Loading the URL in the same view and returning true keeps every followed link inside
		// this WebView.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	};
	
	/**
	 * Cookie sync runs before every chart load.
	 */
	private void loadWebView(String url) {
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
	
	/**
	 * Copies the area name and every shown field of mCSDQuyuPeople into both the read-only
	 * TextViews and the matching EditTexts, so edit mode starts from the current values. It needs
	 * mCSDQuyu and mCSDQuyuPeople to be non-null.
	 */
	private void setData(){
		tvQuyu.setText("区 域："+CommonUtils.IsNullOrNot(mCSDQuyu.getApdevidename()));
		tvCustomName.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getName()));
		etCustomName.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getName()));
		tvPhoneNumber.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getTel()));
		etPhoneNumber.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getTel()));
		tvShouji.setText("手机："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getDevicetype()));
		tvWeixin.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getWeixin()));
		etWeixin.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getWeixin()));
		tvYewuyuan.setText("业务员："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getWorkman()));
		
		tvAPName.setText("AP名称："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getApname()));
		tvBenciTime.setText("本次在线时长："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getOnlinetime()));
		tvTotalTime.setText("累计在线时长："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getTotaltime()));
		tvRenzhengTime.setText("认证上网时长："+CommonUtils.IsNullOrNot(mCSDQuyuPeople.getAuttime()));
		tvFirstTime.setText("最早进入时间："+DateTools.StrToStrDate(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getEarliesttime()),"HH:mm"));
		tvBeizhu.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getNote()));
		etBeizhu.setText(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getNote()));
		// The monthly visit count and its divider appear only when datetype is not 1, that is, for
		// month queries.
		if(datetype==1){
			tvComeCount.setVisibility(View.GONE);
			viewCountLine.setVisibility(View.GONE);
		}else{
			viewCountLine.setVisibility(View.VISIBLE);
			tvComeCount.setVisibility(View.VISIBLE);
			tvComeCount.setText("本月到店次数："+mCSDQuyuPeople.getCount());
		}
	}
	
	/**
	 * Reads extras arg1 to arg4. The -1 default for arg4 marks a missing query type. A missing
	 * value shows a dialog and leaves the title unset; valid extras put the visitor's name and the
	 * date in the title.
	 */
	private void getData() {
		mCSDQuyu=(CSDQuyu)getIntent().getSerializableExtra("arg1");
		mCSDQuyuPeople=(CSDQuyuPeople)getIntent().getSerializableExtra("arg2");
		date=getIntent().getStringExtra("arg3");
		datetype=getIntent().getIntExtra("arg4",-1);
		if(mCSDQuyu==null||mCSDQuyuPeople==null||TextUtils.isEmpty(date)||datetype==-1){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,"数据异常，请退出重试！", true);
			dialog.show();
		}else{
			setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getName()), date);
		}
	}

	private void initViews() {
		llParent=(LinearLayout)findViewById(R.id.llParent);
		mWvLoad = (WebView)findViewById(R.id.mWvLoad);
		tvQuyu=(TextView)findViewById(R.id.tvQuyu);tvCustomName=(TextView)findViewById(R.id.tvCustomName);
		tvPhoneNumber=(TextView)findViewById(R.id.tvPhoneNumber);tvShouji=(TextView)findViewById(R.id.tvShouji);
		tvWeixin=(TextView)findViewById(R.id.tvWeixin);tvYewuyuan=(TextView)findViewById(R.id.tvYewuyuan);
		tvAPName=(TextView)findViewById(R.id.tvAPName);tvFirstTime=(TextView)findViewById(R.id.tvFirstTime);
		tvBenciTime=(TextView)findViewById(R.id.tvBenciTime);
		tvTotalTime=(TextView)findViewById(R.id.tvTotalTime);tvComeCount=(TextView)findViewById(R.id.tvComeCount);
		tvBeizhu=(TextView)findViewById(R.id.tvBeizhu);tvRenzhengTime=(TextView)findViewById(R.id.tvRenzhengTime);
		tvEditInfo=(TextView)findViewById(R.id.tvEditInfo);
		etBeizhu=(EditText)findViewById(R.id.etBeizhu);etCustomName=(EditText)findViewById(R.id.etCustomName);
		etWeixin=(EditText)findViewById(R.id.etWeixin);etPhoneNumber=(EditText)findViewById(R.id.etPhoneNumber);
		viewCountLine=findViewById(R.id.viewCountLine);
		
		// tvEditInfo is the only view wired to onClick, and the switch there handles only its id.
		tvEditInfo.setOnClickListener(CSDPeopleDetailActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.tvEditInfo:
        	// isFastClick filters out repeated taps. The current label picks the action: the edit
        	// label opens the edit fields and relabels to save, and any other label sends the
        	// update. The label returns to edit only after a 10011 success, so a failed save stays
        	// in edit mode.
        	if (!Tools.isFastClick()) {
        		if(CommonUtils.IsNullOrNot(tvEditInfo.getText().toString()).equals("编辑")){
        			showEditView();
        			tvEditInfo.setText("保存");
        		}else{
        			editPeopleInfo();
        		}
        	}
        	break;
        }
	}
	
	private void showEditView(){
		etCustomName.setVisibility(View.VISIBLE);
		tvCustomName.setVisibility(View.GONE);
		etWeixin.setVisibility(View.VISIBLE);
		tvWeixin.setVisibility(View.GONE);
		etBeizhu.setVisibility(View.VISIBLE);
		tvBeizhu.setVisibility(View.GONE);
		// The phone field is editable only when the record has no phone number yet. An existing
		// number cannot be changed from this screen.
		if(mCSDQuyuPeople!=null&&TextUtils.isEmpty(mCSDQuyuPeople.getTel())){
			etPhoneNumber.setVisibility(View.VISIBLE);
			tvPhoneNumber.setVisibility(View.GONE);
		}
	}
	
	private void showNoEditView(){
		etCustomName.setVisibility(View.GONE);
		tvCustomName.setVisibility(View.VISIBLE);
		etWeixin.setVisibility(View.GONE);
		tvWeixin.setVisibility(View.VISIBLE);
		etBeizhu.setVisibility(View.GONE);
		tvBeizhu.setVisibility(View.VISIBLE);
		etPhoneNumber.setVisibility(View.GONE);
		tvPhoneNumber.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		// Tapping the header image opens the date picker at the bottom of llParent.
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0,0);
	}

	private void initOptionData(){
		checkDatePop=new OptionsPopupWindow(mContext);
		// Picker columns come from the year, month and day lists held statically in MainActivity
		// and start at the current-date indexes stored there.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays,true);
		// The third-column visibility and the toggle button are both set from the query type this
		// screen opened with.
		if(datetype==1){
			checkDatePop.hiddenThird(false);
			checkDatePop.setToogleBtn(false);
		}else{
			checkDatePop.hiddenThird(true);
			checkDatePop.setToogleBtn(true);
		}
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.setOnoptionsSelectListener(new OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// datetype here is read at selection time, so it reflects any change made by the
				// toggle listener below.
				if(datetype==2){
					// For example, if the entries were "2023" and "5月", date becomes "2023-5".
					date=MainActivity.years.get(options1)+"-"+MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
					getCSDPeopleDetail();
				}else if(datetype==1){
					String date1 = MainActivity.years.get(options1) + "年"
							+ MainActivity.yearMonths.get(options1).get(option2)
							+ MainActivity.monthDays.get(options1).get(option2).get(options3);
					// For example, if the entries were "2023", "5月" and "12日", the joined text
					// "2023年5月12日" becomes "2023-5-12".
					date=date1.replace("年", "-").replace("月", "-").replace("日", "");
					getCSDPeopleDetail();
				}
			}
		});
		// The toggle switches between month queries (isAll, type 2) and day queries (type 1). The
		// new type applies to the next selection.
		checkDatePop.setOnoptionsOpenMonthsListener(new OnoptionsOpenMonthsListener() {
			
			@Override
			public void onOptionsOpenMonths(boolean isAll) {
				if(isAll){
					datetype=2;
				}else{
					datetype=1;
				}
			}
		});
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10010:
			if (!TextUtils.isEmpty(result.getRows())) {
				// Only the first parsed row is used, and it replaces the record passed in through
				// the intent.
				List<CSDQuyuPeople> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), CSDQuyuPeople.class));
				if(list!=null&&list.size()>0){
					mCSDQuyuPeople=list.get(0);
					setData();
					setTitleTextSmall(CommonUtils.IsNullOrNot(mCSDQuyuPeople.getName()), date);
					// The chart URL carries the date, area id, MAC and URL-encoded name. The
					// current time in milliseconds is added as "s", so each URL differs.
					String tubiaoUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest/guestComeStaPage?"+
							"date="+date + "&apdevideid="+ mCSDQuyu.getApdevideid() +
							 "&mac=" + mCSDQuyuPeople.getMac()+
							  "&truename="+Uri.encode(mCSDQuyuPeople.getName())
							+ "&s="+new Date().getTime();
					loadWebView(tubiaoUrl);
				}else{
					// An empty list and an empty rows string both show the same no-record dialog
					// and leave the previous data on screen.
					OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,date+" 该成员无记录", false);
					dialog.show();
				}
			} else {
				OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,date+" 该成员无记录", false);
				dialog.show();
			}
			break;
		case 10011:
			// After a successful edit, the typed values are copied into the local record instead
			// of being fetched again. The phone number is copied under the same condition used
			// when sending it, so the screen matches what was sent.
			mCSDQuyuPeople.setName(CommonUtils.IsNullOrNot(etCustomName.getText().toString()));
			mCSDQuyuPeople.setWeixin(CommonUtils.IsNullOrNot(etWeixin.getText().toString()));
			mCSDQuyuPeople.setNote(CommonUtils.IsNullOrNot(etBeizhu.getText().toString()));
			String phone=etPhoneNumber.getText().toString();
			if(TextUtils.isEmpty(mCSDQuyuPeople.getTel())&&!TextUtils.isEmpty(phone)){
				mCSDQuyuPeople.setTel(phone);
			}
			setData();
			showNoEditView();
			tvEditInfo.setText("编辑");
			break;
		default:
			break;
		}	
	}

	@Override
	protected void reloadData() {

	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
			
	}
	
	/**
	 * Without a network this only shows a toast. Otherwise it shows the loading indicator and
	 * requests the record for the current MAC, area, type and date as task 10010, with the reply
	 * delivered through baseHandler.
	 */
	private void getCSDPeopleDetail(){
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(CSDPeopleDetailActivity.this, getResources().getString(R.string.has_no_net));
		}else{
			showLoading("加载中...");
			java.util.List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mac", mCSDQuyuPeople.getMac()));
			params.add(new BasicNameValuePair("apdevideid", mCSDQuyu.getApdevideid()+""));
			params.add(new BasicNameValuePair("type", datetype+""));
			params.add(new BasicNameValuePair("date", date));
			mCSDBusiness.getCSDPeopleDetail(10010, params,baseHandler);
		}
	}
	
	/**
	 * Sends the edited name, WeChat ID and note as task 10011. The mobile number is included only
	 * when the record had no phone and the user typed one.
	 */
	private void editPeopleInfo(){
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(CSDPeopleDetailActivity.this, getResources().getString(R.string.has_no_net));
		}else{
			showLoading("加载中...");
			java.util.List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("bus_customer_mac", mCSDQuyuPeople.getMac()));
			params.add(new BasicNameValuePair("bus_customer_name", CommonUtils.IsNullOrNot(etCustomName.getText().toString())));
			params.add(new BasicNameValuePair("bus_customer_weixin", CommonUtils.IsNullOrNot(etWeixin.getText().toString())));
			params.add(new BasicNameValuePair("bus_customer_note", CommonUtils.IsNullOrNot(etBeizhu.getText().toString())));
			String phone=etPhoneNumber.getText().toString();
			if(TextUtils.isEmpty(mCSDQuyuPeople.getTel())&&!TextUtils.isEmpty(phone)){
				params.add(new BasicNameValuePair("bus_customer_mobile", CommonUtils.IsNullOrNot(phone)));
			}
			mCSDBusiness.editPeopleInfo(10011, params,baseHandler);
		}
	}
}
