// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (not served by any registry):
// the player's debug log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String LOG_TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(LOG_TAG, log);
    }
}
