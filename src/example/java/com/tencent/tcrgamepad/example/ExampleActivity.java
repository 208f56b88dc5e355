/*
 * Sets up one session and hands it to both a GamepadManager and a KeyboardView, stacked in a
 * vertical LinearLayout. The gamepad takes all the height the keyboard leaves, and the keyboard
 * sits along the bottom at its own height. mLayout holds the layout text that is shown. The edit
 * listener replaces that text only when the editor reports a save. Whether saved or not, the
 * listener then shows the gamepad again from mLayout, so editLayout always opens the editor on the
 * layout last shown.
 */
package com.tencent.tcrgamepad.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcrgamepad.GamepadManager;
import com.tencent.tcrgui.keyboard.KeyboardView;

/**
 * A host app's part: it creates the session, shows a small gamepad over the game and the
 * on-screen keyboard along the bottom, and opens the editor on the current layout when asked.
 */
public class ExampleActivity extends Activity {
    /** A keyboard key, a mouse button, a direction pad, a stick and a trigger. */
    public static final String LAYOUT = """
            [{"key": "keyboard_Space", "left": "0.05%", "top": "0.1%", "width": "110", "height": "110",
              "normal_view": {"text_content": "Jump", "text_color": "#FFFFFF", "icon_name": "tcg_normal_btn_normal"},
              "pressed_view": {"text_color": "#2684FF", "icon_name": "tcg_normal_btn_pressed"}},
             {"key": "mouse_left", "left": "0.15%", "top": "0.1%", "width": "110", "height": "110",
              "normal_view": {"icon_name": "tcg_mouse_left_normal"},
              "pressed_view": {"icon_name": "tcg_mouse_left_pressed"}},
             {"key": "dpad_wdsa", "left": "0.05%", "top": "0.35%", "width": "340", "height": "340",
              "inner_radius": "85", "outer_icon_name": "tcg_dpad_outer_wdsa",
              "inner_normal_icon_name": "tcg_dpad_inner_normal", "inner_pressed_icon_name": "tcg_dpad_inner_pressed",
              "button_list": [{"key": "keyboard_w"}, {"key": "keyboard_d"}, {"key": "keyboard_s"}, {"key": "keyboard_a"}]},
             {"key": "stick_right", "left": "0.75%", "top": "0.35%", "width": "340", "height": "340",
              "inner_radius": "85", "outer_icon_name": "tcg_stick_outer_xbox",
              "inner_normal_icon_name": "tcg_stick_right_normal", "inner_pressed_icon_name": "tcg_stick_right_pressed"},
             {"key": "trigger_rt_max", "left": "0.85%", "top": "0.1%", "width": "110", "height": "110",
              "max_value": "255", "damper_step": "1.0",
              "normal_view": {"text_content": "RT", "text_color": "#FFFFFF", "icon_name": "tcg_normal_btn_normal"},
              "pressed_view": {"text_color": "#2684FF", "icon_name": "tcg_normal_btn_pressed"}}]
            """;

    /**
     * Created in onCreate, so editLayout must not be called before onCreate has run.
     */
    private GamepadManager mGamepad;
    /**
     * Starts as the built-in LAYOUT and changes only when an edit is saved.
     */
    private String mLayout = LAYOUT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TcrSession session = new TcrSession();

        mGamepad = new GamepadManager(this, session);
        // On a save, configText becomes the new layout. On a cancel, mLayout keeps its old text,
        // so showing it again brings back the layout from before the edit.
        mGamepad.setEditListener((saved, configText) -> {
            if (saved) {
                mLayout = configText;
            }
            mGamepad.showGamepad(mLayout);
        });
        // The first layout is shown before the view is added to the root.
        mGamepad.showGamepad(mLayout);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the gamepad whatever height is left after the
        // keyboard's WRAP_CONTENT height has been measured.
        root.addView(mGamepad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The keyboard shares the gamepad's session, so keys typed on it and controls on the
        // gamepad go to the same place.
        root.addView(new KeyboardView(this, session), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Opens the editor on the layout shown now. */
    public void editLayout() {
        // Passes in the current text, so a cancelled edit leaves mLayout and the shown layout
        // unchanged.
        mGamepad.editGamepad(mLayout);
    }
}
