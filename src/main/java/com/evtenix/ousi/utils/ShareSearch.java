/*
 * Keeps recent search fields for each search type in the private "search_history" preferences
 * file. Each type has its own key, "search_key" followed by the type number, so type 3 uses
 * "search_key3". The lazily built singleton sets the static preferences field, and Tools turns the
 * maps into stored strings and back.
 */
package com.evtenix.ousi.utils;

import android.content.SharedPreferences;

import com.evtenix.ousi.MyApplication;

import java.util.Map;

public class ShareSearch {

    private static SharedPreferences mSharePre;

    private ShareSearch() {
        mSharePre = MyApplication.getContext().getSharedPreferences("search_history", android.content.Context.MODE_PRIVATE);
    }

    private static class SysSharePresHolder {
        static final ShareSearch INSTANCE = new ShareSearch();
    }

    public static ShareSearch getInstance() {
        return SysSharePresHolder.INSTANCE;
    }

    /**
     * 保存查询字段
     */
    public void saveSearchText(Map<String, String> map, int type){
        mSharePre.edit().putString("search_key"+type, Tools.setMapToString(map)).commit();

    }
    /**
     * 获取最近查询字段
     */
    public Map<String, String> getSearchText(int type) {
        return Tools.getMapFromString(mSharePre.getString("search_key"+type, ""));
    }

    public void clearSearchTextByKey(int type) {
        mSharePre.edit().remove("search_key" + type).commit();
    }

    public void clear() {
        // Drops the history for every type at once.
        mSharePre.edit().clear().commit();
    }

}
