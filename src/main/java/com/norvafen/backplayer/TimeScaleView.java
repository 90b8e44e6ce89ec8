/*
 * Day-scale dial: the base gets 600 s per tick and a label every 6 ticks, so there is a tick every
 * 10 minutes and a label each hour. Scroll reports go to an optional listener.
 */
package com.norvafen.backplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recordings dial at the scale of a day: ticks every 10 minutes, a label every hour.
 */
public class TimeScaleView extends TimeScaleBaseView {
    /**
     * May stay null; reports are then dropped.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int hour, int min, int sec);

        void onScrollFinish(int hour, int min, int sec);
    }

    public TimeScaleView(Context context, AttributeSet attrs) {
        // With ticks 10 dp apart, a 360 dp wide view shows 36 ticks, which is 6 hours.
        super(context, attrs, 600, 6);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onTimeScroll(int hour, int min, int sec) {
        if (scrollListener != null) {
            scrollListener.onScroll(hour, min, sec);
        }
    }

    @Override
    protected void onTimeScrollFinish(int hour, int min, int sec) {
        if (scrollListener != null) {
            scrollListener.onScrollFinish(hour, min, sec);
        }
    }
}
