/*
 * Schedules a Runnable for the view's next animation frame. View.postOnAnimation needs API 16,
 * hence the Jelly Bean target annotation.
 */
package com.zendavex.mobile.entity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewUtils {
	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
