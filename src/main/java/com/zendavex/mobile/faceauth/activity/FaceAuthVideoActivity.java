/*
 * Records a short face video after a spoken prompt and passes it on for face authentication.
 * initData reads the flow extras, creates the text-to-speech engine and asks for microphone,
 * camera and storage access. On grant, a chain of delayed handler messages speaks the prompt,
 * records, and then either forwards the file to FaceAuthIdCardActivity or submits it through the
 * presenter. The presenter callbacks open FaceAuthResultActivity with success or failure. The
 * destroyed flag, set in onDestroy, stops late messages and callbacks from acting.
 */
package com.zendavex.mobile.faceauth.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.zendavex.mobile.video.MovieRecorderVideoView;
import com.zendavex.mobile.video.RecordProgressView;
import com.zendavex.mobile.video.TakePicCallback;
import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;
import com.zalteren.agile.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class FaceAuthVideoActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> implements TakePicCallback, TextToSpeech.OnInitListener {
    public static final String INTENT_KEY_CANRECORD = "showVideo";
    public static final String INTENT_KEY_MEDIA = "media";
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.movie_recorder_view)
    MovieRecorderVideoView mRecorderView;
    @BindView(R.id.record_progress_view)
    RecordProgressView mRecordProgressView;
    @BindView(R.id.rl_confirm_cancel)
    RelativeLayout mRlOkCancel;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Created in initData before permissions are requested, so it exists by the time message 1
     * speaks; onDestroy releases it and sets it to null.
     */
    private TextToSpeech tts;
    private Bitmap bitmap;
    /**
     * Set at the start of onDestroy and checked by the handler and by both presenter callbacks, so
     * work that arrives after teardown is dropped.
     */
    private boolean destroyed = false;
    private PermissionUtil permissionUtil;
    private int actionType = 0;
    private int renzhengType = 1;
    private String videoPath = "";
    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Runs the timed sequence on the main thread. One second after the grant, message 1 shows and
     * speaks the prompt; 2 seconds later message 2 starts recording; 4 seconds later message 3
     * stops it. A clip therefore lasts about 4 seconds and is handed off about 7 seconds after the
     * grant.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (destroyed)
                return;
            switch (msg.what) {
                case 1:
                    tv_tip.setText("请将脸置于识别区\n并张大嘴巴保持两秒");
                    tts.speak("请将脸置于识别区并张大嘴巴保持两秒", TextToSpeech.QUEUE_FLUSH, null, null);
                    handler.sendEmptyMessageDelayed(2, 2000);
                    break;
                case 2:
                    actionType = 4; // 张嘴
                    mRecorderView.startRecording();
                    overridePendingTransition(0, R.anim.push_bottom_out);
                    handler.sendEmptyMessageDelayed(3, 4000);
                    break;
                case 3:
                    mRecorderView.stopRecorder();
                    File file = mRecorderView.getRecordFile();
                    videoPath = file.getPath();
                    mRecorderView.finishRecording();
                    // With renzhengType 2, the clip path and the flow extras go on to
                    // FaceAuthIdCardActivity and this page closes. Any other value uploads the
                    // file now, with actionType turned into a string such as "4".
                    if (renzhengType == 2) {
                        Intent intent = new Intent(FaceAuthVideoActivity.this, FaceAuthIdCardActivity.class);
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("actionType", actionType);
                        intent.putExtra("renzhengType", renzhengType);
                        intent.putExtra("from", from);
                        intent.putExtra("rand", rand);
                        startActivity(intent);
                        finish();
                    } else {
                        getPresenter().submitFaceAuth("rldb", from, rand, actionType + "", "", "", file);
                    }
                    break;
            }
        }
    };
    private String from;
    private String rand;

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }

    /**
     * Wires the manual controls of the progress view to the recorder. A tap takes a picture, the
     * start callback starts recording, and the end callback stops it and shows the confirm and
     * cancel row.
     */
    private void initRecordCallback() {
        mRecordProgressView.setRecordCallBack(new RecordProgressView.RecordCallback() {
            @Override
            public void onTap() {
                //点击拍照
                mRecorderView.takePicture();
            }

            @Override
            public void onStart() {
                //开始录制
                mRecorderView.startRecording();
            }

            @Override
            public void onEnd() {
                //结束录制
                mRecorderView.stopRecorder();
                mRlOkCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Denial shows a toast and finishes the activity. Only the grant callback sets the recorder
     * listener, enables recording and queues message 1 a second later, so the automatic sequence
     * never starts without it.
     */
    private void requestPermissions() {
        permissionUtil.requestPermissions(this, 0, permissions, new PermissionUtil.OnPermissionCallback() {

            @Override
            public void onDenied() {
                com.elnorix.framework.util.ToastUtils.showCenterToast("授权失败,无法录制，即将退出");
                finish();
            }

            @Override
            public void onGranted() {
                mRecorderView.setListener(FaceAuthVideoActivity.this);
                mRecordProgressView.setCanRecord(true);
                tv_tip.setText("请将脸置于识别区");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    private void initTts() {
        tts = new TextToSpeech(this, this);
        tts.setPitch(1.0f);//声调
        tts.setSpeechRate(1.0f);//语速
    }

    private void releaseTts() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void initData() {
        // Order matters here: tts is created before the permission request because a grant can
        // queue the prompt that speaks through it.
        renzhengType = getIntent().getIntExtra("renzhengType", 1);
        from = getIntent().getStringExtra("from");
        rand = getIntent().getStringExtra("rand");
        permissionUtil = new PermissionUtil();
        initTts();
        requestPermissions();
        initRecordCallback();
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_video;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        mRecorderView.markReleasing();
        // Removing all pending messages before dropping the handler stops a queued step from
        // starting or stopping the recorder after teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        releaseTts();
        super.onDestroy();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onError(String type, HttpErrorBean error) {
        super.onError(type, error);
        if (destroyed) {
            return;
        }
        // A failure opens the result page with result 0 and the error message as its reason. It
        // carries the flow extras so that a retry can rebuild the flow.
        Intent intent = new Intent(this, FaceAuthResultActivity.class);
        intent.putExtra("result", 0); // 认证失败
        intent.putExtra("reason", error.getMessage());
        intent.putExtra("renzhengType", renzhengType);
        intent.putExtra("from", from);
        intent.putExtra("rand", rand);
        startActivity(intent);
        // Asks BaseApplication to remove the index page by its full class name, so this string
        // must match that class's name if the class is renamed or moved.
        BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity");
        finish();
    }

    @Override
    public void onInit(int status) {
        // Called once the engine is ready. A missing or unsupported Chinese voice only shows a
        // toast, and the later speak call still runs.
        int result = tts.setLanguage(Locale.CHINA);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            ToastUtils.showToast("数据丢失或不支持");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRecorderView.pausePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecorderView.resumePreview();
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        if (destroyed) {
            return;
        }
        switch (type) {
            // No result extra is sent, so FaceAuthResultActivity falls back to 1 and keeps its
            // success view.
            case "TYPE_FACE_AUTH_FACE": // 认证成功
                Intent intent = new Intent(this, FaceAuthResultActivity.class);
                intent.putExtra("renzhengType", renzhengType);
                intent.putExtra("from", from);
                intent.putExtra("rand", rand);
                startActivity(intent);
                BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity");
                finish();
                break;
        }
    }

    /**
     * Keeps the captured frame and swaps the bottom controls for the confirm and cancel row.
     */
    @Override
    public void takePicSuccess(Bitmap bitmap) {
        this.bitmap = bitmap;
        mLlBottom.setVisibility(View.GONE);
        mRlOkCancel.setVisibility(View.VISIBLE);
    }
}
