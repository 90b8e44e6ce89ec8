/*
 * Shows a customer list under two tabs, 公海 and 我的, loaded from the server through YGZBusiness,
 * with pull-to-refresh, load-more and column headers that set a sort field and direction. onCreate
 * reads the "arg1" extra to pick the starting tab, then initViews wires the views and sends the
 * first request. Tab clicks, header clicks (through clickPaixu) and the refresh listener all reset
 * the shared paging state (currentPage, isLoadMore, needLoading) and call getYGZGonghaiList or
 * getYGZWodeList. Replies come back to reqeustSuccess or reqeustFailure under task id 10077 or
 * 10078. They fill quyuPeople, the same list instance that YGZKehuAdapter draws.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZKehuInfo;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 客户管理的界面
 */
public class YGZKehuGuanliActivty extends CHScrollBaseActivity implements View.OnClickListener {

    private RadioButton rbGonghai, rbWode;
    private TextView tvPhone, tvShouji, tvFirstTime, tvOnlineTime, tvName, tvWeixin;
    /**
     * Taken from the "arg1" intent extra; true opens the 我的 tab first, false or absent opens 公海.
     */
    private boolean isFromWode;
    private View viewLine1, viewLine2;
    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;

    /**
     * True while the pending request is for the next page: a success then appends rows instead of
     * replacing them, and a failure or missing network moves currentPage back one.
     */
    private boolean isLoadMore = false;
    /**
     * Lets the loading dialog show only for the first request after a tab or sort change; each
     * request clears it, and refresh does not set it again, so pull-to-refresh and load-more rely
     * on their own spinners.
     */
    private boolean needLoading = true;
    /**
     * "desc", "asc" or empty; sent as "ordertype" together with orderfield, the server field name
     * to sort by, which is empty when no sort is asked for.
     */
    private String ordertype = "";
    private String orderfield = "";
    /**
     * Current sort direction, true meaning descending; clickPaixu flips it only when the same
     * header is tapped twice in a row.
     */
    private boolean isJiangxu = true;
    /**
     * One-based page number sent as "page"; it is raised before a load-more request and lowered
     * again if that page brings nothing.
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter, which keeps this same instance, so every clear or addAll here must
     * be followed by notifyDataSetChanged.
     */
    private List<YGZKehuInfo> quyuPeople = new ArrayList<YGZKehuInfo>();
    private YGZKehuAdapter adapter;
    private TextView tvCishu;
    private LinearLayout llGonghaiLay, llWodeLay;
    private NoScrollListView nslGonghai;
    private YGZBusiness mYGZBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_kehu_guanli);
        isFromWode = getIntent().getBooleanExtra("arg1", false);
        setTitleTextBig("客户管理");
        initViews();
    }

    private void initViews() {
        rbGonghai = (RadioButton) findViewById(R.id.rbGonghai);
        rbWode = (RadioButton) findViewById(R.id.rbWode);

        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);

        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);

        llGonghaiLay = (LinearLayout) findViewById(R.id.llGonghaiLay);
        llWodeLay = (LinearLayout) findViewById(R.id.llWodeLay);
        // Load-more stays off until a reply brings back a full page.
        mrlLayout.setLoadMore(false);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvShouji = (TextView) findViewById(R.id.tvShouji);
        tvFirstTime = (TextView) findViewById(R.id.tvFirstTime);
        tvOnlineTime = (TextView) findViewById(R.id.tvOnlineTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvWeixin = (TextView) findViewById(R.id.tvWeixin);
        tvCishu = (TextView) findViewById(R.id.tvCishu);
        nslGonghai = (NoScrollListView) findViewById(R.id.nslGonghai);
        // tvPhone starts as the last clicked header and is never a sort target in onClick, so the
        // first sort tap always keeps isJiangxu true and sorts descending.
        lastClick = tvPhone;
        // Registers the header scroller, so the adapter's notifyDataSetChanged also scrolls it in
        // step with the rows.
        mHScrollViews.add(titleScroll);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh reloads page 1 with ordertype and orderfield cleared, so the
                // server gets no sort while isJiangxu and the header arrow stay as they were.
                ordertype = "";
                orderfield = "";
                isLoadMore = false;
                currentPage = 1;
                if (rbGonghai.isChecked()) {
                    getYGZGonghaiList(currentPage, ordertype, orderfield);
                } else {
                    getYGZWodeList(currentPage, ordertype, orderfield);
                }

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request is sent; the no-network path,
                // reqeustFailure and an empty reply each step it back.
                isLoadMore = true;
                currentPage += 1;
                if (rbGonghai.isChecked()) {
                    getYGZGonghaiList(currentPage, ordertype, orderfield);
                } else {
                    getYGZWodeList(currentPage, ordertype, orderfield);
                }

            }

        });

        mYGZBusiness = new YGZBusiness(mContext);
        adapter = new YGZKehuAdapter(mContext, quyuPeople);
        nslGonghai.setAdapter(adapter);
        // Sets up the starting tab: its underline, its column block and the one tab-specific
        // header (手机 for 公海, name for 我的), then asks for page 1.
        if (!isFromWode) {
            rbGonghai.setChecked(true);
            rbWode.setChecked(false);
            viewLine1.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.INVISIBLE);
            llGonghaiLay.setVisibility(View.VISIBLE);
            llWodeLay.setVisibility(View.GONE);
            tvShouji.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            getYGZGonghaiList(currentPage, ordertype, orderfield);
        } else {
            rbGonghai.setChecked(false);
            rbWode.setChecked(true);
            viewLine1.setVisibility(View.INVISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            llGonghaiLay.setVisibility(View.GONE);
            llWodeLay.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvShouji.setVisibility(View.GONE);
            getYGZWodeList(currentPage, ordertype, orderfield);
        }

        rbWode.setOnClickListener(this);
        rbGonghai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShouji:
                // When CommonUtils.isFastClick reports a quick repeat, the tap is dropped, so one
                // burst of taps cannot flip the direction more than once.
                if (!CommonUtils.isFastClick()) {
                    // Each header sets the server field name it sorts by before clickPaixu sends
                    // the request.
                    orderfield = "devicetype";
                    clickPaixu(tvShouji);
                }

                break;
            case R.id.tvWeixin:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_customer_weixin";
                    clickPaixu(tvWeixin);
                }

                break;
            case R.id.tvFirstTime:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "earliesttime";
                    clickPaixu(tvFirstTime);
                }

                break;

            case R.id.tvName:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "bus_customer_name";
                    clickPaixu(tvName);
                }

                break;

            case R.id.tvOnlineTime:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "onlinetime";
                    clickPaixu(tvOnlineTime);
                }

                break;
            case R.id.tvCishu:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "visitnum";
                    clickPaixu(tvCishu);
                }

                break;

            // Switching tabs clears the list at once so rows of the old tab are not shown while
            // the new page loads, and resets paging; the current sort field and direction are
            // kept.
            case R.id.rbGonghai:
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.INVISIBLE);
                llGonghaiLay.setVisibility(View.VISIBLE);
                llWodeLay.setVisibility(View.GONE);
                tvShouji.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                quyuPeople.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                needLoading = true;
                isLoadMore = false;
                getYGZGonghaiList(currentPage, ordertype, orderfield);
                break;

            case R.id.rbWode:
                viewLine1.setVisibility(View.INVISIBLE);
                viewLine2.setVisibility(View.VISIBLE);
                llGonghaiLay.setVisibility(View.GONE);
                llWodeLay.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvShouji.setVisibility(View.GONE);
                quyuPeople.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                needLoading = true;
                isLoadMore = false;
                getYGZWodeList(currentPage, ordertype, orderfield);
                break;
        }
    }

    private void clickPaixu(TextView mTextView) {

        // Example: tapping tvFirstTime first (lastClick is tvPhone) keeps isJiangxu true and gives
        // "desc" with a down arrow; a second tap on tvFirstTime flips it to "asc" with an up
        // arrow; tapping tvOnlineTime next keeps "asc", so the direction carries over to a new
        // header.
        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;
        }
        // The arrow is cleared from the previous header before the new one is drawn; on a repeat
        // tap the same header is cleared and then redrawn.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isJiangxu) {
            ordertype = "desc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.jiantou_down, 0);
        } else {
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        // A new order always starts again at page 1 and replaces the list, with the loading dialog
        // shown.
        currentPage = 1;
        isLoadMore = false;
        needLoading = true;
        if (!rbWode.isChecked()) {
            getYGZGonghaiList(currentPage, ordertype, orderfield);
        } else {
            getYGZWodeList(currentPage, ordertype, orderfield);
        }

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            // 公海 sends task id 10077 and 我的 10078. A reply for the tab no longer shown is
            // dropped; the shown tab's own request fills the list and finishes the spinners.
            case 10077:                     //请求客户列表
            case 10078:
                if ((taskId == 10078) != rbWode.isChecked()) {
                    break;
                }
                // An empty rows string leaves the list and currentPage as they are; only the
                // spinners below are stopped.
                if (!TextUtils.isEmpty(result.getRows())) {
                    // fastjson parses the rows string as a JSON array of YGZKehuInfo.
                    List<YGZKehuInfo> list = new ArrayList<YGZKehuInfo>(JSONArray.parseArray(result.getRows(), YGZKehuInfo.class));
                    if (list != null && list.size() > 0) {
                        for (YGZKehuInfo data : list) {
                            // Each row is tagged with the tab it was asked for, the one shown. The
                            // adapter picks the row layout from this flag rather than from the
                            // radio buttons.
                            data.setWode(rbWode.isChecked());
                        }
                        // A first page or a refresh replaces the rows; a load-more page is added
                        // after them.
                        if (!isLoadMore) {
                            quyuPeople.clear();
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // 10000 matches the "limit" sent with the request, so only a full page can
                        // mean more rows may follow: 10000 rows turns load-more on, 9999 turns it
                        // off.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // An empty array means load-more went past the end, so the page counter
                        // goes back and a toast is shown; on a first page it shows an empty list
                        // instead.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {
                            currentPage -= 1;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            quyuPeople.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    private void getYGZGonghaiList(int page, String ordertype, String orderfield) {

        // With no network no request is sent and no reply will come, so the spinners are stopped
        // here and a load-more page is given back.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage -= 1;
            }
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            needLoading = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Unlike the 我的 request, this one also sends the device id, today's date taken from
            // the server time, and fixed type, switch and guesttype flags.
            params.add(new BasicNameValuePair("apdevideid", SharePreUser.getInstance().getUserDevideId() + ""));
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("date", sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime())));
            params.add(new BasicNameValuePair("type", "1"));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("todayTimingSwitch", "1"));
            params.add(new BasicNameValuePair("guesttype", "1"));
            // Task id 10077 is what reqeustSuccess and reqeustFailure use to tell a 公海 reply from
            // a 我的 one.
            mYGZBusiness.getYGZGonghaiList(10077, params, baseHandler);
        }
    }

    /**
     * Same flow as getYGZGonghaiList, but it sends only paging and sort parameters and uses task
     * id 10078.
     */
    private void getYGZWodeList(int page, String ordertype, String orderfield) {

        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage -= 1;
            }
        } else {
            if (needLoading) {
                showLoading("加载中...");
            }
            needLoading = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            mYGZBusiness.getYGZWodeList(10078, params, baseHandler);
        }
    }


    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        if ((taskId == 10077 || taskId == 10078) && isLoadMore) {
            // The failed page was never shown, so the next load-more asks for it again.
            currentPage -= 1;
        }
        // Spinners are stopped for every failed task, whatever its id.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
    }

    @Override
    protected void reloadData() {

    }

    /**
     * Holds the views of one list row so that a recycled row is filled without searching its
     * layout again; it is stored as the row view's tag.
     */
    public static class ViewHolder {
        public LinearLayout llLine, llOther, llWodeLay, llGonghaiLay;
        public TextView tvShouji, tvPhone, tvFirstTime, tvOnlineTime, tvWeixin, tvName, tvCishu;
        private CHScrollViewActivity item_scroll_title;

    }

    /**
     * Draws quyuPeople row by row; its notifyDataSetChanged also realigns the horizontal
     * scrollers.
     */
    class YGZKehuAdapter extends BaseAdapter {
        private Context mContext;
        private List<YGZKehuInfo> mListData;

        public YGZKehuAdapter(Context context, List<YGZKehuInfo> data) {
            this.mContext = context;
            this.mListData = data;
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
            final ViewHolder holder;
            // A row is inflated only when the list has no recycled view to give; each new row's
            // scroller is passed to addHViews together with nslGonghai.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ygz_item_gonghai_list, null);
                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                addHViews(holder.item_scroll_title, nslGonghai);

                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView
                        .findViewById(R.id.llOther);

                holder.llWodeLay = (LinearLayout) convertView.findViewById(R.id.llWodeLay);
                holder.llGonghaiLay = (LinearLayout) convertView.findViewById(R.id.llGonghaiLay);

                holder.tvShouji = (TextView) convertView.findViewById(R.id.tvShouji);
                holder.tvPhone = (TextView) convertView
                        .findViewById(R.id.tvPhone);
                holder.tvFirstTime = (TextView) convertView
                        .findViewById(R.id.tvFirstTime);
                holder.tvOnlineTime = (TextView) convertView
                        .findViewById(R.id.tvOnlineTime);

                holder.tvWeixin = (TextView) convertView.findViewById(R.id.tvWeixin);

                holder.tvOnlineTime = (TextView) convertView.findViewById(R.id.tvOnlineTime);

                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvCishu = (TextView) convertView
                        .findViewById(R.id.tvCishu);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final YGZKehuInfo data = mListData.get(position);

            // The layout follows the row's own isWode flag, set when the page arrived. Both
            // branches set every toggled view, because a recycled row may last have shown the
            // other layout.
            if (!data.isWode()) {
                holder.llWodeLay.setVisibility(View.GONE);
                holder.llGonghaiLay.setVisibility(View.VISIBLE);
                holder.tvShouji.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvPhone.setText(CommonUtils.IsNullOrNot(data.getTel()));
                holder.tvShouji.setText(CommonUtils.IsNullOrNot(data.getDevicetype()));
                holder.tvFirstTime.setText(CommonUtils.IsNullOrNot(data.getEarliesttime()));
                holder.tvOnlineTime.setText(CommonUtils.IsNullOrNot(data.getOnlinetime()));
            } else {
                holder.llWodeLay.setVisibility(View.VISIBLE);
                holder.llGonghaiLay.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvShouji.setVisibility(View.GONE);
                holder.tvPhone.setText(CommonUtils.IsNullOrNot(data.getBus_customer_mobile()));
                holder.tvName.setText(CommonUtils.IsNullOrNot(data.getBus_customer_name()));
                holder.tvWeixin.setText(CommonUtils.IsNullOrNot(data.getBus_customer_weixin()));
                // visitnum is joined to an empty string directly rather than passed through
                // CommonUtils.IsNullOrNot.
                holder.tvCishu.setText(data.getVisitnum() + "");
            }

            // Both row areas open the detail screen with the same extras: the row item as "arg1",
            // whether the 公海 tab is checked at tap time as "arg2", and the string "false" as
            // "arg3".
            holder.llLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YGZKehuDetailActivty.class);
                    intent.putExtra("arg1", data);
                    intent.putExtra("arg2", rbGonghai.isChecked());
                    intent.putExtra("arg3", "false");
                    startActivity(intent);

                }
            });
            holder.llOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, YGZKehuDetailActivty.class);
                    intent.putExtra("arg1", data);
                    intent.putExtra("arg2", rbGonghai.isChecked());
                    intent.putExtra("arg3", "false");
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // 让 横向scrollview与titlebar同步
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                // Runs after every data change, including the clears on a tab switch, and moves
                // every registered scroller to x = 1 so the header and all rows line up.
                scrollView.smoothScrollTo(1, 0);
            }
        }
    }
}
