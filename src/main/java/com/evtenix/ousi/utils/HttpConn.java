/*
 * Sends HTTP requests to a service under /Domain.svc/ and to a device's /config endpoint, with the
 * host (and any port) given by the caller as a plain string. logina blocks and returns the
 * response body. The other methods post a JSON body through xUtils HttpUtils asynchronously,
 * return at once and only log the reply. Each call builds its own client, so nothing is shared
 * between calls but the constant key names PostToken uses. The SetData methods post to one
 * per-user Devices URL and differ only in the shape of the body.
 */
package com.evtenix.ousi.utils;

import android.net.Uri;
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

public class HttpConn {

	/**
	 * JSON key names for the nested body built in PostToken.
	 */
	private String Request = "Request";
	private String Station = "Station";
	private String Connect_Station = "Connect_Station";
	private String token = "token";

	/**
	 * Runs on the calling thread and blocks until the body is read, so on current Android targets
	 * it cannot run on the main thread, where network access throws NetworkOnMainThreadException.
	 */
	public String logina(String ip,String name, String pwd, String cd) throws ParseException,
			IOException, JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http://" + ip + "/Domain.svc/login/";
		// name and pwd are percent-encoded as path segments, so "a b" becomes "a%20b" and a "/"
		// cannot split the path; cd is appended as given.
		String dd = Uri.encode(name) + "/" + Uri.encode(pwd) + "/" + cd;
			HttpGet request = new HttpGet(strurl + dd);
		HttpResponse httpResponse = httpClient.execute(request);
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// Any status outside 200–299 ends the call with an IOException, e.g. 404 gives "HTTP
		// status 404", so a caller only ever receives a success body.
		if (statusCode < 200 || statusCode >= 300) {
			throw new IOException("HTTP status " + statusCode);
		}
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		return result;
		} finally {
			// Runs on success and on every thrown exception, releasing the client's connections;
			// the body was already copied into result, so the returned string stays valid.
			httpClient.getConnectionManager().shutdown();
		}
	}

	// 传递密码
	public void wanjiPass(String ip,String sname, String email, String cd) throws UnsupportedEncodingException {
		// Posts sname and email as JSON to changepass/<cd>. send is asynchronous, so this returns
		// before any reply, and the outcome only reaches the log.
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		Log.i("netbody", "token" + sname + cd);
		// JSONObject.quote adds the surrounding quotes and escapes the content, so a name like a"b
		// is sent as "a\"b" and the body stays valid JSON.
		String s = "{\"sname\":" + JSONObject.quote(sname) + ",\"email\":" + JSONObject.quote(email) + "}";
		HttpUtils http = new HttpUtils();
		StringEntity se = new StringEntity(s);
		params.setBodyEntity(se);
		String url = "http://" + ip + "/Domain.svc/changepass/" + cd;
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("netresult", "changepass failed: " + arg1, arg0);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netresult", arg0.result + "");
					}

				});
	}

	/**
	 * Wraps mToken as {"Request":{"Station":{"Connect_Station":{"token":mToken}}}}, building the
	 * innermost object first, and posts it to the wifi config command.
	 */
	public void PostToken(String mToken,String curl) throws UnsupportedEncodingException {
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		JSONObject resqu4 = new JSONObject();
		// With these constant non-null keys, put does not throw here; a null mToken removes the
		// key in Android's org.json, leaving the innermost object as {}.
		try {
			resqu1.put(token, mToken);
			resqu2.put(Connect_Station, resqu1);
			resqu3.put(Station, resqu2);
			resqu4.put(Request, resqu3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu4.toString());
		params.setBodyEntity(se);
		// curl is host[:port] with no scheme; unlike the other methods, the path has no
		// /Domain.svc prefix.
		String url = "http://"+curl+"/config?command=wifi";
		Log.i("netlog", url);
		Log.i("netlog", params+"");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("netreply", "post token failed: " + arg1, arg0);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});
	}

	// 智能设备的开关灯
	public void controlDevice(String ip,int x, int y, String username)
			throws UnsupportedEncodingException {
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		// Parameter x becomes guid and y becomes data.x: x=5, y=1 gives {"guid":5,"data":{"x":1}}.
		// Plain int concatenation needs no escaping.
		String s = "{\"guid\":" + x + ",\"data\":{" + "\"x\":" + y + "}}";
		Log.i("netbody", s);
		HttpUtils http = new HttpUtils();
		StringEntity se = new StringEntity(s);
		params.setBodyEntity(se);
		// username is percent-encoded into the path; every SetData method posts to this same URL.
		String url = "http://"+ip+"/Domain.svc/SetData/" + Uri.encode(username) + "/Devices";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netresult", arg0.result + "");
					}
				});
	}

	// 开关控制
	public void controswitch(String ip,int x, int y, int z, int guid, String username)
			throws UnsupportedEncodingException {
		// x=1, y=0, z=1, guid=7 gives {"data":{"x":1,"y":0,"z":1},"guid":7}.
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		String s = "{\"data\":{" + "\"x\":" + x + "," + "\"y\":" + y + ","
				+ "\"z\":" + z + "},\"guid\":" + guid + "}";
		HttpUtils http = new HttpUtils();
		StringEntity se = new StringEntity(s);
		params.setBodyEntity(se);
		String url = "http://"+ip+"/Domain.svc/SetData/" + Uri.encode(username) + "/Devices";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netresult", arg0.result + "");
					}
				});
	}

	// 灯光
	public void controllight(String ip,int x, int y, int z, int guid, String username)
			throws UnsupportedEncodingException {
		// Builds the same body and URL as controswitch, so for the same arguments the two send
		// identical requests.
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		String s = "{\"data\":{" + "\"x\":" + x + "," + "\"y\":" + y + ","
				+ "\"z\":" + z + "},\"guid\":" + guid + "}";
		HttpUtils http = new HttpUtils();
		StringEntity se = new StringEntity(s);
		params.setBodyEntity(se);
		String url = "http://"+ip+"/Domain.svc/SetData/" + Uri.encode(username) + "/Devices";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netresult", arg0.result + "");
					}
				});
	}

	//窗帘
	public void controllights(String ip,int k, int l, int x, int y, int z, int guid, String username)
			throws UnsupportedEncodingException {
		// k and l come first in data: k=1, l=2, x=3, y=4, z=5, guid=9 gives
		// {"data":{"k":1,"l":2,"x":3,"y":4,"z":5},"guid":9}.
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		String s = "{\"data\":{" + "\"k\":" + k + "," + "\"l\":" + l + ","
				+ "\"x\":" + x + "," + "\"y\":" + y + "," + "\"z\":"
				+ z + "},\"guid\":" + guid + "}";
		HttpUtils http = new HttpUtils();
		StringEntity se = new StringEntity(s);
		params.setBodyEntity(se);
		String url = "http://"+ip+"/Domain.svc/SetData/" + Uri.encode(username) + "/Devices";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netresult", arg0.result + "");
					}
				});
	}

}
