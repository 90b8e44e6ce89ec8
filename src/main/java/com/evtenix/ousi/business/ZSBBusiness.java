/*
 * Sends POST requests to paths on the configured server, one public method per endpoint. The
 * endpoints cover device lists, device control, device status and detail lookups, and attendance
 * rank lists, likes and user searches. Each method reads the base address from SharePreUser when
 * it is called, appends a fixed path, wraps the caller's name/value pairs as a UTF-8 body and
 * hands the request to a freshly created callback object. Most methods pass the caller's taskId
 * and Handler, plus three positional flags, to BaseHttpCallbackNew.requestWithAutoLogin. The two
 * methods that take an OnRequestComplete use BaseHttpCallbackNew2 instead. The only state shared
 * between methods is the Context given to the constructor, and no method here reads or waits for a
 * reply.
 */
package com.evtenix.ousi.business;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.base.BaseHttpCallbackNew;
import com.evtenix.ousi.base.BaseHttpCallbackNew2;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Keeps no per-request state between calls: every method builds its own URL, RequestParams and
 * callback object. Calls can therefore be issued back to back on one instance without resetting
 * anything, and one call's parameters never leak into another.
 */
public class ZSBBusiness {
    /**
     * Passed as the final argument of every request, and never reassigned after construction, so
     * an instance stays tied to the Context it was built with for its whole life.
     */
    private Context context;

    /**
     * Does no setup beyond storing the Context. An instance can be created once and reused for any
     * number of requests to any of the endpoints below.
     */
    public ZSBBusiness(Context context) {
        this.context = context;
    }

