/*
 * A bound Android service that downloads files over HTTP on background AsyncTasks and, for app
 * upgrades, installs the downloaded APK. A client binds, gets the service from LocalBinder,
 * registers a TaskCallback through setProgressListener, then calls downloadApk with a Version or
 * downloadFile with a URL and target path. downloadApk picks a storage directory and reuses an
 * existing APK whose versionName matches. Otherwise UpgradeApkTask streams the APK to a temp file
 * and renames it on success, and installApk checks package name and signatures before opening the
 * system installer. Both tasks report start, changed percentages, finish or cancel to the one
 * shared listener, and call stopSelf after success.
 */
package com.zendavex.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StorageUtils;
import com.zendavex.mobile.callback.TaskCallback;
import com.zendavex.mobile.service.response.entity.Version;
import com.zalteren.agile.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class DownLoadService extends Service {

    /**
     * Prefixed with asterisks so this service's lines stand out in the log output.
     */
    private static final Object LOG_TAG = "**" + DownLoadService.class.getSimpleName();

    /**
     * Evaluated once, when the service instance is constructed, so downloadApk sees the storage
     * state of that moment rather than of each call.
     */
    private boolean sdCardAvailable = StorageUtils.isSdCardAvailable();
    /**
     * Assigned only in downloadApk; UpgradeApkTask and installApk resolve their files against it,
     * so the upgrade path must go through downloadApk first.
     */
    String saveDir;//文件的保存目录
    /**
     * Only one task of each kind is kept live: starting a new one cancels the running one, and a
     * cancelled AsyncTask skips onPostExecute, so it neither notifies the listener nor installs.
     */
    private UpgradeApkTask upgradeTask;
    private DownloadFileTask downloadTask;
    /**
     * Shared by both task types; every callback to it runs on the main thread through the
     * AsyncTask hooks.
     */
    private TaskCallback progressListener;

    long downloadedBytes = 0;
    /**
     * Overwritten with the Content-Length of whichever task last got HTTP 200; it is -1 when the
     * server sends no length.
     */
    int totalBytes = 0;

    /**
     * Data is first written under tempFileName and renamed to apkFileName only after a successful
     * transfer, so a partial download never sits under the installable name.
     */
    String apkFileName = "goodee.apk";
    String tempFileName = "goodee.apk.tmp";

    /**
     * 获取下载文件的存储目录路径。
     */
    private String getSaveDirectory() {

        // Returns an absolute path ending in a separator, or null when neither directory could be
        // obtained.
        String saveDirPath = null;
        boolean externalMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        File businessDir = null;
        // The app-specific external Downloads directory is preferred. getExternalFilesDir can
        // still return null, which is why the internal files directory is the fallback below.
        if (externalMounted) {
            businessDir = GEApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (businessDir == null) {//内置存储
            businessDir = GEApplication.getInstance().getFilesDir();
        }
        if (businessDir != null) {
            saveDirPath = businessDir.getAbsolutePath() + File.separator;
        }

        return saveDirPath;
    }

    public void downloadApk(Version version) {
        // Entry point for upgrades: validate storage, prepare the directory, reuse or discard a
        // cached APK, and only then start a network download.
        LogUtils.debug(LOG_TAG, "DownloadFile");
        if (!sdCardAvailable) {
            Toast.makeText(this, getString(R.string.upgrade_no_sdcard), Toast.LENGTH_LONG).show();
            return;
        }

        String saveDirPath = getSaveDirectory();
        if (TextUtils.isEmpty(saveDirPath)) {
            ToastUtils.showToast("获取文件下载存储路径失败");
            return;
        }
        // For example, "/…/files/Download/" becomes "/…/files/Download/goodee"; the trailing
        // separator from getSaveDirectory makes plain concatenation correct.
        saveDir = saveDirPath + "goodee";

        File dir = new File(saveDir);
        if (!dir.exists()) {
            // mkdir creates only the last level, which is enough because the parent came from the
            // system directory calls above; the result is not checked.
            dir.mkdir();
        }

        File file = new File(saveDir, apkFileName);
        // A cached APK whose versionName matches the server's is installed without any network
        // access. An unreadable or older one is deleted, so the later rename from the temp file
        // has no file in its way.
        if (file.exists()) {
            boolean isSame = isSameVersion(version, file.getAbsolutePath());
            if (isSame) {//是否为最新的版本
                LogUtils.verbose(LOG_TAG, "file exist, install");
                installApk();
                return;
            }else{//已过期
                file.delete();
            }
        }

        startUpgrade(version);
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Called both for a cached APK and after a finished download; it refuses to launch the
        // installer unless the file exists and passes isSignedAsThisApp.
        LogUtils.verbose(LOG_TAG, "installApk");
        File file = new File(saveDir, apkFileName);
        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.upgrade_invalid_apk_file), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // A file from another package or signer is deleted as well, so the next downloadApk call
        // downloads again instead of reusing it.
        if (!isSignedAsThisApp(file.getAbsolutePath())) {
            file.delete();
            Toast.makeText(this, getString(R.string.upgrade_invalid_apk_file), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a Service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.zendavex.mobile.app.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * 检查安装包的包名和签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(String filePath) {
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        // False when the archive cannot be parsed, carries no signatures, or declares a package
        // name different from the running app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets so order does not matter: installed {A,B} equals archive {B,A}, but
            // {A} does not equal {A,B}.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 比较版本是否相同
     */
    private boolean isSameVersion(Version version, String filePath) {
        // Compares only the archive's versionName string with the server's app_version, e.g.
        // "2.1.0" against "2.1.0"; version codes are not consulted. An unparseable file returns
        // false, which makes the caller delete it.
        PackageManager manager = getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return false;
        } else {
            String versionName = info.versionName;
            if (version.getApp_version().equals(versionName)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void startUpgrade(Version version) {


        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // cancel(true) also interrupts the worker thread, which can abort a blocking read with an
        // IOException.
        if (upgradeTask != null && AsyncTask.Status.FINISHED != upgradeTask.getStatus()
                && !upgradeTask.isCancelled()) {
            upgradeTask.cancel(true);
        }

        upgradeTask = new UpgradeApkTask(version);
        // THREAD_POOL_EXECUTOR lets an upgrade and a plain file download run side by side instead
        // of queuing on the serial default executor.
        upgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startDownload(String url, String path) {


        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (downloadTask != null && AsyncTask.Status.FINISHED != downloadTask.getStatus()
                && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }

        downloadTask = new DownloadFileTask(url, path);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * path is the full target file path including its name, and its parent directory must already
     * exist, because DownloadFileTask only creates the file itself.
     */
    public void downloadFile(String url, String path) {
        LogUtils.debug(LOG_TAG, "DownloadFile by url");
        startDownload(url, path);
    }

    /**
     * Result 0 means the whole body was saved to the temp file; 1 means a non-200 response or any
     * IOException, including a malformed update URL.
     */
    private class UpgradeApkTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Starts at -1 so the first published value, even 0, is forwarded.
         */
        int lastProgress = -1;
        Version version;

        public UpgradeApkTask(Version version) {
            this.version = version;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            try {

                LogUtils.debug(LOG_TAG, "---fileName = " + tempFileName);

                String updateUrl = version.getAndroid_update_url();
                URL loaderURL = new URL(updateUrl);


                // Opened with the platform's default TLS settings when the update URL is https,
                // since only DownloadFileTask replaces the socket factory.
                HttpURLConnection conn = (HttpURLConnection) loaderURL.openConnection();

                /** ===begin：设置ConnectionTimeout和ReadTimeout的时间==== */
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                // Asking for identity encoding keeps the body uncompressed, so the Content-Length
                // matches the bytes read and the percentage stays correct.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the length is unknown; the check in the
                    // loop then skips progress reporting but still saves the data.
                    int total = conn.getContentLength();//file total size
                    totalBytes = total;

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = conn.getInputStream();

                        // A stale temp file from an earlier attempt is removed before writing.
                        File file = new File(saveDir, tempFileName);
                        if (file.exists()) {
                            file.delete();
                        }

                        fos = new FileOutputStream(file);

                        int downloaded = 0;
                        byte[] buffer = new byte[1024];
                        int buffSize = 0;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((buffSize = is.read(buffer)) > 0) {
                            downloaded += buffSize;
                            LogUtils.verbose(LOG_TAG, "download: " + downloaded);
                            if (total > 0) {
                                // The float cast avoids integer division: 512000 of 2048000 bytes
                                // gives 0.25 × 100 = 25, where int division would give 0 until the
                                // end.
                                int progress = (int) ((float) downloaded / total * 100);
                                publishProgress(progress);
                            }
                            fos.write(buffer, 0, buffSize);
                        }

                        fos.close();
                        is.close();
                    } finally {
                        // The finally block closes both streams and the connection even when a
                        // read or write throws midway.
                        FileUtils.closeQuietly(fos);
                        FileUtils.closeQuietly(is);
                        conn.disconnect();
                    }

                    return 0;

                } else {
                    conn.disconnect();
                    return 1;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A failure is reported to the listener as onCancel; this task has no separate error
            // callback.
            if (result != 0) {//下载失败
                LogUtils.info(LOG_TAG, "down failed");
                if (progressListener != null) {
                    progressListener.onCancel();
                }
            } else {
                File file = new File(saveDir, apkFileName);
                File tmpFile = new File(saveDir, tempFileName);
                if (tmpFile.exists()) {
                    // The rename result is not checked; installApk checks afterwards that the
                    // final file exists.
                    tmpFile.renameTo(file);
                }

                if (progressListener != null) {
                    progressListener.onFinish();
                }
                LogUtils.info(LOG_TAG, "down finish");
                installApk();
                // stopSelf is called after the installer is launched; a service that is still
                // bound is not destroyed until its clients unbind.
                DownLoadService.this.stopSelf();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Forwards only changed percentages: with 1024-byte reads a 2 MB file produces about
            // 2000 reads but at most 101 callbacks.
            if (lastProgress != values[0] && progressListener != null) {
                lastProgress = values[0];
                progressListener.onProgress(lastProgress);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the listener sees onStart
            // before any progress.
            if (progressListener != null){
                progressListener.onStart();
            }
        }
    }

    /**
     * Works like UpgradeApkTask, but writes directly to the caller's path, sets up TLS for https
     * URLs, and installs nothing.
     */
    private class DownloadFileTask extends AsyncTask<String, Integer, Integer> {

        int lastProgress = -1;
        String url;
        String filePath;

        public DownloadFileTask(String url, String path) {
            this.url = url;
            this.filePath = path;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            try {
                LogUtils.verbose(LOG_TAG, "---fileName = " + filePath);

                URL loaderURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) loaderURL.openConnection();

                // Only URLs beginning with "https" are cast to HttpsURLConnection, so plain http
                // URLs never reach the TLS setup.
                if (url.startsWith("https")) {
                    HttpsURLConnection https = (HttpsURLConnection) conn;
                    applyDefaultSsl(https);
                    https.setHostnameVerifier(hostnameVerifier);
                }

                /** ===begin：设置ConnectionTimeout和ReadTimeout的时间==== */
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Charsert", "UTF-8");
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    int total = conn.getContentLength();//file total size
                    totalBytes = total;

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = conn.getInputStream();

                        // The file is recreated from scratch. createNewFile throws IOException
                        // when the parent directory is missing, which ends up as result 1.
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }

                        file.createNewFile();
                        LogUtils.verbose(LOG_TAG, "file open: " + file.getAbsolutePath());

                        fos = new FileOutputStream(file);

                        int downloaded = 0;
                        byte[] buffer = new byte[1024];
                        int buffSize = 0;
                        while ((buffSize = is.read(buffer)) > 0) {
                            downloaded += buffSize;
                            LogUtils.verbose(LOG_TAG, "download: " + downloaded);
                            if (total > 0) {
                                int progress = (int) ((float) downloaded / total * 100);
                                publishProgress(progress);
                            }
                            fos.write(buffer, 0, buffSize);
                        }

                        fos.close();
                        is.close();
                    } finally {
                        FileUtils.closeQuietly(fos);
                        FileUtils.closeQuietly(is);
                        conn.disconnect();
                    }

                    return 0;

                } else {
                    conn.disconnect();
                    return 1;
                }

            } catch (IOException e) {
                LogUtils.verbose(LOG_TAG, "download exception: " + e.toString());

                e.printStackTrace();
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Failure maps to onCancel; success maps to onFinish followed by stopSelf, with no
            // rename step because data went straight to filePath.
            if (result != 0) {//下载失败
                LogUtils.info(LOG_TAG, "down failed");
                if (progressListener != null) {
                    progressListener.onCancel();
                }
            } else {
                if (progressListener != null) {
                    progressListener.onFinish();
                }
                LogUtils.info(LOG_TAG, "down finish");
                DownLoadService.this.stopSelf();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (lastProgress != values[0] && progressListener != null) {
                lastProgress = values[0];
                progressListener.onProgress(lastProgress);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressListener != null){
                progressListener.onStart();
            }
        }

        /**
         * Installs a socket factory from a fresh TLS context. Null key and trust managers make
         * init use the platform defaults, so certificates are still checked against the system
         * trust store.
         */
        private SSLSocketFactory applyDefaultSsl(HttpsURLConnection conn) {
            SSLSocketFactory oldFactory = conn.getSSLSocketFactory();

            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory newFactory = sslContext.getSocketFactory();
                conn.setSSLSocketFactory(newFactory);
            } catch (Exception e) {
                // On failure the connection keeps the factory it already had.
                e.printStackTrace();
            }
            return oldFactory;
        }

        /**
         * Delegates each check to the default verifier looked up at call time, so hostname
         * checking matches the platform's.
         */
        private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

    }


    /**
     * A new LocalBinder is created for each bind, but each one returns this same service instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Holds one listener for both task types; a new call replaces the previous one, and null turns
     * callbacks off.
     */
    public void setProgressListener(TaskCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 客户端绑定该服务后接受的实现对象。
     */
    public class LocalBinder extends Binder {
        /**
         * Hands out a direct reference to this service, which only works for clients running in
         * the same process.
         */
        public DownLoadService getService(){
            return DownLoadService.this;
        }
    }
}
