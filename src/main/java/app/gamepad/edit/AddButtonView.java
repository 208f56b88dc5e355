/*
 * Shows the add-button editor: on top of the base title bar it puts a done button and one
 * selection panel chosen by buttonType. Picking an entry in the panel reports it to the edit
 * listener as a one-item save. The done button and the base back button both reach onReturn, which
 * reports save=false with no configs. The panel is built in createSubviews, which the base class
 * calls from its first layout pass once the toolbar exists.
 */
package app.gamepad.edit;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.component.utils.LogUtils;
import gamepad.config.BaseConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Collections;

// 添加按钮界面，按buttonType显示对应的键盘选择界面
public class AddButtonView extends BaseEditView {

    /**
     * The base constructor builds no subviews, so buttonType is already set when createSubviews
     * reads it on the first layout.
     */
    public AddButtonView(Context context, int buttonType) {
        super(context);

        this.buttonType = buttonType;
    }

    public final int buttonType;

    @Override
    public void onReturn() {
        LogUtils.d("AddNewButtonView", "onReturn");
        if (super.editListener != null) {
            super.editListener.onEdit(false, null);
        }
    }

    /**
     * buttonType picks the panel: 0 keyboard, 1 mouse and pads, 2 gamepad. Any other value leaves
     * only the toolbar and logs an error.
     */
    @Override
    public void createSubviews() {
        super.createSubviews();
        // create return button
        RelativeLayout.LayoutParams nextButtonLayoutParam = new RelativeLayout.LayoutParams(
                ButtonUtil.scaleToPixels(160), ButtonUtil.scaleToPixels(72));
        {
            // The size and anchor match the base save button, so the done button takes the save
            // slot at the top right.
            nextButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            nextButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            nextButtonLayoutParam.topMargin = ButtonUtil.scaleToPixels(24);
            nextButtonLayoutParam.rightMargin = ButtonUtil.scaleToPixels(30);
            KeyLabel nextButton = new KeyLabel(this.getContext(), "完成");
            super.toolbar.addView(nextButton, nextButtonLayoutParam);
            nextButton.setOnClickListener(new ReturnClickListener(this));
        }
        setTitleContent("点击添加按钮");

        KeyboardSelectView selectView = null;
        if (buttonType == 0) {
            selectView = new KeyboardPanel(this.getContext());
        } else if (buttonType == 1) {
            selectView = new MousePanel(this.getContext());
        } else if (buttonType == 2) {
            selectView = new XboxButtonSelectView(this.getContext());
        }

        if (selectView != null) {
            selectView.setKeyboardListener(new KeyboardSelectView.KeyboardSelectListener() {
                @Override
                public void onSelect(BaseConfig info) {
                    // editListener is read when the user picks an entry, not when the panel is
                    // built, so a listener set after layout is still used.
                    if (editListener != null) {
                        editListener.onEdit(true, Collections.singletonList(info));
                    }
                }
            });
            this.addView(selectView);
        } else {
            LogUtils.e("AddNewButtonView", "cannot create select view for:" + buttonType);
        }

    }

    @Override
    public void layoutSubviews() {
        LogUtils.d("AddNewButtonView", "layoutSubviews");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // always consume the event
        super.dispatchTouchEvent(ev);
        return true;
    }
}
