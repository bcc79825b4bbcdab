/*
 * Calls three FileUtils folder checks in order: the app folder, then the image folder, then the
 * cache folder.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 应用启动时的初始化：建好应用的存储目录。
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        FileUtils.ensureAppDir();
        FileUtils.ensureImageDir();
        FileUtils.ensureCacheDir();
    }
}
