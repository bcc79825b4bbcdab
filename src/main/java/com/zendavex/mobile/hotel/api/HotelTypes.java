/*
 * Groups the hotel module's contracts: string tags that mark which request a view callback
 * answers, the HotelService interface that yields one Observable per endpoint, and the
 * HotelPresenter interface whose methods start those requests. HotelPresenterImpl implements the
 * presenter on top of HotelServiceImpl.
 */
package com.zendavex.mobile.hotel.api;

import com.zendavex.mobile.hotel.bean.CityBean;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.hotel.bean.HotelHomeBean;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.hotel.bean.OrderBean;
import com.zendavex.mobile.network.BaseHotelResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface HotelTypes {
    /**
     * Each tag is the first argument to the view's onSuccess or onError, so the values must stay
     * distinct or the view cannot tell the replies apart.
     */
    String HOTEL_HOME = "TYPE_HOTEL_HOME";
    String HOTEL_RECOMMEND = "TYPE_HOTEL_RECOMMEND";
    String HOTEL_RESERVATION = "TYPE_HOTEL_RESERVATION";
    String HOTEL_ROOM_TYPE = "TYPE_HOTEL_ROOM_TYPE";
    String HOTEL_CREATE_ORDER = "TYPE_HOTEL_CREATE_ORDER";
    String HOTEL_SAVE_ORDER = "TYPE_HOTEL_SAVE_ORDER";
    String CITY_LIST = "TYPE_CITY_LIST";
    String MEMBER_NO = "TYPE_MEMBER_NO";

    /**
     * Mirrors HotelApi method for method; in the implementation shown, the map arguments become
     * query parameters.
     */
    interface HotelService {

        Observable<BaseHotelResponse<HotelHomeBean>> getHotelIndex();
        Observable<BaseHotelResponse<List<HotelBean>>> getRecommendHotels();
        Observable<BaseHotelResponse> saveOrder(Map<String, Object> param);
        Observable<BaseHotelResponse<OrderBean>> createOrder(Map<String, Object> param);
        Observable<BaseHotelResponse<List<HotelRoomBean>>> getRoomTypes(Map<String, Object> params);
        Observable<BaseHotelResponse<String>> getMemberNo(Map<String, Object> param);
        Observable<BaseHotelResponse<List<HotelReservationBean>>> getReservations(Map<String, Object> param);
        Observable<BaseHotelResponse<List<CityBean>>> getCityList();
    }

    /**
     * Each method reports back asynchronously through the attached view instead of returning a
     * value; loadMemberNo takes no argument because it builds its own parameters.
     */
    interface HotelPresenter {
        void loadHotelHome();
        void loadRecommendHotels();
        void createOrder(Map<String, Object> param);
        void saveOrder(Map<String, Object> param);
        void loadRoomTypes(Map<String, Object> params);
        void loadReservations(Map<String, Object> param);
        void loadCityList();
        void loadMemberNo();
    }

    String GOODS_DETAIL_COMMENT = "TYPE_GOODS_DETAIL_COMMENT";
}
