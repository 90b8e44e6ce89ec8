/*
 * Shows approval requests of three kinds (leave, overtime, abnormal attendance) that are no longer
 * "审批中", in a RecyclerView. Each time the fragment resumes it reads filter values from the hosting
 * ApprovalRecordActivity and sends them through YGZBusiness with task id 10204. The base class
 * handler delivers the reply to reqeustSuccess, which parses the JSON into three typed lists.
 * Items still "审批中" are dropped and the rest are merged into mlist for the adapter. Tapping a row
 * opens ApprovalDetailActivity with a type key and that item's id.
 */
package com.evtenix.ousi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

    public class AlreadyApprovalFragment extends BaseFragment {
        private View layout;
        private RecyclerView rvApproval;
        private LinearLayoutManager layoutManager;
        private ApprovalAdapter mAdapter;
        /**
         * Holds the shown items in adapter order: leaves first, then overtimes, then abnormals.
         * The click listener maps an adapter position straight to an index here, so the list must
         * match what the adapter was given.
         */
        private ArrayList<Object> mlist = new ArrayList<>();
        //获取查询条件的数据
        private String name="", type="", status="";
        /**
         * Created in initView, which onCreateView calls. Fragment lifecycle runs onCreateView
         * before onResume, so this is set before initData uses it.
         */
        private YGZBusiness mBusiness;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            layout = inflater.inflate(R.layout.fragment_already_approval, container, false);
            initView();
            return layout;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        /**
         * The adapter starts with an empty list. Rows only appear once a 10204 request succeeds.
         */
        private void initView() {
            rvApproval = (RecyclerView) layout.findViewById(R.id.rv_approval);
            layoutManager = new LinearLayoutManager(getContext());
            mAdapter = new ApprovalAdapter(getContext(), new ArrayList<>());
            rvApproval.setLayoutManager(layoutManager);
            rvApproval.setAdapter(mAdapter);
            mBusiness = new YGZBusiness(getActivity());
        }


        @Override
        public void onResume() {
            super.onResume();
            // The casts mean this fragment works only inside ApprovalRecordActivity; any other
            // host throws ClassCastException. The filters are read again on every resume, so
            // changes made in the activity apply when the fragment becomes visible again.
            name = ((ApprovalRecordActivity) getActivity()).getName();
            type = ((ApprovalRecordActivity) getActivity()).getType();
            status = ((ApprovalRecordActivity) getActivity()).getStatus();
            Log.i("main", "type,status=" + type + "," + status);
            initData();
        }

        private void initData() {
            // With no network the fragment only shows a toast and sends no request, so the list
            // keeps its previous contents.
            if (!NetStatusUtil.checkNetworkInfo()) {
                ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            } else {
                showLoading("加载中....");
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Writing "".equals(name) first means a null name is never dereferenced. A null or
                // empty filter sends no parameter, so the server gets no constraint for that
                // field.
                if(!("".equals(name)||name==null)){
                    params.add(new BasicNameValuePair("title", name));
                }
                if(!("".equals(type)||type==null)){
                    params.add(new BasicNameValuePair("type", type));
                }
                if(!("".equals(status)||status==null)){
                    // When any status filter is set, the value sent is always the fixed string
                    // "已审批", not the status text read from the activity.
                    params.add(new BasicNameValuePair("status", "已审批"));
                }
                // The task id 10204 must match the case label in reqeustSuccess, or the reply is
                // ignored.
                mBusiness.showShenpiByTypeAndStatus(10204, params, baseHandler);
            }
        }


        @Override
        protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

            switch (taskId) {
                case 10204:
                    // If the payload text is empty the method returns early, leaving the adapter
                    // and the old mlist unchanged.
                    if (TextUtils.isEmpty(result.getData().toString())) return;
                    AppclitionData data = JSON.parseObject(result.getData().toString(), AppclitionData.class);
                    ArrayList<AppLeave> appLeaves = data.getAppLeaves();
                    ArrayList<AppOverTime> appOvertimes = data.getAppOvertimes();
                    ArrayList<AppAbnormals> appAbnormals = data.getAppAbnormals();
                    // A fresh list is built on each reply, so repeated resumes replace entries
                    // instead of adding duplicates.
                    mlist = new ArrayList<>();
                    // For example, if 3 leaves arrive and 2 of them have status "审批中", only 1
                    // leave is added. The same filter is applied to the two loops that follow.
                    for (int i = 0; i < appLeaves.size(); i++) {
                        if (!"审批中".equals(appLeaves.get(i).getStatus())) {
                            mlist.add(appLeaves.get(i));
                        }
                    }
                    for (int i = 0; i < appOvertimes.size(); i++) {
                        if (!"审批中".equals(appOvertimes.get(i).getStatus())) {
                            mlist.add(appOvertimes.get(i));
                        }
                    }
                    for (int i = 0; i < appAbnormals.size(); i++) {
                        if (!"审批中".equals(appAbnormals.get(i).getStatus())) {
                            mlist.add(appAbnormals.get(i));
                        }
                    }
                    //布置数据
                    mAdapter.initdata(mlist);
                    // The listener is set again on every success. It reads the mlist field when a
                    // row is clicked, so it always sees the latest list.
                    mAdapter.setOnItemClickListener(new ApprovalAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //每个id对应的source
                            Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
                            // The instanceof chain picks the extra key and getter for each item
                            // class. mlist holds only these three classes, so one branch always
                            // matches.
                            if (mlist.get(position) instanceof AppOverTime) {
                                AppOverTime app = (AppOverTime) mlist.get(position);
                                intent.putExtra("type", "overtime_id");
                                intent.putExtra("id", app.getOvertime_id());
                                startActivity(intent);
                                Log.i("main", "id=" + app.getOvertime_id());
                            } else if (mlist.get(position) instanceof AppLeave) {
                                AppLeave app = (AppLeave) mlist.get(position);
                                intent.putExtra("type", "leave_id");
                                intent.putExtra("id", app.getLeave_id());
                                startActivity(intent);
                                Log.i("main", "id=" + app.getLeave_id());
                            } else if (mlist.get(position) instanceof AppAbnormals) {
                                AppAbnormals app = (AppAbnormals) mlist.get(position);
                                intent.putExtra("type", "abnormal_id");
                                intent.putExtra("id", app.getAbnormal_id());
                                startActivity(intent);
                                Log.i("main", "id=" + app.getAbnormal_id());
                            }
                        }
                    });
                    break;
            }

        }

        /**
         * Failed requests are ignored here: no message is shown and the list keeps its previous
         * contents.
         */
        @Override
        protected void reqeustFailure(int taskId, SimpleJsonResult result) {

        }

    }