    /**
     * 获取直饮宝设备列表
     *
     * @param taskId  请求的id号（网络监听，消息队列等）
     * @param params  后台的请求参数
     * @param handler 传递信息的handler
     */
    public void getZSBDeviceList(int taskId, List<NameValuePair> params, Handler handler) {
        // The base address is fetched from SharePreUser on every call rather than cached, so a
        // changed server setting applies to the next request. With a base of B the request goes to
        // B/rest/v1/device/deviceshow.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/deviceshow";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        // The charset passed here is used to encode the body, so non-ASCII values in the caller's
        // pairs are sent as UTF-8. Every method in this class builds its parameters the same way.
        RequestParams requestParams = new RequestParams("utf-8");
        // The caller's pairs become the POST body in list order, and nothing is added here. The
        // caller must therefore supply every field the endpoint expects, including any device,
        // user or page identifiers.
        requestParams.addBodyParameter(params);
        // A new callback object is created for each request and is not kept, so two requests in
        // flight never share a callback instance.
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        // The three flags are all booleans passed by position, so swapping needBack, needToast and
        // needChangeToListBean still compiles but changes behaviour. Keep the order: method, url,
        // params, taskId, handler, needBack, needToast, needChangeToListBean, context. The taskId
        // and handler are passed through unchanged.
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取监控列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getJKDataList(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Targets /app/video/list. It is otherwise identical to getJKDataList1, which targets
        // /app/video/viewlist, and both pass the same flags.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/video/list";
        boolean needBack = false;
        boolean needToast = true;
        // Set to true, as in the other list fetches in this class, while control, status and
        // detail calls pass false.
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取监控列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getJKDataList1(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Same request as getJKDataList but with a path ending in viewlist instead of list. The
        // body and flags are unchanged.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/video/viewlist";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Lists monitoring entries through the older /rest/v1/device path family rather than the /app
     * family used by getJKDataList.
     */
    public void getJKControlList(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Paths in this class come from two families, /rest/v1/device/... and /app/..., and which
        // one a method uses is fixed in its URL string, not chosen at run time.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/jiankong/infolist";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取空调列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getKTDataListAll(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Targets /app/aircondition/list. Its counterpart getKTDataListAll1 differs only in ending
        // with viewlist, and both send the caller's pairs unchanged.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/aircondition/list";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取空调列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getKTDataListAll1(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Viewlist variant of getKTDataListAll. The flags, including the list-bean flag, are the
        // same as in that method.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/aircondition/viewlist";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Fetches the air-conditioner console list through the /rest/v1 family and treats the reply as
     * a list, like the other consolelist methods for switches and sockets.
     */
    public void getKTControlList(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/kongtiao/consolelist";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Sends an air-conditioner control command. Which unit and which setting are entirely up to
     * the caller's pairs, since this method adds no fields of its own.
     */
    public void controlKongtiao(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/aircondition/console";
        boolean needBack = false;
        boolean needToast = true;
        // False here, as in every control, status and detail call in this class, while the list
        // fetches pass true.
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 设置空调预约
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void controlKTYuyue(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Posts to the generic devicetimer path rather than an air-conditioner-specific one, so
        // the target device must be named in the caller's pairs. The reply is not treated as a
        // list.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/devicetimer";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //获取设备分区 空调或者开关的分区
    public void getZSBAreaList(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Fetches the area groupings for devices. It passes true for the list flag, like the
        // device list fetches.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/getdevicealldevide";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //根据设备id获取设备详情
    public void getZSBKTDetail(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Detail lookup for one air conditioner by the id carried in the caller's pairs. The reply
        // is not treated as a list.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/kongtiao/info";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取开关列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getKGDataList(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Chosen by isYGZ. For example, true with base B gives B/app/switch/list, and false gives
        // B/app/switch/viewlist. Nothing else about the request depends on the flag.
        String url;
        if (isYGZ) {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/app/switch/list";
        } else {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/app/switch/viewlist";
        }
        // The flags are the same for both paths, so only the URL differs between the two branches
        // above.
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取开关列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getKGDataList1(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Selects between /app/switch/list and /app/switch/viewlist exactly as getKGDataList does,
        // and then sends the same body and flags.
        String url;
        if (isYGZ) {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/app/switch/list";
        } else {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/app/switch/viewlist";
        }
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Posts to a company query path under /app/switch with the caller's pairs. It is not a list
     * fetch, so the list flag is false.
     */
    public void CheckUsefulByOrgCode(int taskId, List<NameValuePair> listParams, Handler handler){
        String url = SharePreUser.getInstance().getServerUrl() + "/app/switch/queryCompanyForTuya";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);

    }


    public void getKGControlList(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Switch console list through the /rest/v1 family; the reply is treated as a list.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/switch/consolelist";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //根据设备id获取开关状态
    public void getKGStatus(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Switch status lookup under /app/switch. The device id must be among the caller's pairs,
        // since none is added here.
        String url = SharePreUser.getInstance().getServerUrl() + "/app/switch/status";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //开关配对
    public void bindKaiguan(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Posts a switch match request. Whatever pairing data the server needs comes only from the
        // caller's pairs, and the reply is not treated as a list.
        String url = SharePreUser.getInstance().getServerUrl() + "/app/switch/match";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }


    //根据设备id获取开关详情
    public void getZSBKGDetail(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Switch detail through the /rest/v1 family, with the device id supplied by the caller and
        // the list flag false.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/switch/info";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }


    //直饮宝控制一路开关的接口
    public void contorlKaiguan(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Sends one switch control command to /app/switch/control. The switch and the target state
        // travel in the caller's pairs.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/switch/control";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取插座列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getCZDataList(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Targets /app/socket/list. Its counterpart getCZDataList1 targets /app/socket/viewlist
        // with the same flags.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/socket/list";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取插座列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getCZDataList1(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Viewlist variant of getCZDataList; only the path differs.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/socket/viewlist";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Socket console list through the /rest/v1 family, treated as a list like the switch and
     * air-conditioner console lists.
     */
    public void getCZControlList(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/socket/consolelist";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = true; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

        /**
         * Fetches socket energy totals from the eletotal path and passes false for both the toast
         * flag and the list flag.
         */
        public void getCZHaodian(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/socket/eletotal";
        boolean needBack = false;//暂无二次触发
        // This is the only method in the class that fixes needToast to false. getDeviceById lets
        // its caller choose, and every other method here passes true.
        boolean needToast = false;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Sends a socket control command to /app/socket/console. The socket and the command are taken
     * from the caller's pairs.
     */
    public void controlChazuo(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/socket/console";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //根据设备id获取插座详情
    public void getZSBCZDetail(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Socket detail through the /rest/v1 family; the reply is not treated as a list.
        String url = SharePreUser.getInstance().getServerUrl() + "/rest/v1/device/socket/info";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //根据设备id获取插座状态
    public void getZSBCZStatus(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Socket status through the /app family, built exactly like getKGStatus apart from the
        // path.
        String url = SharePreUser.getInstance().getServerUrl() + "/app/socket/status";
        boolean needBack = false;//暂无二次触发
        boolean needToast = true;
        boolean needChangeToListBean = false; //返回是否转为Info bean如bean是List类型，无需再转换
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取传感器列表 没有网络的
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getCGNoNetList(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // isYGZ selects the path. True inserts a my segment, giving
        // B/rest/v1/device/normalunlink/my/infolist, while false gives
        // B/rest/v1/device/normalunlink/infolist.
        String url;
        if (isYGZ) {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/normalunlink/my/infolist";
        } else {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/normalunlink/infolist";
        }
        // Both branches share these flags, so switching isYGZ changes only which path is called.
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取传感器列表（有网络的）
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getCGHasNetList(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Same choice as getCGNoNetList but under normallink. True gives
        // .../normallink/my/infolist and false gives .../normallink/infolist.
        String url;
        if (isYGZ) {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/normallink/my/infolist";
        } else {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/normallink/infolist";
        }
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 获取投影仪列表
     *
     * @param taskId   请求的id号（网络监听，消息队列等）
     * @param listParams     后台的请求参数
     * @param handler  传递信息的handler
     */
    public void getTouyingyiList(int taskId, List<NameValuePair> listParams, Handler handler, boolean isYGZ) {
        // Projector list. True for isYGZ selects the path with the my segment, and false selects
        // the path without it.
        String url;
        if (isYGZ) {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/projector/my/infolist";
        } else {
            url = SharePreUser.getInstance()
                    .getServerUrl()
                    + "/rest/v1/device/projector/infolist";
        }
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = true;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //更新空调状态
    public void getKTStatus(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Air-conditioner status lookup under /app/aircondition. The reply is not treated as a
        // list.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/aircondition/status";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Unlike the other Handler-based methods, the caller decides whether needToast is set. For
     * example, passing false sends false in the toast position.
     */
    public void getDeviceById(int taskId, List<NameValuePair> listParams, Handler handler, boolean needToast) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/video/getVideoRelate";
        boolean needBack = false;
        // The parameter value is copied unchanged and passed in the needToast slot of the call
        // below.
        boolean toastMsg = needToast;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, toastMsg,
                needChangeToListBean, context);
    }

    /**
     * Fetches work areas from a path under /app/switch and passes false for the list flag.
     */
    public void getAreaList(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/switch/appSwitchGetWorkArea";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Fetches place dictionary entries from /app/dictdata with the caller's pairs and the list
     * flag false.
     */
    public void getPlaceList(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/dictdata/getPlaceDictKey";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * 部门
     * @param listParams
     */

    public void getDepartmentRankList(List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
        // Uses BaseHttpCallbackNew2, which takes only the url, the params, the Context and the
        // listener. No taskId, Handler, flags or HTTP method are passed here, and the result goes
        // to onRequestComplete instead of a Handler.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/showDepartmentUserList";
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew2 aHttpRequest = new BaseHttpCallbackNew2();
        // The argument order differs from BaseHttpCallbackNew.requestWithAutoLogin: url, params,
        // context, then the listener.
        aHttpRequest.requestWithAutoLogin(url, requestParams, context, onRequestComplete);
    }

    /**
     * Same listener-based flow as getDepartmentRankList but for the per-user rank path. The caller
     * receives the outcome only through onRequestComplete.
     */
    public void getSingleRankList(List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/showUserList";
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew2 aHttpRequest = new BaseHttpCallbackNew2();
        aHttpRequest.requestWithAutoLogin(url, requestParams, context, onRequestComplete);
    }

    /**
     * Team rank list through the Handler-based callback, not the listener one used by the two
     * methods above. It passes false for the list flag.
     */
    public void getTeamRankList(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/showDepartmentList";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    //点赞
    public void addUserLike(int taskId, List<NameValuePair> listParams, Handler handler) {
        // Posts a like for a user. The user being liked must be named in the caller's pairs.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/addUserLike";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Posts a like for a department. It is built like addUserLike apart from the path, so the
     * department must be named in the caller's pairs.
     */
    public void addDepartmentLike(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/addDepartmentLike";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }

    /**
     * Searches users through a path under /app/kaoqin. The search text must be among the caller's
     * pairs, since no field is added here.
     */
    public void searchUser(int taskId, List<NameValuePair> listParams, Handler handler) {
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/queryUsersByTruename";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }
    /**
     * 申请缺币请假流程
     */
    public void showUserApplicationsByTypeAndStatus(int taskId, List<NameValuePair> listParams, Handler handler){
        // Fetches applications filtered by type and status. The filters come only from the
        // caller's pairs, and the flags match the other attendance calls.
        String url = SharePreUser.getInstance()
                .getServerUrl()
                + "/app/kaoqin/showUserApplicationsByTypeAndStatus";
        boolean needBack = false;
        boolean needToast = true;
        boolean needChangeToListBean = false;
        RequestParams requestParams = new RequestParams("utf-8");
        requestParams.addBodyParameter(listParams);
        BaseHttpCallbackNew aHttpRequest = new BaseHttpCallbackNew();
        aHttpRequest.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
                requestParams, taskId, handler, needBack, needToast,
                needChangeToListBean, context);
    }


}
