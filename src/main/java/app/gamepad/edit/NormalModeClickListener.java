/*
 * Click handler for the normal-mode label: it writes ClickMode.NORMAL into the owner's button
 * model and refreshes which mode label is highlighted.
 */
package app.gamepad.edit;

import android.view.View;

import com.tencent.tcrgamepad.button.ButtonInterface.ClickMode;

public class NormalModeClickListener implements View.OnClickListener {

    public final NormalButtonEditView owner;

    public NormalModeClickListener(NormalButtonEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalButtonEditView.applyMode(owner, ClickMode.NORMAL);
    }
}
