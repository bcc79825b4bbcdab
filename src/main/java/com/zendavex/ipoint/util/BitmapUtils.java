/*
 * Re-encodes image files as PNGs next to the source, named by the current time in milliseconds.
 * handleFile decodes at a reduced sample size, handleFilePhoto center-crops to an 800-pixel
 * square, and handleFileFixWidth scales to 800 pixels wide; each writes through writePng and
 * returns the new File.
 */
package com.zendavex.ipoint.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Unlike the other two handlers, the file must not be null, as its path is read without a
     * check.
     */
    public static File handleFile(Context context, File file) {
        File newFile = null;
        // 得到图片的宽度、高度
        int imageWidth;
        int imageHeight;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the dimensions, allocating no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int th = 90;// 设置成能显示的宽度高度
        int wRatio = (int) (imageWidth / (dm.density * th));
        int hRatio = (int) (imageHeight / (dm.density * th));

        // 缩放的比例
        opts.inSampleSize = Math.max(wRatio, hRatio) * 3;

        // 计算缩放比例
        if (imageWidth % 400 > 0) {
            // Ceiling division: a side of 1000 gives 3, a side of 800 gives exactly 2.
            wRatio = (int) (imageWidth / 400 + 1);
        } else {
            wRatio = (int) (imageWidth / 400);
        }

        if (imageHeight % 400 > 0) {
            hRatio = (int) (imageHeight / 400 + 1);
        } else {
            hRatio = (int) (imageHeight / 400);
        }

        // The smaller ratio wins: a 1000x2500 image gives 3 and 7, so it decodes with sample size
        // 3, which the decoder may round down to a power of two.
        if (wRatio >= hRatio) {
            opts.inSampleSize = hRatio;
        } else {
            opts.inSampleSize = wRatio;
        }

        // 加载缩放图片
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

        // Returned even if nothing is written, such as when decoding yields null or writePng fails
        // and the exception is only printed.
        newFile = new File(file.getParentFile(), System.currentTimeMillis() + ".png");
        try {
            if (bitmap != null) {
                writePng(bitmap, 50, newFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return newFile;
    }

    public static File handleFilePhoto(File file) {
        File newFile = null;
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap = cropToSquare(bitmap, 800);
            newFile = new File(file.getParentFile(), System.currentTimeMillis() + ".png");
            try {
                if (bitmap != null) {
                    writePng(bitmap, 100, newFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    public static Bitmap resizeToFixWidth(Bitmap bitmap, int to_width) {
        if (bitmap != null) {
            double x = bitmap.getWidth();
            double y = bitmap.getHeight();
            // Width becomes to_width and height keeps the aspect ratio: 1600x1200 to 800 gives
            // 800x600.
            int width = (int) (x * (to_width / x));
            int height = (int) (y * (to_width / x));
            // A very flat image can round its height to 0, e.g. 10000x5 gives 800x0, and then null
            // is returned.
            if (height > 0 && width > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    public static Bitmap cropToSquare(Bitmap bitmap, int to_width) {
        Bitmap resultBitmap = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Both sides become the shorter one, and the offsets center the crop: 1000x600 gives a
            // 600x600 square from x 200, y 0, since a negative offset is clamped to 0.
            int newWidth = (height > width) ? width : height;
            int newHeight = (height > width) ? height - (height - width) : height;
            int cropW = (width - height) / 2;
            cropW = (cropW < 0) ? 0 : cropW;
            int cropH = (height - width) / 2;
            cropH = (cropH < 0) ? 0 : cropH;
            bitmap = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
            // A square already to_width wide is returned without rescaling; otherwise it is scaled
            // to a to_width square.
            if (newWidth == to_width) {
                resultBitmap = bitmap;
            } else {
                resultBitmap = Bitmap.createScaledBitmap(bitmap, to_width, to_width, true);
            }
        }
        return resultBitmap;
    }

    public static File handleFileFixWidth(File file) {
        File newFile = null;
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap = resizeToFixWidth(bitmap, 800);
            newFile = new File(file.getParentFile(), System.currentTimeMillis() + ".png");
            try {
                if (bitmap != null) {
                    writePng(bitmap, 100, newFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    private static void writePng(Bitmap bitmap, int quality, File newFile) throws FileNotFoundException {
        // A file that cannot be created throws FileNotFoundException to the caller; once open, the
        // stream is closed in finally and close errors are only printed.
        FileOutputStream out = new FileOutputStream(newFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
