/*
 * Runs a full-screen barcode scanner that returns the decoded or hand-typed code to the calling
 * activity through setResult and then finishes. onCreate builds the views, registers the
 * mall-change receiver and may show a mall confirmation dialog; onResume creates a CameraManager
 * and opens it either at once or from surfaceCreated, depending on hasSurface. Opening the camera
 * computes cropRect and starts the decode handler and scan-line animation, unless the mall dialog
 * is showing. A decode arrives in handleDecode, a typed code through the done button, and onPause
 * closes the camera and drops the handler.
 */
package com.zendavex.mobile.ui.barcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.Window;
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
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.KeyboardUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.scanner.core.camera.CameraManager;
import com.zendavex.mobile.scanner.core.decoding.BeepManager;
import com.zendavex.mobile.scanner.core.decoding.CaptureActivityHandler;
import com.zendavex.mobile.scanner.core.decoding.InactivityTimer;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.ChooseMallActivity_v3;
import com.zendavex.mobile.v2.ui.dialog.MallConfirmDialog;
import com.zendavex.mobile.v2.ui.dialog.RegionDialog;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback,ReceiverCallback{
    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Rebuilt on every onResume and set to null in onPause, so it is null whenever the activity is
     * not in the foreground.
     */
    protected CameraManager cameraManager;
    /**
     * Null while no decoding is running; startScanAnimation creates it and stopScanning discards
     * it.
     */
    protected CaptureActivityHandler captureHandler;
    /**
     * Null until the camera is first opened; after that it holds the crop view's bounds in
     * camera-resolution pixels.
     */
    protected Rect cropRect=null;
    /**
     * Tracks whether the preview surface exists now, so openCamera knows whether surfaceCreated
     * will still be called.
     */
    protected boolean hasSurface=false;
    protected BeepManager beepManager;
    protected InactivityTimer inactivityTimer;

    protected SurfaceView surfaceView=null;
    protected RelativeLayout container;
    protected RelativeLayout cropView;
    protected ImageView scanLine;
    protected ImageView lightControl;
    protected LinearLayout inputBarcodeButton;
    protected RelativeLayout header;
    protected LinearLayout titleLeft;
    protected TextView titleText;
    protected LinearLayout titleContainer;

    protected LinearLayout inputContainer;
    protected EditText barcodeInput;
    protected LinearLayout showScanButton;
    protected LinearLayout clearButton;
    protected TextView doneButton;
    protected GEApplication application;
    /**
     * Chooses the result format in handleDecode: result code 1001 with a "data" extra when true,
     * RESULT_OK with a bundle otherwise.
     */
    protected boolean fromScanUrl;
    protected LocalBroadcastManager localBroadcastManager=null;
    /**
     * Registered in setListeners and unregistered in onDestroy; it hands matching broadcasts back
     * to onReceiverCallback.
     */
    protected UIBroadcaseReceiver uiReceiver=new UIBroadcaseReceiver(this);
    /**
     * Whether this dialog is showing decides in initCamera2 between halting and starting scanning;
     * a null value tells checkMallAndShowDialog that no dialog has been built yet.
     */
    protected MallConfirmDialog mallDialog=null;
    protected TypedAlertDialog messageDialog=null;
    protected RegionDialog regionDialog=null;
    /**
     * Starts the mall chooser on top of this activity without finishing it.
     */
    private void  gotoChooseMall(){
        Intent intent = new Intent();
        intent.setClass(this, ChooseMallActivity_v3.class);
        startActivity(intent);
    }
    /**
     * Reuses one dialog, hides the negative button and blocks outside-touch dismissal, so the
     * user's only way out is OK, which also closes the scanner.
     */
    private void showCameraError(){
        if(messageDialog==null){
            messageDialog = new TypedAlertDialog(this);
        }
        messageDialog.setMessageText(getString(R.string.tips_camera_open_failed));
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setNegativeButton("", null);
        messageDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.cancel();
                CaptureActivity.this.finish();
            }
        });
        messageDialog.show();
    }
    /**
     * Maps a 200-pixel square around the touch into the camera's -1000..1000 focus coordinates.
     * Example: on a surface 1080 wide, x=540 gives left 440*2000/1080-1000 = -186 and right
     * 640*2000/1080-1000 = 185 with integer division. Only the outer side of each edge is clamped:
     * left and top against -1000, right and bottom against 1000.
     */
    private void focusOnTouch(int x, int y) {
        Rect rect = new Rect(x - 100, y - 100, x + 100, y + 100);
        int left = rect.left * 2000 / surfaceView.getWidth() - 1000;
        int top = rect.top * 2000 / surfaceView.getHeight() - 1000;
        int right = rect.right * 2000 / surfaceView.getWidth() - 1000;
        int bottom = rect.bottom * 2000 / surfaceView.getHeight() - 1000;
        // 如果超出了(-1000,-1000)到(1000, 1000)的范围，则会导致相机崩溃
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        Rect focusChooseRect=new Rect(left, top, right, bottom);
        setManualFramingRect(focusChooseRect);
    }
    /**
     * When the extra is missing the flag defaults to false, so results use the RESULT_OK bundle
     * format.
     */
    private void readFromScanUrlIntent(){
        Intent intent= getIntent();
        boolean isFromScanUrl= intent.getBooleanExtra("isFromScanUrl",false);
        setFromScanUrl(isFromScanUrl);
    }
    /**
     * Reads the platform's internal dimension id through reflection. Any failure prints the stack
     * trace and returns 0, which leaves the crop offset in calculateCropRect uncorrected.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Throws if the holder is null and does nothing if the camera is already open. Open and crop
     * errors, checked or runtime, are logged and shown in the camera error dialog.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // This must come after openDriver, because the crop calculation reads the camera
            // resolution.
            calculateCropRect();

            // 商场确认框显示时暂不扫描
            if(mallDialog!=null && mallDialog.isShowing()){
                stopScanning();
            }else{
                startScanAnimation();
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }
    /**
     * Scales the crop view's position and size from container pixels into camera-resolution
     * pixels. Width is taken from the resolution's y and height from its x, so the resolution is
     * treated as rotated against the view. cropRight and cropBottom actually hold the view's width
     * and height, not its edges. Example: resolution 1920x1080, container 1080x2160, crop at left
     * 140 and top 500 (after the status bar is subtracted) with width 800 gives leftOffset 140,
     * topOffset 500*1920/2160 = 444 and cropWidth 800.
     */
    private void calculateCropRect(){
        int screenWidth = cameraManager.getCameraResolution().y;
        int screenHeight = cameraManager.getCameraResolution().x;
        int leftOffset;
        int topOffset;
        int cropWidth;
        int cropHeight;
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int cropLeft=location[0];
        // getLocationInWindow counts from the window top, so the status bar height is subtracted
        // to measure from the container instead.
        int cropTop=location[1]-getStatusBarHeight();
        int cropRight = cropView.getWidth();
        int cropBottom = cropView.getHeight();
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        leftOffset = cropLeft * screenWidth/containerWidth;
        topOffset = cropTop * screenHeight/containerHeight;
        cropWidth = cropRight * screenWidth/containerWidth;
        cropHeight = cropBottom * screenHeight/containerHeight;
        cropRect=new Rect(leftOffset,topOffset,leftOffset+ cropWidth,topOffset+ cropHeight);
    }

    /**
     * Clears any old handler, so a fresh CaptureActivityHandler is created for the new
     * CameraManager once scanning starts.
     */
    private void openCamera(){
        cameraManager = new CameraManager(this);
        captureHandler = null;
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceView.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView.getHolder().addCallback(this);
        }
        beepManager.updatePrefs();
    }
    /**
     * Stops the scan-line animation and shuts down the decode handler. Setting the handler to null
     * lets startScanAnimation build a new one later.
     */
    private void stopScanning(){
        scanLine.clearAnimation();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
    }
    /**
     * Creates the decode handler only when none exists and a camera manager is present. When this
     * is called from onCreate, cameraManager is still null, so only the animation starts and
     * initCamera2 creates the handler later. The animation moves the scan line from the top of its
     * parent to 90% of the parent's height over 4.5 s and restarts forever, since -1 means
     * infinite.
     */
    private void startScanAnimation(){
        if (captureHandler == null) {
            if(cameraManager!=null){
                captureHandler = new CaptureActivityHandler(CaptureActivity.this, cameraManager, 768);
            }
        }
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,TranslateAnimation.RELATIVE_TO_PARENT,
                0.9f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
    }
    /**
     * Asks the user to confirm the current mall at most once per window of 1*60*60*6*1000 =
     * 21,600,000 ms. The window starts when the dialog is shown, because only that path stores
     * scanTime. The dialog is skipped when the located mall and the selected mall share a
     * non-empty company number. Every other path builds an empty, unshown dialog and starts
     * scanning straight away.
     */
    protected void checkMallAndShowDialog(){
        long now=new Date().getTime();
        long scanTime=application.getScanTime();
        if(0==scanTime || (now-scanTime)>1*60*60*6*1000){  //6H(hours-minutes-seconds-millisecond)
            MallEntity locationMall=application.getLocationMall();
            MallEntity mall=application.getMallInfo();
            // All four values must be non-null and non-empty for the malls to count as the same;
            // if any is missing, the confirmation branch is taken.
            if(locationMall!=null && mall!=null && !StringUtils.isEmpty(locationMall.getCompany_no()) && !StringUtils.isEmpty(mall.getCompany_no()) && locationMall.getCompany_no().equals(mall.getCompany_no())) {
                if (mallDialog == null) {
                    mallDialog = new MallConfirmDialog(this);
                }
                // The dialog built here is never shown, so isShowing stays false and initCamera2
                // will start scanning.
                startScanAnimation();
            }else{
                String mallName = application.getMallInfo() == null ? "" : application.getMallInfo().getCompany_name();
                if (null == mallDialog) {
                    mallDialog =new MallConfirmDialog(this);
                    mallDialog.setMallName(mallName);
                    mallDialog.setCanceledOnTouchOutside(false);
                    mallDialog.setCancelable(false);
                    mallDialog.setCancelButton(
                            getString(R.string.scan_mall_confirm_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Scanning is not started here; when the user comes back,
                                    // onResume reopens the camera and, with the dialog closed,
                                    // initCamera2 starts scanning.
                                    gotoChooseMall();
                                    mallDialog.cancel();
                                }
                            });
                    mallDialog.setOkButton(
                            getString(R.string.scan_mall_confirm_yes),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mallDialog.cancel();
                                    startScanAnimation();

                                }
                            });
                    // While this dialog is up, initCamera2 halts scanning; the OK button is what
                    // starts it again.
                    mallDialog.show();
                    application.setScanTime(now);
                }else{
                    if(null==mallDialog)mallDialog=new MallConfirmDialog(this);
                    startScanAnimation();
                }
                return;
            }
        }
        if(null==mallDialog)mallDialog=new MallConfirmDialog(this);
        startScanAnimation();
    }
    public CameraManager getCameraManager() {
        return cameraManager;
    }
    public Rect getCropRect() {
        return cropRect;
    }
    /**
     * Returns null whenever decoding is stopped, for example while the mall dialog is showing or
     * after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle The extras
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // In the URL mode only the decoded text is returned. In the other mode the text and the
        // crop size are added to the passed-in bundle, so both bundle and cropRect must be
        // non-null in that path.
        beepManager.playBeepSoundAndVibrate();
        inactivityTimer.onActivity();
        if(fromScanUrl){
            String result =rawResult.getText();
            Intent intent=new Intent();
            intent.putExtra("data",result);
            setResult(1001,intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }else{
            Intent resultIntent = new Intent();
            bundle.putInt("width", cropRect.width());
            bundle.putInt("height", cropRect.height());
            bundle.putString("result", rawResult.getText());
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Despite its name, this only sends the rect to the camera as its focus area; the crop
     * rectangle is left unchanged.
     */
    protected void setManualFramingRect(Rect rect){
        LogUtils.log(TAG,"cropView on clicked");
        cameraManager.setFocusArea(rect);

    }

    /**
     * Looks up every view by id. The title container must have at least two children, because the
     * second one is made visible here.
     */
    protected void initViews(){
        surfaceView =(SurfaceView) findViewById(R.id.capture_preview);
        container=(RelativeLayout) findViewById(R.id.capture_container);
        cropView=(RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine =(ImageView) findViewById(R.id.capture_scan_line);
        lightControl =(ImageView)findViewById(R.id.btn_light_control);
        inputBarcodeButton =(LinearLayout)findViewById(R.id.btn_input_barcode);

        inputContainer=(LinearLayout)findViewById(R.id.capture_input_container);
        barcodeInput=(EditText) findViewById(R.id.barcode_input);
        showScanButton=(LinearLayout) findViewById(R.id.btn_show_scan);
        doneButton=(TextView) findViewById(R.id.btn_done);
        clearButton=(LinearLayout)findViewById(R.id.btn_clear);
        header = (RelativeLayout)findViewById(R.id.capture_header);
        titleLeft= (LinearLayout)findViewById(R.id.lyt_capture_title_left);
        titleText = (TextView)findViewById(R.id.tv_capture_title);
        titleContainer= (LinearLayout)findViewById(R.id.lyt_capture_title_container);
        titleContainer.getChildAt(1).setVisibility(View.VISIBLE);
    }
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        application=(GEApplication) this.getApplication();
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        beepManager = new BeepManager(this);
        inactivityTimer =new InactivityTimer(this);
        regionDialog=new RegionDialog(this);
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
        // This pairs with the registration in setListeners.
        localBroadcastManager.unregisterReceiver(uiReceiver);
        super.onDestroy();
    }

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

        // If the surface never arrived, the callback added in openCamera is removed, so the next
        // resume adds it again without a stale registration.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        LogUtils.logFrom(this,"capture onReceiverCallback");
        if ("com.zendavex.mobile.mall_changed".equals(intent.getAction())) { // 监听商场切换 广播
            if (application.getMallInfo() != null) {
                if (titleText != null)
                    titleText.setText(application.getMallInfo().getCompany_name());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after super.onResume on every resume, including the first one right after onCreate.
        openCamera();
    }

    /**
     * Pads the header by the status bar height from StatusBarUtils, so its content starts below
     * the status bar.
     */
    protected void setupTitleBar(){
        if (application.getMallInfo() != null) {
            if (titleText != null)
                titleText.setText(application.getMallInfo().getCompany_name());
        }

        if (null != header) {
            int height = StatusBarUtils.getStatusBarHeight(this);
            header.setPadding(0, height, 0, 0);
        }

        StatusBarUtils.setDarkStatusBar(false, this);
    }
    /**
     * Subclasses can override this to supply a different layout, provided it has the ids that
     * initViews looks up.
     */
    protected void setContentLayout(){
        setContentView(R.layout.activity_capture);
    }

    public void setFromScanUrl(boolean fromScanUrl) {
        this.fromScanUrl = fromScanUrl;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "surfaceChanged: " + width + "*" + height + ", format=" + format);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Besides wiring the buttons, this registers the receiver for the mall-changed action;
     * onDestroy unregisters it.
     */
    protected void setListeners() {
        IntentFilter uiFilter = new IntentFilter();
        uiFilter.addAction("com.zendavex.mobile.mall_changed");
        localBroadcastManager.registerReceiver(uiReceiver, uiFilter);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                focusOnTouch(x, y);
                // Returning false leaves the touch unconsumed; focusing is a side effect.
                return false;
            }
        });
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChooseMall();
            }
        });


        lightControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the camera is closed. The icon is set to the state the light
                // is about to enter.
                if(cameraManager!=null) {
                    if (cameraManager.isLightOn()) { //如果是true
                        lightControl.setImageDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.icon_light_off));
                        cameraManager.closeLight();
                    } else {
                        lightControl.setImageDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.icon_light_on));
                        cameraManager.openLight();
                    }
                }
            }
        });
        inputBarcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the camera view is visible: it stops the preview and swaps in
                // the manual input panel, leaving the decode handler in place.
                if(container.getVisibility()==View.VISIBLE){
                    cameraManager.stopPreview();
                    container.setVisibility(View.GONE);
                    inputContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button and the done button's pressed look track whether the field has
                // any text.
                if(s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                    doneButton.setBackgroundDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.barcode_done_pressed));
                }else{
                    clearButton.setVisibility(View.GONE);
                    doneButton.setBackgroundDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.barcode_done_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barcodeInput.getText().clear();
                doneButton.setBackgroundDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.barcode_done_normal));
            }
        });
        showScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(CaptureActivity.this);
                // Acts only while the input panel is visible. It restarts the preview and switches
                // the light off, resetting the icon so it matches.
                if(inputContainer.getVisibility()==View.VISIBLE){
                    cameraManager.startPreview();
                    cameraManager.closeLight();
                    lightControl.setImageDrawable(CaptureActivity.this.getResources().getDrawable(R.drawable.icon_light_off));
                    container.setVisibility(View.VISIBLE);
                    inputContainer.setVisibility(View.GONE);
                }
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is only logged and the activity stays open.
                if(barcodeInput.getText().length()==0){
                    LogUtils.log(TAG,"empty input 2d barcode");   //  这里应该弹出一个提示 ， 不过也可以直接返回
                }else {
                    KeyboardUtils.hideSoftInput(CaptureActivity.this);
                    // This result has only a "result" extra with no crop size, and it always uses
                    // RESULT_OK, whatever mode the activity was started in.
                    setFromScanUrl(false);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", barcodeInput.getText().toString());
                    resultIntent.putExtras(bundle);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });
    }

}
