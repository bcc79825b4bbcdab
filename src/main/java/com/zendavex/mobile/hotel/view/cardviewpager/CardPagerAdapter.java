/*
 * Builds one card page per hotel from a layout, fills it in from the bean, and records each page's
 * CardView so ShadowTransformer can scale it and change its elevation. setData appends hotels and
 * pads cardViews with nulls so both lists stay the same length; instantiateItem fills a slot and
 * destroyItem clears it. setLocation stores a reference point and forces a rebind, so distances
 * are recomputed. Card clicks go to the external listener, to a web page, or to a phone call gated
 * on a runtime permission.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.LocationUtil;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<HotelReservationBean> hotels;
    /**
     * Same length as hotels; a slot is null while its page is not instantiated.
     */
    private List<CardView> cardViews;
    private float elevation;
    private Activity activity;
    private double longitude;
    private double latitude;
    private RxPermissions permissions;
    private OnItemClickListener listener;

    public CardPagerAdapter(Activity activity) {
        hotels = new ArrayList<>();
        cardViews = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public float getBaseElevation() {
        return elevation;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null, which ShadowTransformer checks before
        // touching a card.
        cardViews.set(position, null);
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // getItemPosition returns POSITION_NONE, so this rebuilds every page and bindHotelView
        // recomputes the distance.
        notifyDataSetChanged();
    }

    @Override
    public CardView getCardViewAt(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_select_hotel, container, false);
        container.addView(view);
        bindHotelView(hotels.get(position), view, container, position);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // The first inflated card's elevation becomes the base for every page and for
        // getBaseElevation.
        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }
        // Leaves room for elevation up to 6x base, the most ShadowTransformer sets.
        cardView.setMaxCardElevation(elevation * MAX_ELEVATION_FACTOR);
        // Works only because setData padded cardViews to the size of hotels; otherwise set() would
        // throw.
        cardViews.set(position, cardView);
        return view;
    }


    private void bindHotelView(HotelReservationBean hotel, View view, ViewGroup container, int position) {
        ImageView ivHead = view.findViewById(R.id.iv_head);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvLevel = view.findViewById(R.id.tv_level);
        TextView tvOpenDate = view.findViewById(R.id.tv_open_date);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvDistance = view.findViewById(R.id.tv_distance);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvLookPrice = view.findViewById(R.id.tv_look_price);
        ImageView ivPhone = view.findViewById(R.id.iv_phone);
        TextView tvAddress = view.findViewById(R.id.tv_address);

        ImageLoader.loadRoundedUrl(container.getContext(), hotel.getLogo(), ivHead, 6);
        tvName.setText(hotel.getCompany_name());

        if (StringUtils.isEmpty(hotel.getLevel())) {
            tvLevel.setVisibility(View.INVISIBLE);
        } else {
            tvLevel.setText(hotel.getLevel());
        }

        if (StringUtils.isEmpty(hotel.getOpen_at())) {
            tvOpenDate.setVisibility(View.INVISIBLE);
        } else {
            // Takes the first four characters as the year, so open_at needs at least four
            // characters.
            String year = hotel.getOpen_at().substring(0, 4);
            tvOpenDate.setText(year + "年开业");
        }

        tvAddress.setText(hotel.getCompany_address());
        tvDes.setText(hotel.getCompany_description());
        tvPrice.setText("¥" + hotel.getMoney());

        // Distance is only shown once a location has been set
        if (latitude != 0) {
            double distance = LocationUtil.getDistance(
                    latitude,
                    longitude,
                    hotel.getLatitude(), hotel.getLongitude());
            // Over 50000 hides the label; the value is divided by 1000 for km, so 12340 shows as
            // "12.34km".
            if (distance > 50000) {
                tvDistance.setVisibility(View.GONE);
            } else {
                tvDistance.setText(String.format("%.2f", (distance / 1000.0)) + "km");
            }
        }


        tvLookPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setListener before this card is tapped.
                listener.onItemClicked(hotel);
            }
        });

        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(hotel.getPhone());
            }
        });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(container.getContext(), hotel.getHotel_url());
            }
        });

        tvDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(container.getContext(), hotel.getHotel_url());
            }
        });

        // Recreated on every bind; callPhone uses whichever instance was built last.
        permissions = new RxPermissions(activity);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setData(List<HotelReservationBean> data) {
        // Appends rather than replaces and does not call notifyDataSetChanged itself.
        for (int i = 0; i < data.size(); i++) {
            cardViews.add(null);
        }
        hotels.addAll(data);
    }


    private void callPhone(String phone) {
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Dials only when the CALL_PHONE permission is granted; a refusal and errors are
                // ignored.
                if (aBoolean) {
                    DensityUtils.callPhone(phone);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void setListener(OnItemClickListener onItemClickedListener) {
        this.listener = onItemClickedListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is treated as changed, so notifyDataSetChanged destroys and rebuilds all
        // pages.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        void onItemClicked(HotelReservationBean hotel);
    }
}
