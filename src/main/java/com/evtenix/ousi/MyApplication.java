package com.evtenix.ousi;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galaxywind.wukit.kits.BaseKit;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.evtenix.ousi.base.Constants;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static Context mContext;
    /** 空调插座的kit */
    private static BaseKit mKit;

    public static String versionName = "";
    public static int versionCode;
    /** 屏幕宽度(px) */
    public static int width;

    /** 大华平台SDK句柄 */
    private int mDpsdkCreatHandle;
    /** 大华平台登录状态: 1 已登录, 0 未登录 */
    private int mLoginHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();

        // Server override for test runs: -Dousi.server=http://127.0.0.1:18091 points every server
        // and picture address the app picks from Constants at this server; the test server's
        // addresses name it as localhost, so the app can tell the test server from the release one.
        String server = System.getProperty("ousi.server");
        if (!TextUtils.isEmpty(server)) {
            String test = server.replace("//127.0.0.1", "//localhost");
            Constants.NEW_HOST_URL_DEV = server;
            Constants.NEW_HOST_URL_TEST_DEV = test;
            Constants.NEW_HOST_URL_TEST = test;
            Constants.HOST_URL_IMAGE_DEV = server;
            Constants.HOST_URL_IMAGE_TEST = test;
            Constants.HOST_URL_IMAGE = server;
            Constants.PHONE_HOME_URL = server;
        }

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        width = getResources().getDisplayMetrics().widthPixels;

        mKit = new AirplugKit();
    }

    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static BaseKit getKit() {
        return mKit;
    }

    public int getDpsdkCreatHandle() {
        return mDpsdkCreatHandle;
    }

    public void setLoginHandler(int loginHandler) {
        mLoginHandler = loginHandler;
    }
}
