/*
 * Draws one state of a button: an optional background color, a stretched background bitmap and
 * centered text. configure reads a ViewConfig and sets textSize to 0, which tells the next
 * layoutView to pick a font size that fits the width; onDraw then centers the text using the
 * bounds measured there.
 */
package gamepad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.utils.LogUtils;
import gamepad.config.BaseConfig;
import gamepad.config.ViewConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Locale;

public class NormalButtonView extends View implements Layoutable {

    public final Paint paint;

    public ViewConfig config;

    public String text;

    public int textSize;

    public Rect textBounds;

    public Bitmap backgroundBitmap;

    public NormalButtonView(Context context, ViewConfig config) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setClickable(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.LEFT);
        textBounds = new Rect();
        configure(config);
    }

    /**
     * Only non-empty values are applied, so reconfiguring with an empty field keeps the earlier
     * color, bitmap or text.
     */
    public void configure(BaseConfig config) {
        if (config instanceof ViewConfig) {
            this.config = (ViewConfig) config;

            if (this.config.bgColor != null && this.config.bgColor.length() > 0) {
                setBackgroundColor(Color.parseColor(this.config.bgColor));
            }

            if (this.config.iconName != null && this.config.iconName.length() > 0) {
                backgroundBitmap = ButtonUtil.loadDrawable(this, this.config.iconName);
            }

            if (this.config.textColor != null && this.config.textColor.length() > 0) {
                paint.setColor(Color.parseColor(this.config.textColor));
            }

            if (this.config.textContent != null && this.config.textContent.length() > 0) {
                text = this.config.textContent;
            }

            // Zero marks the text as not yet fitted, so layoutView measures it again.
            textSize = 0;
        } else {
            LogUtils.e("TCGNormalButtonView", String.format(Locale.ENGLISH, "mode:%s is not handled.", config));
        }

    }

    @Override
    public void layoutView(int l, int t, int r, int b) {
        layout(l, t, r, b);
        // Fitting runs once per configure; later layouts skip it while textSize is non-zero, even
        // if the width changed.
        if (textSize == 0 && text != null && text.length() != 0) {
            textSize = ButtonUtil.scaleToPixels(30);
            if (config.textSize != null && config.textSize.length() > 0) {
                // A size from the config replaces the scaled default of 30.
                textSize = ButtonUtil.parseSizeToPixels(config.textSize);
            }
            //文字自动适配按钮大小
            Rect bounds = new Rect();
            int len = text.length();
            int padding = 8;
            // Eight pixels are kept as padding; in a 110-pixel-wide view the text must measure at
            // most 102 pixels.
            int width = getWidth() - padding;
            // A width of 1 or less skips fitting and leaves textSize at 0, so the next layout fits
            // the text again.
            if (width > 1) {
                // Shrinks the size one pixel per step until the measured width fits, so text 120
                // pixels wide at the start size is reduced until it measures 102 or less.
                while (true) {
                    paint.setTextSize(textSize);
                    paint.getTextBounds(text, 0, len, bounds);
                    if (bounds.width() <= width) {
                        break;
                    }
                    textSize--;
                }
                textBounds = bounds;
            } else {
                textSize = 0;
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The bitmap is stretched over the whole view and skipped before the first layout, while
        // the width is still 0.
        if (backgroundBitmap != null && getWidth() > 0) {
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (text != null && text.length() > 0) {
            // x centers the measured width; y is a baseline that puts the text box in the middle,
            // so a height of 110 with text 22 high gives y = 66.
            float x = (getWidth() - textBounds.width()) / 2f;
            float y = (getHeight() + textBounds.height()) / 2f;

            canvas.drawText(text, 0, text.length(), x, y, paint);
        }
    }
}
