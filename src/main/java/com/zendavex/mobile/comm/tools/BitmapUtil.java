/*
 * Compresses a bitmap to JPEG bytes that aim for at most 32 KB, first by lowering the quality and
 * then by halving the dimensions.
 */
package com.zendavex.mobile.comm.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图：压成不超过32KB的JPEG字节。
 */
public final class BitmapUtil {

    private static final int MAX_BYTES = 32 * 1024;

    private BitmapUtil() {
    }

    public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality steps down from 100 by 10 and stops once the output fits or quality reaches 10.
        while (output.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        Bitmap current = bitmap;
        // If quality 10 is still too large, width and height are halved (never below 1) and the
        // image is re-encoded at that quality, e.g. 800x600 becomes 400x300 and then 200x150; at
        // 1x1 the loop ends even if the output is oversized.
        while (output.size() > MAX_BYTES && (current.getWidth() > 1 || current.getHeight() > 1)) {
            Bitmap scaled = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                    Math.max(1, current.getHeight() / 2), true);
            // Each scaled copy is recycled once it is replaced, but the caller's bitmap is
            // recycled only when needRecycle is true.
            if (current != bitmap) {
                current.recycle();
            }
            current = scaled;
            output.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
