/*
 * Implements the service contract by forwarding each call, with its arguments unchanged, to the
 * matching HotelApi method. Each method asks the shared RetrofitClient for a new HotelApi proxy
 * and returns that proxy's Observable without subscribing. Nothing is sent until the presenter's
 * requestNetwork subscribes. The class keeps no fields, so calls share no state beyond the client
 * singleton.
 */
package com.zendavex.mobile.hotel.api;

import com.zendavex.mobile.hotel.bean.CityBean;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.hotel.bean.HotelHomeBean;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.hotel.bean.OrderBean;
import com.zendavex.mobile.network.BaseHotelResponse;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class HotelServiceImpl extends BaseMarker implements HotelTypes.HotelService {
    @Override
    public Observable<BaseHotelResponse<HotelHomeBean>> getHotelIndex() {
        // A proxy is created on each call rather than stored, and the Observable is returned cold.
        return RetrofitClient.getInstance().create(HotelApi.class).getHotelIndex();
    }

    @Override
    public Observable<BaseHotelResponse<List<HotelBean>>> getRecommendHotels() {
        return RetrofitClient.getInstance().create(HotelApi.class).getRecommendHotels();
    }

    @Override
    public Observable<BaseHotelResponse> saveOrder(Map<String, Object> param) {
        // Returns the raw response type, matching HotelApi.saveOrder, so no payload type is fixed
        // here.
        return RetrofitClient.getInstance().create(HotelApi.class).saveOrder(param);
    }

    @Override
    public Observable<BaseHotelResponse<OrderBean>> createOrder(Map<String, Object> param) {
        return RetrofitClient.getInstance().create(HotelApi.class).createOrder(param);
    }

    @Override
    public Observable<BaseHotelResponse<List<HotelRoomBean>>> getRoomTypes(Map<String, Object> params) {
        return RetrofitClient.getInstance().create(HotelApi.class).getRoomTypes(params);
    }

    @Override
    public Observable<BaseHotelResponse<String>> getMemberNo(Map<String, Object> param) {
        // The map arrives as the presenter built it, holding only the mobile entry.
        return RetrofitClient.getInstance().create(HotelApi.class).getMemberNo(param);
    }

    @Override
    public Observable<BaseHotelResponse<List<HotelReservationBean>>> getReservations(Map<String, Object> param) {
        return RetrofitClient.getInstance().create(HotelApi.class).getReservations(param);
    }

    @Override
    public Observable<BaseHotelResponse<List<CityBean>>> getCityList() {
        return RetrofitClient.getInstance().create(HotelApi.class).getCityList();
    }
}
