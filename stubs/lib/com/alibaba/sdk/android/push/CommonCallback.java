// Stand-in for the Aliyun push SDK com.alibaba.sdk.android.push (not served by any registry),
// kept in stubs/: the result callback of the push service calls.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
