/*
 * Shows a strip of mouse and direction-pad controls, pinned to the bottom of its parent, for
 * picking one to add. buildContent fills models through addMouseButton with configs from
 * GamepadButtonConfig.createButtonModel and wraps each in a non-draggable DraggableButton. On a
 * tap, it hands the listener a fresh model made from the tapped control's key. onLayout calls
 * applyLayout on each wrapper, using the panel's size as the screen size.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;
import gamepad.config.BaseConfig;

public class MousePanel extends KeyboardSelectView {
    public List<DraggableButton> buttonViews;
    public List<BaseConfig> models;

    public MousePanel(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#CC000000"));
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ButtonUtil.scaleToPixels(422));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        return layoutParams;
    }

    @Override
    public void buildContent(Context context) {
        models = new ArrayList<>();
        // 鼠标左右键
        addMouseButton("mouse_left", 100, 131, 160, 160);
        addMouseButton("mouse_right", 320, 131, 160, 160);
        // 鼠标滚轮
        addMouseButton("mouse_middle", 540, 131, 160, 160);
        addMouseButton("mouse_scroll_up", 760, 131, 160, 160);
        addMouseButton("mouse_scroll_down", 980, 131, 160, 160);
        // 方向键
        addMouseButton("dpad_↑→↓←", 1241, 81, 260, 260);
        // 键盘左侧键
        addMouseButton("dpad_wdsa", 1561, 81, 260, 260);

        buttonViews = new ArrayList<>();
        for (BaseConfig model : models) {
            DraggableButton buttonView = new DraggableButton(context, model);
            // Dragging is off so these act as fixed pickers; taps still reach the click listener
            // because dragged stays false.
            buttonView.draggable = false;
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof DraggableButton) {
                        DraggableButton draggableButton = (DraggableButton) view;
                        if (listener != null) {
                            // A new model is built from the key instead of passing the wrapper's
                            // model, which carries this panel's positions.
                            listener.onSelect(GamepadButtonConfig.createButtonModel(
                                    draggableButton.model.key
                            ));
                        }
                    }
                }
            });
            addView(buttonView);
            buttonViews.add(buttonView);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (DraggableButton button : buttonViews) {
            // The panel's own size stands in for the screen, so each wrapper's sizes and positions
            // are parsed against the panel.
            button.applyLayout(getWidth(), getHeight());
        }
    }

    public final void addMouseButton(String code, int left, int top, int width, int
            height) {
        // Codes that createButtonModel returns null for are dropped, leaving no button for them.
        BaseConfig buttonConfig = GamepadButtonConfig.createButtonModel(code);
        if (buttonConfig != null) {
            buttonConfig.top = String.valueOf(top);
            buttonConfig.left = String.valueOf(left);
            buttonConfig.width = String.valueOf(width);
            buttonConfig.height = String.valueOf(height);
            models.add(buttonConfig);
        }
    }
}
