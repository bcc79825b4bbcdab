/*
 * Shows a small dialog with camera and album choices, checks the runtime permission each choice
 * needs, and then starts capture or picking through ImageUtils. When a host Fragment was passed
 * in, ImageUtils is called with that fragment so the result comes back to it; otherwise the
 * hosting activity is used. The dialog closes after every click, whether the action started or a
 * permission request was raised instead.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.dialogfragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.ImageUtils;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDataPresenterDialogFragment;
import com.zalteren.agile.util.ToastUtils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 使用说明: 意见建议选择图片
 */
public class SelectImageDialogFragment extends
        BaseDataPresenterDialogFragment<SelectImageContract.View<SelectImageContract.Presenter<?, ?>>, SelectImageContract.Presenter<?, ?>>
        implements SelectImageContract.View<SelectImageContract.Presenter<?, ?>>, View.OnClickListener, CancelAdapt {

    /**
     * Used as the request codes handed to ImageUtils, so the receiver of the result can tell
     * camera from album.
     */
    public final static int TYPE_CAMERA = 1;
    public final static int TYPE_ALBUM = 2;
    public final static int TYPE_OTHER = 3;

    public static String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    /**
     * Permission requests are made on the activity, so this code reaches the activity's permission
     * result callback, not this dialog.
     */
    public final static int REQUEST_CODE_PERMISSION = 0x10;
    /**
     * Null when built with the no-argument constructor, which switches onClick to the
     * activity-based ImageUtils calls.
     */
    Fragment fragment;

    public SelectImageDialogFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public SelectImageDialogFragment() {
        this(null);
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_fragment_mobile_order_select_image;
    }

    @Override
    public void setPresenter(@NonNull SelectImageContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    @Override
    public SelectImageContract.Presenter<?, ?> initPresenter() {
        // No presenter is created here; mPresenter is only set through setPresenter.
        return null;
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {

    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        AppCompatTextView mCameraTextView = rootView.findViewById(R.id.tv_mobile_order_select_camera);
        AppCompatTextView mAlbumTextView = rootView.findViewById(R.id.tv_mobile_order_select_album);
        mCameraTextView.setOnClickListener(this);
        mAlbumTextView.setOnClickListener(this);
    }

    @Override
    public void dismissStatusView() {
    }

    @Override
    protected void releaseOnDestroy() {
    }

    @Override
    protected void releaseOnDestroyView() {
    }


    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.tv_mobile_order_select_camera:
                // If the permission is missing, a request is raised and nothing is launched; the
                // dialog still closes below, so the user must tap again after granting.
                if (ensurePermission(CAMERA_PERMISSION)) {
                    if (fragment != null) {
                        // The target file for the photo is obtained from ImageUtils with the
                        // fragment's context and the "goods" name before the camera starts.
                        ImageUtils.takePhotoInFragment(fragment, ImageUtils.getImageFile(fragment.getContext(), "goods"), TYPE_CAMERA);
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        ImageUtils.takePhoto(getActivity(), ImageUtils.getImageFile(getActivity(), "goods"), TYPE_CAMERA);
                    }
                }
                break;
            case R.id.tv_mobile_order_select_album:
                // Both storage permissions are asked for together as soon as either one is
                // missing.
                if (ensurePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    if (fragment != null) {
                        ImageUtils.pickImageInFragment(fragment, TYPE_ALBUM);
                    } else {
                        // getActivity() is not null-checked here, but ensurePermissions already
                        // returned false when it was null, so this line only runs with an
                        // activity.
                        ImageUtils.pickImage(getActivity(), TYPE_ALBUM);
                    }
                }
                break;
            default:
                break;
        }

        // Runs on every click, including the default case and failed permission checks.
        dismissAllowingStateLoss();
    }

    /**
     * Below Android M the runtime check is skipped and true is returned; from M on, the first
     * permission not granted triggers one request for the whole array and a false result.
     */
    private boolean ensurePermissions(String[] permissions) {
        if (getActivity() == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (getActivity().checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    getActivity().requestPermissions(permissions, REQUEST_CODE_PERMISSION);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Single-permission form of ensurePermissions with the same rules: false without an activity,
     * true below M or when granted, otherwise a request and false.
     */
    private boolean ensurePermission(String permission) {
        if (getActivity() == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{permission}, REQUEST_CODE_PERMISSION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow(window -> {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int width = outMetrics.widthPixels;
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(R.style.Dialog_Loading_Transparent_Animation);
            // Width is 60% of the screen in integer math, so a 1080 px wide screen gives 648 px;
            // the height already in the window attributes is kept.
            window.setLayout((6 * width) / 10, params.height);
        });
    }

}
