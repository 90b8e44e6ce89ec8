/*
 * Shows a sortable, searchable table of records belonging to the device passed in the launching
 * Intent, fetched from the server through ZSBBusiness. onCreate reads the extras and sends the
 * first request. Pull-to-refresh, load-more, a returned search keyword, clearing the keyword and
 * tapping a column header each reset or advance the shared page, keyword and sort fields, then
 * call getCGNoNetList. The reply arrives in reqeustSuccess or reqeustFailure under task id 10053,
 * which replaces or appends to quyuPeople, the list the adapter renders. The header's scroll view
 * joins mHScrollViews, and each row's scroll view is passed to addHViews.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZSBCGNoNet;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.CHScrollViewActivity;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description : 层高无网络设备列表
 *
 */
public class ZSBCGNoNetDeviceActivity extends CHScrollBaseActivity implements View.OnClickListener {

    private NoScrollListView nslDataList;
    private MaterialRefreshLayout mrlLayout;

    private SearchView svSearch;

    /**
     * Backing list handed to the adapter by reference; reqeustSuccess changes it in place and then
     * notifies the adapter.
     */
    private List<ZSBCGNoNet> quyuPeople = new ArrayList<>();
    private ZSBCGNonetAdapter adapter;

    private ZSBBusiness mZSBBusiness;

    /**
     * Keyword sent as the key parameter; refresh and the clear button reset it to empty, and the
     * search screen's result replaces it.
     */
    private String searchText = "";

    /**
     * ordertype and isJiangxu move together: isJiangxu true pairs with "desc" and false with
     * "asc", kept in step by clickPaixu and by the refresh reset.
     */
    private String ordertype = "desc";
    private String orderfield = "ycs_linkdevice_name";//按照名称排序，时间createdate
    private boolean isJiangxu = true;
    /**
     * True while the pending request is a next-page load; it decides append versus replace in
     * reqeustSuccess and whether currentPage is rolled back when the load fails.
     */
    private boolean isLoadMore = false;
    /**
     * Gates the loading dialog: search, clear and sort changes set it, and getCGNoNetList clears
     * it once a request is sent, so pull-to-refresh and load-more run without the dialog.
     */
    private boolean isFirstTime = true;

    /**
     * 1-based page number, advanced before a load-more request and stepped back when that load
     * fails or comes back empty, so the same page is asked for again next time.
     */
    private int currentPage = 1;//当前第几页

    private ImageView ivDeviceType;

    private TextView tvDeviceName, tvDeviceSN, tvDevicePlace, tvDeviceUsers, tvTimeIn;

    private TextView tvTypeNum;

    private ZBSDevice mZBSDevice;

