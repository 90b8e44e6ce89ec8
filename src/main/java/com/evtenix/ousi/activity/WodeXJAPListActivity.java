/*
 * Shows the access point status list for one area id received from the previous screen, and lets
 * the user submit the check for that id. onCreate reads the id, builds the list with
 * pull-to-refresh, and requests the status with task 10023. reqeustSuccess stores the parsed
 * result in apstatus, copies its AP rows into apList and refreshes APStatusAdapter, which reads
 * that same list. Tapping the header's right text checks the counts in apstatus; if they pass, a
 * confirmation dialog sends task 10024, and a successful submit clears the ActivityManagers list.
 * Pulling to refresh repeats the status request with the same id.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.WodeXJApStatus;
import com.evtenix.ousi.bean.WodeXJCompanyApStatusData;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WodeXJAPListActivity extends BaseActivity {

    private ListView lvQuyuAPList;
    private TextView tvShuoming;

    /**
     * Backing list shared with APStatusAdapter by reference, so it is only changed in place with
     * clear and addAll. Assigning a new list here would leave the adapter showing the old rows.
     */
    private List<WodeXJApStatus> apList = new ArrayList<>();

    /**
     * Area id taken from the "arg1" extra; -1 marks a missing extra and stops the screen from
     * loading.
     */
    private int quyuid = -1;

    private APStatusAdapter adapter;

    private MaterialRefreshLayout mrlLayout;

    /**
     * True until the first status request is sent, so the loading dialog appears once and later
     * refreshes rely on the pull indicator.
     */
    private boolean isFirstTime = true;

    /**
     * Last parsed status response. It stays null until a 10023 response parses, which keeps the
     * submit button inert until then.
     */
    private WodeXJCompanyApStatusData apstatus;

    private UserBusiness mUserBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagers.addActivityToList(this);
        setContentView(R.layout.wode_activity_xj_ap_list);

        setTitleTextBig("一键检测");
        showHeadRightText("提交");

        // The -1 default is the error marker. On that path initViews never runs and no request is
        // made, so the views, mUserBusiness and apstatus all stay null.
        quyuid = getIntent().getIntExtra("arg1", -1);
        if (quyuid == -1) {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
            dia.show();
        } else {
            initViews();
            mUserBusiness = new UserBusiness(mContext);
            // The int id is sent as a string.
            getQuyuApStatus(quyuid + "");
        }
    }

    private void initViews() {
        tvShuoming = (TextView) findViewById(R.id.tvShuoming);
        lvQuyuAPList = (ListView) findViewById(R.id.lvQuyuAPList);
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Only pull-down refresh is used; the status list has no paging.
        mrlLayout.setLoadMore(false);

        adapter = new APStatusAdapter(mContext, apList);
        lvQuyuAPList.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                getQuyuApStatus(quyuid + "");
            }
        });
    }

    @Override
    public void clickHeadRightText() {
        // Nothing happens before a status response has been parsed.
        if (apstatus != null) {
            // Submission needs no offline AP, and neither the not-authenticated count nor the
            // not-scanned count may equal the list size. Example: list_size 5, noonline_num 0,
            // norenzheng_num 2, nosaoma_num 5 is rejected because every AP is unscanned; with
            // nosaoma_num 4 it passes.
            if (apstatus.getNoonline_num() == 0 && apstatus.getList_size() != apstatus.getNorenzheng_num() && apstatus.getNosaoma_num() != apstatus.getList_size()) {
                LikeIOSDialog dialog = new LikeIOSDialog(mContext, "确认提交吗", "巡检人：" + SharePreUser.getInstance().getUserName(), "提交", "取消");
                // The left button carries the submit action, matching the "提交" label passed first.
                dialog.setOnLeftBtnClickListener(new LikeIOSDialog.OnLeftBtnClickListener() {
                    @Override
                    public void clickLeft() {
                        commitXunjian(quyuid + "");
                    }
                });
                dialog.show();
            } else {
                ToastUtil.showToast("还有AP存在异常，请尝试刷新列表查看是否已解决！");
            }
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10023: {
                // The response data is parsed into the bean that drives both the list and the
                // submit check.
                apstatus = JSONObject.parseObject(result.getData(), WodeXJCompanyApStatusData.class);
                if (apstatus != null) {
                    tvShuoming.setText(CommonUtils.IsNullOrNot(apstatus.getTitle_msg()));
                    // A missing or empty AP list keeps the previous rows on screen and only shows
                    // a toast.
                    if (apstatus.getAp_list() != null && apstatus.getAp_list().size() > 0) {
                        apList.clear();
                        apList.addAll(apstatus.getAp_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("无数据");
                    }
                } else {
                    ToastUtil.showToast("无数据");
                }
                // Ends the pull indicator on every 10023 response, whatever its content.
                mrlLayout.finishRefresh();
            }
            break;
            case 10024: {
                //提交成功
                ToastUtil.showToast("提交成功");
                // Clears the activity list that each screen in this flow joined in its onCreate.
                ActivityManagers.clearList();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Any failure ends the pull indicator; apstatus and the rows keep their last values.
        mrlLayout.finishRefresh();
    }

    private void getQuyuApStatus(String quyuid) {
        // Without a network the refresh indicator is stopped at once, so it does not keep
        // spinning.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            mrlLayout.finishRefresh();
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The area id is sent under the key "apdeviceid". The result comes back through
            // baseHandler to reqeustSuccess or reqeustFailure with task id 10023.
            params.add(new BasicNameValuePair("apdeviceid", quyuid));
            mUserBusiness.getQuyuApStatus(10023, params, baseHandler);
        }
    }

    private void commitXunjian(String quyuid) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("apdeviceid", quyuid));
            mUserBusiness.commitXunjian(10024, params, baseHandler);
        }
    }

    public static class ViewHolder {
        public TextView tvAPName;
        public TextView tvAPMAC;
        public TextView tvAPRenzheng;
        public TextView tvAPSaoma;
        public TextView tvAPOnline;
    }

    /**
     * Adapter over the activity's apList, one row per AP showing name, MAC, the two counts and an
     * online mark.
     */
    class APStatusAdapter extends BaseAdapter {
        private List<WodeXJApStatus> mListData;

        /**
         * A null list is replaced by an empty one so getCount never meets null. A non-null list is
         * kept by reference, not copied.
         */
        public void setDataEntity(List<WodeXJApStatus> newListData) {
            if (newListData != null) {
                mListData = newListData;
            } else {
                mListData = new ArrayList<WodeXJApStatus>();
            }
        }

        private Context mContext;

        public APStatusAdapter(Context context, List<WodeXJApStatus> data) {
            this.mContext = context;
            setDataEntity(data);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its TextViews cached in a ViewHolder tag
            // only when ListView has no view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.wode_item_ap_status_list, null);

                holder.tvAPName = (TextView) convertView.findViewById(R.id.tvAPName);
                holder.tvAPMAC = (TextView) convertView.findViewById(R.id.tvAPMAC);
                holder.tvAPSaoma = (TextView) convertView.findViewById(R.id.tvAPSaoma);
                holder.tvAPRenzheng = (TextView) convertView.findViewById(R.id.tvAPRenzheng);
                holder.tvAPOnline = (TextView) convertView.findViewById(R.id.tvAPOnline);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WodeXJApStatus apstatus = (WodeXJApStatus) getItem(position);

            holder.tvAPName.setText(CommonUtils.IsNullOrNot(apstatus.getApname()));
            holder.tvAPMAC.setText(CommonUtils.IsNullOrNot(apstatus.getApmac()));
            holder.tvAPRenzheng.setText(apstatus.getRenzheng_num() + "");
            holder.tvAPSaoma.setText(apstatus.getSaoma_num() + "");
            // Only an isonline value of 1 shows the tick; any other value shows X.
            if (apstatus.getIsonline() == 1) {
                //在线
                holder.tvAPOnline.setText("√");
            } else {
                holder.tvAPOnline.setText("X");
            }

            return convertView;

        }
    }
}
