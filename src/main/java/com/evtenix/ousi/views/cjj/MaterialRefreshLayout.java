/*
 * Tracks one vertical pull at a time in dragMode and moves the first non-spinner child by
 * translationY, without laying it out again. Interception starts a pull only when the content
 * cannot scroll any further that way. onTouchEvent then follows the finger, and on release it
 * either starts an action or slides the content back. isRefreshing and isLoadingMore block new
 * pulls until the matching finish method clears them, and both finish methods fire the same
 * onfinish callback.
 */
package com.evtenix.ousi.views.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container. Pulling down while its content is at the top calls
 * {@link MaterialRefreshListener#onRefresh}; pulling up while the content is at the bottom calls
 * {@link MaterialRefreshListener#onRefreshLoadMore} when load-more is on. A spinner shows at the
 * top (refresh) or bottom (load more) until finishRefresh / finishRefreshLoadMore is called.
 * Without a content child the pull works anywhere on the layout.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final int INDICATOR_AREA_DP = 56;
    private static final int INDICATOR_SIZE_DP = 32;
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 200;

    private MaterialRefreshListener refreshListener;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private boolean isLoadMore;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    private final int touchSlop;
    /**
     * Height in px of the band shown above or below the content: a release past it starts the
     * action, and the pull is capped at twice it.
     */
    private final int indicatorArea;
    private float downY;
    /** 0: not dragging, 1: pulling down to refresh, -1: pulling up to load more. */
    private int dragMode;
    /**
     * translationY given to the content, positive for a pull down; when the move animates, it is
     * set to the target at once.
     */
    private float offset;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorArea = Util.dip2px(context, INDICATOR_AREA_DP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinners are added after the inflated children, so a FrameLayout draws them above
        // the content.
        addProgressViews();
    }

    private void addProgressViews() {
        // Runs once only. It is also called at each drag start, which covers layouts built in
        // code, where onFinishInflate is not called.
        if (headerProgress != null) {
            return;
        }
        int size = Util.dip2px(getContext(), INDICATOR_SIZE_DP);
        // Centres the spinner in its band, e.g. at density 2: (112 - 64) / 2 = 24px.
        int margin = (indicatorArea - size) / 2;

        headerProgress = new ProgressBar(getContext());
        headerProgress.setIndeterminate(true);
        headerProgress.setVisibility(View.GONE);
        LayoutParams headerParams = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerParams.topMargin = margin;
        addView(headerProgress, headerParams);

        footerProgress = new ProgressBar(getContext());
        footerProgress.setIndeterminate(true);
        footerProgress.setVisibility(View.GONE);
        LayoutParams footerParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerParams.bottomMargin = margin;
        addView(footerProgress, footerParams);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Turns pulling up at the bottom (load more) on or off.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Ends a running refresh: the content slides back and the top spinner hides.
     */
    public void finishRefresh() {
        // Ignored unless a refresh is running, so onfinish fires once per refresh.
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        headerProgress.setVisibility(View.GONE);
        animateOffsetTo(0);
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }

    /**
     * Ends a running load-more: the content slides back and the bottom spinner hides.
     */
    public void finishRefreshLoadMore() {
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        footerProgress.setVisibility(View.GONE);
        animateOffsetTo(0);
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh or load-more no new pull starts, and the children get every event.
        if (!isEnabled() || isRefreshing || isLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point; once a mode is set, returning true takes the
                // rest of the gesture from the children.
                startDragIfNeeded(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                break;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing || isLoadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                // Claims the gesture when no child took the down, so a pull works on an empty
                // layout or over content that handles no touches.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragMode == 0) {
                    // A drag can also start here when events reach the layout directly rather than
                    // through interception.
                    startDragIfNeeded(dy);
                }
                if (dragMode == 1) {
                    // The content moves half the finger travel, held between 0 and two bands; e.g.
                    // with a 112px band a 300px pull shows 150px, and moving back above the start
                    // gives 0.
                    setOffset(Math.min(Math.max(dy * DRAG_RATE, 0), indicatorArea * 2));
                } else if (dragMode == -1) {
                    setOffset(Math.max(Math.min(dy * DRAG_RATE, 0), -indicatorArea * 2));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The mode is copied before it is cleared, so the release decision below still
                // sees it.
                int mode = dragMode;
                dragMode = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // Only a real release past one full band starts the action, e.g. 224px of finger
                // travel for a 112px band; a cancel never does.
                if (released && mode == 1 && offset >= indicatorArea) {
                    startRefresh();
                } else if (released && mode == -1 && -offset >= indicatorArea) {
                    startLoadMore();
                } else if (mode != 0) {
                    headerProgress.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                    animateOffsetTo(0);
                }
                return true;
            }
        }
        return true;
    }

    private void startDragIfNeeded(float dy) {
        addProgressViews();
        View content = getContentView();
        // canScroll with -1 asks whether the content can still scroll up, so a pull down counts
        // only at its top. A pull up also needs load-more turned on and the content at its bottom.
        if (dy > touchSlop && !canScroll(content, -1)) {
            dragMode = 1;
            headerProgress.setVisibility(View.VISIBLE);
        } else if (dy < -touchSlop && isLoadMore && !canScroll(content, 1)) {
            dragMode = -1;
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    private void startRefresh() {
        isRefreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        // The content settles one band away from its rest position, leaving the spinner in view
        // while the listener works.
        animateOffsetTo(indicatorArea);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        isLoadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        animateOffsetTo(-indicatorArea);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            // Cancels any slide-back still running, so the finger position wins.
            content.animate().cancel();
            content.setTranslationY(value);
        }
    }

    private void animateOffsetTo(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(value).setDuration(ANIM_DURATION).start();
        }
    }

    /**
     * The first child that is not one of the two spinners, or null when the layout holds none.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinners are skipped by identity, so the content is the earliest other child.
            if (child != headerProgress && child != footerProgress) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether the view or any visible view inside it can still scroll in the direction
     * (negative: up, positive: down).
     */
    private boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The view's own check comes first. After that, any visible descendant that can scroll
        // counts, so a list wrapped in a plain layout still blocks the pull.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
