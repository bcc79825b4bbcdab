/*
 * Measures and empties the app's internal and external cache directories. getCacheSize sums file
 * lengths recursively through sizeOf. clearCache removes every child of both directories with
 * FileUtil.deleteDir and leaves the directories themselves in place.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录(内部与外部cache)的大小统计与清理。
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存大小，如"1.25MB"
     */
    public String getCacheSize(Context context) {
        // The external cache directory can be null, and sizeOf counts it as 0; the total is shown
        // in megabytes with two decimals, e.g. 1310720 bytes gives 1.25MB.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
    }

    public void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot read, so such a directory adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children may be plain files as well as directories; deleteDir removes either.
            FileUtil.deleteDir(child);
        }
    }
}
