/*
 * Keeps the scanner's camera state behind synchronized methods. The open, previewing and light
 * flags move together, and the preview frame is read from one static bitmap that is set through
 * showToLens and shared by every instance. openDriver must come before preview frames or the light
 * are available, and closeDriver resets all three flags.
 */
package com.zendavex.mobile.scanner.core.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机。本构建中没有相机设备：取景画面是放到镜头前的图片（{@link #showToLens(Bitmap)}），
 * 预览帧即此图片；闪光灯、对焦区域只记录状态。
 */
public final class CameraManager {

    /** 镜头前的画面（相机设备的替身）。 */
    private static volatile Bitmap sLensScene;

    private static final Point RESOLUTION = new Point(1280, 720);

    private final Context context;
    private boolean open;
    private boolean previewing;
    private boolean lightOn;
    private Rect focusArea;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** 把一张图片放到镜头前（替代真实取景）；null 表示镜头前没有东西。 */
    public static void showToLens(Bitmap scene) {
        sLensScene = scene;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
        previewing = true;
    }

    public synchronized void closeDriver() {
        open = false;
        previewing = false;
        lightOn = false;
    }

    /** 预览分辨率（横屏方向：x 为长边）。 */
    public Point getCameraResolution() {
        return RESOLUTION;
    }

    public synchronized void startPreview() {
        // Only takes effect while open, so calling it before openDriver leaves preview off.
        previewing = open;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /** 当前预览帧；相机未开或未预览时为 null。 */
    public synchronized Bitmap getPreviewFrame() {
        // For example, after showToLens(bitmap) and openDriver, every call returns that same
        // bitmap; after closeDriver it returns null.
        return open && previewing ? sLensScene : null;
    }

    public synchronized void setFocusArea(Rect area) {
        this.focusArea = area;
    }

    public synchronized boolean isLightOn() {
        return lightOn;
    }

    public synchronized void openLight() {
        // Stays off while the camera is closed.
        lightOn = open;
    }

    public synchronized void closeLight() {
        lightOn = false;
    }
}
