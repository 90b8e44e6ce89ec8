// Stand-in for the Aliyun push SDK com.alibaba.sdk.android.push (not served by any registry),
// kept in stubs/: no network; every call succeeds at once with a device id made on this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private final String mDeviceId = UUID.randomUUID().toString().replace("-", "");

    public String getDeviceId() {
        return mDeviceId;
    }

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(mDeviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(mDeviceId);
    }
}
