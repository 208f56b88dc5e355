/*
 * Draws a horizontal size slider pinned to the bottom of its parent, with a label, a track, a
 * filled portion and a draggable thumb, and reports the chosen fraction. initViews sets every
 * paint and rectangle once from scaled constants. onDraw paints the label, the track, its outline
 * and the filled part up to progress, then, when the bitmap loaded, the thumb centred on that
 * point, whose place it stores in thumbRect. onTouchEvent accepts a gesture only when it starts on
 * that thumb rectangle and turns later moves into a progress from 0 to 1 for setProgress and the
 * listener.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.gamepad.config.ButtonUtil;

/**
 * 调整尺寸，最底部的滑动条视图
 */
public class ResizeSlider extends View {
    public RectF trackRect;// 滑轨
    public RectF borderRect;// 滚动条的边框
    /**
     * Hit area for touch-down; onDraw moves its left and right, so hit tests use the last drawn
     * thumb position.
     */
    public Rect thumbRect;
    public Bitmap thumbBitmap;
    public int thumbWidth;
    public float barHeight;
    public ProgressListener listener;
    public Paint trackPaint;
    public Paint borderPaint;
    /**
     * Fraction of the track, from 0 to 1; initViews starts it at 0.5.
     */
    public float progress; // 当前进度在滑轨的百分比
    public float startX;
    public float trackLength; // 滑轨长度（同时也是进度条的最大值）
    /**
     * Extra pixels around thumbRect that still count as touching the thumb; fixed at 20 and not
     * scaled.
     */
    public int touchSlop;
    public Paint labelPaint;
    public int labelX;
    public int labelY;

    public ResizeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ButtonUtil.scaleToPixels(210));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        setClickable(true);

        setLayoutParams(layoutParams);
        setBackgroundColor(Color.argb(255 * 30 / 100, 0, 0, 0));
        initViews();
    }

    // 观察者
    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    // 设置进度
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否点在thumb的矩形之内
                if (event.getX() < thumbRect.left - touchSlop
                        || event.getX() > thumbRect.right + touchSlop)
                    return false;
                if (event.getY() < thumbRect.top - touchSlop
                        || event.getY() > thumbRect.bottom + touchSlop)
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger position along the track, e.g. x at startX plus half of trackLength gives
                // 0.5; values past either end clamp to 0 or 1.
                float currentProgress = (event.getX() - startX) / trackLength;
                if (currentProgress < 1e-05) {
                    currentProgress = 0;
                }
                if (currentProgress > 1.00001) {
                    currentProgress = 1;
                }
                // Changes of 0.01 or less are skipped, so redraws and listener calls happen only
                // for steps above one percent.
                if (Math.abs(currentProgress - progress) > 0.01f) {
                    setProgress(currentProgress);
                    if (listener != null) {
                        listener.onProgress(currentProgress);
                    }
                }
                break;
        }
        // Every event that passes the down check is consumed, including up and cancel.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the first four characters of the label, centred on labelX because labelPaint
        // aligns text to the centre.
        canvas.drawText("调整大小", 0, 4, labelX, labelY, labelPaint);
        // 画背景线
        trackPaint.setARGB(255 * 80 / 100, 0, 0, 0);
        canvas.drawLine(trackRect.left, trackRect.top, trackRect.right, trackRect.top, trackPaint);
        // 画边框
        canvas.drawRoundRect(borderRect, barHeight / 2, barHeight / 2, borderPaint);

        // 计算已划过部分滑轨在画布上的终点横坐标
        int progressx = (int) (progress * (trackRect.right - trackRect.left)) + (int) trackRect.left;
        // 画进度线
        trackPaint.setARGB(255 * 80 / 100, 255, 255, 255);
        trackPaint.setColor(Color.WHITE);
        canvas.drawLine(trackRect.left, trackRect.top, progressx, trackRect.top,
                trackPaint);
        // 画滑块
        if (thumbBitmap != null) {
            // Shifted left by half the thumb width so the thumb is centred on the progress point.
            progressx = (int) (progressx - thumbWidth / 2d);
            thumbRect.left = progressx;
            thumbRect.right = progressx + thumbWidth;
            canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        }
    }

    public final void initViews() {
        barHeight = ButtonUtil.scaleToPixels(16);
        progress = 0.5f;
        trackPaint = new Paint();
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(ButtonUtil.scaleToPixels(16));
        borderPaint = new Paint();
        borderPaint.setARGB(255 * 80 / 100, 255, 255, 255);
        float borderStrokeWidth = ButtonUtil.scaleToPixels(2);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        startX = ButtonUtil.scaleToPixels(272);
        trackLength = ButtonUtil.scaleToPixels(1471);

        trackRect = new RectF(startX, ButtonUtil.scaleToPixels(100),
                ButtonUtil.scaleToPixels(1743), ButtonUtil.scaleToPixels(116));

        // The outline is inset by half its stroke so it sits inside the bar rectangle.
        borderRect = new RectF(trackRect.left + borderStrokeWidth / 2,
                trackRect.top + borderStrokeWidth / 2, trackRect.right - borderStrokeWidth / 2,
                trackRect.bottom - borderStrokeWidth / 2);

        // The track is then shrunk by half the bar height on every side: top 100 and bottom 116
        // both become 108, the bar's middle, where the round-capped 16-wide line is drawn, and the
        // 8-unit side insets let the caps reach the bar's ends.
        trackRect = new RectF(trackRect.left + barHeight / 2, trackRect.top + barHeight / 2,
                trackRect.right - barHeight / 2, trackRect.bottom - barHeight / 2);

        thumbBitmap = ButtonUtil.loadDrawable(this, "tcg_edit_process_btn");
        thumbWidth = ButtonUtil.scaleToPixels(40);
        thumbRect = new Rect(0, ButtonUtil.scaleToPixels(80), thumbWidth, ButtonUtil.scaleToPixels(132));
        // Set after thumbRect so the widened hit area surrounds the thumb's initial rectangle.
        touchSlop = 20;

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextSize(ButtonUtil.scaleToPixels(36));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#FFE2E2E2"));

        Rect bounds = new Rect();
        labelPaint.getTextBounds("调整大小", 0, 4, bounds);
        labelX = ButtonUtil.scaleToPixels(137);
        // Half the text height is added so the baseline puts the label roughly centred on y 101,
        // near the track's vertical middle.
        labelY = ButtonUtil.scaleToPixels(101) + bounds.height() / 2;
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
