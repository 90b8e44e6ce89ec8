/*
 * Minute-scale dial: the base gets 10 s per tick and a label every 6 ticks, so there is a tick
 * every 10 seconds and a label each minute. Scroll reports go to an optional listener.
 */
package com.norvafen.backplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recordings dial at the scale of minutes: ticks every 10 seconds, a label every minute.
 */
public class TimeScaleViewMin extends TimeScaleBaseView {
    /**
     * May stay null; reports are then dropped.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int hour, int min, int sec);

        void onScrollFinish(int hour, int min, int sec);
    }

    public TimeScaleViewMin(Context context, AttributeSet attrs) {
        // With ticks 10 dp apart, a 360 dp wide view shows 36 ticks, which is 6 minutes.
        super(context, attrs, 10, 6);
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
