package com.evtenix.ousi.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.evtenix.ousi.utils.OnRequestComplete;

/**
 * Callback form of BaseHttpCallbackNew.requestWithAutoLogin: the request goes through
 * BaseHttpCallbackNew (POST, common parameters and headers, silent re-login on 901 and retry),
 * and the envelope it posts to its Handler is handed to an OnRequestComplete on the main thread.
 */
public class BaseHttpCallbackNew2 {

    public void requestWithAutoLogin(String url, RequestParams params, Context context,
                                     final OnRequestComplete onRequestComplete) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                SimpleJsonResult result = (SimpleJsonResult) msg.getData().getSerializable("resultData");
                // A reply of the server (it always carries servertime) goes to onRequestSuccess,
                // whatever its result; the callers check getResult() themselves. The envelopes
                // BaseHttpCallbackNew makes up for HTTP errors and unreadable replies have no
                // servertime and go to onRequestFailed.
                if (result.getResult() == 1 || result.getServertime() != 0) {
                    onRequestComplete.onRequestSuccess(result);
                } else {
                    onRequestComplete.onRequestFailed(result);
                }
            }
        };
        new BaseHttpCallbackNew().requestWithAutoLogin(HttpMethod.POST, url, params, 0, handler,
                false, true, false, context);
    }
}
