/*
 * Scans a barcode through the camera preview, or takes one typed by hand, and hands the text back
 * to the caller through setResult before finishing. onResume builds a fresh CameraManager. It
 * opens the driver at once if the surface already exists, or else waits for surfaceCreated, using
 * hasSurface2 to tell the two cases apart. initCamera2 then opens the driver, converts the
 * on-screen crop frame into camera pixels and starts the CaptureActivityHandler with the scan-line
 * animation. Decoded text reaches handleDecode, and onPause tears the handler and camera down
 * again so each resume starts clean.
 */
package com.zendavex.mobile.ui.barcode.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.Result;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.scanner.core.camera.CameraManager;
import com.zendavex.mobile.scanner.core.decoding.BeepManager;
import com.zendavex.mobile.scanner.core.decoding.CaptureActivityHandler;
import com.zendavex.mobile.scanner.core.decoding.InactivityTimer;
import com.zendavex.mobile.comm.tools.KeyboardUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.v2.ui.ChooseMallActivity_v3;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;

public class GiftCardScanActivity extends CaptureActivity implements SurfaceHolder.Callback {

    /**
     * Built from CaptureActivity's simple name, so this class logs under the parent's tag.
     */
    private static final String TAG3 = CaptureActivity.class.getSimpleName();
    protected GEApplication app;
    /**
     * Crop frame in camera-pixel coordinates, as returned by getCropRect. It stays null until
     * calculateCropRect runs after the driver opens, and handleDecode's non-url branch reads its
     * size.
     */
    protected Rect cropRect2 = null;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. openCamera reads it to choose
     * between opening now and waiting for the callback.
     */
    protected boolean hasSurface2 = false;
    /**
     * Chooses the result format in handleDecode. It is filled from the launching intent in
     * onCreate and cleared by the done button.
     */
    protected boolean fromScanUrl2;
    /**
     * Created on first failure and reused, so repeated camera errors share one dialog.
     */
    protected TypedAlertDialog errorDialog = null;

    private void gotoChooseMall() {
        Intent i = new Intent();
        i.setClass(GiftCardScanActivity.this, ChooseMallActivity_v3.class);
        startActivity(i);
    }

