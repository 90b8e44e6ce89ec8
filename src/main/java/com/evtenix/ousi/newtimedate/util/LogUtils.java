package com.evtenix.ousi.newtimedate.util;

import android.util.Log;

/**
 * Error log of the time picking and statistics screens.
 */
public class LogUtils {
    private static final String TAG = "newtimedate";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
