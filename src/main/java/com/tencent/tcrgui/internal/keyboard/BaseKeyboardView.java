/*
 * Paints every key of the set KeyboardLayout as a rounded rectangle inset by 2 pixels, and centres
 * its label when the label is one character long. The view's height is the layout's total row
 * height, and its width is whatever the parent offers. A touch is acted on only when the finger
 * lifts. The first key in list order under the lift point is reported to the listener, first
 * through dispatchKey and then through handleSpecialKey, each time with the key's first code.
 * Until both a layout and a listener are set, touches are consumed and nothing is reported.
 */
package com.tencent.tcrgui.internal.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a KeyboardLayout and reports a tap on one of its keys to the KeyboardActionListener. It
 * draws each key's background and its one-character label; subclasses draw the rest.
 */
public class BaseKeyboardView extends View {
    /**
     * Callbacks a host implements; on each tap, dispatchKey and handleSpecialKey are both called,
     * in that order.
     */
    public interface KeyboardActionListener {
        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();

        void dispatchKey(KeyboardLayout.KeyboardKey key, int primaryCode);

        /**
         * keyCodes is the key's whole codes array, while primaryCode is its first entry.
         */
        void handleSpecialKey(KeyboardLayout.KeyboardKey key, int primaryCode, int[] keyCodes);
    }

    /**
     * Null until setKeyboard is called; while it is null, the view measures 0 pixels tall, draws
     * only its background and ignores taps.
     */
    private KeyboardLayout mKeyboard;
    /**
     * While null, lifted touches are still consumed but reach nobody.
     */
    private KeyboardActionListener mListener;
    /**
     * Both paints and the rectangle are reused for every key on every frame, so onDraw does not
     * allocate anything per key.
     */
    private final Paint mKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mKeyRect = new RectF();

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#FF202124"));
        mKeyPaint.setColor(Color.parseColor("#FF4A4D52"));
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 20 sp, so it scales with the user's font-size setting as well as with the
        // screen density.
        mLabelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 20);
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        mKeyboard = keyboard;
        // requestLayout is needed because the measured height comes from the new layout;
        // invalidate repaints the keys.
        requestLayout();
        invalidate();
    }

    public KeyboardLayout getKeyboard() {
        return mKeyboard;
    }

    /**
     * No pop-up preview of a pressed key is drawn, so there is nothing to turn on or off.
     */
    public void setPreviewEnabled(boolean previewEnabled) {
    }

    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode of the width spec is ignored and its size is taken as is. For example, 4 rows
        // of keyHeight 50 at density 2 give rows of 100 pixels and a view 400 pixels tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mKeyboard == null ? 0 : mKeyboard.height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKeyboard == null) return;
        for (KeyboardLayout.KeyboardKey key : mKeyboard.keys) {
            // The 2-pixel inset on every side leaves a 4-pixel gap between neighbouring keys. A
            // key at x 0 and 192 wide is drawn from 2 to 190.
            mKeyRect.set(key.x + 2, key.y + 2, key.x + key.width - 2, key.y + key.height - 2);
            canvas.drawRoundRect(mKeyRect, 6, 6, mKeyPaint);
            // Null labels and labels longer than one character are skipped, so those keys show a
            // bare background.
            if (key.label != null && key.label.length() == 1) {
                // The baseline is set so the text sits centred vertically. ascent is negative, so
                // with a height of 100, an ascent of -20 and a descent of 5, the baseline falls
                // 57.5 pixels below the key's top.
                canvas.drawText(key.label.toString(), key.x + key.width / 2f,
                        key.y + (key.height - mLabelPaint.ascent() - mLabelPaint.descent()) / 2f, mLabelPaint);
            }
        }
    }

    /**
     * A key is typed when the finger lifts on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events are not acted on, but they are still consumed, because a view that
        // refuses the down never receives the matching up.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mKeyboard != null && mListener != null) {
            for (KeyboardLayout.KeyboardKey key : mKeyboard.keys) {
                // The coordinates are truncated to int. contains is half-open, so a point on a
                // shared edge belongs to the key on its right or below.
                if (key.contains((int) event.getX(), (int) event.getY())) {
                    mListener.dispatchKey(key, key.codes[0]);
                    mListener.handleSpecialKey(key, key.codes[0], key.codes);
                    break;
                }
            }
        }
        // Every event is consumed, whether it hit a key or not.
        return true;
    }
}