    /**
     * Outside touches are disabled and the only active button cancels and finishes, so a camera
     * failure always ends the activity once the user confirms.
     */
    private void showCameraError() {
        if (errorDialog == null) {
            errorDialog = new TypedAlertDialog(this);

        }
        errorDialog.setMessageText(getString(R.string.tips_camera_open_failed));
        errorDialog.setCanceledOnTouchOutside(false);


        errorDialog.setNegativeButton("", null);
        errorDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.cancel();
                finish();
            }
        });
        errorDialog.show();
    }

    /**
     * Turns a 200-pixel square around the touch into the -1000..1000 camera area space. For
     * example, on a 1080-wide surface a touch at x=540 gives left 440*2000/1080-1000 = -186 and
     * right 640*2000/1080-1000 = 185 after integer division.
     */
    private void focusOnTouch(int x, int y) {

        // map the touched area to camera area coordinates (-1000..1000)
        Rect rect = new Rect(x - 100, y - 100, x + 100, y + 100);
        // Each step uses integer division, so results are truncated, and a zero-sized surface
        // would throw ArithmeticException.
        int left = rect.left * 2000 / surfaceView.getWidth() - 1000;
        int top = rect.top * 2000 / surfaceView.getHeight() - 1000;
        int right = rect.right * 2000 / surfaceView.getWidth() - 1000;
        int bottom = rect.bottom * 2000 / surfaceView.getHeight() - 1000;
        // Floors the low edges at -1000 and caps the high edges at 1000 for touches near the
        // view's border, where the square spills past it.
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        setManualFramingRect(new Rect(left, top, right, bottom));

    }

    /**
     * The extra defaults to false, so callers that omit it get the RESULT_OK result format.
     */
    private void readFromScanUrlIntent() {
        setFromScanUrl(getIntent().getBooleanExtra("isFromScanUrl", false));
    }

    /**
     * Looks up the platform's internal status_bar_height dimen id by reflection and converts it to
     * pixels. Any failure along the way is printed and yields 0, which leaves the crop top
     * unadjusted.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * A null holder throws rather than returning. A camera that is already open returns early, so
     * a duplicate surface callback does not reopen the driver. Both IOException and
     * RuntimeException end in showCameraError, which finishes the activity.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG3, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // Must come first: calculateCropRect reads the camera resolution, and the handler
            // created in startScanAnimation needs an open driver.
            cameraManager.openDriver(surfaceHolder);
            calculateCropRect();
            startScanAnimation();
        } catch (IOException ioe) {
            Log.w(TAG3, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG3, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * Scales the crop view's position and size from container pixels to camera pixels. With camera
     * y=1080 and x=1920, a 720x1280 container and a 540x540 crop at (90,300), the result is x=135,
     * y=450, width=810, height=810, giving Rect(135,450,945,1260).
     */
    private void calculateCropRect() {

        // camera resolution is landscape, so its x and y are swapped for the portrait layout
        int cw = cameraManager.getCameraResolution().y;
        int ch = cameraManager.getCameraResolution().x;

        int[] cropLocation = new int[2];
        cropView.getLocationInWindow(cropLocation);
        int cropLeft = cropLocation[0];
        // Subtracts the status-bar height so the top offset is taken from below the status bar
        // rather than from the window's top edge.
        int cropTop = cropLocation[1] - getStatusBarHeight();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        int dw = container.getWidth();
        int dh = container.getHeight();

        int x = cropLeft * cw / dw;
        int y = cropTop * ch / dh;
        int width = cropWidth * cw / dw;
        int height = cropHeight * ch / dh;

        cropRect2 = new Rect(x, y, width + x, height + y);
    }

    /**
     * The handler is cleared alongside the new manager so startScanAnimation builds a handler
     * bound to this manager. Without a surface, registering the callback defers initCamera2 to
     * surfaceCreated.
     */
    private void openCamera() {
        cameraManager = new CameraManager(this);
        captureHandler = null;
        if (hasSurface2) {
            initCamera2(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
        beepManager.updatePrefs();
    }

    /**
     * quitSynchronously waits for the handler's decoding to stop. Nulling the handler afterwards
     * lets the next startScanAnimation create a new one.
     */
    private void stopScanning() {
        scanLine.clearAnimation();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
    }

    /**
     * A handler is only created when none exists and a camera manager is present, so repeated
     * calls keep the running one.
     */
    private void startScanAnimation() {
        if (captureHandler == null && cameraManager != null) {
            captureHandler = new CaptureActivityHandler(this, cameraManager, 0x300);
        }
        // Slides the scan line from the parent's top down to 90% of its height over 4.5 seconds. A
        // repeat count of -1 loops it until clearAnimation, and RESTART jumps it back to the top
        // each cycle.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);

    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return cropRect2;
    }

    /**
     * Returns null while scanning is stopped, between stopScanning and the next
     * startScanAnimation.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Forwards the rectangle to the camera as its focus area instead of changing any framing. It
     * needs a non-null cameraManager.
     */
    @Override
    protected void setManualFramingRect(Rect rect) {
        LogUtils.log(TAG3, "cropView on clicked");
        cameraManager.setFocusArea(rect);
    }

    /**
     * Beeps and records activity, then finishes with one of two results. When launched from a scan
     * URL, it returns result code 1001 with the text under "data" and ignores the bundle.
     * Otherwise it returns RESULT_OK with the caller-supplied bundle extended by the text and crop
     * size.
     */
    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {

        beepManager.playBeepSoundAndVibrate();
        inactivityTimer.onActivity();

        if (fromScanUrl2) {
            String text = rawResult.getText();
            Intent intent = new Intent();
            intent.putExtra("data", text);
            setResult(1001, intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        } else {
            Intent intent = new Intent();
            // The crop size is in camera pixels, for example 810 by 810 in the calculateCropRect
            // example.
            bundle.putInt("width", cropRect2.width());
            bundle.putInt("height", cropRect2.height());
            bundle.putString("result", rawResult.getText());
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Binds views from activity_capture, so setContentLayout must run first. The second title
     * child made visible here sits in a container that setupTitleBar then hides.
     */
    @Override
    protected void initViews() {

        surfaceView = (SurfaceView)findViewById(R.id.capture_preview);
        container = (RelativeLayout)findViewById(R.id.capture_container);
        cropView = (RelativeLayout)findViewById(R.id.capture_crop_view);
        scanLine = (ImageView)findViewById(R.id.capture_scan_line);
        lightControl = (ImageView)findViewById(R.id.btn_light_control);
        inputBarcodeButton = (LinearLayout)findViewById(R.id.btn_input_barcode);
        inputContainer = (LinearLayout)findViewById(R.id.capture_input_container);
        barcodeInput = (EditText)findViewById(R.id.barcode_input);
        showScanButton = (LinearLayout)findViewById(R.id.btn_show_scan);
        doneButton = (TextView)findViewById(R.id.btn_done);
        clearButton = (LinearLayout)findViewById(R.id.btn_clear);

        header = (RelativeLayout)findViewById(R.id.capture_header);
        titleLeft = (LinearLayout)findViewById(R.id.lyt_capture_title_left);
        titleText = (TextView)findViewById(R.id.tv_capture_title);
        titleContainer = (LinearLayout)findViewById(R.id.lyt_capture_title_container);
        titleContainer.getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the layout is set before views are bound, and views are bound before the
     * title bar and listeners use them. The camera itself is not opened here but in onResume.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        app = (GEApplication)getApplication();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);

        setContentLayout();
        initViews();
        setupTitleBar();
        setListeners();

        readFromScanUrlIntent();

        checkMallAndShowDialog();
    }

    @Override
    protected void onDestroy() {
        beepManager.release();
        super.onDestroy();
    }

    /**
     * The handler is stopped before the driver closes, and the manager is nulled so the next
     * onResume builds a new one. While the surface still exists the callback stays registered so
     * surfaceDestroyed can clear hasSurface2. Otherwise it is removed so a late surfaceCreated
     * cannot open the camera after pause.
     */
    @Override
    protected void onPause() {
        scanLine.clearAnimation();
        stopScanning();
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
        beepManager.close();
        inactivityTimer.close();
        if (!hasSurface2) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Only the mall_changed action is handled. Missing mall info or a missing title view leaves
     * the title as it was.
     */
    @Override
    public void onReceiverCallback(Intent intent) {
        LogUtils.logWithContext(this, "capture onReceiverCallback");
        if ("com.zendavex.mobile.mall_changed".equals(intent.getAction())) {
            if (app.getMallInfo() != null
                    && titleText != null)
                titleText.setText(app.getMallInfo().getCompany_name());
        }
    }

    /**
     * Pairs with onPause: the camera is reopened on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    /**
     * Pads the header by the status-bar height so its content sits below the bar. INVISIBLE hides
     * the title container but keeps its space in the layout.
     */
    @Override
    protected void setupTitleBar() {
        if (header != null) {
            int padding = StatusBarUtils.getStatusBarHeight(this);
            header.setPadding(0, padding, 0, 0);
        }
        if (titleContainer != null) {
            titleContainer.setVisibility(View.INVISIBLE);
        }
        StatusBarUtils.setStatusBarMode(false, this);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void setFromScanUrl(boolean fromScanUrl2) {
        this.fromScanUrl2 = fromScanUrl2;
    }

    /**
     * Only logs; a size change does not recompute the crop rectangle.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG3, "surfaceChanged: " + width + "*" + height + ", format=" + format);
    }

    /**
     * A null holder is only logged and then reaches initCamera2, which throws
     * IllegalStateException. The hasSurface2 check keeps repeated callbacks from initialising
     * twice.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG3, "surfaceCreated");
        if (holder == null) {
            Log.e(TAG3, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface2) {
            hasSurface2 = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface2 = false;
    }

    @Override
    protected void setListeners() {
        // Returning false leaves the touch unconsumed after the focus area is set.
        surfaceView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        focusOnTouch((int)motionEvent.getX(), (int)motionEvent.getY());
                        return false;
                    }
                });

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftCardScanActivity.this.onBackPressed();
            }
        });
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoChooseMall();
            }
        });

        // Does nothing while the camera is closed. The icon is swapped to match the state the
        // light is switched into.
        lightControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cameraManager!=null) {
                    if(cameraManager.isLightOn()) {
                        lightControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_light_off));
                        cameraManager.closeLight();
                    }else {
                        lightControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_light_on));
                        cameraManager.openLight();
                    }
                }
            }
        });

        inputBarcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to typed input only happens from camera mode. The preview is stopped
                // and the camera container hidden.
                if (container.getVisibility() == View.VISIBLE) {
                    //to input barcode mode
                    cameraManager.stopPreview();
                    container.setVisibility(View.GONE);
                    inputContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // The clear button and done background follow whether the field holds any text.
        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    doneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.barcode_done_pressed));
                } else {
                    clearButton.setVisibility(View.GONE);
                    doneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.barcode_done_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires onTextChanged, which hides the clear button.
                barcodeInput.getText().clear();
                doneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.barcode_done_normal));
            }
        });
        showScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(GiftCardScanActivity.this);
                if (inputContainer.getVisibility() == View.VISIBLE) {
                    // Restarts the preview and forces the light off, resetting the icon so it
                    // matches the light after returning from typed input.
                    cameraManager.startPreview();
                    cameraManager.closeLight();
                    lightControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_light_off));

                    container.setVisibility(View.VISIBLE);
                    inputContainer.setVisibility(View.GONE);

                }

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is only logged and the activity stays open.
                if (barcodeInput.getText().length() == 0) {
                    LogUtils.log(TAG3, "empty input 2d barcode");

                } else {
                    KeyboardUtils.hideKeyboard(GiftCardScanActivity.this);
                    // The typed result carries only "result", without the crop width and height
                    // that scanned results include.
                    setFromScanUrl(false);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", barcodeInput.getText().toString());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Left empty, so the call at the end of onCreate has no effect in this activity.
     */
    @Override
    protected void checkMallAndShowDialog() {
    }
}
