package com.evtenix.ousi.views.antistatic.spinnerwheel;

/**
 * Wheel item click listener.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when wheel item is clicked.
     *
     * @param wheel wheel
     * @param itemIndex index of clicked item
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);

}
