/*
 * Contacts tab that walks a department tree, searches by name, and dials or opens contacts. Its
 * state is departStack and isSearching: getLevelData picks the request from the stack, search
 * sends 10302, and replies come back through baseHandler to reqeustSuccess by task id. Each reply
 * case first checks that the mode that asked is still current, then hands the lists to showData,
 * which rebuilds every section. Department taps push onto the stack, back pops it or leaves
 * search, and each change goes through getLevelData so title, back button and list stay in step.
 */
package com.evtenix.ousi.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.LGTTelAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.LGTContans;
import com.evtenix.ousi.bean.LGTContansPhone;
import com.evtenix.ousi.bean.LGTContansSearch;
import com.evtenix.ousi.bean.TelBean;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 乐沟通-通讯录
 * The top level lists the departments and the customer directory (listdeparment). A department
 * opens its sub-departments and its people (listsubdepandusers). A name search shows matching
 * colleagues and customers (getlistusersbyname). Colleagues are called through the dialer;
 * customers open the customer detail screen (LGTTelAdapter with the "客户通讯录" title).
 */
public class MainLGTFragment extends BaseFragment implements View.OnClickListener {

	/** LGTTelAdapter opens the customer detail for rows with this title. */
	private static final String TITLE_CUSTOMERS = "客户通讯录";

	private TextView tvLgtBack, tvLgtTitle, tvLgtSearch;
	private EditText etLgtSearch;
	private LinearLayout llLgtDepartment;
	private TextView tvLgtPeople, tvLgtCustomer, tvLgtEmpty;
	private RecyclerView rvLgtPeople, rvLgtCustomer;

	/**
	 * Created in onCreateView before the first request; every request passes baseHandler so its
	 * reply reaches reqeustSuccess with the given task id.
	 */
	private UserBusiness mUserBusiness;

