/*
 * Converts dp to pixels for the given context by forwarding to DensityUtils.dp2px, with no logic
 * of its own.
 */
package com.elnorix.framework.util;

import android.content.Context;

import com.elnorix.framework.image.DensityUtils;

/**
 * 尺寸换算，交给{@link DensityUtils}。
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
