/*
 * Builds and sends attendance requests, each to its own path under the server URL read from
 * SharePreUser at call time. Every method follows the same steps: collect name/value pairs, put
 * them into a UTF-8 RequestParams body, then pass that body, the context and the OnRequestComplete
 * callback to a new BaseHttpCallbackNew2's requestWithAutoLogin. Optional arguments that are null
 * are left out of the body instead of being sent, so the server sees only the filters the caller
 * set. Only searchJurisdictionDepartments is an instance method; the other three are static.
 */
package com.evtenix.ousi.module.kaoqin.models;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.evtenix.ousi.base.BaseHttpCallbackNew2;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class KQTJFWModel {

    public void searchJurisdictionDepartments(Context mContext,String departmentNameKey,OnRequestComplete onRequestComplete){
        String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/getManagerDepartments";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // A null key omits department_name, and KQTJFWPresenter treats that case as a full reload.
        // An empty string is not null, so it is still sent as a parameter.
        if (departmentNameKey != null) {
            listParams.add(new BasicNameValuePair("department_name", departmentNameKey));
        }
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
        http.requestWithAutoLogin(url, params, mContext,onRequestComplete);
    }

    /**
     * 根据日期查询个人考勤
     *
     * @param status  状态
     */
    public static void showKaoQinInfoByUserIdAndStatus(Context mContext,String yyyy_mm, String status,OnRequestComplete onRequestComplete) {
        String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/showKaoQinInfoByUser_idAndStatus";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Both pairs are added even when their values are null, unlike the optional filters in the
        // other methods.
        listParams.add(new BasicNameValuePair("status", status));
        listParams.add(new BasicNameValuePair("yyyy_mm", yyyy_mm));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
        http.requestWithAutoLogin(url, params, mContext,onRequestComplete);
    }


    /**
     * 查询该用户管理的部门以及部门下的成员
     */
    public static void showDepartmentsAndUsers(Context mContext,OnRequestComplete onRequestComplete) {

        String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/showDepartmentsAndUsers";
        // The list stays empty, so this request body carries no parameters.
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
        http.requestWithAutoLogin(url, params, mContext,onRequestComplete);

    }

    /**
     * 根据日期查询用户考勤
     *
     * @param user_ids  用户信息
     * @param startdate 开始日期
     * @param enddate   结束日期
     * @param type      考勤类型
     */
    public static void showUsersKaoQinInfo(Context mContext,String user_ids, String startdate, String enddate, String type, String startNumber, String endNumber
            ,String startChuqinlv,String endChuqinlv, OnRequestComplete onRequestComplete) {

        String url = SharePreUser.getInstance().getServerUrl() + "/app/kaoqin/showUsersKaoQinInfo";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Each of the eight filters is checked on its own. For example, with only user_ids and
        // type non-null, the body holds exactly those two pairs, in the order they are added here.
        if (user_ids != null) {
            listParams.add(new BasicNameValuePair("user_ids", user_ids));
        }
        if (startdate != null) {
            listParams.add(new BasicNameValuePair("startdate", startdate));
        }
        if (enddate != null) {
            listParams.add(new BasicNameValuePair("enddate", enddate));
        }
        if (type != null) {
            listParams.add(new BasicNameValuePair("type", type));
        }

        // Each bound is checked separately, so sending startNumber without endNumber, or
        // startChuqinlv without endChuqinlv, is allowed here.
        if (startNumber != null) {
            listParams.add(new BasicNameValuePair("startNumber", startNumber));
        }
        if (endNumber != null) {
            listParams.add(new BasicNameValuePair("endNumber", endNumber));
        }

        if (startChuqinlv != null) {
            listParams.add(new BasicNameValuePair("startChuqinlv", startChuqinlv));
        }
        if (endChuqinlv != null) {
            listParams.add(new BasicNameValuePair("endChuqinlv", endChuqinlv));
        }

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
        http.requestWithAutoLogin(url, params, mContext,onRequestComplete);

    }
}
