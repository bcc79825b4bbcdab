/*
 * Wires VideoRecordActivity to its layout. The constructor looks up six views by id into the
 * activity's fields and attaches debounced click listeners on the cancel and confirm views that
 * call onCancelCamera and onConfirmCamera. unbind reverses this by clearing the fields and
 * listeners, and may run only once per binding.
 */
package com.zendavex.mobile.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type. Layout ids and field types must therefore stay in step.
        target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'mRecorderView'", MovieRecorderView.class);
        target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.recordProgressView, "field 'mRecordProgressView'", RecordProgressView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.mImPreCamera = Utils.findRequiredViewAsType(source, R.id.iv_pre_camera, "field 'mImPreCamera'", ImageView.class);
        target.mRlOkCancel = Utils.findRequiredViewAsType(source, R.id.rl_confirm_cancel, "field 'mRlOkCancel'", RelativeLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.im_cancel, "method 'onCancelCamera'");
        cancelView = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, guarding
        // onConfirmCamera and onCancelCamera against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.im_confirm, "method 'onConfirmCamera'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmCamera();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecordActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecorderView = null;
        target.mRecordProgressView = null;
        target.rlTitle = null;
        target.mImPreCamera = null;
        target.mRlOkCancel = null;
        target.mLlBottom = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
