/*
 * Sets the given activity's window brightness to a fixed level, overriding the system brightness
 * for that window only.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度修改
 */
public class BrightnessUtils {
	public static void setScreenBrightness(Activity context) {
		// 获取当前窗口属性
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// 在0.0f到1.0f之间，值越小就越暗，0.0f是最暗。1.0f是最亮。
		lp.screenBrightness = Float.valueOf(225) * (1f / 255f);
		context.getWindow().setAttributes(lp);
	}

}
