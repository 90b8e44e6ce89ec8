/*
 * Each method picks a fixed path under the server URL stored in SharePreUser and wraps the
 * caller's name-value pairs as a UTF-8 POST body. It then hands the request to a new
 * BaseHttpCallbackNew through requestWithAutoLogin, passing taskid, mHandler and the stored
 * Context through unchanged. The first three methods choose between a month path and a day path by
 * dateType. getHSHFangke and getHSHRenyuan always use a single path. Nothing is returned, so any
 * response has to come back through the handler.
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

public class HSHBusiness {
    private Context context;
    public HSHBusiness(Context context){
        this.context = context;
    }

    /**
     * Only dateType 2 selects the month path; any other value, such as 1, 0 or a negative number,
     * falls through to the day path. For example, dateType 2 gives base +
     * /rest/v1/dormapp_getDormAreaListMonth, and dateType 1 gives base +
     * /rest/v1/dormapp_getDormAreaListDay.
     */
    public void getDormQuyuList(int taskid,List<NameValuePair> listParams, Handler mHandler, int dateType) {
        String url = SharePreUser.getInstance().getServerUrl();
        if(dateType == 2){
            url += "/rest/v1/dormapp_getDormAreaListMonth";
        } else {
            url += "/rest/v1/dormapp_getDormAreaListDay";
        }


        boolean reload=false;
        boolean toastString=true;
        boolean isList=true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
        baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);

    }
    /**
     * Uses the same dateType rule: 2 selects dormapp_getDormListMonth, and every other value
     * selects dormapp_getDormListDay.
     */
    public void getHSHQuyuDormList(int taskid,List<NameValuePair> listParams, Handler mHandler, int dateType) {
        String url = SharePreUser.getInstance().getServerUrl();
        if(dateType == 2){
            url += "/rest/v1/dormapp_getDormListMonth";
        } else {
            url += "/rest/v1/dormapp_getDormListDay";
        }


        boolean reload=false;
        boolean toastString=true;
        boolean isList=true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
        baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
    }

    /**
     * The month and day paths here end in lowercase month and day, unlike the other pairs. The
     * only other difference is that isList is false, because one detail record is expected rather
     * than a list.
     */
    public void getDromDetail(int taskid,List<NameValuePair> listParams, Handler mHandler, int dateType) {
        String url = SharePreUser.getInstance().getServerUrl();
        if(dateType == 2){
            url += "/rest/v1/dormapp_getDormDetailmonth";
        } else {
            url += "/rest/v1/dormapp_getDormDetailday";
        }


        boolean reload=false;
        boolean toastString=true;
        boolean isList=false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
        baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
    }

    /**
     * Takes no dateType, so this request always goes to the same path whatever period the screen
     * shows.
     */
    public void getHSHFangke(int taskid,List<NameValuePair> listParams, Handler mHandler) {
        String url = SharePreUser.getInstance().getServerUrl();
        url += "/rest/v1/dormapp_dormVisitorList";

        boolean reload=false;
        boolean toastString=true;
        boolean isList=true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
        baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);

    }
    /**
     * Always requests the day path, with no month variant, so a monthly view that calls this still
     * gets the day endpoint.
     */
    public void getHSHRenyuan(int taskid,List<NameValuePair> listParams, Handler mHandler) {
        String url = SharePreUser.getInstance().getServerUrl();
        url += "/rest/v1/dormapp_dormuserinfolist_area_day";

        boolean reload=false;
        boolean toastString=true;
        boolean isList=true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
        baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
    }
}
