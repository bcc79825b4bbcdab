/*
 * Passes a page's resume to PageTracker, which in turn calls MobclickAgent.onResume with the same
 * context.
 */
package com.elnorix.framework.event;

import android.content.Context;

import com.elnorix.framework.analytics.PageTracker;

/**
 * 页面回到前台的统计，交给{@link PageTracker}。
 */
public final class ResumeTracker {

    private ResumeTracker() {
    }

    public static void track(Context context) {
        PageTracker.onResume(context);
    }
}
