/*
 * Click handler that forwards a click to the owning AddButtonView's onReturn; it is used for that
 * view's done button.
 */
package app.gamepad.edit;

import android.view.View;

public class ReturnClickListener implements View.OnClickListener {
    public final AddButtonView owner;

    public ReturnClickListener(AddButtonView owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onReturn();
    }
}
