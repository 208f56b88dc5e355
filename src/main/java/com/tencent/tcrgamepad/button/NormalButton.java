/*
 * A press-type gamepad button built from a ButtonConfig that draws a NormalButtonView and turns
 * touches into down and up instructions for a listener, following the configured click mode.
 * onTouchEvent picks the new state and sends the instructions, then updateViewForNewStatus swaps
 * the drawn look if the state changed. layoutView places the button in its parent from the config
 * sizes, and onLayout stretches the inner view over it. sendClickInstruction builds each message
 * and can be overridden, as TriggerButton does to ramp a value over time.
 */
package com.tencent.tcrgamepad.button;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;

import com.tencent.component.utils.LogUtils;

import gamepad.config.ButtonConfig;
import gamepad.view.NormalButtonView;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalButton extends ViewGroup implements ButtonInterface {
    private static final String TAG = "TCRNormalButton";

    public NormalButton(Context context, ButtonConfig buttonModel) {
        super(context);
        mButtonModel = buttonModel;
        // clickMode 点击模式 0-按下抬起 1-瞬按 2-开关
        int code = Integer.parseInt(buttonModel.clickMode);
        // The parsed number indexes ClickMode.values() directly, so 0, 1 and 2 map to NORMAL,
        // INSTANT and HOLD. A non-numeric value throws NumberFormatException and any other number
        // throws ArrayIndexOutOfBoundsException, so construction fails.
        mClickMode = ClickMode.values()[code];

        mButtonView = new NormalButtonView(context, buttonModel.normalView);
        addView(mButtonView);
    }

    private final NormalButtonView mButtonView;
    public ButtonConfig mButtonModel;
    public InstructionListener mListener;
    private final ClickMode mClickMode;
    /**
     * Starts NORMAL and is changed only in onTouchEvent.
     */
    private ButtonState mStatus = ButtonState.NORMAL;

    /**
     * A state whose view config is null keeps the current look, so a button without a pressedView
     * does not change when pressed.
     */
    private void updateViewForNewStatus() {
        if (mStatus == ButtonState.NORMAL && mButtonModel.normalView != null) {
            mButtonView.configure(mButtonModel.normalView);
            mButtonView.invalidate();
        } else if (mStatus == ButtonState.PRESSED && mButtonModel.pressedView != null) {
            mButtonView.configure(mButtonModel.pressedView);
            mButtonView.invalidate();
        }
    }

    @Override
    public void layoutView(int offsetLeft, int offsetTop, int parentWidth, int parentHeight) {
        // Each value is resolved by ButtonUtil.parseSize against a parent dimension; right and
        // bottom add the size to the start, so the bounds are absolute within the parent.
        int l = (int) ButtonUtil.parseSize(mButtonModel.left, parentWidth);
        int t = (int) ButtonUtil.parseSize(mButtonModel.top, parentHeight);
        int r = (int) ButtonUtil.parseSize(mButtonModel.width, parentWidth) + l;
        int b = (int) ButtonUtil.parseSize(mButtonModel.height, parentWidth) + t;
        layout(l, t, r, b);
    }

    @Override
    public void setOnInstructionListener(InstructionListener instructionListener) {
        mListener = instructionListener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inner view fills this group from its own origin, whatever this group's position.
        mButtonView.layoutView(0, 0, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        ButtonState origStatus = mStatus;
        // targetStatus starts equal to the current state, so an action that no case handles leaves
        // both the state and the look unchanged.
        ButtonState targetStatus = origStatus;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:{
                if (mClickMode != ClickMode.NORMAL) {
                    // INSTANT sends down and up together on the press and never leaves NORMAL, so
                    // the release sends nothing.
                    if (mClickMode == ClickMode.INSTANT) {
                        targetStatus = ButtonState.NORMAL;
                        sendClickInstruction(true);
                        sendClickInstruction(false);
                        break;
                    } else if (mClickMode == ClickMode.HOLD) {
                        // HOLD toggles on each press: from NORMAL it sends down and becomes
                        // PRESSED, from PRESSED it sends up and returns to NORMAL. Releases are
                        // ignored.
                        if (origStatus != ButtonState.NORMAL) {
                            if (origStatus == ButtonState.PRESSED) {
                                sendClickInstruction(false);
                                targetStatus = ButtonState.NORMAL;
                            }
                            break;
                        }else {
                            targetStatus = ButtonState.PRESSED;
                            sendClickInstruction(true);
                        }
                    }
                } else {
                    // NORMAL mode sends down on press and up on release or cancel, so a cancelled
                    // gesture still releases the key.
                    targetStatus = ButtonState.PRESSED;
                    sendClickInstruction(true);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mClickMode == ClickMode.NORMAL) {
                    targetStatus = ButtonState.NORMAL;
                    sendClickInstruction(false);
                }
            }
            break;
        }
        // Handle status
        if (targetStatus != mStatus) {
            mStatus = targetStatus;
            updateViewForNewStatus();
        }
        // Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
        // that follow DOWN.
        super.onTouchEvent(motionEvent);
        return true;
    }

    public void sendClickInstruction(boolean isDown) {
        String instruction = GamepadButtonConfig.getButtonJson(mButtonModel.key, isDown);

        JSONObject jsonObject = null;
        // Only keys starting with keyboard get a name field added to their JSON. If parsing fails,
        // or for any other key, the text goes out unchanged, even when empty.
        if (!TextUtils.isEmpty(instruction) && mButtonModel.key.startsWith("keyboard")) {
            try {
                jsonObject = new JSONObject(instruction);
                jsonObject.put("name", mButtonModel.key);
            } catch (JSONException e) {
                LogUtils.e(TAG, "sendClickInstruction() json parse fail. instruction=" + instruction);
            }
        }

        // Without a listener the instruction is built but not sent.
        if (mListener != null) {
            if (jsonObject == null) {
                mListener.onSend(instruction);
            } else {
                mListener.onSend(jsonObject.toString());
            }
        }
    }
}
