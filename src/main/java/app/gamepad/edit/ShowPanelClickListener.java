/*
 * Click handler for the rename icon: it adds the owner's rename panel, built in createSubviews, as
 * a child of the owner.
 */
package app.gamepad.edit;

import android.view.View;

public class ShowPanelClickListener implements View.OnClickListener {

    public final NormalButtonEditView owner;

    public ShowPanelClickListener(NormalButtonEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addView(owner.editPanel);
    }
}
