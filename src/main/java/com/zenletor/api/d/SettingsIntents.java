/*
 * Builds the Intents that open a settings page: either the app's own details page, addressed by a
 * package: URI built from the Activity's package name, or the general system settings.
 */
package com.zenletor.api.d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 去开启权限的设置页。
 */
public final class SettingsIntents {

    private SettingsIntents() {
    }

    /**
     * 本应用的详情页
     */
    public static Intent appDetailsSettings(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }

    /**
     * 系统设置页
     */
    public static Intent systemSettings(Activity activity) {
        return new Intent(Settings.ACTION_SETTINGS);
    }
}
