/*
 * Shows one area's monthly attendance table, one row per person, for the year-month and area
 * passed in by the caller, and lets the user re-sort, search, change the month or open a person's
 * own month. Every reload goes through getKQQuyuMonthDetail, which sends the current month, search
 * key, page and sort settings. The reply comes back through reqeustSuccess or reqeustFailure. The
 * fields searchText, ordertype, orderfield, currentPage, isLoadMore and needLoading are shared
 * state that each trigger sets before calling it. The adapter holds the same list object as
 * mListData, so the response handler changes rows by editing that list and then notifying the
 * adapter.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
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
import com.evtenix.ousi.bean.MGCKQUserKaoQinLog;
import com.evtenix.ousi.business.MGCBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 考勤-月报-考勤明细-区域
 */
public class MGCKQMonthDetailActivity extends CHScrollBaseActivity implements View.OnClickListener {

    private MaterialRefreshLayout mrlLayout;
    /**
     * Header row scroller; it is registered in mHScrollViews so it scrolls in step with the rows.
     */
    private CHScrollViewActivity titleScroll;
    private SearchView svSearch;
    private LinearLayout llParent;
    /**
     * A list view that is built to sit inside an outer scrolling layout; focus is turned off in
     * initViews.
     */
    private NoScrollListView nslKaoqinMonth;

    private MGCKQMonthAdapter adapter;
    /**
     * The adapter is given this exact list object, so clear and addAll here change what the list
     * view shows.
     */
    private List<MGCKQUserKaoQinLog> mListData = new ArrayList<>();

    /**
     * 搜索内容
     */
    private String searchText = "";
    /**
     * 排序方式
     */
    private String ordertype = "";
    /**
     * 排序字段
     */
    private String orderfield = "";
    /**
     * 是否是降序（true是降序，false是升序）
     */
    private boolean isJiangxu = true;
    /**
     * 是否是加载更多
     */
    private boolean isLoadMore = false;
    /**
     * 是否需要加载显示
     */
    private boolean needLoading = true;
    /**
     * 当前页数
     */
    private int currentPage = 1;
    /**
     * 当前选中的日期
     */
    private String mDate;
    /**
     * 区域ID
     */
    private int mAreaId = -2;
    /**
     * 区域名称
     */
    private String mAreaname;

    private MGCBusiness mMGCBusiness;
    private TextView tvTruename;
    private TextView tvPhone;
    private TextView tvYingdao;
    private TextView tvShidao;
    private TextView tvChidaoCi;
    private TextView tvChidaoFen;
    private TextView tvZaotuiCi;
    private TextView tvZaotuiFen;
    private TextView tvKuangCi;
    private TextView tvKuangDay;
    private TextView tvQJShijia;
    private TextView tvQJBingjia;
    private TextView tvQJQita;
    private TextView tvJBGongzuo;
    private TextView tvJBXiuxi;
    private TextView tvJBJiejia;
    private TextView tvChuqinlv;

    /**
     * Built in initOptionData and shown from clickHeadRightImage; choosing a month rewrites mDate
     * and reloads page 1.
     */
    private OptionsPopupWindow checkDatePop;// 选择日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_kaoqin_mingxi_month_detail);

        showHeadRightImage(R.drawable.select_date_icon);

        // arg1 defaults to -2 when absent, so -2 marks a missing area id in the check below.
        mAreaId = getIntent().getIntExtra("arg1", -2);
        mDate = getIntent().getStringExtra("arg2");
        mAreaname = getIntent().getStringExtra("arg3");
        // Returning here skips initViews, initOptionData and the first request, so the screen
        // shows only the dialog.
        if (mAreaId == -2 || TextUtils.isEmpty(mDate)) {
            OnlySureBtnDialog mOnlySureBtnDialog = new OnlySureBtnDialog(mContext,
                    "数据异常，请退出重试！", true);
            mOnlySureBtnDialog.show();
            return;
        }

        // The title shows the area name, through IsNullOrNot, above the chosen year-month.
        setTitleTextSmall(CommonUtils.IsNullOrNot(mAreaname), mDate);

        initViews();
        initOptionData();

        mMGCBusiness = new MGCBusiness(mContext);
        // First load: page 1, no search key, and empty sort fields, since no header has been
        // clicked yet; needLoading starts true, so the loading indicator shows.
        getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Paging stays off until a response fills a whole page (see reqeustSuccess).
        mrlLayout.setLoadMore(false);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        nslKaoqinMonth = (NoScrollListView) findViewById(R.id.nslKaoqinMonth);
        nslKaoqinMonth.setFocusable(false);

