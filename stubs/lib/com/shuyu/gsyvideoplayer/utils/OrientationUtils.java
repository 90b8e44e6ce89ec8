// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served by any
// registry): turns the activity between portrait and landscape on request and, while enabled,
// follows the device's orientation sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    private boolean mLandscape;
    private boolean mEnable = true;

    /** The player is the one whose screen is turned; turning is done on the activity. */
    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!mEnable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    if (mLandscape) {
                        setLandscape(false);
                    }
                } else if ((rotation >= 230 && rotation <= 310) || (rotation >= 50 && rotation <= 130)) {
                    if (!mLandscape) {
                        setLandscape(true);
                    }
                }
            }
        };
        mOrientationEventListener.enable();
    }

    private void setLandscape(boolean landscape) {
        mLandscape = landscape;
        mActivity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Switches between portrait and landscape. */
    public void resolveByClick() {
        setLandscape(!mLandscape);
    }

    /** Back to portrait; returns the delay the turn needs before the view is changed (0 when already portrait). */
    public int backToProtVideo() {
        if (mLandscape) {
            setLandscape(false);
            return 500;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
