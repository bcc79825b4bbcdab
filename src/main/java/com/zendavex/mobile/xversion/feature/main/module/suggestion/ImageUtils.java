/*
 * Image helpers for the suggestion screen: they start the system picker or camera, resolve a
 * picked content URI to a path or bitmap, fix the orientation of a captured photo and compress it,
 * and move images between files, Base64 text and the public album. The capture path runs through
 * shared names: the photo is expected at goods.png in the directory from getImageDir,
 * compressPhoto reads its EXIF rotation, writes the turned bitmap back over goods.png through
 * saveBitmap and getImageFile, and then compresses it into compress.png in the same directory.
 * Results of compression come back only through the caller's GDCompressImageListener.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.zendavex.mobile.comm.core.GEApplication;
import com.wgd.gdcp.gdcplibrary.GDCompress;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.wgd.gdcp.gdcplibrary.GDConfig;
import com.wgd.gdcp.gdcplibrary.GDImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public final class ImageUtils {

    /**
     * Static helpers only, so instances are never made.
     */
    private ImageUtils() {
    }


    /**
     * <p>
     * Description: 将Base64编码的字符串转换为本地文件
     *
     * @param base64 Base64编码的字符串
     * @param path 保存文件的路径
     * @return 保存成功返回true, 反之返回false
     * </p>
     *
     */
    @SuppressWarnings("all")
    public static boolean base64ToFile(String base64, String path) {
        // NO_WRAP only matters for encoding, so any standard Base64 text decodes here; malformed
        // input throws IllegalArgumentException, which the catch blocks below do not handle.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }
        // Declared outside the try so the finally block can close the stream when write or flush
        // fails; false is returned only after an exception.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("base64ToFile", e.getMessage());
        } catch (IOException e) {
            Log.e("base64ToFile", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Null context or an empty path returns at once without calling the listener, so callers
     * waiting on it get no callback in that case.
     */
    public static void compressImage(@Nullable Context context, @Nullable String originalFilePath, @Nullable String savedLocalFilePath, @NonNull GDCompressImageListener listener) {
        if (context == null || TextUtils.isEmpty(originalFilePath) || TextUtils.isEmpty(savedLocalFilePath)) {
            return;
        }
        GDImageBean bean = new GDImageBean();
        // Width and height limits of 1440 are passed to the library with the output path; the
        // GDCompress object is not kept, so the listener is the only way this code sees the
        // outcome.
        bean.setmGDConfig(new GDConfig()
            .setmPath(originalFilePath)//配置需要压缩的文件(传入本地文件路径)
            .setWidth(1440)
            .setHeight(1440)
            .setChangeWH(true)
            .setSavePath(savedLocalFilePath));//设置压缩成功后文件的本地保存位置
        new GDCompress(context, bean, listener);
    }

    //矫正拍摄图片的方向并压缩
    public static void compressPhoto(@NonNull GDCompressImageListener listener, Context mContext) {
        // Both paths must agree with the directory getImageDir returns, since takePhoto callers
        // are expected to have saved the camera output as goods.png there.
        File fileGoods = getImageDir(mContext);
        if (fileGoods == null) {
            return;
        }
        String path = fileGoods.getAbsolutePath() + File.separator + "goods.png";
        String dstPath = fileGoods.getAbsolutePath() + File.separator + "compress.png";
        // A missing or unreadable goods.png gives null here and is reported as an error with an
        // empty bean, so the listener is always called on this path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.OnError(new GDImageBean());
            return;
        }
        // Example: EXIF orientation ROTATE_90 gives 90, and the bitmap is rebuilt turned by 90
        // degrees before saving.
        int result = getRotateDegree(path);
        if (result != 0) {
            bitmap = rotateBitmap(result, bitmap);
        }
        // The turned bitmap overwrites goods.png before compression starts, so the compressor
        // reads the corrected image rather than the original file.
        saveBitmap(mContext, bitmap, "goods");
        compressImage(mContext, path, dstPath, listener);
    }


    @Nullable
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            //读取uri所在的图片
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return null;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // Decoding happens before the descriptor is closed; any failure, including a missing
            // or unsupported URI, ends in the catch and yields null.
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取本地图片的路径
    public static String queryImagePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column; the finally block still closes the cursor.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static String getImagePath(final Context context, final Uri uri) {
        String path = null;
        // Only content URIs on KitKat or later are resolved; file URIs and any other scheme return
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = queryImagePath(context, uri, null, null);
            }
        }
        return path;
    }

    @Nullable
    public static File getImageFile(@Nullable Context context, @Nullable String name) {
        if (context == null) {
            return null;
        }
        // An empty name falls back to test, giving for example <images dir>/test.png.
        if (TextUtils.isEmpty(name)) {
            name = "test";
        }
        File imgDir = getImageDir(context);
        if (imgDir == null) {
            return null;
        }
        // The file is only named, not created; callers write or read it themselves.
        return new File(imgDir.getAbsolutePath() + File.separator + name + ".png");
    }

    public static File getImageDir(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        boolean isDirExist;
        File imgDir = null;
        // Prefers the app's external Pictures directory when external storage is mounted and the
        // directory exists or can be made.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imgDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (imgDir != null) {
                if (!imgDir.exists()) {
                    isDirExist = imgDir.mkdirs();
                } else {
                    isDirExist = true;
                }
            } else {
                isDirExist = false;
            }
        } else {
            isDirExist = false;
        }
        // Fallback: <cache dir>/Pictures in internal storage, created if missing; null is returned
        // only when neither location is usable.
        if (!isDirExist) {
            imgDir = new File(context.getCacheDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES);
            if (!imgDir.exists()) {
                isDirExist = imgDir.mkdirs();
            } else {
                isDirExist = true;
            }
        }
        return isDirExist ? imgDir : null;
    }

    //将图片转换为Base64的数据格式
    public static String imageToBase64(@Nullable String path) {
        // Null or empty path returns null, as does any read failure caught below.
        if(TextUtils.isEmpty(path)) return null;

        String encode = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // The whole file is buffered in memory 1024 bytes at a time before encoding, so memory
            // use grows with file size.
            inputStream = new FileInputStream(path);
            //创建读取用的缓冲数组
            byte[] bytes = new byte[1024];
            //创建一个输出流对象
            outputStream = new ByteArrayOutputStream();
            //每次读取到的字节数
            int indx = 0;
            //循环读取文件中的数据
            while ((indx = inputStream.read(bytes)) != -1) {
                //写入输出流
                outputStream.write(bytes, 0, indx);
            }
            //转换为字节数组
            byte[] data = outputStream.toByteArray();
            //对字节数组Base64编码
            encode = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            // DEFAULT output breaks lines every 76 characters and ends with a newline, unlike
            // NO_WRAP.
            Log.e("imageToBase64", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("imageToBase64", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("imageToBase64", e.getMessage());
                }
            }
        }
        return encode;
    }

    public static boolean saveToAlbum(@Nullable Context context, @Nullable Bitmap bitmap, @Nullable String name) {
        if (context == null) {
            return false;
        }
        // Each failure branch shows the same failure toast and returns false; only a null context
        // fails without a toast.
        if (bitmap == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "保存至系统相册失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "保存至系统相册失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (sdCardDir == null) {
            Toast.makeText(context, "保存至系统相册失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Builds <public Pictures>/CloudOffice/<name>.png; this path is used for the delete check
        // and the scan broadcast.
        String path = sdCardDir.getAbsolutePath() + File.separator + "CloudOffice";
        File appDir = new File(path);
        // Stays false when the directory already exists, so the delete below runs only when this
        // call has just created the directory.
        boolean isDirExist = false;
        if (!appDir.exists()) {
            isDirExist = appDir.mkdirs();
        }
        File file = new File(appDir.getAbsoluteFile() + File.separator + name + ".png");
        if (isDirExist && file.exists()) {
            file.delete();
        }
        // The bitmap itself is stored through the application-wide content resolver under the
        // given title; a null URI means the insert failed.
        String insertedUri = MediaStore.Images.Media.insertImage(GEApplication.getInstance().getContentResolver(), bitmap, name, null);
        if (insertedUri == null) {
            Toast.makeText(context, "保存至系统相册失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Asks the media scanner to index the album path built above, then confirms with a long
        // toast.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "已经保存图片到相册", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Maps EXIF orientation to clockwise degrees: 90, 180 or 270; normal, flipped, transposed or
     * unreadable orientations give 0, and a read error is logged and also gives 0.
     */
    public static int getRotateDegree(String path) {
        if (path == null) {
            return 0;
        }
        ExifInterface exifInterface;
        int degree = 0;
        try {
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new bitmap with filtering; for 90 or 270 the width and height swap, e.g. 400x300
     * becomes 300x400. The source bitmap is not recycled.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * @param bitmapName 保存文件夹下的文件名
     */
    public static boolean saveBitmap(@Nullable Context context, Bitmap mBitmap, @Nullable String bitmapName) {
        // Resolves <images dir>/<bitmapName>.png, with test as the default name; a null context or
        // no usable directory returns false.
        File f = getImageFile(context, bitmapName);
        if (f == null) {
            return false;
        }
        if (mBitmap == null) {
            // A picture that cannot be read leaves no earlier picture under this name to upload.
            f.delete();
            return false;
        }
        try {
            FileOutputStream fOut = null;
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect; any existing file at this
            // path is overwritten.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return true;
        } catch (IOException e) {
            Log.d("BitmapUtils", "错误：" + e.getMessage());
        }
        return false;
    }

    /**
     * 从手机中获取图片
     *
     * @param requestCode 选择相片对应的请求码(需要根据该请求码在onActivityResult()方法中处理相片显示)
     */
    public static void pickImage(@Nullable Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // Opens the gallery on external images; the chosen URI comes back in onActivityResult
        // under requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickImageInFragment(@Nullable Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result is delivered to the fragment's onActivityResult rather than the activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统摄像头拍照
     *
     * @param requestCode 拍摄完后返回的相片对应的请求码(需要根据该请求码在onActivityResult()方法中处理相片显示)
     * @param saveFile    拍摄完后的照片保存的位置
     */
    public static void takePhoto(@Nullable Activity activity, @Nullable File saveFile, int requestCode) {
        // Does nothing if either argument is null; the camera writes the full-size photo to
        // saveFile.
        if (activity != null && saveFile != null) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri saveUri;
            // From Android N a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI with read and write grants is used; the authority must
            // match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                saveUri = FileProvider.getUriForFile(activity, "com.zendavex.mobile.app.fileprovider", saveFile);
            } else {
                saveUri = Uri.fromFile(saveFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same as takePhoto, but the fragment must be attached so getContext returns a context for the
     * FileProvider URI.
     */
    public static void takePhotoInFragment(@Nullable Fragment fragment, @Nullable File saveFile, int requestCode) {
        if (fragment != null && saveFile != null) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri saveUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                saveUri = FileProvider.getUriForFile(fragment.getContext(), "com.zendavex.mobile.app.fileprovider", saveFile);
            } else {
                saveUri = Uri.fromFile(saveFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
            fragment.startActivityForResult(intent, requestCode);
        }

    }

}
