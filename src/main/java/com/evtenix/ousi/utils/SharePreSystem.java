/*
 * Keeps app-wide settings in the private "system_share" preferences file, with each getter
 * supplying its own default when a key is missing. The singleton is built lazily by the holder
 * class on the first getInstance call. Its constructor fills the static preferences field that
 * every other method uses, so the methods only work when reached through getInstance. Every write
 * uses commit, which saves synchronously before returning.
 */
package com.evtenix.ousi.utils;

import android.content.SharedPreferences;

import com.evtenix.ousi.MyApplication;

import java.util.Map;

public class SharePreSystem {

    private static SharedPreferences mSharePre;

    private SharePreSystem() {
        mSharePre = MyApplication.getContext().getSharedPreferences("system_share", android.content.Context.MODE_PRIVATE);
    }

    private static class SysSharePresHolder {
        static final SharePreSystem INSTANCE = new SharePreSystem();
    }

    public static SharePreSystem getInstance() {
        return SysSharePresHolder.INSTANCE;
    }

    public void setServerTime(long server_time) {
        mSharePre.edit().putLong("server_time", server_time).commit();
    }

    public long getServerTime() {
        // A missing value yields this fixed non-zero timestamp rather than 0.
        return mSharePre.getLong("server_time", 1451577600000l);
    }

    public void setHasLogin(boolean hasLogin) {
        mSharePre.edit().putBoolean("user_has_login", hasLogin).commit();
    }

    public boolean getHasLogin() {
        return mSharePre.getBoolean("user_has_login", false);
    }

    /**
     * 设置是否第一次运行
     */
    public void setFirstTimeRun(boolean firstRun) {
        mSharePre.edit().putBoolean("first_time_run", firstRun).commit();
    }

    /**
     * 获取是否第一次运行
     * true表示第一次运行
     */
    public boolean getFirstTimeRun() {
        // Defaults to true, so a fresh install, or one after clear(), reads as a first run.
        return mSharePre.getBoolean("first_time_run", true);
    }

    public void setSavedUserInfos(Map<String, String> map){
        mSharePre.edit().putString("logined_usernames", Tools.setMapToString(map)).commit();
    }

    public Map<String, String> getSavedUserInfos() {
        return Tools.getMapFromString(mSharePre.getString("logined_usernames", ""));
    }

    public void clearSearchTextByKey(int type) {
        mSharePre.edit().remove("search_key" + type).commit();
    }

    /**
     * 设置签到wifi地址
     */
    public void setSignWiFiIpAdd(String signWiFiIpAdd) {
        mSharePre.edit().putString("signWiFiIpAdd", signWiFiIpAdd).commit();
    }
    /**
     * 获取签到wifi地址
     */
    public String getSignWiFiIpAdd() {
        return mSharePre.getString("signWiFiIpAdd", "");
    }

    public void clear() {
        // Removes every key in this file, including the login flag, first-run flag and chosen
        // server.
        mSharePre.edit().clear().commit();
    }

    /**
     * 更改选择的服务器
     */
    public void setServer(String select_server) {
        mSharePre.edit().putString("select_server", select_server).commit();
    }
    /**
     * 获取选择的服务器,默认为正式服务器
     */
    public String getServer() {

        // An absent key and a stored empty string both fall back to the fixed default label; the
        // preference is read twice to return the stored name otherwise.
        return mSharePre.getString("select_server", "").equals("")?"正式服务器":mSharePre.getString("select_server", "");
    }

}
