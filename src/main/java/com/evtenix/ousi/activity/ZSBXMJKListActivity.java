/*
 * Shows monitoring devices in two panes: a list of places on the left and a two-column grid of
 * devices on the right. Pages of 20 devices are requested through ZSBBusiness, as task 10025 for
 * the place "常用" or task 10026 for "全部" or a chosen place, and results come back into
 * reqeustSuccess and reqeustFailure. The first 10026 result with rows builds the place list. Later
 * results refill the grid through setData, which shares paging state (currentPage, isLoadMore,
 * adress, searchText) with the refresh, search and click handlers. After each setData, a
 * background thread queries each device's channel status over HTTP and parses the XML reply into
 * its online flag, and NVR stream details are written to a file whose choice also sets isWhereJK.
 */
package com.evtenix.ousi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.R;
import com.evtenix.ousi.adapter.ZSBJKNewAdapterRight;
import com.evtenix.ousi.adapter.ZSBKGNewAdapterLeft;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.StartUpVideoAppUtil;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.SearchView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 监控设备列表(左右两边)
 */
public class ZSBXMJKListActivity extends BaseActivity {
    /**
     * Sends the list requests; the task ids 10025 and 10026 it receives are the ones switched on
     * in reqeustSuccess and reqeustFailure.
     */
    private ZSBBusiness mZSBBusiness;
    private TextView tvType;
    private TextView tvTypeNum;
    private LinearLayout llDepartment;
    private SearchView svSearch;
    private MaterialRefreshLayout mrlLayout;
    private RecyclerView  mRvDepartment;
    private RecyclerView mRvEquipment;

    /**
     * The same list instance is handed to the right adapter, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<ZSBJKInfo> jkData=new ArrayList<>();//右边监控设备列表的数据源
    /**
     * Always starts with "常用" and "全部", followed by the distinct place names found in a 10026
     * page.
     */
    private List<String> setList;//地点列表数据源

    private ZSBJKNewAdapterRight adapter;//监控设备列表的adapter
    private ZSBKGNewAdapterLeft zsbkgNewAdapter;

    private ZSBJKInfo mZSBJKInfo;

    /**
     * When true, setData appends rows instead of replacing them, and every failure path decrements
     * currentPage to undo the increment made by load-more.
     */
    private boolean isLoadMore = false;//是否是加载更多
    /**
     * Only the first request after a reset shows the loading dialog; each request clears the flag.
     */
    private boolean isFirstTime = true;//是否第一次请求
    private int currentPage = 1;//请求数据的页数
    private String searchText = ""; //搜索时用到的参数
    private String ordertype = ""; //升/降序用到的参数
    private String orderfield = ""; //排序用到的参数
    private boolean isJiangxu = true;
    private boolean isYGZ = false;//是否是业管组
    /**
     * Set by saveFlie to "2" or "3" according to isYGZ, and passed to StartUpVideoAppUtil when a
     * device is opened; null until the first setData.
     */
    private String isWhereJK;
    private String[] arrStrings;

    private File file1;

    /**
     * True until the place adapter exists; while true, a 10026 result builds that adapter instead
     * of filling the grid.
     */
    private boolean isFirst = true;//是否是第一次

    /**
     * "常用" routes requests to task 10025 and "全部" to 10026 with the search text; any other value
     * is sent to 10026 as the keyword itself.
     */
    private String adress = "常用";//选中地点

