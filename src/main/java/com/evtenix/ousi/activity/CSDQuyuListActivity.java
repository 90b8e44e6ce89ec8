/*
 * Shows visitor counts per area for a chosen day or month, as a sortable, horizontally scrollable
 * list plus a web page of the overall figures. initViews sets dataDate from the server time and
 * sends the first list request. Its reply, task 10008, reaches reqeustSuccess, which refills
 * renQuyuList and sorts it again by the last clicked column. Pull-to-refresh, the search screen,
 * clearing the search and the date picker all lead back to getCSDQuyuList, and they share
 * dataDate, datetype, searchText and sortWords. Tapping a row opens CSDQuyuActivity with that row
 * and the current date settings.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.business.CSDBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CSDQuyuListActivity extends CHScrollBaseActivity implements View.OnClickListener {

    private LinearLayout llParent;
    private SearchView svSearch;
    private TextView tvQuyu, tvDaoDianNum, tvRenZhengNum, tvKeLiuNum, tvKehuNum, tvReDaoDian;
    private RelativeLayout rlTongji;
    private WebView mWvLoad;
    private MaterialRefreshLayout mrlLayout;
    private CHScrollViewActivity titleScroll;
    private NoScrollListView nslCSDQuyu;
    private CSDQuyAdapter adapter;

    /**
     * The adapter holds this same list object, so it is refilled in place with clear and addAll
     * and never replaced.
     */
    private List<CSDQuyu> renQuyuList = new ArrayList<CSDQuyu>();
    private CSDBusiness mCSDBusiness;

    private OptionsPopupWindow checkDatePop;
    /**
     * Holds a day string while datetype is 1 and a year-month string while it is 2. It is sent as
     * the request's date parameter and added to the web page URL.
     */
    private String dataDate;
    /**
     * Controls the loading dialog: getCSDQuyuList shows it only while this is true and then clears
     * it. Refreshes and date changes therefore load silently, while a search or a cleared search
     * sets it back to true.
     */
    private boolean isFirstTime = true;

    /**
     * Names the CSDQuyu field the list is sorted by. It is reused after every reply so new data
     * keeps the chosen order.
     */
    private String sortWords = "guestcount";
    private String searchText = "";
    // 1: by day, 2: by month
    private int datetype = 1;
    private int pickDatetype = 1;// 选择器中切换的日/月类型，选定日期后才生效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csd_activity_quyu_list);

        showHeadRightImage(R.drawable.select_date_icon);

        // initViews already sends the first list request. The web page is not loaded here but
        // after that reply.
        initViews();
        initWebview(mWvLoad);
        mWvLoad.setWebViewClient(wvc);

        setTitleTextSmall("客流管理", dataDate);
    }

    /**
     * The s parameter holds the current time in milliseconds, so each load uses a different URL.
     * synCookies runs before loadUrl so the cookies are in place when the page is requested.
     */
    private void loadWebView() {
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/busguest/guestStaPage" +
                "?date=" + dataDate + "&s=" + (new Date()).getTime();
        synCookies(mContext);
        mWvLoad.loadUrl(url);
    }

    WebViewClient wvc = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page view is only made visible once a page has finished loading.
            mWvLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open inside this same WebView. Returning true tells WebView the load has been
            // handled here.
            view.loadUrl(url);
            return true;
        }
    };

    private void initViews() {
        mWvLoad = (WebView) findViewById(R.id.mWvLoad);
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        nslCSDQuyu = (NoScrollListView) findViewById(R.id.nslCSDQuyu);
        tvDaoDianNum = (TextView) findViewById(R.id.tvDaoDianNum);
        tvRenZhengNum = (TextView) findViewById(R.id.tvRenZhengNum);
        tvKeLiuNum = (TextView) findViewById(R.id.tvKeLiuNum);
        tvKehuNum = (TextView) findViewById(R.id.tvKehuNum);
        tvReDaoDian = (TextView) findViewById(R.id.tvReDaoDian);
        tvQuyu = (TextView) findViewById(R.id.tvQuyu);
        rlTongji = (RelativeLayout) findViewById(R.id.rlTongji);
        llParent = (LinearLayout) findViewById(R.id.llParent);
        svSearch = (SearchView) findViewById(R.id.svSearch);

        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        mHScrollViews.add(titleScroll);

        tvDaoDianNum.setOnClickListener(this);
        tvQuyu.setOnClickListener(this);
        tvRenZhengNum.setOnClickListener(this);
        tvKeLiuNum.setOnClickListener(this);
        tvKehuNum.setOnClickListener(this);
        tvReDaoDian.setOnClickListener(this);
        rlTongji.setOnClickListener(this);
        nslCSDQuyu.setFocusable(false);

        // lastClick starts on the arrival-count header, which matches the default sortWords
        // "guestcount". The first reply is therefore sorted by that column.
        lastClick = tvDaoDianNum;
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh clears the search and the sort direction, resets the date to the
                // server's current day, and switches the picker's month toggle off before
                // requesting again.
                searchText = "";
                sortByDown = false;
                svSearch.setSearchText("");
                dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
                setTitleTextSmall("客流管理", dataDate);
                // checkDatePop is created at the end of initViews, so it already exists by the
                // time a refresh can fire.
                checkDatePop.setToogleBtn(false);
                getCSDQuyuList("");
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

            @Override
            public void toSearch() {
                Intent intent = new Intent(mContext, UserSearchActivity.class);
                // 2001 is used both as the extra and as the request code, and onActivityResult
                // matches the result on that code.
                intent.putExtra("arg1", 2001);
                startActivityForResult(intent, 2001);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {

            @Override
            public void clearSearchText() {
                searchText = "";
                isFirstTime = true;
                svSearch.setSearchText("");
                getCSDQuyuList("");
            }
        });

        adapter = new CSDQuyAdapter(mContext, renQuyuList);
        nslCSDQuyu.setAdapter(adapter);

        // dataDate must be set before getCSDQuyuList, because it is sent as the date parameter.
        // mCSDBusiness must also exist before that call.
        dataDate = sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
        mCSDBusiness = new CSDBusiness(mContext);
        getCSDQuyuList("");

        // The date picker is built only after the first request has been sent. Its listeners
        // change dataDate and datetype for all later requests.
        initOptionData();
    }

    @Override
    public void onClick(View v) {
        // Each column header sets sortWords and sorts the loaded list again through clickPaixu.
        // CommonUtils.isFastClick drops taps that come in too quickly. rlTongji instead opens
        // CSDTongjiActivity.
        switch (v.getId()) {
            case R.id.tvQuyu:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "apdevidename";
                    clickPaixu(renQuyuList, tvQuyu, sortWords, adapter);
                }
                break;
            case R.id.rlTongji:
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(mContext, CSDTongjiActivity.class));
                }
                break;
            case R.id.tvDaoDianNum:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "guestcount";
                    clickPaixu(renQuyuList, tvDaoDianNum, sortWords, adapter);
                }
                break;
            case R.id.tvRenZhengNum:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "autcount";
                    clickPaixu(renQuyuList, tvRenZhengNum, sortWords, adapter);
                }
                break;
            case R.id.tvKeLiuNum:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "sumcount";
                    clickPaixu(renQuyuList, tvKeLiuNum, sortWords, adapter);
                }
                break;
            case R.id.tvKehuNum:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "cuscount";
                    clickPaixu(renQuyuList, tvKehuNum, sortWords, adapter);
                }
                break;
            case R.id.tvReDaoDian:
                if (!CommonUtils.isFastClick()) {
                    sortWords = "cfcount";
                    clickPaixu(renQuyuList, tvReDaoDian, sortWords, adapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    // The text returned by the search screen becomes the key for the next request.
                    // isFirstTime is set so that request shows the loading dialog.
                    searchText = data.getStringExtra("arg1");
                    svSearch.setSearchText(searchText);
                    isFirstTime = true;
                    getCSDQuyuList(searchText);
                }
                break;
        }
    }

    @Override
    public void clickHeadRightImage() {
        super.clickHeadRightImage();
        checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Only task 10008 is handled. Any other task id leaves the refresh indicators running.
        switch (taskId) {
            case 10008:
                // If rows is empty, renQuyuList keeps its previous contents. Only a parsed array
                // with no entries clears it.
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<CSDQuyu> list = new ArrayList<CSDQuyu>(JSONArray.parseArray(result.getRows(), CSDQuyu.class));

                    if (list != null && list.size() > 0) {
                        renQuyuList.clear();
                        renQuyuList.addAll(list);
                        // Sorts with the header clicked last and sortWords, so a reload keeps the
                        // column the user picked.
                        clickPaixu(renQuyuList, lastClick, sortWords, adapter);
                    } else {
                        ToastUtil.showToast("暂无数据");
                        renQuyuList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                // The web page is reloaded after each reply unless svSearch reports an active
                // search.
                if (!svSearch.isSeaching()) {
                    loadWebView();
                }

                // Both finish calls are made so the spinner stops, whichever gesture started the
                // load.
                mrlLayout.finishRefreshLoadMore();
                mrlLayout.finishRefresh();
                break;
            default:
                break;
        }

    }

    /**
     * A failed request only stops the refresh animations. The list keeps its current data.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefreshLoadMore();
        mrlLayout.finishRefresh();
    }

    private void getCSDQuyuList(String searchString) {
        // Without a network the request is skipped and only the refresh animations are stopped, so
        // a pull gesture does not hang.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefreshLoadMore();
            mrlLayout.finishRefresh();
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }

            isFirstTime = false;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", dataDate));
            // Sends "1" for a day or "2" for a month, matching the meaning of dataDate.
            params.add(new BasicNameValuePair("type", datetype + ""));
            // An empty string is sent when no search text is set, as the refresh and clear paths
            // do.
            params.add(new BasicNameValuePair("key", searchString));

            // The reply comes back through baseHandler to reqeustSuccess or reqeustFailure with
            // task id 10008.
            mCSDBusiness.getCSDQuyuList(10008, params, baseHandler);
        }
    }

    /**
     * Binds the rows of renQuyuList, and wraps the same list object the activity refills.
     */
    class CSDQuyAdapter extends BaseAdapter {

        private Context mContext;
        private List<CSDQuyu> mListData;

        public CSDQuyAdapter(Context context, List<CSDQuyu> data) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                // Rows are inflated with no parent and then reused through convertView and the
                // ViewHolder tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.csd_item_quyu_list_activity, null);

                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);

                // Only newly inflated rows register their horizontal scroller through addHViews. A
                // reused row keeps the registration it got when it was created.
                addHViews(holder.item_scroll_title, nslCSDQuyu);
                holder.llLine = (LinearLayout) convertView.findViewById(R.id.llLine);
                holder.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);
                holder.tvQuyu = (TextView) convertView.findViewById(R.id.tvQuyu);
                holder.tvDaoDianNum = (TextView) convertView.findViewById(R.id.tvDaoDianNum);
                holder.tvRenZhengNum = (TextView) convertView.findViewById(R.id.tvRenZhengNum);
                holder.tvKeLiuNum = (TextView) convertView.findViewById(R.id.tvKeLiuNum);
                holder.tvKehuNum = (TextView) convertView.findViewById(R.id.tvKehuNum);
                holder.tvReDaoDian = (TextView) convertView.findViewById(R.id.tvReDaoDian);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CSDQuyu data = mListData.get(position);

            holder.tvQuyu.setText(CommonUtils.IsNullOrNot(data.getApdevidename()));
            // Counts are turned into Strings before setText, because setText(int) would treat the
            // number as a string resource id.
            holder.tvDaoDianNum.setText("" + data.getGuestcount());
            holder.tvRenZhengNum.setText("" + data.getAutcount());
            holder.tvKeLiuNum.setText("" + data.getSumcount());
            holder.tvKehuNum.setText("" + data.getCuscount());
            holder.tvReDaoDian.setText("" + data.getCfcount());

            // The row's two areas open the same detail screen. datetype and dataDate are read when
            // the tap happens, so a date chosen after binding is still passed on.
            holder.llLine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (data != null) {
                        Intent intent = new Intent(mContext, CSDQuyuActivity.class);
                        intent.putExtra("arg1", data);
                        intent.putExtra("arg2", datetype);
                        intent.putExtra("arg3", dataDate);
                        startActivity(intent);
                    }
                }
            });
            holder.llOther.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (data != null) {
                        Intent intent = new Intent(mContext, CSDQuyuActivity.class);
                        intent.putExtra("arg1", data);
                        intent.putExtra("arg2", datetype);
                        intent.putExtra("arg3", dataDate);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * After every data change, each scroller in mHScrollViews, the header included, scrolls
         * back to x=1, which keeps the columns lined up.
         */
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewActivity scrollView : mHScrollViews) {
                scrollView.smoothScrollTo(1, 0);
            }
        }
    }

    /**
     * Caches one row's views, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public CHScrollViewActivity item_scroll_title;
        public LinearLayout llLine;
        public LinearLayout llOther;
        public TextView tvQuyu;
        public TextView tvDaoDianNum;
        public TextView tvRenZhengNum;
        public TextView tvKeLiuNum;
        public TextView tvKehuNum;
        public TextView tvReDaoDian;
    }

    /**
     * The picker uses MainActivity's shared year, month and day lists and opens at its current
     * indexes.
     */
    private void initOptionData() {
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setPicker(MainActivity.years, MainActivity.yearMonths, MainActivity.monthDays, true);
        checkDatePop.setSelectOptions(MainActivity.currentYearIndex, MainActivity.currentMonthIndex, MainActivity.currentDayIndex);
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // pickDatetype is applied only when a selection is confirmed. Flipping the toggle
                // without confirming leaves requests unchanged.
                datetype = pickDatetype;
                if (datetype == 2) {
                    // Month mode: year entry Y and month entry "M月" give "Y-M" once 月 is removed.
                    dataDate = MainActivity.years.get(options1) + "-" + MainActivity.yearMonths.get(options1).get(option2);
                    dataDate = dataDate.replace("月", "").replace("日", "");
                    setTitleTextSmall("客流管理", dataDate);
                } else if (datetype == 1) {
                    // Day mode: Y, "M月" and "D日" give "Y-M-D" after 月 becomes "-" and 日 is
                    // removed.
                    dataDate = MainActivity.years.get(options1) + "-"
                            + MainActivity.yearMonths.get(options1).get(option2)
                            + MainActivity.monthDays.get(options1).get(option2).get(options3);
                    dataDate = dataDate.replace("月", "-").replace("日", "");
                    setTitleTextSmall("客流管理", dataDate);
                }
                // Both the web page and the list are refreshed for the new date, and the current
                // search text is kept.
                loadWebView();
                getCSDQuyuList(searchText);
            }
        });
        checkDatePop.setOnoptionsOpenMonthsListener(new OptionsPopupWindow.OnoptionsOpenMonthsListener() {

            @Override
            public void onOptionsOpenMonths(boolean checked) {
                // The toggle only switches pickDatetype. datetype and dataDate change on the next
                // selection.
                if (checked) {
                    pickDatetype = 2;
                } else {
                    pickDatetype = 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void reloadData() {

    }
}
