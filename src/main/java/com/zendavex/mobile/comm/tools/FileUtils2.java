package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.zendavex.mobile.base.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * 文件操作辅助类
 */
public class FileUtils2 {
    /**
     * 删除file指定的文件或目录
     * @param file 指定的文件或目录
     */
    public static void deleteRecursively(File file) {
        LogUtils.debug("settings", "file path: " + file.getAbsolutePath());

        if (file.isFile()) {
            // do not delete head.png file.
            if (!file.getAbsolutePath().equalsIgnoreCase(AppConstants.StoragePaths.cacheDir + "head.png")) {
                file.delete();
            }
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (File child : files)
                deleteRecursively(child);

            file.delete();
        }
    }

    /**
     * 获得特定目录的绝对路径
     *
     * @param ctx
     * @return
     */
    public static String getDirPath(Context ctx, String name) {
        /**
         * 获得特定目录的绝对路径
         *
         * @param ctx
         * @return
         */
        return ctx.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
    }

    private static String detectImageMime(byte[] bytes) {
        if (isJpeg(bytes))
            return "image/jpg";
        if (isGif(bytes))
            return "image/gif";
        if (isPng(bytes))
            return "image/png";
        return null;
    }

    /**
     * 获得图片文件的MIME类型
     * @param imageFile 图片文件
     * @return 类型
     */
    public static String getImageMimeType(File imageFile) {
        if (imageFile == null || !imageFile.exists())
            throw new RuntimeException("不存在该图片");

        FileInputStream fs = null;
        try {
            fs = new FileInputStream(imageFile);
            byte[] bs = new byte[8];
            fs.read(bs);
            return detectImageMime(bs);
        } catch (IOException e) {
            return null;
        } finally {
            if (fs != null)
                try {
                    fs.close();
                } catch (IOException e) {
                }
        }
    }


    /**
     * 获取设备可移除存储的路径，获取不到时使用外部存储路径
     * @param context 上下文
     * @return 路径
     */
    public static String getStoragePath(Context context) {
        String internal_path = getStorageVolumePath(context, true);
        if (internal_path == null || internal_path.isEmpty())
            internal_path = getExternalStoragePath();
        return internal_path;
    }

    /**
     * 获取外部存储路径
     * @return 路径
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().toString();
        return null;
    }

    /**
     * 获取外部存储绝对路径
     * @return 绝对路径
     */
    public static String getExternalStorageAbsolutePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        return null;
    }

    /**
     * 获取设备存储卷路径
     *
     * @param mContext     context.
     * @param is_removale  if request removal path.
     * @return path of the first matching storage volume, or an empty string.
     */
    public static String getStorageVolumePath(Context mContext, boolean is_removale) {
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        String strStoragePath = "";
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                // ---loop through storages---
                Object storageVolumeElement = Array.get(result, i);
                // get the path of the storage
                strStoragePath = (String) getPath.invoke(storageVolumeElement);
                // Is that a removable device like SD
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (is_removale == removable)
                    return strStoragePath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean fileExists(File file) {
        return file == null ? false : file.exists();
    }

    public static boolean fileExists(String file) {
        return file == null ? false : fileExists(new File(file));
    }

    private static boolean isGif(byte[] bs) {
        if (bs.length < 6)
            return false;
        return bs[0] == 'G' && bs[1] == 'I' && bs[2] == 'F' && bs[3] == '8' && (bs[4] == '7' || bs[4] == '9')
                && bs[5] == 'a';
    }

    private static boolean isJpeg(byte[] bs) {
        if (bs.length < 2)
            return false;
        return bs[0] == (byte) 0xFF && bs[1] == (byte) 0xD8;
    }

    private static boolean isPng(byte[] bs) {
        if (bs.length < 8)
            return false;
        return bs[0] == (byte) 137 && bs[1] == 80 && bs[2] == 78 && bs[3] == 71 && bs[4] == 13 && bs[5] == 10
                && bs[6] == 26 && bs[7] == 10;
    }

    /**
     * 写日志
     * @param tag 标签
     * @param random 随机数
     * @param encodeMobile 编码后的手机号
     */
    public static void writeLog(String tag, String random, String encodeMobile) {
        StringBuilder builder = new StringBuilder();
        File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendavex.txt");

        if (logFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(logFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                String line;
                while ((line = br.readLine()) != null)
                    builder.append(line + "\n");
                br.close();

                builder.append("Tag:\n" + tag + "\n Random: \n" + random + "\n EncodeMobile:\n" + encodeMobile + "\n\n");
                FileOutputStream fs = new FileOutputStream(logFile);
                fs.write(builder.toString().getBytes());
                fs.flush();
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                FileOutputStream fs = new FileOutputStream(logFile);
                fs.write(("Tag:\n" + tag + "\n Random: \n" + random + "\n EncodeMobile:\n" + encodeMobile + "\n").getBytes());
                fs.flush();
                fs.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean mkdirsRecursive(File file) {
        if (!file.getParentFile().exists())
            mkdirsRecursive(file.getParentFile());
        return file.mkdir();
    }

    public static boolean mkdirs(String dir) {
        return dir == null ? false : mkdirsRecursive(new File(dir));
    }

    public static boolean saveObject(File file, Object object) {
        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            out = new FileOutputStream(file);
            oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null)
                    oos.close();
                else if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

}
