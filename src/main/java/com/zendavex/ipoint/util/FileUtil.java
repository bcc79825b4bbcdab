/*
 * Resolves a Uri to a local file path. file Uris return their path directly, and any other Uri is
 * queried through the content resolver for the media DATA column.
 */
package com.zendavex.ipoint.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径工具
 */
public class FileUtil {

    /**
     * 相册等返回的 Uri 对应的本地文件路径；file:// 直接取路径，content:// 查媒体库的 DATA 列；取不到时为 null
     */
    public static String getFilepathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A Uri the resolver cannot query can give a null cursor, and an empty cursor gives null
        // as well.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
