/*
 * Camera screen that shoots one side of an ID card and returns a cropped picture to the caller.
 * initData reads which side is wanted, swaps the overlay image for the back side, asks for
 * permissions and wires the progress view so that a tap takes a picture. Once permissions are
 * granted, this activity becomes the recorder view's TakePicCallback. takePicSuccess crops the
 * shot, writes it to storage and finishes with result code 999 and the file path under "path",
 * which FaceAuthIdCardActivity reads.
 */
package com.zendavex.mobile.faceauth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.zendavex.mobile.network.Constant;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.video.MovieRecorderView;
import com.zendavex.mobile.video.RecordProgressView;
import com.zendavex.mobile.video.TakePicCallback;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.CustomToolBar;

import java.lang.ref.WeakReference;

public class FaceAuthIdCardCameraActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> implements TakePicCallback {
    public final static String INTENT_KEY_MEDIA = "media";

    public final static String INTENT_KEY_CANRECORD = "showVideo";//是否拍摄视频

    @BindView(R.id.toolbar)
    CustomToolBar toolbar;

    @BindView(R.id.movie_recorder_view)
    MovieRecorderView mRecorderView;//视频view

    @BindView(R.id.record_progress_view)
    RecordProgressView mRecordProgressView;//进度view

    @BindView(R.id.rl_confirm_cancel)
    RelativeLayout mRlOkCancel;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.iv_mengban)
    ImageView iv_mengban;

    private WeakReference<Activity> activityRef;

    private PermissionUtil permissionUtil;

    /**
     * Read from the "idCardType" extra; only the value 2 changes anything here, by switching the
     * overlay to the back-side image.
     */
    private int idCardType = 1;//1正面，2反面

    private Bitmap bitmap;

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_idcard_camera;
    }

    /**
     * Requested together in initData; the grant callback is what sets up the recorder view.
     */
    String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void initData() {
        Intent intent = getIntent();

        idCardType = getIntent().getIntExtra("idCardType", 1);
        if (idCardType == 2){
            iv_mengban.setBackgroundResource(R.mipmap.icon_camera_back);
        }

        activityRef = new WeakReference<Activity>(this);

        permissionUtil = new PermissionUtil();
        requestRecordPermissions();
        setupRecordCallback();
    }

    /**
     * 检测权限管理是否具有执行权限
     */
    private void requestRecordPermissions() {
        // On grant, registers this activity as the recorder's picture callback, calls
        // setCanRecord(false) and selects camera type 2. On denial, a toast is shown and the
        // screen closes.
        permissionUtil.requestPermissions(this, 0, permissions, new PermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                mRecorderView.setListener(FaceAuthIdCardCameraActivity.this);
                mRecordProgressView.setCanRecord(false);
                mRecorderView.setCameraType(2);
            }

            @Override
            public void onDenied() {
                ToastUtils.showCenterToast("授权失败,无法录制，即将退出");
                FaceAuthIdCardCameraActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
    }

    private void setupRecordCallback() {
        // A tap calls takePicture, whose result arrives in takePicSuccess; start and end drive
        // video recording, and end also shows the confirm/cancel bar.
        mRecordProgressView.setRecordCallBack(new RecordProgressView.RecordCallback() {

            @Override
            public void onTap() {
                //拍照
                mRecorderView.takePicture();
            }

            @Override
            public void onStart() {
                mRecorderView.startRecording();
            }

            @Override
            public void onEnd() {
                mRecorderView.stopRecording();
                mRlOkCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disables the recorder's preview callback before the base teardown runs.
        mRecorderView.disablePreviewCallback();

        super.onDestroy();

        // Replaces the exit transition with no enter animation and R.anim.push_bottom_out.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that PermissionUtil can answer the callback passed in
        // requestRecordPermissions.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview is paused with the activity and resumed again in onResume.
        mRecorderView.pausePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecorderView.resumePreview();
    }

    @Override
    public void takePicSuccess(Bitmap bitmap) {
        String savePath;
        String savePathJPEG = Constant.APP_ROOT_PATH + "/" + System.currentTimeMillis() + ".JPEG";
        // Same storage choice as in FaceAuthIdCardActivity: above API 29 the app's external files
        // directory, otherwise the external storage root, each with a package-named folder and a
        // millisecond file name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            savePath = this.getExternalFilesDir(null).getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
        } else {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
        }

        // Keeps a full-width band from 20% to 55% of the height; for a 1080x1920 shot it starts at
        // y 384 and is 672 rows tall. The int casts truncate, so fractional rows are dropped.
        Bitmap newBMP = Bitmap.createBitmap(bitmap,
                (int) (bitmap.getWidth() * 0.0f),
                (int) (bitmap.getHeight() * 0.2),
                (int) (bitmap.getWidth() * 1f),
                (int) (bitmap.getHeight() * 0.35));

        // Both bitmaps are recycled only after the crop and the save, since recycled pixels cannot
        // be read.
        BitmapUtils.saveBitmapPng(savePath, newBMP);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!newBMP.isRecycled()) {
            newBMP.recycle();
        }
        // Result code 999 with the path is what FaceAuthIdCardActivity.onActivityResult matches
        // on.
        Intent intent = new Intent();
        intent.putExtra("path", savePath);
        setResult(999, intent);
        finish();
    }

}
