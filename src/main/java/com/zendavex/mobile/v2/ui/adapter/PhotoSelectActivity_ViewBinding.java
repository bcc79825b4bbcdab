/*
 * Binds PhotoSelectActivity's viewPager to the view with id view_pager through ButterKnife's
 * required-view lookup, searching the window's decor view unless a source view is given. unbind
 * clears the field and the target, and a second call throws IllegalStateException.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;

public class PhotoSelectActivity_ViewBinding implements Unbinder {
    private PhotoSelectActivity target;

    @UiThread
    public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target) {
        // The decor-view lookup only finds the pager once the activity's content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
