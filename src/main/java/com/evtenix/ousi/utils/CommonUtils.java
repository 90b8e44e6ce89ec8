/*
 * Small static helpers used across the app: turning server nulls into empty text, completing image
 * paths with the stored picture server address, a per-install id kept in SharedPreferences, a
 * foreground-activity check, and two pattern checks on input strings.
 */
package com.evtenix.ousi.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtenix.ousi.MyApplication;

import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * null 或 "null" 转成空串，其他原样返回
     */
    public static String IsNullOrNot(String str) {
        // The literal text "null" is matched too, so a null that was rendered as text also comes
        // back as "".
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * 防止重复点击
     */
    public static boolean isFastClick() {
        return Tools.isFastClick();
    }

    /**
     * 服务器返回的图片相对路径加上图片服务器地址，完整的http地址原样返回
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A relative path is appended to the SharePreUser prefix as it is: "upload/a.jpg" becomes
        // that prefix followed by "upload/a.jpg", and no slash is added between them.
        return SharePreUser.getInstance().getServerPicUrl() + path;
    }

    /**
     * 设备唯一标识：第一次使用时生成，之后一直保存在本地
     */
    public static String getuniqueId() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("device_unique", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its dashes removed gives 32 hex characters. commit writes
            // synchronously, so the id is stored before it is returned.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("unique_id", id).commit();
        }
        return id;
    }

    /**
     * 判断某个Activity是否在前台
     *
     * @param className Activity的完整类名
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched, and only its top activity's full class name is compared.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (cpn != null && className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Accepts exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
    }

    /**
     * 是否全是数字
     */
    public static boolean isNumeric(String str) {
        // Checked first because "[0-9]*" also matches the empty string. A sign or a decimal point
        // makes the result false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }
}
