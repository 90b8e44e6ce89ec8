/*
 * Shows the tvJiankong and tvKaiguan entries only when the stored server URL equals one fixed URL,
 * and each entry opens its own activity. onCreateView inflates the layout and hands it to
 * initViews, which sets visibility and registers this fragment as the click listener. onClick then
 * picks the activity by view id.
 */
package com.evtenix.ousi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZJiankongActivity;
import com.evtenix.ousi.activity.YGZKaiguanActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreUser;

/**
 * @description 约工作
 */

public class MainYGZFragment extends BaseFragment implements View.OnClickListener{

    private TextView tvJiankong;
    private TextView tvKaiguan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root layout_* attributes are not resolved against the
        // container; the returned view is attached to the container by the fragment machinery.
        View mView = inflater.inflate(R.layout.fragment_main_yuegongzuo, null);
        initViews(mView);
        return mView;
    }

    private void initViews(View v) {
        tvJiankong = (TextView) v.findViewById(R.id.tvJiankong);
        tvKaiguan = (TextView) v.findViewById(R.id.tvKaiguan);

        // Exact string match: any other value, even one that differs only by a trailing slash,
        // hides both entries with GONE, so they take no space and get no clicks; the listeners
        // below are set in either case.
        if(SharePreUser.getInstance().getServerUrl().equals("http://203.0.113.10:8088/yes")){
            tvJiankong.setVisibility(View.VISIBLE);
            tvKaiguan.setVisibility(View.VISIBLE);
        }else{
            tvJiankong.setVisibility(View.GONE);
            tvKaiguan.setVisibility(View.GONE);
        }

        tvJiankong.setOnClickListener(this);
        tvKaiguan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJiankong:// 监控
                // The activity starts only when CommonUtils.isFastClick() returns false; otherwise
                // the tap does nothing.
                if (!CommonUtils.isFastClick())
                    this.startActivity(new Intent(mActivity,YGZJiankongActivity.class));
                break;
            case R.id.tvKaiguan:// 开关灯
                if (!CommonUtils.isFastClick())
                    this.startActivity(new Intent(mActivity,YGZKaiguanActivity.class));
                break;
        }
    }

    /**
     * Both callbacks required by BaseFragment are empty, as this fragment starts no requests of
     * its own.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

}
