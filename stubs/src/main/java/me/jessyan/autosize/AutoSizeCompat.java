// Stand-in for AutoSize (not served): only the members this app calls.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {

    /**
     * Rescales resources' display metrics so that sizeInDp dp span the screen's width
     * (isBaseOnWidth) or height. The user's font scale is kept.
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenSize = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = screenSize / sizeInDp;
        metrics.scaledDensity = metrics.density * fontScale;
        metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
