/*
 * A BitmapButtonView for an analog stick that fills its parent's layout params, ignores clicks and
 * loads its images from a StickConfig when built.
 */
package gamepad.view;

import android.content.Context;
import android.view.ViewGroup;

import gamepad.config.StickConfig;

public class StickButtonView extends BitmapButtonView {

    public StickButtonView(Context context, StickConfig config) {
        super(context);
        setClickable(false);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configure(config);
    }

}
