/*
 * Puts every adapter item into one horizontal LinearLayout inside the scroller, with no view
 * recycling. fill discards all children and asks the adapter for fresh views, passing null as the
 * view to reuse. setAdapter moves the data observer to the new adapter, so its change
 * notifications rebuild the row.
 */
package com.norvafen.jietu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the views of an adapter side by side in a horizontal scroller, and rebuilds them when the
 * adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout container;
    private ListAdapter adapter;

    /**
     * A data change and an invalidation both rebuild the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps a replaced adapter from rebuilding this row later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must be non-null, because it is registered directly.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every call creates new views for all items, so the cost grows with the item count.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
