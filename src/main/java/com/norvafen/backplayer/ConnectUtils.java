/*
 * Queries a recording device over HTTP for the recorded segments of one channel on one day, and
 * turns the reply into time lists that other code reads directly. requestPost clears every shared
 * static list, posts an XML search with Basic authentication, and passes the reply stream to
 * readXMLJK, which appends each startTime and endTime value it finds. splitStr must run next,
 * once, to break those stamps into hour, minute and second lists whose indexes line up with
 * startTime and endTime. The class also pads times for display, sends an asynchronous patrol
 * heartbeat, and filters repeated taps.
 */
package com.norvafen.backplayer;

import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConnectUtils {
    /**
     * Time in milliseconds of the last tap that isFastClick accepted; because it starts at zero,
     * the first tap always passes.
     */
    public static long lastClickTime = 0;
    /**
     * Raw stamp texts from the last search reply, appended by readXMLJK in document order and
     * cleared by requestPost.
     */
    public static List<String> startTime = new ArrayList<>();
    public static List<String> endTime = new ArrayList<>();
    /**
     * Parallel to startTime: entry i holds the hour, minute and second of startTime entry i, as
     * filled by splitStr; the eHour group below does the same for endTime.
     */
    public static List<Integer> sHour = new ArrayList<>();
    public static List<Integer> sMinute = new ArrayList<>();
    public static List<Integer> sSeconds = new ArrayList<>();

    public static List<Integer> eHour = new ArrayList<>();
    public static List<Integer> eMinute = new ArrayList<>();
    public static List<Integer> eSeconds = new ArrayList<>();


    /**
     * 需在子线程中调用
     */
    public static void requestPost(final String userName, final String passWord,final String ip,final String Entrance,final String port,final String BackTime) {
        // The search covers the whole day named by BackTime, from T00:00:00Z to T23:59:59Z, and
        // asks for up to 999 results. The track is Entrance followed by "01", so Entrance "3"
        // gives track 301.
        String accessUrl = "<?xml version=\"1.0\" encoding=\"utf-8\"?><CMSearchDescription><searchID>C784F932-A020-0001-D59F-1A84D0C0DC40</searchID><trackList><trackID>"+Entrance+"01</trackID></trackList><timeSpanList><timeSpan><startTime>"+BackTime+"T00:00:00Z</startTime><endTime>"+BackTime+"T23:59:59Z</endTime></timeSpan></timeSpanList><maxResults>999</maxResults><searchResultPostion>0</searchResultPostion><metadataList><metadataDescriptor>//metadata.psia.org</metadataDescriptor></metadataList></CMSearchDescription>";
        String address ="http://"+ip+":"+port+"/ISAPI/ContentMgmt/search";
        String user = userName+":"+passWord;
        // NO_WRAP: DEFAULT ends the text with a line break, which a header value may not hold.
        String authorization =new String(Base64.encode(user.getBytes(),Base64.NO_WRAP));
        authorization = "Basic "+authorization;
        Log.e("jenkins", "requestPost: "+userName+"==="+ip+"=="+port+"");
        // Both clears run before connecting, so a request that fails before the reply is read
        // leaves all eight lists empty rather than holding the previous day's segments.
        delectTimeData();
        delectListData();
        HttpURLConnection conn = null;
        try {
            byte[] data = accessUrl.getBytes("UTF-8");
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("Authorization",authorization);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.close();
            // Any status other than 200 skips parsing, and the method returns with no signal
            // besides the empty lists.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                readXMLJK(inputStream);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 解析xml
     */
    public static void readXMLJK(InputStream inStream) {
        int eventType = 0;
        XmlPullParser parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例

        try {
            parser.setInput(inStream, "UTF-8");//设置输入流 并指明编码
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Tag names match regardless of case and at any depth, so every startTime
                        // or endTime element in the reply adds one entry.
                        if (name.equalsIgnoreCase("startTime")) {
                            // nextText reads the element's text and moves to its end tag, so the
                            // following next call continues after the element.
                            String startTimeStr = parser.nextText();
                            startTime.add(startTimeStr);
                        } else if (name.equalsIgnoreCase("endTime")) {
                            String endTimeStr = parser.nextText();
                            endTime.add(endTimeStr);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            // The stream is closed here on normal completion; on an exception the error is
            // printed, and whatever was appended before it stays in the lists.
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分割获取时分秒
     */
    public static void splitStr() {
        // Expects stamps shaped like YYYY-MM-DDThh:mm:ssZ. Characters 11 to 18, for example
        // "08:15:30", are split on colons into 8, 15 and 30. A shorter or non-numeric stamp throws
        // out of this method.
        for (int i = 0; i < startTime.size(); i++) {
            String[] strings2 = startTime.get(i).substring(11, 19).split(":");
            sHour.add(Integer.parseInt(strings2[0]));
            sMinute.add(Integer.parseInt(strings2[1]));
            sSeconds.add(Integer.parseInt(strings2[2]));
        }

        // Does the same split for end stamps. The lists are appended without a clear, so splitStr
        // is meant to run once per requestPost.
        for (int i = 0; i < endTime.size(); i++) {
            String[] strings = endTime.get(i).substring(11, 19).split(":");
            eHour.add(Integer.parseInt(strings[0]));
            eMinute.add(Integer.parseInt(strings[1]));
            eSeconds.add(Integer.parseInt(strings[2]));
        }
    }

    /**
     * 清空时分秒的六个list
     */
    public static void delectListData() {
        sHour.clear();
        sMinute.clear();
        sSeconds.clear();

        eHour.clear();
        eMinute.clear();
        eSeconds.clear();

    }

    /**
     * 清空startTime endTime
     */
    public static void delectTimeData() {
        startTime.clear();
        endTime.clear();
    }

    /**
     * 格式化拼接字符串
     */
    public static String formatString(int hour, int min, int sec) {
        // Builds six-digit hhmmss text with no separators; for example, 9, 5, 30 gives "090530"
        // and 12, 45, 7 gives "124507".
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("" + 0 + "" + hour);
        } else {
            builder.append(hour);
        }
        if (min < 10 && min >= 0) {
            builder.append("" + 0 + "" + min);
        } else {
            builder.append(min);
        }
        if (sec < 10 && sec >= 0) {
            builder.append("" + 0 + "" + sec);
        } else {
            builder.append(sec);
        }

        return builder.toString();

    }

    /**
     * 巡更心跳
     */
    public static void requestXJPost(final String deviceid,
                                     final String user_session, final String serverUrl) {
        // A new HttpUtils is made on each call. Its send runs asynchronously, so this method
        // returns before the heartbeat completes.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.setHeader("Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8");
        params.setHeader("Cookie", "JSESSIONID=" + user_session);
        params.addBodyParameter("videoId", deviceid);
        // Nothing is returned to the caller; the outcome is visible only inside these callbacks.
        httpUtils.send(HttpRequest.HttpMethod.POST, serverUrl + "/rest/v1/routinginspection/heartbeat", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 防止快速点击
     */

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // A tap less than 1000 ms after the last accepted one returns true. For example, after a
        // tap accepted at t, a tap at t+400 is rejected and a tap at t+1000 is accepted.
        if ((curClickTime - lastClickTime) < 1000) {
            flag = true;
        } else {
            // Only accepted taps move the reference time, so a burst of rejected taps cannot keep
            // extending the blocked window.
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
