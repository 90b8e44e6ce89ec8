/*
 * Keeps the logged-in user's data in the private "system_user" preferences file: session, account
 * details, server URLs, attendance call flags and cached JSON for several screens. As in the other
 * preference stores, the lazily created singleton sets the static preferences field in its
 * constructor, so the getters and setters only work after getInstance has run, and MyApplication's
 * context must exist by then. Writes go through commit and are saved before returning; the clear
 * methods hand back commit's success flag, while the setters discard it. Absent strings read as
 * empty, absent ints as -1 and absent booleans as false.
 */
package com.evtenix.ousi.utils;

import android.content.SharedPreferences;

import com.evtenix.ousi.MyApplication;

import java.util.HashMap;

public class SharePreUser {

    /**
     * Shared by all calls and assigned once, when the holder class creates the instance.
     */
    private static SharedPreferences mSharePre;

    public static HashMap<String, String> map = new HashMap<>();

    private SharePreUser() {
        // Uses a different file name from the system settings store, so clearing one leaves the
        // other untouched.
        mSharePre = MyApplication.getContext().getSharedPreferences("system_user", android.content.Context.MODE_PRIVATE);
    }

    private static class SysSharePresHolder {
        static final SharePreUser INSTANCE = new SharePreUser();
    }

    public static SharePreUser getInstance() {
        return SysSharePresHolder.INSTANCE;
    }

    public void setSession(String session) {
        mSharePre.edit().putString("session", session).commit();

    }

    public String getSession() {

        return mSharePre.getString("session", "");
    }

    public void setUserName(String user_name) {
        mSharePre.edit().putString("user_name", user_name).commit();
    }

    public String getUserName() {
        return mSharePre.getString("user_name", "");
    }

    public void setUserTrueName(String user_truename) {
        mSharePre.edit().putString("user_truename", user_truename).commit();
    }

    public String getUserTrueName() {
        return mSharePre.getString("user_truename", "");
    }

    public void setUserPassword(String userPassword) {
        mSharePre.edit().putString("user_password", userPassword).commit();
    }

    public String getUserPassword() {
        // Kept in the preferences file exactly as passed in.
        return mSharePre.getString("user_password", "");
    }

    public void setOrgCode(String org_code) {
        mSharePre.edit().putString("org_code", org_code).commit();
    }

    public String getOrgCode() {
        return mSharePre.getString("org_code", "");
    }

    public void setUserDevideId(int devide_id) {
        mSharePre.edit().putInt("devide_id", devide_id).commit();
    }

    public int getUserDevideId() {

        // -1 means no id has been stored yet.
        return mSharePre.getInt("devide_id", -1);
    }

    public void setUserDevideName(String devide_name) {
        mSharePre.edit().putString("devide_name", devide_name).commit();
    }

    public String getUserDevideName() {

        return mSharePre.getString("devide_name", "");
    }

    /**
     * 公司名称
     *
     * @param devide_name
     */
    public void setUserCompanyName(String devide_name) {
        // Stored under "company_name" whatever the parameter is called, and read back by
        // getUserCompanyName.
        mSharePre.edit().putString("company_name", devide_name).commit();
    }

    public String getUserCompanyName() {

        return mSharePre.getString("company_name", "");
    }

    public void setHulueCode(int hulueCode) {
        mSharePre.edit().putInt("hulue_code", hulueCode).commit();
    }

    public int getHulueCode() {

        // Uses the same -1 marker as the other int values when nothing was saved.
        return mSharePre.getInt("hulue_code", -1);
    }

    /**
     * 设置接口url
     */
    public void setServerUrl(String server_url) {
        mSharePre.edit().putString("server_url", server_url).commit();
    }

    /**
     * 获取接口url
     */
    public String getServerUrl() {
        return mSharePre.getString("server_url", "");
    }

    /**
     * 清ServerUrl
     */
    public void clearServerUrl() {
        // Removing the key makes getServerUrl return an empty string again, just as before the
        // first set.
        mSharePre.edit().remove("server_url").commit();
    }

    public void setServerPicUrl(String server_pic_url) {
        mSharePre.edit().putString("server_pic_url", server_pic_url).commit();
    }

    public String getServerPicUrl() {
        return mSharePre.getString("server_pic_url", "");
    }

    public void clearServerPicUrl() {
        mSharePre.edit().remove("server_pic_url").commit();
    }

