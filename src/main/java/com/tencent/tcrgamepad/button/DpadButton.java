/*
 * Turns touches on a four-button direction pad into press and release instructions for the
 * listener. A touch is accepted only if it lands inside the pad's radius. Its offset from the
 * centre becomes a clockwise angle from straight up, which maps to one of eight sectors: even
 * sectors hold one button and odd sectors two neighbouring ones. updateIndex compares the new
 * button pair with the one held before and sends only the changes, so a hold sends one down and
 * one up per button. Touches within the inner radius release everything.
 */
package com.tencent.tcrgamepad.button;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;
import com.tencent.component.utils.LogUtils;
import gamepad.config.DpadConfig;
import gamepad.view.DpadButtonView;

// 方向键按钮
public class DpadButton extends AbstractButtonView {
    private static final String TAG = "TCRDpadButton";
    // 各区间的结束角度（弧度）
    private final static float[] subAngleList = new float[]{
            0.5235988F,
            1.5707964F,
            2.0943952F,
            3.1415927F,
            3.6651917F,
            4.712389F,
            5.2359877F,
            6.2831855F,
    };

    private final DpadConfig mModel;
    /**
     * touchIndex is the sector last chosen, and touchBtnA/touchBtnB are the buttons it holds. -1
     * means none.
     */
    private int touchIndex = -1;
    private int touchBtnA = -1;
    private int touchBtnB = -1;

    public DpadButton(Context context, DpadConfig model) {
        super(context);
        this.mModel = model;
        // Layout and touch handling read mModel and mButtonView, so they rely on a non-null model.
        if (model == null) return;
        setClipChildren(false);
        mButtonView = new DpadButtonView(context, model);
        // updateIndex indexes buttonList 0 to 3, so exactly four buttons are required.
        if (model.buttonList != null && model.buttonList.size() == 4) {
            // 添加按键
            addView(mButtonView);
        }
    }

    // 根据角度计算用户点击了哪个子按钮
    private int calcValidIndex(float x, float y) {
        // The angle runs clockwise from straight up in screen coordinates, where y grows downward:
        // up is 0, right π/2, down π and left 3π/2. Adding π/12 centres the sectors, so even ones
        // are 30° wide around the axes and odd ones 60° across the diagonals. Example: offset (10,
        // -10) gives atan(-1) + π/2 = π/4, plus π/12 ≈ 1.047. That is below 1.5708, so the result
        // is sector 1.
        float angle = 0;
        if (Math.abs(x) <= 0.00001) {
            if (y < 0.00001) {
                angle = 0;
            } else {
                angle = (float) (Math.PI);
            }
        } else {
            double a = Math.atan(y / x);
            if (x >= 0.00001) {
                a += (float) (Math.PI / 2);    // 第一象限和第四象限
            } else {
                a += (float) (3 * Math.PI / 2);   // 第二象限和第三象限
            }
            angle = (float) a;
        }
        // 偏移首区间的一半角度
        angle += subAngleList[0] / 2;
        // A touch just left of straight up is near 2π after the shift and wraps into sector 0.
        if (angle >= (float) (2 * Math.PI)) {
            angle -= (float) (2 * Math.PI);
        }
        for (int i = 0; i < subAngleList.length; i++) {
            if (angle < subAngleList[i]) return i;
        }

        return -1;
    }

    /**
     * Releases held buttons missing from the new pair before pressing new buttons missing from the
     * old pair. Moving from sector 1 (buttons 0 and 1) to sector 2 (button 1) sends only the
     * release of button 0.
     */
    private void instructionMessage(int btnA, int btnB) {
        // 通知父view，发送数据
        if (0 <= touchBtnA && touchBtnA != btnA && touchBtnA != btnB) {     // touchUp
            String message = GamepadButtonConfig.getButtonJson(mModel.buttonList.get(touchBtnA).key, false);
            if (!TextUtils.isEmpty(message)) sendMessage(message);
        }
        if (0 <= touchBtnB && touchBtnB != btnA && touchBtnB != btnB) {     // touchUp
            String message = GamepadButtonConfig.getButtonJson(mModel.buttonList.get(touchBtnB).key, false);
            if (!TextUtils.isEmpty(message)) sendMessage(message);
        }
        if (0 <= btnA && btnA != touchBtnA && btnA != touchBtnB) { // touchDown
            String message = GamepadButtonConfig.getButtonJson(mModel.buttonList.get(btnA).key, true);
            if (!TextUtils.isEmpty(message)) sendMessage(message);
        }
        if (0 <= btnB && btnB != touchBtnA && btnB != touchBtnB) { // touchDown
            String message = GamepadButtonConfig.getButtonJson(mModel.buttonList.get(btnB).key, true);
            if (!TextUtils.isEmpty(message)) sendMessage(message);
        }
    }

