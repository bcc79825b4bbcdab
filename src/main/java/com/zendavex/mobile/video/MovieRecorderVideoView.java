/*
 * Shows a camera preview on an inflated SurfaceView and uses the legacy Camera and MediaRecorder
 * APIs to take pictures and record mp4 clips. When the surface is created, SurfaceCallback opens a
 * camera, and switchCamera reopens the chosen side and calls configureAndStartPreview.
 * startRecording makes a new output file, and prepareRecorder hands the unlocked camera to a
 * MediaRecorder. finishRecording stops and releases the recorder, asks the media scanner to index
 * the file, then releases the camera. An OrientationEventListener turns device tilt into
 * orientationHint and is disabled while recording, so the hint stays fixed for the clip.
 */
package com.zendavex.mobile.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.network.Constant;
import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.DeviceHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MovieRecorderVideoView extends LinearLayout implements MediaRecorder.OnErrorListener {

    private final static String logTag = "MovieRecorderView";
    // 录制视频文件
    private File recordFile = null;
    // 相机前后选择标志，0表示当前为前置摄像头
    private int cameraFacing = 1;
    // 当前打开的摄像头 id
    private int cameraId;
    /**
     * orientationHint is the rotation given to the recorder for the back camera and the input to
     * the front-camera calculation. lastOrientation remembers the tilt bucket, so each bucket is
     * applied once.
     */
    private int orientationHint = 90;
    private int lastOrientation = 90;
    // 是否在录制
    private boolean recording = false;

    private int displayRotation = 0;

    // 初始打开的摄像头类型
    private int cameraType = 1;

    private MediaRecorder recorder;
    /**
     * Null until surfaceCreated opens it and again after releaseCamera; several public methods
     * return early when it is null.
     */
    private Camera camera;
    private Button cancelButton;
    private DeviceHelper deviceHelper;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private int screenWidth;
    private int screenHeight;
    private TakePicCallback captureListener;
    private final Context appContext;
    private OrientationEventListener orientationListener;
    /**
     * Sensor mounting angle in degrees. It is read only when switching to the front camera, which
     * is also the only case where prepareRecorder uses it.
     */
    private int cameraOrientation;
    /**
     * Once markReleasing sets it, nothing in this class clears it, and the preview callback
     * unregisters itself on its next frame.
     */
    private boolean releasing;
    private int unusedCounter;
    private int unusedFlag;

    // Buffer and lock for it.
    private byte[] latestFrame;
    private Object frameLock = new Object();

    public MovieRecorderVideoView(Context context) {
        this(context, null);
    }

    public MovieRecorderVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MovieRecorderView, defStyle, 0);
        LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
        cancelButton = (Button) findViewById(R.id.btn_release_cancel);
        deviceHelper = DeviceHelper.getInstance();
        // 获取屏幕分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        surfaceView = (SurfaceView) this.findViewById(R.id.surfaceview);
        surfaceView.setFocusable(true);
        surfaceView.setBackgroundColor(40);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // Registering SurfaceCallback is what opens the camera, so no camera exists until the
        // surface has been created.
        surfaceHolder.addCallback(new SurfaceCallback());
        array.recycle();
        initOrientationListener();
        createStorageDirs();
    }

    /**
     * Buckets device tilt in degrees: 0–30 or 330 and up gives hint 90, 230–310 gives 0, and 31–94
     * gives 180. For example, a reported 270 sets hint 0 and lastOrientation 90. Flat or unknown
     * orientation (-1) and angles in the gaps keep the previous hint.
     */
    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(appContext) {
            public void onOrientationChanged(int orientation) {
                if (recording) {
                    //防止录制过程中进行预览的取向设置
                    return;
                }
                if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                    if (MovieRecorderVideoView.this.lastOrientation != 0) {
                        orientationHint = 90;
                        lastOrientation = 0;
                    }
                } else if (orientation >= 230 && orientation <= 310) {
                    if (MovieRecorderVideoView.this.lastOrientation != 90) {
                        orientationHint = 0;
                        lastOrientation = 90;
                    }
                } else if (orientation > 30 && orientation < 95) {
                    if (MovieRecorderVideoView.this.lastOrientation != 270) {
                        orientationHint = 180;
                        lastOrientation = 270;
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * The listener is disabled on detach, so it is re-enabled here. The exception is
     * mid-recording, where prepareRecorder has turned it off.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!recording) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        orientationListener.disable();
        super.onDetachedFromWindow();
    }

    /**
     * Combines the sensor angle with the screen rotation. A back camera with sensor 90 on a
     * ROTATION_0 screen gives (90 - 0 + 360) % 360 = 90. A front camera with sensor 270 gives 270,
     * then (360 - 270) % 360 = 90, which compensates for the mirrored front preview.
     */
    private void setCameraDisplayOrientation(Activity context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int _displaydegree = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            _displaydegree = (info.orientation + degrees) % 360;
            _displaydegree = (360 - _displaydegree) % 360;
        } else {
            _displaydegree = (info.orientation - degrees + 360) % 360;
        }
        displayRotation = _displaydegree;
        camera.setDisplayOrientation(_displaydegree);
    }

    public void  setMaxTime(long maxTime) {
    }

    /**
     * Above Android Q the clip goes in the app-specific external files directory, otherwise under
     * Constant.APP_ROOT_PATH. Each call replaces recordFile with a new name built from the current
     * millisecond.
     */
    private void createRecordFile() {
        File fileDir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            // 适配
            fileDir = new File(appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/GEVideo/");
        } else {
            fileDir = new File(Constant.APP_ROOT_PATH + "/" + GEApplication.getInstance().getPackageName() + "/GEVideo/");
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            recordFile = new File(fileDir, "recording_" + System.currentTimeMillis() + ".mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markReleasing() {
        releasing = true;
    }

    /**
     * The order matters. The recorder is stopped and released while it still holds the camera, and
     * the scan broadcast makes the finished file visible to media apps. Only then is the camera
     * locked back and released.
     */
    public void finishRecording() {
        // 停止录像
        stopRecorder();
        // 释放资源
        releaseRecorder();
        if (getRecordFile() != null) {
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(getRecordFile())));
        }
        releaseCamera();
    }

    /**
     * The error listener is detached first so onError cannot run against a released recorder; the
     * field is nulled even if release throws.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recorder = null;
    }

    /**
     * Used when prepare fails: the camera was unlocked for the recorder, so it is locked again for
     * the app's own use.
     */
    private void abandonRecorder() {
        releaseRecorder();
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when stopped before any data was captured.
     * recording is cleared and the listener re-enabled only when stop succeeds, while the preview
     * is stopped in every case.
     */
    public void stopRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.stop();
                recording = false;
                orientationListener.enable();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.setPreviewDisplay(null);
            if (camera != null) {
                camera.stopPreview();
            }
        }
    }

    /**
     * The preview callback is removed first so no frame arrives during release. lock() reclaims
     * the camera if it was unlocked for MediaRecorder.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }

    }

    /**
     * cameraFacing names the current side (0 front, 1 back), and the loop opens the first camera
     * on the other side. With the back camera open and ids 0 back, 1 front, id 1 is opened and
     * cameraFacing becomes 0. If no camera on the other side exists, the current one stays open.
     */
    public void switchCamera() {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int num = Camera.getNumberOfCameras();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraFacing == 1) {
                //切换到前置摄像头
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    releaseCamera();
                    camera = Camera.open(i);
                    cameraId = i;
                    readCameraOrientation();
                    cameraFacing = 0;
                    configureAndStartPreview();
                    break;
                }
            } else {
                //切换到后置摄像头
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    releaseCamera();
                    camera = Camera.open(i);
                    cameraId = i;
                    cameraFacing = 1;
                    configureAndStartPreview();
                    break;
                }
            }
        }
    }

    private void readCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        cameraOrientation = cameraInfo.orientation;
    }

    /**
     * The JPEG callback (third argument) supplies the bytes, which are decoded and rotated by
     * displayRotation before reaching captureListener. The camera stops its preview after a
     * capture, and resumePreview restarts it.
     */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                Bitmap bm = BitmapUtils.decodeBytesScaled(bytes, displayRotation);
                bm = BitmapUtils.rotateBitmap(bm, displayRotation);
                if (captureListener != null) {
                    captureListener.takePicSuccess(bm);
                }
            }
        });
    }

    private Size findScreenFittingSize(List<Size> sizes) {
        int maxHeight = DensityUtils.getScreenHeight(BaseApplication.getContext());
        int maxWidth = DensityUtils.getScreenWidth(BaseApplication.getContext());
        for (Size curSize : sizes) {
            if (curSize.width <= maxWidth && curSize.height <= maxHeight) {
                return curSize;
            }
        }
        return null;
    }

    private void createStorageDirs() {
        File videoCacheFile = new File(AppConstants.videoCacheDir);
        if (!videoCacheFile.exists()) {
            videoCacheFile.mkdirs();
        }
        File imageCacheFile = new File(AppConstants.imageCacheDir);
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
    }

    /**
     * MediaRecorder calls must follow its state order: camera and sources, then output format,
     * then size, rates and encoders, then output file, prepare and start. The camera must be
     * unlocked before setCamera so the recorder can take it over.
     */
    private void prepareRecorder() throws IOException {
        recorder = new MediaRecorder();
        recorder.reset();
        if (camera != null) {
            camera.unlock();
            recorder.setCamera(camera);
        }
        recorder.setOnErrorListener(MovieRecorderVideoView.this);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(0);
        CamcorderProfile profile = null;
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        }
        recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        // The bitrate is capped at 3145728 bps (3 × 1024 × 1024): a 5000000 bps profile is lowered
        // to the cap, while a 2000000 bps one is kept.
        if (profile.videoBitRate > 3145728) {
            recorder.setVideoEncodingBitRate(3145728);
        } else {
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
        }
        recorder.setVideoFrameRate(profile.videoFrameRate);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Only the front camera uses this derived degree. With cameraOrientation 270, hint 0 gives
        // 270 - 270 = 0, hint 90 gives 270, and hint 180 stays 180. The back camera uses
        // orientationHint unchanged.
        int degree = orientationHint;
        if (degree == 180) {
            degree = 180;
        } else if (degree == 0) {
            degree = 270 - cameraOrientation;
        } else {
            degree = cameraOrientation;
        }
        recorder.setOrientationHint(cameraFacing == 0 ? degree : orientationHint);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            // On prepare failure the camera is relocked and the exception is passed up to
            // startRecording.
            recorder.prepare();
        } catch (IOException e) {
            abandonRecorder();
            throw e;
        }
        try {
            recorder.start();
            orientationListener.disable();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getRecordFile() {
        return recordFile;
    }

    /**
     * Requires a prior startRecording, since recordFile is null until then.
     */
    public void deleteRecordFile() {
        recordFile.delete();
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Camera sizes are landscape while the view is portrait, so an exact match is a size whose
     * width equals the view height. Otherwise the closest ratio wins: for a 1080x1920 view the
     * target is about 1.78, so 1280x720 beats 640x480 (1.33). Ties keep the earlier size, and an
     * empty list returns null.
     */
    protected Size getOptimalPreviewSize(int width, int height, List<Size> sizes) {
        for (Size size : sizes) {
            if (size.width == height && size.height == width) {
                return size;
            }
        }
        float targetRatio = (float) height / width;
        Size optimalSize = null;
        float minDifference = Float.MAX_VALUE;
        for (Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float diff = Math.abs(targetRatio - ratio);
            if (diff < minDifference) {
                optimalSize = size;
                minDifference = diff;
            }
        }
        return optimalSize;
    }

    /**
     * configureAndStartPreview casts this listener to Activity, so it must be an Activity and be
     * set before the surface is created.
     */
    public void setListener(TakePicCallback listener) {
        this.captureListener = listener;
    }

    /**
     * Ties the camera's lifetime to the surface: opened on creation if none is open, and released
     * on destruction.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (camera == null) {
                if (cameraType == 1) {
                    camera = Camera.open(1);
                } else if (cameraType == 2) {
                    camera = Camera.open(0);
                }
                // cameraFacing is set from cameraType, so this releases the camera just opened and
                // opens the first front camera for type 1, or the first back camera for type 2.
                cameraFacing = cameraType == 2 ? 0 : 1;
                switchCamera();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // 释放相机资源
            releaseCamera();
        }
    }

    /**
     * Keeps a reference to each preview frame under frameLock, and unregisters itself once
     * releasing is set.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            synchronized (frameLock) {
                if (releasing) {
                    camera.setPreviewCallback(null);
                } else {
                    latestFrame = data;
                }
            }
        }
    };

    /**
     * Requires an open camera and a measured surfaceView, since the preview size comes from its
     * measured size. The parameters are written back before startPreview so they apply to this
     * preview. Only the IOException from setPreviewDisplay is caught.
     */
    public void configureAndStartPreview() {
        // 配置摄像头
        try {
            // 获取相机参数
            Camera.Parameters parameters = camera.getParameters();
            // 获取所有支持的预览尺寸
            List<Size> previewSizes = parameters.getSupportedPreviewSizes();
            // 计算最佳预览尺寸
            Size optimalPreviewSize = getOptimalPreviewSize(surfaceView.getMeasuredWidth(), surfaceView.getMeasuredHeight(), previewSizes);
            // 设置预览尺寸
            parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            // 设置预览显示在 SurfaceView 上
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            // 设置相机显示方向
            camera.setDisplayOrientation(90); // 默认竖直拍摄
            // 开启自动聚焦
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.cancelAutoFocus(); // 先取消自动聚焦
            // Replaces the fixed 90 set above with a value computed from the sensor and screen
            // rotation, and stores it in displayRotation.
            setCameraDisplayOrientation(((Activity) captureListener), cameraId, camera);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pausePreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void resumePreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Takes effect only when the surface is next created with no camera open; 1 selects the front
     * camera and 2 the back.
     */
    public void setCameraType(int type) {
        this.cameraType = type;
    }

    /**
     * Each call writes a new file. A prepare failure is only printed, and by then the recorder has
     * already been released.
     */
    public void startRecording() {
        createRecordFile();
        try {
            prepareRecorder();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
