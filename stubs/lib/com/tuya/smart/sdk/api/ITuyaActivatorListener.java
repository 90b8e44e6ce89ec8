// Stand-in for the Tuya SDK (not served by any registry): answer of a Wi-Fi pairing run.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.response.GwDevResp;

public interface ITuyaActivatorListener {

    void onActiveSuccess(GwDevResp gwDevResp);

    void onError(String code, String error);
}
