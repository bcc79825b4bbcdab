package com.zendavex.mobile.comm.tools;

import android.content.Context;

import com.elnorix.framework.image.DensityUtils;

/**
 * 尺寸换算，交给{@link DensityUtils}。
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int dip2px(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int toPx(Context context, float dp) { return DensityUtils.dp2px(context, dp); }

    public static int sp2px(Context context, float sp) { return new DensityUtils(context).sp2px(sp); }
}
