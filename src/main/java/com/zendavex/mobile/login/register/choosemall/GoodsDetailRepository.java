/*
 * Implements the goods detail Model contract by turning each call into a request on
 * GoodsDetailApi, with no state of its own. Every method asks RetrofitClient.getInstance() for a
 * fresh GoodsDetailApi proxy and returns the API's Observable as is, leaving subscription and
 * threading to the caller.
 */
package com.zendavex.mobile.login.register.choosemall;

import com.zendavex.mobile.goodsdetail.GoodsDetailApi;
import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.model.GoodsDetailBean;
import com.zendavex.mobile.goodsdetail.model.OfflineActionBean;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.TopCommentResult;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GoodsDetailRepository extends BaseMarker implements com.zendavex.mobile.goodsdetail.GoodsDetailContract.Model  {

    @Override
    public Observable<TopCommentResult> getComment(String goodId, int comment,String param) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getComment(goodId,comment,param);
    }

    @Override
    public Observable<BaseResponse<SpecBean>> getCartNum(String goodsId) {
        // Model and API names differ here: getCartNum is served by the API's getCartQty.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getCartQty(goodsId);
    }

    @Override
    public Observable<List<AddressBean>> getAddressList() {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getAddressList();
    }

    @Override
    public Observable<Object> selectAddress(String id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).selectAddress(id);
    }


    @Override
    public Observable<BaseResponse<Object>> getShareCoupon(String goods_id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getShareCoupon(goods_id);
    }

    @Override
    public Observable<BaseResponse<Object>> getShareData(String goods_id) {
        // getShareData is served by the API's getShareImage method.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getShareImage(goods_id);
    }

    @Override
    public Observable<BaseResponse<List<OfflineActionBean>>> getOfflineAction(String dpecsID) {
        // Passes a fixed action name as the first argument, ahead of the caller's id.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getOfflineAction("get_offline_action",dpecsID);
    }
    @Override
    public Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(String id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getGoodsDetail(id);
    }

}
