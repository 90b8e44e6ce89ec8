/*
 * Keeps the sideways scroll of a table's header and rows in step. onScrollChanged moves every
 * registered view except mTouchView to the touched view's offset. addHViews registers a new view
 * and scrolls it to the offset the table already has.
 */
package com.evtenix.ousi.base;

import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.evtenix.ousi.views.CHScrollViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity with a table whose header and rows scroll sideways together: every
 * CHScrollViewActivity added to mHScrollViews follows the one being touched.
 */
public abstract class CHScrollBaseActivity extends BaseActivity {

    /** 当前触摸的左右滑动view */
    public HorizontalScrollView mTouchView;
    /** 左右滑动view集合 */
    public List<CHScrollViewActivity> mHScrollViews = new ArrayList<CHScrollViewActivity>();

    /**
     * 点击刷新按钮时调用，需要刷新的页面自己重写
     */
    @Override
    protected void reloadData() {
    }

    /** 将其他左右滑动view同步滚动到当前位置 */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // mTouchView is skipped because it is already at (l, t).
        Iterator<CHScrollViewActivity> it = mHScrollViews.iterator();
        while (it.hasNext()) {
            CHScrollViewActivity scrollView = it.next();
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /** 添加左右滑动view，并同步到最后一个view的滚动位置 */
    public void addHViews(final CHScrollViewActivity hScrollView, ListView mListView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            // The last added view gives the current offset; an empty list means nothing to match.
            CHScrollViewActivity scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                // Posted to run later on the UI thread; e.g. scrollX 120 scrolls the new row to
                // 120.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        // Added only after the offset is read, so the new view is never its own reference.
        mHScrollViews.add(hScrollView);
    }
}
