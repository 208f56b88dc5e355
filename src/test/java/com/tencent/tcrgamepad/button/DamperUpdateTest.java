package com.tencent.tcrgamepad.button;

import static org.junit.Assert.assertEquals;

import app.gamepad.config.GamepadButtonConfig;
import gamepad.config.TriggerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DamperUpdateTest {
    /** The trigger ramp at 0.01 a millisecond, one step every 100 ms. */
    @Test
    public void aFractionOfAStepCarriesOverBothWays() throws InterruptedException {
        TriggerConfig model = (TriggerConfig) GamepadButtonConfig.createButtonModel("trigger_lt_max");
        model.damperStep = "0.01";
        TriggerButton trigger = new TriggerButton(RuntimeEnvironment.getApplication(), model);
        trigger.mDamperValue = 10;

        // 30 ms is 0.3 of a step: nothing yet, released or pressed.
        trigger.mLastTriggerTime = System.currentTimeMillis() - 30;
        new DamperUpdate(new DamperTask(trigger, false)).run();
        assertEquals(10, trigger.mDamperValue);
        new DamperUpdate(new DamperTask(trigger, true)).run();
        assertEquals(10, trigger.mDamperValue);
        // 80 ms more make a whole step.
        Thread.sleep(80);
        new DamperUpdate(new DamperTask(trigger, true)).run();
        assertEquals(11, trigger.mDamperValue);
    }
}
