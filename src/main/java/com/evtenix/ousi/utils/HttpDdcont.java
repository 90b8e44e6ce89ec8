/*
 * Reads and sets device state over HTTP through /config?command=... endpoints at a caller-given
 * address. The readers (plugstate, lightstate, switchstate1–3) issue a blocking GET on the calling
 * thread. The writers (PostPlug, PostLight, PostLights, PostSwitch1–3) post a JSON body
 * asynchronously through xUtils HttpUtils and only log the reply. Readers and writers pair by
 * command: switch with PostPlug, light with PostLight and PostLights, and switch001 to switch003
 * with PostSwitch1 to PostSwitch3. Every URL is "http:/" plus the address, so the address must
 * begin with a slash; the fields are only constant JSON key names.
 */
package com.evtenix.ousi.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evtenix.ousi.bean.LightBean;
import com.evtenix.ousi.bean.PlugBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDdcont {
	/**
	 * JSON key names used when building the POST bodies.
	 */
	private String Response = "Response";
	private String status = "status";
	private String period = "period";
	private String rgb = "rgb";
	private String wwhite = "wwhite";
	private String cwhite = "cwhite";
	private String red = "red";
	private String green = "green";
	private String blue = "blue";
	private String cmd = "CMD";
	private String token = "TOKEN";
	private String param = "param";
	private String DATA = "data";
	private String X = "x";
	private String Y = "y";
	private String Z = "z";

	// 插座
	public int plugstate(InetAddress ip) throws ParseException, IOException,
			JSONException {
		int state;
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http:/" + ip + "/config?command=switch";
		HttpGet request = new HttpGet(strurl);
		HttpResponse httpResponse = httpClient.execute(request);
		// The status code is read but not acted on; the body is parsed whatever the status.
		httpResponse.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		Gson gson = new Gson();
		// Gson returns null for an empty body, which the else branch turns into state 0. Malformed
		// JSON throws Gson's unchecked JsonSyntaxException, which passes through the finally to
		// the caller.
		PlugBean plugBean = gson.fromJson(result, PlugBean.class);
		if (plugBean != null) {
			// Reads the status through the bean's Response object, the same two levels PostPlug
			// posts as {"Response":{"status":state}}.
			state = plugBean.getResponse().getStatus();
		} else {
			Log.i("netreply", "");
			state = 0;
		}
		return state;
		} finally {
			// Shuts down the connection manager on both the return path and the exception path.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public int lightstate(InetAddress ip) throws ParseException, IOException,
			JSONException {
		int x;
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http:/" + ip + "/config?command=light";
		HttpGet request = new HttpGet(strurl);
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		Gson gson = new Gson();
		LightBean lightBean = gson.fromJson(result, LightBean.class);
		// Only the period value is returned, not the colour; an empty body gives 0. PostLight and
		// PostLights both send period 1000.
		x = lightBean != null ? lightBean.getPeriod() : 0;
		return x;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns the raw switch003 body unparsed, leaving parsing to the caller; ip is a String here,
	 * so the caller must supply the leading slash itself, as in "/host:port".
	 */
	public String switchstate3(String ip) throws ParseException, IOException,
			JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http:/" + ip + "/config?command=switch003";
		HttpGet request = new HttpGet(strurl);
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Same as switchstate3, but for command switch002.
	 */
	public String switchstate2(String ip) throws ParseException, IOException,
			JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http:/" + ip + "/config?command=switch002";
		HttpGet request = new HttpGet(strurl);
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Same as switchstate3, but for command switch001.
	 */
	public String switchstate1(String ip) throws ParseException, IOException,
			JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		try {
		String strurl = "http:/" + ip + "/config?command=switch001";
		HttpGet request = new HttpGet(strurl);
		HttpResponse httpResponse = httpClient.execute(request);
		httpResponse.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(httpResponse.getEntity());
		Log.i("netlog", "result=" + result);
		return result;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	// 插座
	public void PostPlug(int state, String curl)
			throws UnsupportedEncodingException {
		// Posts {"Response":{"status":state}} to the switch command; state 1 gives
		// {"Response":{"status":1}}. curl needs the leading slash.
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		try {
			resqu1.put(status, state);
			resqu2.put(Response, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + curl + "/config?command=switch";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					// Failures here and in the other writers are ignored; only successful replies
					// are logged.
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});
	}

	// 灯光
	public void PostLight(int r, int g, int b, String getip)
			throws UnsupportedEncodingException {
		// Sends the given colour with both white channels and the period fixed at 1000. For
		// example, r=255, g=0, b=0 gives, key order aside,
		// {"rgb":{"wwhite":1000,"cwhite":1000,"red":255,"green":0,"blue":0},"period":1000}.
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		try {
			resqu1.put(wwhite, 1000);
			resqu1.put(cwhite, 1000);
			resqu1.put(red, r);
			resqu1.put(green, g);
			resqu1.put(blue, b);
			resqu2.put(rgb, resqu1);
			resqu2.put(period, 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + getip + "/config?command=light";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});

	}

	// 灯光
	public void PostLights(int w, int c, String getip)
			throws UnsupportedEncodingException {
		// Counterpart to PostLight that sets only the white channels, with red, green and blue
		// forced to 0. For example, w=500, c=200 posts rgb with wwhite 500, cwhite 200 and all
		// colours 0, plus period 1000.
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		try {
			resqu1.put(wwhite, w);
			resqu1.put(cwhite, c);
			resqu1.put(red, 0);
			resqu1.put(green, 0);
			resqu1.put(blue, 0);
			resqu2.put(rgb, resqu1);
			resqu2.put(period, 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + getip + "/config?command=light";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});

	}

	// 开关
	public void PostSwitch3(int x, int y, int z, String getip)
			throws UnsupportedEncodingException {
		// Posts {"data":{"x":x,"y":y,"z":z}} to switch003. Unlike the SetData bodies in HttpConn,
		// it carries no guid; the target is set only by getip and the command suffix.
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		try {
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + getip + "/config?command=switch003";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});

	}

	/**
	 * Same body as PostSwitch3, sent to switch002.
	 */
	public void PostSwitch2(int x, int y, int z, String getip)
			throws UnsupportedEncodingException {
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		try {
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + getip + "/config?command=switch002";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});

	}

	/**
	 * Same body as PostSwitch3, sent to switch001.
	 */
	public void PostSwitch1(int x, int y, int z, String getip)
			throws UnsupportedEncodingException {
		HttpUtils http = new HttpUtils();
		JSONObject resqu1 = new JSONObject();
		JSONObject resqu2 = new JSONObject();
		JSONObject resqu3 = new JSONObject();
		try {
			resqu1.put(X, x);
			resqu1.put(Y, y);
			resqu1.put(Z, z);
			resqu2.put(DATA, resqu1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(); // 默认编码UTF-8
		StringEntity se = new StringEntity(resqu2.toString());
		Log.i("netbody", resqu2.toString());
		params.setBodyEntity(se);
		String url = "http:/" + getip + "/config?command=switch001";
		Log.i("netlog", url);
		Log.i("netlog", params + "");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("netreply", arg0.result + "");

					}

				});
	}

}
