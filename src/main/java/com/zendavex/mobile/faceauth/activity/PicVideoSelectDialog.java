/*
 * Bottom-anchored dialog that offers a cancel button, an image-gallery picker and a launch of
 * FaceAuthIdCardCameraActivity. Both launches start for a result on the host Activity, and each
 * one dismisses the dialog straight away. The constructor keeps the Activity taken from the
 * context. setupViews relies on the bound view fields: it sizes the window, picks a compression
 * directory and wires the three clicks. hideAlbum and showTakePhotoOnly change visibility
 * afterwards and throw unless the dialog is already showing.
 */
package com.zendavex.mobile.faceauth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BaseDialog;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.network.Constant;
import com.elnorix.framework.image.PictureImageEngine;
import com.elnorix.framework.util.EmptyUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PicVideoSelectDialog extends BaseDialog {

    /**
     * Initial value of idCardType, sent to the camera screen unless setIdCardType replaces it
     * before the tap.
     */
    public static final int DEFAULT_TYPE = 1;
    private boolean showVideo;

    /**
     * Same as passing true for showVideo.
     */
    public PicVideoSelectDialog(Context context){
        this(context,true);
    }

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.ll_takePic)
    LinearLayout mLlTakePic;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.tv_takePic_subTitle)
    TextView mTvTakePicSubTitle;
    private OnPhotoSelectListener photoListener;
    private OnCameraListener cameraListener;
    /**
     * Read on each album click and handed to the picker along with SINGLE selection mode.
     */
    private int maxSelectNum = 9;
    /**
     * Stays null when the context is not an Activity; both click handlers check it before
     * launching anything.
     */
    private Activity activity;
    private String savePath;
    /**
     * Read at click time, so setIdCardType works at any point before the photo button is tapped.
     */
    private int idCardType =DEFAULT_TYPE;

    /**
     * Only an Activity context is kept, because both launches go through an Activity
     * (PictureSelector.create and startActivityForResult).
     */
    public PicVideoSelectDialog(@NonNull Context context,boolean showVideo) {
        super(context, R.style.DialogTheme);
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }
        this.showVideo = showVideo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_pic;
    }

    @Override
    public void setupViews() {

        // Pins the dialog to the bottom edge, full screen width and only as tall as its content,
        // with the main_menu_animStyle animations.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        savePath = Constant.APP_ROOT_PATH + "/" + System.currentTimeMillis() + ".JPEG";
        // Above API 29 the path is the app's own external files directory plus the package name,
        // which dereferences activity; otherwise it is the shared external storage root plus the
        // package name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            savePath = activity.getExternalFilesDir(null).getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName();
        } else {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GEApplication.getInstance().getPackageName();
        }
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    return;
                }
                // Opens an image-only gallery and compresses the chosen picture as JPEG into
                // savePath; the outcome reaches the Activity's onActivityResult under
                // PictureConfig.CHOOSE_REQUEST, not this dialog.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new PictureImageEngine())
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)
                        .compress(true)
                        .cropCompressQuality(50)
                        .minimumCompressSize(500)
                        .compressSavePath(savePath)
                        .imageFormat(".JPEG")
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // The dialog closes as soon as the picker is launched and takes no part in
                // handling the result.
                dismiss();
            }
        });

        mTvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // The camera screen receives idCardType under the "idCardType" key, and its
                    // result returns to the Activity with request code 1000, which
                    // onActivityResult has to match.
                    Intent intent = new Intent(activity, FaceAuthIdCardCameraActivity.class);
                    intent.putExtra("idCardType",idCardType);
                    activity.startActivityForResult(intent, 1000);
                }
                // Runs even when activity is null, so the button always closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * 在show的时候调用有效
     */
    public void hideAlbum() {
        // Applies the show-first rule in the Javadoc by throwing RuntimeException rather than
        // quietly doing nothing.
        if (!isShowing()) {
            throw new RuntimeException("弹窗没有调用show");
        }
        if (!EmptyUtils.isEmpty(mTvAlbum)) {
            mTvAlbum.setVisibility(View.GONE);
        }
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener onClickListener) {
        photoListener = onClickListener;
    }

    public void setOnCameraListener(OnCameraListener onClickListener) {
        cameraListener = onClickListener;
    }

    /**
     * Overrides DEFAULT_TYPE for the next camera launch.
     */
    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    /**
     * Takes effect on the next album click.
     */
    public void setMaxSelectNum(int maxSelect) {
        maxSelectNum = maxSelect;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelect();
    }

    public interface OnCameraListener {
        void onCameraClick();
    }

    /**
     * 在show的时候调用有效
     */
    public void showTakePhotoOnly() {
        // Same show-first rule as hideAlbum; it then hides the ll_takePic container and sets
        // tv_take_photo to VISIBLE, in that order.
        if (!isShowing()) {
            throw new RuntimeException("弹窗没有调用show");
        }
        if (!EmptyUtils.isEmpty(mLlTakePic)) {
            mLlTakePic.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(mTvTakePhoto)) {
            mTvTakePhoto.setVisibility(View.VISIBLE);
        }
    }
}
