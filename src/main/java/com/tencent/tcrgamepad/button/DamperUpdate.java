package com.tencent.tcrgamepad.button;

public class DamperUpdate implements Runnable {
    public final DamperTask task;

    public DamperUpdate(DamperTask damperTask) {
        task = damperTask;
    }

    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        final TriggerButton triggerButton = task.button;
        // The change depends on the real time elapsed, not on the tick count, so a late tick does
        // not slow the ramp. Example: step 0.02 and 50 ms elapsed give a delta of 1. Only whole
        // steps are taken, and only the time they used is spent, so a fraction carries over to
        // the next tick, pressing or releasing alike.
        int delta = (int) ((nowTime - triggerButton.mLastTriggerTime) * triggerButton.mDamperStep);
        triggerButton.mDamperValue = triggerButton.mDamperValue + delta * (task.down ? 1 : -1);
        triggerButton.mLastTriggerTime += Math.round(delta / triggerButton.mDamperStep);
        // Keeps the value within [0, mMaxValue].
        triggerButton.mDamperValue = Math.max(Math.min(triggerButton.mDamperValue, triggerButton.mMaxValue), 0);
        // 是否完全释放
        boolean completeRelease = !task.down & task.button.mDamperValue == 0;
        // 发送指令
        task.button.sendTriggerInstruction(!completeRelease);
        // 指令准备到位 停止Timer
        if (task.down && task.button.mDamperValue == task.button.mMaxValue || completeRelease) {
            // The instruction at the limit has already been sent, so stopping here loses nothing.
            if (task.button.mTimer != null) {
                task.button.mTimer.cancel();
                task.button.mTimer = null;
            }
        }
    }
}
