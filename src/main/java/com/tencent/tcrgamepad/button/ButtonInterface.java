/*
 * Contract for an on-screen gamepad button that lays itself out in a parent and sends its actions
 * as strings to one listener.
 */
package com.tencent.tcrgamepad.button;

public interface ButtonInterface {
    void layoutView(int offsetLeft, int offsetTop, int parentWidth, int parentHeight);

    void setOnInstructionListener(InstructionListener instructionListener);

    interface InstructionListener {
        void onSend(String instruction);
    }

    enum ButtonState {
        NORMAL,
        PRESSED
    }

    /**
     * NormalButton indexes values() by the numeric code, so the declaration order must match the
     * codes.
     */
    enum ClickMode {
        NORMAL("0"),
        INSTANT("1"),
        HOLD("2");
        public final String code;

        ClickMode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
