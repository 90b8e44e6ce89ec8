/*
 * Wraps xUtils HTTP calls so each request carries device and network fields and its result reaches
 * a Handler as a SimpleJsonResult. Each result is a Message whose what is the caller's task id and
 * whose bundle holds "resultData". request() is the plain path, through CommonRequestCallBack.
 * requestWithAutoLogin() sends with the stored session cookie through AutRequestCallBack. When
 * that callback sees code 901, it calls doLogin(), and LoginRequestCallBack either stores the new
 * session and re-sends the original request or opens the login screen.
 */
package com.evtenix.ousi.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.utils.NetUtil;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.Tools;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.http.NameValuePair;

public class BaseHttpCallback {

	/**
	 * Marks POST params that already had the device fields added to their body, so a re-send after
	 * auto-login does not add them again; weak keys let entries go once a params object is no
	 * longer referenced elsewhere.
	 */
	private final Set<RequestParams> bodyAddedParams = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<RequestParams, Boolean>()));

	/**
	 * Adds the timestamp, device and network fields, as query fields for GET and DELETE and as
	 * body fields for POST; other methods get none of them. needSessionBack is passed on so the
	 * callback stores the returned data as the session.
	 */
	public void request(HttpMethod method, String url, RequestParams params, int taskId, Handler handler, boolean needSessionBack) {

		// Socket timeout, connection timeout and the retry count are set again on each call,
		// because a new HttpUtils is built per request.
		HttpUtils http = new HttpUtils(30000);
		// 设置连接超时
		http.configTimeout(30000);
		http.configRequestRetryCount(3);
		params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

		if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
			// "s" is the current time in milliseconds since the epoch, as a decimal string.
			params.addQueryStringParameter("s", new Date().getTime() + "");
			params.addQueryStringParameter("devicetype", "android");
			params.addQueryStringParameter("nettype", NetUtil.getNetworkType());
			// The SSID, access point MAC, IP and device MAC are added only when the network type
			// string is exactly "WIFI".
			if (NetUtil.getNetworkType().equals("WIFI")) {
				params.addQueryStringParameter("ssid", NetUtil.getCurrentSSID());
				params.addQueryStringParameter("apmac", NetUtil.getMacForWifi());
				params.addQueryStringParameter("userip", NetUtil.getWifiIP());
				params.addQueryStringParameter("usermac", NetUtil.getMacForDevice());
			}
		} else if (method == HttpMethod.POST) {
			params.addBodyParameter("s", new Date().getTime() + "");
			params.addBodyParameter("devicetype", "android");
			params.addBodyParameter("nettype", NetUtil.getNetworkType());
			if (NetUtil.getNetworkType().equals("WIFI")) {
				params.addBodyParameter("ssid", NetUtil.getCurrentSSID());
				params.addBodyParameter("apmac", NetUtil.getMacForWifi());
				params.addBodyParameter("userip", NetUtil.getWifiIP());
				params.addBodyParameter("usermac", NetUtil.getMacForDevice());
			}
		}

		http.send(method, url, params, new CommonRequestCallBack(taskId, handler, needSessionBack));
	}

	/**
	 * Returns true if the POST set above holds these params, or if any query field is named
	 * "devicetype". A GET, DELETE or PUT request is recognised by the query field alone.
	 */
	private boolean isAdded(RequestParams params) {
		if (bodyAddedParams.contains(params)) {
			return true;
		}
		List<NameValuePair> addedParams = params.getQueryStringParams();
		if (addedParams == null || addedParams.size() <= 0) {
			return false;
		}
		for (int i = 0; i < addedParams.size(); i++) {
			if (addedParams.get(i).getName().equals("devicetype")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new utf-8 RequestParams from the query fields of params after dropping those named
	 * "token". The remaining pairs become query fields for GET and DELETE and body fields for
	 * POST; any other method returns an empty object.
	 */
	private RequestParams isAddedToken(HttpMethod method, RequestParams params) {
		RequestParams newparams = new RequestParams("utf-8");
		List<NameValuePair> addedParams = params.getQueryStringParams();
		if (addedParams != null && addedParams.size() > 0) {
			for (int i = 0; i < addedParams.size(); i++) {
				if (addedParams.get(i).getName().equals("token")) {
					addedParams.remove(i);
				}
			}
		}

		if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
			newparams.addQueryStringParameter(addedParams);
		} else if (method == HttpMethod.POST) {
			newparams.addBodyParameter(addedParams);
		}
		return newparams;
	}

	/**
	 * Adds the device fields only once per params object, so the same params can be sent again
	 * after doLogin() without duplicates. PUT is treated like GET here, unlike in request().
	 */
	public void requestWithAutoLogin(HttpMethod method, String url, RequestParams params, int what, Handler handler, Context context) {
		if (!isAdded(params)) {
			if (method == HttpMethod.GET || method == HttpMethod.DELETE || method == HttpMethod.PUT) {
				params.addQueryStringParameter("devicetype", "android");
				params.addQueryStringParameter("s", new Date().getTime() + "");
				params.addQueryStringParameter("nettype", NetUtil.getNetworkType());
				if (NetUtil.getNetworkType().equals("WIFI")) {
					params.addQueryStringParameter("ssid", NetUtil.getCurrentSSID());
					params.addQueryStringParameter("apmac", NetUtil.getMacForWifi());
					params.addQueryStringParameter("userip", NetUtil.getWifiIP());
					params.addQueryStringParameter("usermac", NetUtil.getMacForDevice());
				}
			} else if (method == HttpMethod.POST) {
				// The params are recorded before the body fields are added, because body fields
				// cannot be found by isAdded(), which checks only query fields.
				bodyAddedParams.add(params);
				params.addBodyParameter("devicetype", "android");
				params.addBodyParameter("s", new Date().getTime() + "");
				params.addBodyParameter("nettype", NetUtil.getNetworkType());
				if (NetUtil.getNetworkType().equals("WIFI")) {
					params.addBodyParameter("ssid", NetUtil.getCurrentSSID());
					params.addBodyParameter("apmac", NetUtil.getMacForWifi());
					params.addBodyParameter("userip", NetUtil.getWifiIP());
					params.addBodyParameter("usermac", NetUtil.getMacForDevice());
				}
			}
		}

		params.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		// The session is read when the request is sent, so a re-send after doLogin() carries the
		// session that LoginRequestCallBack has just stored.
		params.setHeader("Cookie", "JSESSIONID=" + SharePreUser.getInstance().getSession());

		HttpUtils http = new HttpUtils(30000);
		// 设置连接超时
		http.configTimeout(30000);
		http.configRequestRetryCount(3);
		// The callback keeps method, url, params and what, so that a 901 response can log in and
		// repeat this exact request.
		http.send(method, url, params, new AutRequestCallBack(method, url, params, what, handler, context));
	}

	/**
	 * Signs in with the stored user name, password and org code, then hands the original request
	 * to LoginRequestCallBack. orgUrl is the original request URL, not the sign-in URL.
	 */
	public void doLogin(HttpMethod method, String orgUrl, RequestParams params, int taskId, Handler handler, Context context) {
		String url = SharePreUser.getInstance().getServerUrl() + "/rest/signin";
		RequestParams loginParams = new RequestParams();
		loginParams.addBodyParameter("username", SharePreUser.getInstance().getUserName());
		loginParams.addBodyParameter("password", SharePreUser.getInstance().getUserPassword());
		loginParams.addBodyParameter("domain", SharePreUser.getInstance().getOrgCode());
		loginParams.addBodyParameter("s", new Date().getTime() + "");
		loginParams.addBodyParameter("nettype", NetUtil.getNetworkType());
		if (NetUtil.getNetworkType().equals("WIFI")) {
			loginParams.addBodyParameter("ssid", NetUtil.getCurrentSSID());
			loginParams.addBodyParameter("apmac", NetUtil.getMacForWifi());
			loginParams.addBodyParameter("userip", NetUtil.getWifiIP());
			loginParams.addBodyParameter("usermac", NetUtil.getMacForDevice());
		}

		HttpUtils http = new HttpUtils(30000);
		// 设置连接超时
		http.configTimeout(30000);
		http.configRequestRetryCount(3);
		http.send(HttpMethod.POST, url, loginParams, new LoginRequestCallBack(method, orgUrl, params, taskId, handler, context));
	}

	/**
	 * Plain callback for request(). The bundle is made once per callback and reused for JSON and
	 * failure results.
	 */
	public class CommonRequestCallBack extends RequestCallBack<String> {

		private int taskId;
		private Handler handler;
		private Bundle bundle;
		/**
		 * When true, the response body is not logged and its data field is saved as the session.
		 */
		private boolean needSessionBack;

		public CommonRequestCallBack() {
			super();
		}

		public CommonRequestCallBack(int taskId, Handler handler, boolean needSessionBack) {
			super();
			this.taskId = taskId;
			this.handler = handler;
			this.bundle = new Bundle();
			this.needSessionBack = needSessionBack;
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			// 含session的响应不写入日志
			if (!needSessionBack) {
				Log.e(taskId + "", "response = " + response.result);
			}
			// A body that Tools.isJson rejects becomes result 998 with a data error message
			// instead of being parsed.
			if (Tools.isJson(response.result)) {
				SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
				// The server time from every JSON response is stored, whatever its result code.
				SharePreSystem.getInstance().setServerTime(resultDate.getServertime());
				if (needSessionBack) {// 需要回写session
					SharePreUser.getInstance().setSession(resultDate.getData());
				}
				bundle.putSerializable("resultData", resultDate);
				Message msg = new Message();
				msg.what = taskId;
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else {
				SimpleJsonResult resultDate = new SimpleJsonResult();
				resultDate.setMessage("数据异常！");
				resultDate.setResult(998);
				Bundle bundle = new Bundle();
				bundle.putSerializable("resultData", resultDate);
				Message m = new Message();
				m.what = taskId;
				m.setData(bundle);
				handler.sendMessage(m);
			}
		}

		/**
		 * Maps the exception code to a result. For example, 503 falls in 500 to 505 and gives 503
		 * with a server error message. 404 gives 404 with a not-found message, and anything else
		 * keeps its code with a generic failure message.
		 */
		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e(taskId + "", "errorcode = " + error.getExceptionCode());
			SimpleJsonResult resultDate = new SimpleJsonResult();
			if (error.getExceptionCode() >= 500 && error.getExceptionCode() <= 505) {
				resultDate.setMessage("内部服务器错误！");
				resultDate.setResult(error.getExceptionCode());
			} else if (error.getExceptionCode() == 404) {
				resultDate.setMessage("请求不存在！");
				resultDate.setResult(404);
			} else {
				resultDate.setMessage("请求失败！");
				resultDate.setResult(error.getExceptionCode());
			}
			bundle.putSerializable("resultData", resultDate);
			Message m = new Message();
			m.what = taskId;
			m.setData(bundle);
			handler.sendMessage(m);
		}
	}

	/**
	 * Callback for requestWithAutoLogin(). Code 901, seen either as an HTTP exception code or as
	 * the JSON result, starts doLogin() instead of sending a message.
	 */
	public class AutRequestCallBack extends RequestCallBack<String> {

		private HttpMethod method;
		private String orgUrl;
		private RequestParams params;
		private int taskId;
		private Handler handler;
		private Context context;

		public AutRequestCallBack() {
			super();
		}

		public AutRequestCallBack(HttpMethod method, String orgUrl, RequestParams params, int taskId, Handler handler, Context context) {
			super();
			this.orgUrl = orgUrl;
			this.method = method;
			this.params = params;
			this.taskId = taskId;
			this.handler = handler;
			this.context = context;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e("111", "请求失败，错误码：" + error.getExceptionCode());
			// A 901 failure sends no message to the handler yet. The handler hears from the
			// retried request or from the login callback.
			if (error.getExceptionCode() == 901) {
				doLogin(method, orgUrl, params, taskId, handler, context);
			} else {
				Bundle bundle = new Bundle();
				SimpleJsonResult resultDate = new SimpleJsonResult();
				if (error.getExceptionCode() >= 500 && error.getExceptionCode() <= 505) {
					resultDate.setMessage("内部服务器错误！");
					resultDate.setResult(error.getExceptionCode());
				} else if (error.getExceptionCode() == 404) {
					resultDate.setMessage("请求不存在！");
					resultDate.setResult(404);
				} else {
					resultDate.setMessage("请求失败！");
					resultDate.setResult(error.getExceptionCode());
				}
				bundle.putSerializable("resultData", resultDate);
				Message m = new Message();
				m.what = taskId;
				m.setData(bundle);
				handler.sendMessage(m);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			Log.e(taskId + "", "response = " + response.result);
			if (Tools.isJson(response.result)) {
				SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
				SharePreSystem.getInstance().setServerTime(resultDate.getServertime());
				// On 901 nothing is posted and the server time has already been saved. Any other
				// JSON result, including errors, goes to the handler unchanged.
				if (resultDate.getResult() == 901) {
					doLogin(method, orgUrl, params, taskId, handler, context);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultData", resultDate);
					Message msg = new Message();
					msg.what = taskId;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} else {
				SimpleJsonResult resultDate = new SimpleJsonResult();
				resultDate.setMessage("数据异常！");
				resultDate.setResult(998);
				Bundle bundle = new Bundle();
				bundle.putSerializable("resultData", resultDate);
				Message m = new Message();
				m.what = taskId;
				m.setData(bundle);
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Handles the sign-in response for an interrupted request. context must be an Activity, since
	 * both fallback paths cast it to finish it.
	 */
	public class LoginRequestCallBack extends RequestCallBack<String> {

		private HttpMethod method;
		private String orgUrl;
		private RequestParams params;
		private int taskId;
		private Handler handler;
		private Context context;

		public LoginRequestCallBack() {
			super();
		}

		public LoginRequestCallBack(HttpMethod method, String orgUrl, RequestParams params, int taskId, Handler handler, Context context) {
			super();
			this.context = context;
			this.orgUrl = orgUrl;
			this.method = method;
			this.params = params;
			this.taskId = taskId;
			this.handler = handler;
		}

		/**
		 * Opens UserLoginActivity, finishes the current activity and clears both lists in
		 * ActivityManagers; no message reaches the handler.
		 */
		@Override
		public void onFailure(HttpException error, String msg) {// 登录过期自动登录失败，跳转到UserLoginActivity
			Log.e("111", "重新登录失败");
			Intent intent = new Intent(context, UserLoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
			ActivityManagers.clearList();
			ActivityManagers.clearMain();
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			if (Tools.isJson(response.result)) {
				SimpleJsonResult resultDate = JSON.parseObject(response.result, SimpleJsonResult.class);
				// Only result 1 counts as a successful sign-in. Its data field becomes the new
				// session, and the original request is then sent again with that session.
				if (resultDate.getResult() == 1) {
					SharePreUser.getInstance().setSession(resultDate.getData());
					SharePreSystem.getInstance().setServerTime(resultDate.getServertime());
					// The original params already hold the device fields, so isAdded() stops them
					// from being added a second time.
					requestWithAutoLogin(method, orgUrl, params, taskId, handler, context);
				} else {// 重新登陆的时候登陆不成功，则跳转
					Intent intent = new Intent(context, UserLoginActivity.class);
					context.startActivity(intent);
					((Activity) context).finish();
					ActivityManagers.clearList();
					ActivityManagers.clearMain();
				}
			} else {
				// A non-JSON sign-in response is reported to the caller's handler as result 998
				// under the original task id.
				SimpleJsonResult resultDate = new SimpleJsonResult();
				resultDate.setMessage("数据异常！");
				resultDate.setResult(998);
				Bundle bundle = new Bundle();
				bundle.putSerializable("resultData", resultDate);
				Message m = new Message();
				m.what = taskId;
				m.setData(bundle);
				handler.sendMessage(m);
			}
		}
	}
}
