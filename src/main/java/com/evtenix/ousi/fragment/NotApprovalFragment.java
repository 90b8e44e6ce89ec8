/*
 * Lists the pending approval requests for ApprovalRecordActivity. On each onResume it reads the
 * name, type and status filters from that activity and requests task 10204 through YGZBusiness.
 * Only the filters that are set are sent. The leave, overtime and abnormal lists in the response
 * are filtered down to entries whose status is "审批中" and merged into one list. That list goes to
 * ApprovalAdapter, and the activity's static handler receives message 100. Tapping an item opens
 * ApprovalDetailActivity with the item's kind and id.
 */
package com.evtenix.ousi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ApprovalAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppAbnormals;
import com.evtenix.ousi.bean.AppLeave;
import com.evtenix.ousi.bean.AppOverTime;
import com.evtenix.ousi.bean.AppclitionData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.module.approval.ApprovalDetailActivity;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;
import com.evtenix.ousi.utils.NetStatusUtil;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotApprovalFragment extends BaseFragment {

    private View layout;
    private RecyclerView rvApproval;
    private ApprovalAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<Object> mlist;
    private YGZBusiness mBusiness;
    /**
     * Taken from ApprovalRecordActivity's static handler, so that activity must have set it before
     * this fragment is created.
     */
    private Handler handler;
    /**
     * These filters start empty, so nothing is filtered until onResume reads the real values.
     */
    private String name = "";
    private String type = "";//审批类型
    private String status = "";//审批状态
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApprovalRecordActivity acitivty=(ApprovalRecordActivity) getActivity();
         handler=ApprovalRecordActivity.handler;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the container's layout params still apply, but the fragment
        // manager does the actual attaching.
        layout = inflater.inflate(R.layout.fragment_not_approval, container,false);
        initView();
        return layout;
    }
    private void initData() {
        // When offline, no request is made and the list keeps its previous contents.
        if (!NetStatusUtil.checkNetworkInfo()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中....");
            List<NameValuePair> params=new ArrayList<>();
            // A filter is sent only if it is non-null and non-empty. For example, type "" and
            // status "x" send only the status parameter.
            if(!"".equals(name)&&name!=null) {
                params.add(new BasicNameValuePair("title", name));
            }
            if(!"".equals(type)&&type!=null) {
                params.add(new BasicNameValuePair("type", type));
            }
            if(!"".equals(status)&&status!=null) {
                params.add(new BasicNameValuePair("status", status));
            }
            mBusiness.showShenpiByTypeAndStatus(10204, params, baseHandler);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView() {
        rvApproval = (RecyclerView)layout.findViewById(R.id.rv_approval);
        layoutManager=new LinearLayoutManager(getContext());
        // The adapter starts empty and is filled in reqeustSuccess.
        mAdapter=new ApprovalAdapter(getContext(),new ArrayList<Object>());
        rvApproval.setLayoutManager(layoutManager);
        rvApproval.setAdapter(mAdapter);
        // mBusiness is created here, in onCreateView, which runs before onResume calls initData.
        mBusiness=new YGZBusiness(getActivity());
    }
    @Override
    public void onResume() {
        super.onResume();
         // The filters are read again on every resume, so returning to this screen always reloads
         // with the activity's current filters.
         name=((ApprovalRecordActivity) getActivity()).getName();
         type=((ApprovalRecordActivity) getActivity()).getType();
         status=((ApprovalRecordActivity) getActivity()).getStatus();
        Log.i("main","type,status="+type+","+status);
        initData();
    }

    @Override
    protected void reqeustSuccess(int taskid, SimpleJsonResult result) {
        switch (taskid){
            case 10204:
                // Empty data skips everything: the adapter keeps its old items and the handler is
                // not notified.
                if(!TextUtils.isEmpty(result.getData().toString())){
                    AppclitionData appclitionData= JSON.parseObject(result.getData().toString(),AppclitionData.class);
                    ArrayList<AppLeave> appLeaves=appclitionData.getAppLeaves();
                    ArrayList<AppOverTime> appOvertimes=appclitionData.getAppOvertimes();
                    ArrayList<AppAbnormals> appAbnormals=appclitionData.getAppAbnormals();
                    // A new list is built for each response, in the order leaves, then overtimes,
                    // then abnormals, keeping only exact "审批中" matches. For example, 2 leaves (1
                    // pending), 1 pending overtime and 0 abnormals give a 2-item list: the leave,
                    // then the overtime.
                    mlist=new ArrayList<>();
                    for (int i = 0; i < appLeaves.size(); i++) {
                        if("审批中".equals(appLeaves.get(i).getStatus())){
                            mlist.add(appLeaves.get(i));
                        }
                    }
                    for (int i = 0; i < appOvertimes.size(); i++) {
                        if("审批中".equals(appOvertimes.get(i).getStatus())){
                            mlist.add(appOvertimes.get(i));
                        }
                    }
                    for (int i = 0; i < appAbnormals.size(); i++) {
                        if("审批中".equals(appAbnormals.get(i).getStatus())){
                            mlist.add(appAbnormals.get(i));
                        }
                    }
                    // mlist is already replaced when this is sent, so getNum returns the new
                    // count.
                    handler.sendEmptyMessage(100);
                    mAdapter.initdata(mlist);
                    // The listener reads the mlist field at click time, so the position indexes
                    // the list that was handed to the adapter.
                    mAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent(getActivity(), ApprovalDetailActivity.class);
                            // The item's class decides the "type" extra (overtime_id, leave_id or
                            // abnormal_id) and which id goes into "id".
                            if (mlist.get(position) instanceof AppOverTime){
                                AppOverTime app=(AppOverTime)mlist.get(position);
                                intent.putExtra("type","overtime_id");
                                intent.putExtra("id",app.getOvertime_id());
                                startActivity(intent);
                                Log.i("main","id="+app.getOvertime_id());
                            }else  if (mlist.get(position) instanceof AppLeave){
                                AppLeave app=(AppLeave)mlist.get(position);
                                intent.putExtra("type","leave_id");
                                intent.putExtra("id",app.getLeave_id());
                                startActivity(intent);
                                Log.i("main","id="+app.getLeave_id());
                            }else if (mlist.get(position) instanceof AppAbnormals){
                                AppAbnormals app=(AppAbnormals)mlist.get(position);
                                intent.putExtra("type","abnormal_id");
                                intent.putExtra("id",app.getAbnormal_id());
                                startActivity(intent);
                                Log.i("main","id="+app.getAbnormal_id());
                            }
                        }
                    });
                }

                break;
        }

    }

    /**
     * A failure leaves the list unchanged and sends no message.
     */
    @Override
    protected void reqeustFailure(int taskid, SimpleJsonResult result) {

    }

    /**
     * The count of pending items from the last successful non-empty response.
     */
    public int getNum(){
       return mlist.size();
    }
}