    private void sendMessage(String message) {
        if (mListener != null) mListener.onSend(message);
    }


    /**
     * Sector n holds button n / 2, plus button n / 2 + 1 when n is odd, with 4 wrapping to 0, so
     * sector 7 holds buttons 3 and 0. -1 releases everything. The fields change only after
     * instructionMessage, which still needs the old pair.
     */
    private void updateIndex(int newIndex) {
        if (touchIndex == newIndex) return;
        int btnA = -1, btnB = -1;
        if (newIndex >= 0) {
            btnA = newIndex / 2;
            btnB = newIndex % 2 > 0 ? btnA + 1 : -1;
            if (btnB >= 4) btnB = 0;
        }

        instructionMessage(btnA, btnB);
        touchBtnA = btnA;
        touchBtnB = btnB;
        touchIndex = newIndex;
    }

    @Override
    public void layoutView(int parentX, int parentY, int parentWidth, int parentHeight) {
        // Converts the model's left, top, width and height with ButtonUtil.parseSize against the
        // parent's size and lays the pad out there.
        int left = (int) ButtonUtil.parseSize(mModel.left, parentWidth);
        int top = (int) ButtonUtil.parseSize(mModel.top, parentHeight);
        int right = left + (int) ButtonUtil.parseSize(mModel.width, parentWidth);
        int bottom = top + (int) ButtonUtil.parseSize(mModel.height, parentWidth);
        this.layout(left, top, right, bottom);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mButtonView.layoutView(0, 0, getWidth(), getHeight());
    }

    // 判断是否自身控件，判断TouchEvent的有效性
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only ACTION_DOWN is tested against the circle drawn by the button view. Returning true
        // claims the gesture, so later moves and the up arrive through super.dispatchTouchEvent. A
        // down outside the circle returns false.
        if (action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        } else {
            float x = ev.getX();
            float y = ev.getY();
            float cX = mButtonView.centerX;
            float cY = mButtonView.centerY;
            // 触发点在摇杆的圆心
            // A dpad without its four buttons is not shown and takes no touch.
            if (mButtonView.getParent() == this && (int) Math.sqrt((Math.pow(x - cX, 2)) + Math.pow(y - cY, 2)) < mButtonView.radius) {
                onTouchEvent(ev);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mButtonView.moveTo((int) event.getX(), (int) event.getY());
                mButtonView.setPressedStatus(true);

                float x = event.getX();
                float y = event.getY();

                // Direction is measured from this view's centre. A down inside innerRadius selects
                // no direction until the finger moves out.
                x = x - getWidth() / 2f;
                y = y - getHeight() / 2f;
                float len = (float) Math.sqrt((Math.pow(x, 2)) + Math.pow(y, 2));
                if (len > mButtonView.innerRadius) {
                    // 判断按键的索引
                    int newIndex = calcValidIndex(x, y);
                    updateIndex(newIndex);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                touchMove(event);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mButtonView.setPressedStatus(false);
                // Release and cancel send an up for every held button.
                updateIndex(-1);
            }
            break;
            default:
                LogUtils.d(TAG, "do not handle on touch event:" + event);
                break;
        }

        return true;
    }

    @Override
    public void onTouchMove(float x, float y,
                            float cx, float cy,
                            float offsetX, float offsetY,
                            float angle, float len) {
        // 根据摇杆的活动半径，调整x, y的值
        if (len > mButtonView.radius) {
            x = (float) (cx + Math.sin(angle) * mButtonView.radius);
            y = (float) (cy - Math.cos(angle) * mButtonView.radius);
        }
        mButtonView.moveTo((int) x, (int) y);

        if (len < mButtonView.innerRadius) {
            // 在内圈中，松开所有方向
            updateIndex(-1);
        } else {
            // 判断按键的索引
            int newIndex = calcValidIndex(offsetX, offsetY);
            updateIndex(newIndex);
        }
    }
}
