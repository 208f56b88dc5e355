// Stand-in for the session's mouse channel: each call is logged with its arguments.
package com.tencent.tcr.sdk.api;

import com.tencent.component.utils.LogUtils;

public class Mouse {
    public enum KeyType { LEFT, RIGHT, MIDDLE }

    public void onMouseKey(KeyType key, boolean isDown) {
        LogUtils.i(TcrSession.TAG, "onMouseKey(" + key + ", " + isDown + ")");
    }

    public void onMouseScroll(float delta) {
        LogUtils.i(TcrSession.TAG, "onMouseScroll(" + delta + ")");
    }
}
