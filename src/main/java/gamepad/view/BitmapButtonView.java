/*
 * Draws a round two-layer control: an outer bitmap stretched over a square of twice the radius,
 * and an inner knob bitmap drawn in innerRect. configure loads both from an IconConfig, moveTo
 * shifts the knob to a touch point, and setPressedStatus swaps the knob image and recenters it on
 * release. Any other config type is ignored.
 */
package gamepad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import gamepad.config.BaseConfig;
import gamepad.config.IconConfig;
import app.gamepad.config.ButtonUtil;

public class BitmapButtonView extends View implements Layoutable {

    public Bitmap pressedBitmap;
    public Bitmap normalBitmap;

    public Rect bounds;
    public Rect innerRect;

    public Bitmap outerBitmap;
    public Bitmap currentBitmap;

    public int radius;// 点击区半径,也是图标宽/高 的一半
    public int innerRadius;

    public int centerX;
    public int centerY;

    public BitmapButtonView(Context context) {
        super(context);
    }

    public void configure(BaseConfig config) {
        if (config instanceof IconConfig) {
            IconConfig conf = (IconConfig) config;
            // Only width sets the size, so the view is always square. If width parses to 340
            // pixels, radius is 170, and an 85 inner radius gives innerRect (85, 85, 255, 255),
            // centered in bounds.
            radius = ButtonUtil.parseSizeToPixels(config.width) / 2;
            innerRadius = ButtonUtil.parseSizeToPixels(conf.innerRadius);
            innerRect = new Rect(radius - innerRadius, radius - innerRadius,
                    radius - innerRadius + 2 * innerRadius, radius - innerRadius + 2 * innerRadius);
            bounds = new Rect(0, 0, radius * 2, radius * 2);

            if (conf.outerIconName != null && conf.outerIconName.length() > 0) {
                outerBitmap = ButtonUtil.loadDrawable(this, conf.outerIconName);
            }
            // currentBitmap is only set here, so without a normal icon no knob is drawn until a
            // press.
            if (conf.innerNormalIconName != null && conf.innerNormalIconName.length() > 0) {
                normalBitmap = ButtonUtil.loadDrawable(this, conf.innerNormalIconName);
                currentBitmap = normalBitmap;
            }
            if (conf.innerPressedIconName != null && conf.innerPressedIconName.length() > 0) {
                pressedBitmap = ButtonUtil.loadDrawable(this, conf.innerPressedIconName);
            }
        }
    }

    @Override
    public void layoutView(int l, int t, int r, int b) {
        // r and b are ignored; size always comes from radius, and centerX and centerY are in the
        // parent's coordinates.
        centerX = l + radius;
        centerY = t + radius;
        super.layout(l, t, l + radius * 2, t + radius * 2);
    }

    public void moveTo(int l, int t) {
        // Converts the parent-space point to view-local coordinates; the knob is centered there
        // with no clamp to the outer circle.
        l = l - getLeft();
        t = t - getTop();
        innerRect = new Rect(l - innerRadius, t - innerRadius, l + innerRadius, t + innerRadius);
        invalidate();
    }

    public void setPressedStatus(boolean pressed) {
        // A null pressedBitmap makes the knob disappear while pressed.
        currentBitmap = pressed ? pressedBitmap : normalBitmap;
        if (!pressed) {
            innerRect = new Rect(radius - innerRadius, radius - innerRadius,
                    radius - innerRadius + 2 * innerRadius, radius - innerRadius + 2 * innerRadius);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (outerBitmap != null) {
            canvas.drawBitmap(outerBitmap, null, bounds, null);
        }
        if (currentBitmap != null && innerRadius > 0) {
            canvas.drawBitmap(currentBitmap, null, innerRect, null);
        }
    }

}
