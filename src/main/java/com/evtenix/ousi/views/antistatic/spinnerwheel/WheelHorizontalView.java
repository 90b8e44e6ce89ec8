/*
 * Lays the adapter's item views out in one row of equal slots and uses the view's own scrollX to
 * pick the middle slot: scrollX = index * item width centres that index. While dragging, the touch
 * handlers move scrollX directly. Flings and snaps go to an OverScroller, which computeScroll
 * follows each frame while it updates the current item. mFlinging and mUserScroll carry state from
 * the touch handlers into computeScroll: a fling that ends becomes a snap, and a user snap that
 * ends tells the stop listener.
 */
package com.evtenix.ousi.views.antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Horizontal spinner wheel. Five items fit across its width; the selected one sits in the middle
 * and is drawn selected and opaque, the others faded. The user drags or flings the row, and
 * when it comes to rest on an item (or after a tap on an item) the stop listener is told.
 */
public class WheelHorizontalView extends AbstractWheel {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;
    private static final float FADED_ALPHA = 0.4f;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Width of one slot, set in onMeasure and at least 1 from then on; it is still 0 before the
     * first measure.
     */
    private int mItemWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Cleared by snapTo and onCurrentItemSet, so each fling is followed by at most one snap.
     */
    private boolean mFlinging;
    /** True while a scroll started by the user is running, so its end is reported. */
    private boolean mUserScroll;

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void rebuildItems() {
        removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Each item view is built afresh with no recycled view, and every item stays a child,
            // not only the five in sight.
            addView(mViewAdapter.getItem(i, null, this));
        }
        // Keeps the index valid when the list has shrunk; an empty list puts it at 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        // Re-applies scroll and selection look to the new children; if no measure has run yet,
        // mItemWidth is 0 and onLayout aligns the scroll later.
        onCurrentItemSet();
    }

    @Override
    protected void onCurrentItemSet() {
        // A jump set from code cancels any animation and clears both flags, so computeScroll
        // reports no stop for it.
        mScroller.forceFinished(true);
        mFlinging = false;
        mUserScroll = false;
        scrollTo(mCurrentItem * mItemWidth, 0);
        updateSelection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each of the five slots gets a fifth of the padded width, e.g. 320px with 10px padding on
        // each side gives 60px.
        mItemWidth = Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / VISIBLE_ITEMS);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY);
        // Children choose their own height within the parent's limit, and the tallest one sets
        // this view's wrapped height.
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        // Offsets the row so item 0 is centred at scrollX 0; with 300px of content and 60px items,
        // the row starts 120px past the left padding.
        int start = getPaddingLeft() + (contentWidth - mItemWidth) / 2;
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = start + i * mItemWidth;
            child.layout(left, top, left + mItemWidth, bottom);
        }
        // Layout can change mItemWidth, so the scroll is realigned to the current item, but not
        // while a running animation or a drag owns scrollX.
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurrentItem * mItemWidth, 0);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == mCurrentItem);
            child.setAlpha(i == mCurrentItem ? 1f : FADED_ALPHA);
        }
    }

    private int maxScroll() {
        // Scroll at which the last item is centred; 0 for an empty or one-item list.
        return Math.max(0, getItemsCount() - 1) * mItemWidth;
    }

    private void updateCurrentFromScroll() {
        int count = getItemsCount();
        if (count == 0 || mItemWidth == 0) {
            return;
        }
        // Rounds to the nearest slot, then clamps to the list: with 60px items, scrollX 100 gives
        // 1.67 and so item 2.
        int index = Math.max(0, Math.min(Math.round(getScrollX() / (float) mItemWidth), count - 1));
        if (index != mCurrentItem) {
            mCurrentItem = index;
            updateSelection();
        }
    }

    private void snapTo(int index) {
        mFlinging = false;
        // Marks the move as user-driven, so computeScroll reports the stop once the animation
        // ends.
        mUserScroll = true;
        int target = index * mItemWidth;
        if (target != getScrollX()) {
            mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
            postInvalidateOnAnimation();
        } else {
            // Already aligned, so no animation will run: selection and stop are reported here at
            // once.
            mUserScroll = false;
            mCurrentItem = index;
            updateSelection();
            notifyScrollStopped();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken from the children only after horizontal travel passes the
                // touch slop, so taps still reach the item views.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches on a disabled or empty wheel go elsewhere.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                if (getParent() != null) {
                    // Keeps scrolling ancestors from taking over a gesture that started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving right gives a positive delta and so a lower scrollX, which
                    // brings earlier items in; the result is clamped to the row's ends.
                    int scrollX = Math.max(0, Math.min(maxScroll(), getScrollX() - Math.round(x - mLastX)));
                    scrollTo(scrollX, 0);
                    mLastX = x;
                    updateCurrentFromScroll();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mFlinging = true;
                        mUserScroll = true;
                        // The velocity is negated because scrollX grows as the finger moves left;
                        // the fling is bounded to the first and last item positions and has no
                        // overscroll.
                        mScroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
                        postInvalidateOnAnimation();
                    } else {
                        // Too slow to fling, so the row settles on the item already nearest the
                        // centre.
                        snapTo(mCurrentItem);
                    }
                } else {
                    // A tap: bring the tapped item to the middle.
                    int steps = Math.round((event.getX() - getWidth() / 2f) / mItemWidth);
                    // Steps count slots from the centre, e.g. width 300, item 60, tap at x 250:
                    // round(100 / 60) = 2 items to the right, clamped to the list.
                    int index = Math.max(0, Math.min(mCurrentItem + steps, getItemsCount() - 1));
                    // A tap on the centred item when it is already aligned does nothing and
                    // reports no stop.
                    if (index != mCurrentItem || getScrollX() != index * mItemWidth) {
                        snapTo(index);
                    }
                }
                mDragging = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture still settles on the nearest item, and snapTo reports that
                // stop to the listener.
                snapTo(mCurrentItem);
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, scrollX follows it and the current item tracks whichever item
        // passes the centre.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            updateCurrentFromScroll();
            postInvalidateOnAnimation();
        } else if (mFlinging) {
            // The fling has run out between two items: settle on the nearest one.
            snapTo(mCurrentItem);
        } else if (mUserScroll) {
            // A snap started by the user has finished: the final index is recomputed and reported
            // once.
            mUserScroll = false;
            updateCurrentFromScroll();
            notifyScrollStopped();
        }
    }
}
