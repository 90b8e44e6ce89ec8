/*
 * Keeps the table rows of a BaseFragment scrolling together. On touch down a scroller records
 * itself as the fragment's mTouchView, and its later scroll changes go to the fragment's
 * onScrollChanged instead of the default handling. The fragment is found lazily: the context is
 * unwrapped to a FragmentActivity, then the support fragment tree is searched for the BaseFragment
 * whose view contains this scroller.
 */
package com.evtenix.ousi.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.evtenix.ousi.base.BaseFragment;

import java.util.List;

/**
 * Horizontal scroller of a table row inside a {@link BaseFragment}. The one the user touches
 * becomes the fragment's mTouchView, and its scrolling is passed to the fragment, which scrolls
 * every other row's scroller to the same position. The fragment is the one whose view holds
 * this scroller.
 */
public class CHScrollViewFragment extends HorizontalScrollView {

    /**
     * Cached once found. While the lookup returns null, it is retried on each touch and scroll.
     */
    private BaseFragment fragment;

    public CHScrollViewFragment(Context context) {
        super(context);
    }

    public CHScrollViewFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollViewFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set on touch down, before the scroller handles the gesture, so the scroll changes that
        // gesture causes are forwarded.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            BaseFragment host = getHostFragment();
            if (host != null) {
                host.mTouchView = this;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        BaseFragment host = getHostFragment();
        // Scrollers other than the touched one, such as rows being moved to match, only get the
        // default handling. The forwarded case skips the super call.
        if (host != null && host.mTouchView == this) {
            host.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private BaseFragment getHostFragment() {
        if (fragment == null) {
            FragmentActivity activity = findActivity(getContext());
            if (activity != null) {
                fragment = findFragment(activity.getSupportFragmentManager().getFragments());
            }
        }
        return fragment;
    }

    /**
     * The BaseFragment (searched through child fragments too) whose view is an ancestor of this
     * scroller.
     */
    private BaseFragment findFragment(List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        for (Fragment f : fragments) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            // Child fragments are searched before the fragment itself, so the innermost added
            // BaseFragment containing this scroller wins.
            BaseFragment child = findFragment(f.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
            if (f instanceof BaseFragment && f.getView() != null && isInside(f.getView())) {
                return (BaseFragment) f;
            }
        }
        return null;
    }

    private boolean isInside(View root) {
        // The walk starts from the parent, so a fragment whose root view is this scroller itself
        // does not count.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent == root) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps wrapper contexts until it reaches a FragmentActivity, or returns null if none is
        // found.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
