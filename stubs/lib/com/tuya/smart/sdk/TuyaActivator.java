// Stand-in for the Tuya SDK (not served by any registry): hands out a pairing token and pairs a device.
// No radio is used: with the ousi.server setting the switch in pairing mode is the one that the LAN
// device stand-in there hands out (POST <server>/tuya/join), so a switch paired again keeps its id;
// without it, a found device gets a generated id.
package com.tuya.smart.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaActivatorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TuyaActivator {

    private static final TuyaActivator INSTANCE = new TuyaActivator();

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public void getActivatorToken(ITuyaActivatorGetToken callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Pairs the device that listens on the given Wi-Fi and reports it, on the main thread, with its id.
     */
    public void startActivator(Context context, String ssid, String password, String token,
                               ITuyaActivatorListener listener) {
        String server = System.getProperty("ousi.server");
        if (server == null) {
            listener.onActiveSuccess(new GwDevResp("tuya" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/tuya/join").openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                String body = "ssid=" + URLEncoder.encode(ssid == null ? "" : ssid, "UTF-8")
                        + "&password=" + URLEncoder.encode(password == null ? "" : password, "UTF-8")
                        + "&token=" + URLEncoder.encode(token, "UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                in.close();
                String devId = new JSONObject(reply.toString("UTF-8")).getString("data");
                main.post(() -> listener.onActiveSuccess(new GwDevResp(devId)));
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onError("DEVICE_NOT_FOUND", String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
