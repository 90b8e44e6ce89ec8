/*
 * Posts the caller's prepared name/value pairs as UTF-8 body parameters to the
 * getDepartmentKaoQinByDate path under the server URL stored in SharePreUser. It passes the reply
 * to the given OnRequestComplete through BaseHttpCallbackNew2.requestWithAutoLogin.
 */
package com.evtenix.ousi.module.kaoqin.models;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.evtenix.ousi.base.BaseHttpCallbackNew2;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.List;

import org.apache.http.NameValuePair;

public class GroupStatisticsModel {
    public void getGroupData(Context context,List<NameValuePair> listParams, OnRequestComplete onRequestComplete){
        String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/getDepartmentKaoQinByDate";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
        http.requestWithAutoLogin(url, params,context, onRequestComplete);
    }
}
