/*
 * Describes a push button as a click mode plus separate view settings for its normal and pressed
 * looks, serialized by Gson under snake_case names. configure(key, content) sets default position,
 * size and text style, then picks icon names from the key, and a few keys also change the size.
 * TriggerConfig calls this method and then replaces the icons.
 */
package gamepad.config;

import com.google.gson.annotations.SerializedName;

import com.tencent.tcrgamepad.button.ButtonInterface;

public class ButtonConfig extends BaseConfig {

    /**
     * 按钮状态配置，默认显示和点按点按时显示
     */
    @SerializedName("normal_view")
    public ViewConfig normalView = new ViewConfig();
    @SerializedName("pressed_view")
    public ViewConfig pressedView = new ViewConfig();

    /**
     * 点按模式
     *
     * @see ButtonInterface.ClickMode
     */
    @SerializedName("click_mode")
    public String clickMode;

    /**
     * New buttons start in NORMAL click mode, stored as that mode's code string so it serializes
     * as text.
     */
    public ButtonConfig() {
        clickMode = ButtonInterface.ClickMode.NORMAL.getCode();
    }

    @Override
    public void configure(String key) {
        // Passes empty content, which ViewConfig treats as no text.
        configure(key, "");
    }

    public void configure(String key, String content) {
        // Position and size are reset on every call, so a reconfigured button loses any custom
        // placement; the two ViewConfig objects are reused, not replaced.
        this.key = key;
        left = "0.45%";
        top = "0.3%";
        width = "110";
        height = "110";

        normalView.textContent = content;
        normalView.textSize = "30";
        normalView.textColor = "#FFFFFF";
        // Only the normal view gets text content and a text size here; the pressed view keeps its
        // own default size of "30" and no text.
        pressedView.textColor = "#2684FF";

        // The exact gamepad_ keys must be tested before the prefix branch below, or
        // "gamepad_select" would fall into it and get the plain button icon and the default 110
        // size.
        if (key.equals("gamepad_select")) {
            width = "130";
            height = "60";
            normalView.iconName = "tcg_gamepad_select_normal";
            pressedView.iconName = "tcg_gamepad_select_pressed";
        } else if (key.equals("gamepad_start")) {
            //开始键
            width = "130";
            height = "60";
            normalView.iconName = "tcg_gamepad_start_normal";
            pressedView.iconName = "tcg_gamepad_start_pressed";
        } else if (key.equals("gamepad_ps4_x")) {
            //PS4的x
            normalView.iconName = "tcg_ps4_x_normal";
            pressedView.iconName = "tcg_ps4_x_pressed";
        } else if (key.equals("gamepad_ps4_y")) {
            //PS4的Y
            normalView.iconName = "tcg_ps4_y_normal";
            pressedView.iconName = "tcg_ps4_y_pressed";
        } else if (key.equals("gamepad_ps4_a")) {
            //PS4的A
            normalView.iconName = "tcg_ps4_a_normal";
            pressedView.iconName = "tcg_ps4_a_pressed";
        } else if (key.equals("gamepad_ps4_b")) {
            //PS4的B
            normalView.iconName = "tcg_ps4_b_normal";
            pressedView.iconName = "tcg_ps4_b_pressed";
        } else if (key.indexOf("keyboard_") == 0 || key.indexOf("gamepad_") == 0) {
            //普通按钮
            normalView.iconName = "tcg_normal_btn_normal";
            pressedView.iconName = "tcg_normal_btn_pressed";
        } else if (key.equals("mouse_left")) {
            //鼠标左键
            normalView.iconName = "tcg_mouse_left_normal";
            pressedView.iconName = "tcg_mouse_left_pressed";
        } else if (key.equals("mouse_right")) { //鼠标右键
            normalView.iconName = "tcg_mouse_right_normal";
            pressedView.iconName = "tcg_mouse_right_pressed";
        } else if (key.equals("mouse_middle")) { //鼠标中键
            normalView.iconName = "tcg_mouse_middle_normal";
            pressedView.iconName = "tcg_mouse_middle_pressed";
        } else if (key.equals("mouse_scroll_up")) {
            //向上滚轮
            normalView.iconName = "tcg_mouse_up_normal";
            pressedView.iconName = "tcg_mouse_up_pressed";
        } else if (key.equals("mouse_scroll_down")) {
            //向下滚轮
            normalView.iconName = "tcg_mouse_down_normal";
            pressedView.iconName = "tcg_mouse_down_pressed";
        }
    }
}
