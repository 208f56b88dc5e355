/*
 * Turns size strings from button settings into pixel values and loads button icons by drawable
 * name. Sizes rely on two shared static values that must be set before parsing: scaleFactor
 * multiplies absolute numbers, and referenceSize is the base that parseSizeToPixels hands to
 * parseSize. Decoded icons are kept in a static map keyed by name, created on the first load.
 */
package app.gamepad.config;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.component.utils.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ButtonUtil {
    /**
     * Both start at 0, so until they are set, absolute sizes and percentages read through
     * parseSizeToPixels come out as 0.
     */
    public static float scaleFactor = 0F;
    public static float referenceSize = 0F;
    public static Map<String, Bitmap> bitmapCache;

    public static int scaleToPixels(int size) {
        // The cast truncates: scaleFactor 1.5 and size 3 give 4.
        return (int) (scaleFactor * size);
    }

    public static int parseSizeToPixels(String str) {
        float value = parseSize(str, referenceSize);
        return (int) value;
    }

    public static String formatPercent(float percent) {
        // Uses four decimals plus a literal percent sign, so 12.5 gives "12.5000%".
        return String.format(Locale.CHINA, "%.4f%%", percent);
    }

    public static float parseSize(String str, float max) {
        if (str == null || str.length() < 1) {
            return 0;
        }
        boolean isPercent = false;
        if (str.endsWith("%")) {// 如果是百分比，数值 * max
            str = str.substring(0, str.length() - 1);
            isPercent = true;
        }
        // Text that is not a number throws NumberFormatException here.
        float size = Float.parseFloat(str);
        if (isPercent) {
            // The number is multiplied by max as written, not divided by 100 first: "0.25%" with
            // max 800 gives 200.
            size = (size) * max;
        } else {
            // 需要转换为手机的像素尺寸
            size = scaleToPixels((int) size);
        }
        // For example, "-50" with scaleFactor 1 and max 800 gives 750.
        if (size < -0.00001) { // 如果是负值，则根据父容器大小，减去好坐标
            size += max;
        }
        return size;
    }

    public static Bitmap loadDrawable(View parent, String iconName) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        // The cache is created before this check, so an empty name still leaves an empty map
        // behind.
        if (iconName == null || iconName.length() < 1) {
            return null;
        }
        if (bitmapCache.containsKey(iconName)) {
            return bitmapCache.get(iconName);
        }

        ApplicationInfo applicationInfo = parent.getContext().getApplicationInfo();
        //资源管理器
        int resID = parent.getResources().getIdentifier(iconName, "drawable", applicationInfo.packageName);
        // getIdentifier returns 0 when no drawable has this name, and such misses are not cached.
        if (resID == 0) {
            // 可以允许图片不存在
            return null;
        }
        Bitmap btm = null;
        try {
            btm = BitmapFactory.decodeResource(parent.getResources(), resID);
            // A bitmap one pixel wide or narrower is still returned but not cached, so it is
            // decoded again on every call.
            if (btm != null
                    && btm.getWidth() > 1) {
                bitmapCache.put(iconName, btm);
            }
        } catch (NullPointerException e) {
            LogUtils.e("EditUtil", "decode bitmap failed:" + e);
        }
        return btm;
    }
}
