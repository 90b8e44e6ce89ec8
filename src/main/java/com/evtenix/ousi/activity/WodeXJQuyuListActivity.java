/*
 * Shows the areas passed in the "arg1" extra and opens WodeXJAPListActivity for the tapped area,
 * passing its id on under the same key. The list comes only from the intent, so this screen sends
 * no requests of its own. A missing or empty list shows an error dialog and leaves the list
 * unbuilt.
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
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.WodeXJCompanyQuyu;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.views.OnlySureBtnDialog;

import java.util.ArrayList;
import java.util.List;

public class WodeXJQuyuListActivity extends BaseActivity {

    private ListView lvQuyuList;
    /**
     * Read once from the intent and shared with CompanyQuyuAdapter by reference.
     */
    private List<WodeXJCompanyQuyu> companyQuyuList;

    private CompanyQuyuAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagers.addActivityToList(this);
        setContentView(R.layout.wode_activity_xj_quyu_list);
        setTitleTextBig("选择区域");

        // The cast is unchecked; the element type depends on the sender, which puts the response
        // list under "arg1".
        companyQuyuList = (List<WodeXJCompanyQuyu>) getIntent().getSerializableExtra("arg1");
        // initViews runs only for a non-empty list, so lvQuyuList and adapter stay null on the
        // error path.
        if (companyQuyuList != null && companyQuyuList.size() > 0) {
            initViews();
        } else {
            OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "数据异常，请退出重试", true);
            dia.show();
        }
    }

    @Override
    protected void reloadData() {

    }

    /**
     * Nothing to handle, because this screen issues no requests.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    private void initViews() {
        lvQuyuList = (ListView) findViewById(R.id.lvQuyuList);

        adapter = new CompanyQuyuAdapter(mContext, companyQuyuList);
        lvQuyuList.setAdapter(adapter);

        lvQuyuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WodeXJCompanyQuyu quyu = (WodeXJCompanyQuyu) adapter.getItem(position);
                Intent intent = new Intent(mContext, WodeXJAPListActivity.class);
                // The next screen reads this extra with getIntExtra and a default of -1. The id
                // must therefore arrive as an int, or that screen shows its error dialog.
                intent.putExtra("arg1", quyu.getBus_apdevide_oid());
                startActivity(intent);
            }
        });
    }

    /**
     * Reuses the company row layout, so its name field holds the area name.
     */
    public static class ViewHolder {
        public TextView tvCompanyName;
    }

    class CompanyQuyuAdapter extends BaseAdapter {
        private List<WodeXJCompanyQuyu> mListData;

        /**
         * A null list becomes an empty one; a non-null list is kept by reference.
         */
        public void setDataEntity(List<WodeXJCompanyQuyu> newListData) {
            if (newListData != null) {
                mListData = newListData;
            } else {
                mListData = new ArrayList<WodeXJCompanyQuyu>();
            }
        }

        private Context mContext;

        public CompanyQuyuAdapter(Context context, List<WodeXJCompanyQuyu> data) {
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.wode_item_company_list, null);

                holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WodeXJCompanyQuyu company = (WodeXJCompanyQuyu) getItem(position);

            holder.tvCompanyName.setText(CommonUtils.IsNullOrNot(company.getBus_apdevide_name()));

            return convertView;

        }
    }
}
