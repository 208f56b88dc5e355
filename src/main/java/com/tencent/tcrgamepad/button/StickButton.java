/*
 * Turns drags on an analog stick into axis instructions for the listener. Each move clamps the
 * knob to the stick radius and scales its distance to 0–32767. It sends x as the horizontal
 * component and y as the upward one, with type axisleft or axisright chosen from the model key. On
 * release, the last sent position is stepped back to zero over several messages rather than one.
 */
package com.tencent.tcrgamepad.button;

import android.content.Context;
import android.view.MotionEvent;

import app.gamepad.config.ButtonUtil;
import gamepad.config.StickConfig;
import gamepad.view.StickButtonView;

import com.google.gson.JsonObject;
import com.tencent.component.utils.LogUtils;

public class StickButton extends AbstractButtonView {
    private static final String TAG = "TCRStickButton";
    private final StickConfig mModel;
    /**
     * The last values sent, which are the starting point for damperToZero.
     */
    private int mLastX;
    private int mLastY;

    public StickButton(Context context, StickConfig model) {
        super(context);
        this.mModel = model;
        if (model == null) return;
        setClipChildren(false);
        mButtonView = new StickButtonView(context, model);
        // 添加按键
        addView(mButtonView);
    }

    /**
     * Each axis drops by a third of its magnitude per step when that third exceeds 1000, otherwise
     * by all of it at once, keeping its sign. Example: x = 30000, y = -1500 sends (20000, 0),
     * (10000, 0), (0, 0). All steps are sent in one loop, and a stick already at zero still sends
     * one (0, 0).
     */
    private void damperToZero() {
        int lastX = Math.abs(mLastX);
        int lastY = Math.abs(mLastY);
        int decreaseX = (int) Math.floor(lastX / 3.0);
        int decreaseY = (int) Math.floor(lastY / 3.0);
        int flagX = mLastX >= 0 ? 1 : -1;
        int flagY = mLastY >= 0 ? 1 : -1;
        decreaseX = decreaseX > 1000 ? decreaseX : lastX;
        decreaseY = decreaseY > 1000 ? decreaseY : lastY;
        while (true) {
            lastX = Math.max(lastX - decreaseX, 0);
            lastY = Math.max(lastY - decreaseY, 0);
            JsonObject events = new JsonObject();

            if (mModel.key.equals("stick_left")) {
                events.addProperty("type", "axisleft");
            }
            if (mModel.key.equals("stick_right")) {
                events.addProperty("type", "axisright");
            }
            events.addProperty("x", lastX * flagX);
            events.addProperty("y", lastY * flagY);
            if (mListener != null) mListener.onSend(events.toString());
            if (lastX == 0 && lastY == 0) break;
        }
    }


    /**
     * The values are stored even with no listener, so release damping starts from the latest
     * position.
     */
    private void sendInstruction(int x, int y) {
        // 取值范围为 +- 32767
        mLastX = x;
        mLastY = y;
        if (mListener != null) {
            JsonObject events = new JsonObject();
            if (mModel.key.equals("stick_left")) {
                events.addProperty("type", "axisleft");
            }
            if (mModel.key.equals("stick_right")) {
                events.addProperty("type", "axisright");
            }
            events.addProperty("x", x);
            events.addProperty("y", y);
            mListener.onSend(events.toString());
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mButtonView.layoutView(0, 0, getWidth(), getHeight());
    }

    @Override
    public void layoutView(int parentX, int parentY, int parentWidth, int parentHeight) {
        int left = (int) ButtonUtil.parseSize(mModel.left, parentWidth);
        int top = (int) ButtonUtil.parseSize(mModel.top, parentHeight);
        int right = left + (int) ButtonUtil.parseSize(mModel.width, parentWidth);
        int bottom = top + (int) ButtonUtil.parseSize(mModel.height, parentWidth);
        this.layout(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mButtonView.moveTo((int) event.getX(), (int) event.getY());
                mButtonView.setPressedStatus(true);
                // A down is handled as a move at once, so the first touch already produces an axis
                // value.
                touchMove(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                touchMove(event);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mButtonView.setPressedStatus(false);
                damperToZero();    // 阻尼恢复到原始位置
            }
            break;
            default:
                LogUtils.d(TAG, "do not handle event:" + event);
                break;
        }

        return true;
    }

    @Override
    public void onTouchMove(float x, float y,
                            float cx, float cy,
                            float offsetX, float offsetY,
                            float angle, float len) {
        // angle counts clockwise from straight up: sin is the rightward part and cos the upward
        // part, which becomes y.
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        // 根据摇杆的活动半径，调整x, y的值
        if (len > mButtonView.radius) {
            x = (float) (cx + sin * mButtonView.radius);
            y = (float) (cy - cos * mButtonView.radius);
            len = mButtonView.radius;
        }
        mButtonView.moveTo((int) x, (int) y);

        // 发送摇杆数据
        double value = len * 32767 / mButtonView.radius;
        // Example: len = radius / 2 at angle π/2 gives value 16383.5, so x = 16383 and y = 0. len
        // is clamped first, so each component stays within ±32767.
        sendInstruction((int) (sin * value), (int) (cos * value));
    }
}
