/*
 * Appearance of one button state: text, its color and size, background color and background icon,
 * read by NormalButtonView.
 */
package gamepad.config;

import com.google.gson.annotations.SerializedName;

public class ViewConfig extends BaseConfig {

    @SerializedName("text_color")
    public String textColor;

    /**
     * Starts at "30" so a state left unconfigured still has a size.
     */
    @SerializedName("text_size")
    public String textSize = "30";

    /**
     * 按钮文字内容，为空或长度为0则不显示文字
     */
    @SerializedName("text_content")
    public String textContent;

    /**
     * 背景颜色
     */
    @SerializedName("bgcolor")
    public String bgColor;

    /**
     * 背景默认图标
     */
    @SerializedName("icon_name")
    public String iconName;
}
