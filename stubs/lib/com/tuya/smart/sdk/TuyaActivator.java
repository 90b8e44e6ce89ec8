// Stand-in for the Tuya SDK (not served by any registry): hands out a pairing token and pairs a device.
// No radio is used: the switch in pairing mode is the one that the LAN device stand-in at the
// ousi.server setting hands out (POST <server>/tuya/join), so a switch paired again keeps its id;
// without the setting no device answers.
package com.tuya.smart.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaActivatorListener;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import standin.LanStandIn;

public class TuyaActivator {

    private static final TuyaActivator INSTANCE = new TuyaActivator();

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public void getActivatorToken(ITuyaActivatorGetToken callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Pairs the device that listens on the given Wi-Fi and reports it, or the error, on the main thread.
     */
    public void startActivator(Context context, String ssid, String password, String token,
                               ITuyaActivatorListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String devId = new JSONObject(LanStandIn.ask("/tuya/join", "ssid", ssid, "password", password,
                        "token", token)).getString("data");
                main.post(() -> listener.onActiveSuccess(new GwDevResp(devId)));
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onError("DEVICE_NOT_FOUND", String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
