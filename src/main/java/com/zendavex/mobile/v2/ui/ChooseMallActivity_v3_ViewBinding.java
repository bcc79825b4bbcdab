/*
 * Links ChooseMallActivity_v3's prvRecyclerView field to the view with id prv_recycler_view,
 * looked up in the activity's decor view or in a given root view. unbind() clears the field once
 * and throws if it is called again.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.GePullToRefreshRecyclerView;

public class ChooseMallActivity_v3_ViewBinding implements Unbinder {
    private ChooseMallActivity_v3 target;

    @UiThread
    public ChooseMallActivity_v3_ViewBinding(ChooseMallActivity_v3 target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseMallActivity_v3 
                target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prvRecyclerView = null;
    }

    @UiThread
    public ChooseMallActivity_v3_ViewBinding(ChooseMallActivity_v3 target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view is not a
        // GePullToRefreshRecyclerView.
        target.prvRecyclerView = Utils.findRequiredViewAsType(source, R.id.prv_recycler_view, "field 'prvRecyclerView'", GePullToRefreshRecyclerView.class);
    }
}
