/*
 * Robolectric tests that drive GamepadManager.editGamepad the way a user would: they click shown
 * views by their text, drag across the manager and slide the resize thumbs. The edit listener
 * appends "saved json" to finished for each finish and keeps the last json in saved. Most tests
 * build controls with GamepadManagerTest.control, serialise them with Gson, and then check the
 * overlay's buttons, their models and what the listener received. The mdpi qualifier makes one dp
 * one pixel, so the touch coordinates match the layout values directly.
 */
package com.tencent.tcrgamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.gamepad.edit.DraggableButton;
import com.tencent.tcrgamepad.button.NormalButton;
import app.gamepad.edit.NormalButtonEditView;
import app.gamepad.edit.ResizeEditView;
import app.gamepad.edit.ResizeSlider;
import app.overlay.GamepadOverlayView;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import gamepad.config.IconConfig;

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
 * The editor on a screen 1920 pixels wide, driven by taps, drags and clicks on its own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class GamepadEditorTest {
    /**
     * A fresh manager per test, so no buttons or listener carry over from one test to the next.
     */
    private GamepadManager manager;
    /**
     * One entry per finished edit, so a test can check both whether the listener was called at all
     * and how many times.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * The json from the latest finish, which is null when the edit was finished without saving.
     */
    private String saved;

    @Before
    public void setUp() {
        // A fresh session is handed in for each test.
        manager = new GamepadManager(RuntimeEnvironment.getApplication(), new TcrSession());
        // The boolean and the json are joined with a space, giving entries such as "true [...]" or
        // "false null".
        manager.setEditListener((isSaved, json) -> {
            finished.add(isSaved + " " + json);
            saved = json;
        });
        // Attaching gives the manager a window, so it is laid out and can be found, clicked and
        // touched.
        Touch.attach(manager);
    }

    private GamepadOverlayView edit(BaseConfig... controls) {
        // The controls go in as a JSON array; edit() with no arguments hands in "[]".
        manager.editGamepad(new Gson().toJson(Arrays.asList(controls)));
        // idle lets the editor be laid out before it is searched for, because find skips views
        // that are not shown.
        Touch.idle();
        // Touch.find returns views in drawing order, so this is the first overlay that is shown.
        return Touch.find(manager, GamepadOverlayView.class).get(0);
    }

    /**
     * The list follows overlay.buttons, so tests can check both which controls exist and their
     * order.
     */
    private static List<String> keys(GamepadOverlayView overlay) {
        List<String> keys = new ArrayList<>();
        for (DraggableButton button : overlay.buttons) keys.add(button.model.key);
        return keys;
    }

    /**
     * A middle move is sent between the down and the end move, so the drag arrives in steps. For
     * example, drag(150, 350, 650, 550) moves through (400, 450).
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        Touch.send(manager, MotionEvent.ACTION_DOWN, fromX, fromY);
        Touch.send(manager, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        Touch.send(manager, MotionEvent.ACTION_MOVE, toX, toY);
        Touch.send(manager, MotionEvent.ACTION_UP, toX, toY);
        Touch.idle();
    }

    /** Drags the slider's thumb, drawn first as the screen would, to the given progress. */
    private static void slide(ResizeSlider slider, float progress) {
        // The bitmap is exactly the slider's size, so drawing it fills in thumbRect and the track
        // values read below.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        float y = slider.thumbRect.exactCenterY();
        Touch.send(slider, MotionEvent.ACTION_DOWN, slider.thumbRect.exactCenterX(), y);
        // A progress of 0 puts the finger at startX, and a progress of 1 puts it trackLength
        // further along.
        Touch.send(slider, MotionEvent.ACTION_MOVE, slider.startX + progress * slider.trackLength, y);
        Touch.send(slider, MotionEvent.ACTION_UP, slider.startX + progress * slider.trackLength, y);
        Touch.idle();
    }

    @Test
    public void dragThenSaveHandsBackTheNewPlace() {
        // The default 110-pixel button at (100, 300) covers the point (150, 350) that the drag
        // starts from.
        GamepadOverlayView overlay = edit(GamepadManagerTest.control("keyboard_w", 100, 300));
        drag(150, 350, 650, 550);
        // The finger moved 500 pixels right, so the left edge goes from 100 to 600.
        assertEquals(600, overlay.buttons.get(0).getLeft());
        Touch.click(manager, "保存");
        assertEquals(1, finished.size());
        assertTrue(finished.get(0), finished.get(0).startsWith("true ["));

        // Showing the json handed back confirms that the saved text itself carries the new
        // position.
        manager.showGamepad(saved);
        Touch.idle();
        // This clears whatever was logged while the layout was being shown.
        Touch.calls();
        // (655, 555) lies inside the button's new square, from 600 to 710 across and 500 to 610
        // down.
        Touch.tap(manager, 655, 555);
        assertEquals(Arrays.asList("onKeyboard(87, true)", "onKeyboard(87, false)"), Touch.calls());
        // The old place no longer responds.
        Touch.tap(manager, 150, 350);
        assertEquals(Arrays.asList(), Touch.calls());
    }

    @Test
    public void backArrowFinishesUnsaved() {
        // The drag changes the layout, so the test shows that finishing through the back arrow
        // still discards the change.
        edit(GamepadManagerTest.control("keyboard_w", 100, 300));
        drag(150, 350, 650, 550);
        // The back arrow is the first ImageView that is shown.
        Touch.find(manager, android.widget.ImageView.class).get(0).performClick();
        assertEquals(Arrays.asList("false null"), finished);
    }

    @Test
    public void eachPanelPlacesWhatIsTapped() {
        // A host with no layout yet hands in an empty one.
        manager.editGamepad("");
        Touch.idle();
        GamepadOverlayView overlay = Touch.find(manager, GamepadOverlayView.class).get(0);
        // Each pair is a panel's tab label and one key that can be picked from that panel.
        String[][] panels = {{"键盘", "keyboard_q"}, {"鼠标及摇杆", "mouse_right"}, {"手柄", "gamepad_lb"}};
        for (String[] panel : panels) {
            Touch.click(manager, "添加按钮");
            Touch.click(manager, panel[0]);
            // A panel entry may be either a NormalButton or a DraggableButton, so both kinds are
            // searched for the key.
            for (NormalButton entry : Touch.find(overlay.editor, NormalButton.class)) {
                if (entry.mButtonModel.key.equals(panel[1])) entry.performClick();
            }
            for (DraggableButton entry : Touch.find(overlay.editor, DraggableButton.class)) {
                if (entry.model.key.equals(panel[1])) entry.performClick();
            }
            Touch.click(manager, "完成");
            // After 完成 the panel hides, so the next round can open it again through 添加按钮.
            assertFalse(overlay.editor.isShown());
        }
        assertEquals(Arrays.asList("keyboard_q", "mouse_right", "gamepad_lb"), keys(overlay));
        // A placed keyboard_q gets the face text "Q", and a placed gamepad_lb gets "LB".
        assertEquals("Q", ((ButtonConfig) overlay.buttons.get(0).model).normalView.textContent);
        assertEquals("LB", ((ButtonConfig) overlay.buttons.get(2).model).normalView.textContent);
    }

    /**
     * A control with face text, used by the rename tests to check that the old name survives or is
     * replaced.
     */
    private static BaseConfig named(String key, String name) {
        ButtonConfig model = (ButtonConfig) GamepadManagerTest.control(key, 100, 300);
        model.normalView.textContent = name;
        return model;
    }

    private NormalButtonEditView openButtonEditor(GamepadOverlayView overlay) {
        // Clicking the first placed button opens the per-button editor, which is returned once it
        // is shown.
        overlay.buttons.get(0).performClick();
        Touch.idle();
        return Touch.find(overlay, NormalButtonEditView.class).get(0);
    }

    @Test
    public void buttonEditorRenamesSetsModeResizesAndSaves() {
        GamepadOverlayView overlay = edit(GamepadManagerTest.control("keyboard_w", 100, 300));
        NormalButtonEditView editor = openButtonEditor(overlay);
        // The view whose id follows the name label's id opens the rename panel.
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        editor.editPanel.nameInput.setText("Forward");
        Touch.click(editor, "确定");
        Touch.click(editor, "锁定模式");
        slide(Touch.find(editor, ResizeSlider.class).get(0), 1f);
        Touch.click(editor, "保存");

        ButtonConfig model = (ButtonConfig) overlay.buttons.get(0).model;
        // The name is cut to six characters, so "Forward" is stored as "Forwar".
        assertEquals("Forwar", model.normalView.textContent);
        assertEquals("2", model.clickMode);
        // A slider at 1 doubles the 110-pixel button to 220.
        assertEquals(220, overlay.buttons.get(0).getWidth());
        assertTrue(overlay.buttons.get(0).isShown());
        // After the save, savedButtons holds the one edited model, including its new click mode.
        assertEquals(1, overlay.savedButtons.size());
        assertEquals("2", ((ButtonConfig) overlay.savedButtons.get(0)).clickMode);
    }

    @Test
    public void buttonEditorBackDropsAndDeleteRemoves() {
        GamepadOverlayView overlay = edit(named("keyboard_w", "W"));
        NormalButtonEditView editor = openButtonEditor(overlay);
        Touch.click(editor, "单击模式");
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        editor.editPanel.nameInput.setText("Up");
        Touch.click(editor, "确定");
        // The editor's first shown ImageView is its back arrow. Going back drops both the changed
        // mode and the new name.
        Touch.find(editor, android.widget.ImageView.class).get(0).performClick();
        Touch.idle();
        ButtonConfig model = (ButtonConfig) overlay.buttons.get(0).model;
        assertEquals("0", model.clickMode);
        assertEquals("W", model.normalView.textContent);

        openButtonEditor(overlay);
        // The delete label is searched for under the overlay, not only inside the editor view.
        Touch.click(overlay, "删除按钮");
        assertEquals(Arrays.asList(), keys(overlay));
    }

    @Test
    public void padEditorResizesAndDeletes() {
        GamepadOverlayView overlay = edit(GamepadManagerTest.control("dpad_wdsa", 100, 300),
                GamepadManagerTest.control("stick_left", 600, 300));
        overlay.buttons.get(0).performClick();
        Touch.idle();
        ResizeEditView editor = Touch.find(overlay, ResizeEditView.class).get(0);
        slide(Touch.find(editor, ResizeSlider.class).get(0), 0f);
        Touch.click(editor, "保存");
        // The edited dpad is placed again at the end of the list, behind the stick.
        assertEquals(Arrays.asList("stick_left", "dpad_wdsa"), keys(overlay));
        // A slider at 0 halves the 340-pixel dpad to about 170; a one-pixel tolerance is allowed.
        assertEquals(170, overlay.buttons.get(1).getWidth(), 1);

        // Index 0 is now stick_left, so this opens and deletes the stick.
        overlay.buttons.get(0).performClick();
        Touch.idle();
        Touch.click(overlay, "删除按钮");
        assertEquals(Arrays.asList("dpad_wdsa"), keys(overlay));
    }

    @Test
    public void clearRemovesEveryButton() {
        GamepadOverlayView overlay = edit(GamepadManagerTest.control("keyboard_w", 100, 300),
                GamepadManagerTest.control("stick_left", 600, 300));
        Touch.click(manager, "清空布局");
        Touch.click(manager, "保存");
        // After 清空布局 the save hands back an empty array.
        assertEquals(Arrays.asList("true []"), finished);
        assertEquals(0, overlay.buttons.size());
    }

    @Test
    public void renameKeepsTheSameNameAndTakesAnEmptyOne() {
        GamepadOverlayView overlay = edit(named("keyboard_w", "W"));
        NormalButtonEditView editor = openButtonEditor(overlay);
        DraggableButton shown = editor.buttonView;
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        Touch.click(editor, "确定");
        // Confirming the unchanged name keeps the same button view instead of rebuilding it.
        assertSame(shown, editor.buttonView);
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        editor.editPanel.nameInput.setText("");
        Touch.click(editor, "确定");
        // An empty name is accepted as is, and confirming removes the rename panel from its
        // parent.
        assertEquals("", ((ButtonConfig) editor.buttonView.model).normalView.textContent);
        assertNull(editor.editPanel.getParent());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-mdpi")
    public void renameInputKeepsItsHeightOnAHalfSizeScreen() {
        NormalButtonEditView editor = openButtonEditor(edit(named("keyboard_w", "W")));
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        // On a screen half as wide, the name input is not squashed vertically.
        assertEquals(1f, editor.editPanel.nameInput.getScaleY(), 0);
    }

    @Test
    public void aPlacedControlOfAnotherKindIsLaidOutEmpty() {
        GamepadOverlayView overlay = edit();
        // An IconConfig carrying a stick's key and width is placed directly, bypassing the JSON
        // path.
        BaseConfig other = new IconConfig();
        other.key = "stick_left";
        other.width = "340";
        overlay.placeButton(other, true);
        Touch.idle();
        // The button that matches the key but not the model type is laid out with no child views.
        assertEquals(0, overlay.buttons.get(0).getChildCount());
    }

    @Test
    public void renameCancelOnAButtonWithoutAName() {
        // This control has no normalView, so the rename panel opens on a button that has no name.
        manager.editGamepad("[{\"key\":\"keyboard_w\",\"left\":\"100\",\"top\":\"300\",\"width\":\"110\",\"height\":\"110\"}]");
        Touch.idle();
        NormalButtonEditView editor = openButtonEditor(Touch.find(manager, GamepadOverlayView.class).get(0));
        editor.findViewById(editor.nameLabel.getId() + 1).performClick();
        Touch.click(editor, "取消");
        // Cancelling closes the panel even so.
        assertNull(editor.editPanel.getParent());
    }
}
