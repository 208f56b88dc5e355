/*
 * Configures a four-way direction pad: shared size and inner-knob defaults, then a key-specific
 * set of four direction buttons and outer and inner icons. DpadButtonView draws only when
 * buttonList holds exactly four entries.
 */
package gamepad.config;

import com.google.gson.annotations.SerializedName;

import app.gamepad.config.GamepadButtonConfig;

import java.util.ArrayList;
import java.util.List;

public class DpadConfig extends IconConfig {

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("text_size")
    public String textSize = "30";

    @SerializedName("button_list")
    public List<ButtonConfig> buttonList = new ArrayList<>();

    @Override
    public void configure(String key) {
        // The shared fields are reset first, and the switch below then overrides some of them.
        this.key = key;
        left = "0.45%";
        top = "0.35%";
        height = "340";
        width = "340";
        innerRadius = "85";
        textSize = "30";
        textColor = "#FFFFFF";
        innerNormalIconName = "tcg_dpad_inner_normal";
        innerPressedIconName = "tcg_dpad_inner_pressed";

        // A fresh list replaces buttonList at the end, so buttons never accumulate across calls.
        List<ButtonConfig> list = new ArrayList<ButtonConfig>();
        // An unrecognized key adds no buttons, leaving an empty list that DpadButtonView will not
        // draw, and keeps any earlier outerIconName.
        switch (key) {
            case "dpad_xbox": {
                //xbox手柄键
                list.add(GamepadButtonConfig.createAction("gamepad_↑", "↑"));
                list.add(GamepadButtonConfig.createAction("gamepad_→", "→"));
                list.add(GamepadButtonConfig.createAction("gamepad_↓", "↓"));
                list.add(GamepadButtonConfig.createAction("gamepad_←", "←"));
                // The xbox pad uses a smaller inner knob, 70 instead of the 85 set above.
                innerRadius = "70";
                outerIconName = "tcg_dpad_outer_xbox";
                innerNormalIconName = "tcg_dpad_inner_xbox_normal";
                innerPressedIconName = "tcg_dpad_inner_xbox_pressed";
              break;
            }
            case "dpad_wdsa": {
                //wdsa键
                list.add(GamepadButtonConfig.createAction("keyboard_w", "W"));
                list.add(GamepadButtonConfig.createAction("keyboard_d", "D"));
                list.add(GamepadButtonConfig.createAction("keyboard_s", "S"));
                list.add(GamepadButtonConfig.createAction("keyboard_a", "A"));
                outerIconName = "tcg_dpad_outer_wdsa";
                break;
            }
            case "dpad_↑→↓←": {
                //上下左右键盘键
                list.add(GamepadButtonConfig.createAction("keyboard_↑", "↑"));
                list.add(GamepadButtonConfig.createAction("keyboard_→", "→"));
                list.add(GamepadButtonConfig.createAction("keyboard_↓", "↓"));
                list.add(GamepadButtonConfig.createAction("keyboard_←", "←"));
                outerIconName = "tcg_dpad_outer_updown";
                break;
            }
        }
        buttonList = list;
    }
}
