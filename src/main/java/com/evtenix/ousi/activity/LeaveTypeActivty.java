/*
 * Lets the user pick or type a value and hands it back to the calling screen through setResult
 * with result code 2, with the extras "leave" (the value) and "leavetype" (the mode). The "type"
 * extra sets the mode: "请假" shows a list of fixed leave types to tap, while "修改名称", "修改天数" and
 * "修改小时" show a text field with the "name" extra as its hint. In "修改名称" mode the typed text is
 * sent to YGZBusiness as a name search. The matches come back through reqeustSuccess and are shown
 * in a popup list whose rows return the picked person's name and user_id. Leaving by back returns
 * a default result built by backResult.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.NameInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LeaveTypeActivty extends BaseActivity implements View.OnClickListener {

	private TextView tvLeaveNameTure, tvThingLeave, tvIllLeave, tvTuneOff, tvYearsLeave,
	tvPaternityLeave, tvProductionLeave, tvMarryLeave, tvLoseLeave, tvOtherLeave;
	private EditText etLeaveName;
	/**
	 * type holds the mode from the "type" extra and name holds the current value from the "name"
	 * extra; backResult returns that name unchanged when the user leaves without choosing.
	 */
	private String type, name;
	private LinearLayout llLeaveName, llLeaveType, llSearch;
	private YGZBusiness mYGZBusiness;
	/**
	 * Created on the first search result and kept, so later searches reuse the same window.
	 */
	private PopupWindow phonePopupWindow;
	private WorkAgentAdapter workAgentAdapter;
	private ListView pupList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_type);
		type = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");

		// A type that matches none of the four modes keeps the default title, and in initView it
		// leaves both sections at their layout visibility.
		if ("请假".equals(type)) {
			setTitleTextBig("请假类型");
		}else if ("修改名称".equals(type)) {
			setTitleTextBig("修改名称");
		}else if ("修改天数".equals(type)) {
			setTitleTextBig("修改天数");
		}else if ("修改小时".equals(type)) {
			setTitleTextBig("修改小时");
		}

		mYGZBusiness = new YGZBusiness(this);
		initView();


	}

	private void initView() {
		llLeaveName = (LinearLayout) findViewById(R.id.llLeaveName);
		llLeaveType = (LinearLayout) findViewById(R.id.llLeaveType);
		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		etLeaveName = (EditText) findViewById(R.id.etLeaveName);
		tvLeaveNameTure = (TextView) findViewById(R.id.tvLeaveNameTure);
		tvThingLeave = (TextView) findViewById(R.id.tvThingLeave);
		tvIllLeave = (TextView) findViewById(R.id.tvIllLeave);
		tvTuneOff = (TextView) findViewById(R.id.tvTuneOff);
		tvYearsLeave = (TextView) findViewById(R.id.tvYearsLeave);
		tvPaternityLeave = (TextView) findViewById(R.id.tvPaternityLeave);
		tvProductionLeave = (TextView) findViewById(R.id.tvProductionLeave);
		tvMarryLeave = (TextView) findViewById(R.id.tvMarryLeave);
		tvLoseLeave = (TextView) findViewById(R.id.tvLoseLeave);
		tvOtherLeave = (TextView) findViewById(R.id.tvOtherLeave);
		tvLeaveNameTure.setOnClickListener(this);
		tvThingLeave.setOnClickListener(this);
		tvIllLeave.setOnClickListener(this);
		tvTuneOff.setOnClickListener(this);
		tvYearsLeave.setOnClickListener(this);
		tvPaternityLeave.setOnClickListener(this);
		tvProductionLeave.setOnClickListener(this);
		tvMarryLeave.setOnClickListener(this);
		tvLoseLeave.setOnClickListener(this);
		tvOtherLeave.setOnClickListener(this);
		// The field also listens for clicks, so tapping it after a search brings the confirm
		// button back and closes the result popup.
		etLeaveName.setOnClickListener(this);

		// 请假 shows the tap list. The three edit modes show the text field with the passed value
		// only as a hint, so an untouched field reads as empty input, not as the old value.
		if ("请假".equals(type)) {
			llLeaveType.setVisibility(View.VISIBLE);
			llLeaveName.setVisibility(View.GONE);
		}else if ("修改名称".equals(type)) {
			llLeaveType.setVisibility(View.GONE);
			llLeaveName.setVisibility(View.VISIBLE);
			etLeaveName.setHint(name);
		}else if ("修改天数".equals(type)) {
			llLeaveType.setVisibility(View.GONE);
			llLeaveName.setVisibility(View.VISIBLE);
			etLeaveName.setHint(name);
		}else if ("修改小时".equals(type)) {
			llLeaveType.setVisibility(View.GONE);
			llLeaveName.setVisibility(View.VISIBLE);
			etLeaveName.setHint(name);
		}
		
		

	}

	@Override
	public void onClick(View v) {
		// Each branch that finishes fills this intent. Tapping a fixed leave type returns that
		// view's visible text as "leave", so the returned value follows the layout text.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.etLeaveName:
			tvLeaveNameTure.setVisibility(View.VISIBLE);
			if (phonePopupWindow != null) {
				phonePopupWindow.dismiss();
			}
			break;
		case R.id.tvLeaveNameTure:
			// This local name hides the field of the same name, so the typed text is used here
			// while backResult still uses the passed value.
			String name = etLeaveName.getText().toString();
			if ("".equals(name) || name == null || name.length() == 0) {
				ToastUtil.showToast(this, "请输入相关信息");
			}else {
				// 修改名称 does not finish here: it waits for the search, and the result is set only
				// when a row in the popup is tapped. For days and hours the typed text is returned
				// as it was typed.
				if ("修改名称".equals(type)) {
					queryUsersByTruename(name);
				}else if ("修改天数".equals(type)) {
					mIntent.putExtra("leave", name);
					mIntent.putExtra("leavetype", type);
					setResult(2,mIntent);
					finish();
				}else if ("修改小时".equals(type)) {
					mIntent.putExtra("leave", name);
					mIntent.putExtra("leavetype", type);
					setResult(2,mIntent);
					finish();
				}

			}

			break;

		case R.id.tvThingLeave:
			mIntent.putExtra("leave",tvThingLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvIllLeave:
			mIntent.putExtra("leave",tvIllLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvTuneOff:
			mIntent.putExtra("leave",tvTuneOff.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvYearsLeave:
			mIntent.putExtra("leave", tvYearsLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvPaternityLeave:
			mIntent.putExtra("leave", tvPaternityLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvProductionLeave:
			mIntent.putExtra("leave", tvProductionLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvMarryLeave:
			mIntent.putExtra("leave", tvMarryLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvLoseLeave:
			mIntent.putExtra("leave", tvLoseLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;
		case R.id.tvOtherLeave:
			mIntent.putExtra("leave", tvOtherLeave.getText().toString());
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
			finish();
			break;

		default:
			break;
		}     
	}
	/**
	 * Builds the result for leaving without a choice: 请假 defaults to "事假", and the edit modes
	 * return the original "name" extra. 修改名称 also sends a single space as user_id, so that key is
	 * present both here and when a popup row is picked.
	 */
	private void backResult(){
		Intent mIntent = new Intent();
		if ("请假".equals(type)) {
			mIntent.putExtra("leave", "事假");
			mIntent.putExtra("leavetype", type);
			setResult(2, mIntent);
		}else if ("修改名称".equals(type)) {
			mIntent.putExtra("leave", name);
			mIntent.putExtra("leavetype", type);
			mIntent.putExtra("user_id", " ");
			setResult(2,mIntent);
		}else if ("修改天数".equals(type)) {
			mIntent.putExtra("leave", name);
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
		}else if ("修改小时".equals(type)) {
			mIntent.putExtra("leave", name);
			mIntent.putExtra("leavetype", type);
			setResult(2,mIntent);
		}

	}

	@Override
	public void clickBack() {
		super.clickBack();
		backResult();
	}

	/**
	 * Acts only on the first back event (repeat count 0). The default result is set before finish
	 * so the caller receives it; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			backResult();
			finish();
			return true;
		}
		return false;
	}


	/**
	 * 在PopupWindow中显示员工列表
	 * 
	 * @param listName
	 */
	private void setPopupWindow(List<NameInfo> listName) {
		// A new content view is inflated on every call and swapped into the popup, so each search
		// gets a fresh list view and adapter.
		View contentView = View.inflate(this, R.layout.lgt_phone_pop_list, null);
		// The popup is built once and reused for later searches, each showing its own list.
		if (phonePopupWindow == null) {
			phonePopupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
		}
		phonePopupWindow.setContentView(contentView);
		pupList = (ListView) contentView.findViewById(R.id.pupList);
		workAgentAdapter = new WorkAgentAdapter(listName);
		pupList.setAdapter(workAgentAdapter);
		workAgentAdapter.notifyDataSetChanged();
		phonePopupWindow.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x0000000);
		// 设置PopupWindow的背景
		phonePopupWindow.setBackgroundDrawable(dw);
		// 点击其它地方消失
		phonePopupWindow.setOutsideTouchable(true);
		// Anchored below the search row, so the list drops down under the text field.
		phonePopupWindow.showAsDropDown(llSearch);
	}

	/**
	 * Lists the search matches by true name, keeping a reference to the list it is given.
	 */
	class WorkAgentAdapter extends BaseAdapter{

		private List<NameInfo> users;

		public WorkAgentAdapter(List<NameInfo> users) {
			this.users = users;
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder1 holder;
			if(convertView == null){
				holder = new ViewHolder1();
				convertView = LayoutInflater.from(LeaveTypeActivty.this).inflate(R.layout.item_work_agent, null);
				holder.tvLeaveName = (TextView) convertView.findViewById(R.id.tvLeaveName);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder1)convertView.getTag();
			}

			holder.tvLeaveName.setText(users.get(position).getUser_truename());
			// The listener is set again on each bind, replacing the one on a recycled view, so a
			// tap uses the current position. A tap returns the name and user_id, closes the popup
			// and ends the screen.
			holder.tvLeaveName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.putExtra("leave", users.get(position).getUser_truename());
					mIntent.putExtra("user_id", users.get(position).getUser_id());
					mIntent.putExtra("leavetype", type);
					setResult(2,mIntent);
					phonePopupWindow.dismiss();
					finish();

				}
			});
			return convertView;
		}
	}

	public static class ViewHolder1 {
		private TextView tvLeaveName;
	}

	/*************************************网络请求**********************************************/
	/**
	 * 根据员工名称查询员工
	 * @param truename
	 */

	private void queryUsersByTruename(String truename){
		// Without a network the search is not sent, and the confirm button stays visible for
		// another try.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this,
					getResources().getString(R.string.has_no_net));
			return;
		}
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_truename",truename));
		// 10153 is the task id that reqeustSuccess and reqeustFailure switch on; the answer
		// arrives through baseHandler.
		mYGZBusiness.queryUsersByTruename(10153, params, baseHandler);
	}


	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
		case 10153: //根据名称查询员工

			// An empty data string gives the not-found toast. A non-empty string that parses to an
			// empty list shows nothing. When matches are shown, the confirm button is hidden until
			// the field is tapped again.
			if (!TextUtils.isEmpty(result.getData())) {
				List<NameInfo> list = new ArrayList<NameInfo>(
						JSONArray.parseArray(result.getData(), NameInfo.class));
				if (list != null && list.size() > 0) {
					setPopupWindow(list);
					tvLeaveNameTure.setVisibility(View.GONE);
				}
			}else {
				ToastUtil.showToast(this, "未找到该员工信息");
			}

			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Any failure of the name search is reported to the user as no employee found.
		switch (taskId) {
		case 10153: // 员工
			ToastUtil.showToast(this, "未找到该员工信息");
			break;
		}

	}

	@Override
	protected void reloadData() {

	}

}
