/*
 * Keeps open activities in three static registries so that groups of them can be finished
 * together: a general list, a keyed map and a list for main screens. Each clear method finishes
 * every registered activity and then empties its registry. The removal methods finish an activity
 * before dropping it. The state is shared across the whole process.
 */
package com.evtenix.ousi.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagers {
    private static List<Activity> mListActivity = new ArrayList<Activity>();
    private static Map<String, Activity> mMapActivity = new HashMap<String, Activity>();
    private static List<Activity> mainActivity = new ArrayList<Activity>();

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void clearActivities(Context context) {
        ((Activity) context).finish();
        clearList();
        clearMain();
        clearMap();
    }

    public static void clearMap() {
        if (mMapActivity != null && mMapActivity.size() > 0) {
            Object[] objs = mMapActivity.keySet().toArray();
            for (Object key : objs) {
                mMapActivity.get(key).finish();
            }
        }
        mMapActivity.clear();
    }

    public static void addActivityToMap(Activity activity) {
        // The key is the class name, so a second instance of the same class replaces the first
        // without finishing it.
        mMapActivity.put(activity.getClass().getName(), activity);
    }

    public static void addActivityToMap(String key, Activity activity) {
        mMapActivity.put(key, activity);
    }

    public static void removeActivityFromMap(Activity activity) {
        activity.finish();
        // Only the first map entry holding this instance is removed.
        mMapActivity.values().remove(activity);
    }

    public static void removeActivityFromMap(String key) {
        if (mMapActivity.get(key) != null) {
            mMapActivity.get(key).finish();
            mMapActivity.remove(key);
        }
    }

    public static void clearList() {
        if (mListActivity != null && mListActivity.size() > 0) {
            for (Activity act : mListActivity) {
                act.finish();
            }
        }
        mListActivity.clear();
    }

    public static void addActivityToList(Activity activity) {
        mListActivity.add(activity);
    }

    public static void removeActivityFromList(Activity activity) {
        activity.finish();
        // Adding does not check for duplicates, and this call removes only the first occurrence.
        mListActivity.remove(activity);
    }

    public static void addMainToList(Activity activity) {
        mainActivity.add(activity);
    }

    public static void clearMain() {
        if (mainActivity != null && mainActivity.size() > 0) {
            for (Activity act : mainActivity) {
                act.finish();
            }
        }
        mainActivity.clear();
    }
}
