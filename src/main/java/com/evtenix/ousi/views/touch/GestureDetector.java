/*
 * Contract for a detector fed MotionEvents that reports gestures to an OnGestureListener.
 */
package com.evtenix.ousi.views.touch;

import android.view.MotionEvent;

/**
 *  检查触摸事件和执行触摸手势检测的功能
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
