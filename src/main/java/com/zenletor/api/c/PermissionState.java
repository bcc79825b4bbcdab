/*
 * Static check, through ContextCompat, that an activity holds every listed permission, stopping at
 * the first one not granted.
 */
package com.zenletor.api.c;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限状态检查。
 */
public final class PermissionState {

    private PermissionState() {
    }

    /**
     * activity不为null且permissions全部已授予
     */
    public static boolean allGranted(Activity activity, String[] permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        // An empty array skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
