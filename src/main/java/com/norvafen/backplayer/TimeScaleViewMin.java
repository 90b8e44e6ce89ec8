package com.norvafen.backplayer;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The recordings dial at the scale of minutes: ticks every 10 seconds, a label every minute.
 */
public class TimeScaleViewMin extends TimeScaleBaseView {
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int hour, int min, int sec);

        void onScrollFinish(int hour, int min, int sec);
    }

    /** One recording, from its start to its end time of day. */
    public static class TimePart {
        private final int sHour;
        private final int sMinute;
        private final int sSeconds;
        private final int eHour;
        private final int eMinute;
        private final int eSeconds;

        public TimePart(int sHour, int sMinute, int sSeconds, int eHour, int eMinute, int eSeconds) {
            this.sHour = sHour;
            this.sMinute = sMinute;
            this.sSeconds = sSeconds;
            this.eHour = eHour;
            this.eMinute = eMinute;
            this.eSeconds = eSeconds;
        }
    }

    public TimeScaleViewMin(Context context, AttributeSet attrs) {
        super(context, attrs, 10, 6);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void addTimePart(List<TimePart> timeParts) {
        for (TimePart part : timeParts) {
            addPart(part.sHour, part.sMinute, part.sSeconds, part.eHour, part.eMinute, part.eSeconds);
        }
        partsAdded();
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
