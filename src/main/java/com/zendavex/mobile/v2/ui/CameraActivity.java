/*
 * Runs a face-capture screen on the front camera. The preview is drawn into a SurfaceView, and a
 * button press autofocuses, takes a JPEG, rotates it a quarter turn, recompresses it and uploads
 * it Base64-encoded with the intent's log key. The button text acts as the busy flag. Reply code
 * 1000 opens a web page. A rejected reply or a failed focus shows a toast and retries three
 * seconds later through the handler, while a transport failure resets the button for a manual
 * retry. The camera is opened in onResume and released in onPause or when the surface is
 * destroyed.
 */
package com.zendavex.mobile.v2.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.StoreApi;
import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.service.response.RealNameAuthResponse;
import com.zendavex.mobile.webview.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CameraActivity";
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private LifeCycleApi<StoreApi> storeApi;
    private String logKey;
    private Button cameraButton;
    private FrameLayout backFrame;
    private ConstraintLayout headerLayout;

    /**
     * The click listener compares the button's current text against this value, and any other text
     * turns a press into a no-op.
     */
    private final String startHint = "开始人脸识别";
    private final String recognizingHint = "识别中";

    /**
     * Base64.DEFAULT wraps its output with line breaks, so the logged length counts them. Retrofit
     * delivers these callbacks on the main thread, which lets them touch the button and camera
     * directly.
     */
    private void uploadPicture(byte[] picture) {
        String encodedImage = Base64.encodeToString(picture, Base64.DEFAULT);
        Log.i(TAG, "picture length: " + encodedImage.length());
        Call<RealNameAuthResponse> call = storeApi.getService().doUploadPicture("https://go.mall.example/ajax_session/user/realNameAuth", "custIdentify", logKey, encodedImage);
        call.enqueue(new retrofit2.Callback<RealNameAuthResponse>() {
            @Override
            public void onFailure(Call<RealNameAuthResponse> call, Throwable t) {
                Toast.makeText(CameraActivity.this, "接口异常，请重新识别", Toast.LENGTH_SHORT).show();
                // Putting the start hint back is what re-enables presses; the preview is restarted
                // because taking a picture leaves it stopped.
                cameraButton.setText(startHint);
                if (camera != null) {
                    camera.startPreview();
                }
                Log.i(TAG, String.valueOf(t.getMessage()));
            }

            @Override
            public void onResponse(Call<RealNameAuthResponse> call, Response<RealNameAuthResponse> response) {
                RealNameAuthResponse body = response.body();
                if (body == null) {
                    // A non-2xx reply is handled as a failed call: no automatic retry.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // 1000 is the only success code here; a success body is expected to carry a result
                // with a URL, and the button is reset so the user can capture again on return.
                if (body.getCode() == 1000) {
                    WebViewActivity.JumpToWeb(CameraActivity.this, body.getResult().getUrl());
                    cameraButton.setText(startHint);
                } else {
                    // 识别失败，提示并稍后重试
                    showRecognitionFailed();
                }
                // Both branches restart the preview because takePicture leaves it stopped, so the
                // next capture or retry sees a live image.
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }


    /**
     * Returns silently when no camera is open, such as after onPause. Only a successful focus
     * leads to a capture, and only the JPEG callback slot of takePicture is filled.
     */
    private void autoFocusAndCapture() {
        if (camera == null) {
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    CameraActivity.this.camera.takePicture(null, null, pictureCallback);
                } else {
                    // 失败
                    CameraActivity.this.camera.startPreview();
                    // 提示失败并稍后重试
                    showRecognitionFailed();
                }
            }
        });
    }

    /**
     * The bytes are JPEG because only the JPEG slot was passed to takePicture; decoding, rotating
     * and recompressing all run here before the upload starts.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap rotatedBitmap = rotateMyBitmap(bitmap);
            byte[] compressedData = compressBitmap(rotatedBitmap);
            uploadPicture(compressedData);
        }
    };


    /**
     * Opens index 1 when there are two or more cameras, otherwise index 0; one camera gives 0,
     * three give 1. Any exception, such as the camera being in use, yields null, and callers treat
     * null as no camera.
     */
    private Camera openCamera() {
        Camera c = null;
        try {
            Log.e(TAG, "getNumberOfCameras" + Camera.getNumberOfCameras());
            //如果有多个摄像头，则打开前置
            c = Camera.open(Camera.getNumberOfCameras() >= 2 ? 1 : 0);
        } catch (Exception e) {
            c = null;
        }
        return c;
    }

    /**
     * Message 1 is the delayed retry posted by scheduleReset. It reruns the capture and shows the
     * recognizing hint only when a camera is open; otherwise it restores the start hint so the
     * user can press again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    autoFocusAndCapture();
                    cameraButton.setText(camera != null ? recognizingHint : startHint);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The 3000 ms retry is cancelled along with all other pending messages in onDestroy.
     */
    private void scheduleReset() {
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    private void showRecognitionFailed() {
        Toast.makeText(CameraActivity.this, "识别失败！\n请保持面部在相机取景框内！", Toast.LENGTH_SHORT).show();
        scheduleReset();
    }

    /**
     * The preview is bound to the holder before it starts, and the display is turned 90 degrees
     * for portrait. An IOException from setPreviewDisplay is logged, and every later step in the
     * try block is skipped.
     */
    private void setupCamera(Camera camera, SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // 设置参数
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);
            parameters.setPreviewSize(480, 480);
            parameters.setPictureSize(800, 480);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Quality 20 out of 100 gives a much smaller upload at the cost of image detail.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Nulling the field is how onResume knows to reopen the camera, and every other use checks for
     * null first.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }


    /**
     * This is null when the launching intent has no "logkey" extra; the value is sent unchanged
     * with each upload.
     */
    protected void initData() {
        logKey = getIntent().getStringExtra("logkey");
    }

    protected void initView() {
        // Pushes the header down by the status bar height. headerLayout must already be assigned,
        // which onCreate does just before calling initView.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(mContext);
        headerLayout.setLayoutParams(params);
        backFrame = (FrameLayout) findViewById(R.id.flBack);
        backFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("CameraView");
        setContentView(R.layout.activity_camera);

        // 初始化
        storeApi = new LifeCycleApi<>(StoreApi.class);
        // Registered as an observer so the API wrapper receives this activity's lifecycle events.
        getLifecycle().addObserver(storeApi);

        surfaceView = (SurfaceView) findViewById(R.id.sv);
        surfaceHolder = surfaceView.getHolder();
        // From here on, surfaceCreated and surfaceChanged rebind the preview whenever a camera is
        // already open.
        surfaceHolder.addCallback(this);
        cameraButton = (Button) findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals(startHint, cameraButton.getText())) {
                    // 可能处于识别中
                    return;
                }
                autoFocusAndCapture();
                cameraButton.setText(recognizingHint);
            }
        });
        cameraButton.setText(startHint);
        // This must be found before initView runs, because initView reads its layout params.
        headerLayout = (ConstraintLayout) findViewById(R.id.headerLayout);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending retry so autoFocusAndCapture cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面暂停时释放相机
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera only after a release, such as a pause. The holder is assigned in
        // onCreate, so the preview is rebound here as well as in the surface callbacks.
        if (camera == null) {
            camera = openCamera();
            if (surfaceHolder != null && camera != null) {
                setupCamera(camera, surfaceHolder);
            }
        }
    }

    //    适配,为了解决image旋转90的问题
    public Bitmap rotateMyBitmap(Bitmap bmp) {
        // Rotating by -90 swaps width and height, so an 800×480 bitmap comes back 480×800; the
        // filter flag smooths the resampling.
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before rebinding so setupCamera starts it again against the
        // changed surface.
        camera.stopPreview();
        setupCamera(camera, surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        setupCamera(camera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera when the preview surface goes away; onResume opens it again.
        releaseCamera();
    }
}
