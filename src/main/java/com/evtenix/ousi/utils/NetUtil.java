/*
 * Static queries on the current network through the app-wide context: ConnectivityManager for the
 * active connection type, and WifiManager for SSID, BSSID, IP and MAC. The Wi-Fi string getters
 * return "" rather than null when nothing is known.
 */
package com.evtenix.ousi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evtenix.ousi.MyApplication;

public class NetUtil {

    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) MyApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Connection info is read whether or not Wi-Fi is connected. The Wi-Fi getters here do not
        // check connection state.
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 当前网络类型: "WIFI"、"MOBILE"，没有网络时为空串
     */
    public static String getNetworkType() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Other connected types return the system's type name.
        return info.getTypeName();
    }

    /**
     * 当前连接的wifi名称(不带引号)
     */
    public static String getCurrentSSID() {
        WifiInfo info = getWifiInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // The system reports this placeholder when the SSID cannot be read, so it is treated as no
        // SSID.
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 当前连接的AP的mac(BSSID)
     */
    public static String getMacForWifi() {
        WifiInfo info = getWifiInfo();
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        return info.getBSSID();
    }

    /**
     * 本机在wifi中的ip
     */
    public static String getWifiIP() {
        WifiInfo info = getWifiInfo();
        if (info == null) {
            return "";
        }
        int ip = info.getIpAddress();
        // getIpAddress packs the address lowest byte first, so the bytes are taken from the low
        // end. For example, 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 本机wifi网卡的mac
     */
    public static String getMacForDevice() {
        WifiInfo info = getWifiInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    /**
     * wifi是否已连接
     */
    public static boolean isWiFiActive() {
        NetworkInfo info = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * 当前使用的网络是否是wifi
     */
    public static boolean isWifi() {
        // Relies on the exact "WIFI" text that getNetworkType returns.
        return "WIFI".equals(getNetworkType());
    }
}
