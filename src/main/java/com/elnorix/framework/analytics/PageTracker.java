/*
 * Counts a page coming back to the foreground by passing its context to MobclickAgent.onResume in
 * the Umeng SDK.
 */
package com.elnorix.framework.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：页面回到前台时记入友盟统计。
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
