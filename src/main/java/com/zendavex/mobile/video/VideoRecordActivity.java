/*
 * Capture screen that takes a photo or records a video and returns it as a LocalMedia under the
 * "media" result extra. Permissions are requested first. Only on grant does the recorder view get
 * this activity as its photo listener, and the progress view get the canRecord flag. A tap on the
 * progress view takes a picture, while its start and end events drive recording. Both lead to the
 * confirm/cancel bar: confirm returns the video file directly or saves, compresses and returns the
 * photo, and cancel goes back to preview.
 */
package com.zendavex.mobile.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.elnorix.framework.base.BaseActivity;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.EmptyUtils;
import com.elnorix.framework.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, TakePicCallback {
    /**
     * The value stored under this key is a LocalMedia.
     */
    public static final String INTENT_KEY_MEDIA      = "media";
    /**
     * 是否可以录制视频
     */
    public static final String INTENT_KEY_CANRECORD = "showVideo";
    @BindView(R.id.movieRecorderView)
    MovieRecorderView  mRecorderView;
    @BindView(R.id.recordProgressView)
    RecordProgressView mRecordProgressView;
    @BindView(R.id.rl_title)
    RelativeLayout     rlTitle;
    @BindView(R.id.iv_pre_camera)
    ImageView          mImPreCamera;
    @BindView(R.id.rl_confirm_cancel)
    RelativeLayout     mRlOkCancel;
    @BindView(R.id.ll_bottom)
    LinearLayout       mLlBottom;
    private   boolean  canRecord;
    /**
     * Photo from the last takePicSuccess. Null makes confirm take the video branch.
     */
    private   Bitmap   capturedBitmap;

    private PermissionUtil permissionUtil;

    @Override
    public int getLayout() {
        return R.layout.view_channelvideo;
    }

    @Override
    public void finish() {
        // Preview callbacks stop before closing. The exit animation is set after super.finish so
        // it applies to this close.
        mRecorderView.disablePreviewCallback();
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without the extra, canRecord stays false.
        if (intent.hasExtra(INTENT_KEY_CANRECORD)) {
            canRecord = intent.getBooleanExtra(INTENT_KEY_CANRECORD, false);
        }
        permissionUtil = new PermissionUtil();
        requestRecordPermissions();
        initRecordCallback();
        findViewById(R.id.im_back).setOnClickListener(this);
        mImPreCamera.setOnClickListener(this);
    }

    /**
     * 录制回调
     */
    private void initRecordCallback() {
        mRecordProgressView.setRecordCallBack(new RecordProgressView.RecordCallback() {
            @Override
            public void onTap() {
                mRecorderView.takePicture();
            }

            @Override
            public void onStart() {
                mRecorderView.startRecording();
            }

            @Override
            public void onEnd() {
                mRecorderView.stopRecording();
                mLlBottom.setVisibility(View.GONE);
                mRlOkCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求录制视频需要的权限
     */
    private void requestRecordPermissions() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The result comes back through onRequestPermissionsResult, which forwards it to
        // permissionUtil to call one of these methods. Denying either permission closes the
        // screen.
        permissionUtil.requestPermissions(this, 0, permissions, new PermissionUtil.OnPermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.showCenterToast("授权失败,无法录制，即将退出");
                VideoRecordActivity.this.finish();
            }

            @Override
            public void onGranted() {
                mRecorderView.setListener(VideoRecordActivity.this);
                mRecordProgressView.setCanRecord(canRecord);
            }
        });
    }

    protected void hideSystemUi() {
        // From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
        // again.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning sub-activity closes this screen, whatever its result code.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is paused here and resumed in onResume, tying camera use to visibility.
        mRecorderView.pausePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecorderView.resumePreview();
    }

    @OnClick(R.id.im_cancel)
    public void onCancelCamera() {
        // Back to capture mode. Clearing capturedBitmap makes the next confirm treat the capture
        // as video. Also runs after a failed photo compression.
        mLlBottom.setVisibility(View.VISIBLE);
        mRlOkCancel.setVisibility(View.GONE);
        mRecorderView.startPreview();
        mRecordProgressView.resetProgress();
        capturedBitmap = null;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped.
        if (DensityUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;
            case R.id.iv_pre_camera:
                mRecorderView.switchCamera();
            default:
                break;
        }
    }

    @OnClick(R.id.im_confirm)
    public void onConfirmCamera() {
        // Video branch: the recorded file is returned uncompressed, with its path used as both
        // path and compress path. If no file exists, the LocalMedia goes back without a path.
        if (capturedBitmap == null) {
            LocalMedia media = new LocalMedia();
            File mRecordFile = mRecorderView.getRecordFile();
            if (!EmptyUtils.isEmpty(mRecordFile)) {
                media.setPath(mRecordFile.getAbsolutePath());
                media.setCompressPath(mRecordFile.getAbsolutePath());
            }
            mRecorderView.finishRecording();
            returnMedia(media);
        } else {
            // saveJpeg recycles capturedBitmap, so a repeated confirm after a save stops here.
            if (capturedBitmap.isRecycled()) return;
            String mSavePath = AppConstants.imageCacheDir + System.currentTimeMillis() + ".JPEG";
            BitmapUtils.saveJpeg(capturedBitmap, mSavePath);
            // Asks the media scanner to index the new file so it appears in galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mSavePath))));
            List<LocalMedia> medias = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setMimeType(".JPEG");
            media.setPath(mSavePath);
            medias.add(media);
            // If compression fails, a message is shown and the screen goes back to capture mode.
            ImageCompressor.compress(medias, new ImageCompressor.CompressCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<LocalMedia> images) {
                    // Expects the same one-entry list back, now carrying the compressed path.
                    if (images == null || images.size() != 1) return;
                    LocalMedia image = images.get(0);
                    returnMedia(image);
                }

                @Override
                public void onError() {
                    ToastUtils.showCenterToast("图片处理失败，请重试");
                    onCancelCamera();
                }
            });
        }
    }

    private void returnMedia(LocalMedia media) {
        // Returns RESULT_OK with the media extra, then finishes, which also disables preview
        // callbacks.
        Intent result_it = new Intent();
        result_it.putExtra(VideoRecordActivity.INTENT_KEY_MEDIA, media);
        setResult(Activity.RESULT_OK, result_it);
        finish();
    }

    @Override
    public void takePicSuccess(Bitmap bitmap) {
        // Only stores the bitmap and shows the confirm/cancel bar; nothing is saved until confirm.
        capturedBitmap = bitmap;
        mLlBottom.setVisibility(View.GONE);
        mRlOkCancel.setVisibility(View.VISIBLE);
    }
}
