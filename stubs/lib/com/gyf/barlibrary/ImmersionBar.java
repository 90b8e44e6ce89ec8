// Stand-in for com.gyf.barlibrary (not served by any registry), kept in stubs/: sets the window's
// status-bar colour.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity mActivity;
    private int mStatusBarColorRes;
    private boolean mColorSet;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorResId) {
        mStatusBarColorRes = colorResId;
        mColorSet = true;
        return this;
    }

    /**
     * Only the status-bar colour is applied here, while the library's init also sets up the
     * navigation bar and its other options.
     */
    public void init() {
        if (mColorSet) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColorRes));
        }
    }

    public void destroy() {
        mActivity = null;
    }
}
