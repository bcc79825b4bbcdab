/*
 * Base fragment for the cart screens that inflates its layout once per instance and reuses that
 * view whenever the fragment's view is created again, while offering subclasses a loading dialog
 * and toast helpers. onCreateView inflates getLayoutId(), builds the dialog and calls initData
 * only on the first pass; onViewCreated then calls initViews on every pass. Subclasses supply all
 * three abstract methods.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zendavex.ipoint.view.dialog.SimpleLoadingDialog;
import com.zendavex.mobile.R;

import me.jessyan.autosize.internal.CancelAdapt;

public abstract class GeBaseFragment extends Fragment implements CancelAdapt {


    protected SimpleLoadingDialog loadingDialog;
    protected View rootView;


    /**
     * Looks up inside rootView, which stays null until the first onCreateView, so calling this
     * earlier throws a NullPointerException.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    protected void showToastRes(@StringRes int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps the first inflated view, so initData and dialog setup run once per
        // fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            loadingDialog = new SimpleLoadingDialog(getActivity());
            loadingDialog.setMessage(getString(R.string.gmall_base_loading));

            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses a still-showing dialog so it does not outlive the fragment's attachment.
        hideLoading();
    }

    public abstract void initViews();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initViews();

        super.onViewCreated(view, savedInstanceState);
    }

    protected void showLoading() {

        // Skips when the dialog is already up or not yet built.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public abstract int getLayoutId();

    public abstract void initData();
}
