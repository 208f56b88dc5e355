/*
 * Play-mode layer that turns button configs into live button views over a full-size touch layer.
 * The constructor adds the touch layer as child 0, and that layer passes touches to touchDelegate.
 * The first onLayout sets the shared scale from the view width, builds one view per entry in
 * buttonData and stacks them above that layer; every layout then sizes each view to the full
 * bounds. buttonData and instructionListener are read only on that first layout, so both must be
 * set before it.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;
import com.tencent.tcrgamepad.IGamepadTouchDelegate;
import com.tencent.tcrgamepad.button.ButtonInterface;
import gamepad.config.BaseConfig;
import gamepad.config.DpadConfig;

import java.util.ArrayList;
import java.util.List;

public class GamepadTouchView extends FrameLayout
{
    public final List<ButtonInterface> buttonViews;
    public boolean hasXboxButton = false;
    public List<BaseConfig> buttonData;
    public ButtonInterface.InstructionListener instructionListener;
    public boolean laidOut = false;
    public IGamepadTouchDelegate touchDelegate;

    public GamepadTouchView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, null, defStyleAttr);

        // Lets button views draw beyond this view's bounds.
        setClipChildren(false);

        setBackgroundColor(Color.TRANSPARENT);

        addTouchLayer(context);

        this.buttonData = new ArrayList<>();
        this.buttonViews = new ArrayList<>();
    }

    public void setOnInstructionListener(ButtonInterface.InstructionListener listener)
    {
        instructionListener = listener;
    }

    public void setGamePadTouchDelegate(IGamepadTouchDelegate touchDelegate)
    {
        this.touchDelegate = touchDelegate;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Buttons are created once, and laidOut stops later layouts from adding duplicates.
        if (!laidOut)
        {
            // scale relative to a 1920 px wide reference layout
            if (ButtonUtil.referenceSize != getWidth())
            {
                ButtonUtil.referenceSize = getWidth();
                // These are static fields shared by every instance; a width of 1280, for example,
                // gives 1280 / 1920 = 0.667.
                ButtonUtil.scaleFactor = getWidth() / 1920.0F;
            }

            if (buttonData != null)
            {
                int index = 1;
                for (BaseConfig config : buttonData)
                {
                    ButtonInterface view = GamepadButtonConfig.createButton(getContext(), config);
                    if (view != null)
                    {
                        view.setOnInstructionListener(instructionListener);

                        // Index 1 sits just above the touch layer, so D-pads draw under all other
                        // buttons. index stays equal to the child count, so other views are
                        // appended on top: configs [A, dpad D, B] give children [touch, D, A, B].
                        if (config instanceof DpadConfig)
                        {
                            this.addView((View) view, 1);
                        }
                        else
                        {
                            this.addView((View) view, index);
                        }

                        index++;
                        buttonViews.add(view);
                    }
                }
            }

            laidOut = true;
        }

        for (ButtonInterface view : buttonViews)
        {
            view.layoutView(0, 0, getWidth(), getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addTouchLayer(Context context)
    {
        FrameLayout touchLayer = new FrameLayout(context);
        touchLayer.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Without a delegate it returns false, leaving the touch unconsumed.
                return touchDelegate != null && touchDelegate.onTouch(v, event);
            }
        });
        addView(touchLayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

}
