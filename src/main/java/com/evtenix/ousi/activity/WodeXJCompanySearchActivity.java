/*
 * Lists companies by keyword, fifty per page, and on a tap fetches that company's areas and opens
 * WodeXJQuyuListActivity with them. onCreate loads page 1 with an empty keyword. The search
 * button, pull-down refresh and load-more all go through getCompanyList, which shares currentPage,
 * isLoadMore and searchText with reqeustSuccess and reqeustFailure. Responses with task 10021
 * replace or append to companyList, which CompanyAdapter reads by reference, and load-more is
 * switched on only after a full page. A tap sends the company domain as task 10022, and a
 * non-empty area list from the response is passed on as an intent extra.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.WodeCompanyData;
import com.evtenix.ousi.bean.WodeXJCompany;
import com.evtenix.ousi.bean.WodeXJCompanyQuyuData;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 企业搜索
 */
public class WodeXJCompanySearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSearch;
    private EditText etSearchText;
    private ListView lvCompanyList;
    private ImageView ivBack;

    /**
     * Keyword of the last accepted search. Refresh and load-more reuse it, not whatever is typed
     * in the box now.
     */
    private String searchText = "";
    /**
     * Tells reqeustSuccess whether an arriving page is appended or replaces the list. It also
     * tells the no-network and failure paths whether currentPage must be stepped back.
     */
    private boolean isLoadMore = false;
    private boolean isFirstTime = true;
    /**
     * Page number of the most recent request. It is raised before a load-more request and lowered
     * again when that request returns nothing or fails, so the next attempt asks for the same
     * page.
     */
    private int currentPage = 1;//搜索页数

    private UserBusiness mUserBusiness;

    private MaterialRefreshLayout mrlLayout;

    private CompanyAdapter adapter;
    private List<WodeXJCompany> companyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagers.addActivityToList(this);
        setContentView(R.layout.wode_activity_xj_company_search);

        initViews();
        mUserBusiness = new UserBusiness(mContext);
        // The first load uses an empty keyword.
        getCompanyList("", currentPage);
    }

    @Override
    protected void reloadData() {

    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more stays off until a full page of 50 arrives.
        mrlLayout.setLoadMore(false);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchText = (EditText) findViewById(R.id.etSearchText);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        lvCompanyList = (ListView) findViewById(R.id.lvCompanyList);

        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        adapter = new CompanyAdapter(mContext, companyList);
        lvCompanyList.setAdapter(adapter);

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                currentPage = 1;
                // A refresh starts over from page 1 with the saved keyword, and the result
                // replaces the rows.
                isLoadMore = false;
                getCompanyList(searchText, currentPage);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page; if nothing comes back, reqeustSuccess or
                // reqeustFailure steps the page back.
                isLoadMore = true;
                currentPage++;
                getCompanyList(searchText, currentPage);
            }
        });

        lvCompanyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap fetches areas by the company's domain instead of opening a screen
                // directly.
                WodeXJCompany company = (WodeXJCompany) adapter.getItem(position);
                if (company != null) {
                    getCompanyQuyuList(company.getSys_company_domain());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                // The back icon clears the whole ActivityManagers list rather than acting on this
                // screen alone.
                ActivityManagers.clearList();
            }
            break;
            case R.id.tvSearch: {
                String text = etSearchText.getText().toString();
                // An empty box is refused, so the empty keyword is sent only by the first load.
                if (!TextUtils.isEmpty(text)) {
                    // Resetting isFirstTime shows the loading dialog again for a new search, and
                    // paging restarts from page 1.
                    isFirstTime = true;
                    currentPage = 1;
                    isLoadMore = false;
                    searchText = text;
                    getCompanyList(text, currentPage);
                } else {
                    ToastUtil.showToast("请输入公司名称关键字搜索");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10021: {
                WodeCompanyData data = JSONObject.parseObject(result.getData(), WodeCompanyData.class);
                if (data != null) {
                    List<WodeXJCompany> list = data.getCompany_list();
                    if (list != null && list.size() > 0) {
                        // A refresh or new search replaces the rows; a load-more appends them.
                        if (!isLoadMore) {
                            companyList.clear();
                            companyList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            companyList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Fewer rows than the 50 requested means this is the last page. Example:
                        // page 1 with 50 rows turns load-more on, then page 2 with 12 rows is
                        // appended and load-more is turned off.
                        if (list.size() < 50) {
                            mrlLayout.setLoadMore(false);
                        } else {
                            mrlLayout.setLoadMore(true);
                        }
                    } else {
                        // An empty page after a load-more steps currentPage back and keeps the
                        // rows. An empty first page clears the list, so an unmatched search shows
                        // nothing.
                        mrlLayout.setLoadMore(false);
                        if (isLoadMore) {
                            currentPage--;
                            ToastUtil.showToast("没有更多数据了");
                        } else {
                            companyList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both indicators end for every 10021 response, including one that fails to parse,
                // which leaves the rows as they were.
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
            }
            break;
            case 10022: {
                WodeXJCompanyQuyuData quyu = JSONObject.parseObject(result.getData(), WodeXJCompanyQuyuData.class);
                // The next screen opens only when at least one area came back.
                if (quyu != null && quyu.getApdevice_list() != null && quyu.getApdevice_list().size() > 0) {
                    Intent intent = new Intent(mContext, WodeXJQuyuListActivity.class);
                    // The list travels as a Serializable extra under "arg1", which
                    // WodeXJQuyuListActivity reads back with getSerializableExtra.
                    intent.putExtra("arg1", (Serializable) quyu.getApdevice_list());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("无数据");
                }
            }
            break;
            default:
                break;
        }
    }

    private void getCompanyList(String key, int page) {
        if (!hasNetBeforeCall()) {
            // With no network nothing is sent, so the indicators are stopped here and a
            // load-more's page increment is undone.
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;
            }
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime = false;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("keyword", key));
            // Page size 50 matches the threshold reqeustSuccess uses to decide whether more pages
            // exist.
            params.add(new BasicNameValuePair("limit", "50"));
            params.add(new BasicNameValuePair("page", page + ""));
            mUserBusiness.getCompanyList(10021, params, baseHandler);
        }
    }

    private void getCompanyQuyuList(String domain) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("domain", domain));
            mUserBusiness.getCompanyQuyu(10022, params, baseHandler);
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10021: {
                // Only the company list request pages, so only it needs currentPage undone; a
                // failed area request leaves no state to roll back.
                if (isLoadMore) {
                    currentPage--;
                }
            }
            break;
            default:
                break;
        }
    }

    public static class ViewHolder {
        public TextView tvCompanyName;
    }

    class CompanyAdapter extends BaseAdapter {
        private List<WodeXJCompany> mListData;

        /**
         * A null list becomes an empty one. A non-null list is kept by reference, so the clear and
         * addAll on companyList show once notifyDataSetChanged is called.
         */
        public void setDataEntity(List<WodeXJCompany> newListData) {
            if (newListData != null) {
                mListData = newListData;
            } else {
                mListData = new ArrayList<WodeXJCompany>();
            }
        }

        private Context mContext;

        public CompanyAdapter(Context context, List<WodeXJCompany> data) {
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
            // Recycled row views keep their ViewHolder in the tag; inflation happens only for new
            // rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.wode_item_company_list, null);

                holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WodeXJCompany company = (WodeXJCompany) getItem(position);

            holder.tvCompanyName.setText(CommonUtils.IsNullOrNot(company.getSys_company_name()));

            return convertView;

        }
    }
}
