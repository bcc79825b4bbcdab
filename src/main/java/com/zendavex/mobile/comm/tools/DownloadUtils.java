/*
 * Queues a file download with the system DownloadManager and saves it under dirName in public
 * external storage, using the URL's last path segment as the file name.
 */
package com.zendavex.mobile.comm.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 交给系统下载管理器下载文件，保存到公共存储下的dirName目录。
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static void download(Context context, String url, String dirName) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a DownloadManager service the request is dropped without any error.
        if (manager == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification is shown while the download runs and stays visible after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(dirName, uri.getLastPathSegment());
        manager.enqueue(request);
    }
}