	/** Departments opened so far; the last one is shown. Empty at the top level. */
	private List<LGTContansPhone> departStack = new ArrayList<LGTContansPhone>();
	/** True while search results are shown instead of a department level. */
	private boolean isSearching = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_lgt, null);
		mUserBusiness = new UserBusiness(mActivity);
		// initViews must come before getLevelData, whose updateTitle reads tvLgtTitle and
		// tvLgtBack; the first load is the top level since departStack starts empty.
		initViews(view);
		getLevelData();
		return view;
	}

	private void initViews(View view) {
		tvLgtBack = (TextView) view.findViewById(R.id.tvLgtBack);
		tvLgtTitle = (TextView) view.findViewById(R.id.tvLgtTitle);
		tvLgtSearch = (TextView) view.findViewById(R.id.tvLgtSearch);
		etLgtSearch = (EditText) view.findViewById(R.id.etLgtSearch);
		llLgtDepartment = (LinearLayout) view.findViewById(R.id.llLgtDepartment);
		tvLgtPeople = (TextView) view.findViewById(R.id.tvLgtPeople);
		tvLgtCustomer = (TextView) view.findViewById(R.id.tvLgtCustomer);
		tvLgtEmpty = (TextView) view.findViewById(R.id.tvLgtEmpty);
		rvLgtPeople = (RecyclerView) view.findViewById(R.id.rvLgtPeople);
		rvLgtCustomer = (RecyclerView) view.findViewById(R.id.rvLgtCustomer);

		rvLgtPeople.setLayoutManager(new LinearLayoutManager(mActivity));
		rvLgtPeople.setNestedScrollingEnabled(false);
		rvLgtCustomer.setLayoutManager(new LinearLayoutManager(mActivity));
		rvLgtCustomer.setNestedScrollingEnabled(false);

		tvLgtBack.setOnClickListener(this);
		tvLgtSearch.setOnClickListener(this);
		etLgtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key runs the same search as the search button; any other
				// action returns false and gets the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLgtBack:
			// Leaving a search returns to the level it was started from; otherwise one level up.
			if (isSearching) {
				etLgtSearch.setText("");
				isSearching = false;
			} else if (departStack.size() > 0) {
				// Example: with A then B opened, back removes B and reloads A; at the top level
				// the stack stays empty and the top level reloads.
				departStack.remove(departStack.size() - 1);
			}
			getLevelData();
			break;
		case R.id.tvLgtSearch:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty keyword leaves search mode and shows the current level again.
	 */
	private void search() {
		hideKeyboard(etLgtSearch.getWindowToken());
		String keyword = etLgtSearch.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			isSearching = false;
			getLevelData();
			return;
		}
		// Offline, isSearching stays as it was, so the list on screen and its title do not change.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		// Set before the request so reqeustSuccess accepts the 10302 reply and drops any level
		// reply still on its way.
		isSearching = true;
		updateTitle();
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", keyword));
		mUserBusiness.getSearchPhone(10302, params, baseHandler);
	}

	/**
	 * Loads the top level (10300) or the last opened department (10301).
	 */
	private void getLevelData() {
		// Title and back button update before the network check, so offline they already match the
		// stack while the list still shows the previous level.
		updateTitle();
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			return;
		}
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (departStack.size() == 0) {
			mUserBusiness.getContacts(10300, params, baseHandler);
		} else {
			params.add(new BasicNameValuePair("bus_department_oid",
					departStack.get(departStack.size() - 1).getBus_department_oid()));
			mUserBusiness.getChildContacts(10301, params, baseHandler);
		}
	}

	private void updateTitle() {
		if (isSearching) {
			tvLgtTitle.setText(R.string.lgt_search_result);
		} else if (departStack.size() == 0) {
			tvLgtTitle.setText(R.string.lgt_title);
		} else {
			tvLgtTitle.setText(CommonUtils.IsNullOrNot(
					departStack.get(departStack.size() - 1).getBus_department_name()));
		}
		tvLgtBack.setVisibility(isSearching || departStack.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		// Each case checks the mode that sent the request, so a reply that lands after the user
		// switched between search and the department view is ignored instead of overwriting the
		// newer list.
		switch (taskId) {
		case 10300:// 部门及客户通讯录
			if (!isSearching) {
				LGTContans top = JSONObject.parseObject(result.getData(), LGTContans.class);
				if (top != null) {
					// The top level has departments and customers but no people section, so people
					// and its title are null.
					showData(top.getSubdepartments(), null, null, top.getCustomers());
				} else {
					// Data that parses to null clears every section and shows the empty state.
					showData(null, null, null, null);
				}
			}
			break;
		case 10301:// 子部门及人员
			if (!isSearching && departStack.size() > 0) {
				LGTContans child = JSONObject.parseObject(result.getData(), LGTContans.class);
				String departName = CommonUtils.IsNullOrNot(
						departStack.get(departStack.size() - 1).getBus_department_name());
				if (child != null) {
					// Here the reply's getCustomers list fills the people section, headed by the
					// department's name, and the customer section stays empty.
					showData(child.getSubdepartments(), child.getCustomers(), departName, null);
				} else {
					showData(null, null, null, null);
				}
			}
			break;
		case 10302:// 按姓名搜索
			if (isSearching) {
				LGTContansSearch found = JSONObject.parseObject(result.getData(), LGTContansSearch.class);
				if (found != null) {
					// Search replies have no departments: matching colleagues go to the people
					// section under the people string, matching customers to the customer section.
					showData(null, found.getContractUsers(),
							getResources().getString(R.string.lgt_people), found.getCustomers());
				} else {
					showData(null, null, null, null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}

	/**
	 * Shows the departments, the people (callable, headed by peopleTitle) and the customers; a
	 * section without rows is hidden, and with no rows at all the empty state shows.
	 */
	private void showData(List<LGTContansPhone> departs, List<TelBean> people, String peopleTitle,
			List<TelBean> customers) {
		// Rows are rebuilt on every call, so no department of the previous level remains.
		llLgtDepartment.removeAllViews();
		boolean hasDeparts = departs != null && departs.size() > 0;
		if (hasDeparts) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			for (final LGTContansPhone depart : departs) {
				TextView item = (TextView) inflater.inflate(R.layout.item_lgt_department,
						llLgtDepartment, false);
				item.setText(CommonUtils.IsNullOrNot(depart.getBus_department_name()));
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap for which isFastClick returns true is dropped, so a quick double
						// tap does not push the same department twice.
						if (!CommonUtils.isFastClick()) {
							departStack.add(depart);
							getLevelData();
						}
					}
				});
				llLgtDepartment.addView(item);
			}
		}
		llLgtDepartment.setVisibility(hasDeparts ? View.VISIBLE : View.GONE);

		boolean hasPeople = people != null && people.size() > 0;
		if (hasPeople) {
			tvLgtPeople.setText(peopleTitle);
			// Passing peopleTitle rather than TITLE_CUSTOMERS keeps these rows off the
			// customer-detail path.
			rvLgtPeople.setAdapter(new DialTelAdapter(mActivity, people, peopleTitle));
		} else {
			rvLgtPeople.setAdapter(null);
		}
		tvLgtPeople.setVisibility(hasPeople ? View.VISIBLE : View.GONE);
		rvLgtPeople.setVisibility(hasPeople ? View.VISIBLE : View.GONE);

		boolean hasCustomers = customers != null && customers.size() > 0;
		if (hasCustomers) {
			rvLgtCustomer.setAdapter(new DialTelAdapter(mActivity, customers, TITLE_CUSTOMERS));
		} else {
			rvLgtCustomer.setAdapter(null);
		}
		tvLgtCustomer.setVisibility(hasCustomers ? View.VISIBLE : View.GONE);
		rvLgtCustomer.setVisibility(hasCustomers ? View.VISIBLE : View.GONE);

		// Example: a department with no sub-departments and no people hides all three sections and
		// shows only the empty text.
		tvLgtEmpty.setVisibility(!hasDeparts && !hasPeople && !hasCustomers ? View.VISIBLE : View.GONE);
	}

	/**
	 * LGTTelAdapter calls startTel from its lookup thread; the dialer is opened on the UI thread.
	 */
	private class DialTelAdapter extends LGTTelAdapter {

		public DialTelAdapter(Context context, List<TelBean> datas, String title) {
			super(context, datas, title);
		}

		@Override
		public void startTel(String name, final String mobile) {
			// Posting to the UI thread keeps startActivity off the adapter's lookup thread; mobile
			// is final so the Runnable can capture it.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// places the call, so no call permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
					startActivity(intent);
				}
			});
		}
	}
}
