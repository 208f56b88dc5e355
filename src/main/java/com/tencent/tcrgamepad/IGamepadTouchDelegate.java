/*
 * Callback that lets outside code intercept touch events on gamepad views.
 */
package com.tencent.tcrgamepad;

import android.view.MotionEvent;
import android.view.View;

public interface IGamepadTouchDelegate {
    boolean onTouch(View view, MotionEvent event);
}
