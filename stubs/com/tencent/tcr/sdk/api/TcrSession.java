// Stand-in for the remote game session of the cloud game SDK, which no registry serves. It holds
// the three input channels; each call is logged under the tag "TcrSession" and goes nowhere else.
package com.tencent.tcr.sdk.api;

public class TcrSession {
    static final String TAG = "TcrSession";

    private final Gamepad mGamepad = new Gamepad();
    private final Mouse mMouse = new Mouse();
    private final Keyboard mKeyboard = new Keyboard();

    public Gamepad getGamepad() {
        return mGamepad;
    }

    public Mouse getMouse() {
        return mMouse;
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }
}
