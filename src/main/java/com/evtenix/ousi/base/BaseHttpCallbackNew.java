/*
 * Sends form-encoded HTTP requests through xUtils and delivers each outcome to an Android Handler
 * as a SimpleJsonResult stored under "resultData" in the message bundle. Every outgoing request is
 * tagged with a timestamp, app version and device and network fields. The plain request overloads
 * send once through CommonRequestCallBack, which can also keep the returned JSESSIONID. The
 * auto-login path sends through AutRequestCallBack; on a 901 it calls doLogin, whose
 * LoginRequestCallBack signs in with the stored credentials, stores the new session and sends the
 * original request once more. Two weak maps keyed by the params object carry state between these
 * passes, so the retry neither appends the device fields again nor loops.
 */
package com.evtenix.ousi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.bean.ServerPicUrlAndWifiSSID;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.MD5Util;
import com.evtenix.ousi.utils.NetUtil;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.Tools;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class BaseHttpCallbackNew {

    /**
     * Marks params objects whose device fields were appended by requestWithAutoLogin, so a retry
     * with the same object skips appending them. Weak keys let an entry vanish once the params
     * object is no longer referenced elsewhere.
     */
    private final Map<RequestParams, Boolean> deviceParamsAdded = new WeakHashMap<RequestParams, Boolean>();
    /**
     * Set by LoginRequestCallBack just before it resends a request, and consumed by
     * requestWithAutoLogin via remove(). The resent call therefore gets retried = true and reports
     * a second 901 to the handler instead of signing in again.
     */
    private final Map<RequestParams, Boolean> retriedParams = new WeakHashMap<RequestParams, Boolean>();

    /**
     * Same as the fixed-timeout overload, but with a caller-chosen timeout that goes both to the
     * HttpUtils constructor and to configTimeout. No session cookie is attached, and nothing
     * checks whether the device fields are already present, so sending the same params object
     * twice appends them again.
     */
    public void request(HttpMethod method, String url, RequestParams params, int what, Handler handler,
                        boolean needSessionBack, boolean reload, boolean toastMsg, boolean isList,
                        Context context, int connTimeout){
        HttpUtils http = new HttpUtils(connTimeout);
        http.configTimeout(connTimeout);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // "s" is the current epoch time in milliseconds, taken fresh each time the fields are
        // appended.
        params.addBodyParameter("s", "" + new Date().getTime());
        params.addBodyParameter("devicetype", "android");
        params.addBodyParameter("versionname", MyApplication.versionName);
        params.addBodyParameter("versioncode", MyApplication.versionCode + "");
        String uuid = CommonUtils.getuniqueId();
        params.addBodyParameter("devicecode", uuid);
        // MD5 of the device id followed by a fixed suffix, sent beside the plain id so the two
        // values can be checked against each other.
        params.addBodyParameter("encryptdevicecode", MD5Util.getMD5String(uuid + "YOUR_DEVICE_CODE_SALT"));
        params.addBodyParameter("devicebrand", Tools.getBrand());
        params.addBodyParameter("phonetype", Tools.getModel());
        params.addBodyParameter("osversion", Tools.getOSVersion());
        String nettype = NetUtil.getNetworkType();
        params.addBodyParameter("nettype", nettype);
        // The four Wi-Fi fields (SSID, access point MAC, local IP, device MAC) are sent only when
        // NetUtil reports the exact string "WIFI". On any other network type the request carries
        // nettype alone.
        if(nettype.equals("WIFI")){
            params.addBodyParameter("ssid", NetUtil.getCurrentSSID());
            params.addBodyParameter("apdevicemac", NetUtil.getMacForWifi());
            params.addBodyParameter("userip", NetUtil.getWifiIP());
            params.addBodyParameter("usermac", NetUtil.getMacForDevice());
        }
        // Each call builds its own HttpUtils and passes it to the callback, so that
        // needSessionBack can read cookies from this request's client.
        http.send(method, url, params,
                new CommonRequestCallBack(what, handler, http, needSessionBack, reload, toastMsg, isList));
    }

    public void request(HttpMethod method, String url, RequestParams params, int what, Handler handler,
                        boolean needSessionBack, boolean reload, boolean toastMsg, boolean isList,
                        Context context){
        // The timeout is fixed at 30 * 1000 = 30000 ms. Otherwise this overload builds the same
        // body fields as the one above.
        HttpUtils http = new HttpUtils(30 * 1000);
        http.configTimeout(30 * 1000);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        params.addBodyParameter("s", "" + new Date().getTime());
        params.addBodyParameter("devicetype", "android");
        params.addBodyParameter("versionname", MyApplication.versionName);
        params.addBodyParameter("versioncode", MyApplication.versionCode + "");
        String uuid = CommonUtils.getuniqueId();
        params.addBodyParameter("devicecode", uuid);
        params.addBodyParameter("encryptdevicecode", MD5Util.getMD5String(uuid + "YOUR_DEVICE_CODE_SALT"));
        params.addBodyParameter("devicebrand", Tools.getBrand());
        params.addBodyParameter("phonetype", Tools.getModel());
        params.addBodyParameter("osversion", Tools.getOSVersion());
        String nettype = NetUtil.getNetworkType();
        params.addBodyParameter("nettype", nettype);
        if(nettype.equals("WIFI")){
            params.addBodyParameter("ssid", NetUtil.getCurrentSSID());
            params.addBodyParameter("apdevicemac", NetUtil.getMacForWifi());
            params.addBodyParameter("userip", NetUtil.getWifiIP());
            params.addBodyParameter("usermac", NetUtil.getMacForDevice());
        }
        http.send(method, url, params,
                new CommonRequestCallBack(what, handler, http, needSessionBack, reload, toastMsg, isList));
    }

    // Checks whether the device parameters are already present in the query string or were added to the body here
    private boolean isAdded(RequestParams params){
        // A "devicetype" name in the query-string params means the caller already added the device
        // fields to the URL, so they are not appended to the body as well.
        List<NameValuePair> addedParams = params.getQueryStringParams();
        if(addedParams != null && addedParams.size() > 0){
            for(int i=0; i < addedParams.size(); i++){
                if(addedParams.get(i).getName().equals("devicetype")){
                    return true;
                }
            }
        }
        // Otherwise the result depends only on whether requestWithAutoLogin marked this params
        // object earlier. A fresh object returns false, and a retried one returns true.
        return deviceParamsAdded.containsKey(params);
    }

    /**
     * Entry point for calls that need a logged-in session. It adds the device fields at most once
     * per params object, attaches the stored session as a cookie, and sends through
     * AutRequestCallBack, which may lead to doLogin and one resend of this same call.
     */
    public void requestWithAutoLogin(HttpMethod method, String url, RequestParams params, int what, Handler handler, boolean reload,
                                     boolean toastMsg, boolean isList, Context context){
        // This guard matters on the resend from LoginRequestCallBack. The params object already
        // holds the fields from the first pass, so they are not appended a second time. The "s"
        // timestamp keeps its first-pass value.
        if(!isAdded(params)){
            params.addBodyParameter("s", "" + new Date().getTime());
            params.addBodyParameter("devicetype", "android");
            params.addBodyParameter("versionname", MyApplication.versionName);
            params.addBodyParameter("versioncode", MyApplication.versionCode + "");
            String uuid = CommonUtils.getuniqueId();
            params.addBodyParameter("devicecode", uuid);
            params.addBodyParameter("encryptdevicecode", MD5Util.getMD5String(uuid + "YOUR_DEVICE_CODE_SALT"));
            params.addBodyParameter("devicebrand", Tools.getBrand());
            params.addBodyParameter("phonetype", Tools.getModel());
            params.addBodyParameter("osversion", Tools.getOSVersion());
            String nettype = NetUtil.getNetworkType();
            params.addBodyParameter("nettype", nettype);
            if(nettype.equals("WIFI")){
                params.addBodyParameter("ssid", NetUtil.getCurrentSSID());
                params.addBodyParameter("apdevicemac", NetUtil.getMacForWifi());
                params.addBodyParameter("userip", NetUtil.getWifiIP());
                params.addBodyParameter("usermac", NetUtil.getMacForDevice());
            }
            // Recorded only after all fields are appended, so isAdded returns true for every later
            // pass with this object.
            deviceParamsAdded.put(params, Boolean.TRUE);
        }
        params.setHeader("User-Agent", "youxinapp/" + MyApplication.versionName);
        params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // The session is read at send time. On the resend it is the JSESSIONID that
        // LoginRequestCallBack has just stored.
        params.setHeader("Cookie", "JSESSIONID=" + SharePreUser.getInstance().getSession());
        HttpUtils http = new HttpUtils(30 * 1000);
        http.configTimeout(30 * 1000);
        AutRequestCallBack callBack = new AutRequestCallBack(method, url, params, what, handler, reload, toastMsg, isList, context);
        // remove() both reads and clears the retry mark. A first call sees null (retried false);
        // the resend after login sees TRUE (retried true), and the mark does not carry over to
        // later uses of the same object.
        callBack.retried = retriedParams.remove(params) != null;
        http.send(method, url, params, callBack);
    }

    // Signs in again with the stored credentials, then retries the original request
    public void doLogin(HttpMethod method, String orgUrl, RequestParams params, int what, Handler handler, boolean reload,
                            boolean toastMsg, boolean isList, Context context){
        // The login URL is the stored server base plus "/app/signin". Mobile and password come
        // from SharePreUser, and the login body gets its own copy of the device fields.
        String url = SharePreUser.getInstance().getServerUrl() + "/app/signin";
        RequestParams loginParams = new RequestParams();
        loginParams.addBodyParameter("mobile", SharePreUser.getInstance().getUserName());
        loginParams.addBodyParameter("password", SharePreUser.getInstance().getUserPassword());
        loginParams.addBodyParameter("s", "" + new Date().getTime());
        loginParams.addBodyParameter("devicetype", "android");
        loginParams.addBodyParameter("versionname", MyApplication.versionName);
        loginParams.addBodyParameter("versioncode", MyApplication.versionCode + "");
        String uuid = CommonUtils.getuniqueId();
        loginParams.addBodyParameter("devicecode", uuid);
        loginParams.addBodyParameter("encryptdevicecode", MD5Util.getMD5String(uuid + "YOUR_DEVICE_CODE_SALT"));
        loginParams.addBodyParameter("devicebrand", Tools.getBrand());
        loginParams.addBodyParameter("phonetype", Tools.getModel());
        loginParams.addBodyParameter("osversion", Tools.getOSVersion());
        String nettype = NetUtil.getNetworkType();
        loginParams.addBodyParameter("nettype", nettype);
        if(nettype.equals("WIFI")){
            loginParams.addBodyParameter("ssid", NetUtil.getCurrentSSID());
            loginParams.addBodyParameter("apdevicemac", NetUtil.getMacForWifi());
            loginParams.addBodyParameter("userip", NetUtil.getWifiIP());
            loginParams.addBodyParameter("usermac", NetUtil.getMacForDevice());
        }
        HttpUtils http = new HttpUtils(30 * 1000);
        http.configTimeout(30 * 1000);
        // The HttpUtils instance is handed to the callback so that, on success, the new JSESSIONID
        // can be read from this client's cookie store.
        http.send(HttpMethod.POST, url, loginParams,
                new LoginRequestCallBack(http, method, orgUrl, params, what, handler, reload, toastMsg, isList, context));
    }

    /**
     * Callback for the plain request overloads. It converts every outcome into a SimpleJsonResult
     * carrying the caller's reload, toastMsg and isList flags, and sends it to the handler with
     * the caller's what code.
     */
    public class CommonRequestCallBack extends RequestCallBack<String>{

        private int what;
        private Handler handler;
        /**
         * One Bundle per callback instance, created only by the full constructor and filled once
         * per response.
         */
        private Bundle bundle;
        private HttpUtils http;
        private boolean needSessionBack;
        private boolean reload;
        private boolean toastMsg;
        private boolean isList;

        public CommonRequestCallBack(){
        }

        public CommonRequestCallBack(int what,Handler handler, HttpUtils http,
                                     boolean needSessionBack, boolean reload, boolean toastMsg, boolean isList){
            this.what = what;
            this.handler = handler;
            this.bundle = new Bundle();
            this.http = http;
            this.needSessionBack = needSessionBack;
            this.reload = reload;
            this.toastMsg = toastMsg;
            this.isList = isList;
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            Log.e(what + "", "success  response = " + response.result);
            if (response != null && !TextUtils.isEmpty(response.result)) {
                if(Tools.isJson(response.result)){
                    SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
                    // When asked, it scans the client's cookies for the first one named
                    // JSESSIONID. If none is found, session stays null, and that null is both set
                    // on the result and stored in SharePreUser.
                    if(needSessionBack){
                        DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
                        CookieStore cs = dh.getCookieStore();
                        List<Cookie> cookies = cs.getCookies();
                        String session = null;
                        for (int i = 0; i < cookies.size(); i++) {
                            if("JSESSIONID".equals(cookies.get(i).getName())){
                                session = (cookies.get(i).getValue());
                                break;
                            }
                        }
                        resultDate.setJsessionid(session);
                        SharePreUser.getInstance().setSession(session);
                    }
                    resultDate.setReload(reload);
                    resultDate.setToastMsg(toastMsg);
                    resultDate.setIsList(isList);
                    // The server time from every JSON reply is stored, including error replies.
                    SharePreSystem.getInstance().setServerTime(resultDate.getServertime());
                    bundle.putSerializable("resultData", resultDate);
                    Message msg = new Message();
                    msg.what = what;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }else{
                    // A body that is not JSON becomes result 9999 with a "network error" message,
                    // so the handler always receives a SimpleJsonResult.
                    SimpleJsonResult resultDate = new SimpleJsonResult();
                    resultDate.setMessage("网络异常！");
                    resultDate.setResult(9999);
                    resultDate.setReload(reload);
                    resultDate.setToastMsg(toastMsg);
                    resultDate.setIsList(isList);
                    bundle.putSerializable("resultData", resultDate);
                    Message m = new Message();
                    m.what = what;
                    m.setData(bundle);
                    handler.sendMessage(m);
                }
            }else {
                // An empty body becomes result 500 with a "server error" message.
                SimpleJsonResult resultDate = new SimpleJsonResult();
                resultDate.setMessage("服务器异常！");
                resultDate.setResult(500);
                resultDate.setReload(reload);
                resultDate.setToastMsg(toastMsg);
                resultDate.setIsList(isList);
                bundle.putSerializable("resultData", resultDate);
                Message m = new Message();
                m.what = what;
                m.setData(bundle);
                handler.sendMessage(m);
            }
        }

        @Override
        public void onFailure(HttpException error, String arg1) {
            SimpleJsonResult resultDate = new SimpleJsonResult();
            // The exception code is mapped to a message by range. 503 is tested first, so it gets
            // "server busy" rather than "server error". For example, 502 gives "server error", 404
            // gives "request not found", 302 gives "network error", and 0 or 600 gives "request
            // failed". The code itself is kept as the result value in every case.
            int result = error.getExceptionCode();
            Log.e(what + "", "fail  errorCode = " + result + ", arg1 = " + arg1);
            if(result == 503){
                resultDate.setMessage("服务器繁忙！");
                resultDate.setResult(result);
            }else if(result >= 500 && result <= 505){
                resultDate.setMessage("服务器异常！");
                resultDate.setResult(result);
            }else if(result >= 400 && result <= 425){
                resultDate.setMessage("请求不存在！");
                resultDate.setResult(result);
            }else if(result >= 300 && result <= 310){
                resultDate.setMessage("网络异常！");
                resultDate.setResult(result);
            }else {
                resultDate.setMessage("请求失败！");
                resultDate.setResult(result);
            }
            resultDate.setReload(reload);
            resultDate.setToastMsg(toastMsg);
            resultDate.setIsList(isList);
            bundle.putSerializable("resultData", resultDate);
            Message m = new Message();
            m.what = what;
            m.setData(bundle);
            handler.sendMessage(m);
        }
    }

    /**
     * Handles the reply to the sign-in request made by doLogin. On success it stores the new
     * session and resends the original request. On any failure it sends the user to the login
     * screen instead of notifying the original handler.
     */
    public class LoginRequestCallBack extends RequestCallBack<String>{

        private HttpMethod method;
        private String orgUrl;
        private RequestParams params;
        private int what;
        private Handler handler;
        private boolean reload;
        private boolean toastMsg;
        private boolean isList;
        private Context context;
        private HttpUtils http;

        public LoginRequestCallBack(){
        }

        public LoginRequestCallBack(HttpUtils http, HttpMethod method, String orgUrl, RequestParams params, int what,
                                    Handler handler, boolean reload, boolean toastMsg, boolean isList, Context context){
            this.context = context;
            this.orgUrl = orgUrl;
            this.method = method;
            this.params = params;
            this.what = what;
            this.handler = handler;
            this.http = http;
            this.reload = reload;
            this.toastMsg = toastMsg;
            this.isList = isList;
        }

        @Override
        public void onFailure(HttpException error, String arg1) {
            Log.e("901登录","901登录失败");
            // The login screen is started only if it is not already in the foreground, so a second
            // intent is not stacked on top of it.
            if(!CommonUtils.isForeground(context, "com.evtenix.ousi.activity.UserLoginActivity")){
                context.startActivity(new Intent(context, UserLoginActivity.class));
            }
            // Activities are cleared whether or not the login screen was started.
            ActivityManagers.clearActivities(context);
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            if (response != null && !TextUtils.isEmpty(response.result) && Tools.isJson(response.result)) {
                Log.e(what + "", "response = " + response.result);
                SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
                SharePreSystem.getInstance().setServerTime(resultDate.getServertime());
                // Only result 1 counts as a successful sign-in. Any other JSON result falls
                // through to the login screen below.
                if (resultDate.getResult() == 1) {
                    DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
                    CookieStore cs = dh.getCookieStore();
                    List<Cookie> cookies = cs.getCookies();
                    String session = null;
                    for (int i = 0; i < cookies.size(); i++) {
                        if("JSESSIONID".equals(cookies.get(i).getName())){
                            session = (cookies.get(i).getValue());
                            break;
                        }
                    }
                    // The "data" field of the sign-in reply is parsed into
                    // ServerPicUrlAndWifiSSID, and only its image URL is kept.
                    ServerPicUrlAndWifiSSID serverPicUrl = JSONObject.parseObject(resultDate.getData(), ServerPicUrlAndWifiSSID.class);
                    SharePreUser.getInstance().setServerPicUrl(serverPicUrl.getImage_weburl());
                    SharePreUser.getInstance().setSession(session);
                    resultDate.setJsessionid(session);
                    // The retry mark must be set before the resend, because requestWithAutoLogin
                    // reads it through remove(). Without it, a 901 on the resend would trigger
                    // another sign-in, and that could repeat without end.
                    retriedParams.put(params, Boolean.TRUE);
                    // This resends the original method, URL and params object, which already carry
                    // the device fields, with the newly stored session as the cookie.
                    requestWithAutoLogin(method, orgUrl, params, what, handler, reload, toastMsg, isList, context);
                }else{
                    if(!CommonUtils.isForeground(context, "com.evtenix.ousi.activity.UserLoginActivity")){
                        context.startActivity(new Intent(context, UserLoginActivity.class));
                    }
                    ActivityManagers.clearActivities(context);
                }
            }else {
                // 跳转到登录页面
                if(!CommonUtils.isForeground(context, "com.evtenix.ousi.activity.UserLoginActivity")){
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                }
                ActivityManagers.clearActivities(context);
            }
        }
    }

    /**
     * Callback for requestWithAutoLogin. A 901, whether it arrives as the HTTP exception code or
     * as the JSON "result" field, starts a sign-in unless this call is already the resend. Every
     * other outcome, and a 901 on the resend, reaches the handler the same way as in
     * CommonRequestCallBack.
     */
    public class AutRequestCallBack extends RequestCallBack<String>{

        private HttpMethod method;
        private String orgUrl;
        private RequestParams params;
        private int what;
        private Handler handler;
        private Context context;
        private boolean reload;
        private boolean toastMsg;
        private boolean isList;
        /**
         * False unless requestWithAutoLogin found a retry mark for this params object. No
         * constructor sets it; it is assigned right after construction.
         */
        private boolean retried;

        public AutRequestCallBack(){
        }

        public AutRequestCallBack(HttpMethod method, String orgUrl, RequestParams params, int what, Handler handler,
                                  boolean reload, boolean toastMsg, boolean isList, Context context){
            this.orgUrl = orgUrl;
            this.method = method;
            this.params = params;
            this.what = what;
            this.handler = handler;
            this.context = context;
            this.reload = reload;
            this.toastMsg = toastMsg;
            this.isList = isList;
        }

        @Override
        public void onFailure(HttpException error, String arg1) {
            Log.e("111", what + " -- error - " + error.getExceptionCode());
            // In the 901 case the handler receives no message now. It is notified only after
            // doLogin's resend completes, or not at all if sign-in fails and the login screen is
            // shown.
            if(error.getExceptionCode() == 901 && !retried){
                doLogin(method, orgUrl, params, what, handler, reload, toastMsg, isList, context);
            }else{
                Bundle bundle = new Bundle();
                SimpleJsonResult resultDate = new SimpleJsonResult();
                // Same range mapping as in CommonRequestCallBack, with 503 checked before the 500
                // to 505 range.
                int result = error.getExceptionCode();
                if(result == 503){
                    resultDate.setMessage("服务器繁忙！");
                    resultDate.setResult(result);
                }else if(result >= 500 && result <= 505){
                    resultDate.setMessage("服务器异常！");
                    resultDate.setResult(result);
                }else if(result >= 400 && result <= 425){
                    resultDate.setMessage("请求不存在！");
                    resultDate.setResult(result);
                }else if(result >= 300 && result <= 310){
                    resultDate.setMessage("网络异常！");
                    resultDate.setResult(result);
                }else {
                    resultDate.setMessage("请求失败！");
                    resultDate.setResult(result);
                }
                resultDate.setReload(reload);
                resultDate.setToastMsg(toastMsg);
                resultDate.setIsList(isList);
                bundle.putSerializable("resultData", resultDate);
                Message m = new Message();
                m.what = what;
                m.setData(bundle);
                handler.sendMessage(m);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            Bundle bundle = new Bundle();
            if (response != null && !TextUtils.isEmpty(response.result)) {
                Log.e(what + "", "response = " + response.result);
                if(Tools.isJson(response.result)){
                    SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
                    // On the resend, retried is true, so a 901 in the body is passed to the
                    // handler as a normal result.
                    if (resultDate.getResult() == 901 && !retried) {
                        Log.e("111", "901 ---  222");
                        doLogin(method, orgUrl, params, what, handler, reload, toastMsg, isList, context);
                    }else{
                        resultDate.setReload(reload);
                        resultDate.setToastMsg(toastMsg);
                        resultDate.setIsList(isList);
                        bundle.putSerializable("resultData", resultDate);
                        Message msg = new Message();
                        msg.what = what;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }else{
                    // As in CommonRequestCallBack, a non-JSON body becomes result 9999 and does
                    // not start a sign-in.
                    SimpleJsonResult resultDate = new SimpleJsonResult();
                    resultDate.setMessage("网络异常！");
                    resultDate.setResult(9999);
                    resultDate.setReload(reload);
                    resultDate.setToastMsg(toastMsg);
                    resultDate.setIsList(isList);
                    bundle.putSerializable("resultData", resultDate);
                    Message m = new Message();
                    m.what = what;
                    m.setData(bundle);
                    handler.sendMessage(m);
                }
            } else {
                // An empty body becomes result 500. Unlike the plain callback, this path does not
                // store the server time or read any session cookie.
                SimpleJsonResult resultDate = new SimpleJsonResult();
                resultDate.setMessage("服务器异常！");
                resultDate.setResult(500);
                resultDate.setReload(reload);
                resultDate.setToastMsg(toastMsg);
                resultDate.setIsList(isList);
                bundle.putSerializable("resultData", resultDate);
                Message m = new Message();
                m.what = what;
                m.setData(bundle);
                handler.sendMessage(m);
            }
        }
    }

}
