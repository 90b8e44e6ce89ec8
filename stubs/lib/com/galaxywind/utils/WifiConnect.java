// Stand-in for the Galaxywind wukit AC-plug SDK (not served by any registry): reads the connected Wi-Fi's SSID.
package com.galaxywind.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiConnect {

    private final WifiManager mWifiManager;

    public WifiConnect(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID without the quotes Android puts around it, or null when there is no Wi-Fi connection.
     */
    public String getSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
