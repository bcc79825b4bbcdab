/*
 * Holds the application context stored by init. getAppContext throws IllegalStateException until
 * init has run, so init must come before any helper that needs a context.
 */
package com.zalteren.agile.frame;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 框架入口：保存应用上下文，供框架内的工具类使用。
 */
public final class Agile {

    private static Context sAppContext;

    private Agile() {
    }

    public static void init(@NonNull Application application) {
        sAppContext = application.getApplicationContext();
    }

    @NonNull
    public static Context getAppContext() {
        if (sAppContext == null) {
            throw new IllegalStateException("Agile.init(Application) has not been called");
        }
        return sAppContext;
    }
}
