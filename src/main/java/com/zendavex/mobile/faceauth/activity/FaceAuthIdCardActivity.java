/*
 * Collects both sides of an ID card and submits them with a face video for verification. initView
 * reads the video path and session values from the launching Intent. Tapping a card image records
 * the active side in cardSide and opens the picker dialog. onActivityResult stores the returned
 * picture for that side: either a camera shot (result code 999) or a gallery pick, which is
 * re-saved as a new file. The confirm button checks that the video and both pictures exist and
 * hands them to FaceAuthPresenter, whose success or error callback opens FaceAuthResultActivity
 * and closes the earlier face-auth screens.
 */
package com.zendavex.mobile.faceauth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.faceauth.FaceAuthPresenter;
import com.zendavex.mobile.network.Constant;
import com.zendavex.mobile.video.BitmapUtils;
import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.CustomToolBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class FaceAuthIdCardActivity extends BaseMvpActivity<MvpView, FaceAuthPresenter> {

    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_ground)
    ImageView iv_idcard_ground;

    /**
     * Paths sent on submit; each stays null until a picture for that side is accepted, and until
     * then the confirm button stops with a toast.
     */
    private String frontImagePath, groundImagePath;

    /**
     * Side that the next picture result belongs to; the two card click handlers set it just before
     * the dialog opens, so a result is assigned to the side last tapped.
     */
    private int cardSide = 1;//1是正面 2是反面
    private String videoPath = "";//视频保存路径

    private int actionType = 0;

    /**
     * Read from the "renzhengType" extra and forwarded unchanged to FaceAuthResultActivity.
     */
    private int authType = 1;//认证类型

    private String from, rand;

    /**
     * Created on first use and reused; showSelectDialog refreshes its side and its selection cap
     * of one before every show.
     */
    PicVideoSelectDialog selectDialog = null;

    @Override
    public FaceAuthPresenter createPresenter() {
        return new FaceAuthPresenter();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_face_auth_idcard;
    }

    @Override
    public void initData() {

    }

    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new PicVideoSelectDialog(this, false);
        }
        selectDialog.setIdCardType(cardSide);
        selectDialog.setMaxSelectNum(1);
        selectDialog.show();
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarMargin(this, toolbar);
        videoPath = getIntent().getStringExtra("videoPath");
        // A missing extra gives 1, which replaces the field's initial 0 and is sent as the string
        // "1" on submit.
        actionType = getIntent().getIntExtra("actionType", 1);
        authType = getIntent().getIntExtra("renzhengType", 1);
        from = getIntent().getStringExtra("from");
        rand = getIntent().getStringExtra("rand");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String savePath;
            // 999 is the result code that FaceAuthIdCardCameraActivity.takePicSuccess sets, with
            // the saved, cropped photo's path under "path"; that file is shown and used as is.
            // This code is checked before requestCode.
            if (resultCode == 999) {

                if (cardSide == 1) {
                    String temp = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(temp);
                    iv_idcard_front.setImageBitmap(bitmap);
                    frontImagePath = temp;

                } else if (cardSide == 2) {
                    String temp = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(temp);
                    iv_idcard_ground.setImageBitmap(bitmap);
                    groundImagePath = temp;
                }
            } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A gallery pick is decoded and written to a new file, so the stored path points
                // to the copy, not to the picked original.
                if (cardSide == 1) {
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getPath());
                    String savePathJPEG = Constant.APP_ROOT_PATH + "/" + System.currentTimeMillis() + ".JPEG";
                    // Above API 29 the copy goes under the app's external files directory,
                    // otherwise under the external storage root; both add a folder named after the
                    // package and a file named by the current milliseconds, e.g.
                    // <root>/<package>/<millis>.JPEG.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        savePath = this.getExternalFilesDir(null).getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
                    } else {
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
                    }
                    // saveBitmapPng reports a failed save (or an undecodable picture) by false.
                    if (!BitmapUtils.saveBitmapPng(savePath, bitmap)) {
                        ToastUtils.showCenterToast("图片处理失败，请重新选择");
                        return;
                    }
                    iv_idcard_front.setImageBitmap(bitmap);
                    frontImagePath = savePath;
                } else if (cardSide == 2) {
                    Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getPath());
                    String savePathJPEG = Constant.APP_ROOT_PATH + "/" + System.currentTimeMillis() + ".JPEG";
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        savePath = this.getExternalFilesDir(null).getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
                    } else {
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName() + "/" + System.currentTimeMillis() + ".JPEG";
                    }
                    // saveBitmapPng reports a failed save (or an undecodable picture) by false.
                    if (!BitmapUtils.saveBitmapPng(savePath, bitmap)) {
                        ToastUtils.showCenterToast("图片处理失败，请重新选择");
                        return;
                    }
                    iv_idcard_ground.setImageBitmap(bitmap);
                    groundImagePath = savePath;
                }
            }
        } catch (Exception e) {
            // Missing data or an empty selection throws, is logged and shown to the user here. The
            // path for that side keeps its previous value.
            e.printStackTrace();
            ToastUtils.showCenterToast("图片处理失败，请重新选择");
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onBackClick(View view) {
        // Checks run in the order video, front, back, and only the first missing item is reported;
        // nothing is sent until all three are present.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showCenterToast("请重新进行人脸识别");
            return;
        }
        if (TextUtils.isEmpty(frontImagePath)) {
            ToastUtils.showCenterToast("请上传身份证人像面照片");
            return;
        }
        if (TextUtils.isEmpty(groundImagePath)) {
            ToastUtils.showCenterToast("请上传身份证国徽面照片");
            return;
        }
        File videoFile = new File(videoPath);
        // actionType is sent as its decimal string, e.g. 1 becomes "1"; the video goes as a File
        // and the pictures as paths.
        getPresenter().submitFaceAuth("rzhs", from, rand, actionType + "", frontImagePath, groundImagePath, videoFile);
    }

    @Override
    public void onError(String apiType, HttpErrorBean httpErrorBean) {
        super.onError(apiType, httpErrorBean);
        // A failed submit opens FaceAuthResultActivity with result 0 and the server's error
        // message as the reason, plus the type and session extras.
        Intent intent = new Intent(this, FaceAuthResultActivity.class);
        intent.putExtra("result", 0);
        intent.putExtra("renzhengType", authType);
        intent.putExtra("reason", httpErrorBean.getErrorMsg());
        intent.putExtra("from", from);
        intent.putExtra("rand", rand);
        startActivity(intent);
        // Asks BaseApplication to remove the index and video screens by their full class names,
        // then finishes this one.
        BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity");
        BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthVideoActivity");
        this.finish();
    }

    @OnClick(R.id.iv_idcard_front)
    public void onIDCardFrontClick(View view) {
        // Must be set before the dialog opens, since onActivityResult reads it to decide which
        // image and path the result fills.
        cardSide = 1;
        showSelectDialog();
    }

    @OnClick(R.id.iv_idcard_ground)
    public void onIDCardGroundClick(View view) {
        cardSide = 2;
        showSelectDialog();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        // Only "TYPE_FACE_AUTH_FACE" is handled. It opens FaceAuthResultActivity without result or
        // reason extras and closes the same screens as onError; other types do nothing beyond the
        // base class.
        switch (type) {
            case "TYPE_FACE_AUTH_FACE":
                Intent intent = new Intent(this, FaceAuthResultActivity.class);
                intent.putExtra("renzhengType", authType);
                intent.putExtra("from", from);
                intent.putExtra("rand", rand);
                startActivity(intent);
                BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity");
                BaseApplication.removeActivity("com.zendavex.mobile.faceauth.activity.FaceAuthVideoActivity");
                finish();
                break;
        }

    }

}