    public void setKaoqinCall(boolean kaoqin_call) {
        mSharePre.edit().putBoolean("kaoqin_call", kaoqin_call).commit();
    }

    public boolean getKaoqinCall() {
        // Reads false until setKaoqinCall stores a value, and again after clearKaoqinCall.
        return mSharePre.getBoolean("kaoqin_call", false);
    }

    public boolean clearKaoqinCall() {
        // Returns commit's result, which is true when the removal was written to storage.
        return mSharePre.edit().remove("kaoqin_call").commit();
    }

    public void setKaoqinCallData(String kaoqin_call_data) {
        mSharePre.edit().putString("kaoqin_call_data", kaoqin_call_data).commit();
    }

    public String getKaoqinCallData() {
        return mSharePre.getString("kaoqin_call_data", "");
    }

    public boolean clearKaoqinCallData() {
        return mSharePre.edit().remove("kaoqin_call_data").commit();
    }

    public void setIsManager(int isManager) {
        mSharePre.edit().putInt("is_manager", isManager).commit();
    }

    public int getIsManager() {
        // -1 tells an unset value apart from any value that was stored.
        return mSharePre.getInt("is_manager", -1);
    }

    public boolean clearIsManager() {
        return mSharePre.edit().remove("is_manager").commit();
    }

    public void setTabData(String tab_data) {
        mSharePre.edit().putString("tab_data", tab_data).commit();
    }

    public String getTabData() {
        return mSharePre.getString("tab_data", "");
    }

    public boolean clearTabData() {
        return mSharePre.edit().remove("tab_data").commit();
    }

    /**
     * 仅保存非空的用户信息json
     */
    public void setJsonUserinfo(String jsonUserinfo) {
        // Null or empty input is ignored, so the last saved JSON survives a blank value; only
        // clearJsonUserinfo drops it.
        if (jsonUserinfo != null && jsonUserinfo.length() > 0) {
            mSharePre.edit().putString("last_userinfo", jsonUserinfo).commit();
        }
    }

    public String getJsonUserinfo() {
        return mSharePre.getString("last_userinfo", "");
    }

    public boolean clearJsonUserinfo() {
        return mSharePre.edit().remove("last_userinfo").commit();
    }


    private String mainCacheDataUserGoalLogByDate;

    /**
     * 设置首页服务器缓存数据
     *
     */
    public void setMainCacheDataKaoQinConsole(String mainCacheData) {
        // Each cache key holds one response string, and readers get an empty string when no cache
        // exists.
        mSharePre.edit().putString("mainCacheDataKaoQinConsole", mainCacheData).commit();
    }
    /**
     * 获取首页服务器缓存数据
     *
     */
    public String getMainCacheDataKaoQinConsole() {
        return mSharePre.getString("mainCacheDataKaoQinConsole", "");
    }

    /**
     * 设置首页服务器缓存数据
     *
     */
    public void setMainCacheDataUserGoalLogByDate(String mainCacheDataUserGoalLogByDate) {
        mSharePre.edit().putString("mainCacheDataUserGoalLogByDate", mainCacheDataUserGoalLogByDate).commit();
    }
    /**
     * 获取首页服务器缓存数据
     *
     */
    public String getMainCacheDataUserGoalLogByDate() {
        return mSharePre.getString("mainCacheDataUserGoalLogByDate", "");
    }


    /**
     * 我的申请页面缓存设置
     */
    public void setMainCacheDataUserApplyAndApprove(String mainCacheDataUserApplyAndApprove) {
        mSharePre.edit().putString("mainCacheDataUserApplyAndApprove", mainCacheDataUserApplyAndApprove).commit();
    }
    /**
     * 我的申请页面缓存获取
     */
    public String getMainCacheDataUserApplyAndApprove() {
        return mSharePre.getString("mainCacheDataUserApplyAndApprove", "");
    }

    public void setWifiSSIDs(String wifiSSID) {
        // The value is stored as one string entry, exactly as given.
        mSharePre.edit().putString("wifiSSIDs", wifiSSID).commit();
    }

    public String getWifiSSIDs() {
        return mSharePre.getString("wifiSSIDs", "");
    }

    public void clear() {
        // Wipes every user key at once, including session, password, server URLs and cached
        // screens, but not the system settings file.
        mSharePre.edit().clear().commit();
    }

}
