/*
 * Shows a searchable, sortable list of ZSBTouyingyi items for the ZBSDevice passed in the
 * launching Intent, and each row's tvToConn button opens ZSBTTYCONNActivity. Every load goes
 * through getTouyingyiList, which packs the shared searchText, currentPage, ordertype and
 * orderfield state, plus the two arrStrings values, into request parameters for ZSBBusiness under
 * task id 10058. The reply comes back through reqeustSuccess or reqeustFailure. Pull-to-refresh, a
 * returned search, clearing the search box and tapping a sort header each set the page to 1 and
 * isLoadMore to false before requesting, so the reply replaces the list instead of appending to
 * it.
 */
package com.evtenix.ousi.activity;

import android.app.Activity;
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
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.bean.ZSBTouyingyi;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.utils.ToastUtil;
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
 * 投影仪界面，点击进入具体管理界面
 *
 */
public class ZSBTYYListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created only when a device arrived in the Intent, together with loader and the views, so
     * none of these exist on the error-dialog path.
     */
    private ZSBBusiness mZSBBusiness;

    private PictureLoader loader;

    //控件
    private MaterialRefreshLayout mrlLayout;
    private SearchView svSearch;//搜索控件
    private NoScrollListView nslDataList;
    private ImageView ivDeviceType;
    private TextView tvDeviceName;
    private TextView tvDevicePlace;
    private TextView tvTypeNum;

    //数据List
    private List<ZSBTouyingyi> dataList = new ArrayList<ZSBTouyingyi>();
    /**
     * Wraps dataList itself, so changing dataList and then calling notifyDataSetChanged is enough
     * to redraw the rows.
     */
    private ZSBTouyingyiAdapter adapter;

    //网络请求参数
    private String searchText = "";
    private String ordertype = "desc";//默认降序
    private String orderfield = "ycs_linkdevice_name";//默按名称
    /**
     * Mirrors ordertype: true goes with "desc", false with "asc"; clickPaixu and the refresh
     * listener keep the two in step.
     */
    private boolean isJiangxu = true;

    /**
     * Decides whether a reply appends to dataList or replaces it, and whether currentPage is
     * stepped back when a load-more request fails or returns nothing.
     */
    private boolean isLoadMore = false;//是否是上拉加载更多，默认不是
    /**
     * The loading dialog is shown only for a request made while this is true, and each request
     * clears it; search, clear and sort set it again, but pull-to-refresh does not.
     */
    private boolean isFirstTime = true;
    private int currentPage = 1;

    /**
     * Passed through to the business call; when true, arrStrings is two empty strings instead of
     * the Intent array.
     */
    private boolean isYGZ = false;
    /**
     * Index 0 is sent as devideid and index 1 as areatype, so a non-YGZ launch must supply at
     * least two entries under "arg4".
     */
    private String[] arrStrings;


    private ZBSDevice mZBSDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_touyingyi_list_activity);

        mZBSDevice = (ZBSDevice) getIntent().getSerializableExtra("arg1");
        isYGZ = getIntent().getBooleanExtra("arg2", false);
        if (isYGZ) {
            arrStrings = new String[]{"", ""};
        } else {
            arrStrings = getIntent().getStringArrayExtra("arg4");
        }

        // Without a device only the dialog is shown: initViews and the first request are skipped.
        if (null == mZBSDevice) {
            OnlySureBtnDialog dialog = new OnlySureBtnDialog(mContext, "数据异常，请退出重试！", true);
            dialog.show();
        } else {
            setTitleTextBig(CommonUtils.IsNullOrNot(mZBSDevice.getDevicename()));
            loader = new PictureLoader(R.drawable.icon_kaiguan_small);
            initViews();
            mZSBBusiness = new ZSBBusiness(mContext);
            getTouyingyiList(searchText, currentPage, ordertype, orderfield);
        }

    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) this.findViewById(R.id.mrlLayout);
        // Load-more starts disabled and is turned on only by a reply that fills a whole page.
        mrlLayout.setLoadMore(false);
        svSearch = (SearchView) this.findViewById(R.id.svSearch);
        nslDataList = (NoScrollListView) findViewById(R.id.nslDataList);
        ivDeviceType = (ImageView) findViewById(R.id.ivDeviceType);
        loader.displayImage(CommonUtils.getImageUrl(mZBSDevice.getPic()), ivDeviceType);

        tvDeviceName = (TextView) this.findViewById(R.id.tvDeviceName);
        tvDevicePlace = (TextView) this.findViewById(R.id.tvDevicePlace);
        tvTypeNum = (TextView) this.findViewById(R.id.tvTypeNum);


        tvDeviceName.setOnClickListener(this);
        tvDevicePlace.setOnClickListener(this);
        //默认点击deviceName
        lastClick = tvDeviceName;
        //设置adapter
        adapter = new ZSBTouyingyiAdapter(mContext, dataList);
        nslDataList.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 下拉刷新
                currentPage = 1;
                searchText = "";
                svSearch.setSearchText(searchText);//清空搜索框
                orderfield = "ycs_linkdevice_name";//默按名称
                ordertype = "desc";//默认降序
                isJiangxu = true;
                // Clears the arrow on the last sorted header and goes back to name/desc;
                // isFirstTime is left alone, so a refresh shows no loading dialog.
                lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                lastClick = tvDeviceName;
                isLoadMore = false;
                getTouyingyiList(searchText, currentPage, ordertype, orderfield);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // 加载更多
                isLoadMore = true;
                // The page is advanced before the request and stepped back by the no-network path,
                // reqeustFailure, or an empty reply, so a failed load-more retries the same page.
                currentPage++;//点击加载更多页面加1
                getTouyingyiList(searchText, currentPage, ordertype, orderfield);
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {

            @Override
            public void toSearch() {
                Intent it = new Intent(mContext, UserSearchActivity.class);
                // 3011 is sent both as the extra and as the request code that onActivityResult
                // matches.
                it.putExtra("arg1", 3011);
                startActivityForResult(it, 3011);
            }
        });

        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {

            @Override
            public void clearSearchText() {
                searchText = "";
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText(searchText);
                getTouyingyiList(searchText, currentPage, ordertype, orderfield);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDeviceName:
                // Repeated fast taps are dropped so a double tap does not flip the sort direction
                // twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                orderfield = "ycs_linkdevice_name";//默按名称
                clickPaixu(tvDeviceName);
                break;
            case R.id.tvDevicePlace:
                if (CommonUtils.isFastClick()) {
                    return;
                }
                orderfield = "ycs_linkdevice_place";//按地区
                clickPaixu(tvDevicePlace);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3011 && resultCode == Activity.RESULT_OK) {
            //搜索回调，获取搜索文字，立即进行搜索
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            getTouyingyiList(searchText, currentPage, ordertype, orderfield);
        }
    }


    /**
     * Flips the direction only when the same header is tapped again; switching headers keeps the
     * current direction. Example: start on name/desc, tap name → asc with an up arrow; then tap
     * place → still asc, and the arrow moves to place.
     */
    private void clickPaixu(TextView mTextView) {

        if (lastClick == mTextView) {
            isJiangxu = !isJiangxu;//默认点击之后是升序
        }

        lastClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (isJiangxu) {
            ordertype = "desc";//降序
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_down, 0);

        } else {
            ordertype = "asc";//升序
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jiantou_up, 0);
        }
        lastClick = mTextView;
        currentPage = 1;
        isLoadMore = false;
        isFirstTime = true;
        getTouyingyiList(searchText, currentPage, ordertype, orderfield);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10058:

                // The record count is updated even when rows is empty.
                tvTypeNum.setText(result.getRecords() + "个");
                // If rows is empty, dataList and currentPage stay as they were, but both refresh
                // indicators are still finished below.
                if (TextUtils.isEmpty(result.getRows()) == false) {

                    List<ZSBTouyingyi> list = new ArrayList<ZSBTouyingyi>(
                            JSONArray.parseArray(result.getRows(), ZSBTouyingyi.class));
                    if (null != list && list.size() > 0) {
                        if (!isLoadMore) {// 下拉刷新
                            dataList.clear();
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {// 上拉加载
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // 10000 matches the limit parameter, so a shorter reply is taken as the
                        // last page; for example, 37 rows turn load-more off.
                        if (list.size() < 10000) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // 取不到数据
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {// 上拉加载更多
                            // Undoes the increment from onRefreshLoadMore so the page count
                            // matches what is actually shown.
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {// 下拉刷新
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;

        }
    }

    /**
     * 根据搜索文字、排序、页码获取数据(投影仪)
     */
    private void getTouyingyiList(String key, int page, String ordertype, String orderfield) {
        // No request is sent on this path, so no callback will come; the indicators are finished
        // and the page rollback is done here instead.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {// 上拉加载更多失败
                currentPage--;
            }
            return;
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("key", key));
            // A fixed page size; reqeustSuccess compares the reply length against the same 10000.
            params.add(new BasicNameValuePair("limit", "10000"));
            params.add(new BasicNameValuePair("page", page + ""));
            params.add(new BasicNameValuePair("ordertype", ordertype));
            params.add(new BasicNameValuePair("orderfield", orderfield));
            params.add(new BasicNameValuePair("devideid", arrStrings[0]));
            params.add(new BasicNameValuePair("areatype", arrStrings[1]));
            mZSBBusiness.getTouyingyiList(10058, params, baseHandler, isYGZ);

        }
    }


    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Both indicators are finished for every task id; the page rollback applies only to the
        // list task.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10058:
                if (isLoadMore) {// 上拉加载更多失败
                    currentPage--;
                }
                break;

        }
    }

    class ZSBTouyingyiAdapter extends BaseAdapter {

        private Context mContext;
        private List<ZSBTouyingyi> mListData;

        public ZSBTouyingyiAdapter(Context context, List<ZSBTouyingyi> data) {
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
            final ViewHolder holder;
            // Inflates and caches the three views once per recycled row; later binds only look
            // them up through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zsb_touyingyi_item_list, null);
                holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
                holder.tvDevicePlace = (TextView) convertView.findViewById(R.id.tvDevicePlace);
                holder.tvToConn = (TextView) convertView.findViewById(R.id.tvToConn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ZSBTouyingyi data = mListData.get(position);


            holder.tvDeviceName.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_name()));
            holder.tvDevicePlace.setText(CommonUtils.IsNullOrNot(data.getYcs_linkdevice_place()));

            // The listener is set again on every bind and does not use the position, so the Intent
            // carries no row data.
            holder.tvToConn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(ZSBTYYListActivity.this, ZSBTTYCONNActivity.class));
                }
            });
            return convertView;
        }

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Holds the row's views so getView can skip findViewById when a row is reused.
     */
    public static class ViewHolder {
        public TextView tvDeviceName;
        public TextView tvDevicePlace;
        public TextView tvToConn;
    }
}
