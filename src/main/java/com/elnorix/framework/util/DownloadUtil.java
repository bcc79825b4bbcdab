/*
 * Downloads a URL on OkHttp's background threads using one shared OkHttpClient. The body is
 * streamed into a file under saveDir, named after the URL's last path segment. Progress, failure
 * and completion are posted back through one main-looper Handler, so callbacks arrive on the main
 * thread in the order they were posted.
 */
package com.elnorix.framework.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：保存为目录下以url末段命名的文件，进度与结果在主线程回调。
 */
public final class DownloadUtil {

    public interface DownloadCallback {
        void onComplete();

        void onFailure();

        void onProgress(int progress);
    }

    private static final DownloadUtil INSTANCE = new DownloadUtil();

    /**
     * One client for every download, so connections and threads are shared between calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
    }

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * url最后一个"/"之后的部分
     */
    public static String getFileName(String url) {
        // e.g. "/a/b.apk" gives "b.apk"; a URL with no "/" gives lastIndexOf -1, so the whole
        // string is used.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public void download(final String url, final String saveDir, final DownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                File dir = new File(saveDir);
                // Fails if the status is not 2xx, the body is missing, or the directory neither
                // exists nor can be created; the response is closed before returning.
                if (!response.isSuccessful() || body == null || (!dir.exists() && !dir.mkdirs())) {
                    response.close();
                    mainHandler.post(callback::onFailure);
                    return;
                }
                // contentLength is -1 when the size is unknown, and then no progress is posted.
                long total = body.contentLength();
                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, getFileName(url)))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // e.g. 4096 of 16384 bytes gives 25; multiplying before dividing keeps
                            // the percentage from truncating to 0, and long arithmetic avoids
                            // overflow on large files.
                            final int progress = (int) (done * 100 / total);
                            // Each iteration captures its own final value, because the lambda runs
                            // later on the main thread.
                            mainHandler.post(() -> callback.onProgress(progress));
                        }
                    }
                } catch (IOException e) {
                    // Reports failure and returns, so onComplete is skipped; bytes already written
                    // stay in the file.
                    mainHandler.post(callback::onFailure);
                    return;
                } finally {
                    // Runs on both the success and the error path, so the response is always
                    // closed.
                    response.close();
                }
                // Reached only when the whole body was copied without an IOException.
                mainHandler.post(callback::onComplete);
            }
        });
    }
}
