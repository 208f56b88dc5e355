/*
 * A centred text label with a rounded outline, whose background swaps when it is marked selected.
 * The first constructor sets the text style and builds the outline paint. The second also fixes
 * the size and a top-left offset inside a RelativeLayout, scaling each value through
 * ButtonUtil.scaleToPixels. onDraw strokes the outline over the drawn text.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gamepad.config.ButtonUtil;

/**
 * 带边框、可选中的文字标签
 */
public class KeyLabel extends TextView {

    /**
     * Stroke width of the outline; any value not above 0.001, including 0, turns the outline off
     * in onDraw.
     */
    public float borderWidth;
    public final Paint borderPaint;
    /**
     * This flag is kept separately; setSelected below only stores it and swaps the background,
     * without passing the state on to View.
     */
    public boolean selected = false;// 是否被选中

    public KeyLabel(Context context, String label) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));
        setText(label);
        setTextColor(Color.parseColor("#F4F4F4"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ButtonUtil.scaleToPixels(30));
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);

        borderPaint = new Paint();
        borderWidth = ButtonUtil.scaleToPixels(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    public KeyLabel(Context context, String label, int left, int top, int width, int height) {
        this(context, label);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(width), ButtonUtil.scaleToPixels(height));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.topMargin = ButtonUtil.scaleToPixels(top);
        layoutParams.leftMargin = ButtonUtil.scaleToPixels(left);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0.001f) {
            // 画边框
            RectF borderRect = new RectF();
            // Each edge is inset by half the stroke, so the stroke, which is centred on the path,
            // stays fully inside the view.
            borderRect.top = borderWidth * 0.5f;
            borderRect.left = borderWidth * 0.5f;
            borderRect.right = getWidth() - borderWidth * 0.5f;
            borderRect.bottom = getHeight() - borderWidth * 0.5f;
            // The corner radius equals the stroke width, so a thicker outline also gets rounder
            // corners.
            canvas.drawRoundRect(borderRect, borderWidth, borderWidth, borderPaint);
        }
    }

    /**
     * invalidate makes the next onDraw use the new width; 0 hides the outline.
     */
    public void setStrokeWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        setBackgroundColor(selected ? Color.parseColor("#33FFFFFF") : Color.parseColor("#4D000000"));
    }

}
