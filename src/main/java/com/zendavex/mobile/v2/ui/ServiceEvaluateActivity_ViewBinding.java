/*
 * Connects the views of ServiceEvaluateActivity's layout to that activity's fields by id, and
 * clears those fields again in unbind. Every lookup is required, so a binding can only be built
 * after the layout has been set, and unbind may be called only once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.FlowTagLayout;
import com.zendavex.mobile.comm.widgets.GridViewEx;

/**
 * Holds the activity until unbind runs; a null target marks the binding as already cleared.
 */
public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
  private ServiceEvaluateActivity target;

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, and the
    // quoted field name appears in that error message.
    target.lytEmojiTop = Utils.findRequiredViewAsType(source, R.id.lyt_emoji_top, "field 'lytEmojiTop'", LinearLayout.class);
    target.lytEmojiBottom = Utils.findRequiredViewAsType(source, R.id.lyt_emoji_bottom, "field 'lytEmojiBottom'", LinearLayout.class);
    target.tvCommentTip = Utils.findRequiredViewAsType(source, R.id.tv_comment_tip, "field 'tvCommentTip'", TextView.class);
    target.tvCommentTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_comment_tip_bottom, "field 'tvCommentTipBottom'", TextView.class);
    target.lytType = Utils.findRequiredViewAsType(source, R.id.lyt_type, "field 'lytType'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvInputLimit =
        Utils.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'tvInputLimit'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridViewEx.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", ConstraintLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluateActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds its views after unbind.
    target.lytEmojiTop = null;
    target.lytEmojiBottom = null;
    target.tvCommentTip = null;
    target.tvCommentTipBottom = null;
    target.lytType = null;
    target.flowLayout = null;
    target.etComment = null;
    target.tvInputLimit = null;
    target.gridView = null;
    target.btnCommit = null;
    target.emptyView = null;
    target.titleContainer = null;
    target.backImg = null;
  }
}
