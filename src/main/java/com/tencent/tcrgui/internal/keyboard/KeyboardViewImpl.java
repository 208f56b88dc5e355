/*
 * An on-screen keyboard with three layouts loaded from XML (letters, shifted letters and symbols)
 * that is its own key action listener. dispatchKey forwards ordinary codes to a KeyListener as a
 * press followed by a release. handleSpecialKey swaps the shown layout for the shift, symbol and
 * back codes. onDraw paints over the base drawing: white text for multi-character labels, and
 * icons for the arrow, game and backspace keys.
 */
package com.tencent.tcrgui.internal.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcrgui.R;
import com.tencent.tcrgui.keyboard.KeyboardView;

import listener.KeyListener;

public class KeyboardViewImpl extends BaseKeyboardView implements BaseKeyboardView.KeyboardActionListener {
    /**
     * Keeps the shift choice across a visit to the symbol layout, so code 9005 returns to
     * whichever letter layout was last used.
     */
    public boolean shifted = false;

    public KeyboardLayout letterKeyboard;
    public KeyboardLayout shiftKeyboard;
    public KeyboardLayout symbolKeyboard;
    public Paint labelPaint;
    public KeyListener keyboardListener;

    public KeyboardViewImpl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KeyboardViewImpl(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initKeyboards(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeyboardViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initKeyboards(context);
    }

    public void setOnKeyboardListener(KeyListener keyListener) {
        this.keyboardListener = keyListener;
    }

    /**
     * Each constructor calls this. It registers the view as its own action listener, turns off key
     * previews and starts on the unshifted letter layout, matching shifted being false.
     */
    public final void initKeyboards(Context context) {
        LogUtils.d("KeyboardView", "keyboard view init.");
        this.letterKeyboard = new KeyboardLayout(context, R.xml.keyboard_en, 0);
        this.shiftKeyboard = new KeyboardLayout(context, R.xml.keyboard_en_cap, 0);
        this.symbolKeyboard = new KeyboardLayout(context, R.xml.keyboard_symbol, 0);
        setOnKeyboardActionListener(this);
        setEnabled(true);
        setPreviewEnabled(false);
        setKeyboard(this.letterKeyboard);
    }

    /**
     * Without a listener every key is dropped; key.shift is passed unchanged with both the press
     * and the release.
     */
    public void dispatchKey(KeyboardLayout.KeyboardKey key, int primaryCode) {
        // Keyboard switch keys are not forwarded
        if (9005 == primaryCode || 9004 == primaryCode) {
            return;
        }
        // Code -1 is never forwarded. A tap is a whole key stroke: the press, then the release.
        if (this.keyboardListener != null && -1 != primaryCode) {
            this.keyboardListener.onKey(primaryCode, true, key.shift);
            this.keyboardListener.onKey(primaryCode, false, key.shift);
        }
    }

    /**
     * Only codes 20, 9004 and 9005 change the layout; any other code leaves it as is. Code 20
     * flips shifted and shows the matching letter layout, 9004 shows symbols without touching
     * shifted, and 9005 shows the letter layout that shifted selects. Example: 20, then 9004, then
     * 9005 ends on shiftKeyboard.
     */
    public void handleSpecialKey(KeyboardLayout.KeyboardKey key, int primaryCode, int[] keyCodes) {
        KeyboardLayout target = null;
        switch (primaryCode) {
            case 20:
                this.shifted = !this.shifted;
                if (this.shifted) {
                    target = this.shiftKeyboard;
                } else {
                    target = this.letterKeyboard;
                }
                setKeyboard(target);
                break;
            case 9004:
                target = this.symbolKeyboard;
                setKeyboard(target);
                break;
            case 9005:
                if (this.shifted) {
                    target = this.shiftKeyboard;
                } else {
                    target = this.letterKeyboard;
                }
                setKeyboard(target);
                break;
        }
    }

    /**
     * Swipes are ignored; these empty bodies only satisfy the listener interface.
     */
    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is built on the first draw and reused. Its size is 16 scaled pixels rounded to
        // whole pixels: a scaledDensity of 1.3 gives 20.8, plus 0.5 and truncated, 21.
        if (this.labelPaint == null) {
            this.labelPaint = new Paint();
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            this.labelPaint.setTextSize((float) ((int) ((getContext().getResources().getDisplayMetrics().scaledDensity * 16.0f) + 0.5f)));
            this.labelPaint.setColor(Color.WHITE);
        }
        for (KeyboardLayout.KeyboardKey key : getKeyboard().keys) {
            // Only labels of two or more characters are drawn here, centred across the key at two
            // thirds of its height. A key at x 0, y 0, 100 wide and 90 high gets its text at (50,
            // 60).
            if (key.label != null && key.label.length() > 1) {
                canvas.drawText(key.label.toString(), (float) (key.x + key.width / 2.0d), (float) (key.y + key.height * 2.0d / 3.0d), this.labelPaint);
            }
            int drawableId = -1;
            // Icons are chosen by the key's first code only. Backspace gets a different icon on
            // the symbol layout, found by comparing the current keyboard with symbolKeyboard by
            // reference.
            if (key.codes[0] == 37) {
                drawableId = R.drawable.tcg_kb_left_selector;
            } else if (key.codes[0] == 39) {
                drawableId = R.drawable.tcg_kb_right_selector;
            } else if (key.codes[0] == KeyboardView.KEYCODE_GAME) {
                drawableId = R.drawable.tcg_kb_game_selector;
            } else if (key.codes[0] == 8) {
                if (this.symbolKeyboard==getKeyboard()) {
                    drawableId = R.drawable.tcg_kb_symbol_backspace_selector;
                } else {
                    drawableId = R.drawable.tcg_kb_en_backspace_selector;
                }
            }
            // Keys with no icon are skipped; the drawable is stretched to the key's bounds and
            // drawn after any label.
            if (drawableId != -1) {
                Drawable drawable = getContext().getResources().getDrawable(drawableId);
                drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                drawable.draw(canvas);
            }
        }
    }
}
