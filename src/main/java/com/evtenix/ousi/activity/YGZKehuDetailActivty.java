/*
 * Shows one customer's details and that month's visit records. It lets the user edit the name,
 * phone and WeChat fields, pick another month, and clear or edit a visit record. onCreate reads
 * the intent extras, takes the year and month from the server time, and requests the detail. The
 * 10086 reply fills the fields and then requests that month's log. The 10087 reply refills
 * logDataList in place, and the adapter reads that same list. Every request picks the customer mac
 * from mCustomInfo or telBean by the same isCheck/isFromGongHai rule.
 */
package com.evtenix.ousi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.YGZCustomPicAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.TelBean;
import com.evtenix.ousi.bean.YGZCustomLog;
import com.evtenix.ousi.bean.YGZKehuInfo;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each request passes a task id (10086, 10087, 10089, 10011) with baseHandler, and reqeustSuccess
 * and reqeustFailure switch on that id.
 */
public class YGZKehuDetailActivty extends BaseActivity implements View.OnClickListener {
	private LinearLayout llParent, llYewuyuan;
	private MaterialRefreshLayout mrlLayout;

	private TextView tvEditInfo;

	private EditText etCustomName, etPhoneNumber, etWeixin;
	private TextView tvQuyuName, tvCustomName, tvPhoneNumber, tvWeixin, tvYewuyuan, tvCishu;
	
	private LinearLayout llMyClientTelphone;
	/**
	 * Taken from extra "arg4"; its mac is used whenever isCheck is anything other than "false",
	 * including null.
	 */
	private TelBean telBean;
	
	/**
	 * Detail parsed from the 10086 reply; an empty object replaces it when parsing fails, and a
	 * successful save updates it locally.
	 */
	private YGZKehuInfo mCustomDetail;
	private NoScrollListView nslLaifang;

	/**
	 * Year-month string sent as the "date" parameter and shown beside the title; searchYear and
	 * searchMonth are split from it and must change together with it.
	 */
	private String dataDate;
	private OptionsPopupWindow checkDatePop;

	private String searchYear, searchMonth;
	/**
	 * Customer passed as extra "arg1"; required when isCheck is "false", because its mac keys
	 * every request in that mode.
	 */
	private YGZKehuInfo mCustomInfo;

	/**
	 * The adapter holds this same instance, so it is only cleared and refilled, never reassigned.
	 */
	private List<YGZCustomLog> logDataList = new ArrayList<YGZCustomLog>();

	private YGZCustomLogAdapter adapter;

	private YGZBusiness mYGZBusiness;

	private View viewLine;

	/**
	 * True while the EditTexts are shown; onClick flips it before saving, and a failed save sets
	 * it back to true.
	 */
	private boolean isEditing = false;

	private String title;
	
