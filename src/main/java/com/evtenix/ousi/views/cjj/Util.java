package com.evtenix.ousi.views.cjj;

import android.content.Context;

/**
 * Size helpers used by the refresh layout and by screens that size views in code.
 */
public class Util {

    /**
     * Converts a dp value to pixels for the density of the given context.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
