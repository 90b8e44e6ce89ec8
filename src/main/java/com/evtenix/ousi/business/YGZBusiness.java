/*
 * Builds and sends the app's server requests for attendance, leave and approval, customers,
 * visitors, routine inspection and image uploads. Each request method reads the base server URL
 * from SharePreUser and appends a fixed path. It then puts the caller's name/value pairs into a
 * UTF-8 body and hands the request to one of two helpers. BaseHttpCallbackNew is given the
 * caller's Handler and task_id; BaseHttpCallbackNew2 reports through OnRequestComplete. The three
 * upload methods instead post a file on a new thread with the stored session, and every path sends
 * one message with what 10016 to this object's own handler, which shows a toast.
 */
package com.evtenix.ousi.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.base.BaseHttpCallbackNew;
import com.evtenix.ousi.base.BaseHttpCallbackNew2;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.OnRequestComplete;
import com.evtenix.ousi.utils.PostFilesUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps only a Context and the upload-result handler, so one instance can issue any number of
 * requests; every method builds its own params and its own callback object on each call.
 */
public class YGZBusiness {
	/**
	 * Handed to the callback helper by every instance request method; the static
	 * showShenpiByTypeAndStatus and remindManager use their own Context argument instead.
	 */
	private Context context;

	/**
	 * Stores the context as given; nothing is sent until a method is called. The handler field is
	 * initialised as part of this construction, and a no-argument Handler binds to the current
	 * thread's Looper, so the object must be built on a thread that has one.
	 */
	public YGZBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Requests the monthly attendance calendar with isList false, unlike the rest/v1 month list
	 * calls such as getUserMonthKaoqinList, which pass true.
	 */
	public void getYGZUserKaoqinInfo(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		// The base URL is read on every call rather than cached, so a server address changed in
		// SharePreUser applies to the next request; the path is joined by plain concatenation, so
		// a trailing slash in the stored value would give a doubled slash.
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showMonthlyCalendar";
		// These three booleans go to requestWithAutoLogin by position as needErrorMessage,
		// autoDismiss and isList; because all share one type, swapping two would still compile and
		// silently change how the helper handles the reply.
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		// The charset argument makes the body fields encode as UTF-8, which matters for non-ASCII
		// values such as the Chinese text these endpoints deal with.
		RequestParams params = new RequestParams("utf-8");
		// The caller's pairs become the form body in list order; this method adds no fields of its
		// own, so anything the endpoint needs must already be in listParams.
		params.addBodyParameter(listParams);
		// A fresh helper is created per call and nothing from it is kept on this instance, so
		// separate requests do not share a callback object.
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		// The request is always sent as POST here; task_id and handler travel together to the
		// helper, so a caller that shares one Handler across requests tells the replies apart by
		// the task_id it chose.
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Lists the current user's own applications; this Handler version and the OnRequestComplete
	 * overload below hit the same showUserApplications endpoint.
	 */
	public void showUserApplyAndApprove(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showUserApplications";
		Log.i("main", "url=" + url);
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}
	
	/**
	 * Same endpoint as the method above but reporting through onRequestComplete;
	 * BaseHttpCallbackNew2 takes no task_id or flag booleans, so any defaults it applies are fixed
	 * inside that helper.
	 */
	public void showUserApplyAndApprove(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showUserApplications";
		Log.i("main", "url=" + url);

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
		http.requestWithAutoLogin(url, params, context, onRequestComplete);
	}

	/**
	 * Cancels an application through cancelShowApplication; the application to cancel must be
	 * identified in listParams, as nothing is added here.
	 */
	public void canceShenpi(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/cancelShowApplication";
		Log.i("main", "url=" + url);
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Fetches one application's detail from showUserApplication (singular), a different endpoint
	 * from the showUserApplications listing used by showUserApplyAndApprove.
	 */
	public void showShenpiDetail(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showUserApplication";
		Log.i("main", "url=" + url);
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Lists applications from the manager side; the type and status filters come entirely from the
	 * caller's listParams.
	 */
	public void showShenpiByTypeAndStatus(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showManagerApplications";
		Log.i("main", "url=" + url);
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}
	
	/**
	 * Static twin of the method above: it reads no instance field, so it can be called without a
	 * YGZBusiness, and the caller's Context goes straight to BaseHttpCallbackNew2.
	 */
	public static void showShenpiByTypeAndStatus(Context context,
			List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showManagerApplications";
		Log.i("main", "url=" + url);

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
		http.requestWithAutoLogin(url, params, context, onRequestComplete);
	}

	/**
	 * Sends a manager's decision on an application; agreeing and disagreeing both go to the one
	 * agreeOrDisagreeApplication endpoint, so the decision itself must be carried in listParams.
	 */
	public void dealShenpi(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/agreeOrDisagreeApplication";
		Log.i("main", "url=" + url);
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Day-level counterpart of getYGZUserKaoqinInfo, sent to showMonthlyCalendar_day with the same
	 * three flags.
	 */
	public void getYGZUserDayKaoqinInfo(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showMonthlyCalendar_day";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Per-day attendance for a month from the rest/v1 API, with isList true;
	 * getUserMonthKaoqinYichangDetail uses the _bystatus form of the same path.
	 */
	public void getUserMonthKaoqinList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/kaoqin/queryKQUserMonthEveryDayInfo";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Sends exactly what getUserMonthKaoqinDetail sends, with the same endpoint and the same three
	 * flags, so a change to the path in one method is not picked up by the other.
	 */
	public void getUserMonthKQDetail(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url
				+ "/rest/v1/kaoqin/queryUserKaoQinInfo_area_month_oneusername";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Fetches guestDevideInfoList from the busguest API with isList true.
	 */
	public void getYGZGonghaiList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/busguest/guestDevideInfoList";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Fetches the current user's customers from getMyCustomer, another isList request.
	 */
	public void getYGZWodeList(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/busguest/customer/getMyCustomer";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Asks which areas the user may manage; the reply is handled with isList true.
	 */
	public void getYGZQuyuList(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/appbusvisitor/queryUserCanManageArea";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Visit statistics come from the appsession path rather than rest/v1, with isList true.
	 */
	public void getVisitorsStatistics(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/appsession/visitor/getVisitInfo";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Loads initial data from appinit_yuegongzuodata with all three flags at their most common
	 * setting here: false, true, false.
	 */
	public void getYGZInitData(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/appinit_yuegongzuodata";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Monthly visitor log from queryVisitor_uservisitorlog_month, requested with isList true.
	 */
	public void getYGZMonthFangwenList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/appbusvisitor/queryVisitor_uservisitorlog_month";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Picks one of two visitor endpoints by dateType: only the value 1 selects getMyVisitors, and
	 * every other value, including 0 or a negative number, falls to getAllVisitors. For example,
	 * dateType 2 sends the request to /appsession/visitor/getAllVisitors. Both branches share the
	 * flags below.
	 */
	public void getYGZFangkeList(int task_id,
			List<NameValuePair> listParams, Handler handler, int dateType) {
		String url = SharePreUser.getInstance().getServerUrl();
		if (dateType == 1) {// 获取我的访问者
			url = url + "/appsession/visitor/getMyVisitors";
		} else {
			url = url + "/appsession/visitor/getAllVisitors";
		}
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Same endpoint and flags as getUserMonthKQDetail, so the two methods produce identical
	 * requests.
	 */
	public void getUserMonthKaoqinDetail(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url
				+ "/rest/v1/kaoqin/queryUserKaoQinInfo_area_month_oneusername";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Month attendance filtered by status, using the _bystatus variant of the
	 * getUserMonthKaoqinList path; both are list requests.
	 */
	public void getUserMonthKaoqinYichangDetail(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/kaoqin/queryKQUserMonthEveryDayInfo_bystatus";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Customer detail from customer/info with isList false, while getCustomLog for the same
	 * customer API passes true.
	 */
	public void getKehuDetailInfo(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/busguest/customer/info";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Customer log entries from getCustomerLog, handled as a list.
	 */
	public void getCustomLog(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/busguest/customer/getCustomerLog";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Requests the user's device class list; although the path ends in list, isList is false here,
	 * and the helper receives exactly that value.
	 */
	public void getMyDevice(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/device/mydeviceclasslist";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Reads the sign-in reminder setting with needErrorMessage true; this and getXJTaskList are
	 * the only two methods here that pass true for it.
	 */
	public void getYGZKaoqinSet(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/queryUserKaoQinSignWarn";
		boolean needErrorMessage = true;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Hits the same queryUserKaoQinSignWarn endpoint as getYGZKaoqinSet but with needErrorMessage
	 * and autoDismiss both false, for callers that want both flags off.
	 */
	public void getYGZKaoqinSet1(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/queryUserKaoQinSignWarn";
		boolean needErrorMessage = false;
		boolean autoDismiss = false;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Writes the sign-in reminder setting through updateUserKaoQinSignWarn; the values to store
	 * come only from listParams.
	 */
	public void setYGZKaoqinSet(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/updateUserKaoQinSignWarn";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Calendar plan by days; autoDismiss is false, as in getYGZKaoqinSet1 and getSignBtnStatus,
	 * the only three methods here that pass false for it.
	 */
	public void getUserKaoqinPlan(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/queryUserKaoQinRiLiInfo_bydays";
		boolean needErrorMessage = false;
		boolean autoDismiss = false;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Inspection device data from routinginspectiondevide with isList false.
	 */
	public void getXJJiankongList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspection/routinginspectiondevide";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * The user's own inspection log summary from getMyLogShow, with isList false.
	 */
	public void getXJBaogaoList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspectionlog/getMyLogShow";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Inspection task list; together with getYGZKaoqinSet, one of the two requests that pass
	 * needErrorMessage true.
	 */
	public void getXJTaskList(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspection/riList";
		boolean needErrorMessage = true;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * The user's inspection logs for one device, with isList true; the device has to be named in
	 * listParams.
	 */
	public void getBaogaoXunjian(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspectionlog/getMyLogListByDevide";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Posts an inspection check to routinginspectionlog/check with the default flags.
	 */
	public void checkXunjian(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspectionlog/check";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Last inspection time per device, with isList true.
	 */
	public void getLastTimeByDevide(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/rest/v1/routinginspection/getLastTimeByDevide";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Queries the sign-in WiFi status with autoDismiss false, so it differs from signByMyself
	 * below in that flag.
	 */
	public void getSignBtnStatus(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/queryUserKaoQinSignWifiStatus";
		boolean needErrorMessage = false;
		boolean autoDismiss = false;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Posts a one-key attendance sign-in; any location or device fields the server needs must be
	 * in listParams.
	 */
	public void signByMyself(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/oneKeySignKQ";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Attendance console data, Handler version; the overload below sends the same endpoint and
	 * reports through a callback.
	 */
	public void showKaoQinConsole(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showKaoQinConsole";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}
	
	/**
	 * Callback version of showKaoQinConsole, with no task_id; it uses the instance context field.
	 */
	public void showKaoQinConsole(
			List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showKaoQinConsole";

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
		http.requestWithAutoLogin(url, params, context, onRequestComplete);
	}

	/**
	 * Goal log for a date, Handler version; the date must be supplied in listParams.
	 */
	public void showUserGoalLogByDate(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showUserGoalLogByDate";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}
	
	/**
	 * Callback version of showUserGoalLogByDate on the same endpoint.
	 */
	public void showUserGoalLogByDate(
			List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showUserGoalLogByDate";

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
		http.requestWithAutoLogin(url, params, context, onRequestComplete);
	}

	/**
	 * Submits a leave application; all application fields come from the caller.
	 */
	public void addLeaveApplication(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/addLeaveApplication";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Submits an overtime application through addOvertimeApplication with the default flags.
	 */
	public void addOvertimeApplication(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/addOvertimeApplication";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Searches users by real name; the UTF-8 body set above is what carries non-ASCII names
	 * intact.
	 */
	public void queryUsersByTruename(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/queryUsersByTruename";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Submits an abnormal-attendance application through addAbnormalApplication.
	 */
	public void addAbnormalApplication(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/addAbnormalApplication";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Adds a user goal; deleteUserGoal below removes one with the same flags.
	 */
	public void addUserGoal(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/addUserGoal";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Deletes a user goal; the goal to delete must be identified in listParams.
	 */
	public void deleteUserGoal(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/deleteUserGoal";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Fetches all users' goal logs with isList false.
	 */
	public void showAllUserGoalLog(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showAllUserGoalLog";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Fetches a user's attendance for a month; the month is taken from listParams.
	 */
	public void getUserKaoQinByMonth(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/getUserKaoQinByMonth";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Paged attendance listing from listpage; paging fields are whatever the caller places in
	 * listParams.
	 */
	public void kaoqinlistPage(int task_id, List<NameValuePair> listParams,
			Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/listpage";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Lists departments under a department id supplied in listParams.
	 */
	public void showDepartmentListByDepartmentId(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showDepartmentListByDepartment_id";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Attendance of department members filtered by department ids and status, both given by the
	 * caller.
	 */
	public void showDepartmentMemberKaoqinByStatus(int task_id,
			List<NameValuePair> listParams, Handler handler) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/showKaoQinInfoByDepartment_idsAndStatus";
		boolean needErrorMessage = false;
		boolean autoDismiss = true;
		boolean isList = false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew http = new BaseHttpCallbackNew();
		http.requestWithAutoLogin(HttpRequest.HttpMethod.POST, url,
				params, task_id, handler, needErrorMessage,
				autoDismiss, isList, context);
	}

	/**
	 * Returns at once; the outcome later appears only as a toast from handler, so the caller gets
	 * no direct success or failure value.
	 */
	public void uploadUserCover(File file) {
		uploadCover(file);
	}

	/**
	 * Runs the upload on a new thread so the network call stays off the calling thread; the file
	 * parameter is final so the Runnable can capture it.
	 */
	private void uploadCover(final File file) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// No text fields are sent; the file map holds the single file keyed by its own
					// name.
					Map<String, String> params = new HashMap<String, String>();
					Map<String, File> head_params = new HashMap<String, File>();
					head_params.put(file.getName(), file);
					String url = SharePreUser.getInstance().getServerUrl()
							+ "/app/kaoqin/uploadCover";
					// The stored session is passed explicitly because this path does not go
					// through requestWithAutoLogin like the other requests do.
					String sendResult = PostFilesUtil.changeHead1(url, params,
							head_params,
							SharePreUser.getInstance().getSession());
					Log.e("111", "sendResult == " + sendResult);
					// Only a reply that Tools.isJson accepts is parsed; any other reply becomes
					// the same locally built failure with result 999.
					if (Tools.isJson(sendResult)) {
						SimpleJsonResult resultDate = JSON.parseObject(
								sendResult, SimpleJsonResult.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						// 10016 is the only code handleMessage acts on, so every branch must use
						// this value for a toast to appear.
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						// Built locally so the handler always receives a SimpleJsonResult; 999 is
						// not 1, so handleMessage shows this message as the toast.
						SimpleJsonResult resultDate = new SimpleJsonResult();
						resultDate.setMessage("上传失败");
						resultDate.setResult(999);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					// An IOException from the upload produces the same result 999 as a non-JSON
					// reply, so the user sees one failure toast either way.
					Log.e("111", "IO异常");
					e.printStackTrace();
					SimpleJsonResult resultDate = new SimpleJsonResult();
					resultDate.setMessage("上传失败");
					resultDate.setResult(999);
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultData", resultDate);
					Message msg = new Message();
					msg.what = 10016;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Same flow as uploadCover but posting to uploadDepartmentCover; both cover uploads use
	 * PostFilesUtil.changeHead1.
	 */
	public void uploadDepartmentCover(final File file) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					Map<String, File> head_params = new HashMap<String, File>();
					head_params.put(file.getName(), file);
					String url = SharePreUser.getInstance().getServerUrl()
							+ "/app/kaoqin/uploadDepartmentCover";
					String sendResult = PostFilesUtil.changeHead1(url, params,
							head_params,
							SharePreUser.getInstance().getSession());
					Log.e("111", "sendResult == " + sendResult);
					if (Tools.isJson(sendResult)) {
						SimpleJsonResult resultDate = JSON.parseObject(
								sendResult, SimpleJsonResult.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						SimpleJsonResult resultDate = new SimpleJsonResult();
						resultDate.setMessage("上传失败");
						resultDate.setResult(999);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					Log.e("111", "IO异常");
					e.printStackTrace();
					SimpleJsonResult resultDate = new SimpleJsonResult();
					resultDate.setMessage("上传失败");
					resultDate.setResult(999);
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultData", resultDate);
					Message msg = new Message();
					msg.what = 10016;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Avatar upload to the appsession usercenter path; unlike the two cover uploads it calls
	 * PostFilesUtil.changeHead, but its result still goes to the shared handler under 10016, so it
	 * shows the same toasts.
	 */
	public void updateHead(Context mContext, final File file) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					Map<String, File> head_params = new HashMap<String, File>();
					head_params.put(file.getName(), file);
					String url = SharePreUser.getInstance().getServerUrl()
							+ "/appsession/usercenter/uploadAvatar";
					String sendResult = PostFilesUtil.changeHead(url, params,
							head_params,
							SharePreUser.getInstance().getSession());
					Log.e("111", "sendResult == " + sendResult);
					if (Tools.isJson(sendResult)) {
						SimpleJsonResult resultDate = JSON.parseObject(
								sendResult, SimpleJsonResult.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						SimpleJsonResult resultDate = new SimpleJsonResult();
						resultDate.setMessage("上传失败");
						resultDate.setResult(999);
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultData", resultDate);
						Message msg = new Message();
						msg.what = 10016;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					Log.e("111", "IO异常");
					e.printStackTrace();
					SimpleJsonResult resultDate = new SimpleJsonResult();
					resultDate.setMessage("上传失败");
					resultDate.setResult(999);
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultData", resultDate);
					Message msg = new Message();
					msg.what = 10016;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * Sends one reminder request whose body is a single pair built from requestkey and
	 * requestvalue; the context parameter shadows the field and is the one passed to the helper.
	 */
	public void remindManager(Context context, 
			String requestkey, String requestvalue, OnRequestComplete onRequestComplete) {
		String url = SharePreUser.getInstance().getServerUrl();
		url = url + "/app/kaoqin/remindManager";
		
		// The list is built here rather than taken from the caller, so at most one field can be
		// sent; for example, key "id" with value "5" gives a body of just id=5.
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair(requestkey, requestvalue));

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew2 http = new BaseHttpCallbackNew2();
		http.requestWithAutoLogin(url, params, context, onRequestComplete);
	}
	
	/**
	 * Created with the instance, on that thread's Looper; the upload threads post here so the
	 * toasts are shown on that thread rather than on the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle b = null;
			// Each upload message carries its result in this Bundle under resultData.
			b = msg.getData();
			switch (msg.what) {

			// Reads back the SimpleJsonResult the upload thread stored under resultData.
			case 10016:// 上传图片结果
				SimpleJsonResult data16 = (SimpleJsonResult) b
						.getSerializable("resultData");
				// Result 1 shows 上传成功; any other value shows the carried message. A server reply
				// with result 1 therefore gives the success toast, while a non-JSON reply, turned
				// into 999, shows 上传失败.
				if (data16.getResult() == 1) {
					ToastUtil.showToast("上传成功");
				} else {
					ToastUtil.showToast(data16.getMessage());
				}
				break;
			// Any other message code is ignored, so a new code needs its own case here.
			default:
				break;
			}
		}
	};
}
