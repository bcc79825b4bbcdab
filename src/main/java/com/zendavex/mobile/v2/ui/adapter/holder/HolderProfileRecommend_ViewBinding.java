/*
 * Binds the four product views of the recommendation holder directly into its fields and clears
 * them on unbind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderProfileRecommend_ViewBinding implements Unbinder {
  private HolderProfileRecommend holder;

  @UiThread
  public HolderProfileRecommend_ViewBinding(HolderProfileRecommend holder, View source) {
    // Unlike the message and parking bindings, the target here is the holder itself, because
    // HolderProfileRecommend declares its view fields directly rather than in an inner view
    // holder.
    this.holder = holder;

    holder.ivRecommendImage = Utils.findRequiredViewAsType(source, R.id.iv_recommend_image,
        "field 'ivRecommendImage'", ImageView.class);
    holder.tvRecommendName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name,
        "field 'tvRecommendName'", TextView.class);
    holder.tvRecommendPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_recommend_price_new,
        "field 'tvRecommendPriceNew'", TextView.class);
    holder.tvRecommendPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_recommend_price_old,
        "field 'tvRecommendPriceOld'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderProfileRecommend holder = this.holder;
    // unbind may run once per binding; a second call finds the reference already nulled and throws
    // IllegalStateException.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivRecommendImage = null;
    holder.tvRecommendName = null;
    holder.tvRecommendPriceNew = null;
    holder.tvRecommendPriceOld = null;
  }
}
