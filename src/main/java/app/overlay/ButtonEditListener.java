/*
 * Receives the result of the add-button editor that showEditor opens, and puts the chosen config
 * on the overlay with notify set, so it is also recorded in savedButtons.
 */
package app.overlay;

import app.gamepad.edit.BaseEditView;
import gamepad.config.BaseConfig;

import java.util.List;

public class ButtonEditListener implements BaseEditView.OnEditListener
{
    public final GamepadOverlayView overlay;

    public ButtonEditListener(GamepadOverlayView host)
    {
        this.overlay = host;
    }

    @Override
    public void onEdit(boolean save, List<BaseConfig> buttons)
    {
        // A null list is the cancel signal and only restores the overlay; an empty list changes
        // nothing.
        if (buttons == null)
        {
            overlay.showOverlay();
            return;
        }

        if (buttons.size() > 0)
        {
            BaseConfig element = buttons.get(0);
            overlay.placeButton(element, true);
        }
    }
}
