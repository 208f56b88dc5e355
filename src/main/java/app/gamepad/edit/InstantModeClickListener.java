/*
 * Click handler for the tap-mode label: it writes ClickMode.INSTANT into the owner's button model
 * and refreshes which mode label is highlighted.
 */
package app.gamepad.edit;

import android.view.View;

import com.tencent.tcrgamepad.button.ButtonInterface.ClickMode;

public class InstantModeClickListener implements View.OnClickListener {

    public final NormalButtonEditView owner;

    public InstantModeClickListener(NormalButtonEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalButtonEditView.applyMode(owner, ClickMode.INSTANT);
    }
}
