/*
 * Base for selection panels: the constructor applies createLayoutParams and calls buildContent,
 * and a subclass reports a choice through the listener set with setKeyboardListener.
 */
package app.gamepad.edit;

import android.content.Context;
import android.widget.RelativeLayout;

import gamepad.config.BaseConfig;

// 子界面的父类：用于选择数据
public class KeyboardSelectView extends RelativeLayout {
    // 选择键盘后调用
    public interface KeyboardSelectListener {
        // 选中一种键盘后的调用
        void onSelect(BaseConfig info);
    }

    public KeyboardSelectListener listener;

    public KeyboardSelectView(Context context) {
        super(context);

        this.setLayoutParams(createLayoutParams());
        buildContent(context);
    }

    public void setKeyboardListener(KeyboardSelectListener listener) {
        this.listener = listener;
    }

    // 在子类中覆写
    public LayoutParams createLayoutParams() {
        throw new RuntimeException("Stub!");
    }
    // 在子类中覆写
    public void buildContent(Context context) {
        throw new RuntimeException("Stub!");
    }
    // 在子类中覆写
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        throw new RuntimeException("Stub!");
    }
}
