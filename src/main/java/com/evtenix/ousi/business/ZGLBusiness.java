/*
 * Sends three POST requests to the paths shown, each built the same way: a base URL read from
 * SharePreUser on every call, the caller's pairs as a UTF-8 body, and requestWithAutoLogin on a
 * new BaseHttpCallbackNew. All three fix reload to false and toastMsg to true. The two
 * routinginspectionlog lookups set isList true, while the appinit data call sets it false.
 */
package com.evtenix.ousi.business;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.base.BaseHttpCallbackNew;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.List;

import org.apache.http.NameValuePair;

public class ZGLBusiness {
    /**
     * Set once in the constructor and passed to the helper by each of the three methods.
     */
    private Context context;

    public ZGLBusiness(Context context) {
        this.context = context;
    }

    //获取智管理数据
    public void getZGLListData(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/appinit_zhiguanlidata";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //巡检中心返回的部门巡检情况列表
    public void getZGLXJBaogaoList(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/routinginspectionlog/getManageDevideShow";
        boolean reload = false;
        boolean toastMsg =true;
        // isList is true for both routinginspectionlog requests in this class.
        boolean isList = true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //巡检部返回的巡检报告列表
    public void getZGLBaogaoXunjian(int taskId,List<NameValuePair> listParams, Handler handler) {
        // Same flags as the previous method; only the endpoint path differs.
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/routinginspectionlog/getLogListByDevice";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

}
