/*
 * Shows one employee's daily attendance rows for a single month, with the employee given by the
 * "arg1" username and the month by "arg2" ("arg3" is only shown in the title). A load runs on
 * start, on pull-to-refresh, and after a new year/month is chosen in the picker opened from the
 * header image. Each load sends yyyy_mm and username under task 10064. reqeustSuccess then
 * replaces the list with the parsed rows and ends the refresh animation. The title scroll view and
 * each row's scroll view are collected in the base class's mHScrollViews, and the adapter scrolls
 * all of them after every data change.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKQUserMonthDetail;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MGCKQUserMonthDetailActivity extends CHScrollBaseActivity implements View.OnClickListener {

    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;
    private NoScrollListView nslKaoqinMonth;
    private MGCKQUserMonthAdapter adapter;
    private List<MGCKQUserMonthDetail> mListData = new ArrayList<>(); //月考勤列表数据
    private MGCBusiness mMGCBusiness;
    private String mUsername;
    private String mDate;
    /**
     * True only for the first load and after a month is picked, so those calls show the loading
     * dialog; pull-to-refresh runs with it false and shows only the refresh indicator.
     */
    private boolean needLoading = true;
    private LinearLayout llParent;
    private OptionsPopupWindow checkDatePop;
    private String mUserTruename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_kaoqin_mingxi_user_month_detail);
        showHeadRightImage(R.drawable.select_date_icon);

        mUsername = getIntent().getStringExtra("arg1");
        mDate = getIntent().getStringExtra("arg2");
        mUserTruename = getIntent().getStringExtra("arg3");
        // Without a username or month nothing is requested. The method returns before the views,
        // the picker and mMGCBusiness are created.
        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mDate)) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
            return;
        }
        // The title shows the display name above the month string currently in use.
        setTitleTextSmall(CommonUtils.IsNullOrNot(mUserTruename), mDate);

        initViews();
        initOptionData();

        mMGCBusiness = new MGCBusiness(mContext);
        getKQQuyuUserMonthDetail();
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        nslKaoqinMonth = (NoScrollListView) findViewById(R.id.nslKaoqinMonth);

        // The title's scroll view is registered before any rows exist; each row's own scroll view
        // is added later in getView.
        mHScrollViews.add(titleScroll);
        adapter = new MGCKQUserMonthAdapter(mContext, mListData);
        nslKaoqinMonth.setAdapter(adapter);

        // Only pull-to-refresh is enabled, because every request loads the whole month with no
        // paging.
        mrlLayout.setLoadMore(false);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getKQQuyuUserMonthDetail();
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The picker must already exist from initOptionData, which onCreate calls after initViews.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 初始化选择年月的Options数据
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        // The year and month columns come from MainActivity's static lists; yearMonths is indexed
        // by year, so each year has its own month list.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, true);
        checkDatePop.hiddenThird(true); //隐藏日期
        checkDatePop.hiddenAnyueBtn(true);
        // The initial selection uses MainActivity's current indices, not the month passed in
        // through "arg2".
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Builds "year-month" by stripping "月" from the month entry, so year entry "2024"
                // with month entry "05月" gives "2024-05".
                mDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(options2).replace("月", "");
                setTitleTextSmall(CommonUtils.IsNullOrNot(mUserTruename), mDate);
                // Forces the loading dialog for the month change, since a picker-driven load has
                // no refresh indicator.
                needLoading = true;
                getKQQuyuUserMonthDetail();
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {

            // 10064 matches the task id passed in getKQQuyuUserMonthDetail.
            case 10064:
                // The previous rows are dropped first, so an empty rows string or an array with no
                // items leaves the list empty.
                mListData.clear();
                // An empty rows string skips parsing and the toast, and just shows the emptied
                // list.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCKQUserMonthDetail> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), MGCKQUserMonthDetail.class));
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                    } else {
                        // The "no data" toast appears only when rows parsed to an empty array.
                        ToastUtil.showToast("暂无数据");
                    }
                }
                // The overridden notifyDataSetChanged also scrolls every registered horizontal
                // view.
                adapter.notifyDataSetChanged();
                mrlLayout.finishRefresh();
                break;

            default:
                break;

        }
    }

    /**
     * 获取员工指定月份的日考勤详情
     */
    private void getKQQuyuUserMonthDetail() {
        //无网
        if (!hasNetBeforeCall()) {
            // With no network nothing is sent, and the refresh animation is stopped so
            // pull-to-refresh does not stay stuck.
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            return;
        }

        if (needLoading) {
            showLoading("加载中...");
        }
        // Cleared after every call, so later refreshes skip the dialog until a month is picked
        // again.
        needLoading = false;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // mDate holds the caller's "arg2" value until the picker replaces it.
        params.add(new BasicNameValuePair("yyyy_mm", mDate));
        params.add(new BasicNameValuePair("username", mUsername));
        mMGCBusiness.getKQQuyuUserMonthDetail(10064, params, baseHandler);
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // On failure the previous rows stay on screen; only the refresh animation is ended.
        mrlLayout.finishRefresh();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
    }

    /**
     * 员工月考勤 adapter
     */
    class MGCKQUserMonthAdapter extends BaseAdapter {

        private List<MGCKQUserMonthDetail> mListData;
        private Context mContext;
        /**
         * One formatter is shared by all rows. DateFormat.format treats the numeric clock-in and
         * clock-out values as epoch milliseconds in the default time zone.
         */
        private SimpleDateFormat sdf;

        public MGCKQUserMonthAdapter(Context context, List<MGCKQUserMonthDetail> data) {
            this.mContext = context;
            this.mListData = data;

            sdf = new SimpleDateFormat("HH:mm:ss");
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_mingxi_user_month_detail, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                // The row's scroll view is registered once, when the row is first inflated;
                // recycled rows keep their registration.
                addHViews(holder.item_scroll_title, nslKaoqinMonth);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
                holder.tvBumen = (TextView) convertView.findViewById(R.id.tvBumen);
                holder.tvZhiwu = (TextView) convertView.findViewById(R.id.tvZhiwu);
                holder.tvShangbanTime = (TextView) convertView.findViewById(R.id.tvShangbanTime);
                holder.tvXiabanTime = (TextView) convertView.findViewById(R.id.tvXiabanTime);
                holder.tvKQStatus = (TextView) convertView.findViewById(R.id.tvKQStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MGCKQUserMonthDetail data = mListData.get(position);
            // Shown as day followed by the weekday in parentheses, for example "12(Mon)" when day
            // is "12" and week is "Mon".
            holder.tvDate.setText(CommonUtils.IsNullOrNot(data.getDay()) + "(" + CommonUtils.IsNullOrNot(data.getWeek()) + ")");
            holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getAreaname()));
            holder.tvBumen.setText(CommonUtils.IsNullOrNot(data.getDepname()));
            holder.tvZhiwu.setText(CommonUtils.IsNullOrNot(data.getZhiwu()));
            // A value of 0 means no clock-in time and shows "-"; any other value is formatted as
            // HH:mm:ss.
            if (data.getShangbandate() == 0) {
                holder.tvShangbanTime.setText("-");
            } else {
                holder.tvShangbanTime.setText(sdf.format(data.getShangbandate()));
            }
            // The same 0-to-"-" rule applies to the clock-out time.
            if (data.getXiabandate() == 0) {
                holder.tvXiabanTime.setText("-");
            } else {
                holder.tvXiabanTime.setText(sdf.format(data.getXiabandate()));
            }
            holder.tvKQStatus.setText(CommonUtils.IsNullOrNot(data.getStatus()));

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // Runs after the rows are rebound, so the title and every row scroll view are
            // smooth-scrolled to x=1 together.
            for (CHScrollViewActivity scrollViewActivity : mHScrollViews) {
                scrollViewActivity.smoothScrollTo(1, 0);
            }
        }
    }

    public static class ViewHolder {
        //    左右滑动的统一标题
        public CHScrollViewActivity item_scroll_title;
        public TextView tvDate;
        public TextView tvQuyu;
        public TextView tvBumen;
        public TextView tvZhiwu;
        public TextView tvShangbanTime;
        public TextView tvXiabanTime;
        public TextView tvKQStatus;
    }
}
