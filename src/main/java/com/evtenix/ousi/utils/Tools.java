/*
 * Small static helpers: device info from Build, dp-to-pixel conversion, an ordered JSON round trip
 * between a string map and text, a global double-click guard, and a JSON-object check.
 */
package com.evtenix.ousi.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evtenix.ousi.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tools {

    /** 两次点击的最小间隔(ms) */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * dp 转 px
     */
    public static int dip2px(int dpValue) {
        float scale = MyApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 把 setMapToString 保存的字符串还原成Map(保持保存时的顺序)，空串得到空Map
     */
    public static Map<String, String> getMapFromString(String str) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        // OrderedField keeps the text's key order, and getString turns non-string values into
        // their text form.
        JSONObject json = JSON.parseObject(str, Feature.OrderedField);
        for (String key : json.keySet()) {
            map.put(key, json.getString(key));
        }
        return map;
    }

    /**
     * Map 转成字符串保存
     */
    public static String setMapToString(Map<String, String> map) {
        // true makes the JSONObject keep insertion order, so getMapFromString returns the keys in
        // the order the source map iterated them.
        JSONObject json = new JSONObject(true);
        if (map != null) {
            json.putAll(map);
        }
        return json.toJSONString();
    }

    /**
     * Map 的值按顺序转成List
     */
    public static List<String> mapToList(Map<String, String> map) {
        List<String> list = new ArrayList<String>();
        if (map != null) {
            list.addAll(map.values());
        }
        return list;
    }

    /**
     * 是否快速重复点击
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime is static, so one guard covers every caller, and it only moves on an
        // accepted click. After an accepted click at 0 ms, a click at 400 ms is rejected, and one
        // at 600 ms is accepted and becomes the new base.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 是否是JSON对象字符串
     */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Any exception from parsing means false.
        try {
            return JSON.parseObject(str) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
