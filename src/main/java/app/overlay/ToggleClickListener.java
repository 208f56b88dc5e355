/*
 * Flips the overlay's add label between selected and unselected, and shows the backdrop menu only
 * while it is selected.
 */
package app.overlay;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener
{
    public final GamepadOverlayView host;

    public ToggleClickListener(GamepadOverlayView host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        host.addButton.setSelected(!host.addButton.selected);

        host.backdrop.setVisibility(host.addButton.selected ? View.VISIBLE : View.INVISIBLE);
    }
}
