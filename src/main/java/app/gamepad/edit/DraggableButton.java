/*
 * Wraps one gamepad control in the layout editor so it can be dragged around the screen while its
 * configuration tracks the new spot. The constructor clones the given config and picks a child
 * view by the config's concrete type, and onLayout stretches that child over this view.
 * applyLayout positions this view from the clone's size strings against a screen size.
 * onTouchEvent then moves the view on each move event and writes the new left and top back into
 * the clone as percentages, and performClick is suppressed after a real drag so a drag does not
 * also count as a tap.
 */
package app.gamepad.edit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.utils.LogUtils;

import java.util.Locale;

import app.gamepad.config.ButtonUtil;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import gamepad.config.DpadConfig;
import gamepad.config.StickConfig;
import gamepad.view.DpadButtonView;
import gamepad.view.Layoutable;
import gamepad.view.NormalButtonView;
import gamepad.view.StickButtonView;

/**
 * Editor时用的按钮，可以拖动。
 */
public class DraggableButton extends ViewGroup {
    /**
     * Set from config.clone() in the constructor; drags rewrite its left and top fields.
     */
    public BaseConfig model;
    public boolean draggable = true;
    public Layoutable buttonView;
    /**
     * Raw screen coordinates of the last handled touch point; each applied move is measured from
     * here.
     */
    public int lastRawX = 0;
    public int lastRawY = 0;
    /**
     * Bounds used to clamp drags and to turn positions into percentages; these defaults hold until
     * applyLayout replaces them.
     */
    public int screenWidth = 1920;
    public int screenHeight = 1080;

    /**
     * Set once a move exceeds touchSlop and reset on each down event.
     */
    public boolean dragged = false;
    public int touchSlop = 2;

    public DraggableButton(Context context, BaseConfig config) {
        super(context);
        model = config.clone();

        if (config instanceof ButtonConfig) {
            buttonView = new NormalButtonView(context, ((ButtonConfig) config).normalView);
        } else if (config instanceof DpadConfig) {
            buttonView = new DpadButtonView(context, (DpadConfig) config);
        } else if (config instanceof StickConfig) {
            buttonView = new StickButtonView(context, (StickConfig) config);
        } else {
            LogUtils.e("EditorButton", String.format(Locale.ENGLISH, "mode:%s is not handled.", config));
        }
        setClipChildren(false);// 取消裁剪
        if (buttonView != null) {
            // The child fills this view.
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) buttonView, params);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 子元素占满父元素，父元素根据配置设置自身的位置
        // A config of another type has no child view to lay out.
        if (buttonView != null) buttonView.layoutView(0, 0, getWidth(), getHeight());
    }

    /**
     * Should run before dragging so screenWidth and screenHeight match the real area; with a null
     * model nothing changes, those fields included.
     */
    public void applyLayout(int screenWidth, int screenHeight) {
        if (model == null) return;
        touchSlop = ButtonUtil.scaleToPixels(2);
        int left = (int) ButtonUtil.parseSize(model.left, screenWidth);
        int top = (int) ButtonUtil.parseSize(model.top, screenHeight);
        int width = (int) ButtonUtil.parseSize(model.width, screenWidth);
        int height = (int) ButtonUtil.parseSize(model.height, screenWidth);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        layout(left, top, left + width, top + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            dragged = false;
        }
        if (draggable && event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            // 改变控件的位置
            int left = x - lastRawX + getLeft(); // 绝对位置
            int top = y - lastRawY + getTop();

            // 限制边界
            left = Math.max(Math.min(left, screenWidth - getWidth()), 0);
            top = Math.max(Math.min(top, screenHeight - getHeight()), 0);

            // When clamping leaves the view where it is, lastRawX and lastRawY are not updated, so
            // the delta keeps growing until the finger comes back inside.
            if (left != getLeft() || top != getTop()) {
                if (Math.abs(x - lastRawX) >= touchSlop || Math.abs(y - lastRawY) >= touchSlop)
                    dragged = true;
                layout(left, top, left + getWidth(), top + getHeight());// 移动的核心就是在这个上面
                lastRawX = x;
                lastRawY = y;
                // Stored as a fraction of the screen, e.g. left 480 on 1920 gives
                // formatPercent(0.25).
                model.left = ButtonUtil.formatPercent((float) left / screenWidth);
                model.top = ButtonUtil.formatPercent((float) top / screenHeight);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returning false keeps the click listener from firing for a touch that ended a drag.
        if (dragged) return false;
        return super.performClick();
    }
}
