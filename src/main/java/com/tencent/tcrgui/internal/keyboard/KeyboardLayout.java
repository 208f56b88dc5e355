package com.tencent.tcrgui.internal.keyboard;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One keyboard page read from res/xml: a Keyboard of Rows of Keys. Each row is keyHeight dp tall,
 * and each key takes its width, in percent, of the screen's width, so a row of 100 percent fills
 * the screen.
 */
public class KeyboardLayout {
    public final List<KeyboardKey> keys = new ArrayList<>();
    /**
     * The height of all rows together, in pixels.
     */
    public int height;

    /**
     * modeId is taken for callers that pick a mode; these layouts have one mode only.
     */
    public KeyboardLayout(Context context, int xmlResId, int modeId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            int rowHeight = 0;
            int x = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("Keyboard".equals(parser.getName())) {
                    rowHeight = (int) (Integer.parseInt(parser.getAttributeValue(null, "keyHeight")) * metrics.density);
                } else if ("Row".equals(parser.getName())) {
                    x = 0;
                    height += rowHeight;
                } else if ("Key".equals(parser.getName())) {
                    KeyboardKey key = new KeyboardKey();
                    key.codes = new int[]{Integer.parseInt(parser.getAttributeValue(null, "codes"))};
                    key.label = parser.getAttributeValue(null, "label");
                    key.shift = Boolean.parseBoolean(parser.getAttributeValue(null, "shift"));
                    String width = parser.getAttributeValue(null, "width");
                    key.x = x;
                    key.y = height - rowHeight;
                    key.width = metrics.widthPixels * (width == null ? 10 : Integer.parseInt(width)) / 100;
                    key.height = rowHeight;
                    x += key.width;
                    keys.add(key);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("cannot read keyboard layout " + xmlResId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * One key: the codes it sends, the first of which is its own, and its place in pixels.
     */
    public static class KeyboardKey {
        public int[] codes;
        public CharSequence label;
        public int x;
        public int y;
        public int width;
        public int height;
        /**
         * True for a key that is typed with Shift held, such as '!'.
         */
        public boolean shift;

        public boolean contains(int px, int py) {
            return px >= x && px < x + width && py >= y && py < y + height;
        }
    }
}
