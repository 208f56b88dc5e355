/*
 * Applies the outcome of a per-button edit view. The editor is always removed and the overlay
 * shown again; on save, the old button leaves both lists and the edited config is placed in its
 * stead.
 */
package app.overlay;

import app.gamepad.edit.BaseEditView;
import app.gamepad.edit.DraggableButton;
import gamepad.config.BaseConfig;

import java.util.List;

public class EditResultListener implements BaseEditView.OnEditListener
{
    public final GamepadOverlayView overlay;
    public final BaseEditView editor;
    public final DraggableButton button;

    public EditResultListener(GamepadOverlayView host, BaseEditView editor, DraggableButton button)
    {
        this.overlay = host;
        this.editor = editor;
        this.button = button;
    }

    @Override
    public void onEdit(boolean save, List<BaseConfig> buttons)
    {
        overlay.removeView(editor);

        BaseConfig buttonResult = buttons != null && buttons.size() > 0 ? buttons.get(0) : null;

        if (save)
        {
            overlay.removeView(button);
            // button.model is a copy, so its config is found by place: savedButtons runs in step
            // with buttons.
            overlay.savedButtons.remove(overlay.buttons.indexOf(button));
            // The index must be read before this removal, because afterwards indexOf would return
            // -1 and savedButtons.remove(-1) would throw.
            overlay.buttons.remove(button);

            if (buttonResult != null)
            {
                // The replacement is appended, so the edited button moves to the end of both
                // lists.
                overlay.placeButton(buttonResult, true);
            }
        }

        overlay.showOverlay();
    }
}
