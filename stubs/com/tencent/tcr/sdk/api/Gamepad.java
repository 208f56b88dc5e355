// Stand-in for the session's gamepad channel: each call is logged with its arguments.
package com.tencent.tcr.sdk.api;

import com.tencent.component.utils.LogUtils;

public class Gamepad {
    public enum KeyType { LT, RT, LS, RS }

    public void onGamepadKey(int keyCode, boolean isDown) {
        LogUtils.i(TcrSession.TAG, "onGamepadKey(" + keyCode + ", " + isDown + ")");
    }

    public void onGamepadStick(KeyType type, int x, int y) {
        LogUtils.i(TcrSession.TAG, "onGamepadStick(" + type + ", " + x + ", " + y + ")");
    }

    public void onGamepadTrigger(KeyType type, int value, boolean isDown) {
        LogUtils.i(TcrSession.TAG, "onGamepadTrigger(" + type + ", " + value + ", " + isDown + ")");
    }
}
