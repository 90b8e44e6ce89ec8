/*
 * Reports whether the mobile or the Wi-Fi network is connected, using the application context; any
 * exception counts as not connected.
 */
package com.evtenix.ousi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtenix.ousi.MyApplication;

public class NetStatusUtil {
    /**
     * 
     * @return false: is not connect
     */
    public static boolean checkNetworkInfo() {
        try {
            ConnectivityManager conMan = (ConnectivityManager) MyApplication
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; no other network
            // type is checked.
            NetworkInfo mobNetInfo = conMan.getNetworkInfo(0);
            NetworkInfo wifiNetInfo = conMan.getNetworkInfo(1);
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                return true;
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }
}
