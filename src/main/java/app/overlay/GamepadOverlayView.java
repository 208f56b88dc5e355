/*
 * Edit-mode layer that shows configurable buttons and opens editors to add, change or clear them.
 * Each placed config is cloned into a DraggableButton kept in buttons, while savedButtons holds
 * the configs in the same order, and the listeners that change the layout update both lists
 * together. createSubviews builds the toolbar labels, grid and backdrop menu, and it must run
 * before hideOverlay or showOverlay. The backdrop labels open an AddButtonView through showEditor,
 * tapping a placed button opens a type-specific edit view handled by EditResultListener, and the
 * save label reports every button's config through editListener.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.gamepad.config.ButtonUtil;
import app.gamepad.edit.AddButtonView;
import app.gamepad.edit.BaseEditView;
import app.gamepad.edit.ConfigurableButtonView;
import app.gamepad.edit.DefaultResizeEditView;
import app.gamepad.edit.DraggableButton;
import app.gamepad.edit.GridOverlayView;
import app.gamepad.edit.KeyLabel;
import app.gamepad.edit.NormalButtonEditView;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import gamepad.config.DpadConfig;
import gamepad.config.StickConfig;

import java.util.ArrayList;
import java.util.List;

public class GamepadOverlayView extends BaseEditView {
    /**
     * Placed button views in placement order; they are also the first children of this view.
     */
    public final List<DraggableButton> buttons;
    public KeyLabel addButton;
    public AddButtonView editor;
    public GridOverlayView gridView;
    public FrameLayout backdrop;
    /**
     * Configs placed with notify set, index-aligned with buttons; if filled before createSubviews,
     * they are shown there without being appended again.
     */
    public List<BaseConfig> savedButtons = new ArrayList<>();

    public GamepadOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        this.buttons = new ArrayList<>();
    }

    /**
     * Replaces any open add-button editor with a new one of the given type and hides the rest of
     * the overlay.
     */
    public static void showEditor(GamepadOverlayView overlay, int buttonType) {
        if (overlay.editor != null) {
            overlay.removeView(overlay.editor);
            overlay.editor = null;
        }

        overlay.editor = new AddButtonView(overlay.getContext(), buttonType);
        overlay.editor.setOnEditListener(new ButtonEditListener(overlay));

        // The editor covers the whole overlay.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        overlay.addView(overlay.editor, layoutParams);

        // hideOverlay also hides the editor, which is now the new one, so it must be made visible
        // after this call, not before.
        overlay.hideOverlay(false);

        overlay.editor.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReturn() {
        // A null list tells the listener the user backed out without saving.
        if (super.editListener != null) {
            super.editListener.onEdit(false, null);
        }
    }

    @Override
    public void createSubviews() {
        super.createSubviews();

        gridView = new GridOverlayView(getContext());
        addView(gridView);

        addSaveButton(new ConfirmClickListener(this));

        addButton = new KeyLabel(getContext(), "添加按钮");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(160), ButtonUtil.scaleToPixels(72));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.topMargin = ButtonUtil.scaleToPixels(24);
        // Both toolbar labels are 160 wide and aligned top-right, so a right margin of 410 leaves
        // 410 - 220 - 160 = 30 scaled units between the clear label and the add label.
        layoutParams.rightMargin = ButtonUtil.scaleToPixels(220);
        toolbar.addView(addButton, layoutParams);

        // The toggle shows or hides the backdrop menu.
        addButton.setOnClickListener(new ToggleClickListener(this));

        layoutParams = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(160), ButtonUtil.scaleToPixels(72));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.topMargin = ButtonUtil.scaleToPixels(24);
        layoutParams.rightMargin = ButtonUtil.scaleToPixels(410);
        KeyLabel clear = new KeyLabel(getContext(), "清空布局");
        clear.setOnClickListener(new ClearClickListener(this));
        toolbar.addView(clear, layoutParams);

        setTitleContent("拖动改变按钮位置，点击改变按钮大小");

        backdrop = new FrameLayout(getContext());

        layoutParams = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(650), ButtonUtil.scaleToPixels(132));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.topMargin = ButtonUtil.scaleToPixels(150);
        layoutParams.leftMargin = ButtonUtil.scaleToPixels(1200);
        // Black at alpha 0x66 gives a translucent dark panel behind the three labels.
        backdrop.setBackgroundColor(Color.parseColor("#66000000"));
        addView(backdrop, layoutParams);

        KeyLabel mouseLabel = new KeyLabel(getContext(), "鼠标及摇杆", 30, 30, 210, 72);
        backdrop.addView(mouseLabel);
        mouseLabel.setOnClickListener(new MouseModeClickListener(this));

        KeyLabel keyboardLabel = new KeyLabel(getContext(), "键盘", 270, 30, 160, 72);
        backdrop.addView(keyboardLabel);
        keyboardLabel.setOnClickListener(new KeyboardModeClickListener(this));

        KeyLabel gamepadLabel = new KeyLabel(getContext(), "手柄", 460, 30, 160, 72);
        backdrop.addView(gamepadLabel);
        gamepadLabel.setOnClickListener(new GamepadModeClickListener(this));

        // The menu stays hidden until the add label toggles it on.
        backdrop.setVisibility(View.INVISIBLE);

        // hideOverlay and showOverlay dereference toolbar, addButton and gridView unchecked, so
        // they need this method to have run first.
        addButton.setSelected(false);

        // notify is false, so savedButtons is not appended to while it is being iterated, which
        // would also record each config twice.
        if (savedButtons != null) {
            for (BaseConfig config : savedButtons) {
                placeButton(config, false);
            }
        }
    }

    @Override
    public void layoutSubviews() {
        // Re-applies each button's layout against the current size of this view.
        for (DraggableButton button : buttons) {
            button.applyLayout(getWidth(), getHeight());
        }
    }

    /**
     * 展示单个按钮
     */
    public final void placeButton(BaseConfig model, boolean notify) {
        // The view gets a clone, so edit views change that copy and leave the caller's config,
        // which savedButtons keeps, untouched.
        BaseConfig local = model.clone();

        final DraggableButton button = new DraggableButton(getContext(), local);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!(view instanceof DraggableButton)) return;

                final DraggableButton button = (DraggableButton) view;

                // The edit view is chosen by config type; a config of any other type opens no
                // editor.
                BaseEditView editView = null;
                if (button.model instanceof ButtonConfig) {
                    editView = new NormalButtonEditView(getContext(), (ButtonConfig) button.model);
                } else if (button.model instanceof DpadConfig) {
                    editView = new DefaultResizeEditView(getContext(), (DpadConfig) button.model);
                } else if (button.model instanceof StickConfig) {
                    editView = new ConfigurableButtonView(getContext(), (StickConfig) button.model);
                }

                if (editView != null) {
                    editView.setOnEditListener(new EditResultListener(
                            GamepadOverlayView.this,
                            editView,
                            button
                    ));

                    editView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    ));

                    // true also hides the placed buttons, leaving only the edit view on screen.
                    hideOverlay(true);

                    addView(editView);
                }
            }
        });

        // Index buttons.size() keeps placed buttons as the first children, in placement order,
        // ahead of gridView, backdrop and editors.
        addView(button, buttons.size());

        buttons.add(button);

        // Laid out at once with the current size instead of waiting for the next layoutSubviews.
        button.applyLayout(getWidth(), getHeight());

        if (notify) {
            // The uncloned config is recorded, keeping savedButtons index-aligned with buttons.
            savedButtons.add(model);
        }
    }

    /**
     * 隐藏主视图
     */
    public final void hideOverlay(boolean clearButtons) {
        toolbar.setVisibility(View.INVISIBLE);

        // Clearing the selection keeps the add label's toggle state in line with the hidden
        // backdrop.
        addButton.setSelected(false);

        gridView.setVisibility(View.INVISIBLE);

        if (backdrop != null) {
            backdrop.setVisibility(View.INVISIBLE);
        }

        if (editor != null) {
            editor.setVisibility(View.INVISIBLE);
        }

        if (buttons == null) return;

        // Only the per-button editor passes true; showEditor leaves placed buttons under its
        // full-size editor.
        if (clearButtons) {
            for (View view : buttons) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 展示主视图
     */
    public final void showOverlay() {
        toolbar.setVisibility(View.VISIBLE);

        gridView.setVisibility(View.VISIBLE);

        // Restores the idle state: toolbar, grid and buttons are shown, and the menu is hidden
        // with the toggle cleared.
        addButton.setSelected(false);

        if (backdrop != null) {

            backdrop.setVisibility(View.INVISIBLE);
        }

        // The add-button editor is hidden, not removed; showEditor removes it the next time it
        // opens one.
        if (editor != null) {
            editor.setVisibility(View.INVISIBLE);
        }

        if (buttons == null) return;

        for (View view : buttons) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
