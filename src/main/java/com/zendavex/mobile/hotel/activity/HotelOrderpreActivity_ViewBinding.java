/*
 * Binds HotelOrderpreActivity's views to its fields, wires three clicks, and later undoes all of
 * it. The two-argument constructor looks up each view by id under the given root, casts it to the
 * field's type and assigns it to the target. The one-argument form uses the activity window's
 * decor view as that root. The back arrow, price-detail text and confirm text get debounced
 * listeners that call onBackClicked, onRoomPriceDetailClicked and onConfirmClicked. unbind may run
 * only once, after the constructor; it nulls every field and detaches those three listeners.
 */
package com.zendavex.mobile.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HotelOrderpreActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private HotelOrderpreActivity target;

  /**
   * Kept only so unbind can remove the click listener, which refers back to the target.
   */
  private View backView;

  private View priceDetailView;

  private View confirmView;

  @UiThread
  public HotelOrderpreActivity_ViewBinding(HotelOrderpreActivity target) {
    // Searches the whole window's decor view, so the layout must already be in the activity's
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderpreActivity_ViewBinding(final HotelOrderpreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the layout has no
    // iv_back. A missing id therefore fails at bind time, not later as a NullPointerException on
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    // castView checks that the found view is an ImageView and throws with the field description
    // otherwise.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled. A quick double tap therefore calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with id view is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
    target.tvRoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_room_people_num, "field 'tvRoomPeopleNum'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    // Same lookup, cast and listen steps as the back arrow. The local view is reused for each
    // clickable widget, so it must be saved in its field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_room_price_detail, "field 'tvRoomPriceDetail' and method 'onRoomPriceDetailClicked'");
    target.tvRoomPriceDetail = Utils.castView(view, R.id.tv_room_price_detail, "field 'tvRoomPriceDetail'", TextView.class);
    priceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoomPriceDetailClicked();
      }
    });
    target.rcvPriceDetail = Utils.findRequiredViewAsType(source, R.id.rcv_price_detail, "field 'rcvPriceDetail'", RecyclerView.class);
    target.tvServicePriceTip = Utils.findRequiredViewAsType(source, R.id.tv_service_price_tip, "field 'tvServicePriceTip'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvTotalPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_total_price_tip, "field 'tvTotalPriceTip'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.guestInformation = Utils.findRequiredViewAsType(source, R.id.guest_information, "field 'guestInformation'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvVipCardNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_num, "field 'tvVipCardNum'", TextView.class);
    // The layout's tv_visitor_phone must be an EditText, or castView throws.
    target.tvVisitorPhone = Utils.findRequiredViewAsType(source, R.id.tv_visitor_phone, "field 'tvVisitorPhone'", EditText.class);
    target.tvCancelLimit = Utils.findRequiredViewAsType(source, R.id.tv_cancel_limit, "field 'tvCancelLimit'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Third and last clickable widget; its view is saved in confirmView so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.rlPriceDetail2 = Utils.findRequiredViewAsType(source, R.id.rl_price_detail2, "field 'rlPriceDetail2'", RelativeLayout.class);
    target.rlPriceDetail3 = Utils.findRequiredViewAsType(source, R.id.rl_price_detail3, "field 'rlPriceDetail3'", RelativeLayout.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrderpreActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object still exists.
    target.ivBack = null;
    target.ivHead = null;
    target.tvHotelName = null;
    target.view = null;
    target.tvDate = null;
    target.tvDatetime = null;
    target.tvRoomPeopleNum = null;
    target.tvRoomType = null;
    target.tvRoomPriceDetail = null;
    target.rcvPriceDetail = null;
    target.tvServicePriceTip = null;
    target.tvServicePrice = null;
    target.tvTotalPriceTip = null;
    target.tvTotalPrice = null;
    target.guestInformation = null;
    target.etName = null;
    target.tvVipCardNum = null;
    target.tvVisitorPhone = null;
    target.tvCancelLimit = null;
    target.tvOther = null;
    target.etContent = null;
    target.tvConfirm = null;
    target.rlMain = null;
    target.rlPriceDetail2 = null;
    target.rlPriceDetail3 = null;
    target.llOther = null;
    target.llCancel = null;

    // Each anonymous listener captures the target. Detaching them stops a view that stays alive
    // elsewhere from keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
