package com.evtenix.ousi.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.evtenix.ousi.base.CHScrollBaseActivity;

/**
 * Horizontal scroller of a table row on a {@link CHScrollBaseActivity} screen. The one the user
 * touches becomes the activity's mTouchView, and its scrolling is passed to the activity, which
 * scrolls every other row's scroller to the same position.
 */
public class CHScrollViewActivity extends HorizontalScrollView {

    private final CHScrollBaseActivity activity;

    public CHScrollViewActivity(Context context) {
        this(context, null);
    }

    public CHScrollViewActivity(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public CHScrollViewActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = findActivity(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (activity != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.mTouchView = this;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (activity != null && activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private static CHScrollBaseActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof CHScrollBaseActivity) {
                return (CHScrollBaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
