/*
 * Offers an app update and either opens the download URL in a browser or downloads the APK itself
 * and hands it to the package installer. checkUpdate shows the prompt; choosing in-app download
 * creates a progress dialog. A background thread then streams the file into app storage and posts
 * progress, finish or failure codes to a Handler on the main looper. Finishing launches
 * installation, while failure or a missing file shows a toast, and both then call the Actionable
 * the context must implement. The thread and the handler share the progress and savePath fields.
 */
package com.zendavex.mobile.comm.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.response.Actionable;
import com.zalteren.agile.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
    private Context context;

    private String url;

    /**
     * Expected size in bytes, used as the denominator when turning bytes read into a 0-100
     * percentage.
     */
    private double fileSize;

    HashMap<String, String> params;

    private boolean cancelled = false;

    // 记录进度条数量
    private int progress;

    private ProgressDialog progressDialog;

    // 是否通过应用内下载安装包
    private boolean inAppDownload = StorageUtils.isInAppDownloadEnabled();

    private Actionable callback;

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_FAILED = 3;

    // 更新进度条
    private Handler handler;

    private String savePath;

    public UpdateManager(Context context, String url, double fileSize) {
        this.context = context;
        this.url = url;
        this.fileSize = fileSize;

        // The context must implement Actionable or this cast throws ClassCastException. That
        // object is called back when installation starts or the update fails.
        this.callback = (Actionable) context;

        // Bound to the context's main looper so the dialog and toast calls below run on the UI
        // thread even though messages come from the download thread.
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Progress messages assume progressDialog exists, which holds because
                    // downloadApk creates it before starting the thread.
                    case MSG_PROGRESS:
                        // 设置进度条
                        progressDialog.setProgress(progress);
                        break;
                    case MSG_FINISH:
                        // 安装 APK 文件
                        if (progressDialog != null) {
                            progressDialog.setTitle("正在安装...");
                        }

                        installApk();
                        break;
                    case MSG_FAILED:
                        Toast.makeText(UpdateManager.this.context, "更新失败！", Toast.LENGTH_SHORT).show();

                        callback.perform();
                        break;
                }
            }

        };
    }

    /**
     * 下载apk的线程
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                // The storage path ends with a separator, so appending the folder name gives e.g.
                // ".../Download/goodee".
                String storagePath = getStoragePath();
                if (TextUtils.isEmpty(storagePath)) {
                    ToastUtils.showToast("获取文件下载存储路径失败");
                    return;
                }
                savePath = storagePath + "goodee";

                // The connection gets a 10 s read and 30 s connect timeout below; a stall beyond
                // either throws and the outer catch posts MSG_FAILED.
                HttpURLConnection connection = HttpConnectionUtil.openConnection(new URL(url));
                //设置读取超时10秒
                connection.setReadTimeout(10000);

                //设置连接超时30秒
                connection.setConnectTimeout(30000);

                connection.setDoInput(true);

                connection.setDoOutput(true);

                connection.setUseCaches(false);

                //设置请求方式
                connection.setRequestMethod("POST");

                //设置维持长连接
                connection.setRequestProperty("connection", "keep-alive");

                //设置字符编码

                connection.setRequestProperty("Charsert", "UTF-8");

                // 尝试此属性去强制编码
                connection.setRequestProperty("Accept-Encoding", "identity");

                //获取响应码
                int statuscode = connection.getResponseCode();

                // Any status other than 200 disconnects and posts a failure without creating a
                // file.
                if (statuscode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    FileOutputStream fos = null;
                    try {
                        //判断文件目录是否存在
                        File file = new File(savePath);
                        if (!file.exists()) {
                            // mkdir creates only the last level; its parent is the directory
                            // returned by getStoragePath.
                            file.mkdir();
                        }
                        // The file name comes from the app_name string resource; installApk
                        // rebuilds the same path, so both must stay in step.
                        File apkFile = new File(savePath, context.getResources().getString(R.string.app_name) + ".apk");
                        fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        // Each pass reads up to 1 KB, updates progress and posts it before
                        // checking for the end, so the final read of -1 still sends one progress
                        // message before MSG_FINISH. Example: with fileSize 2048, the first full
                        // buffer gives 1024 / 2048 * 100 = 50.
                        do {
                            // 读取数据
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条位置
                            progress = (int) (((float) count / fileSize) * 100);
                            // 进度条更新
                            handler.sendEmptyMessage(MSG_PROGRESS);
                            if (numread <= 0) {
                                //下载完毕，发送消息
                                handler.sendEmptyMessage(MSG_FINISH);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (!cancelled); // 未取消时继续下载
                    } finally {
                        // Nested finally blocks close the file, then the response stream, then
                        // disconnect, each running even if the previous close throws.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            try {
                                is.close();
                            } finally {
                                connection.disconnect();
                            }
                        }
                    }
                } else {
                    connection.disconnect();
                    handler.sendEmptyMessage(MSG_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_FAILED);
            }
        }
    }

    /**
     * 获取存储路径
     */
    private String getStoragePath() {
        // Prefers the app-specific Downloads directory on mounted external storage and falls back
        // to internal files. The result ends with a separator, and null means neither directory
        // was available.
        File externalFilesDir = null;
        //判断sd卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalFilesDir = GEApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }

        // 没有保存到SD卡中去，保存到机身内部
        if (externalFilesDir == null) {
            externalFilesDir = GEApplication.getInstance().getFilesDir();
        }

        if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(savePath, context.getResources().getString(R.string.app_name) + ".apk");
        if (!apkfile.exists()) {
            Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
            callback.perform();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From API 24 a FileProvider content URI is used; its authority must match a provider
        // declared in the manifest, and the grant flags let the installer read the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(GEApplication.getInstance(), "com.zendavex.mobile.app.fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkfile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // The callback runs right after the installer activity is started, not after installation
        // completes.
        callback.perform();
    }

    /**
     * 提示更新的对话框
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("最新版本：");
        builder.setMessage("");
        // 更新
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // inAppDownload is read from StorageUtils when the manager is created; false sends
                // the raw url to whatever handles ACTION_VIEW.
                dialog.dismiss();

                // 如果配置的是应用内下载安装包
                if (inAppDownload) {
                    downloadApk();
                } else {
                    // 跳转到浏览器下载安装包
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });
        // 稍后更新
        builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only dismisses; the Actionable callback is not called on this path.
                dialog.dismiss();
            }
        });
        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        showUpdateDialog();
    }

    public void downloadApk() {
        // Max 100 matches the percentage computed in the thread. The dialog cannot be cancelled,
        // and it is shown before the thread starts so the first progress message finds it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        // Runs the download off the UI thread; results come back only through handler messages.
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }
}
