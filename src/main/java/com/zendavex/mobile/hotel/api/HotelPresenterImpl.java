/*
 * Drives every hotel screen request. Each load method checks that a view is attached, shows the
 * loading indicator, gets an Observable from the service and hands it to requestNetwork along with
 * a listener. The listener hides the indicator on either outcome. It then reports the payload or
 * the HttpErrorBean to the same view, tagged with a HotelTypes constant so one view can tell the
 * replies apart. measureHeight is a separate layout helper with no tie to the requests.
 */
package com.zendavex.mobile.hotel.api;

import android.view.View;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.hotel.bean.CityBean;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.hotel.bean.HotelHomeBean;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.hotel.bean.OrderBean;
import com.zendavex.mobile.network.BaseHotelPresenter;
import com.zendavex.mobile.network.BaseHotelResponse;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelPresenterImpl extends BaseHotelPresenter<MvpView> implements HotelTypes.HotelPresenter {

    /**
     * Source of the Observables; the constructor fixes it to HotelServiceImpl, so every request
     * goes through RetrofitClient.
     */
    private HotelTypes.HotelService service;

    public HotelPresenterImpl() {
        service = new HotelServiceImpl();
    }

    // Measures the view with unspecified size constraints and returns its height.
    public int measureHeight(View view) {
        // A zero size with UNSPECIFIED mode sets no limit in either direction, so the height is
        // whatever the content asks for; the view is left holding these measured dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void loadHotelHome() {
        // With no view attached the method returns before showing the loader or starting a
        // request, so the view gets no callback for it.
        if (!isViewAttached()) {
            return;
        }
        // Shown before the request so that both listener branches can pair it with hideLoading.
        getPView().showLoading();
        // requestNetwork, from BaseHotelPresenter, takes the Observable and delivers its outcome
        // to the listener below.
        requestNetwork(service.getHotelIndex(), new ResultListener<BaseHotelResponse<HotelHomeBean>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_HOME, e);
            }

            @Override
            public void onResult(BaseHotelResponse<HotelHomeBean> response) {
                getPView().hideLoading();
                // Only the payload from getData() reaches the view, not the response wrapper.
                getPView().onSuccess(HotelTypes.HOTEL_HOME, response.getData());
            }
        });
    }

    @Override
    public void loadRecommendHotels() {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        requestNetwork(service.getRecommendHotels(), new ResultListener<BaseHotelResponse<List<HotelBean>>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_RECOMMEND, e);
            }

            @Override
            public void onResult(BaseHotelResponse<List<HotelBean>> response) {
                getPView().hideLoading();
                getPView().onSuccess(HotelTypes.HOTEL_RECOMMEND, response.getData());
            }
        });
    }

    @Override
    public void createOrder(Map<String, Object> param) {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        // The caller's map is passed through as query parameters; no keys are added or checked
        // here.
        requestNetwork(service.createOrder(param), new ResultListener<BaseHotelResponse<OrderBean>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_CREATE_ORDER, e);
            }

            @Override
            public void onResult(BaseHotelResponse<OrderBean> response) {
                getPView().hideLoading();
                getPView().onSuccess(HotelTypes.HOTEL_CREATE_ORDER, response.getData());
            }
        });
    }

    @Override
    public void saveOrder(Map<String, Object> param) {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        requestNetwork(service.saveOrder(param), new ResultListener<BaseHotelResponse>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_SAVE_ORDER, e);
            }

            @Override
            public void onResult(BaseHotelResponse response) {
                getPView().hideLoading();
                // Unlike the other results, the whole response object goes to the view, since the
                // save call declares no typed payload.
                getPView().onSuccess(HotelTypes.HOTEL_SAVE_ORDER, response);
            }
        });
    }

    @Override
    public void loadRoomTypes(Map<String, Object> params) {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        requestNetwork(service.getRoomTypes(params), new ResultListener<BaseHotelResponse<List<HotelRoomBean>>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_ROOM_TYPE, e);
            }

            @Override
            public void onResult(BaseHotelResponse<List<HotelRoomBean>> response) {
                getPView().hideLoading();
                getPView().onSuccess(HotelTypes.HOTEL_ROOM_TYPE, response.getData());
            }
        });
    }

    @Override
    public void loadReservations(Map<String, Object> param) {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        requestNetwork(service.getReservations(param), new ResultListener<BaseHotelResponse<List<HotelReservationBean>>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.HOTEL_RESERVATION, e);
            }

            @Override
            public void onResult(BaseHotelResponse<List<HotelReservationBean>> response) {
                getPView().hideLoading();
                getPView().onSuccess(HotelTypes.HOTEL_RESERVATION, response.getData());
            }
        });
    }

    @Override
    public void loadCityList() {
        if (!isViewAttached()) {
            return;
        }
        getPView().showLoading();
        requestNetwork(service.getCityList(), new ResultListener<BaseHotelResponse<List<CityBean>>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getPView().hideLoading();
                getPView().onError(HotelTypes.CITY_LIST, e);
            }

            @Override
            public void onResult(BaseHotelResponse<List<CityBean>> response) {
                getPView().hideLoading();
                getPView().onSuccess(HotelTypes.CITY_LIST, response.getData());
            }
        });
    }

    @Override
    public void loadMemberNo() {
        if (!isViewAttached())
            return;
        getPView().showLoading();
        // Unlike the other methods, this one builds its own parameters: the only entry is the
        // current user's mobile number from GEApplication.
        Map<String, Object> param = new HashMap();
        param.put("mobile", GEApplication.getInstance().getUserInfo().getMobile());
        requestNetwork(service.getMemberNo(param), new ResultListener<BaseHotelResponse<String>>() {
            @Override
            public void onError(HttpErrorBean e) {
                // On failure the loading indicator is hidden and the error is reported under
                // MEMBER_NO, so the view can react to this request.
                getPView().hideLoading();
                getPView().onError(HotelTypes.MEMBER_NO, e);
            }

            @Override
            public void onResult(BaseHotelResponse<String> response) {
                getPView().hideLoading();
                // The member number arrives as a plain String in the payload.
                getPView().onSuccess(HotelTypes.MEMBER_NO, response.getData());
            }
        });
    }
}
