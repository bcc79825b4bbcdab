/*
 * Base activity that sets a shared title-bar layout, inflates the subclass layout from getLayoutId
 * into its flContent container, and wires the left area to finish(). It then prepares one loading
 * dialog and calls initView and then initData. Subclasses find views with findV, show short
 * toasts, and wrap work in showLoading and hideLoading; onDestroy dismisses any open dialog.
 */
package com.zendavex.ipoint.address.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.zendavex.ipoint.view.dialog.SimpleLoadingDialog;
import com.zendavex.mobile.R;

/**
 * Base of the shop pages with a title bar (back and title) above the page's own layout: the
 * layout is inflated, then initView binds the views, then initData loads.
 */
public abstract class GeBaseTitleActivity extends AppCompatActivity {

    protected TextView tvTitle;
    private SimpleLoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_base_title);
        ViewGroup content = findViewById(R.id.flContent);
        // attachToRoot true adds the subclass layout into flContent, so its views are found
        // through this activity's own findViewById.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.flLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog is built before initView and initData, so either may call showLoading without
        // a null dialog.
        loadingDialog = new SimpleLoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.gmall_base_loading));
        // initView runs before initData, so data loading can rely on views that are already bound
        // and on tvTitle.
        initView();
        initData();
    }

    /**
     * The generic return lets callers assign without a cast; a mismatched type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findV(@IdRes int id) {
        return findViewById(id);
    }

    protected void toast(@StringRes int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        // The isFinishing check keeps the dialog from opening on a closing activity, and the
        // isShowing check avoids a second show.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps an open dialog from outliving the activity's
        // window.
        hideLoading();
        super.onDestroy();
    }
}
