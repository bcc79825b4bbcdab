/*
 * Shows a room's details, one text row per attribute, taken from string extras on the launching
 * Intent. initView reads the extras square, people_num, floot, window, bed and des. It hides a row
 * when StringUtils.isEmpty reports its value empty; otherwise it writes the value after a fixed
 * prefix, plus a unit for some rows. The back arrow finishes the activity, and createPresenter
 * supplies a new HotelPresenterImpl.
 */
package com.zendavex.mobile.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.util.StatusBarUtils;

public class HotelRoomDetailActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

  @BindView(R.id.iv_back)
  ImageView ivBack;

  @BindView(R.id.tv_square)
  TextView tvSquare;

  @BindView(R.id.tv_people_num)
  TextView tvPeopleNum;

  @BindView(R.id.tv_floot)
  TextView tvFloot;

  @BindView(R.id.tv_window)
  TextView tvWindow;

  @BindView(R.id.tv_wifi)
  TextView tvWifi;

  @BindView(R.id.tv_bed)
  TextView tvBed;

  @BindView(R.id.tv_des)
  TextView tvDes;


  /**
   * Launches with a bare Intent that carries none of the extras initView reads.
   */
  public static void startMe(Activity context) {
    Intent intent = new Intent(context, HotelRoomDetailActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_hotel_room_detail;
  }

  @Override
  public void initData() {
    loadRoomData();
    initListeners();
  }

  @Override
  public void initView() {
    StatusBarUtils.setStatusBarDarkMode(this, false);
    StatusBarUtils.fitStatusBarMargin(this, ivBack);
    // Each value comes from getStringExtra, which returns null for a key the Intent does not
    // carry.
    String square = getIntent().getStringExtra("square");
    String peopleNum = getIntent().getStringExtra("people_num");
    String floot = getIntent().getStringExtra("floot");
    String window = getIntent().getStringExtra("window");
    String bed = getIntent().getStringExtra("bed");
    String des = getIntent().getStringExtra("des");
    // An empty value sets the row to GONE, so it takes no space in the layout.
    if (StringUtils.isEmpty(square)){
      tvSquare.setVisibility(View.GONE);
    }else {
      // Example: a square of "25" is shown as "·面积25㎡".
      tvSquare.setText("·面积"+square+"㎡");
    }
    if (StringUtils.isEmpty(peopleNum)){
      tvPeopleNum.setVisibility(View.GONE);
    }else {
      // Example: a people_num of "2" is shown as "·可住2人".
      tvPeopleNum.setText("·可住"+peopleNum+"人");
    }
    if (StringUtils.isEmpty(floot)){
      tvFloot.setVisibility(View.GONE);
    }else {
      tvFloot.setText("·楼层"+floot+"层");
    }
    if (StringUtils.isEmpty(window)){
      tvWindow.setVisibility(View.GONE);
    }else {
      // The window, bed and remark rows add only a prefix, with no unit after the value.
      tvWindow.setText("·窗户"+window);
    }
    if (StringUtils.isEmpty(bed)){
      tvBed.setVisibility(View.GONE);
    }else {
      tvBed.setText("·床型"+bed);
    }
    if (StringUtils.isEmpty(des)){
      tvDes.setVisibility(View.GONE);
    }else {
      tvDes.setText("·备注"+des);
    }
  }

  @OnClick(R.id.iv_back)
  public void onBackClicked() {
    // Finishes without setting any result for the caller.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind searches the window's decor view, so it finds views only once the layout is
    // in the window. It therefore runs after super.onCreate.
    ButterKnife.bind(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSuccess(String type, Object obj) {
    super.onSuccess(type, obj);
    switch (type) {
      case "TYPE_GOODS_DETAIL_COMMENT":

        break;
    }
  }

  @Override
  public HotelPresenterImpl createPresenter() {
    // Returns a new presenter on every call.
    return new HotelPresenterImpl();
  }

  private void loadRoomData() {
  }

  private void initListeners() {

  }
}
