/*
 * All three checks return true only when the external storage state is MEDIA_MOUNTED, so read-only
 * or removed storage gives false.
 */
package com.zendavex.mobile.comm.tools;

import android.os.Environment;

/**
 * 外部存储状态。
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isStorageAvailable();
    }

    /**
     * 外部存储可用时在应用内下载更新包
     */
    public static boolean isInAppDownloadEnabled() {
        return isStorageAvailable();
    }
}
