/*
 * Retrofit endpoint declarations for the shop's services, created as a proxy by the Retrofit
 * manager. Paths that start with a full URL replace the base URL, while relative ones such as the
 * v1/v2 paths are resolved against it. Form endpoints send their maps as url-encoded fields,
 * QueryMap endpoints put parameters in the URL, and multipart endpoints send parts. Several
 * methods share one URL and differ only by parameters and response type, so the server tells them
 * apart by the "do" value or the fields sent.
 */
package com.zendavex.mobile.net.api;

import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalBean;
import com.zendavex.mobile.service.response.ScanCodeOrderAdvResponse;
import com.zendavex.mobile.service.response.ScanCodeOrderResponse;
import com.zendavex.mobile.service.response.WXAccesstokenResponse;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleBean;
import com.zendavex.mobile.xversion.data.bean.QueryCollectCouponStatusBean;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsBean;
import com.zendavex.mobile.xversion.data.bean.brand.HomepageShoppingBrandBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagBean;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.OtherOrderTypeResponse;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.SevenElevenOrderDetailResponse;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.SevenElevenOrderListResponse;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.ReportDataResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.SearchStartResponse;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitResponse;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MallApiService {

    /**
     * The do query value selects the operation; getPersonalInfo posts to this same path with
     * memberId instead.
     */
    @GET("https://go.shop.example/ajax_session/interface/user/my211213")
    Call<OtherOrderTypeResponse> getOrderTypes(@Query("do") String doType);

    /**
     * Same path serves search labels, associations, results and reporting; each call is mapped to
     * its own response type.
     */
    @GET("https://go.shop.example/interface/goods/list2021")
    Call<LabelResponse> getSearchLabel(@Query("do") String doType);

    /**
     * FormUrlEncoded is required for FieldMap; each map entry becomes one url-encoded body field.
     */
    @FormUrlEncoded//旨在提醒该post请求是以form表单形式将数据传输给服务器的，这是因为popst主要用于数据提交功能
    @POST("https://go.shop.example/interface/goods/list2021")
    Call<AssociateResponse> getSearchAssociate(@FieldMap Map<String, String> params);

    @GET("https://m.shop.example/wxxcx/wfw/getsign.php")
    Call<WXAccesstokenResponse> getWxAccessToken();

    @FormUrlEncoded
    @POST("https://go.shop.example/ajax_x/interface/new/more_ad")
    Call<ScanCodeOrderAdvResponse> getScanCodeOrderAdv(@FieldMap Map<String, String> paramMap);

    /**
     * POST with QueryMap only: parameters go in the query string and the body is empty. The detail
     * call below uses the same URL and differs only by the parameters passed.
     */
    @POST("https://m.shop.example/wx_micro_programe/seven_eleven/api/api.php")
    Call<SevenElevenOrderListResponse> getSevenElevenOrderList(@QueryMap Map<String, String> paramMap);

    @POST("https://m.shop.example/wx_micro_programe/seven_eleven/api/api.php")
    Call<SevenElevenOrderDetailResponse> getSevenElevenOrderDetail(@QueryMap Map<String, String> paramMap);

    /**
     * GET cannot carry a body, so all search parameters go into the query string.
     */
    @GET("https://go.shop.example/interface/goods/list2021")
    Call<SearchResultResponse> getSearchResultData(@QueryMap Map<String, String> params);

    /**
     * Relative path, so the host comes from the base URL the manager configures.
     */
    @POST("v2/complaintsuggest/types")
    Call<SuggestionTypeResponse> getSuggestionTypes();

    /**
     * Parameters travel in the query string while the image goes as one multipart part named
     * images.
     */
    @Multipart //Multipart: 表示请求实体是一个支持文件上传的表单
    @POST("v2/complaintsuggest/send")
    Call<SuggestionSubmitResponse> submitSuggestion(@QueryMap Map<String, String> paramMap, @Part("images") RequestBody img);

    @FormUrlEncoded
    @POST("https://go.shop.example/ajax_x/interface/new/more_ad")
    Call<AdvInfoBean> getAdvInfo(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v1/coupon/checkstatus")
    Call<QueryCollectCouponStatusBean> queryCollectCouponStatus(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v1/parkcoupon/checkstatus")
    Call<QueryCollectCouponStatusBean> queryParkCollectCouponStatus(@FieldMap Map<String, String> paramMap);

    /**
     * The map is written as the request body, not as form fields; ResponseBody hands back the raw
     * bytes without parsing them.
     */
    @POST("https://api.weixin.qq.com/wxa/getwxacodeunlimit")
    Call<ResponseBody> getMiniProgramCode(@Query("access_token") String accessToken, @Body Map<String, String> paramsMap);

    @POST("https://go.shop.example/ajax_session/interface/user/my211213")
    Call<PersonalBean> getPersonalInfo(@Query("memberId") String memberId);

    @Multipart //Multipart: 表示请求实体是一个支持文件上传的表单
    @POST("v2/complaintsuggest/send")
    Call<SuggestionSubmitResponse> submitSuggestionParts(@PartMap() Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("v1/brandactivity/indextop")
    Call<HomepageShoppingBrandBean> getHomepageBrandList(@FieldMap Map<String, String> params);

    /**
     * The scantype value fills the path segment, and memberId is appended after the do parameter
     * already in the URL.
     */
    @FormUrlEncoded
    @POST("https://go.shop.example/ajax_session/interface/wechat_applet/{scantype}?do=create_order")
    Call<CreateScannedGoodsOrderBean> createScannedGoodsOrder(@Path("scantype") String type, @Query("memberId") String memberId, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("https://go.shop.example/interface/goods/list2021")
    Call<ReportDataResponse> reportSearchData(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("https://go.shop.example/ajax_session/interface/scanbuy/submit?do=get_order")
    Call<SCPGoodsSuperMarketResponse> querySuperMarketGoods(@FieldMap Map<String, String> params);

    /**
     * Overload without the path argument; it targets a fixed submit_v2 URL, and Java picks between
     * the two overloads by their argument lists.
     */
    @FormUrlEncoded
    @POST("https://go.shop.example/ajax_session/interface/scanbuy/submit_v2?do=create_order")
    Call<CreateScannedGoodsOrderBean> createScannedGoodsOrder(@Query("memberId") String memberId, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("https://m.shop.example/api/scanbuy/commoinfo")
    Call<QueryScannedGoodsBean> queryScannedGoods(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("https://m.shop.example/api/scanbuy/orderlist")
    Call<ScanCodeOrderResponse> getScanCodeOrders(@FieldMap Map<String, String> paramsMap);

    /**
     * Takes no parameters, so the request carries neither query fields nor form fields.
     */
    @POST("https://go.shop.example/ajax_x/interface/new/search")
    Call<SearchStartResponse> getSearchStartData();

    @FormUrlEncoded
    @POST("v2/companys")
    Call<HomepageModuleStoreBean> getHomepageModuleStore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/companys/tags")
    Call<StoreTagBean> getStoreTags(@FieldMap Map<String, String> paramMap);

    /**
     * Homepage module groups; the results can be cached under the homepage cache keys.
     */
    @FormUrlEncoded
    @POST("v2/grouptypes")
    Call<HomepageModuleBean> getHomepageModules(@FieldMap Map<String, String> paramMap);
}
