/*
 * Looks up a phone number's home region with a single HTTP GET and returns the response body as
 * text.
 */
package com.evtenix.ousi.utils;

import com.evtenix.ousi.base.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 手机号归属地查询
 */
public class GetPhoneHome {

    /**
     * 查询手机号的归属地(Constants.PHONE_HOME_URL)，如"广东 东莞"。查询失败返回空串(未知)，调用方按外地号码处理。
     * 不会返回null。在工作线程调用。
     */
    public static String getRemoteInfo(String phone) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.PHONE_HOME_URL
                    + "/phonearea?mobile=" + URLEncoder.encode(phone, "UTF-8")).openConnection();
            // Connecting and reading each time out after 5 seconds. Any failure, including a
            // timeout or an error status, ends in the catch and returns "".
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The whole body is decoded as UTF-8 and returned without parsing.
                return out.toString("UTF-8");
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