        //表头
        tvTruename = (TextView) findViewById(R.id.tvTruename);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvYingdao = (TextView) findViewById(R.id.tvYingdao);
        tvShidao = (TextView) findViewById(R.id.tvShidao);
        tvChidaoCi = (TextView) findViewById(R.id.tvChidaoCi);
        tvChidaoFen = (TextView) findViewById(R.id.tvChidaoFen);
        tvZaotuiCi = (TextView) findViewById(R.id.tvZaotuiCi);
        tvZaotuiFen = (TextView) findViewById(R.id.tvZaotuiFen);
        tvKuangCi = (TextView) findViewById(R.id.tvKuangCi);
        tvKuangDay = (TextView) findViewById(R.id.tvKuangDay);
        tvQJShijia = (TextView) findViewById(R.id.tvQJShijia);
        tvQJBingjia = (TextView) findViewById(R.id.tvQJBingjia);
        tvQJQita = (TextView) findViewById(R.id.tvQJQita);
        tvJBGongzuo = (TextView) findViewById(R.id.tvJBGongzuo);
        tvJBXiuxi = (TextView) findViewById(R.id.tvJBXiuxi);
        tvJBJiejia = (TextView) findViewById(R.id.tvJBJiejia);
        tvChuqinlv = (TextView) findViewById(R.id.tvChuqinlv);

        tvTruename.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvYingdao.setOnClickListener(this);
        tvShidao.setOnClickListener(this);
        tvChidaoCi.setOnClickListener(this);
        tvChidaoFen.setOnClickListener(this);
        tvZaotuiCi.setOnClickListener(this);
        tvZaotuiFen.setOnClickListener(this);
        tvKuangCi.setOnClickListener(this);
        tvKuangDay.setOnClickListener(this);
        tvQJShijia.setOnClickListener(this);
        tvQJBingjia.setOnClickListener(this);
        tvQJQita.setOnClickListener(this);
        tvJBGongzuo.setOnClickListener(this);
        tvJBXiuxi.setOnClickListener(this);
        tvJBJiejia.setOnClickListener(this);
        tvChuqinlv.setOnClickListener(this);
        //默认排序列
        lastClick = tvTruename;

        // The header scroller joins the shared scroller list; rows add theirs in getView, so all
        // of them scroll sideways together.
        mHScrollViews.add(titleScroll);

        // Passing mListData itself, rather than a copy, is what lets reqeustSuccess update the
        // rows in place.
        adapter = new MGCKQMonthAdapter(mContext, mListData);
        nslKaoqinMonth.setAdapter(adapter);

