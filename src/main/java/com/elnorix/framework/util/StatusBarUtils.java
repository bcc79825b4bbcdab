/*
 * Sets the status bar's color and alpha, whether its icons are dark, and how content views make
 * room for it. Icon darkness goes through reflection hooks when isFlymeOs or isMiui detects those
 * systems, and through the standard light-status-bar flag on Android 6.0 and later. From Android
 * 5.0 the bar is colored with Window.setStatusBarColor. On 4.4 it is made translucent and a
 * colored view is added to the decor view. Coloring from 5.0 also lets content draw under the bar,
 * so screens then use the fitStatusBar helpers to push content down by the bar height. The class
 * also holds helpers for screen size, notification settings and file names.
 */
package com.elnorix.framework.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {
    /**
     * Shared defaults read by setDefaultStatusBar, setStatusBarDefaultAlpha and
     * setWindowStatusBarDefault. Both stay 0 until assigned, and color 0 with alpha 0 gives a
     * fully transparent bar.
     */
    public static int statusBarColor;
    public static float statusBarAlpha;

    /**
     * 设置状态栏默认颜色
     *
     * @param activity
     */
    public static void setDefaultStatusBar(Activity activity) {
        setWindowStatusBar(activity.getWindow(), statusBarColor, statusBarAlpha);
    }


    /**
     * 设置状态栏颜色
     *
     * @param activity
     */
    public static void setStatusBar(Activity activity, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        setWindowStatusBar(activity.getWindow(), statusBarColor, statusBarAlpha);
    }

    /**
     * 设置状态栏是否是深色样式
     *
     * @param activity
     */
    public static void setStatusBarDarkMode(Activity activity, boolean flag) {
        // The vendor hooks are tried first; on any other system below Android 6.0 this call does
        // nothing.
        if (isFlymeOs()) {
            setFlymeDarkIcon(activity.getWindow(), flag);
        } else if (isMiui()) {
            setMiuiDarkIcon(activity.getWindow(), flag);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setMarshmallowDarkIcon(activity.getWindow(), flag);
            }
        }
    }

    public static void setWindowStatusBar(Window window, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        // The vendor branches and the 6.0+ branch turn on dark icons before coloring; stock
        // systems below 6.0 only get the color.
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, true);
            setWindowStatusBarColor(window, statusBarColor, statusBarAlpha);
        } else if (isMiui()) {
            setMiuiDarkIcon(window, true);
            setWindowStatusBarColor(window, statusBarColor, statusBarAlpha);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setMarshmallowDarkIcon(window, true);
                setWindowStatusBarColor(window, statusBarColor, statusBarAlpha);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                addStatusBarColorView(decorView, statusBarColor, statusBarAlpha);
            } else {
                setWindowStatusBarColor(window, statusBarColor, statusBarAlpha);
            }
        }
    }

    /**
     * 设置Flyme系统状态栏icon颜色
     */
    public static boolean setFlymeDarkIcon(Window window, boolean isDarkIcon) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are hidden members looked up by reflection; any lookup or access
                // failure is logged, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit comes from a static field, hence the null receiver. The bit is then
                // set or cleared while the other bits of the flags value are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes pushes the changed flags back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "darkIcon: failed");
            }
        }
        return result;
    }

    /**
     * Android 6.0 以上设置状态栏深色图标
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMarshmallowDarkIcon(Window window, boolean isDarkMode) {
        // Read-modify-write keeps the other visibility flags; LIGHT_STATUS_BAR draws dark icons
        // over a light bar.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (isDarkMode) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 需要MIUIV6以上
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiDarkIcon(Window window, boolean darkIcon) {
        boolean result = false;
        // window must be non-null, because getClass is called before the try block.
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            @SuppressLint("PrivateApi") Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the flag as the mask, only that one bit
            // changes: it is set to the flag for dark icons or to 0 to clear it.
            method.invoke(window, darkIcon ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 设置状态栏为默认颜色
     *
     * @param activity
     */
    public static void setStatusBarDefaultAlpha(Activity activity) {
        setActivityStatusBar(activity, statusBarColor, statusBarAlpha);
    }

    /**
     * Alpha 1 keeps the color's own alpha, or makes the color opaque if it has no alpha bits.
     */
    public static void setStatusBarFullAlpha(Activity activity, int color) {
        setWindowStatusBarColor(activity.getWindow(), color, 1);
    }

    /**
     * 设置状态栏背景色
     *
     * @param activity
     * @param color
     * @param statusBarAlpha
     */
    public static void setActivityStatusBar(Activity activity, int color, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        setWindowStatusBarColor(activity.getWindow(), color, statusBarAlpha);
    }

    /**
     * 设置window的状态栏为默认颜色
     *
     * @param window
     */
    public static void setWindowStatusBarDefault(Window window) {
        setWindowStatusBarColor(window, statusBarColor, statusBarAlpha);
    }


    public static void setWindowStatusBarFull(Window window, int color) {
        setWindowStatusBarColor(window, color, 1);
    }


    public static void setWindowStatusBarColor(Window window, int color, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(withAlpha(color, statusBarAlpha));
            int visibility = window.getDecorView().getSystemUiVisibility();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar, so
            // the layout has to add the bar height itself, for example with fitStatusBarLayout.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 cannot color the bar directly, so the bar is made translucent and a colored view
            // of bar height is laid over the top of the decor view.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            addStatusBarColorView(decorView, color, statusBarAlpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }


    public static boolean isFlymeOs() {
        // Looks for "Flyme_OS_4" in the build fingerprint or incremental version, or for the
        // pattern "Flyme OS [4|5]" anywhere in Build.DISPLAY, ignoring case.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    /**
     * @return 是否是小米 miui
     */
    public static boolean isMiui() {
        boolean result = false;
        try {
            // SystemProperties is a hidden class reached by reflection. If the class or property
            // is missing, or the value is not a number once v and V are removed, the exception is
            // swallowed and the result is false.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            @SuppressLint("PrivateApi") Method get = clz.getMethod("get", String.class);
            String ver = (String) get.invoke(null, "ro.miui.ui.version.name");
            // For example, "V12" becomes 12 and passes the check, while "V5" becomes 5 and fails.
            if (Integer.parseInt(ver.replaceAll("[vV]", "")) >= 6) {
                result = true;
            }
        } catch (Exception ex) {
            // ignore
        }

        return result;
    }


    /**
     * 适应状态栏
     *
     * @param context
     * @param view
     */
    public static void fitStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getLayoutParams must be non-null. Each call adds the offset again. Only a fixed
            // positive height grows, so MATCH_PARENT and WRAP_CONTENT stay as they are.
            if (view.getLayoutParams().height > 0) {
                view.getLayoutParams().height += ScreenUtils.getStatusBarHeight();
            }
            // Padding grows by the same amount, so content stays below the bar inside the taller
            // view.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void fitStatusBarMargin(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only views whose layout params carry margins are shifted, and each call adds the bar
            // height again.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += ScreenUtils.getStatusBarHeight();
            }
            // setLayoutParams is called even when nothing changed, which requests a new layout.
            view.setLayoutParams(params);
        }
    }

    public static void fitStatusBarPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the padding changes, so a view with a fixed height loses that much room for its
            // content.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }


    public static void fitStatusBarLayout(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Like fitStatusBarHeight, but the height step is skipped when params are null.
            // Example: a 144 px toolbar under a 72 px bar becomes 216 px tall with 72 px top
            // padding, leaving 144 px for its content.
            if (params != null && params.height > 0) {
                params.height += ScreenUtils.getStatusBarHeight();
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置所在的 Activity 中的根布局的 fitsSystemWindows 属性
     *
     * @param activity
     * @param fits
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The first child of android.R.id.content is the root view given to setContentView. It
            // must be a ViewGroup or the cast throws; with no content set, nothing changes.
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            if (parent.getChildCount() > 0) {
                ViewGroup rootView = (ViewGroup) parent.getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(fits);
                }
            }
        }
    }


    public static void setStatusBarCompat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On 5.0 and later only the color is set here; the window flags are left as they are.
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucency is set before the tint manager is built, because the manager reads the
            // window's translucent flag when it is constructed to decide whether to draw a tint
            // view.
            setTranslucentStatusBar(activity);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(statusColor);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setSystemUiVisibility replaces the whole value here, so flags set earlier, such as
            // LIGHT_STATUS_BAR, are cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }


    public static void addStatusBarColorView(ViewGroup container, int color, @FloatRange(from = 0.0, to = 1.0) float statusBarAlpha) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            color = withAlpha(color, statusBarAlpha);
            // android.R.id.custom marks the overlay. findViewById searches the whole container, so
            // a later call recolors the same view instead of adding another, and any existing view
            // with that id is recolored as well.
            View statusBarView = container.findViewById(android.R.id.custom);
            if (statusBarView == null) {
                // The check sees the color after withAlpha, so a view is created only when the
                // result is not fully transparent black. For example, color 0 with alpha 1 becomes
                // opaque black 0xFF000000 and does get a view.
                if (color != Color.TRANSPARENT) {
                    statusBarView = new View(container.getContext());
                    statusBarView.setId(android.R.id.custom);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight());
                    // Added last, so it draws above the container's other children along the top
                    // edge.
                    container.addView(statusBarView, params);
                }
            }
            if (statusBarView != null)
                statusBarView.setBackgroundColor(color);
        }
    }


    /**
     * 颜色没有 alpha 位时按不透明处理，再乘以 alpha
     */
    public static int withAlpha(int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Shift binds tighter than & and |, so this is (color & 0x00FFFFFF) | (newAlpha << 24).
        // Example: 0x123456 has no alpha bits, so with alpha 0.5 it takes 0xFF * 0.5 = 127.5,
        // truncated to 0x7F, giving 0x7F123456; 0x80FF0000 with alpha 1 keeps 0x80.
        return color & 0x00FFFFFF | (int) ((((color & 0xFF000000) == 0x00000000) ? 0xFF : color >>> 0x00000018) * alpha) << 0x00000018;
    }

    public static final int API_KITKAT = 19;

    /**
     * dark为true时状态栏文字和图标为深色(浅色状态栏)，交给{@link #setStatusBarDarkMode}
     */
    public static void setLightStatusBar(boolean dark, Context context) {
        // A Context that is not an Activity is ignored.
        if (context instanceof Activity) {
            setStatusBarDarkMode((Activity) context, dark);
        }
    }

    /**
     * This method and the four below it only forward to setStatusBarDarkMode; dark true gives dark
     * icons.
     */
    public static void setStatusBarLightMode(boolean dark, Activity activity) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarMode(boolean dark, Activity activity) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarStyle(boolean dark, Activity activity) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setDarkStatusBar(boolean dark, Activity activity) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setDarkStatusBarIcons(boolean dark, Activity activity) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void fitStatusBar(Activity activity, View view) {
        // Offsets both height and padding, so call it only once per view.
        fitStatusBarLayout(activity, view);
    }

    /**
     * 标题栏让出状态栏高度，点返回结束页面
     */
    public static void initToolbar(final Activity activity, com.elnorix.framework.widget.CustomToolBarBack toolbar) {
        fitStatusBarLayout(activity, toolbar);
        // The lambda holds the Activity for as long as the toolbar keeps the listener.
        toolbar.setBackClick(v -> activity.finish());
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name and returns 0 if the resource is
        // missing; the fit helpers above use ScreenUtils instead.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNotificationEnabled(Context context) {
        // False when the user has turned off notifications for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // Android 8.0 added a page for an app's notification settings, reached with the
        // package-name extra; older versions open the app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以当前时间(到毫秒)生成的文件名
     */
    public static String newFileName() {
        // The name has 17 digits, from year down to millisecond, so two calls in the same
        // millisecond return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
