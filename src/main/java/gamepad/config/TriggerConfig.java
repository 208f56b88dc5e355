/*
 * A button config with trigger range fields, maxValue and damperStep, stored as strings.
 */
package gamepad.config;

import com.google.gson.annotations.SerializedName;

public class TriggerConfig extends ButtonConfig {

    @SerializedName("max_value")
    public String maxValue;
    @SerializedName("damper_step")
    public String damperStep;

    public TriggerConfig() {
        super();
    }

    @Override
    public void configure(String key) {
        configure(key, "");
    }

    @Override
    public void configure(String key, String content) {
        // Calling the parent first lets the lines after it win: any key-specific icons it chose
        // are replaced by the generic button icons.
        super.configure(key, content);
        maxValue = "255";
        damperStep = "1.0";
        normalView.iconName = "tcg_normal_btn_normal";
        pressedView.iconName = "tcg_normal_btn_pressed";
    }
}
