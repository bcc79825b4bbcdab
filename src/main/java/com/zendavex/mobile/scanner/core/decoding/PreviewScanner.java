/*
 * Opens its own CameraManager on start and decodes a preview frame every 200 ms on the main
 * looper, passing each decoded text to the listener. The loop continues while no code is found or
 * while the listener returns true. stop cancels the loop and closes the camera.
 */
package com.zendavex.mobile.scanner.core.decoding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;
import com.zendavex.mobile.scanner.core.camera.CameraManager;

import java.io.IOException;

/**
 * 页面内的扫码：打开相机，定时识别预览帧，把识别到的内容交给监听者。
 */
public final class PreviewScanner {

    private static final long FRAME_INTERVAL_MS = 200L;

    /** 识别到内容；返回 true 继续扫描。 */
    public interface OnCodeListener {
        boolean onCode(String code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraManager cameraManager;
    private final int decodeMode;
    private final OnCodeListener listener;

    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            Result result = BarcodeDecoder.decode(cameraManager.getPreviewFrame(), decodeMode);
            // A false return ends the loop until start is called again.
            if (result == null || listener.onCode(result.getText())) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public PreviewScanner(Context context, int decodeMode, OnCodeListener listener) {
        this.cameraManager = new CameraManager(context);
        this.decodeMode = decodeMode;
        this.listener = listener;
    }

    public void start() throws IOException {
        cameraManager.openDriver(null);
        handler.post(decodeFrame);
    }

    public void stop() {
        handler.removeCallbacks(decodeFrame);
        // Once callbacks are cancelled, no attempt runs against the closed camera.
        cameraManager.closeDriver();
    }
}
