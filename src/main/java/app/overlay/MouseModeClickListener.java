/*
 * Opens the overlay's add-button editor with button type 1; the overlay wires it to the first
 * label of its backdrop menu.
 */
package app.overlay;

import android.view.View;

public class MouseModeClickListener implements View.OnClickListener
{
    public final GamepadOverlayView host;

    public MouseModeClickListener(GamepadOverlayView host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        GamepadOverlayView.showEditor(host, 1);
    }
}
