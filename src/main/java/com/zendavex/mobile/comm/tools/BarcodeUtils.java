/*
 * The encoders turn content into a zxing BitMatrix and paint it black on white into an ARGB
 * bitmap. The other helpers are separate bitmap utilities: compressImage writes a file, and the
 * rest return bitmaps.
 */
package com.zendavex.mobile.comm.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 条码/二维码生成(zxing)及几个图片处理：截取视图、压缩、模糊、缩放。
 */
public final class BarcodeUtils {

    private BarcodeUtils() {
    }

    public static Bitmap createBarcode(String content, int width, int height) throws WriterException {
        return createBarcode(content, width, height, null);
    }

    /**
     * CODE_128条码；hints为null时使用UTF-8、无边距
     */
    public static Bitmap createBarcode(String content, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return encode(content, BarcodeFormat.CODE_128, width, height, hints);
    }

    public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
        return createQrCode(content, width, height, null);
    }

    public static Bitmap createQrCode(String content, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, ?> hints) throws WriterException {
        // Hints passed by a caller are used as given, so they replace both defaults rather than
        // merging with them.
        if (hints == null) {
            Map<EncodeHintType, Object> defaults = new EnumMap<>(EncodeHintType.class);
            defaults.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            defaults.put(EncodeHintType.MARGIN, 0);
            hints = defaults;
        }
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // Sizes come from the matrix, not the request, because the writer can return a different
        // size. Pixel (x, y) lands at y*w+x, e.g. with w=3, (2, 1) goes to index 5.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 把视图按当前大小画成图片
     */
    public static Bitmap createViewBitmap(View view) {
        // createBitmap rejects a zero size, so a view that is not yet laid out gives a 1x1 bitmap
        // instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把图片文件缩到长边不超过1280像素，以JPEG(质量80)写到destPath
     */
    public static void compressImage(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Doubles the sample until the long side fits. For example, 4000x3000 tries samples 1, 2
        // and 4 (4000/4=1000) and decodes near 1000x750. Integer division makes 2561 stop at a
        // sample of 2, since 2561/2=1280.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file decodes to null, and nothing is written to destPath.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.error("BarcodeUtils", "compressImage failed: " + e);
        } finally {
            // Recycled in finally so that the decoded pixels are freed whether compress succeeded
            // or not.
            bitmap.recycle();
        }
    }

    /**
     * 盒式模糊，radius为模糊半径(像素)
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // The radius is truncated to an int and raised to at least 1, so 0.5 acts as 1 and 3.9 as
        // 3.
        int r = Math.max(1, (int) radius);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        source.getPixels(src, 0, w, 0, 0, w, h);
        // Two box-average passes, rows into tmp and then columns back into src, equal one square
        // box blur; source stays unchanged.
        boxBlur(src, tmp, w, h, r, true);
        boxBlur(tmp, src, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // In the horizontal pass a line is a row of w pixels; in the vertical pass it is a column
        // of h pixels, indexed k*w+line.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels taken, so edge
                // pixels average fewer neighbours. With r=1, pixel 0 averages pixels 0 and 1, so
                // n=2.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // Alpha uses >>> so that the top byte is read unsigned; each channel is
                    // averaged on its own and repacked.
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static Bitmap scale(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
