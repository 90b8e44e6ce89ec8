// Stand-in for com.tapadoo.alerter (not served by any registry), kept in stubs/: a text banner
// added at the top of the activity's decor view that removes itself after a few seconds.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Alerter {
    private static final String TAG = "alerter_banner";
    private static final long DURATION_MS = 3000;

    private final Activity mActivity;
    private String mText;
    private int mBackgroundColor = Color.parseColor("#FF9800");

    private Alerter(Activity activity) {
        mActivity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        mText = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        mBackgroundColor = ContextCompat.getColor(mActivity, colorResId);
        return this;
    }

    /** Replaces a banner still showing in the same activity. */
    public void show() {
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View old = decor.findViewWithTag(TAG);
        if (old != null) {
            decor.removeView(old);
        }
        final TextView banner = new TextView(mActivity);
        banner.setTag(TAG);
        banner.setText(mText);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(mBackgroundColor);
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad * 2, pad, pad);
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        }, DURATION_MS);
    }
}
