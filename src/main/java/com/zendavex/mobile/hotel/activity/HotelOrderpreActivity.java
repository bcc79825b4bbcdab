/*
 * Order confirmation screen for a hotel room booking. It reads an order map and three beans from
 * the intent extras, fills the summary, guest and price views, and on confirm adds room, rate,
 * guest and member fields into that same map before passing it to the presenter's createOrder.
 * When the presenter reports TYPE_HOTEL_CREATE_ORDER, the returned OrderBean's pay URL opens in
 * WebViewActivity and this screen finishes. A guest-information tap shows a one-button dialog
 * whose title and text come from preferences.
 */
package com.zendavex.mobile.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.zendavex.mobile.hotel.adapter.PriceDetailAdapter;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.hotel.bean.HotelRoomPriceBean;
import com.zendavex.mobile.hotel.bean.OrderBean;
import com.zendavex.mobile.hotel.view.cardviewpager.CardPagerAdapter;
import com.zendavex.mobile.hotel.view.cardviewpager.ShadowTransformer;
import com.elnorix.framework.base.BaseMvpActivity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.widget.OneButtonDialog;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.DateUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * The type arguments tie this screen to the MvpView contract and to HotelPresenterImpl, which
 * createPresenter supplies and getPresenter returns.
 */
public class HotelOrderpreActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.rl_main)
  RelativeLayout rlMain;
  @BindView(R.id.tv_datetime)
  TextView tvDatetime;
  @BindView(R.id.iv_head)
  ImageView ivHead;
  @BindView(R.id.tv_hotel_name)
  TextView tvHotelName;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_room_people_num)
  TextView tvRoomPeopleNum;
  @BindView(R.id.tv_room_type)
  TextView tvRoomType;
  @BindView(R.id.tv_room_price_detail)
  TextView tvRoomPriceDetail;
  @BindView(R.id.rcv_price_detail)
  RecyclerView rcvPriceDetail;
  @BindView(R.id.tv_vip_card_num)
  TextView tvVipCardNum;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.tv_visitor_phone)
  EditText tvVisitorPhone;
  @BindView(R.id.rl_price_detail3)
  RelativeLayout rlPriceDetail3;
  @BindView(R.id.rl_price_detail2)
  RelativeLayout rlPriceDetail2;
  @BindView(R.id.tv_service_price_tip)
  TextView tvServicePriceTip;
  @BindView(R.id.tv_service_price)
  TextView tvServicePrice;
  @BindView(R.id.tv_total_price_tip)
  TextView tvTotalPriceTip;
  @BindView(R.id.tv_total_price)
  TextView tvTotalPrice;
  @BindView(R.id.tv_other)
  TextView tvOther;
  @BindView(R.id.ll_other)
  LinearLayout llOther;
  @BindView(R.id.view)
  View view;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;
  @BindView(R.id.guest_information)
  TextView guestInformation;
  @BindView(R.id.tv_cancel_limit)
  TextView tvCancelLimit;
  @BindView(R.id.ll_cancel)
  LinearLayout llCancel;
  @BindView(R.id.et_content)
  EditText etContent;
  /**
   * These four fields are filled only in fillData, from the extras that the five-argument startMe
   * writes, and submitOrder reads them later.
   */
  private HotelRoomPriceBean roomPriceBean;
  private HotelRoomBean hotelRoomBean;
  private HotelReservationBean reservationBean;
  /**
   * The map is read in fillData and then filled with more keys in submitOrder. It must hold
   * headimg, name, begin_at, end_at, room_num, people_num and code, because each is read with
   * toString and a missing key throws.
   */
  private Map<String, Object> orderParams;
  private OneButtonDialog tipDialog;
  /**
   * Set only when a TYPE_HOTEL_CREATE_ORDER result arrives; the TYPE_HOTEL_SAVE_ORDER branch reads
   * it without setting it.
   */
  private OrderBean orderBean;
  private CardPagerAdapter cardPagerAdapter;
  private ShadowTransformer shadowTransformer;

  /**
   * Starts the screen with no extras, while fillData needs the map and beans that the
   * five-argument startMe puts in.
   */
  public static void startMe(Activity activity) {
    Intent starter = new Intent(activity, HotelOrderpreActivity.class);
    activity.startActivity(starter);
  }

  @Override
  public HotelPresenterImpl createPresenter() {
    return new HotelPresenterImpl();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are injected only after super.onCreate returns, so any view access in initView or
    // initData relies on binding having already happened.
    ButterKnife.bind(this);
  }

  @Override
  public void initData() {
    // fillData runs first so that the bound fields and the order data are in place before the
    // dialog listener is attached.
    fillData();
    bindListeners();
  }

  private void bindListeners() {
    guestInformation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showTipDialog();
      }
    });
  }

  private void fillData() {
    // These keys must match the putExtra keys in startMe exactly, including the lowercase b in
    // "roomPricebean".
    roomPriceBean = (HotelRoomPriceBean) getIntent().getSerializableExtra("roomPricebean");
    hotelRoomBean = (HotelRoomBean) getIntent().getSerializableExtra("hotelRoomBean");
    reservationBean = (HotelReservationBean) getIntent().getSerializableExtra("hotelReservationBean");
    // An unchecked cast: the extra is only known to be Serializable, and the startMe overload
    // stores it as a Map.
    orderParams = (Map<String, Object>) getIntent().getSerializableExtra("map");
    ImageLoader.loadRoundedImage(this, orderParams.get("headimg").toString(), ivHead, 6);
    tvHotelName.setText(orderParams.get("name").toString());
    String begin_at = orderParams.get("begin_at").toString();
    String end_at = orderParams.get("end_at").toString();
    tvDate.setText(begin_at + "至" + end_at);
    // The night count comes from the two date strings; if getDaysBetween returns 2, the label
    // becomes the number 2 followed by the night suffix.
    int daynum = DateUtils.getDaysBetween(begin_at, end_at);
    tvDatetime.setText(daynum + "晚");
    tvRoomPeopleNum.setText(orderParams.get("room_num").toString() + "间客房，" + orderParams.get("people_num").toString() + "位宾客");
    tvRoomType.setText(hotelRoomBean.getSquare() + "㎡，" + hotelRoomBean.getFloor() + "，" + hotelRoomBean.getWindow_type() + "，" + roomPriceBean.getDes());
    // Only the first card is shown; when the list is null or empty, the field keeps its layout
    // text.
    if (GEApplication.getInstance().getCardList() != null && GEApplication.getInstance().getCardList().size() > 0) {
      tvVipCardNum.setText(GEApplication.getInstance().getCardList().get(0).getCardNo());
    }
    if (GEApplication.getInstance().getUserInfo() != null) {
      // This only pre-fills the phone. The field stays editable, and submitOrder sends whatever it
      // holds as "mobile".
      tvVisitorPhone.setText(GEApplication.getInstance().getUserInfo().getMobile());
    }
    // Each policy section is hidden when its text is empty and shown otherwise; the text is set in
    // both cases.
    llCancel.setVisibility(StringUtils.isEmpty(reservationBean.getCancellation()) ? View.GONE : View.VISIBLE);
    llOther.setVisibility(StringUtils.isEmpty(reservationBean.getOther()) ? View.GONE : View.VISIBLE);
    tvCancelLimit.setText(reservationBean.getCancellation());
    tvOther.setText(reservationBean.getOther());
    PriceDetailAdapter adapter = new PriceDetailAdapter();
    adapter.setData(roomPriceBean.getDailyrates());
    rcvPriceDetail.setAdapter(adapter);
    rcvPriceDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    tvServicePriceTip.setText("服务费");
    // The service fee is fixed at zero, so the total and the pay button both show the room price
    // bean's amount unchanged.
    tvServicePrice.setText("¥0");
    tvTotalPriceTip.setText("合计");
    tvTotalPrice.setText("¥" + roomPriceBean.getAmount());
    tvConfirm.setText("立即支付 ¥" + roomPriceBean.getAmount());
  }

  @Override
  public void initView() {
    StatusBarUtils.fitStatusBar(this, ivBack);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_hotel_order_pre;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void submitOrder() {
    // The guest name is the only input checked; an empty name stops the order with a toast before
    // any key is written to the map.
    if (StringUtils.isEmpty(etName.getText().toString())) {
      ToastUtils.show("请填写姓名");
      return;
    }
    // These puts change the same map object that was read from the intent, so keys added here stay
    // in orderParams if confirm is tapped again.
    orderParams.put("room_name", hotelRoomBean.getDes());
    orderParams.put("room_type", hotelRoomBean.getRmtype());
    orderParams.put("rate_code", roomPriceBean.getRatecode());
    orderParams.put("rate", roomPriceBean.getRate());
    // Copies the "code" entry under "cusno"; a missing "code" key throws here.
    orderParams.put("cusno", orderParams.get("code").toString());
    orderParams.put("gstno", hotelRoomBean.getPeople());
    orderParams.put("ref", etContent.getText().toString());
    orderParams.put("pic", hotelRoomBean.getPic());
    // As in fillData, missing user info or an empty card list is allowed: vip_mobile or card_no
    // is then sent empty.
    orderParams.put("vip_mobile", GEApplication.getInstance().getUserInfo() == null ? "" : GEApplication.getInstance().getUserInfo().getMobile());
    // "mobile" is the possibly edited phone field, while "vip_mobile" above is always the
    // account's own number.
    orderParams.put("mobile", tvVisitorPhone.getText().toString());
    orderParams.put("card_no", GEApplication.getInstance().getCardList() == null || GEApplication.getInstance().getCardList().size() == 0 ? "" : GEApplication.getInstance().getCardList().get(0).getCardNo());
    // Replaces the "name" entry, which fillData read as the hotel name, so from here on it holds
    // the guest's name.
    orderParams.put("name", etName.getText().toString());
    orderParams.put("ref", etContent.getText().toString());
    // The result does not come back here; it arrives later in onSuccess under a tag string.
    getPresenter().createOrder(orderParams);
  }

  private void showTipDialog() {
    // The dialog is built once and reused. Its OK listener does nothing itself.
    if (tipDialog == null) {
      tipDialog = new OneButtonDialog(this);
      tipDialog.setOkListener(new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      });
    }
    // Both strings are read again on every show, defaulting to empty, so changed preference values
    // appear the next time the dialog opens.
    String title = PreferencesHelper.getInstance().getString("hotel_tip_title", "");
    String content = PreferencesHelper.getInstance().getString("hotel_tip_content", "");
    tipDialog.setTitle(title);
    tipDialog.setMessage(content);
    tipDialog.show();
  }

  @OnClick(R.id.iv_back)
  public void onBackClicked() {
    finish();
  }

  @OnClick({R.id.tv_confirm})
  public void onConfirmClicked() {
    submitOrder();
  }

  @OnClick(R.id.tv_room_price_detail)
  public void onRoomPriceDetailClicked() {
    // Opens the reservation's hotel info URL in the web view rather than the in-page daily price
    // list.
    WebViewActivity.JumpToWeb(this, reservationBean.getHotel_info_url());
  }

  @Override
  public void onSuccess(String tag, Object bean) {
    // Other tags fall through the switch unhandled after the base class has seen them.
    super.onSuccess(tag, bean);
    switch (tag) {
      case "TYPE_HOTEL_CREATE_ORDER":
        // If the cast or the pay URL lookup throws, the exception is only printed, and the screen
        // stays open because finish sits inside the try.
        try {
          orderBean = (OrderBean) bean;
          WebViewActivity.JumpToWeb(this, orderBean.getOrder().getPayurl());
          finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case "TYPE_HOTEL_SAVE_ORDER":
        ToastUtils.show("订单保存成功");
        // Relies on orderBean having been set by an earlier TYPE_HOTEL_CREATE_ORDER result; if
        // none arrived, orderBean is null here.
        WebViewActivity.JumpToWeb(this, orderBean.getOrder().getPayurl());
        finish();
        break;
    }
  }

  /**
   * Writes the four extras that fillData reads back by key. The map must really be Serializable,
   * because the cast to Serializable throws otherwise.
   */
  public static void startMe(Context context, Map<String, Object> orderParams, HotelRoomPriceBean roomPriceBean, HotelRoomBean hotelRoomBean, HotelReservationBean reservationBean) {
    Intent starter = new Intent(context, HotelOrderpreActivity.class);
    starter.putExtra("map", (Serializable) orderParams);
    starter.putExtra("roomPricebean", roomPriceBean);
    starter.putExtra("hotelRoomBean", hotelRoomBean);
    starter.putExtra("hotelReservationBean", reservationBean);
    context.startActivity(starter);
  }
}
