/*
 * Hosts the on-screen keyboard. It inflates the keyboard layout, registers itself as the key
 * listener of the inner KeyboardViewImpl, and forwards each key press and release to the session's
 * keyboard. Only the constructor that takes a TcrSession sets the session; views built through the
 * other constructors drop keys with a warning.
 */
package com.tencent.tcrgui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcrgui.R;
import com.tencent.tcrgui.internal.keyboard.KeyboardViewImpl;

import listener.KeyListener;

/**
 * Summary:虚拟键盘的的View。只有一个作用：给内部的BaseKeyboardView赋值，接收它的按键事件
 */
public class KeyboardView extends LinearLayout implements KeyListener {
    private static final String TAG = "KeyboardView";

    public static final int KEYCODE_GAME = 9003;
    private TcrSession mSession;
    private KeyboardViewImpl mKeyboardViewImpl;

    public KeyboardView(Context context, TcrSession session) {
        this(context);
        mSession = session;
    }

    public KeyboardView(Context context) {
        this(context, (AttributeSet) null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.keyboard, this);
        mKeyboardViewImpl = findViewById(R.id.keyboard);
        mKeyboardViewImpl.setOnKeyboardListener(this);
    }

    /**
     * Turns shift off and shows the letter layout, whatever layout was active before.
     */
    public void resetKeyboard() {
        mKeyboardViewImpl.shifted = false;
        mKeyboardViewImpl.setKeyboard(mKeyboardViewImpl.letterKeyboard);
    }

    @Override
    public void onKey(int keyCode, boolean isOnDown, boolean isShift) {
        if (mSession == null) {
            LogUtils.w(TAG, "onKey() Session=null");
            return;
        }

        // Both codes are sent with the same isOnDown, so a press sends two downs and a release
        // sends two ups, in the same order.
        if (keyCode == 9006) {
            // 发送 Ctrl + Space
            mSession.getKeyboard().onKeyboard(17, isOnDown);
            mSession.getKeyboard().onKeyboard(32, isOnDown);
        } else {
            // Shift is sent before the key for both down and up, so on release shift goes up
            // before the key does.
            if (isShift) {
                // 先发送 Shift
                mSession.getKeyboard().onKeyboard(16, isOnDown);
            }
            mSession.getKeyboard().onKeyboard(keyCode, isOnDown);
        }
    }
}