    private LinearLayout mLlDefault;
    private boolean isGone = true;
    private TextView mTvSelectItemName;
    /**
     * The first 10026 response with rows leaves tvTypeNum untouched, so the count from the
     * parallel startup 10025 request stays on screen.
     */
    private boolean isSetTag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_activity_kg_list_new);

        // "arg1" selects the group, which is passed to every list request and decides the output
        // file in saveFlie.
        isYGZ = getIntent().getBooleanExtra("arg1", false);
        arrStrings = getIntent().getStringArrayExtra("arg4");

        mZSBBusiness = new ZSBBusiness(mContext);
        setTitleTextBig("监控");
        initViews();

    }

    private void initViews() {
        mrlLayout = (MaterialRefreshLayout) findViewById(R.id.mrlLayout);
        // Load-more stays off until setData receives a full page of 20 rows.
        mrlLayout.setLoadMore(false);
        tvType = (TextView) findViewById(R.id.tvType);
        tvTypeNum = (TextView) findViewById(R.id.tvTypeNum);
        svSearch = (SearchView) findViewById(R.id.svSearch);
        llDepartment = (LinearLayout) findViewById(R.id.llDepartment);
        //默认地点
        mLlDefault = (LinearLayout) findViewById(R.id.llDefault);
        mLlDefault.setVisibility(View.GONE);
        mTvSelectItemName = (TextView) findViewById(R.id.tvSelectItemName);

        mRvDepartment = (RecyclerView) findViewById(R.id.rvDepartment);
        mRvEquipment = (RecyclerView) findViewById(R.id.rvEquipment);
        mRvDepartment.setLayoutManager(new LinearLayoutManager(this));
        mRvEquipment.setNestedScrollingEnabled(false);

        mRvEquipment.setLayoutManager(new GridLayoutManager(this, 2));//(context 上下文环境, span（跨度）：表格列数)

        //初始化请求数据
        getJKDataList1(searchText, currentPage, ordertype, orderfield);//全部地址
        getJKDataList(searchText, currentPage, ordertype, orderfield);//正常

        //刷新加载更多数据监听
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Each branch resets search and paging before requesting page 1 for the selected
                // place.
                if ("常用".equals(adress)) {
                    initPostNum();
                    getJKDataList(searchText, currentPage, ordertype, orderfield);//正常
                } else if ("全部".equals(adress)) {
                    initPostNum();
                    getJKDataList1(searchText, currentPage, ordertype, orderfield);//全部地址
                } else {
                    initPostNum();
                    getJKDataList1(adress, currentPage, ordertype, orderfield);//选择地址
                }
            }


            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // The page advances before the request goes out. It is rolled back when that page
                // comes back empty, when the request fails, or when there is no network.
                isLoadMore = true;
                currentPage++;
                if ("常用".equals(adress)) {
                    getJKDataList(searchText, currentPage, ordertype, orderfield);//正常
                } else if ("全部".equals(adress)) {
                    getJKDataList1(searchText, currentPage, ordertype, orderfield);//全部地址
                } else {
                    getJKDataList1(adress, currentPage, ordertype, orderfield);//选择地址
                }

            }
        });


        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {

                // The chosen search text comes back in onActivityResult under request code 3001.
                Intent search = new Intent(mContext, UserSearchActivity.class);
                search.putExtra("arg1", 3001);
                startActivityForResult(search, 3001);
            }
        });
        //点击叉号时 回调
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Resets paging and search, restores the place label, and reloads page 1 for the
                // selected place.
                searchText = "";
                isFirstTime = true;
                currentPage = 1;
                isLoadMore = false;
                svSearch.setSearchText("");
                mTvSelectItemName.setText(adress);
                if (adress.equals("常用")) {
                    //初始化请求数据
                    getJKDataList(searchText, currentPage, ordertype, orderfield);//正常
                } else if (adress.equals("全部")) {
                    getJKDataList1(searchText, currentPage, ordertype, orderfield);//全部地址
                } else {
                    getJKDataList1(adress, currentPage, ordertype, orderfield);//选择地址
                }

            }
        });

        //监控设备列表item
        adapter = new ZSBJKNewAdapterRight(mContext, jkData) {
            @Override
            public void setOnItemClick(int position) {
                super.setOnItemClick(position);

                // A device counts as offline when its flag is "否" or "离线", values that come from
                // the server or from readXML.
                mZSBJKInfo = (ZSBJKInfo) adapter.getItem(position);
                if (mZSBJKInfo != null) {
                    if ("否".equals(mZSBJKInfo.getOnline()) || "离线".equals(mZSBJKInfo.getOnline())) {
                        ToastUtil.showToast(ZSBXMJKListActivity.this, "监控不在线");
                    } else {
                        // Only devices whose nvr value is 1 launch video. They use the isWhereJK
                        // value set by the last saveFlie.
                        if (jkData.get(position).getNvr()==1){
                            StartUpVideoAppUtil util = new StartUpVideoAppUtil(mContext, mZSBJKInfo,false, -1,isWhereJK);
                            util.checkVedioApp();
                        }else {
                            ToastUtil.showToast(ZSBXMJKListActivity.this, "非NVR监控");
                        }

                    }
                }
            }
        };
        mRvEquipment.setAdapter(adapter);


    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10025://正常
                // Shows the record count with a unit; for example, records "35" gives "35台设备".
                if (!result.getRecords().equals("0")) {
                    tvTypeNum.setText(result.getRecords() + "台设备");
                } else {
                    tvTypeNum.setText("0台设备");
                }
                setData(result);
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
            case 10026://全部
                // Zero records clear the grid unless the place is "常用", whose grid is filled by
                // task 10025 instead.
                if (result.getRecords().equals("0")) {
                    if (!adress.equals("常用")) {
                        jkData.clear();
                        adapter.notifyDataSetChanged();
                    }

                }
                if (!TextUtils.isEmpty(result.getRows())) {
                    if(isSetTag){
                        isSetTag = false;
                    }else {
                        tvTypeNum.setText(CommonUtils.IsNullOrNot(result.getRecords()) + "台设备");
                    }
                    // The place list is rebuilt from this page's rows alone. For example, rows
                    // with places A, B, A yield "常用", "全部", then A and B in HashSet order.
                    List<ZSBJKInfo> list = new ArrayList<ZSBJKInfo>(JSONArray.parseArray(result.getRows(), ZSBJKInfo.class));
                    if (list != null && list.size() > 0) {
                        llDepartment.setVisibility(View.VISIBLE);//如果加载的数据不为空
                        Set<String> set = new HashSet<>();
                        setList = new ArrayList<>();//地址数据清空
                        setList.add("常用");
                        setList.add("全部");
                        //收集不重复的地点
                        for (int i = 0; i < list.size(); i++) {
                            set.add(list.get(i).getPlacename());
                        }
                        Iterator<String> i = set.iterator();
                        while (i.hasNext()) {
                            String temp = i.next();//取出数据
                            setList.add(temp);
                        }
                        // The first time, this only creates the place adapter. Later responses
                        // refill the grid through setData.
                        if (isFirst) {//第一次
                            //地址 adpater
                            zsbkgNewAdapter = new ZSBKGNewAdapterLeft(this, setList);
                            mRvDepartment.setAdapter(zsbkgNewAdapter);
                            isFirst = false;
                        }else {
                            setData(result);
                        }
                        //地址点击事件
                        zsbkgNewAdapter.setOnItemClickListener(new ZSBKGNewAdapterLeft.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data) {
                                mTvSelectItemName.setText(data);
                                adress = data;
                                if ("常用".equals(data)) {
                                    initPostNum();
                                    getJKDataList(searchText, currentPage, ordertype, orderfield);//正常
                                } else if ("全部".equals(data)) {
                                    initPostNum();
                                    getJKDataList1(searchText, currentPage, ordertype, orderfield);//全部地址
                                } else {
                                    initPostNum();
                                    getJKDataList1(data, currentPage, ordertype, orderfield);//选择地址
                                }

                            }
                        });

                    } else if (!isFirst) {
                        setData(result);
                    }
                }
                mrlLayout.finishRefresh();
                mrlLayout.finishRefreshLoadMore();
                break;
        }
    }

    //设置右边监控设备列表数据源
    private void setData(SimpleJsonResult result) {
        // An empty rows string leaves jkData as it is, but the status checks and the file save
        // below still run.
        if (!TextUtils.isEmpty(result.getRows())) {
           List<ZSBJKInfo> list = new ArrayList<ZSBJKInfo>(JSONArray.parseArray(result.getRows(), ZSBJKInfo.class));
            if (list != null && list.size() > 0) {
                if (!isLoadMore) {
                    jkData.clear();
                    jkData.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    jkData.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // Matches the "limit" of 20 sent in the request: 20 rows keep load-more on, while
                // 13 rows turn it off.
                if (list.size() < 20) {
                    mrlLayout.setLoadMore(false);
                } else {
                    mrlLayout.setLoadMore(true);
                }
            } else {
                mrlLayout.setLoadMore(false);
                // For example, if load-more asks for page 3 and it is empty, currentPage goes back
                // to 2.
                if (isLoadMore) {
                    currentPage--;
                    ToastUtil.showToast(ZSBXMJKListActivity.this, "没有更多数据了");
                } else {
                    jkData.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        //逐个查询监控通道的在线状态
        final List<ZSBJKInfo> snapshot = new ArrayList<>(jkData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0;i<snapshot.size();i++){
                    requestGet(snapshot, snapshot.get(i).getUsername(),snapshot.get(i).getPassword(),
                            snapshot.get(i).getIp(),snapshot.get(i).getEntrance(),snapshot.get(i).getHttpport(),i);
                }

            }
        }).start();

        //保存文件
        saveFlie();
    }

    //搜索数据的初始化
    private void initPostNum() {
        // Clears the search box, paging, ordering fields and the load-more flag, so the next
        // request fetches page 1 with an empty keyword.
        svSearch.setSearchText("");
        currentPage = 1;
        searchText = "";
        orderfield = "";
        ordertype = "";
        isLoadMore = false;
    }

    private void saveFlie() {
        //本地保存 地址
        File file = new File(getFilesDir().getPath() + "/com.evtenix.ousi.jk/0/");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The group chooses both the file name and the isWhereJK code.
        if (isYGZ) {
            file1 = new File(getFilesDir().getPath() + "/com.evtenix.ousi.jk/0/YGZJKDate.txt");
            isWhereJK = "2";
        } else {
            file1 = new File(getFilesDir().getPath() + "/com.evtenix.ousi.jk/0/ZSBJKDate.txt");
            isWhereJK = "3";
        }

        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For each NVR device, a comma-separated record is added: stream base, channel URL
        // (entrance followed by "02", e.g. entrance 1 gives "Channels/102"), name, entrance, "-1",
        // "false". Each write replaces the file with the whole buffer so far, so the file ends up
        // holding every NVR record; with no NVR devices, it is not written.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < jkData.size(); i++) {
            if (jkData.get(i).getNvr() == 1) {
                String strHead = "rtsp://" + jkData.get(i).getUsername() + ":" + jkData.get(i).getPassword() + "@" + jkData.get(i).getIp() + ":" + jkData.get(i).getPort() + "/Streaming/";
                String url = strHead + "Channels/" + jkData.get(i).getEntrance() + "02";
                sb.append(strHead + ",").append(url + ",").append(jkData.get(i).getOname() + ",").append(jkData.get(i).getEntrance() + ",").append("-1,").append("false,");
                try (FileWriter fileWriter = new FileWriter(file1)) {
                    fileWriter.write(sb.toString().trim());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 正常
     */
    private void getJKDataList(String key, int page, String ordertype, String orderfield) {
        // With no network, this stops both refresh indicators and undoes a load-more page
        // increment.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            if (isLoadMore) {
                currentPage--;//改变页数
            }
        } else {
            if (isFirstTime) {
                showLoading("加载中...");
            }
            isFirstTime = false;
            // The keyword is either the search text or a place name. The page size of 20 is the
            // same value setData compares against.
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("limit", "20"));
            params.add(new BasicNameValuePair("page", page + ""));

            mZSBBusiness.getJKDataList(10025, params, baseHandler, isYGZ);
        }
    }


    /**
     * 全部
     */

    private void getJKDataList1(String key, int page, String ordertype, String orderfield) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getResources().getString(R.string.has_no_net));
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
            // Same parameters as getJKDataList; only the task id 10026 and the business call
            // differ.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", key));
            params.add(new BasicNameValuePair("limit", "20"));
            params.add(new BasicNameValuePair("page", page + ""));

            mZSBBusiness.getJKDataList1(10026, params, baseHandler, isYGZ);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result is read from "arg1". "常用" searches through task 10025, and any other
        // place searches through 10026 using the search text rather than the place name.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            searchText = data.getStringExtra("arg1");
            svSearch.setSearchText(searchText);
            isFirstTime = true;
            currentPage = 1;
            isLoadMore = false;
            mTvSelectItemName.setText("搜索");
            if (adress.equals("常用")) {
                //初始化请求数据
                getJKDataList(searchText, currentPage, ordertype, orderfield);
            } else {
                getJKDataList1(searchText, currentPage, ordertype, orderfield);
            }

        }
    }

    //各种失败回调监听
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
        // Stops both indicators, then undoes the page increment if the failed request was a
        // load-more.
        mrlLayout.finishRefresh();
        mrlLayout.finishRefreshLoadMore();
        switch (taskId) {
            case 10025:
            case 10026:
                if (isLoadMore) {
                    currentPage--;
                }
                break;
        }
    }

    @Override
    protected void reloadData() {
    }

    private void requestGet(List<ZSBJKInfo> jkDatas,String userName,String passWord,String ip,int entrance,String httpPort,int pos) {
        // A new client is created for each device, and cache expiry 0 keeps status replies from
        // being served from the cache.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        httpUtils.configCurrentHttpCacheExpiry(0L);

        // Basic authentication: "user:pass" is base64-encoded without line breaks and prefixed
        // with "Basic ".
        String str = userName + ":" + passWord;
        String strBase64 = new String(Base64.encode(str.getBytes(),
                Base64.NO_WRAP));
        strBase64 = "Basic" + " " + strBase64;

        params.setHeader("Authorization", strBase64);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://" + ip + ":" + httpPort + "/ISAPI/ContentMgmt/InputProxy/channels/"+ entrance+ "/status",params, new RequestCallBack<String>() { // 传入请求方法和地址
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result;

                InputStream inputStream = new ByteArrayInputStream(string.getBytes());

                readXML(jkDatas,inputStream,pos);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure, the grid is only redrawn, and the device keeps its previous online
                // value.
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void readXML(List<ZSBJKInfo> jkData,InputStream inStream,int pos) {
        // Scans every start tag and matches "online" without regard to case. Each match sets the
        // flag and redraws, and any parse error is printed while the flag stays as it was.
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("online")) {
                            String nextText = parser.nextText();
                            Log.e("jenkins", "readXML: " + nextText);
                            // Only the exact text "true" counts as online; "TRUE" or an empty
                            // value gives "离线".
                            if (nextText.equals("true")) {
                                jkData.get(pos).setOnline("在线");
                            } else {
                                jkData.get(pos).setOnline("离线");
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;

                }
                eventType = parser.next();
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
