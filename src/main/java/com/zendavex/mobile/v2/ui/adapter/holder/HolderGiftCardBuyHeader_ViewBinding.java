/*
 * Fills the four view fields of HolderGiftCardBuyHeader from the header view: the large
 * ShadowImageView, the title TextView, a LinearLayout, and the HorizontalScrollViewEx under id
 * hsv_recommend_root. Each lookup must succeed with the right type, or it fails with an error
 * naming the field.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.HorizontalScrollViewEx;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class HolderGiftCardBuyHeader_ViewBinding implements Unbinder {
    private HolderGiftCardBuyHeader target;

    @UiThread
    public HolderGiftCardBuyHeader_ViewBinding(HolderGiftCardBuyHeader target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ShadowImageView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        target.lytMallRecommendRoot = Utils.findRequiredViewAsType(source, R.id.lyt_mall_recommend_root, "field 'lytMallRecommendRoot'", LinearLayout.class);
        target.hsvCardRoot = Utils.findRequiredViewAsType(source, R.id.hsv_recommend_root, "field 'hsvCardRoot'", HorizontalScrollViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderGiftCardBuyHeader target = this.target;
        // A second unbind throws, since the first one nulls target before clearing the four
        // fields. The holder's own indexes and listener are left as they were.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivLogo = null;
        target.tvCardTitle = null;
        target.lytMallRecommendRoot = null;
        target.hsvCardRoot = null;
    }
}
