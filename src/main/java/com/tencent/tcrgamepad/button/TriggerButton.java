/*
 * A trigger whose press or release starts a 50 ms timer instead of sending once. Each tick's
 * DamperUpdate moves mDamperValue toward mMaxValue or 0 and calls sendTriggerInstruction with the
 * new value.
 */
package com.tencent.tcrgamepad.button;

import android.content.Context;

import com.google.gson.JsonObject;

import gamepad.config.TriggerConfig;

import java.util.Timer;

public class TriggerButton extends NormalButton {
    private static final String TAG = "TriggerButton";

    public TriggerButton(Context context, TriggerConfig buttonModel) {
        super(context, buttonModel);
        mMaxValue = Integer.parseInt(buttonModel.maxValue);
        mDamperStep = Float.parseFloat(buttonModel.damperStep);
    }

    Timer mTimer;
    long mLastTriggerTime = 0L;
    final int mMaxValue;
    final float mDamperStep;
    int mDamperValue;

    final void sendTriggerInstruction(boolean isDown) {
        if (mListener != null) {
            final JsonObject body = new JsonObject();
            // Only the two max trigger keys get a type; any other key sends x and down alone.
            if (mButtonModel.key.equals("trigger_lt_max")) {
                body.addProperty("type", "lt");
            }
            if (mButtonModel.key.equals("trigger_rt_max")) {
                body.addProperty("type", "rt");
            }
            body.addProperty("x", mDamperValue);
            body.addProperty("down", isDown);
            mListener.onSend(body.toString());
        }
    }

    @Override
    public void sendClickInstruction(boolean isDown) {
        // A new press or release replaces any running ramp and continues from the current value,
        // so releasing mid-press ramps down from where the press stopped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        mLastTriggerTime = System.currentTimeMillis();
        mTimer.schedule(new DamperTask(this, isDown), 0, 50);
    }
}
