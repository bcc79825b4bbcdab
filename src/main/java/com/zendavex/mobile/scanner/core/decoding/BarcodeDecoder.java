/*
 * Copies the bitmap's ARGB pixels into an array, binarizes them with ZXing's HybridBinarizer and
 * runs MultiFormatReader with hints built from the mode bits. A missing bitmap and a frame with no
 * code both yield null.
 */
package com.zendavex.mobile.scanner.core.decoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 用 ZXing 识别图片（相机预览帧或相册图片）中的条码/二维码。
 */
public final class BarcodeDecoder {

    /** 解码模式位：一维条码。 */
    public static final int MODE_BARCODE = 0x100;
    /** 解码模式位：二维码。 */
    public static final int MODE_QRCODE = 0x200;

    private BarcodeDecoder() {
    }

    /**
     * 解码一张图片中的条码/二维码（按模式位选择码制）；没有可识别的码时为 null。
     */
    public static Result decode(Bitmap bitmap, int decodeMode) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1280x720 frame needs 921,600 ints, allocated anew on every call.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & MODE_BARCODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
        }
        if ((decodeMode & MODE_QRCODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A mode with neither bit set, such as 0, adds no format hint, so the reader tries all of
        // its formats; 0x300 selects the seven barcode types plus QR.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        // A slower, more thorough search, used in every mode.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

}
