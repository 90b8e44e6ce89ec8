// Stand-in for xUtils 2 (not served by any registry): logging helper, writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "xUtils";

    public static void e(String content) {
        Log.e(TAG, content);
    }
}
