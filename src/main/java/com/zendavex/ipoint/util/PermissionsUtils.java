/*
 * A thin static wrapper over EasyPermissions' grant check, with no state and no request logic.
 */
package com.zendavex.ipoint.util;

import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限检查
 */
public class PermissionsUtils {

    /**
     * 给定权限是否都已授予
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }
}
