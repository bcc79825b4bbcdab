/*
 * Entry screen of the face-auth flow. initView reads the auth type and session extras and creates
 * the RxPermissions helper. The confirm button asks for microphone, camera and storage access and,
 * when all are granted, starts FaceAuthVideoActivity with the same three extras. The statement
 * link opens FaceAuthMianzeActivity, and whenever window focus changes a scan line image is
 * animated over the iv1 frame.
 */
package com.zendavex.mobile.faceauth.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.zendavex.mobile.home.PermissionTipPopup;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.CustomToolBar;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 人脸识别
 */
public class FaceAuthIndexActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> {

    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_shengming)
    TextView tv_shengming;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv_scan_line)
    ImageView iv_scan_line;

    /**
     * Created in initView, which must run before the confirm click uses it.
     */
    private RxPermissions rxPermissions;

    /**
     * Read from the "renzhengType" extra with a default of 1, and passed on unchanged.
     */
    private int renzhengType = 1;//认证类型

    private String from, rand;

    /**
     * All three are requested at once on confirm.
     */
    String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_index;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
        renzhengType = getIntent().getIntExtra("renzhengType", 1);
        from = getIntent().getStringExtra("from");
        rand = getIntent().getStringExtra("rand");
        rxPermissions = new RxPermissions(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmClick(View view) {
        // The observer gets one Boolean for the whole request, true only when every permission is
        // granted. Then the video screen opens; otherwise a toast points the user to the system
        // settings.
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            Intent intent = new Intent(FaceAuthIndexActivity.this, FaceAuthVideoActivity.class);
                            intent.putExtra("renzhengType", renzhengType);
                            intent.putExtra("from", from);
                            intent.putExtra("rand", rand);
                            startActivity(intent);
                        } else {
                            ToastUtils.showCenterToast("您已拒绝开通权限，如需使用\n请去设置页面开通麦克风、相机和存储等相关权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception's toString text directly as a toast.
                        ToastUtils.showCenterToast(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    @Override
    public void onError(String apiType, HttpErrorBean httpErrorBean) {
        super.onError(apiType, httpErrorBean);
    }

    @OnClick(R.id.tv_shengming)
    public void onMianzeClick(View view) {
        startActivity(new Intent(this, FaceAuthMianzeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String type, Object object) {
        // The one listed type does nothing beyond the base class's handling.
        super.onSuccess(type, object);
        switch (type) {
            case "TYPE_ALL_VIP_RIGHT":
                break;
        }

    }

    private PermissionTipPopup permissionTipsPopup;

    /**
     * Dismisses the tip popup only when one exists and is showing, and does nothing otherwise.
     */
    public void dismissPermissionTips() {
        if (permissionTipsPopup != null && permissionTipsPopup.isShowing()) {
            permissionTipsPopup.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reads iv1's bounds, relative to its parent, after layout so that the line can travel
        // over that frame.
        int frameLeft = iv1.getLeft();
        int frameRight = iv1.getRight();
        int frameTop = iv1.getTop();
        int frameBottom = iv1.getBottom();

        // The values are pixel offsets from the scan line's own position. x stays at frameLeft,
        // and y moves from frameTop to frameBottom, e.g. from 200 to 800 for a frame spanning 200
        // to 800.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                frameLeft,
                frameLeft,
                frameTop,
                frameBottom
        );//平移动画
        translateAnimation.setDuration(3000);//动画持续的时间为3s
        // With REVERSE the line goes down in 3 s and back up in 3 s, without end.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // Each focus change, gained or lost, starts a new animation, which restarts the sweep from
        // frameTop.
        iv_scan_line.startAnimation(translateAnimation);//添加动画
    }
}
