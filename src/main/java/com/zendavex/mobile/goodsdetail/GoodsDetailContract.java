/*
 * Pairs the goods detail presenter with its model and names the tags that label each result. Each
 * Presenter method starts one request through the matching Model method. The presenter reports the
 * outcome to the view with one of the TYPE_ strings, so a single view callback can tell the
 * results apart.
 */
package com.zendavex.mobile.goodsdetail;

import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.model.GoodsDetailBean;
import com.zendavex.mobile.goodsdetail.model.OfflineActionBean;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.TopCommentResult;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface GoodsDetailContract {

    /**
     * Each load method is a fire-and-forget call. Results arrive later through the view's
     * onSuccess or onError together with a TYPE_ tag.
     */
    interface Presenter {
        void loadComments(String goods_id, int page, String action);

        void loadCartNum(String goods_id);

        void loadGoodsDetail(String goodsID);

        void loadShareCoupon(String goodsId);

        void getAddressList();

        void loadShareData(String goods_id);

        void selectAddress(String id);

        void loadOfflineAction(String selectSpecId);
    }

    /**
     * Returns unsubscribed Observables, so no request runs until the presenter subscribes.
     */
    interface Model {
        Observable<TopCommentResult> getComment(String goods_id, int page, String action);

        Observable<BaseResponse<Object>> getShareCoupon(String goodsId);

        Observable<BaseResponse<Object>> getShareData(String goods_id);

        Observable<BaseResponse<SpecBean>> getCartNum(String goods_id);

        Observable<Object> selectAddress(String id);

        Observable<List<AddressBean>> getAddressList();

        Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(String goodsID);

        Observable<BaseResponse<List<OfflineActionBean>>> getOfflineAction(String selectSpecId);
    }

    /**
     * The presenter passes these tags to onSuccess and onError. A view matching results by tag
     * must compare against these exact strings.
     */
    String TYPE_GOODS_DETAIL = "TYPE_GOODS_DETAIL";
    String TYPE_GOODS_DETAIL_SHAREDATA = "TYPE_GOODS_DETAIL_SHAREDATA";
    String TYPE_GOODS_DETAIL_ADDRESS_LIST = "TYPE_GOODS_DETAIL_ADDRESS_LIST";
    String TYPE_GOODS_DETAIL_ADDRESS_SELECT = "TYPE_GOODS_DETAIL_ADDRESS_SELECT";
    String TYPE_GOODS_DETAIL_CART_NUM = "TYPE_GOODS_DETAIL_CART_NUM";
    String TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON = "TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON";
    String TYPE_GOODS_DETAIL_COMMENT = "TYPE_GOODS_DETAIL_COMMENT";

    String TYPE_GOODS_DETAIL_OFFLINE_ACTION = "TYPE_GOODS_DETAIL_OFFLINE_ACTION";

    String TYPE_SANXI_TOKEN = "TYPE_SANXI_TOKEN";
}
