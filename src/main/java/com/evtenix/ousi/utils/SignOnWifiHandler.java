/*
 * Detects whether the device sits behind a Wi-Fi captive portal and, if so, logs in to it.
 * signWifi or checkNet start a CheckThread that fetches a randomly chosen public page and sorts
 * the answer into online, offline (portal found), empty or error. When it finds a portal, it
 * stores the portal base address in shared preferences and the portal's query parameters in the
 * static lstACPairMap. The result reaches mHandler, which updates statusTextView and, when signing
 * in rather than only checking, calls signOnForWifi, whose reply returns as message 10019.
 * checkCanConnectNet runs a separate redirect-free probe and hands a boolean to the registered
 * listener; both threads share one lock.
 */
package com.evtenix.ousi.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.UserBusiness;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class SignOnWifiHandler {
	/**
	 * True for a status-only check started by checkNet, false for signWifi. It decides whether an
	 * offline result starts a login and whether progress texts are shown. One field is read by
	 * both the worker thread and the handler, so the latest call wins.
	 */
	private boolean isFromCheck = false;
	public static final int NETWORK_CHECK_CONNECT = 1008;
	private boolean canConnectNet = false;
	/**
	 * Set once the second portal host's redirect has been followed during sign-in. Because the
	 * shown code only ever sets it to true, later redirects to that host return offline without
	 * another fetch for this instance.
	 */
	private boolean xinruiHasGetParamas = false;
	/**
	 * Query parameters parsed from the portal login address. The list is static, so every instance
	 * shares it and signOnForWifi sends whatever the most recent probe stored.
	 */
	public static List<NameValuePair> lstACPairMap = new ArrayList<NameValuePair>();
	private Context mContext;
	private TextView statusTextView;
	public static String youxinmac;
	public static final int NETWORK_CHECK_NET = 1004;
	public static final int GET_AP_MAC = 1005;
	public static final int GET_AP_PARAMAS = 1006;
	public static final int NET_TEST_NET = 1007;
	/**
	 * Same value as NETWORK_CHECK_CONNECT, so the message ConnectNetThread posts is handled by
	 * that case and reaches the listener.
	 */
	public static final int NET_SING_ON = 1008;

	public static final int STATUS_RESULT_NULL = 1000;
	public static final int STATUS_OFFLINE = 1001;
	public static final int STATUS_ONLINE = 1002;
	public static final int STATUS_ROUTEERROR = 1003;
	/**
	 * Result of the latest CheckThread probe, one of the STATUS_ codes; it is static and read by
	 * the handler on NETWORK_CHECK_NET.
	 */
	public static int checkstatus;
	/**
	 * Shared by CheckThread and ConnectNetThread. Each takes it with tryLock, so a thread that
	 * finds it held ends without probing or posting anything.
	 */
	private Lock lock = new ReentrantLock();
	private UserBusiness mUserBusiness;
	private OnCheckNetFinishListener checkNetFinishListener;

	/**
	 * Handles messages on the looper of the thread that created the instance. Only CheckThread's
	 * messages and the 10019 reply touch statusTextView, so the one-argument constructor fits
	 * checkCanConnectNet alone.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case NETWORK_CHECK_NET:
				// Made clickable again after NET_TEST_NET disabled it, so the user can retry.
				statusTextView.setClickable(true);
				switch (checkstatus) {
				case STATUS_OFFLINE:
					if (isFromCheck) {
						statusTextView.setText("一键上网");
					} else {
						statusTextView.setText("正在认证WIFI...");
						// An offline result during signWifi means a portal was found and
						// lstACPairMap was filled, so login starts right away.
						signOnForWifi();
					}
					break;
				case STATUS_ONLINE:
					statusTextView.setText("藕丝WIFI上网成功");
					break;
				case STATUS_ROUTEERROR:
				case STATUS_RESULT_NULL:
					statusTextView.setText("认证异常，点击重试");
					break;
				}
				break;
			case NETWORK_CHECK_CONNECT:
				if (checkNetFinishListener != null) {
					checkNetFinishListener.doSomeThing(canConnectNet);
				}
				break;
			case GET_AP_PARAMAS:
				if (!isFromCheck) {
					statusTextView.setText("获取上网参数...");
				}
				break;
			case NET_TEST_NET:
				if (!isFromCheck) {
					statusTextView.setClickable(false);
					statusTextView.setText("正在测试网络...");
				}
				break;
			// Expected reply for request code 10019, which signOnForWifi passes along with
			// mHandler. A result of 1 counts as success; any other result shows the server message
			// if there is one.
			case 10019:
				SimpleJsonResult resultDate = (SimpleJsonResult) bundle
						.getSerializable("resultData");
				if (resultDate == null) {
					statusTextView.setText("认证异常，点击重试");
				} else {
					if (resultDate.getResult() == 1) {
						statusTextView.setText("藕丝WIFI上网成功");
					} else {
						if (!TextUtils.isEmpty(resultDate.getMessage()))
							ToastUtil.showToast(resultDate.getMessage());
						statusTextView.setText("认证异常，点击重试");
					}
				}
				break;
			}
		}
	};

	public SignOnWifiHandler(Context context) {
		mContext = context;
		mUserBusiness = new UserBusiness(mContext);
	}

	public SignOnWifiHandler(Context context, TextView statusTextView) {
		mContext = context;
		this.statusTextView = statusTextView;
		mUserBusiness = new UserBusiness(mContext);
	}

	public void checkNet() {
		isFromCheck = true;
		new CheckThread().start();
	}

	public void signWifi() {
		isFromCheck = false;
		new CheckThread().start();
	}

	/**
	 * Reads the whole response body, appending a newline after every line. It returns null if
	 * reading fails, and the caller treats that like an empty page.
	 */
	private String getContext(HttpURLConnection urlConnection) {
		String content = null;
		try {
			InputStream is = null;
			is = urlConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line).append("\n");
			}
			content = builder.toString();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Returns the value of the first header named Location in any letter case, or null when there
	 * is none.
	 */
	private String getRedirectUrl(HttpResponse httpResponse) {
		String url = null;

		Header[] headers = httpResponse.getAllHeaders();
		for (int i = 0; i < headers.length; i++) {
			Header header = headers[i];
			if ("location".equalsIgnoreCase(header.getName())) {
				url = header.getValue();
				break;
			}
		}

		return url;
	}

	public void checkCanConnectNet() {
		new ConnectNetThread().start();
	}

	public class CheckThread extends Thread {
		@Override
		public void run() {
			if (lock.tryLock()) {
				checkstatus = testCanConnectInternet(getConnectWebsite());
				mHandler.sendEmptyMessage(NETWORK_CHECK_NET);
				lock.unlock();
			}
		}

		/**
		 * Sorts one GET of the given address into a STATUS_ code. Progress messages are posted
		 * before and after connecting so the status text advances. The finally block disconnects
		 * the connection, and any exception counts as a route error.
		 */
		public int testCanConnectInternet(String URL) {
			HttpURLConnection urlConnection = null;
			try {
				mHandler.sendEmptyMessage(NET_TEST_NET);
				URL url = new URL(URL);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(10 * 1000);// 10S
				urlConnection.setReadTimeout(10 * 1000);
				urlConnection.setDoOutput(false);
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();
				mHandler.sendEmptyMessage(GET_AP_PARAMAS);
				final int responsecode = urlConnection.getResponseCode();
				// HttpURLConnection may already have followed a same-protocol redirect, so the
				// portal path is looked for in getURL rather than in the requested address.
				if (responsecode == 200) {
					String content = getContext(urlConnection);
					if (!TextUtils.isEmpty(content)) {
						String file = urlConnection.getURL().getFile();
						if (file.contains("loginforrj")) {
							int lastindex = file.indexOf("loginforrj");
							String p = file.substring(0, lastindex);
							SharePreSystem.getInstance().setSignWiFiIpAdd(
									"http://"
											+ urlConnection.getURL()
													.getAuthority() + p);
							// query parameters of the login page
							String[] arr = file.substring(
									file.indexOf("?") + 1).split("&");
							// Cleared first so parameters from an earlier portal never mix with
							// these. A part without = gets an empty value, and without a ? the
							// whole string is split.
							lstACPairMap.clear();
							for (int i = 0; i < arr.length; i++) {
								String p1 = arr[i];
								String[] okeyvalue = p1.split("=");
								CommonUtils.IsNullOrNot(okeyvalue[0]);
								lstACPairMap.add(new BasicNameValuePair(
										okeyvalue[0], okeyvalue.length > 1 ? okeyvalue[1] : ""));

							}
							return STATUS_OFFLINE;
						} else {
							// A readable page without the portal path means the real site
							// answered.
							return STATUS_ONLINE;
						}
					} else {
						return STATUS_RESULT_NULL;
					}
				} else if (responsecode == 302 || responsecode == 307
						|| responsecode == 301) {
					String url1 = urlConnection.getHeaderField("Location");
					if (!TextUtils.isEmpty(url1)) {
						if (url1.contains("loginforrj")) {
							int lastindex = url1.indexOf("loginforrj");
							// Location is absolute here, so the stored base is everything before
							// loginforrj, scheme and host included.
							String p = url1.substring(0, lastindex);
							SharePreSystem.getInstance().setSignWiFiIpAdd(p);
							// query parameters of the login page
							String[] arr = url1.substring(url1.indexOf("?") + 1)
									.split("&");
							lstACPairMap.clear();
							for (int i = 0; i < arr.length; i++) {
								String p1 = arr[i];
								String[] okeyvalue = p1.split("=");
								CommonUtils.IsNullOrNot(okeyvalue[0]);
								lstACPairMap.add(new BasicNameValuePair(
										okeyvalue[0], okeyvalue.length > 1 ? okeyvalue[1] : ""));

							}
							return STATUS_OFFLINE;
						} else if (url1.contains("auth.wifi.com")) {
							if (!isFromCheck && !xinruiHasGetParamas) {
								// follow the redirect once to collect the parameters
								xinruiHasGetParamas = true;
								testCanConnectInternet(url1);
								return STATUS_OFFLINE;
							}
							return STATUS_OFFLINE;
						} else {
							return STATUS_ONLINE;
						}
					} else {
						return STATUS_RESULT_NULL;
					}
				} else {
					return STATUS_ROUTEERROR;
				}
			} catch (Exception e) {
				return STATUS_ROUTEERROR;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
	}

	/**
	 * Builds the login form from a copy of the stored portal parameters plus the saved user name
	 * and password. It passes the form to UserBusiness with code 10019 so the reply comes back to
	 * mHandler.
	 */
	public void signOnForWifi() {
		List<NameValuePair> wParams = new ArrayList<NameValuePair>();
		wParams.addAll(lstACPairMap);
		wParams.add(new BasicNameValuePair("password", SharePreUser
				.getInstance().getUserPassword()));
		wParams.add(new BasicNameValuePair("username", SharePreUser
				.getInstance().getUserName()));

		mUserBusiness.signOnForWifi(10019,
				wParams, mHandler);
	}

	public class ConnectNetThread extends Thread {
		@Override
		public void run() {
			if (lock.tryLock()) {
				canConnectNet = testCanConnectInternet(getConnectWebsite());
				mHandler.sendEmptyMessage(NET_SING_ON);
				lock.unlock();
			}
		}

		/**
		 * Probe with redirects disabled that only answers online or not. A 200 is online unless
		 * the body is empty or starts with a script redirect, and a 301 is online. A 302 or 307 is
		 * offline when Location is missing or names a portal; any other code, a null response or
		 * an exception is offline.
		 */
		public boolean testCanConnectInternet(String URL) {
			boolean canConnect = true;
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet httpRequest = new HttpGet(URL);
				final HttpParams httpParams = client.getParams();
				httpParams.setParameter("http.connection.timeout", 10000);
				httpParams.setParameter("http.socket.timeout", 10000);
				httpParams.setParameter("http.protocol.handle-redirects", false);
				HttpResponse httpResponse = client.execute(httpRequest);
				if (httpResponse != null) {
					int status = httpResponse.getStatusLine().getStatusCode();
					if (status == 200) {
						String content = EntityUtils.toString(httpResponse.getEntity());
						if (TextUtils.isEmpty(content)
								|| content.startsWith("<script>self.location.href='")
								|| content.startsWith("<script>top.self.location.href='")) {
							canConnect = false;
						}
					} else if (status == 302 || status == 307) {
						String location = getRedirectUrl(httpResponse);
						if (TextUtils.isEmpty(location)
								|| location.contains("loginforrj")
								|| location.contains("auth.wifi.com")) {
							canConnect = false;
						}
					} else if (status != 301) {
						canConnect = false;
					}
				} else {
					canConnect = false;
				}
			} catch (Exception e) {
				canConnect = false;
			} finally {
				// Shutting down the connection manager releases the client's connections whatever
				// the outcome.
				client.getConnectionManager().shutdown();
			}
			return canConnect;
		}
	}

	public void setOnCheckNetFinishListener(
			OnCheckNetFinishListener checkNetFinishListener) {
		this.checkNetFinishListener = checkNetFinishListener;
	}

	/**
	 * Picks one listed site at random and appends the current time in milliseconds as a query, so
	 * each probe uses a unique address that caches won't answer. With 11 entries, nextInt(11)
	 * gives an index from 0 to 10.
	 */
	public static String getConnectWebsite() {
		String websites = "http://www.dianping.com/,http://weibo.com/,http://blog.sohu.com/,http://www.sohu.com,http://www.qq.com,http://www.163.com,http://www.sina.com.cn/,http://www.ifeng.com/,http://www.sdo.com/,http://www.3366.com/,http://www.mop.com/";
		String[] webList = websites.split(",");
		Random r = new Random();
		int nextInt = r.nextInt(webList.length);
		return webList[nextInt] + "?time=" + System.currentTimeMillis();
	}

	/**
	 * Receives the result of checkCanConnectNet on the handler's thread.
	 */
	public interface OnCheckNetFinishListener {
		public void doSomeThing(boolean canConnectNet);

	}
}
