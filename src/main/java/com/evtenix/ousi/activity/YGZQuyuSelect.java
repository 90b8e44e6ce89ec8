/*
 * Lists the areas passed in "arg1" and returns the user's choice to the caller. Tapping a row
 * returns that area's oid as "arg1" and its name as "arg2" with RESULT_OK. The header text returns
 * -1 with the label "全部区域" in the same two extras. A missing or empty list shows the error dialog
 * and leaves the list unbound.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZQuyuInfo;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.List;

public class YGZQuyuSelect extends CHScrollBaseActivity implements View.OnClickListener {
	private AreaListAdapter adapter;
	private ListView lvQuyuList;
	private List<YGZQuyuInfo> areaList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ygz_activity_quyu_selelct);
		setTitleTextBig("选择区域");
		showHeadRightText("全部区域");
		areaList = (List<YGZQuyuInfo>) getIntent().getSerializableExtra("arg1");
		// Both a null and an empty list are treated as bad input.
		if(areaList==null||areaList.size()<=0){
			OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext,  "数据异常，请退出重试！", true);
			dialog.show();
		}else{
			initViews();
		}
	}
	
	private void initViews(){
		lvQuyuList = (ListView) findViewById(R.id.lvQuyuList);
		adapter = new AreaListAdapter(mContext, areaList);
		lvQuyuList.setAdapter(adapter);
		lvQuyuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes areaList directly through the adapter.
				YGZQuyuInfo data = (YGZQuyuInfo) adapter.getItem(position);
				if(data !=null){
					Intent intent = new Intent();
					intent.putExtra("arg1", data.getBus_apdevide_oid());
					intent.putExtra("arg2", data.getBus_apdevide_name());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	@Override
	public void clickHeadRightText() {
		super.clickHeadRightText();
		Intent intent = new Intent();
		// -1 is returned in place of an area id, together with the "全部区域" label.
		intent.putExtra("arg1",-1);
		intent.putExtra("arg2","全部区域");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}
	
	/**
	 * Holds the row's text view and is stored as the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView tvQuyu;
	}
	
	public class AreaListAdapter extends BaseAdapter {
		private Context mContext = null;
		private List<YGZQuyuInfo> mListData=null;
		public AreaListAdapter(Context context, List<YGZQuyuInfo> data) {
			mContext = context;
			mListData = data;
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
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means a new row must be inflated; otherwise the holder saved in
			// the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ygz_item_quyu_list, null);
				holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			YGZQuyuInfo data = mListData.get(position);
			// The name is passed through CommonUtils.IsNullOrNot before it is shown.
			holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getBus_apdevide_name()));
			return convertView;
		}
	}
}
