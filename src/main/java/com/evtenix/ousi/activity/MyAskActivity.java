/*
 * Shows the user's own submitted applications (leave, overtime and attendance abnormals) in a
 * RecyclerView that can be filtered by type and approval status through a popup. initView wires
 * the popup, the list adapter and the click listeners, then requests the list with no filter.
 * reqeustSuccess, matched by task id 10120, merges the three returned lists into one and hands it
 * to the adapter. Opening the filter popup lays a translucent overlay over the content layout, and
 * the popup's dismiss listener removes it. Tapping an item opens ApprovalDetailActivity with an id
 * key chosen from the item's class.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ApprovalAdapter;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.MyApplicationData;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.module.approval.ApprovalDetailActivity;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.MyPopuDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyAskActivity extends BaseActivity implements android.view.View.OnClickListener{

	private LinearLayout mLParent;
	private LinearLayout llBack;
	private boolean isFolded=true;//遮罩状态
	private LinearLayout llShaiXuan;
	private RelativeLayout rltitle,layout;
	private RecyclerView rvApproval;
	private ApprovalAdapter mAdapter;
	private LinearLayoutManager layoutManager;
	private ZSBBusiness mBusiness;
	private MyApplicationData mData;
	private MyPopuDialog mPopu;
	/**
	 * Translucent full-size overlay built in initView; setFolde adds it to the content layout and
	 * removes it again.
	 */
	private TextView textview=null;

	//筛选条件
	private String[] typelist={"","请假", "加班", "补卡", "考勤异常"};
	/**
	 * Index 0 in this array and in the type array above is the empty string, which
	 * getMyApplication treats as "no filter". The popup's confirm callback indexes both arrays
	 * directly, so it must report a type index from 0 to 4 and a state index from 0 to 5.
	 */
	private String[] statuelist={"", "审批通过", "审批中", "撤销中", "已撤销", "审批驳回"};
	/**
	 * This is the list the adapter is constructed with, and the item click listener looks up
	 * positions in it.
	 */
	private ArrayList<Object> mlist=new ArrayList<Object>();
	private ArrayList<Object> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ask);
		initView();
	}



	private void initView() {
		//初始化弹出框
		mPopu=new MyPopuDialog(MyAskActivity.this);
		mPopu.setOnConfirmClick(new MyPopuDialog.onConfirmClickListener() {
			@Override
			public void onConfirmClick(int type, int state) {
				// Popup indices map to the labels sent to the server, e.g. type 2 and state 1 send
				// type=加班 and status=审批通过.
				getMyApplication(typelist[type], statuelist[state]);
			}
		});
		mBusiness=new ZSBBusiness(MyAskActivity.this);
		llBack=(LinearLayout) findViewById(R.id.ll_back);
		rltitle=(RelativeLayout) findViewById(R.id.rl_title);
		layout=(RelativeLayout) findViewById(R.id.rl_layout);
		llShaiXuan=(LinearLayout) findViewById(R.id.ll_shaixuan);
		rvApproval=(RecyclerView) findViewById(R.id.rv_approval);
		mLParent=(LinearLayout) findViewById(R.id.ll_parent);
		textview=new TextView(MyAskActivity.this);
		textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		textview.setBackgroundColor(Color.parseColor("#86222222"));
		llBack.setOnClickListener(this);
		llShaiXuan.setOnClickListener(this);
		

		layoutManager=new LinearLayoutManager(this);
		mAdapter=new ApprovalAdapter(MyAskActivity.this, mlist);
		rvApproval.setLayoutManager(layoutManager);
		rvApproval.setAdapter(mAdapter);
		//弹出框消失时移除遮罩
		mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				isFolded=false;
				setFolde(isFolded);
			}
		});
		//item点击事件
		mAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
			// One Intent is reused for every click, but each branch overwrites both the type and
			// id extras, so values from an earlier click don't carry into the next.
			Intent intent=new Intent(MyAskActivity.this,ApprovalDetailActivity.class);
			@Override
			public void onItemClick(View view, int position) {
				// Items of any other class are ignored and open nothing.
				if(mlist.get(position) instanceof AppOverTime){
					AppOverTime app=(AppOverTime) mlist.get(position);
					intent.putExtra("type", "overtime_id");
					intent.putExtra("id", app.getOvertime_id());
					startActivity(intent);
					Log.i("main", "id="+app.getOvertime_id());
				}else if(mlist.get(position) instanceof AppLeave){
					AppLeave app=(AppLeave) mlist.get(position);
					intent.putExtra("type", "leave_id");
					intent.putExtra("id", app.getLeave_id());
					startActivity(intent);
					Log.i("main", "id="+app.getLeave_id());
				}else if(mlist.get(position) instanceof AppAbnormals){
					AppAbnormals app=(AppAbnormals) mlist.get(position);
					intent.putExtra("type", "abnormal_id");
					intent.putExtra("id", app.getAbnormal_id());
					startActivity(intent);
					Log.i("main", "id="+app.getAbnormal_id());
				}
			}
		});
		
		// Initial load with both filters empty, so neither a type nor a status parameter is sent.
		getMyApplication("","");
	}
	/**
	 * 获取申请
	 */
	private void getMyApplication(String type,String status) {
		// Without a network only a toast is shown: no loading indicator and no request.
		if(!NetStatusUtil.checkNetworkInfo()){
			ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
		}else{
			showLoading("加载中....");
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			if(!type.equals("")){
				params.add(new BasicNameValuePair("type", type));
			}
			if(!status.equals("")){
				params.add(new BasicNameValuePair("status", status));
			}
			// 10120 is the task id that reqeustSuccess switches on to recognise this response.
			mBusiness.showUserApplicationsByTypeAndStatus(
					10120, params,baseHandler);
		}
	}
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch(taskId){
		case 10120:
			mData=JSONObject.parseObject(result.getData(), MyApplicationData.class);
			Log.i("main", "data="+result.toString());
			ArrayList<AppLeave> appLeaves=mData.getLeaveList();
			ArrayList<AppOverTime> appOvertimes=mData.getOvertimeList();
			ArrayList<AppAbnormals> appAbnormals=mData.getAbnormalList();
			// Results are ordered leaves, then overtimes, then abnormals; null or empty sub-lists
			// are skipped, so a response containing none of them gives the adapter an empty list.
			list=new ArrayList<Object>();
			
			if(appLeaves!=null && appLeaves.size()>0)
				list.addAll(appLeaves);
			if(appOvertimes!=null && appOvertimes.size()>0)
				list.addAll(appOvertimes);
			if(appAbnormals!=null && appAbnormals.size()>0)
				list.addAll(appAbnormals);
			mAdapter.initdata(list);
			Log.i("main", "size="+mlist.size());
			break;
		}
	}
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
	}
	@Override
	protected void reloadData() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_shaixuan:
			// The popup is anchored to the title bar, and the overlay is added right after so it
			// covers the content while the popup is open.
			mPopu.showPopupWindow(rltitle);
			//点击筛选时蒙层的处理，设置蒙层时遮罩其他布局
			isFolded=true;
			setFolde(isFolded);
			break;
		}
	}
	//遮罩的处理
	public void setFolde(boolean folde){
			// true adds the overlay view to the content layout; false removes it.
			if(folde){
				isFolded=false;
				layout.addView(textview);
			}else{
				isFolded=true;
				layout.removeView(textview);
			}
		
	}
}
