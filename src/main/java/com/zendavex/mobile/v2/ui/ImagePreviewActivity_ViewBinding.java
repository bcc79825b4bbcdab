/*
 * ButterKnife binding for ImagePreviewActivity: it finds the pager, indicator and container by id
 * under a root view and stores them in the activity's package-visible fields. unbind clears those
 * fields again. The one-argument constructor uses the window's decor view as the root.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerEx.class);
        target.vIndicator = Utils.findRequiredViewAsType(source, R.id.v_indicator, "field 'vIndicator'", CircleIndicator.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding clears only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.vIndicator = null;
        target.container = null;
    }
}
