/*
 * Keeps no state of its own and only forwards the static call, so callers can use either class.
 */
package com.elnorix.framework.util;

import com.elnorix.framework.image.DensityUtils;

/**
 * 防重复点击，交给{@link DensityUtils#isFastDoubleClick()}。
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        return DensityUtils.isFastDoubleClick();
    }
}
