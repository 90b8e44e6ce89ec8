// Stand-in for the QQ open SDK com.tencent.tauth (not served by any registry), kept in stubs/:
// QQ is not installed here, so every share reports onError to its listener at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_NO_QQ = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener);
    }

    /** No QQ request is ever started, so no result belongs to this SDK. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void reportNoQQ(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed (app " + mAppId + ")", null));
        }
    }
}
