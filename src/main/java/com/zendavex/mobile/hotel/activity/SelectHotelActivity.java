/*
 * Shows the hotels found by the reservation search as a carousel of cards. The list comes from the
 * "list" extra and is given to CardPagerAdapter, with a ShadowTransformer animating the pages.
 * Changing the page updates the background image and the location label. Tapping a card adds that
 * hotel's details to the search map from the "map" extra and opens HotelDetailActivity. The
 * device's last known location is passed to the adapter when one exists.
 */
package com.zendavex.mobile.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.view.cardviewpager.CardPagerAdapter;
import com.zendavex.mobile.hotel.view.cardviewpager.ShadowTransformer;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.LocationUtil;
import com.elnorix.framework.util.StatusBarUtils;

import java.util.List;
import java.util.Map;

public class SelectHotelActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.vp_hotel)
    ViewPager mViewPager;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private List<HotelReservationBean> hotelList;

    private CardPagerAdapter cardAdapter;
    private ShadowTransformer shadowTransformer;

    /**
     * No extras are set here, so initView finds no list and returns before building the carousel.
     */
    public static void startMe(Activity context) {
        Intent intent = new Intent(context, SelectHotelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        initPresenter();
        initListeners();
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarDarkMode(this, false);
        StatusBarUtils.fitStatusBarMargin(this, ivBack);
        StatusBarUtils.fitStatusBarMargin(this, tvLocation);

        hotelList = (List<HotelReservationBean>) getIntent().getSerializableExtra("list");
        // Without a list the pager gets no adapter, and card clicks are never wired.
        if (hotelList == null) {
            return;
        }

        cardAdapter = new CardPagerAdapter(this);
        cardAdapter.setData(hotelList);
        mViewPager.setAdapter(cardAdapter);
        shadowTransformer = new ShadowTransformer(mViewPager, cardAdapter);
        mViewPager.setPageTransformer(false, shadowTransformer);
        shadowTransformer.setScaled(true);
        // A limit equal to the list size keeps every card page alive. For example, 5 hotels keep
        // up to 5 pages on each side of the current one.
        mViewPager.setOffscreenPageLimit(hotelList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label takes the form city name, then "·", then the English name of the
                // selected hotel.
                ImageLoader.loadUrlDefault(SelectHotelActivity.this, hotelList.get(position).getImage(), ivBg);
                tvLocation.setText(hotelList.get(position).getCity_name() + "·" + hotelList.get(position).getEnglish());
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single card has no neighbours, so the whole pager is scaled to 1.2 on both axes.
        if (hotelList.size() == 1) {
            mViewPager.setScaleX(1.2f);
            mViewPager.setScaleY(1.2f);
        }
        // Setting the adapter does not call onPageSelected for the first page, so the first
        // hotel's image and label are applied here by hand.
        ImageLoader.loadUrlDefault(this, hotelList.get(0).getImage(), ivBg);
        tvLocation.setText(hotelList.get(0).getCity_name() + "·" + hotelList.get(0).getEnglish());

        cardAdapter.setListener(new CardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(HotelReservationBean hotelBean) {
                // The search map is read again from the extra on each tap. Its hotelid is replaced
                // by the tapped hotel's id, and the logo, cancellation and name are added before
                // the detail screen opens.
                Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("map");
                params.put("hotelid", hotelBean.getHotelid());
                params.put("headimg", hotelBean.getLogo());
                params.put("cancellation", hotelBean.getCancellation());
                params.put("name", hotelBean.getCompany_name());
                HotelDetailActivity.startMe(SelectHotelActivity.this, params,
                        hotelBean);
            }
        });

        // The last known location may be null, and in that case the adapter never receives
        // coordinates.
        Location location = LocationUtil.getLastLocation(this);
        if (location != null) {
            cardAdapter.setLocation(location.getLatitude(), location.getLongitude());
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        switch (tag) {
            case "TYPE_GOODS_DETAIL_COMMENT":
                break;
        }
    }

    @Override
    public HotelPresenterImpl createPresenter() {
        return new HotelPresenterImpl();
    }

    private void initPresenter() {

    }

    private void initListeners() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_hotel;
    }
}
