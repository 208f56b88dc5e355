/*
 * Configures an analog stick as a 340-square outer image with an 85 inner knob whose icons depend
 * on the left or right key.
 */
package gamepad.config;

public class StickConfig extends IconConfig {

    @Override
    public void configure(String key) {
        this.key = key;
        left = "0.45%";
        top = "0.35%";
        height = "340";
        width = "340";
        innerRadius = "85";

        outerIconName="tcg_stick_outer_xbox";

        // On a fresh object, other keys leave the inner icons unset, so BitmapButtonView has no
        // knob bitmap to draw.
        if (key.equals("stick_left")) {
            innerNormalIconName = "tcg_stick_left_normal";
            innerPressedIconName = "tcg_stick_left_pressed";
        } else if (key.equals("stick_right")) {
            innerNormalIconName = "tcg_stick_right_normal";
            innerPressedIconName = "tcg_stick_right_pressed";
        }

    }

}
