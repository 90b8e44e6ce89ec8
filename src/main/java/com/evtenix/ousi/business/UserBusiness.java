/*
 * Turns each server endpoint named by its path into one method that builds a POST request and
 * hands it to a new BaseHttpCallbackNew. Every method follows the same steps: read a base URL,
 * append a fixed path, add the caller's name/value pairs as a UTF-8 body, then pass the body, the
 * URL, taskId, handler, a set of boolean flags and the stored context to the helper. userLogin and
 * checkUpdate call request and supply an explicit needSessionBack flag. Every other method calls
 * requestWithAutoLogin. signOnForWifi is the only method that takes its base address from
 * SharePreSystem rather than SharePreUser, and getUserInfo is the only one whose reload flag comes
 * from its caller.
 */
package com.evtenix.ousi.business;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.base.BaseHttpCallbackNew;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.List;

import org.apache.http.NameValuePair;

public class UserBusiness {
    /**
     * Set once in the constructor and passed as the last argument of every helper call; no method
     * changes it.
     */
    private Context context;

    public UserBusiness(Context context) {
        this.context = context;
    }

    /**
     * Posts to /app/signin through request rather than requestWithAutoLogin, with needSessionBack
     * true and reload false; checkUpdate is the only other method that takes this route.
     */
    public void userLogin(int taskId, List<NameValuePair> listParams,
                          Handler handler) {
        // The base URL is read from SharePreUser on every call, so a changed server address is
        // used by the next request without rebuilding this object.
        String url = SharePreUser.getInstance().getServerUrl()
                + "/app/signin";
        // The flags are named locals only so the positional arguments of the call below stay
        // readable; their order there must match the helper's parameter order.
        boolean needSessionBack = true;
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        // The charset given here controls how the body pairs are encoded; every method in this
        // class builds its body the same way.
        RequestParams params = new RequestParams("utf-8");
        // All pairs from listParams are added as body fields; the list itself is not checked or
        // filtered here.
        params.addBodyParameter(listParams);

        // A new helper instance is created for each call instead of being kept in a field of this
        // class.
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        // taskId and handler are passed through unchanged, so the caller decides which id goes
        // with which request.
        http.request(HttpRequest.HttpMethod.POST, url, params, taskId, handler, needSessionBack,
                reload,toastMsg,isList, context);
    }
    //请求标签列表数据
    public void getTabMenu(int taskId, List<NameValuePair> listParams,
                           Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()
                + "/rest/v1/appinit";
        // getTabMenu, getContacts, getChildContacts and getSearchPhone set reload to true; the
        // other methods in this class fix it to false, except getUserInfo.
        boolean reload = true;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        // From here on, requests go through requestWithAutoLogin, which takes no needSessionBack
        // argument.
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }


