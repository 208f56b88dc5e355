/*
 * A ResizeEditView with nothing added, built from a context and the config to resize.
 */
package app.gamepad.edit;

import android.content.Context;

import gamepad.config.BaseConfig;

public class DefaultResizeEditView extends ResizeEditView {
    public DefaultResizeEditView(Context context, BaseConfig config) {
        super(context, config);
    }
}
