/*
 * Shows the list of attendance-exception records for one area, one status type and one date, all
 * read from the launching intent. onCreate checks the four extras, builds the refreshable list and
 * requests page 1. Pull-to-refresh resets to page 1, and load-more advances the page. Replies for
 * task 10061 are parsed, stamped with the query's date type, and then replace or extend the shared
 * mDataList that the adapter renders. Failures and offline calls roll back a load-more page.
 * Tapping a month-type record opens the detail screen.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKQUserKaoQinLog;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CircleImageView;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MGCKQExceptionList extends CHScrollBaseActivity implements AdapterView.OnItemClickListener {
    private MGCBusiness mMGCBusiness;
    /**
     * mType is sent as the "status" parameter and picks which time field a day-type row shows.
     * mDateTJ is sent as either the month or the day key, depending on mDateType.
     */
    private String mType, mDateTJ;
    /**
     * A value of 2 selects a month query and enables drill-down to the detail screen. The value is
     * copied onto every record received.
     */
    private int mDateType;

    private List<MGCKQUserKaoQinLog> mDataList = new ArrayList<MGCKQUserKaoQinLog>();
    private NoScrollListView nslKQExcetion;
    /**
     * -2 marks a missing extra and is checked in onCreate before anything is built.
     */
    private int mAreaId = -2;
    private MaterialRefreshLayout mrlLayout;
    private MGCKQExceptionAdapter adapter;
    /**
     * Decides whether a reply replaces or appends the list, and whether the page number is rolled
     * back on an empty reply or an error.
     */
    private boolean isLoadMore = false;
    /**
     * Lets the loading indicator appear only for the first request of this screen.
     */
    private boolean needLoading = true;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_kaoqin_exception_list);
        mAreaId = getIntent().getIntExtra("arg1", -2);
        mType = getIntent().getStringExtra("arg2");
        mDateTJ = getIntent().getStringExtra("arg3");
        mDateType = getIntent().getIntExtra("arg4", -2);
        // All four extras must be present. Otherwise only the dialog is shown, and neither the
        // views nor mMGCBusiness are created.
        if (mAreaId != -2 && !TextUtils.isEmpty(mType) && !TextUtils.isEmpty(mDateTJ)&&mDateType!=-2) {
            setTitleTextSmall(mType + "人员", mDateTJ);
            mMGCBusiness = new MGCBusiness(mContext);
            initViews();
            getKQExceptionList(mAreaId, mDateTJ, currentPage);
        } else {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
            dia.show();
        }
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more stays off until a reply fills a whole page.
        mrlLayout.setLoadMore(false);
        nslKQExcetion = (NoScrollListView) findViewById(R.id.nslKQExcetion);
        nslKQExcetion.setOnItemClickListener(this);
        adapter = new MGCKQExceptionAdapter(mContext, mDataList);
        nslKQExcetion.setAdapter(adapter);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1 and clears isLoadMore, so the reply replaces the
                // current rows.
                currentPage = 1;
                isLoadMore = false;
                getKQExceptionList(mAreaId, mDateTJ, currentPage);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                isLoadMore = true;
                // The page is advanced before the request and is rolled back on an empty reply, a
                // failed request or when offline.
                currentPage++;
                getKQExceptionList(mAreaId, mDateTJ, currentPage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MGCKQUserKaoQinLog data = (MGCKQUserKaoQinLog) adapter.getItem(position);
        // Only month-type records open the detail screen. Day-type rows hide their arrow in
        // getView to match.
        if(data!=null&&data.getDateType()==2) {
            Intent intent = new Intent(mContext, MGCKQExceptionDetail.class);
            intent.putExtra("arg1", mAreaId);
            intent.putExtra("arg2", mType);
            intent.putExtra("arg3", CommonUtils.IsNullOrNot(data.getKqlog_username()));
            // Keeps the first seven characters, so a ten-character "yyyy-MM-dd" value becomes
            // "yyyy-MM". mDateTJ therefore needs at least seven characters.
            intent.putExtra("arg4", mDateTJ.substring(0, 7));
            intent.putExtra("arg5",CommonUtils.IsNullOrNot(data.getUsertruename()));
            startActivity(intent);
        }
    }

    public class MGCKQExceptionAdapter extends BaseAdapter {
        private Context mContext;
        private List<MGCKQUserKaoQinLog> mListData;
        private PictureLoader loader;

        public MGCKQExceptionAdapter(Context context, List<MGCKQUserKaoQinLog> data) {
            this.mContext = context;
            // Holds the activity's own list by reference, so changes to mDataList appear after
            // notifyDataSetChanged.
            this.mListData = data;
            loader = new PictureLoader(R.drawable.avatar);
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
            ViewHolder holder = null;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_exception, null);
                holder.tvTrueName = (TextView) convertView.findViewById(R.id.tvTrueName);
                holder.tvBumen = (TextView) convertView.findViewById(R.id.tvBumen);
                holder.tvZhiwei = (TextView) convertView.findViewById(R.id.tvZhiwei);
                holder.tvTimes = (TextView) convertView.findViewById(R.id.tvTimes);
                holder.civUserHead = (CircleImageView) convertView.findViewById(R.id.civUserHead);
                holder.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MGCKQUserKaoQinLog data = mListData.get(position);
            loader.displayImage(CommonUtils.getImageUrl(data.getUserimagelogo()), holder.civUserHead);
            holder.tvTrueName.setText(CommonUtils.IsNullOrNot(data.getUsertruename()));
            holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDepname()));
            holder.tvZhiwei.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
            // For day-type records, the time shown depends on the status type in mType. Any other
            // record shows the status followed by its count, with the arrow visible.
            if(data.getDateType()==1){
                if (mType.equals("迟到")) {
                    holder.tvTimes.setText(CommonUtils.IsNullOrNot(data.getChidaotime()));
                } else if (mType.equals("早退")) {
                    holder.tvTimes.setText(CommonUtils.IsNullOrNot(data.getZaotuitime()));
                } else if (mType.equals("旷工")) {
                    holder.tvTimes.setText(data.getKuanggongnum() + "次");
                }else if (mType.equals("离岗")) {
                    holder.tvTimes.setText(data.getLigang_day_num()+"");
                }else if (mType.equals("加班")) {
                    holder.tvTimes.setText(CommonUtils.IsNullOrNot(data.getJiabantime()));
                }else if (mType.equals("请假")) {
                    holder.tvTimes.setText(CommonUtils.IsNullOrNot(data.getQingjiatime()));
                }
                // The arrow is hidden because onItemClick ignores day-type records.
                holder.ivRight.setVisibility(View.INVISIBLE);
            }else{
                holder.tvTimes.setText(mType + data.getStatusnum() + "次");
                holder.ivRight.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public TextView tvTrueName;
        public TextView tvBumen;
        public TextView tvZhiwei;
        public TextView tvTimes;
        public CircleImageView civUserHead;
        public ImageView ivRight;
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            // 10061 is the task id that getKQExceptionList passes with its request.
            case 10061:
                // An empty rows string leaves the list untouched, but the refresh indicators are
                // still finished below.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCKQUserKaoQinLog> list = new ArrayList<MGCKQUserKaoQinLog>(
                            JSONArray.parseArray(result.getRows(), MGCKQUserKaoQinLog.class));
                    // Stamping happens before the records reach mDataList, so getView and
                    // onItemClick see the query's date type.
                    setDataDateType(list);
                    if (list != null && list.size() > 0) {
                        // A refresh replaces the shown rows, while load-more appends the new page
                        // after them.
                        if (!isLoadMore) {
                            mDataList.clear();
                            mDataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            mDataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Load-more is enabled only when a reply fills the whole 10000-row page
                        // set by the "limit" parameter. For example, 9999 rows switch it off.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // With no rows, load-more is disabled. A load-more that returns nothing
                        // moves the page back, for example from 2 to 1. A refresh that returns
                        // nothing clears the list instead.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            mDataList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both calls are made because either the refresh or the load-more indicator may be
                // active.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    private void setDataDateType(List<MGCKQUserKaoQinLog> list) {
        for(int i=0;i<list.size();i++){
            list.get(i).setDateType(mDateType);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Undoes the increment done in onRefreshLoadMore, so the next load-more asks for the same
        // page again.
        if (isLoadMore) {
            currentPage--;
        }
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
    }

    private void getKQExceptionList(int area_id, String date,int page) {
        // When there is no network, no request is sent. The indicators are stopped and a pending
        // load-more page is rolled back, as on failure.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
            return;
        }
        if (needLoading) {
            showLoading("加载中...");
        }
        // Cleared after the first request, so later refreshes and load-mores run without the
        // loading indicator.
        needLoading=false;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // mAreaId is used here rather than the area_id argument; both hold the same value at every
        // call site.
        params.add(new BasicNameValuePair("area_id", mAreaId + ""));
        params.add(new BasicNameValuePair("status", mType));
        // Sets a page size of 10000 rows, which is the threshold checked in reqeustSuccess.
        params.add(new BasicNameValuePair("limit", 1000*10+""));
        params.add(new BasicNameValuePair("page", page+""));
        // A month query sends mDateTJ under yyyy_mm, and any other date type sends it under
        // yyyy_mm_dd.
        if(mDateType==2) {
            params.add(new BasicNameValuePair("yyyy_mm", mDateTJ));
        }else{
            params.add(new BasicNameValuePair("yyyy_mm_dd", mDateTJ));
        }
        // The reply returns through baseHandler with task id 10061, which reqeustSuccess matches.
        mMGCBusiness.getKQExceptionList(10061, params, baseHandler,mDateType);
    }
}
