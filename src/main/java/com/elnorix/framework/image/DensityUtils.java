package com.elnorix.framework.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.elnorix.framework.base.BaseApplication;

public class DensityUtils {

    private Context context;

    public DensityUtils(Context context) {
        this.context = context;
    }

    /**
     * Static, so it reads density from the application context, not the instance's. 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dp) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so adding 0.5 rounds to nearest only for positive
        // values.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Converts pixels to dp
     *
     * @param pxValue
     * @return
     */
    public int px2dp(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi / 160 equals density: 30 px at 480 dpi gives 30 * 160 / 480 = 10 dp.
        return (int) (pxValue * 160f / scale + 0.5f);
    }

    public int px2sp(float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public int sp2px(float spValue) {
        // Only this method tolerates a null context, falling back to system resources.
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    public static boolean isDimension(final TypedValue value) {
        // True only for a dimension stored in raw px units.
        return value != null && value.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    private static int getComplexUnit(final int data) {
        // The shift binds tighter than &, so the unit bits are shifted down and then masked.
        return data >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;
    }


    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