    private PictureLoader loader;
    /**
     * Supplies the devideid and areatype request parameters from indexes 0 and 1; when isYGZ is
     * true both are empty strings, otherwise the arg4 extra must hold at least two entries.
     */
    private String[] arrStrings;
    private boolean isYGZ = false;
    private CHScrollViewActivity titleScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_cg_no_net_activity);
        mZBSDevice = (ZBSDevice) getIntent().getSerializableExtra("arg1");
        isYGZ = getIntent().getBooleanExtra("arg2", false);
        if (isYGZ)
            arrStrings = new String[]{"", ""};
        else
            arrStrings = getIntent().getStringArrayExtra("arg4");

        // Without the device nothing else is set up, so views, loader and mZSBBusiness stay null
        // and the dialog is all that is shown.
        if (mZBSDevice == null) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            setTitleTextBig(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()));

            loader = new PictureLoader(R.drawable.icon_kaiguan_small);

            initViews();

            mZSBBusiness = new ZSBBusiness(mContext);
            getCGNoNetList(searchText, currentPage, ordertype, orderfield);

        }
    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more starts off and is switched on only when reqeustSuccess receives a full page.
        mrlLayout.setLoadMore(false);//默认没有刷新加载数据
        titleScroll = (CHScrollViewActivity) findViewById(R.id.item_scroll_title);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        nslDataList = (NoScrollListView) findViewById(R.id.nslDataList);

        ivDeviceType = (ImageView) findViewById(R.id.ivDeviceType);
        loader.displayImage(CommonUtils.getImageUrl(mZBSDevice.getPic()), ivDeviceType);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);

        tvDeviceSN = (TextView) findViewById(R.id.tvDeviceSN);
        tvDevicePlace = (TextView) findViewById(R.id.tvDevicePlace);
        tvDeviceUsers = (TextView) findViewById(R.id.tvDeviceUsers);
        tvTimeIn = (TextView) findViewById(R.id.tvTimeIn);

        tvTypeNum = (TextView) findViewById(R.id.tvTypeNum);


        //title bar 的点击事件
        tvDeviceName.setOnClickListener(this);
        tvDeviceSN.setOnClickListener(this);
        tvDevicePlace.setOnClickListener(this);
        tvDeviceUsers.setOnClickListener(this);
        tvTimeIn.setOnClickListener(this);
        // lastClick is the header currently showing the sort arrow; it starts on the name column
        // to match the default orderfield.
        lastClick = tvDeviceName;

        mHScrollViews.add(titleScroll);

        adapter = new ZSBCGNonetAdapter(mContext, quyuPeople);
        nslDataList.setAdapter(adapter);
        // 默认刷新相关
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restores every default: page 1, no keyword, name column descending with
                // the down arrow; isFirstTime is left alone, so no loading dialog appears.
                currentPage = 1;
                searchText = "";
                svSearch.setSearchText(searchText);
                orderfield = "ycs_linkdevice_name";
                ordertype = "desc";
                isJiangxu = true;
                isLoadMore = false;
                lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
                lastClick = tvDeviceName;

                getCGNoNetList(searchText, currentPage, ordertype, orderfield);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request and stepped back in reqeustFailure, in
                // the no-network path or when the page comes back empty.
                isLoadMore = true;
                currentPage++;
                getCGNoNetList(searchText, currentPage, ordertype, orderfield);
            }
        });


        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            public void toSearch() {
                // The keyword is typed on a separate screen; request code 3010 is matched in
                // onActivityResult, which reads the keyword from extra arg1.
                Intent search = new Intent(mContext, UserSearchActivity.class);
                search.putExtra("arg1", 3010);

                startActivityForResult(search, 3010);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {

            @Override
            public void clearSearchText() {

                // Clearing keeps the current sort but restarts from page 1 and shows the loading
                // dialog.
                searchText = "";
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText("");
                getCGNoNetList(searchText, currentPage, ordertype, orderfield);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each header maps to a server sort field; orderfield is set before clickPaixu because
        // clickPaixu sends it, and taps for which CommonUtils.isFastClick returns true are
        // ignored.
        switch (v.getId()) {
            case R.id.tvTimeIn:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "ycs_linkdevice_createdate";
                    clickPaixu(tvTimeIn);
                }
                break;

            case R.id.tvDeviceName:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "ycs_linkdevice_name";
                    clickPaixu(tvDeviceName);
                }
                break;

            case R.id.tvDevicePlace:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "ycs_linkdevice_place";
                    clickPaixu(tvDevicePlace);
                }
                break;

            case R.id.tvDeviceSN:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "ycs_linkdevice_code";
                    clickPaixu(tvDeviceSN);
                }
                break;

            case R.id.tvDeviceUsers:
                if (!CommonUtils.isFastClick()) {
                    orderfield = "users";
                    clickPaixu(tvDeviceUsers);
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned keyword replaces the current one; the sort is kept and paging restarts.
        if (requestCode == 3010 && resultCode == RESULT_OK) {//回写的时候单独判断
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);

            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            getCGNoNetList(searchText, currentPage, ordertype, orderfield);
        }
    }

    /**
     * Direction flips only when the same header is tapped again, and a new column inherits the
     * current direction. Example: name is descending; tapping name sets isJiangxu false, giving
     * "asc" and the up arrow; tapping place next keeps isJiangxu false, so place also sorts
     * ascending.
     */
    private void clickPaixu(TextView mTextView) {
        //当从同一个条件再次点击的时候，给相反的
        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;
        }

        // The old arrow is removed first, so when the same header is tapped it is cleared and then
        // redrawn in the new direction.
        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//让上一次点击的显示无背景

        if (isJiangxu) {
            ordertype = "desc";
            //如果是点击的同一个条件，则箭头方向改变
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);
        } else {
            ordertype = "asc";
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        // A new sort restarts at page 1, replaces the list and shows the loading dialog.
        currentPage = 1;
        isLoadMore = false;
        isFirstTime = true;

        getCGNoNetList(searchText, currentPage, ordertype, orderfield);
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {

            case 10053://层高无网络设备列表返回
                // The count comes from the result's records total, not from the number of rows in
                // this page.
                tvTypeNum.setText(result.getRecords() + "个");
                if (!TextUtils.isEmpty(result.getRows())) {
                    // rows is a JSON array string, parsed by fastjson into ZSBCGNoNet objects.
                    List<ZSBCGNoNet> list = new ArrayList<ZSBCGNoNet>(JSONArray.parseArray(result.getRows(), ZSBCGNoNet.class));
                    if (list != null && list.size() > 0) {
                        // A first page, refresh, search or sort change replaces the list;
                        // load-more appends to it.
                        if (!isLoadMore) {
                            quyuPeople.clear();
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            quyuPeople.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // 10000 equals the limit parameter, so a shorter page is treated as the
                        // last one. Example: 10000 rows come back, load-more is switched on and
                        // the next pull asks for page 2; 37 rows come back and load-more is
                        // switched off.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);//下拉加载
                        } else {
                            mrlLayout.setLoadMore(true);
                        }

                    } else {
                        // Empty page: on load-more the page increment is undone and the user is
                        // told there is nothing more; otherwise the list is cleared so rows from
                        // the previous query disappear.
                        mrlLayout.setLoadMore(false);//下拉加载
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            quyuPeople.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both indicators are finished whichever one started, including when rows is empty
                // and nothing else ran.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();

                break;
            default:
                break;
        }
    }

    /**
     * 层高无网络设备接口
     */
    private void getCGNoNetList(String key, int page, String ordertype, String orderfield) {

        // No request goes out, so both indicators are stopped here and a load-more increment is
        // undone.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore)
                currentPage--;
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime = false;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // deviceclass is the launching device's name; limit is fixed at 10000, the same figure
            // reqeustSuccess compares the page size against.
            params.add(new BasicNameValuePair("deviceclass", mZBSDevice.getDevicename()));
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("devideid", arrStrings[0]));
            params.add(new BasicNameValuePair("areatype", arrStrings[1]));

            // Task id 10053 is the value reqeustSuccess and reqeustFailure switch on to handle
            // this reply.
            mZSBBusiness.getCGNoNetList(10053, params, baseHandler, isYGZ);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();

        switch (taskId) {
            case 10053://层高无网络设备列表返回
                // Undo the load-more increment so the same page is requested again.
                if (isLoadMore)
                    currentPage--;
                break;

            default:

                break;
        }
    }


    @Override
    protected void reloadData() {
        super.reloadData();


    }


    /**
     * Caches one row's views in the convertView tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tvDeviceName, tvDeviceSN, tvDevicePlace, tvDeviceUsers, tvTimeIn;
        public CHScrollViewActivity item_scroll_title;
    }

    class ZSBCGNonetAdapter extends BaseAdapter {

        private Context mContext;
        private List<ZSBCGNoNet> mListData;

        public ZSBCGNonetAdapter(Context context, List<ZSBCGNoNet> list) {
            mContext = context;
            mListData = list;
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

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zsb_cg_item_no_net_list, null);

                holder.item_scroll_title = (CHScrollViewActivity) convertView.findViewById(R.id.item_scroll_title);
                // Done only when a row is first inflated; recycled rows keep the scroll view
                // registered at inflation.
                addHViews(holder.item_scroll_title, nslDataList);

                holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
                holder.tvDeviceSN = (TextView) convertView.findViewById(R.id.tvDeviceSN);
                holder.tvDevicePlace = (TextView) convertView.findViewById(R.id.tvDevicePlace);
                holder.tvDeviceUsers = (TextView) convertView.findViewById(R.id.tvDeviceUsers);
                holder.tvTimeIn = (TextView) convertView.findViewById(R.id.tvTimeIn);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ZSBCGNoNet mData = mListData.get(position);

            holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(mData.getYcs_linkdevice_name()));
            holder.tvDeviceSN.setText(CommonUtils.IsNullOrNot(mData.getYcs_linkdevice_code()));
            holder.tvDevicePlace.setText(CommonUtils.IsNullOrNot(mData.getYcs_linkdevice_place()));
            holder.tvDeviceUsers.setText(CommonUtils.IsNullOrNot(mData.getUsers()));
            holder.tvTimeIn.setText(BaseActivity.sdfYearMonthDay.format(Long.valueOf(mData.getYcs_linkdevice_createdate())));

            return convertView;
        }


        /**
         * After every data change, each scroll view in mHScrollViews, header and rows, is moved to
         * x = 1.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (CHScrollViewActivity scrollViewt : mHScrollViews) {
                scrollViewt.smoothScrollTo(1, 0);
            }
        }


    }


}
