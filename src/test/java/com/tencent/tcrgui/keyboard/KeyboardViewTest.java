/*
 * Drives the on-screen keyboard with taps under Robolectric and checks the keyboard calls it
 * records and which layout it shows. setUp attaches a KeyboardView over a new session, finds the
 * inner key view and reads out earlier calls. tap finds a key of the showing layout by code and
 * label, taps its centre, and returns the calls made since.
 */
package com.tencent.tcrgui.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcrgamepad.Touch;
import com.tencent.tcrgui.R;
import com.tencent.tcrgui.internal.keyboard.KeyboardLayout;
import com.tencent.tcrgui.internal.keyboard.KeyboardViewImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {
    private KeyboardView keyboardView;
    /**
     * The inner key view, which holds the letter, shift and symbol layouts and tells which one
     * shows.
     */
    private KeyboardViewImpl keys;

    @Before
    public void setUp() {
        keyboardView = new KeyboardView(RuntimeEnvironment.getApplication(), new TcrSession());
        Touch.attach(keyboardView);
        keys = keyboardView.findViewById(R.id.keyboard);
        // Reads out any calls recorded so far, so that the first tap returns only its own calls.
        Touch.calls();
    }

    /** Taps the key of the showing layout that has the given code and label. */
    private List<String> tap(int code, String label) {
        for (KeyboardLayout.KeyboardKey key : keys.getKeyboard().keys) {
            // Only a key's first code is matched, and a null label matches any key with that code.
            if (key.codes[0] == code && (label == null || label.contentEquals(key.label))) {
                Touch.tap(keys, key.x + key.width / 2f, key.y + key.height / 2f);
                return Touch.calls();
            }
        }
        // Thrown when the showing layout has no such key, so the test fails instead of passing
        // without a tap.
        throw new AssertionError("no key " + code + " " + label);
    }

    @Test
    public void tapSendsPressThenRelease() {
        assertEquals(Arrays.asList("onKeyboard(81, true)", "onKeyboard(81, false)"), tap(81, "q"));
    }

    @Test
    public void shiftedSymbolsAndCtrlSpace() {
        // Code 9004 switches to the symbol layout and sends nothing; on it, "!" sends 16 pressed
        // around 49.
        assertEquals(Arrays.asList(), tap(9004, null));
        assertEquals(Arrays.asList("onKeyboard(16, true)", "onKeyboard(49, true)",
                "onKeyboard(16, false)", "onKeyboard(49, false)"), tap(49, "!"));
        assertEquals(Arrays.asList("onKeyboard(220, true)", "onKeyboard(220, false)"), tap(220, "\\"));
        // Code 9005 switches back and sends nothing; 9006 then sends 17 pressed around 32.
        assertEquals(Arrays.asList(), tap(9005, null));
        assertEquals(Arrays.asList("onKeyboard(17, true)", "onKeyboard(32, true)",
                "onKeyboard(17, false)", "onKeyboard(32, false)"), tap(9006, null));
    }

    @Test
    public void capsAndSymbolKeysSwitchLayouts() {
        // Caps (20) sends its own press and release and switches the letter layout to the shift
        // layout.
        assertEquals(Arrays.asList("onKeyboard(20, true)", "onKeyboard(20, false)"), tap(20, null));
        assertSame(keys.shiftKeyboard, keys.getKeyboard());
        tap(9004, null);
        assertSame(keys.symbolKeyboard, keys.getKeyboard());
        tap(9005, null);
        // Leaving the symbols with 9005 returns to the shift layout, not to letters.
        assertSame(keys.shiftKeyboard, keys.getKeyboard());
        tap(20, null);
        assertSame(keys.letterKeyboard, keys.getKeyboard());

        // Caps again shows the shift layout, so resetKeyboard must bring back letters and clear
        // shifted.
        tap(20, null);
        keyboardView.resetKeyboard();
        assertSame(keys.letterKeyboard, keys.getKeyboard());
        assertFalse(keys.shifted);
    }
}
