/*
 * Connects the empty view, both emoji rows, the comment text and the root layout of
 * ServiceEvaluateResultActivity to its @BindView fields, and nulls them in unbind.
 * ButterKnife.bind in that activity's findControls is what creates this binding.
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

public class ServiceEvaluateResultActivity_ViewBinding implements Unbinder {
  private ServiceEvaluateResultActivity target;

  @UiThread
  public ServiceEvaluateResultActivity_ViewBinding(ServiceEvaluateResultActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateResultActivity_ViewBinding(ServiceEvaluateResultActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.lytEmojiTop = Utils.findRequiredViewAsType(source, R.id.lyt_emoji_top, "field 'lytEmojiTop'", LinearLayout.class);
    target.lytEmojiBottom = Utils.findRequiredViewAsType(source, R.id.lyt_emoji_bottom, "field 'lytEmojiBottom'", LinearLayout.class);
    target.tvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'tvEvaluateContent'", TextView.class);
    target.lytRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluateResultActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lytEmojiTop = null;
    target.lytEmojiBottom = null;
    target.tvEvaluateContent = null;
    target.lytRoot = null;
  }
}
