/*
 * Implements the goods detail model by forwarding each call to the matching GoodsDetailApi
 * endpoint. Every method asks the shared RetrofitClient instance for a service proxy on each call
 * and returns the resulting Observable without subscribing. Two calls also adapt their arguments:
 * share data is served by the share image endpoint, and offline actions get a fixed do value.
 */
package com.zendavex.mobile.goodsdetail;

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

public class GoodsDetailModelImpl extends BaseMarker implements GoodsDetailContract.Model {
    @Override
    public Observable<TopCommentResult> getComment(String goods_id, int page, String action) {
        // Obtains a service proxy on every call rather than keeping one in a field.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getComment(goods_id, page, action);
    }

    @Override
    public Observable<BaseResponse<Object>> getShareCoupon(String goodsId) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getShareCoupon(goodsId);
    }

    @Override
    public Observable<BaseResponse<Object>> getShareData(String goods_id) {
        // The contract calls this share data, but the request goes to getShareImage, with the
        // goods id sent as the text parameter.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getShareImage(goods_id);
    }

    @Override
    public Observable<BaseResponse<SpecBean>> getCartNum(String goods_id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getCartQty(goods_id);
    }

    @Override
    public Observable<Object> selectAddress(String id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).selectAddress(id);
    }

    @Override
    public Observable<List<AddressBean>> getAddressList() {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getAddressList();
    }

    @Override
    public Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(String goods_id) {
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getGoodsDetail(goods_id);
    }

    @Override
    public Observable<BaseResponse<List<OfflineActionBean>>> getOfflineAction(String id) {
        // The do parameter is fixed to get_offline_action, so callers supply only the spec id,
        // sent as goods_speci_id.
        return RetrofitClient.getInstance().create(GoodsDetailApi.class).getOfflineAction("get_offline_action", id);
    }
}
