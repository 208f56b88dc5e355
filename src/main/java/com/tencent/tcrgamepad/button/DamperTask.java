/*
 * Timer tick for a trigger ramp: run posts a DamperUpdate to the button's UI thread, carrying
 * whether it presses or releases.
 */
package com.tencent.tcrgamepad.button;

import java.util.TimerTask;

public class DamperTask extends TimerTask {
    public final TriggerButton button;
    public final boolean down;

    public DamperTask(TriggerButton button, boolean down) {
        this.button = button;
        this.down = down;
    }

    @Override
    public void run() {
        button.post(new DamperUpdate(this));
    }
}
