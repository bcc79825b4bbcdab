package com.zendavex.mobile.ui.capture;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class PullToRefreshUtils {
	static final String LOG_TAG = "PullToRefresh";

	private PullToRefreshUtils() {
	}

	@ColorInt
	public static int getThemeColor(Context context, int[] attr) {
		TypedArray values = context.obtainStyledAttributes(attr);
		int themeColor = values.getColor(0, 0xfffafafa);
		values.recycle();
		return themeColor;
	}

	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public static boolean isFroyoOrLater() {
		// Can use static final constants like FROYO, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean isGingerbreadOrLater() {
		// Can use static final constants like GINGERBREAD, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isHoneycombOrLater() {
		// Can use static final constants like HONEYCOMB, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombMr1OrLater() {
		// Can use static final constants like HONEYCOMB_MR1, declared in
		// later versions
		// of the OS since they are inlined at compile time. This is
		// guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isJellyBeanOrLater() {
		// Can use static final constants like JELLY_BEAN, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static String trimTrailingZeros(String str) {
		if (str.indexOf(".") > 0) {
			str = str.replaceAll("0+?$", ""); // 去掉多余的0
			str = str.replaceAll("[.]$", ""); // 如最后一位是.则去掉
		}
		return str;
	}

	public static void logDeprecatedAttr(String deprecatedAttr, String newAttr) {
		Log.w(LOG_TAG, "You're using the deprecated " + deprecatedAttr + " attr, please switch over to "
				+ newAttr);
	}
}
