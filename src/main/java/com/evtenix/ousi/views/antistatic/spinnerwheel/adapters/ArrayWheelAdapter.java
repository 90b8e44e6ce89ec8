/*
 * Turns an array into wheel item views. getItem builds a view, or reuses the one passed in, and
 * writes the element's toString() into it. Two optional resource ids choose the item layout and
 * the TextView inside it. Data-set observers registered by a wheel are kept in a
 * DataSetObservable.
 */
package com.evtenix.ousi.views.antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is the item layout (or a plain centred TextView when
 * none is set) with the item's toString() in its text view.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * 0 means no layout, so each item is a bare centred TextView.
     */
    private int itemResourceId;
    /**
     * 0 means the item view itself is the TextView.
     */
    private int itemTextResourceId;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Layout inflated for each item.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Id of the TextView inside the item layout that shows the text.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A passed-in view is reused as it is, and its text is overwritten below.
        View view = convertView != null ? convertView : createView(parent);
        CharSequence text = "";
        // Indexes outside the array and null elements show as empty text rather than failing.
        if (index >= 0 && index < items.length && items[index] != null) {
            text = items[index].toString();
        }
        getTextView(view).setText(text);
        return view;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(parent);
        getTextView(view).setText("");
        return view;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
        // Inflated against the parent for its layout params but not attached, because the wheel
        // adds the view itself.
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == 0) {
            // With no text id, the root of the item layout must itself be a TextView for this cast
            // to hold.
            return (TextView) view;
        }
        return (TextView) view.findViewById(itemTextResourceId);
    }
}
