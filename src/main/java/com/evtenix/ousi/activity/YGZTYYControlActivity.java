/*
 * Shows a sortable, pageable list of ZSBTouyingyi records fetched through ZSBBusiness, but only if
 * the intent carries a ZBSDevice under "arg1". Header taps, pull-to-refresh and load-more each set
 * the shared state (currentPage, isLoadMore, ordertype, orderfield) and then call
 * getTouyingyiList, which sends the request with task id 10058. The reply comes back through
 * reqeustSuccess or reqeustFailure. These replace or append to dataList, which ZSBTouyingyiAdapter
 * renders, and end the refresh animations.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZSBTouyingyi;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YGZTYYControlActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * The adapter holds this same list object, so it is only changed in place with clear/addAll
	 * and then notifyDataSetChanged; reassigning it would leave the adapter on the old list.
	 */
	private List<ZSBTouyingyi> dataList = new ArrayList<ZSBTouyingyi>();
	private ListView nslAllList;
	private TextView tvDeviceName, tvDevicePlace;

	private ZSBBusiness mZSBBusiness;
	private ZSBTouyingyiAdapter adapter;
	private MaterialRefreshLayout mrlLayout;

	/**
	 * The defaults, descending by name, match isJiangxu being true and lastClick starting at
	 * tvDeviceName.
	 */
	private String ordertype = "desc";
	private String orderfield = "ycs_linkdevice_name";
	private ZBSDevice mZBSDevice;
	/**
	 * True means "desc"; it flips only when the header that is already selected is tapped again.
	 */
	private boolean isJiangxu = true;
	/**
	 * Tells reqeustSuccess whether to append or replace, and tells the failure paths to undo the
	 * page increment.
	 */
	private boolean isLoadMore = false;
	/**
	 * Only the first request and requests after a sort change show the loading dialog; pull
	 * gestures rely on the layout's own indicator.
	 */
	private boolean isFirstTime = true;
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_shebei_touyingyi_control);
		mZBSDevice = (ZBSDevice)getIntent().getSerializableExtra("arg1");
		// With no device nothing else is set up and no request is sent; only the dialog is shown.
		if(mZBSDevice==null){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
			dialog.show();
			return;
		}

		setTitleTextBig("投影仪");
		initViews();

		mZSBBusiness = new ZSBBusiness(mContext);
		getTouyingyiList(currentPage, ordertype, orderfield);
	}

	private void initViews(){
		mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
		// Load-more stays off until a response returns a full page.
		mrlLayout.setLoadMore(false);

		nslAllList = (ListView)findViewById(R.id.nslAllList);
		tvDeviceName = (TextView)findViewById(R.id.tvDeviceName);
		tvDevicePlace = (TextView)findViewById(R.id.tvDevicePlace);

		tvDeviceName.setOnClickListener(this);
		tvDevicePlace.setOnClickListener(this);

		//增加排序箭头
		lastClick = tvDeviceName;

		adapter = new ZSBTouyingyiAdapter(mContext, dataList);

		nslAllList.setAdapter(adapter);

		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// A refresh restarts at page 1, so reqeustSuccess replaces the list instead of
				// appending.
				currentPage = 1;
				isLoadMore = false;
				getTouyingyiList(currentPage, ordertype, orderfield);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// The page is advanced before the request; every failure path decrements it again,
				// so the next load-more retries the same page.
				currentPage++;
				getTouyingyiList(currentPage, ordertype, orderfield);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvDeviceName:
				// Ignores rapid repeat taps so duplicate sort requests are not sent.
				if (!CommonUtils.isFastClick()) {
					orderfield = "ycs_linkdevice_name";
					clickPaixu(tvDeviceName);
				}
				break;
			case R.id.tvDevicePlace:
				if (!CommonUtils.isFastClick()) {
					orderfield = "ycs_linkdevice_place";
					clickPaixu(tvDevicePlace);
				}
				break;
			default:
				break;
		}
	}

	private void clickPaixu(TextView mTextView){
		// Example: sorted by name desc, tapping place gives place desc (direction kept); tapping
		// place again gives place asc.
		if(lastClick==mTextView){
			isJiangxu = !isJiangxu;
		}
		// Clears the arrow on the previous header first; when the same header is tapped, the new
		// arrow is drawn right after.
		lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if(isJiangxu){
			ordertype = "desc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
		}else{
			ordertype = "asc";
			mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
		}
		lastClick = mTextView;
		// A sort change always reloads page 1 and replaces the list, with the loading dialog.
		currentPage = 1;
		isLoadMore = false;
		isFirstTime = true;
		getTouyingyiList(currentPage, ordertype, orderfield);
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
			case 10058:
				// An empty rows string leaves dataList untouched; only the animations are finished
				// below.
				if(!TextUtils.isEmpty(result.getRows())){
					List<ZSBTouyingyi> list = new ArrayList<ZSBTouyingyi>(JSONArray.parseArray(result.getRows(), ZSBTouyingyi.class));
					if(list!=null&&list.size()>0){
						if(!isLoadMore){
							dataList.clear();
							dataList.addAll(list);
							adapter.notifyDataSetChanged();
						}else{
							dataList.addAll(list);
							adapter.notifyDataSetChanged();
						}
						// 10000 is the page size sent as "limit". A shorter page means the data is
						// exhausted, while exactly 10000 rows turns load-more on.
						if(list.size()<10000){
							mrlLayout.setLoadMore(false);
						}else{
							mrlLayout.setLoadMore(true);
						}
					}else{
						// An empty page during load-more rolls back currentPage and shows a toast;
						// during a refresh or sort it empties the displayed list.
						mrlLayout.setLoadMore(false);
						if(isLoadMore){
							currentPage--;
							ToastUtil.showToast("没有更多数据了");
						}else{
							dataList.clear();
							adapter.notifyDataSetChanged();
						}
					}
				}
				// Both finish calls run on every path, so whichever gesture started the request is
				// ended.
				mrlLayout.finishRefresh();
				mrlLayout.finishRefreshLoadMore();
				break;
			default:
				break;
		}
	}

	private void getTouyingyiList(int page, String ordertype, String orderfield) {
		// When offline the request is not sent; the animations end and the page increment is
		// undone, just as on failure.
		if(!hasNetBeforeCall()){
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
			mrlLayout.finishRefreshLoadMore();

			if(isLoadMore){
				currentPage--;
			}
			return;
		}

		if(isFirstTime){
			showLoading("加载中...");
		}
		// Cleared after the first call, so later refresh and load-more requests skip the dialog.
		isFirstTime = false;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This limit must stay in step with the 10000 threshold in reqeustSuccess.
		params.add(new BasicNameValuePair("limit", "10000"));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("ordertype", ordertype));
		params.add(new BasicNameValuePair("orderfield", orderfield));
		// The reply is routed through baseHandler to reqeustSuccess/reqeustFailure under task id
		// 10058.
		mZSBBusiness.getTouyingyiList(10058, params, baseHandler, false);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		// Animations end for any task id, but the page rollback applies only to the list request.
		mrlLayout.finishRefresh();
		mrlLayout.finishRefreshLoadMore();

		switch (taskId) {
			case 10058:
				if(isLoadMore){
					currentPage--;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void reloadData() {
	}

	class ZSBTouyingyiAdapter extends BaseAdapter{
		private Context mContext;
		private List<ZSBTouyingyi> mListData;

		public ZSBTouyingyiAdapter(Context context, List<ZSBTouyingyi> data){
			this.mContext = context;
			mListData = data;
		}

		@Override
		public int getCount() {
			// Reads the activity's dataList directly, so the count follows its in-place changes.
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
			// A row is inflated only when no recycled view is given; its child lookups are cached
			// in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.zsb_touyingyi_item_list, null);
				holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
				holder.tvDevicePlace = (TextView) convertView.findViewById(R.id.tvDevicePlace);
				holder.tvToConn = (TextView)convertView.findViewById(R.id.tvToConn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ZSBTouyingyi data = mListData.get(position);
			// Text is set on every bind because a recycled row still shows the previous item's
			// values.
			holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_name()));
			holder.tvDevicePlace.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_place()));

			holder.tvToConn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches one row's child views; it is stored as the row's tag.
	 */
	public static class ViewHolder {
		public TextView tvDeviceName;//设备名称
		public TextView tvDevicePlace;//设备位置
		public TextView tvToConn;//点击连接按钮
	}
}
