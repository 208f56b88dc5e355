/*
 * Robolectric tests of the play view built by GamepadManager.showGamepad. Each test shows controls
 * made by control(), touches the manager at pixel coordinates, and compares the session calls read
 * back through Touch.calls, which also clears the log. press is a down and an up at the same
 * point, and it returns what they logged. The mdpi 1920-wide screen makes the pixel values in a
 * layout match the touch coordinates.
 */
package com.tencent.tcrgamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.gamepad.config.GamepadButtonConfig;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import gamepad.config.DpadConfig;
import gamepad.view.NormalButtonView;

import com.google.gson.Gson;
import com.tencent.tcr.sdk.api.TcrSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The play view on a screen 1920 pixels wide, where one design unit is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class GamepadManagerTest {
    private GamepadManager manager;

    @Before
    public void setUp() {
        // Each test gets a fresh manager and session.
        manager = new GamepadManager(RuntimeEnvironment.getApplication(), new TcrSession());
        Touch.attach(manager);
        // This drops anything logged while the empty manager was set up, so every test starts from
        // an empty log.
        Touch.calls();
    }

    /** A control as the editor builds it, placed at (left, top). */
    static BaseConfig control(String key, int left, int top) {
        // createButtonModel supplies the size and other fields the editor would give a new
        // control. Only the position is set here, as pixel strings.
        BaseConfig model = GamepadButtonConfig.createButtonModel(key);
        model.left = String.valueOf(left);
        model.top = String.valueOf(top);
        return model;
    }

    private void show(BaseConfig... controls) {
        // Controls are serialised as a JSON array, the same text a host would hand in.
        manager.showGamepad(new Gson().toJson(Arrays.asList(controls)));
        // idle lets the layout run before any touch is sent.
        Touch.idle();
    }

    private List<String> press(float x, float y) {
        Touch.send(manager, MotionEvent.ACTION_DOWN, x, y);
        Touch.send(manager, MotionEvent.ACTION_UP, x, y);
        return Touch.calls();
    }

    @Test
    public void keyButtonSendsItsKeyToTheSession() {
        manager.showGamepad("[{\"key\":\"keyboard_w\",\"left\":\"100\",\"top\":\"100\",\"width\":\"110\",\"height\":\"110\"}]");
        Touch.idle();
        // (150, 150) lies inside the 110-pixel button at (100, 100), so keyboard_w's code 87 is
        // pressed and then released.
        assertEquals(Arrays.asList("onKeyboard(87, true)", "onKeyboard(87, false)"), press(150, 150));
    }

    @Test
    public void shiftKeysSendTheirSide() {
        show(control("keyboard_Shift_L", 100, 100), control("keyboard_Shift_R", 300, 100));
        // Both shift keys send code 16; a third argument of true marks the left key and false the
        // right.
        assertEquals(Arrays.asList("onKeyboard(16, true, true)", "onKeyboard(16, false, true)"), press(150, 150));
        assertEquals(Arrays.asList("onKeyboard(16, true, false)", "onKeyboard(16, false, false)"), press(350, 150));
    }

    @Test
    public void gamepadButtonSendsItsKey() {
        // The buttons are spaced 200 pixels apart, so each press at x + 50 hits only one of them.
        show(control("gamepad_a", 100, 100), control("gamepad_l3", 300, 100), control("gamepad_r3", 500, 100));
        assertEquals(Arrays.asList("onGamepadKey(4096, true)", "onGamepadKey(4096, false)"), press(150, 150));
        // The thumb clicks: left is bit 64, right bit 128.
        assertEquals(Arrays.asList("onGamepadKey(64, true)", "onGamepadKey(64, false)"), press(350, 150));
        assertEquals(Arrays.asList("onGamepadKey(128, true)", "onGamepadKey(128, false)"), press(550, 150));
    }

    @Test
    public void mouseButtonsAndScrollReachTheMouse() {
        show(control("mouse_left", 100, 100), control("mouse_scroll_up", 300, 100),
                control("mouse_scroll_down", 500, 100));
        assertEquals(Arrays.asList("onMouseKey(LEFT, true)", "onMouseKey(LEFT, false)"), press(150, 150));
        // A scroll button sends one scroll step on touch, +1 up or -1 down, and nothing on
        // release.
        assertEquals(Arrays.asList("onMouseScroll(1.0)"), press(350, 150));
        assertEquals(Arrays.asList("onMouseScroll(-1.0)"), press(550, 150));
    }

    @Test
    public void dpadPressesTheKeysOfItsSectorAndReleasesThem() {
        // 340 wide at (400, 100): the centre is (570, 270).
        show(control("dpad_wdsa", 400, 100));
        // The offset from the centre is (100, -100), which falls on the up-right diagonal, so w
        // (87) and d (68) are both pressed.
        Touch.send(manager, MotionEvent.ACTION_DOWN, 670, 170);
        assertEquals(Arrays.asList("onKeyboard(87, true)", "onKeyboard(68, true)"), Touch.calls());
        // The offset becomes (130, 0), straight right, so only w is released and d stays down.
        Touch.send(manager, MotionEvent.ACTION_MOVE, 700, 270);
        assertEquals(Arrays.asList("onKeyboard(87, false)"), Touch.calls());
        // Lifting releases the one key that is still held.
        Touch.send(manager, MotionEvent.ACTION_UP, 700, 270);
        assertEquals(Arrays.asList("onKeyboard(68, false)"), Touch.calls());
    }

    @Test
    public void dpadWithoutItsFourButtonsTakesNoTouch() {
        DpadConfig dpad = (DpadConfig) control("dpad_wdsa", 400, 100);
        // Removing the last two entries leaves a dpad with two buttons.
        dpad.buttonList.subList(2, 4).clear();
        show(dpad);
        // (470, 270) lies inside the pad, yet nothing is sent.
        press(470, 270);
        assertEquals(Arrays.asList(), Touch.calls());
    }

    @Test
    public void stickFollowsTheFingerAndStepsBackToZero() {
        // 340 wide at (400, 100): the centre is (570, 270) and the radius 170.
        show(control("stick_left", 400, 100));
        Touch.send(manager, MotionEvent.ACTION_DOWN, 570, 100);
        // A touch at the top edge is a full radius up, giving y = 32767, with up counted as
        // positive.
        assertEquals(Arrays.asList("onGamepadStick(LS, 0, 32767)"), Touch.calls());
        Touch.send(manager, MotionEvent.ACTION_MOVE, 485, 270);
        // 85 pixels left of centre is half the radius, so x = -32767 / 2, truncated to -16383.
        assertEquals(Arrays.asList("onGamepadStick(LS, -16383, 0)"), Touch.calls());
        Touch.send(manager, MotionEvent.ACTION_UP, 485, 270);
        // After the lift, the stick returns in three equal steps: two thirds, one third, then
        // zero.
        assertEquals(Arrays.asList("onGamepadStick(LS, -10922, 0)", "onGamepadStick(LS, -5461, 0)",
                "onGamepadStick(LS, 0, 0)"), Touch.calls());
    }

    @Test
    public void buttonTextFitsWhenATinyButtonGrows() {
        ButtonConfig key = (ButtonConfig) control("keyboard_w", 100, 100);
        // A width ending in % is a fraction of the view's width: 0.004 of 1920 is under 8 pixels.
        key.width = "0.004%";
        key.normalView.textContent = "W";
        show(key);
        // Ten times as wide, the button is 76 pixels wide and its text gets its size of 30.
        manager.setLayoutParams(new FrameLayout.LayoutParams(19200, 1080));
        Touch.idle();
        NormalButtonView face = Touch.find(manager, NormalButtonView.class).get(0);
        // 0.004 × 19200 = 76.8, truncated to 76.
        assertEquals(76, face.getWidth());
        assertEquals(30, face.paint.getTextSize(), 0);
    }

    /** Lets the trigger's timer run until the session gets the given call. */
    private List<String> runUntil(String last) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < 100 && !calls.contains(last); i++) {
            Thread.sleep(20);
            Touch.idle();
            calls.addAll(Touch.calls());
        }
        assertTrue(calls.toString(), calls.contains(last));
        return calls;
    }

    @Test
    public void triggerRampsUpWhileHeldAndBackAfterRelease() throws InterruptedException {
        show(control("trigger_rt_max", 100, 100));
        Touch.send(manager, MotionEvent.ACTION_DOWN, 150, 150);
        List<String> up = runUntil("onGamepadTrigger(RT, 255, true)");
        // More than two calls shows that the value climbed in steps and did not jump straight to
        // 255.
        assertTrue(up.toString(), up.size() > 2);
        Touch.send(manager, MotionEvent.ACTION_UP, 150, 150);
        List<String> down = runUntil("onGamepadTrigger(RT, 0, false)");
        assertTrue(down.toString(), down.size() > 2);
        // The ramp ends with a value of 0 and false, and nothing follows it.
        assertEquals("onGamepadTrigger(RT, 0, false)", down.get(down.size() - 1));
    }

    @Test
    public void needConnectedOnlyForGamepadControls() {
        show(control("keyboard_w", 100, 100), control("mouse_left", 300, 100));
        // Keyboard and mouse controls alone do not need a connection.
        assertFalse(manager.needConnected());
        show(control("keyboard_w", 100, 100), control("stick_right", 300, 100));
        // Adding a stick makes needConnected true.
        assertTrue(manager.needConnected());
    }

    @Test
    public void touchOnNoButtonReachesTheDelegate() {
        List<Integer> actions = new ArrayList<>();
        manager.setGamePadTouchDelegate((view, event) -> actions.add(event.getActionMasked()));
        show(control("keyboard_w", 100, 100));
        // (1500, 800) hits no control, so both the down and the up go to the delegate.
        press(1500, 800);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), actions);
        press(150, 150);
        // A touch on the button is not passed on, so the count stays at 2.
        assertEquals(2, actions.size());

        List<Integer> later = new ArrayList<>();
        // A delegate set before the next show replaces the first one; the old list stays at 2.
        manager.setGamePadTouchDelegate((view, event) -> later.add(event.getActionMasked()));
        show(control("keyboard_w", 100, 100));
        press(1500, 800);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), later);
        assertEquals(2, actions.size());
    }

    /**
     * Sets the click mode on a keyboard button placed at (left, 100).
     */
    private BaseConfig withMode(String key, int left, String clickMode) {
        ButtonConfig model = (ButtonConfig) control(key, left, 100);
        model.clickMode = clickMode;
        return model;
    }

    @Test
    public void clickModesFollowLatchOrTapTheKey() {
        show(withMode("keyboard_q", 100, "0"), withMode("keyboard_e", 300, "1"), withMode("keyboard_r", 500, "2"));
        // "0": press on touch, release on lift.
        Touch.send(manager, MotionEvent.ACTION_DOWN, 150, 150);
        // 81, 69 and 82 are the codes sent for keyboard_q, keyboard_e and keyboard_r.
        assertEquals(Arrays.asList("onKeyboard(81, true)"), Touch.calls());
        Touch.send(manager, MotionEvent.ACTION_UP, 150, 150);
        assertEquals(Arrays.asList("onKeyboard(81, false)"), Touch.calls());
        // "1": press and release on the touch itself.
        Touch.send(manager, MotionEvent.ACTION_DOWN, 350, 150);
        assertEquals(Arrays.asList("onKeyboard(69, true)", "onKeyboard(69, false)"), Touch.calls());
        Touch.send(manager, MotionEvent.ACTION_UP, 350, 150);
        // In mode "1" the lift adds nothing, because the key was already released on touch.
        assertEquals(Arrays.asList(), Touch.calls());
        // "2": latched by one touch, released by the next.
        assertEquals(Arrays.asList("onKeyboard(82, true)"), press(550, 150));
        assertEquals(Arrays.asList("onKeyboard(82, false)"), press(550, 150));
    }
}
