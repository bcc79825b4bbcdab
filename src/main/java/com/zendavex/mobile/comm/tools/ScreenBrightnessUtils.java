/*
 * Reads and changes the system brightness mode and level through Settings.System, while
 * setBrightness only overrides the current window's brightness.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 系统屏幕亮度：自动/手动模式与亮度值(0-255)。
 */
public final class ScreenBrightnessUtils {

    private ScreenBrightnessUtils() {
    }

    public static boolean isAutoBrightness(Context context) {
        // A missing setting counts as manual, so this is true only when the mode is explicitly
        // automatic.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void setAutoBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setManualBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static int getBrightness(Context context) {
        // Returns the system level, or 255 when the setting is absent; window overrides made by
        // setBrightness do not show here.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 设置当前窗口的亮度(0-255)
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The value is clamped to 0-255 and scaled to the window's 0-1 range, e.g. 128 gives about
        // 0.502 and 300 gives 1.0.
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    private static void setMode(Context context, int mode) {
        try {
            // Writing system settings requires the WRITE_SETTINGS permission; without it the
            // SecurityException is logged and the mode stays unchanged.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (SecurityException e) {
            LogUtils.warn("ScreenBrightnessUtils", "no permission to change brightness mode");
        }
    }
}
