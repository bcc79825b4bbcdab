/*
 * Declares the Retrofit endpoints of the hotel service. Each one returns an RxJava Observable that
 * wraps the server reply in BaseHotelResponse, with the payload type as its parameter.
 * HotelServiceImpl builds a proxy of this interface on every call, and the presenter subscribes to
 * the Observable it returns.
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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HotelApi {

    /**
     * Each annotation holds a full URL, so Retrofit uses it as given instead of joining it to the
     * client's base URL.
     */
    @GET("https://www.lodging.example/index.php/wechatapi/v1/hotelIndex")
    Observable<BaseHotelResponse<HotelHomeBean>> getHotelIndex();

    @GET("https://www.lodging.example/index.php/wechatapi/v1/recommend")
    Observable<BaseHotelResponse<List<HotelBean>>> getRecommendHotels();

    @POST("https://www.lodging.example/index.php/wechatapi/v1/hotelOrder")
    Observable<BaseHotelResponse<OrderBean>> createOrder(@QueryMap Map<String, Object> map);

    @GET("https://www.lodging.example/index.php/wechatapi/v1/getRoomType")
    Observable<BaseHotelResponse<List<HotelRoomBean>>> getRoomTypes(@QueryMap Map<String, Object> map);

    @GET("https://www.lodging.example/index.php/wechatapi/v1/jobNo")
    Observable<BaseHotelResponse<String>> getMemberNo(@QueryMap Map<String, Object> map);

    @GET("https://www.lodging.example/index.php/wechatapi/v1/hotelReservation")
    Observable<BaseHotelResponse<List<HotelReservationBean>>> getReservations(@QueryMap Map<String, Object> map);

    /**
     * Declared with the raw response type, so the reply carries no typed payload for callers.
     */
    @POST("https://www.lodging.example/index.php/wechatapi/v1/saveOrderInfo")
    Observable<BaseHotelResponse> saveOrder(@QueryMap Map<String, Object> map);

    @GET("https://www.lodging.example/index.php/wechatapi/v1/cityList")
    Observable<BaseHotelResponse<List<CityBean>>> getCityList();
}
