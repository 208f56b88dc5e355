/*
 * Draws a dashed grid that fills its parent and is used as a full-size overlay. The grid path is
 * rebuilt in onLayout only when the bounds change, and onDraw just strokes it, so drawing does no
 * geometry work.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

public class GridOverlayView extends View {

    public final Paint dashPaint;

    public final Path gridPath;

    public GridOverlayView(Context context) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dashPaint = new Paint();
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(0xCC888888);
        // The stroke uses the dash effect set next, which draws 3 px on, 5 off, 30 on and 20 off,
        // repeating every 58 px.
        dashPaint.setStyle(Paint.Style.STROKE);
        // dashed grid lines
        dashPaint.setPathEffect(new DashPathEffect(new float[]{3, 5, 30, 20}, 0));

        gridPath = new Path();

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            gridPath.reset();
            int rows = 10;
            int w = getWidth();
            int h = getHeight();
            // The step is the height divided by ten and rounded up, and it is used in both
            // directions so the cells are square; a 1080 px tall view gives 108.
            int gap = (int)Math.ceil(h / (double)rows);
            // a zero height gives a zero step
            if (gap > 0) {
                // Each loop stops one pixel short of the edge so no line lands on it: a 1080 by
                // 1920 view gets 9 horizontal lines (108 to 972) and 17 vertical ones (108 to
                // 1836).
                for (int i = gap; i < h - 1; i += gap) {
                    gridPath.moveTo(0, i);
                    gridPath.lineTo(w, i);
                }
                for (int i = gap; i < w - 1; i += gap) {
                    gridPath.moveTo(i, 0);
                    gridPath.lineTo(i, h);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(gridPath, dashPaint);
    }
}
