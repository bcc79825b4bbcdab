/*
 * Binds the progress bar field of a RightWebFragment from its layout and nulls it again on unbind,
 * which can succeed only once per binding.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class RightWebFragment_ViewBinding implements Unbinder {
    private RightWebFragment target;

    @UiThread
    public RightWebFragment_ViewBinding(RightWebFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_wv_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RightWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means a repeated unbind throws instead of running
        // twice.
        this.target = null;

        target.mProgressBar = null;
    }
}
