/*
 * Receives drag deltas, a fling's start point and velocity, and scale factor with its focus.
 */
package com.evtenix.ousi.views.touch;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
