/*
 * Lets the user pick a hotel destination and returns the choice through setResult. initData asks
 * the presenter for recommended hotels and the city list, and onSuccess handles both replies. It
 * stores the full hotel list, filters it to recommended entries, and shows both lists. Tapping a
 * recommended hotel returns that one hotel with code 10001. A keyboard search, or a tap on a city,
 * runs searchDestination, which returns every hotel whose city name appears in the keyword with
 * code 10002. The back arrow returns RESULT_CANCELED.
 */
package com.zendavex.mobile.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.hotel.adapter.CityListdAdapter;
import com.zendavex.mobile.hotel.adapter.SelectAddressRecommendAdapter;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.zendavex.mobile.hotel.bean.CityBean;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

  @BindView(R.id.iv_back)
  ImageView ivBack;

  @BindView(R.id.tip1)
  TextView tip1;
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;

  @BindView(R.id.tv_current_place)
  TextView tvCurrentPlace;

  @BindView(R.id.rcv_recommend)
  RecyclerView rcvRecommend;

  @BindView(R.id.rv_city)
  RecyclerView rvCity;

  private RxPermissions permissions;
  /**
   * The full hotel list from the presenter. It stays null until TYPE_HOTEL_RECOMMEND arrives,
   * which is why searchDestination checks it before matching.
   */
  List<HotelBean> hotelList;
  /**
   * Hotels whose getRecommend() equals 1, appended in onSuccess and shown by showRecommendList.
   */
  List<HotelBean> recommendList = new ArrayList<>();
  /**
   * Hotels matched by searchDestination, returned to the caller as the hotelList extra.
   */
  List<HotelBean> matchedList = new ArrayList<>();

  /**
   * The caller gets 10001 with extra hotelBean, 10002 with extra hotelList, or RESULT_CANCELED,
   * delivered for this requestCode.
   */
  public static void startMeForResult(Activity context,int requestCode) {
    Intent intent = new Intent(context, SelectAddressActivity.class);
    context.startActivityForResult(intent,requestCode);
  }
  @Override
  public int getLayout() {
    return R.layout.activity_select_address;
  }

  @Override
  public void initData() {
    permissions = new RxPermissions(this);
    initSearchInput();
    loadPresenterData();
  }

  private void initSearchInput() {
    // Single-line input with a search action key, so Enter fires a search instead of adding a
    // line.
    etAddress.setSingleLine();
    etAddress.setLines(1);
    etAddress.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A search action returns true, consuming the key even when only the toast is shown. Other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
         String key = etAddress.getText().toString().trim();
          // A keyword of only spaces trims to empty and gets the toast asking for a destination.
          if (StringUtils.isEmpty(key)){
            ToastUtils.showCenterToast("请输入目的地");
          }else {
            searchDestination(key);
          }
          return true;
        }
        return false;
      }
    });
  }

  private void loadPresenterData() {
    // Replies to both requests are handled in onSuccess by type key.
    getPresenter().loadRecommendHotels();
    getPresenter().loadCityList();
  }

  private void showCityList(List<CityBean> list) {
    // A null or empty list hides the city strip. Otherwise the cities scroll horizontally.
    if (list == null || list.size() == 0){
      rvCity.setVisibility(View.GONE);
    }else {
      CityListdAdapter cityListdAdapter = new CityListdAdapter();
      cityListdAdapter.setData(list);
      rvCity.setAdapter(cityListdAdapter);
      rvCity.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
      cityListdAdapter.setItemClickedListener(new CityListdAdapter.OnCityClickListener() {
        @Override
        public void onCityClick(CityBean cityBean) {
          // Searches with the city's name as the keyword, so it matches hotels whose city_name
          // occurs within that name.
          searchDestination(cityBean.getName());
        }
      });
    }

  }

  private void showRecommendList() {
    if (recommendList == null || recommendList.size() == 0){
      rcvRecommend.setVisibility(View.GONE);
    }else {
      SelectAddressRecommendAdapter selectAddressRecommendAdapter = new SelectAddressRecommendAdapter();
      selectAddressRecommendAdapter.setData(recommendList);
      rcvRecommend.setAdapter(selectAddressRecommendAdapter);
      // The recommended hotels scroll vertically; tapping one ends the activity at once.
      rcvRecommend.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
      selectAddressRecommendAdapter.setItemClickedListener(new SelectAddressRecommendAdapter.OnHotelSelectedListener() {
        @Override
        public void onHotelSelected(HotelBean hotelBean) {
          // Return the single chosen hotel to the caller
          Intent intent = new Intent();
          intent.putExtra("hotelBean",hotelBean);
          // Code 10001 tells the caller the result holds one hotel under hotelBean, as opposed to
          // 10002 from searchDestination.
          setResult(10001,intent);
          finish();
        }
      });
    }

  }

  @Override
  public void initView() {
    StatusBarUtils.setStatusBarDarkMode(this, false);
    StatusBarUtils.fitStatusBarMargin(this, ivBack);
  }

  @OnClick(R.id.iv_back)
  public void onBackClicked() {
    // Tells the caller explicitly that no destination was chosen.
    setResult(RESULT_CANCELED);
    finish();
  }

  @OnClick(R.id.tv_confirm)
  public void onConfirmClicked() {
    // Only clears the keyword; no search runs and no result is set.
    etAddress.setText("");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  @Override
  public void onSuccess(String type, Object object) {
    super.onSuccess(type, object);
    switch (type){
      case "TYPE_CITY_LIST":
        // The payload is cast without a check. Because of type erasure, a different element type
        // would fail only when its elements are used.
        List<CityBean> list = (List<CityBean>) object;
        showCityList(list);
        break;
      case "TYPE_HOTEL_RECOMMEND":
        hotelList = (List<HotelBean>) object;
        // Example: three hotels with getRecommend() values 1, 0 and 1 add the first and third to
        // recommendList. hotelList is kept whole for searchDestination.
        for (int i = 0; i < hotelList.size(); i++) {
          if (hotelList.get(i).getRecommend() == 1){
            recommendList.add(hotelList.get(i));
          }
        }
        showRecommendList();
        break;
    }
  }

  @Override
  public HotelPresenterImpl createPresenter() {
    return new HotelPresenterImpl();
  }

  // Collects the hotels whose city name occurs in the keyword and returns them to the caller
  private void searchDestination(String key) {
    // A search before the hotel list has loaded shows a retry toast and returns without setting a
    // result.
    if (hotelList == null){
      ToastUtils.showCenterToast("尚未获取到当前城市酒店信息，请稍后重试");
      return;
    }
    for (int i = 0; i < hotelList.size(); i++) {
      String cityName = hotelList.get(i).getCity_name();
      // The keyword must contain the whole city name. For example, "Shanghai Pudong" matches a
      // hotel in "Shanghai", but "Shang" does not.
      if (key.contains(cityName)){
        matchedList.add(hotelList.get(i));
      }
    }
    // With no match, the activity stays open and tvCurrentPlace shows a prompt instead of
    // finishing.
    if (matchedList.size() == 0){
      tvCurrentPlace.setText("当前城市无酒店，请输入目的地或点击推荐酒店");
    }else {
      Intent intent = new Intent();
      // The cast picks the Serializable overload of putExtra, which ArrayList satisfies. Each
      // HotelBean must also be serializable for the extra to be written.
      intent.putExtra("hotelList", (Serializable) matchedList);
      setResult(10002,intent);
      finish();
    }

  }
}
