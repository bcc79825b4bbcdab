/*
 * Declares the Retrofit HTTP endpoints that the goods detail screen reads from and posts to:
 * comments, share coupons and share images, the goods record, cart quantity, addresses, cart
 * actions, wallet status and offline actions. GoodsDetailModelImpl hands the Observable endpoints
 * to the presenter, which subscribes to them. Endpoints returning Call<ResponseBody> are left for
 * callers to execute and parse. Several paths carry fixed query parameters such as do=..., and
 * Retrofit appends each @Query value after them.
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
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the goods detail screen. Most return Observable streams for the model layer;
 * those returning Call<ResponseBody> leave parsing of the raw body to the caller.
 */
public interface GoodsDetailApi {
    /**
     * The page and action values pass through unchanged, so paging rules are set by the server and
     * the caller.
     */
    @GET("/ajax/interface/goods/comment")
    Observable<TopCommentResult> getComment(
            @Query("goods_id") String goodsId,
            @Query("page") int page,
            @Query("action") String action
    );

    /**
     * The path already fixes do=get_share_coupons, so only goods_id is added per call.
     */
    @GET("/ajax_session/user/get_share_coupons?do=get_share_coupons")
    Observable<BaseResponse<Object>> getShareCoupon(@Query("goods_id") String goodsId);

    /**
     * text: goods_id
     */
    @GET("/ajax_session/interface/goods/get_share?do=get_share_img&type=1&from=detail&src=app")
    Observable<BaseResponse<Object>> getShareImage(@Query("text") String text);

    /**
     * The model's getGoodsDetail forwards here, and the presenter hands the unwrapped
     * GoodsDetailBean to the view.
     */
    @GET("/ajax_session/interface/goods2021")
    Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(@Query("goods_id") String goodsId);

    /**
     * Typed as SpecBean, so the cart count comes back inside the same bean type used for spec
     * details.
     */
    @GET("/ajax_x/interface/goods2021?do=get_my_cart_qty")
    Observable<BaseResponse<SpecBean>> getCartQty(@Query("goods_id") String goodsId);

    /**
     * Typed as Object, so no response shape is imposed and the caller gets whatever the converter
     * builds.
     */
    @GET("/ajax_session/interface/user/user_address_new?do=set_select")
    Observable<Object> selectAddress(@Query("id") String id);

    @GET("/ajax_session/interface/user/user_address_new?do=get_data")
    Observable<List<AddressBean>> getAddressList();

    @POST("/cart/cart")
    Call<ResponseBody> submitCart(
            @QueryMap Map<String, Object> map
    );

    /**
     * Shares its path with addCartWithSpec. Here the caller chooses the parameter names through
     * the map.
     */
    @POST("/ajax_session/interface/cart/add_cart")
    Call<ResponseBody> addCart(
            @QueryMap Map<String, Object> map
    );

    @GET("/user/wallet/wallet?do=is_kt")
    Call<ResponseBody> getWalletKtStatus();


    @GET("/ajax_x/interface/goods_new")
    Call<ResponseBody> getGoodsInfo(@Query("goods_id") String goodsId);

    /**
     * Unlike getShareImage, which fixes do, type and from in its path, every value here comes from
     * the caller.
     */
    @POST("/ajax/goods/get_share")
    Call<ResponseBody> getShareInfo(@Query("do") String doAction, @Query("type") int type, @Query("from") String from, @Query("text") String text);

    @GET("/ajax_session/interface/goods/get_offline_action")
    Observable<BaseResponse<List<OfflineActionBean>>> getOfflineAction(@Query("do") String doAction, @Query("goods_speci_id") String specId);

    /**
     * Same path as addCart, but with fixed parameter names, in the order Retrofit appends them.
     */
    @POST("/ajax_session/interface/cart/add_cart")
    Call<ResponseBody> addCartWithSpec(
            @Query("action") String action,
            @Query("goods_id") String goodsId,
            @Query("spec1") String spec1,
            @Query("spec2") String spec2,
            @Query("qty") int qty,
            @Query("pay_way") String payWay
    );
}
