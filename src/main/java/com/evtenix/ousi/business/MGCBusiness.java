/*
 * Sends POST requests to a server for area data, rankings, staff lists, visitor handling and
 * attendance statistics. Each method appends a fixed path to the base URL read from SharePreUser,
 * puts the caller's name-value pairs into a UTF-8 request body, and hands everything to a new
 * BaseHttpCallbackNew through requestWithAutoLogin. The request ID and Handler are passed through
 * unchanged. The methods differ only in the path and in the isJsonArray and is_List_Data flags;
 * showErrorInfo is true in every one. The only shared state is the Context captured by the
 * constructor, which every request receives.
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

/**
 * Each call builds its own RequestParams and its own callback object, so calls share nothing
 * except mContext and can be made one after another without reusing earlier state.
 */
public class MGCBusiness {
	
	/**
	 * Never read by this class itself; it is passed as the last argument to every
	 * requestWithAutoLogin call.
	 */
	private Context mContext;

	public MGCBusiness(Context context) {
		mContext = context;
	}
	
	/**
	 * 区域内数据
	 * */
	public void getQuyuData(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		// The base URL is looked up on every call rather than kept in a field, so each request
		// uses whatever server address SharePreUser returns at that moment.
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userDevideData";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// The two flags that change between methods are isJsonArray and is_List_Data; this
		// single-object area summary leaves both false.
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		// Every caller-supplied pair goes into the form body, so the caller's list alone decides
		// which fields the endpoint receives.
		params.addBodyParameter(listParams);
		
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		// The argument order is fixed: method, URL, body, request ID, Handler, then the three
		// flags, then the Context.
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	
	/**
	 * 销冠排行榜
	 * */
	public void getRenBangdan(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/ranking";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	
	/**
	 * 明细数据区域内人员列表
	 * */
	public void getRenQuyu(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userDevideInfoList";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// Marked as list data, unlike the area summary above, because this endpoint returns the
		// list of people in an area.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	
	/**
	 * 明细数据＝ 人员详情
	 * */
	public void getMGCUserDetail(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/userDetailData";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 明细详情＝　按月统计列表
	 * */
	public void getMGCTongjiByMonth(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/getBusUserOnlineAutInfoListByMonth";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// Also flagged as list data, matching the other list-style endpoints such as getRenQuyu
		// and getMGCFangkeList.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 详情中，某个人按月详情
	 * */
	public void getMGCTongjiByMonthPeopleDetail(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl()
				+ "/rest/v1/bususer/getBusUserOnlineAutInfoListByMonthAndMac";
		// The only method in this class that sets isJsonArray to true; every other method passes
		// false.
		boolean isJsonArray = true;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 获取访客列表
	 * */
	public void getMGCFangkeList(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/busVisitorList";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// The visitor list is flagged as list data, while the two visitor actions below leave
		// is_List_Data false.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 扫码后通知服务器接受访客
	 * */
	public void sendSaomiaoResult(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/bususer/saoMaAcceptVisitorWifi";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	
	/**
	 * 访客放通
	 * */
	public void fangkeFangtong(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		// Unlike every other endpoint here, this path starts with /appsession instead of /rest/v1,
		// but it still goes through the same base URL and the same callback.
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/appsession/visitor/authWifi";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	
	/**
	 * 人的考勤明细
	 * */
	public void getKaoqinMingxi(int requestID, List<NameValuePair> listParams, Handler uiHandler){
		// Uses the same URL and the same flags as the month branch of getKaoqinTongji, so the two
		// calls differ only in the pairs the caller supplies.
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfo_month_area";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 区域考勤统计，mDateType为1时按天，否则按月
	 * */
	public void getKaoqinTongji(int requestID, List<NameValuePair> listParams, Handler uiHandler, int mDateType) {
		String serverUrl;
		// Only the value 1 selects the daily endpoint. For example, 1 gives _day_area, while 0, 2
		// or any other value falls through to _month_area.
		if(mDateType==1){
			serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfo_day_area";
		}else{
			serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfo_month_area";
		}
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 异常数据，dateType为2时按月，否则按天
	 * */
	public void getKQExceptionList(int requestID, List<NameValuePair> listParams, Handler uiHandler, int dateType) {
		String serverUrl ;
		// The rule is the reverse of getKaoqinTongji. Here only 2 selects the monthly endpoint and
		// every other value means daily. The same number can therefore pick different periods in
		// the two methods: 0 gives month there but day here, while 1 and 2 match in both.
		if(dateType==2){
			serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_area_month";
		}else{
			serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_area_day";
		}
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// Flagged as list data in both branches, whereas getKaoqinTongji leaves the flag false for
		// both of its branches.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 月详情异常
	 * */
	public void getKQMonthExceptionDetail(int requestID, List<NameValuePair> listParams, Handler uiHandler) {
		String serverUrl = SharePreUser.getInstance().getServerUrl()
				+ "/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_username_area_month";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// This month detail is a single result, so is_List_Data stays false, unlike the area month
		// list in getKQQuyuMonthDetail.
		boolean is_List_Data=false;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 区域内月详情列表
	 * */
	public void getKQQuyuMonthDetail(int requestID, List<NameValuePair> listParams, Handler uiHandler) {
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryUserKaoQinInfo_area_month";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// Area month details are treated as a list, one entry per person or record returned by the
		// server.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
	/**
	 * 区域内用户该月　每天详情
	 * */
	public void getKQQuyuUserMonthDetail(int requestID, List<NameValuePair> listParams, Handler uiHandler) {
		String serverUrl = SharePreUser.getInstance().getServerUrl() + "/rest/v1/kaoqin/queryKQUserMonthEveryDayInfo";
		boolean isJsonArray = false;
		boolean showErrorInfo = true;
		// Also flagged as list data; the endpoint returns one entry per day of the requested
		// month.
		boolean is_List_Data=true;
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callNew = new BaseHttpCallbackNew();
		callNew.requestWithAutoLogin(HttpRequest.HttpMethod.POST, serverUrl, params, requestID, uiHandler, isJsonArray, showErrorInfo, is_List_Data,mContext) ;
	}
}
