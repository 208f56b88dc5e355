package com.tencent.tcrgamepad;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.tencent.tcr.sdk.api.TcrSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamepadManagerTest {
    private GamepadManager manager;

    @Before
    public void setUp() {
        manager = new GamepadManager(RuntimeEnvironment.getApplication(), new TcrSession());
        Touch.calls();
    }

    private void show(String json) {
        manager.showGamepad(json);
        Touch.layout(manager, 1920, 1080);
    }

    @Test
    public void keyButtonSendsItsKeyToTheSession() {
        show("[{\"key\":\"keyboard_w\",\"left\":\"100\",\"top\":\"100\",\"width\":\"110\",\"height\":\"110\"}]");
        Touch.send(manager, MotionEvent.ACTION_DOWN, 150, 150);
        Touch.send(manager, MotionEvent.ACTION_UP, 150, 150);
        assertEquals(Arrays.asList("onKeyboard(87, true)", "onKeyboard(87, false)"), Touch.calls());
    }
}
