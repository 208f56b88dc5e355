/*
 * Click handler that forwards every click to its owner's onReturn; it is used for the title bar's
 * back button.
 */
package app.gamepad.edit;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final BaseEditView owner;

    public BackClickListener(BaseEditView owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onReturn();
    }
}
