package com.evtenix.ousi.views.antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtenix.ousi.views.antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * Base of the spinner wheels: holds the adapter, the current item and the stop listener. The
 * subclass lays out the item views and scrolls them; when a scroll comes to rest it calls
 * {@link #notifyScrollStopped()}.
 */
public abstract class AbstractWheel extends ViewGroup {

    protected int mCurrentItem;
    protected WheelViewAdapter mViewAdapter;
    private OnStopListener mOnStopListener;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuildItems();
    }

    /**
     * Shows the item at once (clamped to the adapter's range). The stop listener is not told.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        onCurrentItemSet();
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        mOnStopListener = onStopListener;
    }

    protected int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Called by the subclass when a scroll by the user has come to rest on mCurrentItem.
     */
    protected void notifyScrollStopped() {
        if (mOnStopListener != null) {
            mOnStopListener.stopScroll(mCurrentItem);
        }
    }

    /** Recreates the item views from the adapter. */
    protected abstract void rebuildItems();

    /** Moves the items so that mCurrentItem shows as selected. */
    protected abstract void onCurrentItemSet();

    /**
     * Told the index of the item the wheel stopped on after the user scrolled it.
     */
    public interface OnStopListener {
        void stopScroll(int mCurrentItem);
    }
}
