/*
 * Empties the edit overlay: it removes every placed button view, clears the view list and the
 * saved-config list together so they stay index-aligned, then shows the overlay again.
 */
package app.overlay;

import android.view.View;

import app.gamepad.edit.DraggableButton;

public class ClearClickListener implements View.OnClickListener
{
    public final GamepadOverlayView host;

    public ClearClickListener(GamepadOverlayView host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        if (host.buttons != null && host.buttons.size() != 0)
        {
            for (DraggableButton button : host.buttons)
            {
                host.removeView(button);
            }

            host.buttons.clear();
            host.savedButtons.clear();
            host.showOverlay();
        }
        else
        {
            // Nothing has been placed, so only the overlay is restored.
            host.showOverlay();
        }
    }
}
