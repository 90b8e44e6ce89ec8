/*
 * Draws a vertical wheel in which a single pixel offset, scrollPos, decides both what is drawn and
 * which item is current: item i is centred when scrollPos equals i * itemHeight. Dragging changes
 * scrollPos directly. A fast release hands it to a Scroller fling, while a slow release or a tap
 * starts a short snap animation, and computeScroll copies the Scroller's position back on each
 * frame. Each change of scrollPos is rounded to the nearest index, and listeners are called
 * whenever that index changes, including changes made by setAdapter and setCurrentItem. When a
 * fling ends, computeScroll snaps to the nearest item.
 */
package com.evtenix.ousi.views.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. It scrolls and flings with the finger, always comes to rest
 * with one item in the middle, and reports every change of that item to its changing listeners.
 * Tapping an item above or below the middle scrolls it into the middle.
 */
public class WheelView extends View {

    /**
     * Sets the measured height in rows and also scales the alpha fade in onDraw.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 17;
    /**
     * Length in milliseconds of the snap animation.
     */
    private static final int SNAP_DURATION = 200;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFAAAAAA;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    /**
     * A null adapter is treated as zero items everywhere.
     */
    private WheelAdapter adapter;
    /**
     * setAdapter clamps it into the new list's range, or resets it to 0 when the list is empty.
     */
    private int currentItem;
    /**
     * Called synchronously from setCurrent, so they run inside drags, animation frames, setAdapter
     * and setCurrentItem.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    /**
     * Forty dp converted to pixels, for example 120 at a density of 3; it is the unit for every
     * scroll position.
     */
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** Scroll position in pixels: item i sits in the middle at i * itemHeight. */
    private int scrollPos;
    /**
     * Drives both flings and snaps; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    /**
     * True only while the Scroller is running a fling, so computeScroll knows to snap afterwards.
     * snapTo clears it, so the end of a snap does not start another.
     */
    private boolean flinging;
    private VelocityTracker velocityTracker;
    /**
     * Used only for the touch-slop test; lastY tracks the previous move for incremental scrolling.
     */
    private float downY;
    private float lastY;
    /**
     * Stays false until movement passes the touch slop; on ACTION_UP it separates a tap from a
     * drag.
     */
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        // At least one pixel, so the dividers stay visible on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any running animation so it cannot carry old positions over into the new list.
        scroller.forceFinished(true);
        flinging = false;
        int count = getItemsCount();
        // Keeps the current index when the new list is long enough. For example, index 7 with a
        // 3-item list becomes 2, and an empty list gives 0.
        int index = Math.max(0, Math.min(currentItem, count - 1));
        scrollPos = index * itemHeight;
        // May call the listeners if the clamped index differs from the old one.
        setCurrent(index);
        // Needs a new layout because the measured width depends on the longest text.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel straight to the item (clamped to the adapter's range).
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty wheel ignores the call and keeps its current index.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        flinging = false;
        // Jumps to the item without animating it.
        scrollPos = index * itemHeight;
        setCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The scroll position at which the last item is centred; it is 0 for zero or one item.
     */
    private int maxScroll() {
        return Math.max(0, getItemsCount() - 1) * itemHeight;
    }

    private void setCurrent(int index) {
        // Listeners are not called when the index has not changed.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void updateCurrentFromScroll() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Rounds to the nearest item; with itemHeight 120, a scrollPos of 130 gives 1 and a
        // scrollPos of 50 gives 0.
        int index = Math.round(scrollPos / (float) itemHeight);
        setCurrent(Math.max(0, Math.min(index, count - 1)));
    }

    private void snapTo(int index) {
        int target = index * itemHeight;
        flinging = false;
        // When already at the target, no animation starts, and clearing flinging still ends any
        // pending fling settle.
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, SNAP_DURATION);
            // Schedules computeScroll on the next frame so the animation advances.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                maxWidth = Math.max(maxWidth, (int) textPaint.measureText(text));
            }
        }
        // Widest text plus one item height of horizontal room, plus padding.
        int desiredWidth = maxWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within the parent's limits.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float centerX = (getPaddingLeft() + width - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so that text is centred vertically on y, since ascent is negative.
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;

        int count = getItemsCount();
        // Draws only rows in view plus one extra on each side. For example, with scrollPos 240,
        // centerY 300 and itemHeight 120, first becomes max(0, -2), which is 0, and last becomes
        // 6, clamped to count - 1.
        int first = Math.max(0, (int) Math.floor((scrollPos - centerY) / itemHeight) - 1);
        int last = Math.min(count - 1, (int) Math.ceil((scrollPos + centerY) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Only the row within half an item of the centre gets the dark colour.
            textPaint.setColor(distance < 0.5f ? COLOR_CENTER : COLOR_OUTER);
            // Fades with distance from the centre, with a floor of 60. One row away gives 255 × (1
            // − 1/3.5), which is about 182.
            textPaint.setAlpha(Math.max(60, (int) (255 * (1 - distance / (VISIBLE_ITEMS / 2f + 1)))));
            canvas.drawText(text, centerX, y + textOffset, textPaint);
        }

        // The two dividers frame the middle row.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, width, top, dividerPaint);
        canvas.drawLine(0, bottom, width, bottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or snap where it is.
                scroller.forceFinished(true);
                flinging = false;
                downY = event.getY();
                lastY = downY;
                dragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Moving the finger down lowers scrollPos, which is clamped to the range from
                    // 0 to maxScroll. The first drag step includes the distance travelled within
                    // the slop, because lastY still equals downY at that point.
                    scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos - Math.round(y - lastY)));
                    lastY = y;
                    updateCurrentFromScroll();
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Velocity in pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        flinging = true;
                        // The velocity is negated because an upward finger movement raises
                        // scrollPos; the fling is bounded to the range from 0 to maxScroll.
                        scroller.fling(0, scrollPos, 0, -velocity, 0, 0, 0, maxScroll());
                        postInvalidateOnAnimation();
                    } else {
                        snapTo(currentItem);
                    }
                } else {
                    // A tap: bring the tapped item to the middle.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // For example, a tap 130 px below the centre with itemHeight 120 rounds to one
                    // step and selects the next item, clamped to the list.
                    int index = Math.max(0, Math.min(currentItem + steps, getItemsCount() - 1));
                    snapTo(index);
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest item instead of stopping between two
                // items.
                snapTo(currentItem);
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Copies the animated position back so that drawing and the current index follow the
            // fling or snap.
            scrollPos = scroller.getCurrY();
            updateCurrentFromScroll();
            postInvalidateOnAnimation();
        } else if (flinging) {
            // The fling has run out between two items: settle on the nearest one.
            flinging = false;
            snapTo(currentItem);
        }
    }
}
