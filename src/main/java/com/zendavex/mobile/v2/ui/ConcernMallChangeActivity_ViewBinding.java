/*
 * Fills the activity's six view fields with views found by id under a root view, and sets them
 * back to null on unbind. Each lookup uses findRequiredViewAsType, which fails, naming the quoted
 * field, if the view is missing or has another type.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ConcernMallChangeActivity_ViewBinding implements Unbinder {
    private ConcernMallChangeActivity target;

    @UiThread
    public ConcernMallChangeActivity_ViewBinding(ConcernMallChangeActivity target) {
        // When no root is given, lookups search the whole window through its decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConcernMallChangeActivity_ViewBinding(ConcernMallChangeActivity target, View source) {
        this.target = target;

        target.tvCurrentMallFirst = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_1, "field 'tvCurrentMallFirst'", TextView.class);
        target.tvCurrentMallSecond = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_2, "field 'tvCurrentMallSecond'", TextView.class);
        target.tvCurrentMallThird = Utils.findRequiredViewAsType(source, R.id.tv_current_mall_3, "field 'tvCurrentMallThird'", TextView.class);
        target.tvSelectMall = Utils.findRequiredViewAsType(source, R.id.tv_select_mall, "field 'tvSelectMall'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConcernMallChangeActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields means the binder no longer holds the
        // activity, even if the binder itself is kept.
        this.target = null;

        target.tvCurrentMallFirst = null;
        target.tvCurrentMallSecond = null;
        target.tvCurrentMallThird = null;
        target.tvSelectMall = null;
        target.tvNext = null;
        target.lytLoading = null;
    }
}
