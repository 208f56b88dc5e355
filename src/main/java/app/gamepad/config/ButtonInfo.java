/*
 * Describes one pad button: the instruction strings sent on press and on release, the data class
 * and view class used to build it, and whether it counts as an xbox pad button. The two shorter
 * constructors pass everything to the five-argument one, and toString prints every field.
 */
package app.gamepad.config;

import com.tencent.tcrgamepad.button.NormalButton;
import gamepad.config.ButtonConfig;

public class ButtonInfo {
    public String downInstruction; //按下按钮对应的指令
    public String upInstruction; //松开按钮对应的指令
    public Class modelClass; //数据信息对应的数据类，默认是按钮数据信息
    /**
     * View class the button is built from; it is NormalButton unless the five-argument constructor
     * is given another.
     */
    public Class buttonClass;
    public boolean xboxButton; //是否属于xbox手柄按钮

    public ButtonInfo(String downInstruction, String upInstruction) {
        this(downInstruction, upInstruction, ButtonConfig.class, NormalButton.class, false);
    }

    /**
     * Same defaults as the two-argument form, but lets the caller mark the button as an xbox one.
     */
    public ButtonInfo(String downInstruction, String upInstruction, boolean xboxButton) {
        this(downInstruction, upInstruction, ButtonConfig.class, NormalButton.class, xboxButton);
    }

    /**
     * The shorter constructors fill in ButtonConfig and NormalButton.
     */
    public ButtonInfo(String downInstruction, String upInstruction, Class modelClass, Class buttonClass, boolean xboxButton) {
        this.downInstruction = downInstruction;
        this.upInstruction = upInstruction;
        this.modelClass = modelClass;
        this.buttonClass = buttonClass;
        this.xboxButton = xboxButton;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ButtonInfo{");
        sb.append("+ downInstruction='").append(downInstruction).append('\'');
        sb.append(", + upInstruction='").append(upInstruction).append('\'');
        sb.append(", + buttonClass=").append(buttonClass);
        sb.append(", + modelClass=").append(modelClass);
        sb.append(", + isXboxButton=").append(xboxButton);
        sb.append('}');
        return sb.toString();
    }
}
