/*
 * Connects MenberBenefitsHomeActivity to its layout. The constructor finds the title bar, card
 * list, image list, banner, goods grid and card view by id under the given root, by default the
 * window's decor view, and stores them in the activity's fields. It also hooks the back button and
 * tv_zhangcheng to onBackClicked and onZhangchengClicked through debouncing listeners. unbind
 * clears every field and both listeners and can run only once.
 */
package com.zendavex.mobile.vipright.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.jude.rollviewpager.RollPagerView;

public class MenberBenefitsHomeActivity_ViewBinding implements Unbinder {
  private MenberBenefitsHomeActivity target;

  private View backView;

  private View zhangchengView;

  @UiThread
  public MenberBenefitsHomeActivity_ViewBinding(MenberBenefitsHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenberBenefitsHomeActivity_ViewBinding(final MenberBenefitsHomeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all six ids, plus iv_back and tv_zhangcheng.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rcvCardList = Utils.findRequiredViewAsType(source, R.id.rcv_card_list, "field 'rcvCardList'", RecyclerView.class);
    target.rcvDacuxiao = Utils.findRequiredViewAsType(source, R.id.rcv_dacuxiao, "field 'rcvDacuxiao'", RecyclerView.class);
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.rpv_banner, "field 'mRollPagerView'", RollPagerView.class);
    target.rcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcvGoods'", RecyclerView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    View view;
    // The local view is reused for both clickable views, and each is also kept in its own field so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhangcheng, "method 'onZhangchengClicked'");
    zhangchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhangchengClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenberBenefitsHomeActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding these views after unbind.
    target.rlTitle = null;
    target.rcvCardList = null;
    target.rcvDacuxiao = null;
    target.mRollPagerView = null;
    target.rcvGoods = null;
    target.cardview = null;

    // Detaching both listeners drops their references to the activity before the stored views are
    // released.
    backView.setOnClickListener(null);
    backView = null;
    zhangchengView.setOnClickListener(null);
    zhangchengView = null;
  }
}
