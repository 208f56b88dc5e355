/*
 * Opens the overlay's add-button editor with button type 2; the overlay wires it to the third
 * label of its backdrop menu.
 */
package app.overlay;

import android.view.View;

public class GamepadModeClickListener implements View.OnClickListener {
    public final GamepadOverlayView host;

    public GamepadModeClickListener(GamepadOverlayView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        GamepadOverlayView.showEditor(host, 2);
    }
}
