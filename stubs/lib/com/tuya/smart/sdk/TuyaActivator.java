// Stand-in for the Tuya SDK (not served by any registry): hands out a pairing token and pairs a device,
// reporting a found device with a generated id (no radio is used).
package com.tuya.smart.sdk;

import android.content.Context;

import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaActivatorListener;

import java.util.UUID;

public class TuyaActivator {

    private static final TuyaActivator INSTANCE = new TuyaActivator();

    public static TuyaActivator getInstance() {
        return INSTANCE;
    }

    public void getActivatorToken(ITuyaActivatorGetToken callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Pairs the device that listens on the given Wi-Fi and reports it with a new device id.
     */
    public void startActivator(Context context, String ssid, String password, String token,
                               ITuyaActivatorListener listener) {
        String devId = "tuya" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        listener.onActiveSuccess(new GwDevResp(devId));
    }
}
