/*
 * Collects the latest Wi-Fi scan results into a map keyed by network name, keeping the strongest
 * entry for each name. It returns an empty map when Wi-Fi is not active or reading the scan
 * throws.
 */
package com.evtenix.ousi.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evtenix.ousi.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiUtil {
	public static Map<String, ScanResult> scanWifiPoints() {
		Map<String, ScanResult> resultMap = new HashMap<>();
		if (NetUtil.isWiFiActive()) {
			WifiManager mWifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			try {
				List<ScanResult> scanResults = mWifiManager.getScanResults();
				if (scanResults != null && scanResults.size() > 0) {
					for (int i = 0; i < scanResults.size(); i++) {
						ScanResult scanResult = scanResults.get(i);
						// Networks that report an empty SSID are left out.
						if (!TextUtils.isEmpty(scanResult.SSID)) {
							if (resultMap.containsKey(scanResult.SSID)) {
								ScanResult cacheScan = resultMap.get(scanResult.SSID);
								// level is in dBm, so the higher value is stronger; for example,
								// -50 replaces a cached -70.
								if (scanResult.level > cacheScan.level) {
									resultMap.put(cacheScan.SSID, scanResult);
								}
							} else {
								resultMap.put(scanResult.SSID, scanResult);
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return resultMap;
	}
}