    //分组获取联系人及部门
    public void getContacts(int taskId, List<NameValuePair> listParams,
                            Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()
                + "/rest/v1/contracts/listdeparment";
        boolean reload = true;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //获取子部门及用户
    public void getChildContacts(int taskId, List<NameValuePair> listParams,
                                 Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()
                + "/rest/v1/contracts/listsubdepandusers";
        boolean reload = true;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //电话号码搜索
    public void getSearchPhone(int taskId, List<NameValuePair> listParams,
                               Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()
                + "/rest/v1/contracts/getlistusersbyname";
        boolean reload = true;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }


    //获取用户信息
    public void getUserInfo(int taskId,List<NameValuePair> listParams, Handler handler,boolean reload) {
        // Unlike the other methods, reload is a parameter here, so the same endpoint can be
        // requested with either setting; the other two flags stay fixed at toastMsg true and
        // isList false.
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/usercenter/getinfo";
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //修改密码
    public void modefyPassword(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/usercenter/modifypwd";
        // The two usercenter modify calls fix reload to false and keep toastMsg on.
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //修改userinfo
    public void modefyUserinfo(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/usercenter/modifyuserinfo";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }


    //检测版本更新
    public void checkUpdate(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/app/appinfo/getinfo";
        // needSessionBack is false here, unlike userLogin, and toastMsg is false as well, so this
        // is the one request-based call with both turned off.
        boolean needSessionBack = false;
        boolean reload = false;
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.request(HttpRequest.HttpMethod.POST, url, params, taskId, handler,
                needSessionBack, reload,toastMsg,isList,
                context);
    }

    //wifi上网认证
    public void signOnForWifi(int taskId,List<NameValuePair> listParams, Handler handler) {
        // The path is joined with no leading slash, so the stored WiFi base must already end in
        // one; for example, a base ending in a slash gives that base followed by
        // portal/api/signwififorapp.
        String url = SharePreSystem.getInstance().getSignWiFiIpAdd()+"portal/api/signwififorapp";
        // Logs the full target URL at error level on every call.
        Log.e("jenkins","signOnForWifi: "+url );
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        // The base address comes from SharePreSystem, but the request still goes through
        // requestWithAutoLogin, like the SharePreUser-based calls.
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }
    //根据Ap设备mac地址查询区域列表
    public void getQuyuListByMac(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/xunjian/queryApDeviceByApmac";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }
    //巡检根据关键词查询所有公司
    public void getCompanyList(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/xunjian/queryAllCompanyByKeyword";
        boolean reload = false;
        boolean toastMsg =true;
        // isList is true here and in getMessageList; every other method in this class passes
        // false.
        boolean isList = true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }
    //巡检查询所有区域列表
    public void getCompanyQuyu(int taskId,List<NameValuePair> listParams, Handler handler) {
        // The four xunjian endpoints share the same flags, reload false and toastMsg true, and
        // differ only in their path and the isList value.
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/xunjian/queryAllApdeviceByDomain";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }
    //巡检区域AP状态
    public void getQuyuApStatus(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/xunjian/queryAllApStatusByApDeviceId";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //巡检提交
    public void commitXunjian(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/rest/v1/xunjian/submitResult";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //绑定微信二维码
    public void bangdingWeiXinZxing(int taskId,List<NameValuePair> listParams, Handler handler) {
        // The three weixin endpoints use the same base URL as the rest but a path outside /rest/v1
        // and /appsession.
        String url = SharePreUser.getInstance().getServerUrl()+"/weixin/queryQrcodeInfo";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //查询微信绑定状态
    public void queryWeiXin(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/weixin/queryWeiXinBindStatus";
        boolean reload = false;
        boolean toastMsg =true;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //删除微信绑定
    public void removeWeiXin(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/weixin/unBindWeiXin";
        boolean reload = false;
        // toastMsg is false here, as it is for the unread-count, read-marking and dictionary
        // calls; these are the only requestWithAutoLogin calls in this class with it off.
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //获取未读消息数量
    public void getUnreadMessageNum(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/msg/getUnreadCount";
        boolean reload = false;
        // toastMsg is off for this count request, while the message-list request below keeps it
        // on.
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //获取消息列表
    public void getMessageList(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/msg/getUserMsgs";
        boolean reload = false;
        boolean toastMsg =true;
        // isList is true for the message list, while the single read and read-all calls below pass
        // false.
        boolean isList = true;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //消息设为已读
    public void readMessage(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/msg/readMsg";
        boolean reload = false;
        // This call and readAllMessage differ only in their path; both send the caller's pairs
        // with toastMsg off.
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //所有消息为已读
    public void readAllMessage(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/msg/markAllUnreadMsgRead";
        boolean reload = false;
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }

    //根据key获取数据字典信息
    public void getInfoByDictKey(int taskId,List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl()+"/appsession/dic/getByDictKey";
        boolean reload = false;
        // Dictionary lookups pass toastMsg false and isList false, and reload is fixed to false,
        // whatever key the caller sends.
        boolean toastMsg =false;
        boolean isList = false;

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url, params, taskId, handler, reload,
                toastMsg,isList, context);
    }
}
