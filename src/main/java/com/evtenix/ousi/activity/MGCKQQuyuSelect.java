/*
 * Lets the user pick one area from a list passed in through the "arg1" extra, and returns that
 * area's id as the result. The header's right text returns a -1 id instead. The adapter renders
 * mQuyuAdaData, which is refilled either from the untouched full list mQuyuData or from a filtered
 * copy. Search text comes back from UserSearchActivity under request code 1007 and narrows the
 * list to areas whose name contains it. Clearing the search view restores the full list.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.CHScrollBaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.MGCKaoqin;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.SearchView;

import java.util.ArrayList;
import java.util.List;

public class MGCKQQuyuSelect extends CHScrollBaseActivity implements View.OnClickListener {

    private ListView lvQuyuList;
    private KQAreaListAdapter adapter;
    /**
     * The adapter holds this exact list object, so it is only ever refilled in place with
     * clear/addAll; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<MGCKaoqin> mQuyuAdaData = new ArrayList<>(); //区域列表显示数据
    /**
     * Unfiltered source taken from the intent; it is never modified here and is the base for both
     * filtering and restoring.
     */
    private List<MGCKaoqin> mQuyuData; //区域列表数据
    private List<MGCKaoqin> mSearchData = new ArrayList<>(); //搜索结果数据
    private SearchView svSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgc_activity_kaoqin_quyu_selelct);

        setTitleTextBig("选择区域");
        showHeadRightText("全部区域");
        // Unchecked cast: the caller must put a Serializable List of MGCKaoqin under "arg1".
        mQuyuData = (List<MGCKaoqin>) getIntent().getSerializableExtra("arg1");
        // At least two areas are required. A null, empty or single-item list shows the dialog and
        // returns before initViews, so the list, search view and adapter are never set up.
        if (mQuyuData == null || mQuyuData.size() <= 1) {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
            dia.show();
            return;
        }

        mQuyuAdaData.clear();
        mQuyuAdaData.addAll(mQuyuData);

        //初始化界面
        initViews();
    }

    private void initViews() {
        lvQuyuList = (ListView) findViewById(R.id.lvQuyuList);
        svSearch = (SearchView) findViewById(R.id.svSearch);

        adapter = new KQAreaListAdapter(mContext, mQuyuAdaData);
        lvQuyuList.setAdapter(adapter);

        //区域item
        lvQuyuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the currently displayed list, so position refers to the
                // filtered rows, not to mQuyuData.
                MGCKaoqin data = (MGCKaoqin) adapter.getItem(position);
                if (data != null) {
                    Intent intent = new Intent();
                    // The caller reads the chosen area id from "arg1", the same key the -1 "no
                    // area" result uses.
                    intent.putExtra("arg1", data.getAreaid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        svSearch.setOnToSearchListener(new SearchView.ToSearchListener() {
            @Override
            public void toSearch() {
                Intent intent = new Intent(mContext, UserSearchActivity.class);
                // 1007 is sent both as an extra and as the request code; onActivityResult only
                // handles this code.
                intent.putExtra("arg1", 1007);
                startActivityForResult(intent, 1007);
            }
        });
        svSearch.setOnTextClearListener(new SearchView.TextClearListener() {
            @Override
            public void clearSearchText() {
                // Refills the shown list from the full list without calling the search screen
                // again.
                mQuyuAdaData.clear();
                mQuyuAdaData.addAll(mQuyuData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clickHeadRightText() {
        super.clickHeadRightText();

        //直接返回 不选择区域
        Intent intent = new Intent();
        intent.putExtra("arg1", -1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1007 && resultCode == RESULT_OK) {
            // With RESULT_OK the returned intent is expected to carry the search text under
            // "arg1".
            String mSearchText = data.getStringExtra("arg1");

            svSearch.setSearchText(mSearchText);

            mSearchData.clear();
            for (MGCKaoqin kaoqin : mQuyuData) {
                // String.contains gives a case-sensitive substring match, so "North" keeps "North
                // Gate" and "Northwest" but not "north". An empty search text keeps every area.
                if (CommonUtils.IsNullOrNot(kaoqin.getAreaname()).contains(mSearchText)) {
                    mSearchData.add(kaoqin);
                }
            }

            // The matches are copied into the adapter's list in place, so the next
            // notifyDataSetChanged shows only them.
            mQuyuAdaData.clear();
            mQuyuAdaData.addAll(mSearchData);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 区域Adapter
     */
    public class KQAreaListAdapter extends BaseAdapter {

        private List<MGCKaoqin> mListData;
        private Context mContext;

        public KQAreaListAdapter(Context context, List<MGCKaoqin> data) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mgc_item_kaoqin_quyu_list, null);
                holder.tvKQNum = (TextView) convertView.findViewById(R.id.tvKQNum);
                holder.tvQuyuName = (TextView) convertView.findViewById(R.id.tvQuyuName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MGCKaoqin data = mListData.get(position);
            holder.tvQuyuName.setText(CommonUtils.IsNullOrNot(data.getAreaname()));
            // Shows the area's alluser count followed by the "人" suffix.
            holder.tvKQNum.setText(data.getAlluser() + "人");

            return convertView;
        }
    }

    public static class ViewHolder {
        //区域列表 item
        public TextView tvQuyuName;
        public TextView tvKQNum;
    }
}
