/*
 * Click handler for the lock-mode label: it writes ClickMode.HOLD into the owner's button model
 * and refreshes which mode label is highlighted.
 */
package app.gamepad.edit;

import android.view.View;

import com.tencent.tcrgamepad.button.ButtonInterface.ClickMode;

public class LockModeClickListener implements View.OnClickListener {

    public final NormalButtonEditView owner;

    public LockModeClickListener(NormalButtonEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalButtonEditView.applyMode(owner, ClickMode.HOLD);
    }
}
