/*
 * Returns the screen width from DensityUtils.getScreenWidth for the given context.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

import com.elnorix.framework.image.DensityUtils;

/**
 * 屏幕尺寸，交给{@link DensityUtils}。
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) { return DensityUtils.getScreenWidth(context); }
}
