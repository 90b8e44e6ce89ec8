/*
 * Turns drags and flings into changes of one value, currentSecond, and draws the dial around it. A
 * drag's distance goes straight into moveBy. A fling starts the OverScroller, and computeScroll
 * replays its offsets through moveBy on each animation frame. moveBy clamps the time to the day
 * and reports it through onTimeScroll. finishScroll sends the final report, either on lift-off
 * when no fling runs or when the fling ends.
 */
package com.norvafen.backplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.evtenix.ousi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrollable dial over one day. It draws ticks (every labelled one with its time),
 * marks the recorded parts and has a fixed line in its centre. Dragging or flinging moves the day
 * under the line; the time under the line is reported while it moves and once when it stops.
 * Subclasses set the scale and pass the reports to their own listener.
 */
public abstract class TimeScaleBaseView extends View {
    private static final int DAY_SECONDS = 24 * 3600;

    /**
     * Seconds between neighbouring ticks. Because ticks are a fixed 10 dp apart, this also sets
     * the zoom.
     */
    private final int secondsPerTick;
    /**
     * Every tick whose index from midnight is a multiple of this is drawn twice as tall and gets
     * an HH:mm label.
     */
    private final int ticksPerLabel;
    /**
     * Example: 600 s ticks at density 2 give 20 / 600, about 0.033 px per second, so one hour
     * spans 120 px.
     */
    private final float pixelsPerSecond;
    private final float defaultHeight;
    /** Recorded parts as {start, end} in seconds of the day. */
    private final List<int[]> parts = new ArrayList<>();
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint partPaint = new Paint();
    private final Paint centerPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    /** The time of day under the centre line, in seconds. */
    private float currentSecond;
    /**
     * Set only by a drag or a fling and cleared by finishScroll, so a plain tap reports no finish.
     */
    private boolean scrolling;
    /**
     * The scroller counts from 0 in absolute pixels. The difference from this value is the
     * distance moved in the current frame.
     */
    private int lastFlingX;

    protected TimeScaleBaseView(Context context, AttributeSet attrs, int secondsPerTick, int ticksPerLabel) {
        super(context, attrs);
        this.secondsPerTick = secondsPerTick;
        this.ticksPerLabel = ticksPerLabel;
        float density = getResources().getDisplayMetrics().density;
        // Ticks are 10 dp apart.
        pixelsPerSecond = 10 * density / secondsPerTick;
        defaultHeight = 60 * density;

        tickPaint.setColor(Color.parseColor("#FF999999"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        partPaint.setColor(getResources().getColor(R.color.back_time));
        centerPaint.setColor(Color.RED);
        centerPaint.setStrokeWidth(2 * density);

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger takes over from the animation.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                moveBy(distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrolling = true;
                lastFlingX = 0;
                // The velocity is negated so a leftward swipe (negative velocity) moves to later
                // times, just as onScroll's positive distanceX does. The scroller gets wide
                // bounds, and the day's limits are applied in moveBy instead.
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                // Starts the frame loop in which computeScroll consumes the fling.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /** The time under the centre line changed while scrolling. */
    protected abstract void onTimeScroll(int hour, int min, int sec);

    /** Scrolling stopped with this time under the centre line. */
    protected abstract void onTimeScrollFinish(int hour, int min, int sec);

    /** One recording, from its start to its end time of day. */
    public static class TimePart {
        private final int start;
        private final int end;

        /**
         * Both times become seconds of the day and are taken as given. For example, 01:30:15 gives
         * 3600 + 1800 + 15 = 5415.
         */
        public TimePart(int sHour, int sMinute, int sSeconds, int eHour, int eMinute, int eSeconds) {
            this.start = sHour * 3600 + sMinute * 60 + sSeconds;
            this.end = eHour * 3600 + eMinute * 60 + eSeconds;
        }
    }

    /** Marks the recordings and puts the start of the first one under the centre line. */
    public void addTimePart(List<TimePart> timeParts) {
        // Appends to any parts already held; call clearData first to replace them. The centre
        // moves to the start of parts.get(0), which is the earliest part ever added, not
        // necessarily the first part of this batch.
        for (TimePart part : timeParts) {
            parts.add(new int[]{part.start, part.end});
        }
        if (!parts.isEmpty()) {
            currentSecond = parts.get(0)[0];
        }
        invalidate();
    }

    /** Removes the recorded parts. */
    public void clearData() {
        parts.clear();
        invalidate();
    }

    private void moveBy(float pixels) {
        // Converts pixels to seconds: 60 px at about 0.033 px/s is 1800 s, half an hour.
        float second = currentSecond + pixels / pixelsPerSecond;
        // Reaching either end of the day also stops a fling, so the fling does not keep pressing
        // against the clamp.
        if (second <= 0 || second >= DAY_SECONDS - 1) {
            scroller.forceFinished(true);
        }
        // The time stays within 0..86399, so the reported hour is at most 23.
        currentSecond = Math.max(0, Math.min(DAY_SECONDS - 1, second));
        int time = (int) currentSecond;
        // For example, 5415 s is reported as 1, 30, 15.
        onTimeScroll(time / 3600, time / 60 % 60, time % 60);
        invalidate();
    }

    private void finishScroll() {
        scrolling = false;
        int time = (int) currentSecond;
        onTimeScrollFinish(time / 3600, time / 60 % 60, time % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The gesture detector runs first, so a fling started by this same up event has already
        // made the scroller busy. In that case computeScroll reports the finish later. A drag that
        // ends without a fling is finished here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling && scroller.isFinished()) {
            finishScroll();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns false when no fling is active, so the method does nothing then.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            moveBy(x - lastFlingX);
            lastFlingX = x;
            // This also covers a fling that moveBy force-finished at an end of the day.
            if (scroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height falls back to defaultHeight within what the
        // parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        canvas.drawColor(Color.parseColor("#FFF5F5F5"));

        for (int[] part : parts) {
            // A part starting 300 s after the current time is drawn 300 * pixelsPerSecond px right
            // of the centre line.
            float left = centerX + (part[0] - currentSecond) * pixelsPerSecond;
            float right = centerX + (part[1] - currentSecond) * pixelsPerSecond;
            // Parts lying wholly off screen are skipped.
            if (right >= 0 && left <= width) {
                canvas.drawRect(left, height / 2f, right, height, partPaint);
            }
        }

        float halfSeconds = centerX / pixelsPerSecond;
        // Tick indices are clamped to 0..DAY_SECONDS / secondsPerTick. Example: at 12:00, with 600
        // s ticks, a 360 px width and about 0.033 px/s, halfSeconds is 5400 and ticks 63 to 81 are
        // drawn.
        int first = Math.max(0, (int) Math.floor((currentSecond - halfSeconds) / secondsPerTick));
        int last = Math.min(DAY_SECONDS / secondsPerTick, (int) Math.ceil((currentSecond + halfSeconds) / secondsPerTick));
        for (int i = first; i <= last; i++) {
            int second = i * secondsPerTick;
            float x = centerX + (second - currentSecond) * pixelsPerSecond;
            boolean labelled = i % ticksPerLabel == 0;
            canvas.drawLine(x, height, x, height - (labelled ? height / 2f : height / 4f), tickPaint);
            if (labelled) {
                // The last tick, at 86400 s, is labelled 24:00.
                canvas.drawText(String.format("%02d:%02d", second / 3600, second / 60 % 60), x,
                        height / 2f - textPaint.descent() - 2, textPaint);
            }
        }

        // Drawn last so the centre line stays on top of the parts and ticks.
        canvas.drawLine(centerX, 0, centerX, height, centerPaint);
    }
}
