/*
 * Draws a hue sweep and a white-to-clear radial overlay on one disc, sized in onSizeChanged, and
 * turns touches into a colour. moveMarker clamps the touch point to the disc and stores it as an
 * offset from the centre for onDraw. It takes the hue from the point's angle and the saturation
 * from its distance, always at full brightness. The listener gets a start call on down, change
 * calls on move, and an end call on up or cancel.
 */
package com.evtenix.ousi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round colour picker: the hue runs around the disc and the saturation grows from white in the
 * centre to the full colour at the rim. Touching and dragging moves a marker; the listener is
 * told the colour under it when the touch starts, while it moves and when it ends.
 */
public class GjColorPicker extends View {

    private static final int DEFAULT_SIZE_DP = 200;
    private static final float MARKER_RADIUS_DP = 8f;

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float centerX;
    private float centerY;
    private float radius;
    /** Marker position relative to the centre. */
    private float markerX;
    private float markerY;
    /**
     * Starts white, which matches the marker's starting offset of zero at the centre, where
     * saturation is zero.
     */
    private int color = Color.WHITE;
    private OnColorChangedListener listener;

    public GjColorPicker(Context context) {
        this(context, null);
    }

    public GjColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GjColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangeListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp and lets the parent's measure spec cap or fix each side.
        int desired = (int) (DEFAULT_SIZE_DP * density);
        int width = resolveSize(desired, widthMeasureSpec);
        int height = resolveSize(desired, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        centerX = getPaddingLeft() + contentWidth / 2f;
        centerY = getPaddingTop() + contentHeight / 2f;
        // The disc is inset by the marker radius so a marker at the rim stays within the content.
        // It is kept at least 1 px so later divisions and the radial gradient get a positive
        // radius. For example, 300 px of content at density 2 gives 150 - 16 = 134.
        radius = Math.max(1f, Math.min(contentWidth, contentHeight) / 2f - MARKER_RADIUS_DP * density);

        int[] hues = new int[7];
        // Seven stops at 0, 60 … 300 and 360 % 360 = 0 end the sweep on red again, closing the
        // ring. The sweep runs clockwise from the positive x axis, the same direction atan2
        // measures with y pointing down, so the drawn hue matches the computed one.
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        huePaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        // White at the centre fades to clear at the rim and is drawn over the hue sweep, so
        // saturation rises outward.
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
        float markerRadius = MARKER_RADIUS_DP * density;
        markerPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(centerX + markerX, centerY + markerY, markerRadius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveMarker(event.getX(), event.getY());
                if (listener != null) {
                    listener.onColorChangeStart(this, color);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveMarker(event.getX(), event.getY());
                if (listener != null) {
                    listener.onColorChanged(this, color);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release or cancel point also moves the marker, so the end colour is the one
                // at the final position.
                moveMarker(event.getX(), event.getY());
                if (listener != null) {
                    listener.onColorChangeEnd(this, color);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Puts the marker under the finger (kept inside the disc) and works out its colour.
     */
    private void moveMarker(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.hypot(dx, dy);
        // Scales the offset back onto the rim, keeping its direction. With radius 100, an offset
        // of 120, 160 (distance 200) becomes 60, 80 at distance 100.
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        markerX = dx;
        markerY = dy;
        // atan2 gives -180 to 180 degrees, which is shifted into 0 to 360. An offset of -10, -10
        // gives -135, so hue 225.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        color = Color.HSVToColor(new float[]{hue, distance / radius, 1f});
        invalidate();
    }

    /**
     * Told the colour under the marker as the user touches, drags and lets go.
     */
    public interface OnColorChangedListener {
        void onColorChangeStart(View v, int color);

        void onColorChanged(View v, int color);

        void onColorChangeEnd(View v, int color);
    }
}