        //刷新相关
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts over at page 1 and leaves needLoading alone, so no
                // loading indicator appears on top of the refresh animation.
                isLoadMore = false;
                currentPage = 1;
                getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page moves forward before the request; the no-network, failure and
                // empty-reply paths each step it back by one.
                isLoadMore = true;
                currentPage++;
                getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
            }
        });

        //设置搜索框监听
        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent mIntent = new Intent(mContext, UserSearchActivity.class);
                mIntent.putExtra("arg1", 1008);
                // The search text is not typed here; it comes back from UserSearchActivity through
                // onActivityResult under the same request code.
                startActivityForResult(mIntent, 1008);
            }
        });
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Clearing resets to an unfiltered page 1 and shows the loading indicator again.
                searchText = "";
                needLoading = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText(searchText);
                getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
            }
        });

    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        // The picker is shown at the bottom of llParent.
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTruename:
                // isFastClick guards against rapid repeat taps, which would each flip the
                // direction and send a request.
                if (!CommonUtils.isFastClick()) {
                    orderfield = "kqlog_username";
                    clickPaixu(tvTruename);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen text arrives as extra arg1; a new search always starts again at page 1 and
        // replaces the rows instead of appending.
        if (requestCode == 1008 && resultCode == RESULT_OK) {//搜索
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            needLoading = true;
            currentPage = 1;
            isLoadMore = false;
            getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
        }
    }

    /**
     * 点击排序
     *
     * @param mTextView
     */
    private void clickPaixu(TextView mTextView) {
        //再次点击同一列时切换升降序
        if (lastClick == mTextView) {
            // Only a repeat tap on the same column flips direction; switching columns keeps the
            // current direction. Example: isJiangxu starts true and lastClick is the name header,
            // so the first name tap sets it false and sends "asc" with the up arrow.
            isJiangxu = !isJiangxu;
        }
        //清除上一次的箭头
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The old arrow is cleared before the new one is set, so when the same header is tapped
        // again its arrow is replaced rather than lost.
        if (isJiangxu) {//降序
            ordertype = "desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        } else {//升序
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }

        // Remember this column so the next tap can tell a repeat from a switch.
        lastClick = mTextView;

        // A new sort order makes earlier pages out of date, so it reloads page 1 and replaces the
        // rows.
        currentPage = 1;
        isLoadMore = false;
        needLoading = true;
        getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);

    }

    /**
     * 动态赋值年月
     */
    private void initOptionData() {
        // 选择日期
        checkDatePop = new OptionsPopupWindow(mContext);
        // Months come per year: yearMonths.get(i) is the month list for years.get(i), which is why
        // the listener below indexes months by options1.
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, true);
        checkDatePop.hiddenThird(true);
        checkDatePop.hiddenAnyueBtn(true);
        // The picker opens on the indexes held in MainActivity, not on the month this screen was
        // opened with.
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);// 默认选中日期
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The month label has its 月 suffix removed and is joined to the year with a dash,
                // giving the year-month form that the yyyy_mm parameter uses; options3 is ignored
                // because the third column is hidden.
                mDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2).replace("月", "");
                setTitleTextSmall(CommonUtils.IsNullOrNot(mAreaname), mDate);
                currentPage = 1;
                needLoading = true;
                isLoadMore = false;
                getKQQuyuMonthDetail(mDate, searchText, currentPage, ordertype, orderfield);
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10063://考勤-月报-考勤明细-区域
                // An empty rows string changes nothing: the list and paging state stay as they
                // were, and only the refresh animations are stopped below.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<MGCKQUserKaoQinLog> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), MGCKQUserKaoQinLog.class));
                    if (list != null && list.size() > 0) {
                        // A refresh, search, sort or month change replaces the rows; a load-more
                        // appends them to what is already shown.
                        if (!isLoadMore) {
                            mListData.clear();
                            mListData.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            mListData.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // The page size sent is 10000, so a shorter page is treated as the last
                        // one. Example: 9,999 rows turn paging off, while exactly 10,000 leave it
                        // on for another page.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // An empty page turns paging off; on load-more the page counter is stepped
                        // back so the next try asks for the same page again.
                        mrlLayout.setLoadMore(false);
                        //如果是加载更多返回为空，currentPage自减,否则，清空适配器
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            mListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both animations are stopped on every success path, whichever gesture started the
                // request.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }

    }

    /**
     * 考勤-月报-考勤明细-区域
     */
    private void getKQQuyuMonthDetail(String yyyy_mm, String key, int page, String ordertype, String orderfield) {
        // With no network, the request is skipped, the spinners are stopped, and a load-more's
        // page step is undone so currentPage still names the last page that loaded.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
            return;
        }

        // needLoading is cleared once it is used, so only triggers that set it again (first load,
        // search, clear, sort, month change) show the loading indicator.
        if (needLoading) {
            showLoading("加载中...");
        }
        needLoading = false;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));//2017-01
        // The area id comes from the field set in onCreate, not from the arguments, so it is the
        // same on every request from this screen.
        params.add(new BasicNameValuePair("area_id", mAreaId + ""));
        params.add(new BasicNameValuePair("key", key));//查询条件,选填
        // A very large page size means one request usually returns the whole area; reqeustSuccess
        // compares the reply against this same number.
        params.add(new BasicNameValuePair("limit", "10000"));//每页展示条数
        params.add(new BasicNameValuePair("page", page + ""));//第几页,
        params.add(new BasicNameValuePair("ordertype", ordertype));//asc  desc
        params.add(new BasicNameValuePair("orderfield", orderfield));//对哪一列进行排序
        // The task id passed here is the one that reqeustSuccess and reqeustFailure switch on.
        mMGCBusiness.getKQQuyuMonthDetail(10063, params, baseHandler);
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // The animations are stopped for every failed task, before the task-specific handling.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10063://考勤-月报-考勤明细-区域

                // Undo the page step made by onRefreshLoadMore so a retry asks for the same page.
                if (isLoadMore) {
                    currentPage--;
                }
                break;
        }
    }

    @Override
    protected void reloadData() {
        // Delegates to the base class and adds nothing of its own.
        super.reloadData();
    }

    /**
     * An inner (non-static) adapter, so its rows can read the activity's nslKaoqinMonth, mDate and
     * scroller registry directly.
     */
    class MGCKQMonthAdapter extends BaseAdapter {
        private List<MGCKQUserKaoQinLog> mListData;
        private Context mContext;

        public MGCKQMonthAdapter(Context context, List<MGCKQUserKaoQinLog> data) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_mingxi_month_detail, null);

                // The scroller is registered only when a row view is first inflated; recycled
                // views keep their earlier registration.
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                // 添加头滑动事件
                addHViews(holder.item_scroll_title, nslKaoqinMonth);

                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);

                holder.tvTruename = (TextView) convertView.findViewById(R.id.tvTruename);
                holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
                holder.tvYingdao = (TextView) convertView.findViewById(R.id.tvYingdao);
                holder.tvShidao = (TextView) convertView.findViewById(R.id.tvShidao);
                holder.tvChidaoCi = (TextView) convertView.findViewById(R.id.tvChidaoCi);
                holder.tvChidaoFen = (TextView) convertView.findViewById(R.id.tvChidaoFen);
                holder.tvZaotuiCi = (TextView) convertView.findViewById(R.id.tvZaotuiCi);
                holder.tvZaotuiFen = (TextView) convertView.findViewById(R.id.tvZaotuiFen);
                holder.tvKuangCi = (TextView) convertView.findViewById(R.id.tvKuangCi);
                holder.tvKuangDay = (TextView) convertView.findViewById(R.id.tvKuangDay);
                holder.tvQJShijia = (TextView) convertView.findViewById(R.id.tvQJShijia);
                holder.tvQJBingjia = (TextView) convertView.findViewById(R.id.tvQJBingjia);
                holder.tvQJQita = (TextView) convertView.findViewById(R.id.tvQJQita);
                holder.tvJBGongzuo = (TextView) convertView.findViewById(R.id.tvJBGongzuo);
                holder.tvJBXiuxi = (TextView) convertView.findViewById(R.id.tvJBXiuxi);
                holder.tvJBJiejia = (TextView) convertView.findViewById(R.id.tvJBJiejia);
                holder.tvChuqinlv = (TextView) convertView.findViewById(R.id.tvChuqinlv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every column is written on each call, so a recycled view shows nothing from its
            // previous row.
            MGCKQUserKaoQinLog data = mListData.get(position);

            holder.tvTruename.setText(CommonUtils.IsNullOrNot(data.getUsertruename()));
            holder.tvPhone.setText(CommonUtils.IsNullOrNot(data.getKqlog_username()));
            holder.tvYingdao.setText(data.getYingdaodaynum() + "");
            holder.tvShidao.setText(data.getShidaodaynum() + "");
            holder.tvChidaoCi.setText(data.getChidaonum() + "");
            holder.tvChidaoFen.setText(data.getChidaotime() + "");
            holder.tvZaotuiCi.setText(data.getZaotuinum() + "");
            holder.tvZaotuiFen.setText(data.getZaotuitime() + "");
            holder.tvKuangCi.setText(data.getKuanggongnum() + "");
            holder.tvKuangDay.setText(data.getKuanggong_day_num() + "");
            holder.tvQJShijia.setText(data.getQingjia_shijia_num() + "");
            holder.tvQJBingjia.setText(data.getQingjia_bingjia_num() + "");
            holder.tvQJQita.setText(data.getQingjia_other_num() + "");
            holder.tvJBGongzuo.setText(data.getJiaban_gongzuori_num() + "");
            holder.tvJBXiuxi.setText(data.getJiaban_xiuxiri_num() + "");
            holder.tvJBJiejia.setText(data.getJiaban_jiejiari_num() + "");
            // Attendance rate is shown as the raw value with a percent sign added.
            holder.tvChuqinlv.setText(data.getChuqinlv() + "%");

            // Both row areas open the same person screen with account name, month and true name as
            // arg1 to arg3; mDate is read at click time, so it follows any month picked later.
            holder.llLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, MGCKQUserMonthDetailActivity.class);
                    mIntent.putExtra("arg1", CommonUtils.IsNullOrNot(mListData.get(position).getKqlog_username()));
                    mIntent.putExtra("arg2", mDate);
                    mIntent.putExtra("arg3", CommonUtils.IsNullOrNot(mListData.get(position).getUsertruename()));
                    startActivity(mIntent);
                }
            });
            holder.llOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, MGCKQUserMonthDetailActivity.class);
                    mIntent.putExtra("arg1", CommonUtils.IsNullOrNot(mListData.get(position).getKqlog_username()));
                    mIntent.putExtra("arg2", mDate);
                    mIntent.putExtra("arg3", CommonUtils.IsNullOrNot(mListData.get(position).getUsertruename()));
                    startActivity(mIntent);
                }
            });

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewActivity mCHScrollView : mHScrollViews) {
                mCHScrollView.smoothScrollTo(1, 0);
            }
        }
    }

    /**
     * Caches one row's views in the row's tag, so findViewById runs only when a row view is
     * inflated.
     */
    public static class ViewHolder {
        public CHScrollViewActivity item_scroll_title;
        public LinearLayout llLine;
        public LinearLayout llOther;
        public TextView tvTruename;
        public TextView tvPhone;
        public TextView tvYingdao;
        public TextView tvShidao;
        public TextView tvChidaoCi;
        public TextView tvChidaoFen;
        public TextView tvZaotuiCi;
        public TextView tvZaotuiFen;
        public TextView tvKuangCi;
        public TextView tvKuangDay;
        public TextView tvQJShijia;
        public TextView tvQJBingjia;
        public TextView tvQJQita;
        public TextView tvJBGongzuo;
        public TextView tvJBXiuxi;
        public TextView tvJBJiejia;
        public TextView tvChuqinlv;
    }

}
