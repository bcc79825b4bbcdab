/*
 * Groups string keys that tag goods-detail request types with two interfaces. View2 lists display
 * callbacks that receive responses, and Model lists data calls that each return an RxJava 3
 * Observable. Every key starts with TYPE_GOODS_DETAIL, so keys from this contract can be told
 * apart by that prefix.
 */
package com.zendavex.mobile.login.register.choosemall;

import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.model.GoodsDetailBean;
import com.zendavex.mobile.goodsdetail.model.OfflineActionBean;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.TopCommentResult;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Fields of an interface are implicitly public, static and final, so each key is a compile-time
 * constant and can serve as a case label, as COMMENT does in ChooseMallActivity.onSuccess.
 */
public interface GoodsDetailContract{

    /** 商品详情 */
    String GOODS_DETAIL = "TYPE_GOODS_DETAIL";

    /** 分享数据 */
    String SHARE_DATA = "TYPE_GOODS_DETAIL_SHAREDATA";
    /** 获取地址列表 */
    String ADDRESS_LIST = "TYPE_GOODS_DETAIL_ADDRESS_LIST";
    /** 选取地址 */
    String ADDRESS_SELECT = "TYPE_GOODS_DETAIL_ADDRESS_SELECT";
    /** 购物车数量 */
    String CART_NUM = "TYPE_GOODS_DETAIL_CART_NUM";

    /** 超级分享券 */
    String SUPER_SHARE_COUPON = "TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON";

    /** 评论*/
    String COMMENT = "TYPE_GOODS_DETAIL_COMMENT";

    /** 线下活动 */
    String OFFLINE_ACTION = "TYPE_GOODS_DETAIL_OFFLINE_ACTION";

    /**
     * Most callbacks take the response as a raw string, leaving any parsing to the implementation.
     */
    interface View2 {
        void showTopComments(String response, int sort, String gid);

        void showShareData(String response);

        void showAddressSelected(String selectedAddress);

        void getAddressList();

        void showCartNum(String response);

        void showSuperShareCoupon(String response);

        void showGoodsDetail(String response);

        void showOfflineAction(String response);
    }

    interface Model {
        Observable<TopCommentResult> getTopComments(String gid, int sort, String page);

        Observable<BaseResponse<Object>> collectGoods(String body);

        Observable<BaseResponse<Object>> addToCart(String body);

        Observable<BaseResponse<SpecBean>> getSpec(String body);

        Observable<Object> getShareData(String response);

        Observable<List<AddressBean>> getAddressList3();

        Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(String response);

        Observable<BaseResponse<List<OfflineActionBean>>> getOfflineActions(String gid);
    }
}
