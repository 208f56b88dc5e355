/*
 * Opens the overlay's add-button editor with button type 0; the overlay wires it to the second
 * label of its backdrop menu.
 */
package app.overlay;

import android.view.View;

public class KeyboardModeClickListener implements View.OnClickListener
{
    public final GamepadOverlayView host;

    public KeyboardModeClickListener(GamepadOverlayView host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        GamepadOverlayView.showEditor(host, 0);
    }
}
