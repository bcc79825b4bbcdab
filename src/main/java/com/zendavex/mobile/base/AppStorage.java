/*
 * Uses the same make-if-missing pattern as AppConstants.getCachePath; the returned path lacks the
 * trailing slash that baseDir has.
 */
package com.zendavex.mobile.base;

import java.io.File;

/**
 * 应用在外部存储上的根目录({@link AppConstants.Paths#baseDir})，不存在时创建。
 */
public final class AppStorage {

    private AppStorage() {
    }

    public static String getRootPath() {
        File dir = new File(AppConstants.Paths.baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
