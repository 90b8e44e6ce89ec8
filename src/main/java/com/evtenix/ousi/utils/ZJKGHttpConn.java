/*
 * Talks to a device over HTTP at a host the caller passes in, using two client styles. The Post
 * methods build a nested JSON body, send it as an asynchronous POST through xUtils HttpUtils and
 * return at once; the reply or failure only reaches the logs. The switchstate methods run a
 * blocking GET with a fresh Apache DefaultHttpClient and return the response body as a string, so
 * they must run off the Android main thread. The only shared state is the set of JSON key names in
 * the fields, and each call builds its own client.
 */
package com.evtenix.ousi.utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ZJKGHttpConn {
	
	/**
	 * Key names used in the JSON bodies built below; PostToken uses the first four and the switch
	 * posts use the rest.
	 */
	private String Request="Request";	private String Station="Station";
	private String Connect_Station="Connect_Station";
	private String token="token";
	private String DATA="data";
	private String X="x";	private String Y="y";	private String Z="z";
	/**
	 * The body nests the token four levels deep: mToken "abc" becomes
	 * {"Request":{"Station":{"Connect_Station":{"token":"abc"}}}}. A JSONException is only
	 * printed, and whatever was built so far is still sent.
	 */
	public void PostToken(String mToken,String curl) throws UnsupportedEncodingException
	{
		HttpUtils http=new HttpUtils();
		JSONObject resqu1=new JSONObject();
		JSONObject resqu2=new JSONObject();
		JSONObject resqu3=new JSONObject();
		JSONObject resqu4=new JSONObject();
		try {
			resqu1.put(token, mToken);
			resqu2.put(Connect_Station, resqu1);
			resqu3.put(Station, resqu2);
			resqu4.put(Request, resqu3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params=new RequestParams();
		// The StringEntity constructor is what can throw UnsupportedEncodingException, which the
		// method passes to its caller.
		StringEntity se = new StringEntity(resqu4.toString());
		Log.i("chenxiaoming", resqu4.toString());
		params.setBodyEntity(se);
		String url="http://"+curl+"/config?command=wifi";
		Log.i("chen", url);
		Log.i("chen", ""+params);
		// send returns before any response arrives, so the caller learns nothing about the
		// outcome; only the callbacks see the result.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failures are logged with the message and the exception, unlike the switch posts
				// further down.
				Log.e("chen", "post token failed: " + arg1, arg0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("ming", ""+responseInfo.result);
								
			}
		});
	}
	
	
	//查询开关3当前状态
	public String switchstate3(String ip) throws ParseException, IOException, JSONException
	{	
		 // result is always assigned before the return; a failed request throws instead of
		 // returning null.
		 String result = null;
		// A new client per call; the finally block shuts down its connection manager whether
		// execute succeeds or throws.
		HttpClient httpClient = new DefaultHttpClient();
		try {
		// The three query methods differ only in the command value: switch003 here, switch002 and
		// switch001 below.
		String strurl="http:/"+ip+"/config?command=switch003";
		HttpGet request = new HttpGet(strurl);
		
		// Blocks until the device answers; an IOException goes to the caller after the finally
		// block has run.
		HttpResponse httpResponse = httpClient.execute(request);
		// The status code is read but does not decide anything, so error responses still have
		// their body returned.
		httpResponse.getStatusLine().getStatusCode();
					// 取得HttpResponse的实体数据
				 result = EntityUtils.toString(httpResponse.getEntity());
				 Log.i("chen", "result="+result);
			
		// The return inside try still runs the finally shutdown, but only after the body has been
		// fully read into result.
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	//查询开关2当前状态
	public String switchstate2(String ip) throws ParseException, IOException, JSONException
	{	
		 // Same flow as switchstate3, but with command=switch002.
		 String result = null;
		// Closed in the finally block below, whatever the outcome.
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl="http:/"+ip+"/config?command=switch002";
		HttpGet request = new HttpGet(strurl);
		
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
					// 取得HttpResponse的实体数据
				 result = EntityUtils.toString(httpResponse.getEntity());
				 Log.i("chen", "result="+result);
			
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	//查询开关1当前状态
	public String switchstate1(String ip) throws ParseException, IOException, JSONException
	{	
		 // Same flow as switchstate3, but with command=switch001.
		 String result = null;
		// Closed in the finally block below, whatever the outcome.
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl="http:/"+ip+"/config?command=switch001";
		HttpGet request = new HttpGet(strurl);
		
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
					// 取得HttpResponse的实体数据
				 result = EntityUtils.toString(httpResponse.getEntity());
				 Log.i("chen", "result="+result);
			
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	//发送开关3命令
	public void PostSwitch3(int x,int y,int z,String curl) throws UnsupportedEncodingException
	{
		// A new HttpUtils per call, so no client state carries from one command to the next.
		HttpUtils http=new HttpUtils();
		JSONObject resqu1=new JSONObject();
		JSONObject resqu2=new JSONObject();
		JSONObject resqu3=new JSONObject();
		try {
			// e.g. x=1, y=0, z=2 gives a body whose "data" object holds x 1, y 0 and z 2.
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params=new RequestParams();
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("chenxiaoming", resqu2.toString());
		params.setBodyEntity(se);
		// Same host format as PostToken's curl, posting to the switch003 command.
		String url="http:/"+curl+"/config?command=switch003";
		Log.i("chen", url);
		Log.i("chen", ""+params);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			// Failures are dropped here.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The reply is only logged; nothing is returned to the caller.
				Log.i("ming", ""+responseInfo.result);
								
			}
		});
	}
	//发送开关2命令
	public void PostSwitch2(int x,int y,int z,String curl) throws UnsupportedEncodingException
	{
		// Same body shape as PostSwitch3; only the target command differs.
		HttpUtils http=new HttpUtils();
		JSONObject resqu1=new JSONObject();
		JSONObject resqu2=new JSONObject();
		JSONObject resqu3=new JSONObject();
		try {
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params=new RequestParams();
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("chenxiaoming", resqu2.toString());
		params.setBodyEntity(se);
		// Posts to command=switch002.
		String url="http:/"+curl+"/config?command=switch002";
		Log.i("chen", url);
		Log.i("chen", ""+params);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			// A failed send leaves no log entry here.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("ming", ""+responseInfo.result);
								
			}
		});
	}
	//发送开关1命令
	public void PostSwitch1(int x,int y,int z,String curl) throws UnsupportedEncodingException
	{
		// Same body shape as PostSwitch3; only the target command differs.
		HttpUtils http=new HttpUtils();
		JSONObject resqu1=new JSONObject();
		JSONObject resqu2=new JSONObject();
		JSONObject resqu3=new JSONObject();
		try {
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params=new RequestParams();
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("chenxiaoming", resqu2.toString());
		params.setBodyEntity(se);
		// Posts to command=switch001.
		String url="http:/"+curl+"/config?command=switch001";
		Log.i("chen", url);
		Log.i("chen", ""+params);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			// A failed send leaves no log entry here.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("ming", ""+responseInfo.result);
								
			}
		});
	}
	

	

}
