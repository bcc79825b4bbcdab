/*
 * Recursively deletes a directory tree or a single file.
 */
package com.zendavex.mobile.comm.tools;

import java.io.File;

/**
 * 文件操作。
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除目录及其中所有内容；目录不存在时返回true
     */
    public static boolean deleteDir(File dir) {
        // A null or missing path counts as already deleted and returns true.
        if (dir == null || !dir.exists()) {
            return true;
        }
        // For a plain file listFiles returns null, so the file is simply deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Failures on children are ignored, and the result reflects only deleting dir
                // itself, which fails if anything inside remains.
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
