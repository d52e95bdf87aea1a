package boby.com.common.utils;

import android.content.Context;

/**
 * Size conversions for the screen's density.
 */
public class ScreenSizeUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
