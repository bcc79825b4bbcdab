/*
 * Decodes, downsamples, recompresses, rotates, crops and saves Android bitmaps. Size reduction has
 * two stages: the decode methods first read only the image bounds to pick an inSampleSize, then
 * compressForUpload or compressToMaxKb re-encode into a byte buffer at falling quality and decode
 * a new Bitmap from it. Saving goes to a plain file or, from Android Q on, through MediaStore.
 * rotateBitmap and saveJpeg recycle the bitmap they are given, so callers must not use it
 * afterwards.
 */
package com.zendavex.mobile.video;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class BitmapUtils {
    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries. When
     * listFiles returns null (an I/O error) or an empty array, the directory is deleted directly.
     */
    private static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) { // 如果是一个目录
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0){
                file.delete();
            } else {
                for (File file2 : listFiles) {
                    deleteRecursively(file2);
                }
                file.delete();
            }
        }
    }

    /**
     * maxSize is in KB, compared against the byte count divided by 1024 with integer division. The
     * result is a new Bitmap decoded at full resolution from the JPEG bytes, and the input bitmap
     * is not recycled.
     */
    public static Bitmap compressForUpload(Bitmap bitmap, int maxSize) {
        int quality = 100;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Size of the quality-100 encoding, used to pick a coarser first quality. For example,
        // 4500 KB falls into the over-4000 branch and is re-encoded at quality 20. Up to 2000 KB
        // the quality-100 bytes are kept.
        int bitmapLength = outputStream.toByteArray().length / 1024;

        if (bitmapLength > 5000) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
        } else if (bitmapLength > 4000) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, outputStream);
        } else if (bitmapLength > 3000) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);// 最差压缩    50
        } else if (bitmapLength > 2000) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);// 最差压缩    70
        }

        // This loop restarts from quality 100, not from the stepped value. It tries 100, 90, 80 …
        // until the output is maxSize KB or less, or quality 0 has been tried.
        while (outputStream.toByteArray().length / 1024 > maxSize && quality >= 0) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            quality -= 10;
        }
        InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        Bitmap result = BitmapFactory.decodeStream(inputStream, null, null);
        return result;
    }

    public static void init(){

    }

    /**
     * Starts from a lossless PNG encoding and, while it is too large, switches to JPEG at quality
     * 90, 80 … 0. The bound is maxSize * 1024 KB, so with maxSize 4 the loop runs until the output
     * is 4096 KB or less. If the PNG already fits, it is decoded as is.
     */
    public static Bitmap compressToMaxKb(Bitmap bitmap, int maxSize) {
        int quality = 90;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        while (outputStream.toByteArray().length / 1024 > maxSize * 1024 && quality >= 0) { // 循环判断压缩后图片是否大于方法传入的大小
            outputStream.reset(); // 清空outputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);// 按quality压缩，把压缩后的数据存放到outputStream中
            quality -= 10;
        }
        InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        Bitmap result = BitmapFactory.decodeStream(inputStream, null, null);
        return result;
    }

    /**
     * The first decode with inJustDecodeBounds only fills outWidth and outHeight, without
     * allocating pixels. degree rotates nothing here: it only swaps width and height for 90 and
     * 270, so the limits are checked in the orientation the image will be shown in.
     */
    public static Bitmap decodeBytesScaled(byte[] bufbytes, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(bufbytes, 0, bufbytes.length, options);
        options.inJustDecodeBounds = false;

        int w;
        int h;
        if (degree == 90 || degree == 270) {
            w = options.outHeight;
            h = options.outWidth;
        } else {
            w = options.outWidth;
            h = options.outHeight;
        }

        int sacle = 1;

        float min_h = DensityUtils.getScreenHeight(BaseApplication.getContext());
        float min_w = DensityUtils.getScreenWidth(BaseApplication.getContext());
        // Landscape images are limited by screen width and portrait ones by screen height, while a
        // square image keeps scale 1. Example: 4000×3000 on a 1080-wide screen gives 4000 / 1080 =
        // 3.7, truncated to 3.
        if (w > h && w > min_w) {
            float be = (w / min_w);
            sacle = (int) be;
        } else if (w < h && h > min_h) {
            float be = (h / min_h);
            sacle = (int) be;
        }
        if (sacle <= 0) {
            sacle = 1;
        }
        options.inSampleSize = sacle;
        return BitmapFactory.decodeByteArray(bufbytes, 0, bufbytes.length, options);
    }

    /**
     * Uses the same bounds-first downsampling, but against a fixed 480×800 box and without an
     * orientation swap, then recompresses to at most size KB. Example: a 3000×4000 photo is
     * portrait, so 4000 / 800 = 5 becomes inSampleSize.
     */
    public static Bitmap decodeFileScaled(String pathName, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        int sacle = 1;

        float min_h = 800.0f;
        float min_w = 480.0f;
        if (w > h && w > min_w) {
            float be = (float) (options.outWidth / min_w);
            sacle = (int) be;
        } else if (w < h && h > min_h) {
            float be = (float) (options.outHeight / min_h);
            sacle = (int) be;
        }
        if (sacle <= 0) {
            sacle = 1;
        }
        options.inSampleSize = sacle;

        Bitmap mBitmap = BitmapFactory.decodeFile(pathName, options);
        mBitmap = compressForUpload(mBitmap, size);
        return mBitmap;
    }

    /**
     * 图片旋转
     */
    public static Bitmap rotateBitmap(Bitmap origin, int degree) {
        // When there is nothing to rotate, origin is returned itself, not recycled. Otherwise a
        // rotated, filtered copy is returned (with width and height swapped for 90 or 270) and
        // origin is recycled.
        if (degree == 0 || origin == null) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, origin.getWidth() / 2, origin.getHeight() / 2);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        origin.recycle();
        return newBM;
    }

    /**
     * Writes a quality-100 JPEG, creating the file if needed, and recycles the bitmap in finally
     * whether or not the write worked. Errors are only printed.
     */
    public static void saveJpeg(Bitmap bitmap, String imageName) {
        FileOutputStream fos = null;
        try {
            File file = new File(imageName);
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
                if(bitmap != null){
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when external storage is not mounted. mkdir creates only the last directory
     * level before the final '/'. The bitmap first goes through compressToMaxKb(bitmap, 4) and is
     * then written as PNG, which ignores the quality value.
     */
    public static boolean saveBitmapPng(String filePathName, Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = new File(filePathName.substring(0, filePathName.lastIndexOf("/")));
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(filePathName);
            fos = new FileOutputStream(file);
            //压缩保存到本地
            bitmap = compressToMaxKb(bitmap, 4);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.closeQuietly(fos);
            return false;
        }
    }

    /**
     * On Q (API 29) and above the image goes through MediaStore and dstFilePath is ignored. Both
     * routes return a path on success and the literal string "false" on failure, so callers
     * compare against that string, not null.
     */
    public static String saveImage(WeakReference<Activity> weakReference, Bitmap imgBitmap, String dstFilePath, String filename) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return saveImageScoped(weakReference, imgBitmap, filename);
        } else {
            return saveImageLegacy(weakReference, imgBitmap, dstFilePath, filename);
        }
    }

    /**
     * Inserts a row under DCIM/gmallImages and streams a quality-90 JPEG into the returned content
     * URI. The return value is the path part of that URI, not a file-system path. Any exception
     * yields "false".
     */
    private static String saveImageScoped(WeakReference<Activity> weakReference, Bitmap imgBitmap, String fileName){
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/gmallImages");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");

            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri insertUri = weakReference.get().getContentResolver().insert(external, values);
            if (insertUri != null) {
                OutputStream os = weakReference.get().getContentResolver().openOutputStream(insertUri);
                if (os != null) {
                    try {
                        imgBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                        os.flush();
                    } finally {
                        os.close();
                    }
                }
            }
            return insertUri.getPath();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "false";
    }

    /**
     * mkdirs creates every missing parent. The file is closed before insertImage adds a gallery
     * entry from it. A FileNotFoundException from insertImage also returns "false", even though
     * the file was written.
     */
    private static String saveImageLegacy(WeakReference<Activity> weakReference, Bitmap imgBitmap, String dstFilePath, String filename) {
        File file = new File(dstFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileDst = new File(file, filename);
        try {
            FileOutputStream fos = new FileOutputStream(fileDst);
            if (null != fos) {
                try {
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
        try {
            MediaStore.Images.Media.insertImage(weakReference.get().getContentResolver(), fileDst.getAbsolutePath(), filename, null);
            return fileDst.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "false";
    }

    /**
     * 以GIF加载网络图片，交给{@link com.elnorix.framework.image.ImageLoader#loadGifUrl}
     */
    public static void loadGif(android.content.Context context, android.widget.ImageView imageView, String url) {
        com.elnorix.framework.image.ImageLoader.loadGifUrl(context, url, imageView);
    }

    /**
     * 从中间裁出正方形
     */
    public static Bitmap cut(Bitmap bitmap) {
        // The square's side is the shorter edge and is centred. For 1080×1920, size is 1080, x is
        // 0 and y is (1920 - 1080) / 2 = 420.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * 裁剪结果上传前压缩，交给{@link #compressForUpload(Bitmap, int)}
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        // 300 is the limit in KB passed on.
        return compressForUpload(bitmap, 300);
    }
}
