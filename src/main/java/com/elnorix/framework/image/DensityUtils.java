/*
 * Converts between dp, sp and pixels, reads the screen size, throttles repeated clicks and offers
 * a few app-wide helpers: the dialer, the version name and main-thread dispatch. Instance methods
 * read resources from the Context given to the constructor. The static ones take a Context
 * argument or use BaseApplication.getContext(). The click mark and the main-thread Handler are
 * static, so every caller in the process shares them.
 */
package com.elnorix.framework.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;

import com.elnorix.framework.base.BaseApplication;

public class DensityUtils {

    private Context context;

    public DensityUtils(Context context) {
        this.context = context;
    }

    public static int dp2px(float dp) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 7 dp at
        // density 2.75 is 19.25, plus 0.5 gives 19.75, which is cast to 19.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Converts pixels to dp
     *
     * @param pxValue
     * @return
     */
    public int px2dp(float pxValue) {
        // densityDpi / 160 is the dp scale, so at 480 dpi, 100 px gives 100 * 160 / 480 = 33.3,
        // which rounds to 33.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (pxValue * 160f / scale + 0.5f);
    }

    public int px2sp(float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public int sp2px(float spValue) {
        // Only this instance method falls back to the system Resources when no Context was given;
        // the other instance methods dereference context directly.
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * True only for a TYPE_DIMENSION value whose unit is px; a dimension in dp or sp returns
     * false.
     */
    public static boolean isDimension(final TypedValue value) {
        return value != null && value.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    private static int getComplexUnit(final int data) {
        // Shift binds tighter than &, so the unit bits are shifted down first and then masked.
        return data >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;
    }


    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** No earlier click: far enough back that the first click is never a repeat. */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return new DensityUtils(context).sp2px(sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 距上次返回false的点击不足intervalMillis毫秒时返回true
     */
    public static synchronized boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Starting from Long.MIN_VALUE / 2 keeps now - lastClickTime from overflowing. With 1000
        // ms, a click at 5000 returns false, a click at 5600 returns true and leaves the mark at
        // 5000, and a click at 6100 returns false.
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(1000);
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK is required
        // because the activity is started from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static void runOnUiThread(Runnable action) {
        // On the main thread the action runs at once, before this method returns; on any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }
}
