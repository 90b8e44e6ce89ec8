// Stand-in for the Tuya device SDK (not served by any registry): the answer about a device found by pairing.
package com.tuya.smart.android.device.api.response;

public class GwDevResp {

    private String gwId;

    public GwDevResp(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }
}
