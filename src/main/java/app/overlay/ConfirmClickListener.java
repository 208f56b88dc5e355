/*
 * Reports the current layout when the save label is pressed: it gathers each placed button's own
 * config copy in placement order and passes the list to the host's edit listener with save set.
 */
package app.overlay;

import android.view.View;

import gamepad.config.BaseConfig;
import app.gamepad.edit.BaseEditView;
import app.gamepad.edit.DraggableButton;

import java.util.ArrayList;
import java.util.List;

public class ConfirmClickListener implements View.OnClickListener
{
    public final GamepadOverlayView host;

    public ConfirmClickListener(GamepadOverlayView host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        BaseEditView.OnEditListener listener = host.editListener;
        // With no listener set, the click does nothing.
        if (listener != null)
        {
            List<BaseConfig> nextConfig = new ArrayList<>();
            for (DraggableButton button : host.buttons)
            {
                nextConfig.add(button.model);
            }

            listener.onEdit(true, nextConfig);
        }
    }
}
