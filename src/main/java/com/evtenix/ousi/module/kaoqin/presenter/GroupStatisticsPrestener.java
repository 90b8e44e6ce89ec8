/*
 * Loads one department's attendance figures for GroupStatisticsFragment. It builds the request
 * parameters and asks GroupStatisticsModel to send them, using the fragment's activity as context.
 * It then parses the reply into ShowKaoQinInfo with fastjson and hands the result back through the
 * fragment's showData.
 */
package com.evtenix.ousi.module.kaoqin.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ShowKaoQinInfo;
import com.evtenix.ousi.module.kaoqin.models.GroupStatisticsModel;
import com.evtenix.ousi.module.kaoqin.view.GroupStatisticsFragment;
import com.evtenix.ousi.newtimedate.util.LogUtils;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GroupStatisticsPrestener {

    private GroupStatisticsModel groupStatisticsModel = new GroupStatisticsModel();
    private GroupStatisticsFragment groupStatisticsFragment;

    public GroupStatisticsPrestener(GroupStatisticsFragment groupStatisticsFragment) {
        this.groupStatisticsFragment = groupStatisticsFragment;
    }

    public void showGroupStatisticsData(String department_id,String yyyy_mm_dd,String yyyy_mm){
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        if (department_id != null) {
            listParams.add(new BasicNameValuePair("department_id", department_id));
        }
        // Only one date is sent: yyyy_mm takes precedence, and yyyy_mm_dd is used only when
        // yyyy_mm is null. For example, passing both a month and a day sends only the month, while
        // passing neither sends department_id alone, or nothing at all.
        if(yyyy_mm!=null){
            listParams.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
        }else{
            if(yyyy_mm_dd!=null){
                listParams.add(new BasicNameValuePair("yyyy_mm_dd", ""+yyyy_mm_dd));
            }
        }

        groupStatisticsModel.getGroupData(groupStatisticsFragment.getActivity(), listParams, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonResult result) {
                // A null data field shows a toast and still calls showData(null), so the fragment
                // gets a call in both cases.
                if(result.getData()!=null){
                    LogUtils.error(result.getData());
                    ShowKaoQinInfo showKaoQinInfo = JSONObject.parseObject(result.getData(),ShowKaoQinInfo.class);
                    groupStatisticsFragment.showData(showKaoQinInfo);
                }else{
                    ToastUtil.showToast("数据为空");
                    groupStatisticsFragment.showData(null);
                }
            }
        });
    }
}
