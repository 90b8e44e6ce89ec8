package com.evtenix.ousi.views;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds views inside one root view and remembers them by id.
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    public ViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    /**
     * The view with this id inside the root view (null when there is none).
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
