/*
 * Converts dp to pixels with the display metrics of the given resources, and reads the platform
 * status bar height.
 */
package com.zalteren.agile.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * 屏幕尺寸工具。
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static float getPxFromDp(@NonNull Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        Resources resources = context.getResources();
        // Looks the dimen up by name in the android package; getIdentifier returns 0 when no such
        // resource exists, and that case gives a height of 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
