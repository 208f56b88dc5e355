/*
 * Click handler that NormalButtonEditView passes to addDeleteButton. It reports a confirmed edit
 * carrying a one-element list of the owner's current button model, and does nothing when no
 * listener is set.
 */
package app.gamepad.edit;

import android.view.View;

import java.util.Arrays;

public class SaveClickListener implements View.OnClickListener {

    public final NormalButtonEditView owner;

    public SaveClickListener(NormalButtonEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.editListener != null) {
            owner.editListener.onEdit(true, Arrays.asList(owner.buttonView.model));
        }
    }
}
