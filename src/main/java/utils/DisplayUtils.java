/*
 * Float-returning dp-to-pixel conversion that delegates to DensityUtil, so the result is already
 * rounded to a whole pixel.
 */
package utils;

import android.content.Context;

/**
 * dp转px
 */
public class DisplayUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
