/*
 * Shows an attendance report as a list, one row per staff member, with totals for late arrivals,
 * early leaves, absences, time off post, leave, overtime and an attendance rate. reflashData asks
 * KQTJFWModel for the rows using the current date range, selected user ids and condition filter,
 * then hands the parsed list to the adapter. Three picker screens return results through
 * onActivityResult; each branch updates those fields and calls reflashData again. The search box
 * filters only the rows already loaded, and clearing it restores the full list kept in
 * baoBiaoDataBeenList. The title scroll view and every row's scroll view are registered in
 * mHScrollViews, and the adapter scrolls each one to x=1 whenever its data changes.
 */
package com.evtenix.ousi.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tubb.calendarselector.library.FullDay;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ShaiXuanActivity;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.module.kaoqin.bean.BaoBiaoDataBean;
import com.evtenix.ousi.module.kaoqin.bean.SelectStaffBean;
import com.evtenix.ousi.module.kaoqin.models.KQTJFWModel;
import com.evtenix.ousi.utils.DateTools;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤报表界面
 */
public class KQBBActivity extends CHScrollBaseActivity implements View.OnClickListener {

    /**
     * 筛选请求码
     *
     */
    public static final int SAHIXUAN_REQUEST_CODE = 565;
    private LinearLayout llBack;
    private LinearLayout rlChoseSite;
    private RelativeLayout rlChoseDate;
    /**
     * Semicolon-joined ids of the checked staff nodes from the range picker; when empty,
     * reflashData sends null instead.
     */
    StringBuilder stringBuilder_userids = new StringBuilder();
    /**
     * Comma-joined names of departments that are parents of checked nodes; null or empty means the
     * label falls back to the organisation name.
     */
    StringBuffer rangeDepNames;
    /**
     * Used as a set of parent ids of checked nodes; the values are always empty strings.
     */
    Map<String,String> pidMap;
    private NoScrollListView rvKaoQinBiao;
    private TextView tvTime;
    private TextView tvShaiXuan;
    private EditText etSearch;
    private LinearLayout llClose;
    /**
     * Date bounds sent to the server, built as year-month-day with unpadded parts.
     */
    private String startdayStr,enddayStr;
    /**
     * 选择范围的请求码
     */
    public static final int KQFW_REQUEST_CODE = 0x234;
    private CHScrollViewActivity titleScroll;
    private KQBBuyAdapter mAdapter;
    private FullDay startday;
    private FullDay endday;
    /**
     * Full result of the last request; the search filter never changes it, so it is the list
     * restored when the search text is cleared.
     */
    private List<BaoBiaoDataBean> baoBiaoDataBeenList;
    private TextView tv_selected_range;
    /**
     * Condition filter values from the filter screen; each may be null and is passed to the
     * request unchanged.
     */
    private String type;
    private String startNumber;
    private String endNumber;
    private String startChuqinlv;
    private String endChuqinlv;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.kqbb__layout_activity);
        initViews();
        reflashData();
    }

    private void reflashData() {
        showLoading("加载中...");
        // Resets the range label only when no department names are selected, so a range chosen
        // earlier keeps its label across refreshes.
        if (rangeDepNames == null || rangeDepNames.length() == 0) {
            tv_selected_range.setText(""+UserInfo.getSingleton().getOrg_name());
        }
        String userids = stringBuilder_userids.toString();
        // An empty id string becomes null, so with no range selected the request is sent without
        // user ids.
        KQTJFWModel.showUsersKaoQinInfo(this, userids.length()==0?null:userids, startdayStr, enddayStr, type, startNumber, endNumber, startChuqinlv, endChuqinlv, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                dismissLoading();
                // Stores the full list before display, so a later search can be undone by clearing
                // the text.
                baoBiaoDataBeenList = JSON.parseArray(result.getData(), BaoBiaoDataBean.class);
                mAdapter.setDataList(baoBiaoDataBeenList);
            }
        });
    }


    private void initViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llClose = (LinearLayout) findViewById(R.id.ll_col);
        rlChoseSite = (LinearLayout) findViewById(R.id.rl_chose_fanwei);
        rlChoseDate = (RelativeLayout) findViewById(R.id.rl_chose_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvShaiXuan = (TextView) findViewById(R.id.tv_shaixuan);
        rvKaoQinBiao = (NoScrollListView) findViewById(R.id.rv_kaoqinbiao);

        tv_selected_range = (TextView) findViewById(R.id.tv_selected_range);
        llBack.setOnClickListener(this);
        llClose.setOnClickListener(this);
        rlChoseSite.setOnClickListener(this);
        rlChoseDate.setOnClickListener(this);
        tvShaiXuan.setOnClickListener(this);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        mHScrollViews.add(titleScroll);

        // Starts with a null list, which getCount reports as zero rows until the first response
        // arrives.
        mAdapter = new KQBBuyAdapter(this, null);
        rvKaoQinBiao.setFocusable(false);
        rvKaoQinBiao.setAdapter(mAdapter);

        // Starts the default range on day 1 of the current month and ends it today.
        startdayStr = DateTools.getYearAndMonth() + "-1";
        enddayStr = DateTools.getYearMonthDay();
        tvTime.setText(startdayStr+"至"+enddayStr);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key code is checked, not the action, so the handler can run for both
                // press and release; both times it filters the same way.
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String key = et_search.getText().toString();
                    if (key != null) {
                        // Filters the adapter's current list, not the full list, so a second
                        // search narrows the rows left by the first one.
                        List<BaoBiaoDataBean> dataList = mAdapter.getDataList();
                        List<BaoBiaoDataBean> showList = new ArrayList<>();
                        // Because && binds tighter than ||, a row is kept when its name contains
                        // the key or its department name contains it. An empty key keeps every row
                        // with a non-null name or department.
                        for (int i = 0; dataList != null && i < dataList.size(); i++) {
                            // 姓名或部门名包含关键字即显示
                            if (dataList.get(i).getUsertruename() != null
                                    && dataList.get(i).getUsertruename().contains(key)
                                    || dataList.get(i).getDepname() != null
                                    && dataList.get(i).getDepname().contains(key)) {
                                showList.add(dataList.get(i));
                            }
                        }
                        mAdapter.setDataList(showList);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        // Returning true consumes the key, so the Enter key does not reach the
                        // EditText after a search.
                        return true;
                    }
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box restores the full list; removing just some characters does not
                // widen the current filter.
                if(s.length() == 0){
                    mAdapter.setDataList(baoBiaoDataBeenList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.ll_col:
                finish();
                break;
            case R.id.rl_chose_fanwei:
                startActivityForResult(new Intent(this, KQFWActivity.class), KQFW_REQUEST_CODE);
                break;
            case R.id.rl_chose_time:
                Intent intent2 = new Intent(this, KQBBSJActivity.class);
                //如果之前选择过日期，则带回显的参数过去，点击时间工具箱会回显
                if (startday != null || endday != null) {
                    intent2.putExtra("recodestartday", startday);
                    intent2.putExtra("recodeendday", endday);
                }
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_shaixuan:
                //一定要用startActivityForResult
                startActivityForResult(new Intent(this, ShaiXuanActivity.class),SAHIXUAN_REQUEST_CODE);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode, not requestCode, so each picker must finish with its
        // own result code: 1 for dates, KQFW_REQUEST_CODE for the range and SAHIXUAN_REQUEST_CODE
        // for the condition filter.
        switch (resultCode) {
            case 1:
                //时间赛选
                startday = data.getParcelableExtra("startday");
                endday = data.getParcelableExtra("endday");
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.dark_666666));
                startdayStr = startday.getYear() + "-" + startday.getMonth() + "-" + startday.getDay();
                enddayStr = endday.getYear() + "-" + endday.getMonth() + "-" + endday.getDay();
                // When start and end are the same day the label shows one date instead of a range;
                // the request still sends both bounds.
                if (startday.equals(endday)) {//选择了同一天
                    tvTime.setText(startday.getYear() + "-" + startday.getMonth() + "-" + startday.getDay());
                } else {
                    tvTime.setText(startdayStr+"至"+enddayStr);
                }

                reflashData();

                break;
            case KQFW_REQUEST_CODE:
                //范围赛选
                stringBuilder_userids = new StringBuilder();
                rangeDepNames = new StringBuffer();
                pidMap = new HashMap<>();
                SelectStaffBean selectStaffBean = (SelectStaffBean) data.getSerializableExtra("selectStaffBean");
                List<SelectStaffBean.ListTreeNomianBean> list_tree_nomian = selectStaffBean.getList_tree_nomian();
                int i = 0;
                for ( i=0; i<list_tree_nomian.size();i++){
                    if(list_tree_nomian.get(i).isChecked()){
                        // Every checked node is added with a trailing semicolon, for example ids 7
                        // and 9 give "7;9;", and the last semicolon is removed below to give
                        // "7;9".
                        stringBuilder_userids.append(list_tree_nomian.get(i).getId()+";");
                       String selectedPid =  list_tree_nomian.get(i).getPId();
                       if(selectedPid!=null){
                           pidMap.put(selectedPid,"");
                       }
                    }
                }
                if(stringBuilder_userids.toString().length()>0){
                    stringBuilder_userids.deleteCharAt(stringBuilder_userids.toString().length()-1);
                }
                // Runs before the department names are rebuilt, so at this point rangeDepNames is
                // empty and the label is first set to the organisation name; the names set below
                // then replace it when any were found.
                reflashData();

                // Looks up the names of the dep nodes whose ids appear in pidMap, which are the
                // parents of the checked nodes. They are joined with commas and the trailing comma
                // is removed.
                for ( i=0; i<list_tree_nomian.size();i++){
                    if(list_tree_nomian.get(i).getType().equals("dep")){
                        for(String key:pidMap.keySet()){
                            if(key.equals(list_tree_nomian.get(i).getId())){
                                rangeDepNames.append(list_tree_nomian.get(i).getName()+",");
                            }
                        }

                    }
                }
                Log.e("jenkins", "onActivityResult: "+rangeDepNames.toString());
                // If none of the checked nodes has a dep parent in the list, the label keeps the
                // organisation name set by reflashData.
                if(rangeDepNames.length()>0){
                    rangeDepNames.deleteCharAt(rangeDepNames.length()-1);
                    tv_selected_range.setText(rangeDepNames.toString());
                }

                break;
            case SAHIXUAN_REQUEST_CODE:
                //条件筛选
                type = data.getStringExtra("type");
                startNumber = data.getStringExtra("startNumber");
                endNumber = data.getStringExtra("endNumber");
                startChuqinlv = data.getStringExtra("startChuqinlv");
                endChuqinlv = data.getStringExtra("endChuqinlv");
                reflashData();

                break;
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Binds report rows to the list. mList is a reference supplied by setDataList, either the full
     * list or a filtered copy built by the search.
     */
    class KQBBuyAdapter extends BaseAdapter {
        private Context mContext;
        private List<BaoBiaoDataBean> mList;

        public KQBBuyAdapter(Context context, List<BaoBiaoDataBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which covers the state before the first response.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated only when no recycled view is given, so each row's scroll view is
            // registered through addHViews once per inflated view, not on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.kqbb_item_quyu_list_activity, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                addHViews(holder.item_scroll_title, rvKaoQinBiao);
                holder.llLine = (RelativeLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvSupposedDay = (TextView) convertView.findViewById(R.id.tv_supposed_day);
                holder.tvRealityDay = (TextView) convertView.findViewById(R.id.tv_reality_day);
                holder.tvLateCount = (TextView) convertView.findViewById(R.id.tv_late_count);
                holder.tvLateTime = (TextView) convertView.findViewById(R.id.tv_late_time);
                holder.tvLeaveEarlyCount = (TextView) convertView.findViewById(R.id.tv_leave_early_count);
                holder.tvLeaveEarlyTime = (TextView) convertView.findViewById(R.id.tv_leave_early_time);
                holder.tvAbsenteeismCount = (TextView) convertView.findViewById(R.id.tv_absenteeism_count);
                holder.tvAbsenteeismTime = (TextView) convertView.findViewById(R.id.tv_absenteeism_time);
                holder.tvLeavePostCount = (TextView) convertView.findViewById(R.id.tv_leave_post_count);
                holder.tvLeavePostTime = (TextView) convertView.findViewById(R.id.tv_leave_post_time);
                holder.tvLeaveCount = (TextView) convertView.findViewById(R.id.tv_leave_count);
                holder.tvLeaveTime = (TextView) convertView.findViewById(R.id.tv_leave_time);
                holder.tvOvertimeCount = (TextView) convertView.findViewById(R.id.tv_overtime_count);
                holder.tvOvertimeTime = (TextView) convertView.findViewById(R.id.tv_overtime_time);
                holder.tvAttendance = (TextView) convertView.findViewById(R.id.tv_attendance);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Count fields are turned into text by concatenation, so a null value would appear as
            // the text "null".
            BaoBiaoDataBean baoBiaoDataBean = mList.get(position);
            holder.tvName.setText(baoBiaoDataBean.getUsertruename());
            holder.tvSupposedDay.setText(""+baoBiaoDataBean.getYingdaodaynum());
            holder.tvRealityDay.setText(""+baoBiaoDataBean.getShidaodaynum());
            holder.tvLateCount.setText(""+baoBiaoDataBean.getChidaonum());
            // An empty time string from the server is shown as 0; any other value is shown as
            // received.
            holder.tvLateTime.setText((baoBiaoDataBean.getChidaotime().equals("")?0:baoBiaoDataBean.getChidaotime())+"");
            holder.tvLeaveEarlyCount.setText(""+baoBiaoDataBean.getZaotuinum());
            holder.tvLeaveEarlyTime.setText((baoBiaoDataBean.getZaotuitime().equals("")?0:baoBiaoDataBean.getZaotuitime())+"");
            holder.tvAbsenteeismCount.setText(""+baoBiaoDataBean.getKuangongnum());
            holder.tvAbsenteeismTime.setText(baoBiaoDataBean.getSum_kuanggongtime().equals("")?"0":""+baoBiaoDataBean.getSum_kuanggongtime());
            holder.tvLeavePostCount.setText(""+baoBiaoDataBean.getLigang_all_num());
            holder.tvLeavePostTime.setText(baoBiaoDataBean.getLigangtime().equals("")?"0":""+baoBiaoDataBean.getLigangtime());
            holder.tvLeaveCount.setText(""+baoBiaoDataBean.getQingjia_all_num());
            holder.tvLeaveTime.setText(baoBiaoDataBean.getTotal_qingjiatime().equals("")?"0":""+baoBiaoDataBean.getTotal_qingjiatime());
            holder.tvOvertimeCount.setText(""+baoBiaoDataBean.getJiaban_all_num());
            holder.tvOvertimeTime.setText(baoBiaoDataBean.getTotal_jiabantime().equals("")?"0":""+baoBiaoDataBean.getTotal_jiabantime());
            // The attendance rate is shown with a percent sign added to the server value.
            holder.tvAttendance.setText(baoBiaoDataBean.getChuqinlv()+"%");

            return convertView;
        }

        /**
         * After every data change, every registered scroll view, the title one included, is moved
         * to x=1, so the header and rows start at the same horizontal offset.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                scrollView.smoothScrollTo(1, 0);
            }
        }

        /**
         * Replaces the reference without copying, so the list passed in becomes the adapter's
         * current list, which the next search will filter.
         */
        public void setDataList(List<BaoBiaoDataBean> list) {
            mList = list;
            notifyDataSetChanged();
        }

        public List<BaoBiaoDataBean> getDataList(){
           return mList;
        }
    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip the view lookups.
     */
    public static class ViewHolder {
        public CHScrollViewActivity item_scroll_title;
        public RelativeLayout llLine;
        public LinearLayout llOther;

        public TextView tvName;
        public TextView tvSupposedDay;
        public TextView tvRealityDay;
        public TextView tvLateCount;
        public TextView tvLateTime;
        public TextView tvLeaveEarlyCount;
        public TextView tvLeaveEarlyTime;
        public TextView tvAbsenteeismCount;
        public TextView tvAbsenteeismTime;
        public TextView tvLeavePostCount;
        public TextView tvLeavePostTime;
        public TextView tvLeaveCount;
        public TextView tvLeaveTime;
        public TextView tvOvertimeCount;
        public TextView tvOvertimeTime;
        public TextView tvAttendance;
    }

}
