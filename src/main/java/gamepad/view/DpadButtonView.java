/*
 * Shows a direction pad from a DpadConfig using the two-layer drawing of BitmapButtonView, and
 * draws only when the config lists exactly four buttons. It also sets up a text paint from the
 * config's color and size.
 */
package gamepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.tencent.component.utils.LogUtils;
import gamepad.config.BaseConfig;
import gamepad.config.DpadConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Locale;

public class DpadButtonView extends BitmapButtonView {

    public final Paint textPaint;

    public DpadConfig config;

    public DpadButtonView(Context context, DpadConfig config) {
        super(context);
        setClickable(false);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textPaint = new Paint();

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Text starts at a scaled size of 30, which is kept if configure returns early or the
        // config has no size.
        textPaint.setTextSize(ButtonUtil.scaleToPixels(30));
        textPaint.setTextAlign(Paint.Align.LEFT);

        configure(config);
    }

    @Override
    public void configure(BaseConfig config) {
        super.configure(config);
        if (config instanceof DpadConfig) {
            this.config = (DpadConfig) config;
            // With other than four buttons the method returns before touching the paint, so color
            // and size keep their prior values.
            if (this.config.buttonList == null || this.config.buttonList.size() != 4) {
                return;
            }
            if (this.config.textColor != null && this.config.textColor.length() > 0) {
                textPaint.setColor(Color.parseColor(this.config.textColor));
            }
            if (this.config.textSize != null && this.config.textSize.length() > 0) {
                // textSize must be a plain integer string; a value like "30px" makes parseInt
                // throw NumberFormatException.
                int textSize = Integer.parseInt(this.config.textSize);
                textPaint.setTextSize(ButtonUtil.scaleToPixels(textSize));
            }
        } else {
            LogUtils.e("DpadButtonView", String.format(Locale.ENGLISH, "mode:%s is not handled.", config));
        }
    }

    @Override
    public void layoutView(int l, int t, int r, int b) {
        // Unlike the parent, l and t are ignored: the view is placed at (0, 0) and its center is
        // stored in its own coordinates.
        int diameter = 2 * radius;
        layout(0, 0, diameter, diameter);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (config.buttonList != null && config.buttonList.size() == 4) {

            super.onDraw(canvas);
            return;
        }
        LogUtils.e("DpadButtonView", "button list is empty!");
    }

}
