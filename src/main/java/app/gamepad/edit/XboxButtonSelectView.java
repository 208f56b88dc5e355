/*
 * Bottom panel that offers a fixed palette of gamepad controls to pick from. buildContent creates
 * one model per key with fixed coordinates and labels, and wraps each model in a DraggableButton
 * with dragging turned off. A click hands the listener a fresh model built from the clicked
 * button's key rather than the palette entry itself. onLayout places two square backgrounds under
 * the two four-button clusters.
 */
package app.gamepad.edit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.tcrgui.R;

import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;

import java.util.ArrayList;

public class XboxButtonSelectView extends MousePanel {

    public ImageView xboxBackground;
    public ImageView ps4Background;

    public XboxButtonSelectView(Context context) {
        super(context);
    }

    @Override
    public LayoutParams createLayoutParams() {
        // The panel is full width, 500 scaled pixels tall, and pinned to the bottom left of its
        // parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ButtonUtil.scaleToPixels(500));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return params;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Both backgrounds are 260-unit squares at y 199, placed at x 110 and at x 470. The same
        // numbers bound the two four-button clusters: the cluster starting at x 110 spans 110 to
        // 370 across and 199 to 459 down.
        int size = ButtonUtil.scaleToPixels(260);
        int x = ButtonUtil.scaleToPixels(110);
        int y = ButtonUtil.scaleToPixels(199);
        ps4Background.layout(x, y, x + size, y + size);

        int cx = ButtonUtil.scaleToPixels(470);
        int cy = ButtonUtil.scaleToPixels(199);
        xboxBackground.layout(cx, cy, cx + size, cy + size);
    }

    @Override
    public void buildContent(Context context) {
        
        // The backgrounds are added before the buttons so the buttons draw over them.
        xboxBackground = new ImageView(context);
        xboxBackground.setImageResource(R.drawable.tcg_select_xbox_bgview);
        xboxBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(xboxBackground);

        ps4Background = new ImageView(context);
        ps4Background.setImageResource(R.drawable.tcg_select_xbox_bgview);
        ps4Background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ps4Background);

        // The list must exist before the createButton calls, which append to it; their order sets
        // the order of buttonViews and of the added children.
        models = new ArrayList<>();

        ((ButtonConfig) createButton("gamepad_l3", 110, 40, 100, 100)).normalView.textContent = "L3";
        ((ButtonConfig) createButton("trigger_lt_max", 270, 40, 100, 100)).normalView.textContent = "LT";
        ((ButtonConfig) createButton("gamepad_lb", 430, 40, 100, 100)).normalView.textContent = "LB";
        ((ButtonConfig) createButton("gamepad_rb", 1390, 40, 100, 100)).normalView.textContent = "RB";
        ((ButtonConfig) createButton("trigger_rt_max", 1550, 40, 100, 100)).normalView.textContent = "RT";
        ((ButtonConfig) createButton("gamepad_r3", 1710, 40, 100, 100)).normalView.textContent = "R3";

        ((ButtonConfig) createButton("gamepad_select", 785, 57, 150, 68)).normalView.textContent = "Select";
        ((ButtonConfig) createButton("gamepad_start", 985, 57, 150, 68)).normalView.textContent = "Start";

        ((ButtonConfig) createButton("gamepad_x", 470, 279, 100, 100)).normalView.textContent = "X";
        ((ButtonConfig) createButton("gamepad_y", 550, 199, 100, 100)).normalView.textContent = "Y";
        ((ButtonConfig) createButton("gamepad_a", 550, 359, 100, 100)).normalView.textContent = "A";
        ((ButtonConfig) createButton("gamepad_b", 630, 279, 100, 100)).normalView.textContent = "B";

        ((ButtonConfig) createButton("gamepad_ps4_x", 110, 279, 100, 100)).normalView.textContent = "";
        ((ButtonConfig) createButton("gamepad_ps4_y", 190, 199, 100, 100)).normalView.textContent = "";
        ((ButtonConfig) createButton("gamepad_ps4_a", 190, 359, 100, 100)).normalView.textContent = "";
        ((ButtonConfig) createButton("gamepad_ps4_b", 270, 279, 100, 100)).normalView.textContent = "";

        // These three get no label assignment. Like the others, their left, top, width and height
        // are stored as plain number strings, not percentages.
        createButton("dpad_xbox", 830, 198, 260, 260);
        createButton("stick_left", 1190, 198, 260, 260);
        createButton("stick_right", 1550, 198, 260, 260);

        buttonViews = new ArrayList<>();
        for (BaseConfig config : models) {
            DraggableButton button = new DraggableButton(context, config);
            // Dragging is turned off for palette buttons, which only act as choices.
            button.draggable = false;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof DraggableButton) {
                        DraggableButton buttonView = (DraggableButton)view;
                        // With no listener set, a click does nothing.
                        if (listener != null) {
                            // Models that carry a label become a new action built from key and
                            // label, and any other model is rebuilt from its key. Either way the
                            // listener receives a model made by GamepadButtonConfig, not the
                            // palette entry.
                            if (buttonView.model instanceof ButtonConfig) {
                                ButtonConfig action = GamepadButtonConfig.createAction(buttonView.model.key,
                                        ((ButtonConfig)buttonView.model).normalView.textContent);
                                listener.onSelect(action);
                            } else {
                                BaseConfig model = GamepadButtonConfig.createButtonModel(buttonView.model.key);
                                listener.onSelect(model);
                            }

                        }
                    }
                }
            });
            addView(button);
            buttonViews.add(button);
        }
    }

    /**
     * Stores y as top and x as left, along with width and height, as number strings and appends
     * the model to models. When the key yields no model, it returns null and adds nothing.
     */
    public final BaseConfig createButton(String key, int x, int y, int w, int h) {
        BaseConfig config = GamepadButtonConfig.createButtonModel(key);
        if (config != null) {
            config.top = String.valueOf(y);
            config.left = String.valueOf(x);
            config.width = String.valueOf(w);
            config.height = String.valueOf(h);
            models.add(config);
        }
        return config;
    }

}
