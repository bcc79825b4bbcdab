/*
 * Counts started activities: a count going from zero to one means foreground, and back to zero
 * means background. A configuration change such as a rotation stops and restarts the activity. The
 * flag carried from that stop to the next start keeps the pair from firing either callback.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 通过页面生命周期计数判断应用切到前台、后台。
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppForegroundCallback {
        void onForeground();

        void onBackground();
    }

    private AppForegroundCallback callback;
    private int startedCount;
    private boolean changingConfigurations;

    /**
     * 注册后，第一个页面可见时回调onForeground，最后一个页面不可见时回调onBackground
     */
    public void register(Application application, AppForegroundCallback callback) {
        this.callback = callback;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // For example, on a rotation the old activity stops with isChangingConfigurations true and
        // the count goes from 1 to 0 with no onBackground. The new activity then starts, the count
        // goes from 0 to 1, the flag suppresses onForeground and is then cleared.
        if (startedCount == 1 && callback != null && !changingConfigurations) {
            callback.onForeground();
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero so that a stop for an activity started before registration cannot make
        // the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
        changingConfigurations = activity.isChangingConfigurations();
        if (startedCount == 0 && callback != null && !activity.isChangingConfigurations()) {
            callback.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
