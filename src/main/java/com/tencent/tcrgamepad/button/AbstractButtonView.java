/*
 * Base for a gamepad button that draws a BitmapButtonView and reports instruction strings to a
 * listener. Subclasses lay it out, and touchMove turns a touch point into its offset, angle and
 * distance from the button centre for onTouchMove.
 */
package com.tencent.tcrgamepad.button;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import gamepad.view.BitmapButtonView;

public abstract class AbstractButtonView extends ViewGroup implements ButtonInterface {
    public BitmapButtonView mButtonView;
    public InstructionListener mListener;

    public AbstractButtonView(Context context) {
        super(context);
    }

    @Override
    public abstract void layoutView(int offsetLeft, int offsetTop, int parentWidth, int parentHeight);

    @Override
    public void setOnInstructionListener(InstructionListener instructionListener) {
        mListener = instructionListener;
    }

    @Override
    public abstract void onLayout(boolean changed, int left, int top, int right, int bottom);

    public void touchMove(MotionEvent motionEvent) {
        float eventX = motionEvent.getX();
        float eventY = motionEvent.getY();
        float buttonViewX = mButtonView.centerX;
        float buttonViewY = mButtonView.centerY;

        float dx = eventX - buttonViewX;
        float dy = eventY - buttonViewY;

        // Angle of the touch point around the button centre, in radians
        float angle;
        // A near-zero dx would blow up dy/dx, so a touch straight above the centre (smaller y)
        // gets 0 and one straight below, or on the centre, gets PI.
        if (Math.abs(dx) <= 1.0E-5d) {
            angle = eventY < buttonViewY ? 0.0f : (float) Math.PI;
        } else {
            float degree = (float) Math.atan(dy / dx);
            // Adding PI/2 on the right and 3PI/2 on the left measures the angle clockwise from
            // straight up. With dx 10 and dy -10, atan gives -PI/4, so the angle is PI/4; with dx
            // -10 and dy 0 it is 3PI/2.
            angle = degree + (eventX >= buttonViewX ? 1.5707964f : 4.712389f);
        }
        onTouchMove(eventX, eventY, buttonViewX, buttonViewY, dx, dy, angle,
                (float) Math.sqrt(Math.pow(dx, 2.0D) + Math.pow(dy, 2.0D)));
    }

    public abstract void onTouchMove(float eventX, float eventY, float buttonViewX, float buttonViewY, float dx, float dy, float angle, float distance);
}
