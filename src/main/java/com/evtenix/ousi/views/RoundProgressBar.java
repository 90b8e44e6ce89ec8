/*
 * Draws a ring sized to the smaller padded side of the view. setProgress clamps an integer
 * percentage, and onDraw turns it into a sweep angle. One shared Paint is used for both draws: the
 * constructor fixes its stroke width, style and cap, and only the colour changes between the grey
 * ring and the coloured arc.
 */
package com.evtenix.ousi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress bar: a grey ring with the progress (0 to 100) drawn over it as a
 * coloured arc starting at the top and running clockwise.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private static final float RING_WIDTH_DP = 4f;
    private static final int RING_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF2DB7F5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 4dp thickness to pixels once for this screen's density, and the same value
        // sets the stroke and shrinks the radius.
        ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the progress, clamped to 0..100, and redraws.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        // postInvalidate may be called from any thread, so setProgress need not run on the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A stroke straddles its path, so taking one ring width off the diameter keeps the outer
        // edge inside the padded area; e.g. a 100px box with an 8px ring gives radius 46, and the
        // outer edge lands at 50.
        float radius = (Math.min(width, height) - ringWidth) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0) {
            paint.setColor(PROGRESS_COLOR);
            // -90 degrees starts at twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees
            // clockwise.
            canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        }
    }
}
