/*
 * Links the left and right RecyclerViews and the header LinearLayout of ChooseMallActivity_v5 to
 * views found by id in the activity's decor view or in a given root view. unbind() clears all
 * three fields, and only once: a second call throws because the target has already been released.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ChooseMallActivity_v5_ViewBinding implements Unbinder {
    private ChooseMallActivity_v5 target;

    @UiThread
    public ChooseMallActivity_v5_ViewBinding(ChooseMallActivity_v5 target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseMallActivity_v5 
                target = this.target;
        // Dropping the target reference first makes any repeated unbind() fail here rather than
        // clear fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyLeft = null;
        target.recyRight = null;
        target.headerLayout = null;
    }

    @UiThread
    public ChooseMallActivity_v5_ViewBinding(ChooseMallActivity_v5 target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or its view has a different
        // type, so a layout lacking any of the three views fails at bind time rather than later on
        // use.
        target.recyLeft = Utils.findRequiredViewAsType(source, R.id.recy_left, "field 'recyLeft'", RecyclerView.class);
        target.recyRight = Utils.findRequiredViewAsType(source, R.id.recy_right, "field 'recyRight'", RecyclerView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.view_header, "field 'headerLayout'", LinearLayout.class);
    }
}
