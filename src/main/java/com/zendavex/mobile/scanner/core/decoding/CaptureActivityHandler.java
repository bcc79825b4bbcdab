/*
 * Runs the decode loop on the main looper, starting with the attempt the constructor posts. Each
 * attempt crops the current preview frame to the activity's scan box and decodes it, then either
 * reports the result once or tries again 200 ms later. quitSynchronously ends the loop.
 */
package com.zendavex.mobile.scanner.core.decoding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;
import com.zendavex.mobile.scanner.core.camera.CameraManager;
import com.zendavex.mobile.ui.barcode.activity.CaptureActivity;

/**
 * 扫码界面的解码循环：定时取相机预览帧，用 ZXing 解码，成功后交给界面的 handleDecode。
 */
public final class CaptureActivityHandler extends Handler {

    private static final long FRAME_INTERVAL_MS = 200L;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final int decodeMode;
    private boolean running = true;

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Decoding runs on the main thread; a null frame decodes to null and simply
            // reschedules.
            Result result = BarcodeDecoder.decode(cropped(cameraManager.getPreviewFrame(), activity.getCropRect()), decodeMode);
            if (result != null) {
                // Cleared before handleDecode so the loop cannot report a second result.
                running = false;
                activity.handleDecode(result, new Bundle());
            } else {
                postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.decodeMode = decodeMode;
        post(decodeFrame);
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacks(decodeFrame);
    }

    /** The part of the frame inside the scan box, when the box lies within the frame. */
    private static Bitmap cropped(Bitmap frame, Rect crop) {
        // For example, a 1280x720 frame with the box (100,100)-(600,600) gives a 500x500 crop,
        // while a box reaching x=1300 falls back to the whole frame.
        if (frame == null || crop == null || crop.isEmpty() || crop.left < 0 || crop.top < 0
                || crop.right > frame.getWidth() || crop.bottom > frame.getHeight()) {
            return frame;
        }
        return Bitmap.createBitmap(frame, crop.left, crop.top, crop.width(), crop.height());
    }
}