	private boolean isFromGongHai = false;
	/**
	 * Compared only with the literal "false"; any other value, null included, switches to the
	 * telBean mode with the big "客户详情" title.
	 */
	private String isCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_kehu_detail);
		showHeadRightImage(R.drawable.select_date_icon);

		// split("-") below expects sdfYearMonth to put a hyphen between year and month; without
		// one, index 1 throws.
		dataDate = sdfYearMonth.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
		String[] dateSplit = dataDate.split("-");
		searchYear = dateSplit[0];
		searchMonth = dateSplit[1];
		
		
		mCustomInfo = (YGZKehuInfo) getIntent().getSerializableExtra("arg1");
		isFromGongHai = getIntent().getBooleanExtra("arg2", false);
		isCheck = getIntent().getStringExtra("arg3");
		telBean = (TelBean) getIntent().getSerializableExtra("arg4");
		
		// In this case only the dialog is shown; views, business objects and the date picker stay
		// uninitialised.
		if("false".equals(isCheck) && mCustomInfo == null) {
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
			dialog.show();
		}else {
			
			if("false".equals(isCheck)) {
				if(isFromGongHai) {
					setTitleTextSmall("客户资料", dataDate);
				}else {
					setTitleTextSmall(CommonUtils.IsNullOrNot(mCustomInfo.getName()), dataDate);
				}
			}else {
				setTitleTextBig("客户详情");
			}
			
			initViews();

			mYGZBusiness = new YGZBusiness(mContext);
			mCSDBusiness = new CSDBusiness(mContext);
			// The detail reply triggers the log request, so this one call loads the whole screen.
			getKehuDetailInfo(dataDate);

			initOptionData();
		}
	}

	private void initViews() {
		llParent = (LinearLayout) findViewById(R.id.llParent);
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Only pull-to-refresh is enabled, and it reloads the detail, which again chains into the
		// log.
		mrlLayout.setLoadMore(false);

		llYewuyuan = (LinearLayout) findViewById(R.id.llYewuyuan);
		viewLine = findViewById(R.id.viewLine);

		tvEditInfo = (TextView) findViewById(R.id.tvEditInfo);
		tvQuyuName = (TextView) findViewById(R.id.tvQuyuName);
		tvCustomName = (TextView) findViewById(R.id.tvCustomName);
		tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
		tvWeixin = (TextView) findViewById(R.id.tvWeixin);
		tvYewuyuan = (TextView) findViewById(R.id.tvYewuyuan);
		tvCishu = (TextView) findViewById(R.id.tvCishu);

		etCustomName = (EditText) findViewById(R.id.etCustomName);
		etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
		etWeixin = (EditText) findViewById(R.id.etWeixin);

		nslLaifang = (NoScrollListView) findViewById(R.id.nslLaifang);

		
		
		llMyClientTelphone = (LinearLayout) findViewById(R.id.ll_my_client_telphone);

		tvEditInfo.setOnClickListener(this);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				getKehuDetailInfo(dataDate);
			}
		});
		// Region comes from the logged-in user's preferences, not from the customer record.
		tvQuyuName.setText(CommonUtils.IsNullOrNot(SharePreUser.getInstance().getUserDevideName()));

		
		// Customers opened with isFromGongHai hide the salesperson row and its divider line.
		if(!isFromGongHai) {
			llYewuyuan.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		}else {
			llYewuyuan.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
		
		
		
		adapter = new YGZCustomLogAdapter(mContext, logDataList);
		nslLaifang.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvEditInfo:
			// The flag is flipped first: true shows the editors and relabels the button "保存";
			// false tries to save, and editPeopleInfo sets it back to true on invalid phone or no
			// network.
			if (!CommonUtils.isFastClick()) {
				isEditing = !isEditing;
				if (isEditing) {
					showEditView();
					tvEditInfo.setText("保存");
				} else {
					// The editors stay visible until the 10011 reply switches back to view mode.
					editPeopleInfo();
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Fills both the TextView and the EditText of each field, so entering edit mode starts from
	 * the shown values; it also stores the name used later as the title.
	 */
	private void setData(YGZKehuInfo data) {
		tvCustomName.setText(CommonUtils.IsNullOrNot(data.getBus_customer_name()));
		etCustomName.setText(CommonUtils.IsNullOrNot(data.getBus_customer_name()));

		tvYewuyuan.setText(CommonUtils.IsNullOrNot(data.getWorkmantruename()));		
		title = CommonUtils.IsNullOrNot(data.getBus_customer_name());
		
		if("false".equals(isCheck)) {
			if(isFromGongHai) {
				setTitleTextSmall("客户资料", dataDate);
			}else {
				setTitleTextSmall(CommonUtils.IsNullOrNot(title), dataDate);
			}
		}else {
			setTitleTextBig("客户详情");
		}

		tvPhoneNumber.setText(CommonUtils.IsNullOrNot(data.getBus_customer_mobile()));
		etPhoneNumber.setText(CommonUtils.IsNullOrNot(data.getBus_customer_mobile()));

		tvWeixin.setText(CommonUtils.IsNullOrNot(data.getBus_customer_weixin()));
		etWeixin.setText(CommonUtils.IsNullOrNot(data.getBus_customer_weixin()));
	}

	private void showEditView() {
		etCustomName.setVisibility(View.VISIBLE);
		tvCustomName.setVisibility(View.GONE);

		etWeixin.setVisibility(View.VISIBLE);
		tvWeixin.setVisibility(View.GONE);

		etPhoneNumber.setVisibility(View.VISIBLE);
		tvPhoneNumber.setVisibility(View.GONE);
	}

	private void showNoEditView() {
		etCustomName.setVisibility(View.GONE);
		tvCustomName.setVisibility(View.VISIBLE);

		etWeixin.setVisibility(View.GONE);
		tvWeixin.setVisibility(View.VISIBLE);

		etPhoneNumber.setVisibility(View.GONE);
		tvPhoneNumber.setVisibility(View.VISIBLE);
	}

	/**
	 * Never changed here, so the picker listener always takes the month branch.
	 */
	private int datetype = 2;

	private void initOptionData() {
		checkDatePop = new OptionsPopupWindow(mContext);

		// The day column is hidden, so only a year and a month are chosen.
		checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
		checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
		checkDatePop.hiddenAnyueBtn(true);
		checkDatePop.hiddenThird(true);

		checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if (datetype == 2) {
					// If the picked entries were "2023" and "05月", the join gives "2023-05月", the
					// replace gives "2023-05", and the split gives year "2023" and month "05".
					dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
					dataDate = dataDate.replace("月", "").replace("日", "");
					String[] dateSplit = dataDate.split("-");
					searchYear = dateSplit[0];
					searchMonth = dateSplit[1];
					// Reloads the detail for the new month, which then reloads that month's log.
					getKehuDetailInfo(dataDate);
					if(isFromGongHai) {
						setTitleTextSmall("客户资料", dataDate);
					}else {
						setTitleTextSmall(title, dataDate);
					}
				}
			}
		});
	}

	@Override
	public void clickHeadRightImage() {
		super.clickHeadRightImage();
		checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10086:// 客户详情
			// The reply's extra data is shown followed by "次", or the IsNullOrNot placeholder if
			// it is absent.
			tvCishu.setText(CommonUtils.IsNullOrNot(result.getExtraData()) + "次");
			try {
				// A parse exception or null result falls back to an empty object, so setData never
				// receives null.
				mCustomDetail = JSONObject.parseObject(result.getData(), YGZKehuInfo.class);
			} catch (Exception e) {
				mCustomDetail = null;
			}
			if (mCustomDetail == null) {
				mCustomDetail = new YGZKehuInfo();
			}
			setData(mCustomDetail);

			mrlLayout.finishRefresh();
			// 获取签到记录
			getCustomLog(searchYear, searchMonth);
			break;

		case 10087:// 该月来访记录
			// Empty rows leave the list unchanged. A non-empty array replaces the list, and a
			// parsed empty array clears it.
			if (!TextUtils.isEmpty(result.getRows())) {
				List<YGZCustomLog> list = new ArrayList<YGZCustomLog>(JSONArray.parseArray(result.getRows(), YGZCustomLog.class));
				if (list != null && list.size() > 0) {
					logDataList.clear();
					logDataList.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					logDataList.clear();
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 10089:// 删除来访记录内容
			// The row is kept, and only its images and content are blanked, so it redraws with the
			// add-picture icon. The bounds check guards against the list being reloaded before the
			// reply arrives.
			if (deletePosition != -1 && deletePosition < logDataList.size()) {
				YGZCustomLog data = logDataList.get(deletePosition);
				data.setImages("");
				data.setContent("");
				adapter.notifyDataSetChanged();
			}
			break;
		case 10011://编辑客户资料
			// Shows the values sent in editPeopleInfo without refetching, then returns to view
			// mode.
			if(mCustomDetail == null){
				mCustomDetail = new YGZKehuInfo();
			}
			mCustomDetail.setBus_customer_name(truename);
			mCustomDetail.setBus_customer_weixin(weixin);
			mCustomDetail.setBus_customer_mobile(phone);
			setData(mCustomDetail);
			showNoEditView();
			tvEditInfo.setText("编辑");
			isEditing = false;
			
			break;
		default:

			break;
		}
	}

	private CSDBusiness mCSDBusiness;

	/**
	 * 客户详情
	 * 
	 * @param date
	 */
	private void getKehuDetailInfo(String date) {
		// Without network the refresh spinner is stopped here, because no reply will arrive to
		// stop it.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			mrlLayout.finishRefresh();
		} else {
			showLoading("加载中...");
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			
			// Public-pool customers use getMac and others use getBus_customer_mac; outside the
			// "false" mode telBean supplies it.
			if("false".equals(isCheck)) {
				if(isFromGongHai) {
					params.add(new BasicNameValuePair("mac", CommonUtils.IsNullOrNot(mCustomInfo.getMac())));
				}else {
					params.add(new BasicNameValuePair("mac", CommonUtils.IsNullOrNot(mCustomInfo.getBus_customer_mac())));
				}
			}else {
				params.add(new BasicNameValuePair("mac", telBean.getMac()));
			}
			params.add(new BasicNameValuePair("date", date));
			mYGZBusiness.getKehuDetailInfo(10086, params, baseHandler);
		}
	}

	/**
	 * 获取签到记录
	 * 
	 * @param year
	 * @param month
	 */
	private void getCustomLog(String year, String month) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
		} else {
			showLoading("加载中...");
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			if("false".equals(isCheck)) {
				if(isFromGongHai) {
					params.add(new BasicNameValuePair("mac", CommonUtils.IsNullOrNot(mCustomInfo.getMac())));
				}else {
					params.add(new BasicNameValuePair("mac", CommonUtils.IsNullOrNot(mCustomInfo.getBus_customer_mac())));
				}
			}else {
				params.add(new BasicNameValuePair("mac", telBean.getMac()));
			}
			params.add(new BasicNameValuePair("year", year));
			params.add(new BasicNameValuePair("month", month));
			mYGZBusiness.getCustomLog(10087, params, baseHandler);
		}
	}
	
	
	/**
	 * Values sent with the last save, kept until the 10011 reply copies them into mCustomDetail.
	 */
	private String truename, weixin, phone;
	
	private void editPeopleInfo() {
		String phoneNum = etPhoneNumber.getText().toString();
		// Validation fails before anything is sent, and isEditing is restored so the button stays
		// "保存".
		if (!CommonUtils.isMobileNO(phoneNum)) {
			Toast.makeText(YGZKehuDetailActivty.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
			// 保持编辑状态，下次点击仍为保存
			isEditing = true;
			return;
		}
		
		if(!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			isEditing = true;
			return;
		}

		showLoading("加载中...");
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// In the "false" mode the key is "bus_customer_mac"; otherwise telBean's mac is sent under
		// "mac".
		if("false".equals(isCheck)) {
			if(isFromGongHai) {
				params.add(new BasicNameValuePair("bus_customer_mac", CommonUtils.IsNullOrNot(mCustomInfo.getMac())));
			}else {
				params.add(new BasicNameValuePair("bus_customer_mac", CommonUtils.IsNullOrNot(mCustomInfo.getBus_customer_mac())));
			}
		}else {
			params.add(new BasicNameValuePair("mac", telBean.getMac()));
		}

		truename = CommonUtils.IsNullOrNot(etCustomName.getText().toString());
		weixin = CommonUtils.IsNullOrNot(etWeixin.getText().toString());
		phone = CommonUtils.IsNullOrNot(etPhoneNumber.getText().toString());
		
		params.add(new BasicNameValuePair("bus_customer_name", truename));
		params.add(new BasicNameValuePair("bus_customer_weixin", weixin));
		params.add(new BasicNameValuePair("bus_customer_mobile", phone));

		mCSDBusiness.editPeopleInfo(10011, params, baseHandler);

	}

	/**
	 * Index of the row whose content is being cleared; -1 means no clear has been requested yet.
	 */
	private int deletePosition = -1;

	/**
	 * 删除来访记录内容
	 * 
	 * @param position
	 */
	private void deleteCustomLog(int position) {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			// Stored before sending so the 10089 reply knows which row to blank.
			deletePosition = position;
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("date", CommonUtils.IsNullOrNot(logDataList.get(deletePosition).getDate())));
			params.add(new BasicNameValuePair("mac", CommonUtils.IsNullOrNot(logDataList.get(deletePosition).getMac())));

			mCSDBusiness.deleteCustomLog(10089, params, baseHandler);

		}
	}

	@Override
	protected void reqeustFailure(int what, SimpleJsonResult result) {
		// Every failure stops the refresh spinner; only a failed save (10011) returns to edit
		// mode.
		mrlLayout.finishRefresh();
		if (what == 10011) {
			// 保持编辑状态，下次点击仍为保存
			isEditing = true;
		}
	}

	@Override
	protected void reloadData() {

	}

	/**
	 * Opens the photo preview with the row's full image list and the tapped index.
	 */
	class MyItemClickListener implements AdapterView.OnItemClickListener {
		private List<String> imageList;

		public MyItemClickListener(List<String> imageList) {
			this.imageList = imageList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, YGZPhotoPreviewActivity.class);
			intent.putExtra("arg2", position);
			intent.putExtra("arg1", (Serializable) imageList);
			intent.putExtra("arg3", true);
			mContext.startActivity(intent);
		}
	}

	class YGZCustomLogAdapter extends BaseAdapter {
		private Context mContext;
		private List<YGZCustomLog> mListData;
		private SimpleDateFormat sdf;

		public YGZCustomLogAdapter(Context context, List<YGZCustomLog> data) {
			mContext = context;
			mListData = data;
			// Formats startdate milliseconds as date, two spaces and HH:mm, then staytime is
			// appended after a tab.
			sdf = new SimpleDateFormat("yyyy年MM月dd日" + " " + " HH:mm");
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder from the tag; new rows inflate the layout and
			// store one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_custom_log_list, null);
				holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
				holder.tvAnyTimes = (TextView) convertView.findViewById(R.id.tvAnyTimes);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
				holder.ivAddPic = (ImageView) convertView.findViewById(R.id.ivAddPic);
				holder.ivEdit = (ImageView) convertView.findViewById(R.id.ivEdit);
				holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);

				holder.gvPicList = (NoScrollGridView) convertView.findViewById(R.id.gvPicList);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final YGZCustomLog data = mListData.get(position);

			// Numbering is 1-based by list position, so the first record reads "第1次来访时间".
			holder.tvAnyTimes.setText("第" + (position + 1) + "次来访时间");
			holder.tvTime.setText(sdf.format(Long.valueOf(data.getStartdate())) + "\t" + CommonUtils.IsNullOrNot(data.getStaytime()));
			// With neither images nor text, only the add-picture icon shows; otherwise the content
			// block shows, and each part is hidden when empty.
			if (TextUtils.isEmpty(data.getImages()) && TextUtils.isEmpty(data.getContent())) {
				holder.llContent.setVisibility(View.GONE);
				holder.ivAddPic.setVisibility(View.VISIBLE);

			} else {
				holder.llContent.setVisibility(View.VISIBLE);
				holder.ivAddPic.setVisibility(View.GONE);
				if (TextUtils.isEmpty(data.getContent())) {
					holder.tvContent.setVisibility(View.GONE);
				} else {
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(CommonUtils.IsNullOrNot(data.getContent()));
				}
				if (TextUtils.isEmpty(data.getImages())) {
					holder.gvPicList.setVisibility(View.GONE);
				} else {
					// gvPicList
					String[] images = data.getImages().split(",;,");
					if (images != null && images.length > 0) {
						holder.gvPicList.setVisibility(View.VISIBLE);
						List<String> imageList = new ArrayList<String>();
						for (int i = 0; i < images.length; i++) {
							imageList.add(CommonUtils.getImageUrl(images[i]));
						}

						// A new adapter and listener are set on every bind because recycled rows
						// may still show another record's pictures.
						YGZCustomPicAdapter picAdapter = new YGZCustomPicAdapter(mContext, imageList);
						holder.gvPicList.setAdapter(picAdapter);
						holder.gvPicList.setOnItemClickListener(new MyItemClickListener(imageList));
					} else {
						holder.gvPicList.setVisibility(View.GONE);
					}

				}
			}

			// Type 2 clears the record; types 1 and 3 both open the edit screen.
			holder.ivAddPic.setOnClickListener(new MyClickListener(data, position, 1));
			holder.ivDelete.setOnClickListener(new MyClickListener(data, position, 2));
			holder.ivEdit.setOnClickListener(new MyClickListener(data, position, 3));
			return convertView;
		}
	}

	/**
	 * Carries one row's record, position and action type into a click handler.
	 */
	class MyClickListener implements View.OnClickListener {
		private YGZCustomLog data;
		private int type;
		private int position;

		public MyClickListener(YGZCustomLog data, int position, int type) {
			this.data = data;
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (type == 2) {
				deleteCustomLog(position);
			} else {
				Intent intent = new Intent(mContext, YGZKehuLogEditActivity.class);
				intent.putExtra("arg1", data);
				// Request code 1000 makes onActivityResult reload the log once the editor returns
				// RESULT_OK.
				startActivityForResult(intent, 1000);
			}
		}
	}

	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	public static class ViewHolder {
		public LinearLayout llContent;
		public TextView tvAnyTimes;
		public TextView tvTime;
		public TextView tvContent;
		public NoScrollGridView gvPicList;
		public ImageView ivAddPic, ivDelete, ivEdit;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only the visit log for the month shown; the customer detail is not refetched.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			getCustomLog(searchYear, searchMonth);
		}
	}
}
