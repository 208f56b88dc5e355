/*
 * Adds the fields of a two-layer control: an outer background image and an inner knob with its own
 * radius and images.
 */
package gamepad.config;

import com.google.gson.annotations.SerializedName;

public class IconConfig extends BaseConfig {

    /**
     * 内层圆点半径
     */
    @SerializedName("inner_radius")
    public String innerRadius;

    /**
     * 外层背景图名字
     *
     */
    @SerializedName("outer_icon_name")
    public String outerIconName;
    /**
     * 内层摇杆默认图标
     */
    @SerializedName("inner_normal_icon_name")
    public String innerNormalIconName;

    /**
     * 内层摇杆点按图标
     */
    @SerializedName("inner_pressed_icon_name")
    public String innerPressedIconName;

    /**
     * Left empty, so calling it does not even store key.
     */
    @Override
    public void configure(String key) {

    }
}
