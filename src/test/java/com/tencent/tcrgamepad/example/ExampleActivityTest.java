/*
 * Runs the example activity under Robolectric and checks three things: the buttons it shows, that
 * a tap on a button sends a keyboard call, and that the layout shown after each edit is the one
 * the editor hands back. Touch.idle runs after each step that changes views, before anything is
 * read.
 */
package com.tencent.tcrgamepad.example;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.tencent.tcrgamepad.GamepadManager;
import com.tencent.tcrgamepad.Touch;
import com.tencent.tcrgamepad.button.NormalButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    /**
     * Collects the key of each NormalButton under root, in the order Touch.find gives them, so a
     * layout compares as a list.
     */
    private static List<String> shownKeys(View root) {
        List<String> keys = new ArrayList<>();
        for (NormalButton button : Touch.find(root, NormalButton.class)) keys.add(button.mButtonModel.key);
        return keys;
    }

    @Test
    public void playsEditsAndShowsTheLayoutTheEditorGivesBack() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        Touch.idle();
        View root = activity.getWindow().getDecorView();
        assertEquals(Arrays.asList("keyboard_Space", "mouse_left", "trigger_rt_max"), shownKeys(root));
        NormalButton jump = Touch.find(root, NormalButton.class).get(0);
        // Reads out the calls recorded so far, so the next check sees only the tap's.
        Touch.calls();
        Touch.tap(jump, jump.getWidth() / 2f, jump.getHeight() / 2f);
        // The keyboard_Space button sends code 32, pressed and then released.
        assertEquals(Arrays.asList("onKeyboard(32, true)", "onKeyboard(32, false)"), Touch.calls());

        activity.editLayout();
        Touch.idle();
        GamepadManager manager = Touch.find(root, GamepadManager.class).get(0);
        // A click on the manager's first ImageView must leave the same three keys shown.
        Touch.find(manager, ImageView.class).get(0).performClick();
        Touch.idle();
        assertEquals(Arrays.asList("keyboard_Space", "mouse_left", "trigger_rt_max"), shownKeys(root));

        activity.editLayout();
        Touch.idle();
        // Clearing and then saving must leave no NormalButton shown.
        Touch.click(manager, "清空布局");
        Touch.click(manager, "保存");
        assertEquals(Arrays.asList(), shownKeys(root));
    }
}
