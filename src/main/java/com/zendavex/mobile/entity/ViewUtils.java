package com.zendavex.mobile.entity;

import android.annotation.TargetApi;
import android.view.View;

/**
 * TargetApi only silences lint. View.postOnAnimation itself still needs API 16 or newer at
 * runtime.
 */
@TargetApi(16)
public class ViewUtils {
	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
