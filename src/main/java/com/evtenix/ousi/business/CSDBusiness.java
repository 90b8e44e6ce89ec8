/*
 * Each method sends one POST request to a fixed path under the server URL stored in SharePreUser.
 * The caller's name-value pairs are wrapped as a UTF-8 body, and the request goes to a new
 * BaseHttpCallbackNew through requestWithAutoLogin. The methods return nothing: taskid and
 * mHandler are passed through unchanged, so any result has to arrive through that handler. The
 * stored Context is passed along with each request.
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

public class CSDBusiness {
	private Context context;
	public CSDBusiness(Context context){
		this.context = context;
	}

	public void getCSDQuyuList(int taskid,List<NameValuePair> listParams, Handler mHandler) {
		// The base URL is read on every call, so a server change saved in SharePreUser takes
		// effect on the next request without recreating this object.
		String url = SharePreUser.getInstance().getServerUrl();

		url += "/rest/v1/busguest/guestDevideList";
		// The three flags are the same for every method here: reload is false and toastString is
		// true. Only isList changes, and it is true just for getCSDQuyuPeopleList.
		boolean reload=false;
		boolean toastString=true;
		boolean isList=false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// A new callback object is created for each request, so no state is shared between calls
		// made through this class.
		BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
		baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
	}
	public void getCSDQuyuPeopleList(int taskid,List<NameValuePair> listParams, Handler mHandler) {
		String url = SharePreUser.getInstance().getServerUrl();

		url += "/rest/v1/busguest/guestDevideInfoList";
		boolean reload=false;
		boolean toastString=true;
		// The only method in this class that passes isList as true, marking its response for list
		// handling.
		boolean isList=true;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
		baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
	}
	
	public void getCSDPeopleDetail(int taskid,List<NameValuePair> listParams, Handler mHandler) {
		String url = SharePreUser.getInstance().getServerUrl();

		url += "/rest/v1/busguest/guestDevideInfoData";
		boolean reload=false;
		boolean toastString=true;
		boolean isList=false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
		baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
	}
	
	public void editPeopleInfo(int taskid,List<NameValuePair> listParams, Handler mHandler) {
		String url = SharePreUser.getInstance().getServerUrl();

		url += "/rest/v1/busguest/guestEditInfoData";
		boolean reload=false;
		boolean toastString=true;
		boolean isList=false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
		baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
	}

	/**
	 * The path differs from the other methods, which all use guestDevide or guestEdit under
	 * busguest, but the request is built in exactly the same way.
	 */
	public void deleteCustomLog(int taskid,List<NameValuePair> listParams, Handler mHandler) {
		String url = SharePreUser.getInstance().getServerUrl();

		url += "/rest/v1/busguest/customerlog/delete";
		boolean reload=false;
		boolean toastString=true;
		boolean isList=false;

		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew baseHttpCallbackNew  = new BaseHttpCallbackNew();
		baseHttpCallbackNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST,url,params,taskid,mHandler,reload,toastString,isList,context);
	}
}
