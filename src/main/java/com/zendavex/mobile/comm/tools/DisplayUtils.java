/*
 * Screen measurement helpers: screen width and dp-to-pixel conversion go to DensityUtils, and
 * status bar height goes to StatusBarUtils, each called with the given context.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;

/**
 * 屏幕尺寸，交给{@link DensityUtils}和{@link StatusBarUtils}。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) { return DensityUtils.getScreenWidth(context); }

    public static int getStatusBarHeight(Context context) { return StatusBarUtils.getStatusBarHeight(context); }

    /**
     * The dp value is converted by DensityUtils.dp2px and returned as an int.
     */
    public static int dpToPx(Context context, float dp) { return DensityUtils.dp2px(context, dp); }
}
