// Stand-in for the session's keyboard channel: each call is logged with its arguments.
package com.tencent.tcr.sdk.api;

import com.tencent.component.utils.LogUtils;

public class Keyboard {
    public void onKeyboard(int keyCode, boolean isDown) {
        LogUtils.i(TcrSession.TAG, "onKeyboard(" + keyCode + ", " + isDown + ")");
    }

    public void onKeyboard(int keyCode, boolean isDown, boolean isLeft) {
        LogUtils.i(TcrSession.TAG, "onKeyboard(" + keyCode + ", " + isDown + ", " + isLeft + ")");
    }
}
