/*
 * Builds an on-screen keyboard picker of fixed key buttons pinned to the bottom of its parent.
 * buildContent first fills models through addKey with one button config per key. It then turns
 * each config into a NormalButton through GamepadButtonConfig.createButton and adds it as a child.
 * Tapping a button reports to the listener a key action made from that button's key code and
 * label. onLayout passes every button the panel's full bounds through layoutView.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;
import com.tencent.tcrgamepad.button.NormalButton;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;

public class KeyboardPanel extends KeyboardSelectView {
    /**
     * Only the configs that produced a view end up here; buildContent must run before the first
     * layout, because onLayout iterates this list.
     */
    public List<NormalButton> buttons;
    /**
     * Key configs in insertion order; addKey appends here, so buildContent creates the list before
     * its first addKey call.
     */
    public List<BaseConfig> models;

    public KeyboardPanel(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#8DFFFFFF"));
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        // Height is 510 scaled units, matching the 510-high key area that the coordinates below
        // use.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ButtonUtil.scaleToPixels(510));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        return layoutParams;
    }

    @Override
    public void buildContent(Context context) {
        models = new ArrayList<>();
        // 键位位于[0,0,1920,510]的区域
        addKey("keyboard_Esc", "Esc", 5, 5, 230, 80);
        addKey("keyboard_F1", "F1", 240, 5, 135, 80);
        addKey("keyboard_F2", "F2", 380, 5, 135, 80);
        addKey("keyboard_F3", "F3", 520, 5, 135, 80);
        addKey("keyboard_F4", "F4", 660, 5, 135, 80);
        addKey("keyboard_F5", "F5", 800, 5, 135, 80);
        addKey("keyboard_F6", "F6", 940, 5, 135, 80);
        addKey("keyboard_F7", "F7", 1080, 5, 135, 80);
        addKey("keyboard_F8", "F8", 1220, 5, 135, 80);
        addKey("keyboard_F9", "F9", 1360, 5, 135, 80);
        addKey("keyboard_F10", "F10", 1500, 5, 135, 80);
        addKey("keyboard_F11", "F11", 1640, 5, 135, 80);
        addKey("keyboard_F12", "F12", 1780, 5, 135, 80);

        // Keys in a row sit 5 units apart, e.g. "1" starts at 165, which is 5 past the end of the
        // 155-wide key that begins at 5.
        addKey("keyboard_`", "`", 5, 90, 155, 80);
        addKey("keyboard_1", "1", 165, 90, 130, 80);
        addKey("keyboard_2", "2", 300, 90, 130, 80);
        addKey("keyboard_3", "3", 435, 90, 130, 80);
        addKey("keyboard_4", "4", 570, 90, 130, 80);
        addKey("keyboard_5", "5", 705, 90, 130, 80);
        addKey("keyboard_6", "6", 840, 90, 130, 80);
        addKey("keyboard_7", "7", 975, 90, 130, 80);
        addKey("keyboard_8", "8", 1110, 90, 130, 80);
        addKey("keyboard_9", "9", 1245, 90, 130, 80);
        addKey("keyboard_0", "0", 1380, 90, 130, 80);
        addKey("keyboard_-", "-", 1515, 90, 130, 80);
        addKey("keyboard_=", "=", 1650, 90, 130, 80);
        addKey("keyboard_Delete", "Delete", 1785, 90, 130, 80);

        addKey("keyboard_Tab", "Tab", 5, 175, 155, 80);
        addKey("keyboard_q", "Q", 165, 175, 130, 80);
        addKey("keyboard_w", "W", 300, 175, 130, 80);
        addKey("keyboard_e", "E", 435, 175, 130, 80);
        addKey("keyboard_r", "R", 570, 175, 130, 80);
        addKey("keyboard_t", "T", 705, 175, 130, 80);
        addKey("keyboard_y", "Y", 840, 175, 130, 80);
        addKey("keyboard_u", "U", 975, 175, 130, 80);
        addKey("keyboard_i", "I", 1110, 175, 130, 80);
        addKey("keyboard_o", "O", 1245, 175, 130, 80);
        addKey("keyboard_p", "P", 1380, 175, 130, 80);
        addKey("keyboard_[", "[", 1515, 175, 130, 80);
        addKey("keyboard_]", "]", 1650, 175, 130, 80);
        addKey("keyboard_\\", "\\", 1785, 175, 130, 80);

        addKey("keyboard_CapsLock", "Caps", 5, 260, 220, 80);
        addKey("keyboard_a", "A", 230, 260, 130, 80);
        addKey("keyboard_s", "S", 365, 260, 130, 80);
        addKey("keyboard_d", "D", 500, 260, 130, 80);
        addKey("keyboard_f", "F", 635, 260, 130, 80);
        addKey("keyboard_g", "G", 770, 260, 130, 80);
        addKey("keyboard_h", "H", 905, 260, 130, 80);
        addKey("keyboard_j", "J", 1040, 260, 130, 80);
        addKey("keyboard_k", "K", 1175, 260, 130, 80);
        addKey("keyboard_l", "L", 1310, 260, 130, 80);
        addKey("keyboard_;", ";", 1445, 260, 130, 80);
        addKey("keyboard_'", "'", 1580, 260, 130, 80);
        addKey("keyboard_Enter", "Enter", 1715, 260, 200, 80);

        // Letter keys in this row are narrower, 118 wide, so the row holds both Shift keys and an
        // arrow key within the same width.
        addKey("keyboard_Shift_L", "Shift(Left)", 5, 345, 265, 80);
        addKey("keyboard_z", "Z", 275, 345, 118, 80);
        addKey("keyboard_x", "X", 398, 345, 118, 80);
        addKey("keyboard_c", "C", 521, 345, 118, 80);
        addKey("keyboard_v", "V", 644, 345, 118, 80);
        addKey("keyboard_b", "B", 767, 345, 118, 80);
        addKey("keyboard_n", "N", 889, 345, 118, 80);
        addKey("keyboard_m", "M", 1012, 345, 118, 80);
        addKey("keyboard_,", ",", 1135, 345, 118, 80);
        addKey("keyboard_.", ".", 1258, 345, 118, 80);
        addKey("keyboard_/", "/", 1381, 345, 125, 80);
        addKey("keyboard_↑", "↑", 1510, 345, 100, 80);
        addKey("keyboard_Shift_R", "Shift(Right)", 1615, 345, 300, 80);

        // The bottom row mixes modifier keys, a 750-wide space bar and the last three arrow keys,
        // which line up under the up arrow at 1510.
        addKey("keyboard_Ctrl_L", "Ctrl(Left)", 5, 430, 210, 80);
        addKey("keyboard_Alt_L", "Alt(Left)", 220, 430, 210, 80);
        addKey("keyboard_Space", "Space", 435, 430, 750, 80);
        addKey("keyboard_Alt_R", "Alt(Right)", 1190, 430, 210, 80);
        addKey("keyboard_←", "←", 1405, 430, 100, 80);
        addKey("keyboard_↓", "↓", 1510, 430, 100, 80);
        addKey("keyboard_→", "→", 1615, 430, 100, 80);
        addKey("keyboard_Ctrl_R", "Ctrl(Right)", 1720, 430, 195, 80);
        // The views are built only after every config is collected, so the list above fixes the
        // order in which children are added.
        buttons = new ArrayList<>();
        for (BaseConfig baseConfig : models) {
            // A null result leaves the key out of both the panel and the buttons list.
            NormalButton buttonView = (NormalButton) GamepadButtonConfig.createButton(context, baseConfig);
            if (buttonView != null) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The key code and label are read from the tapped button's own model, so
                        // one listener body serves every key.
                        if (view instanceof NormalButton) {
                            ButtonConfig model = ((NormalButton) view).mButtonModel;
                            // With no listener set, taps are ignored.
                            if (listener != null) {
                                listener.onSelect(GamepadButtonConfig.createAction(
                                        model.key, model.normalView.textContent));
                            }
                        }
                    }
                });
                addView(buttonView);
                buttons.add(buttonView);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (NormalButton button : buttons) {
            // Every button gets the same full-panel bounds; the key rectangles live in each
            // button's config, not in these arguments.
            button.layoutView(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Builds a tap-mode key config whose position and size are kept as plain numeric strings in
     * the key-area units used above.
     */
    public final void addKey(String code, String text, int left, int top, int width, int
            height) {
        ButtonConfig buttonConfig = new ButtonConfig();
        buttonConfig.key = code;
        buttonConfig.clickMode = "0";
        buttonConfig.top = String.valueOf(top);
        buttonConfig.left = String.valueOf(left);
        buttonConfig.width = String.valueOf(width);
        buttonConfig.height = String.valueOf(height);
        // Normal and pressed colours and the text size are the same for every key; only the code,
        // label and rectangle differ.
        buttonConfig.normalView.textSize = "32";
        buttonConfig.normalView.textColor = "#FFEEEEEC";
        buttonConfig.normalView.bgColor = "#CC000000";
        buttonConfig.normalView.textContent = text;
        buttonConfig.pressedView.bgColor = "#88000000";
        buttonConfig.pressedView.textColor = "#FF2684FF";
        buttonConfig.normalView.iconName = "";
        buttonConfig.pressedView.iconName = "";
        models.add(buttonConfig);
    }
}
