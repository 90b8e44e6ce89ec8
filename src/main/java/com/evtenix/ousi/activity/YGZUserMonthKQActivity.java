/*
 * Shows one employee's attendance for a chosen month as a list of days, each with clock-in time,
 * clock-out time and status. On creation it takes the current year-month from the stored server
 * time, puts it in the title and requests that month as task 10066. Pull-to-refresh asks for
 * dataDate again, and the year/month picker in the header asks for a new month. A successful
 * response replaces the contents of dataList, which the adapter reads directly, and then stops the
 * refresh indicator; a failure only stops the indicator. mNeedLoading decides whether a loading
 * dialog appears.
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
import com.evtenix.ousi.bean.YGZUserMonthEveryDayInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 员工中心-月度考勤
 * 
 */
public class YGZUserMonthKQActivity extends CHScrollBaseActivity implements View.OnClickListener {
    private LinearLayout llParent;
    private OptionsPopupWindow checkDatePop;
    private MaterialRefreshLayout mrlLayout;
    private NoScrollListView nslKaoqinlist;
    private YGZMonthKaoqinAdapter adapter;
    /**
     * Year-month sent as the yyyy_mm parameter and shown in the title; set at startup and by each
     * picker confirmation.
     */
    private String dataDate;

    private List<YGZUserMonthEveryDayInfo> dataList = new ArrayList<YGZUserMonthEveryDayInfo>();
    private YGZBusiness mYGZBusiness;
    /**
     * True for the first load and after a picker choice, so only those show the loading dialog; a
     * pull refresh runs without it.
     */
    private boolean mNeedLoading = true;

    /**
     * 加载界面并进行相应的设置
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_month_kaoqin);
        showHeadRightImage(R.drawable.select_date_icon);
        initViews();
        initOptionData();
    }

    /**
     * 对用到的控件进行处理
     * 
     */
    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        nslKaoqinlist = (NoScrollListView) findViewById(R.id.nslKaoqinlist);
        nslKaoqinlist.setFocusable(false);

        // The adapter holds this same list object, so responses must change it in place with clear
        // and addAll; assigning a new list to dataList would leave the adapter showing the old
        // rows.
        adapter = new YGZMonthKaoqinAdapter(mContext, dataList);
        nslKaoqinlist.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getUserMonthKaoqinList(dataDate);
            }
        });

        mYGZBusiness = new YGZBusiness(mContext);

        // The default month comes from the server time kept in preferences, not from the device
        // clock.
        dataDate = sdfYearMonth.format(Long.valueOf(SharePreSystem.getInstance().getServerTime()));
        setTitleTextSmall("月考勤表", dataDate);
        getUserMonthKaoqinList(dataDate);
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // Opens the year/month picker at the bottom of the page; its choice is handled by the
        // listener set in initOptionData.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 初始化选项控件
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, false);
        checkDatePop.hiddenAnyueBtn(true);
        checkDatePop.hiddenThird(false);
        // Preselects the current year and month so the picker opens on the month shown at startup.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both lists are indexed by the year position first, so yearMonths.get(options1)
                // holds the month labels for the chosen year; removing "月" from the label leaves
                // year-month.
                dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                setTitleTextSmall("月考勤表", dataDate);
                // Set so the dialog shows for this explicit choice, unlike a pull refresh.
                mNeedLoading = true;
                getUserMonthKaoqinList(dataDate);
            }
        });
    }

    /**
     * 成功返回
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        List<YGZUserMonthEveryDayInfo> list;
        switch (taskId) {
            case 10066:
                // The previous rows are dropped first, so an empty rows string or an array with no
                // items leaves the list empty.
                dataList.clear();
                if (!TextUtils.isEmpty(result.getRows())) {
                    // Rows arrive as a JSON array string and are parsed into
                    // YGZUserMonthEveryDayInfo objects, then copied into a new ArrayList.
                    list = new ArrayList<YGZUserMonthEveryDayInfo>(JSONArray.parseArray(result.getRows(), YGZUserMonthEveryDayInfo.class));
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                    } else {
                        // This toast appears only when the rows string is present but parses to no
                        // items; an empty rows string clears the list without a message.
                        ToastUtil.showToast("该月无记录！");
                    }
                }
                adapter.notifyDataSetChanged();
                // Both finish calls are made so whichever indicator is running stops.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    /**
     * 获取当前月的考勤信息
     * 
     * @param yyyy_mm 年月，格式为yyyy-MM
     */
    private void getUserMonthKaoqinList(String yyyy_mm) {
        // Without network no request is sent, the indicator is stopped and the rows already shown
        // stay.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            return;
        } else {
            if (mNeedLoading) {
                showLoading("加载中...");
            }
            // Cleared after every call, so later pull refreshes skip the dialog until a picker
            // choice sets it again.
            mNeedLoading = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
            mYGZBusiness.getUserMonthKaoqinList(10066, params, baseHandler);
        }
    }

    /**
     * 失败返回
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
    }

    /**
     * Reads rows straight from the activity's dataList, so its count and items follow any change
     * made there once notifyDataSetChanged is called.
     */
    class YGZMonthKaoqinAdapter extends BaseAdapter {

        private Context mContext;
        private List<YGZUserMonthEveryDayInfo> mListData;
        /**
         * Formats clock times as 24-hour HH:mm:ss in the device's default time zone.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        public YGZMonthKaoqinAdapter(Context context, List<YGZUserMonthEveryDayInfo> smList) {
            this.mContext = context;
            this.mListData = smList;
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
            // A new row inflates the layout and caches its four text views in a ViewHolder; a
            // recycled row reuses the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_kaoqin_month_list, null);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvDaka = (TextView) convertView.findViewById(R.id.tvDaka);
                holder.tvXiaban = (TextView) convertView.findViewById(R.id.tvXiaban);
                holder.tvBeizhu = (TextView) convertView.findViewById(R.id.tvBeizhu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            YGZUserMonthEveryDayInfo data = mListData.get(position);
            // Only a 10-character day string is used: substring(5) drops the first five
            // characters, the year and its dash, and the weekday is then added in parentheses.
            if (!TextUtils.isEmpty(data.getDay()) && data.getDay().length() == 10) {
                holder.tvDate.setText(data.getDay().substring(5, data.getDay().length()) + "(" + data.getWeek() + ")");
            }
            // 0 means no clock-in or clock-out was recorded and shows as "-".
            holder.tvDaka.setText(data.getShangbandate() == 0 ? "-" : sdf.format(Long.valueOf(data.getShangbandate())));
            holder.tvXiaban.setText(data.getXiabandate() == 0 ? "-" : sdf.format(Long.valueOf(data.getXiabandate())));
            // The status text goes through CommonUtils.IsNullOrNot before it is shown in the
            // remarks column.
            holder.tvBeizhu.setText(CommonUtils.IsNullOrNot(data.getStatus()));
            return convertView;
        }
    }

    /**
     * Static holder kept as the row view's tag, so getView finds the four text views without
     * searching the layout again.
     */
    public static class ViewHolder {
        public TextView tvDate;
        public TextView tvDaka;
        public TextView tvXiaban;
        public TextView tvBeizhu;
    }
}
