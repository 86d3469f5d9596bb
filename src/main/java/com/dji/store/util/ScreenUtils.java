/*
 * Reads screen sizes, rotation and pixel conversions from the context's resources and display, and
 * each call reads them afresh.
 */
package com.dji.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Surface;

public class ScreenUtils {

    private ScreenUtils() {
        throw new AssertionError();
    }

    /**
     * Rounds the dimension to a whole pixel count, at least one pixel for a nonzero size.
     */
    public static int getPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar, 0 when the system has no such dimension.
     */
    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        // The status bar height is a platform dimen looked up by name; getIdentifier returns 0
        // when it is absent.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * The display rotation in degrees: 0, 90, 180 or 270.
     */
    public static int getScreenRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any other value map to 0.
                return 0;
        }
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
