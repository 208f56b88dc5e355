/*
 * Resize-editing view built from a context and a button config; it adds nothing to ResizeEditView.
 */
package app.gamepad.edit;

import android.content.Context;

import gamepad.config.BaseConfig;

public class ConfigurableButtonView extends ResizeEditView {
    public ConfigurableButtonView(Context context, BaseConfig config) {
        super(context, config);
    }
}
