/*
 * Builds every folder path once, at class load, under the external storage root. For example,
 * cacheDir is <root>/zendavex/cache/ with a trailing slash.
 */
package com.zendavex.mobile.base;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public class AppConstants {

    public static class Paths {
        public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendavex/";
        public static final String IMAGE_DIR = baseDir + "image/";
        public static final String cacheDir = baseDir + "cache/";
        public static final String configDir = baseDir + "config/";
        public static final String favoriteDir = baseDir + "favorite/";
    }

    /**
     * Adds nothing of its own; it exposes the same Paths fields under another name.
     */
    public static class StoragePaths extends Paths {
    }

    public static final String imageCacheDir = Paths.baseDir + "imagecache/";
    public static final String videoCacheDir = Paths.baseDir + "videocache/";

    /**
     * The cache folder, made when missing.
     */
    public static String getCachePath() {
        // The returned absolute path has no trailing slash, unlike Paths.cacheDir, so a file name
        // needs a "/" before it.
        File dir = new File(Paths.cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
