/*
 * Gives the cart screens one place to call the shop's cart, promotion, ad and spec endpoints.
 * CartService declares each request for Retrofit. One static instance built by JYGClient is shared
 * by every CartApi. Each public method fills in the fixed "do" or "action" value for its endpoint
 * and enqueues the call with the caller's callback. Many requests share /cart/cart_new and differ
 * only in that value. Two endpoints return raw bodies parsed by hand: loadCart builds a
 * CartInfoBean and checkBeforeSubmit builds a SettleResultBean, and each reports through its own
 * small callback interface.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.ipoint.http.BaseJYGCallback;
import com.zendavex.ipoint.http.JYGClient;
import com.zendavex.mobile.json.JsonHelper;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityDesc;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartCouponResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartModule;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ChangeSpecResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupGoodsResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupOrderResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.PromotionResponse;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.QtyChangeBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.RecomendGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SelectResult;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SettleResultBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecLevel1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class CartApi extends LifeCycleApi<CartApi.CartService> {

    /**
     * The service class is handed to LifeCycleApi, while the request methods below go through the
     * static cartService field.
     */
    public CartApi(Class<CartService> clazz) {
        super(clazz);
    }

    public interface CartService {
        @POST("/cart/cart_new")
        @FormUrlEncoded
        Call<SelectResult> postSpecsAction(@Field("do") String action, @Field("speci_ids") String specs);

        @POST("/cart/cart_new")
        @FormUrlEncoded
        Call<SelectResult> postSelectCart(@Field("do") String action, @Field("selected") String selectState, @Field("speci_ids") String specs);

        @POST("/ajax_session/interface/cart/add_cart")
        Call<ResponseBody> addGoods(@Query("action") String action, @Query("goods_id") String goodsId);

        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<SelectResult> postFavorite(@Field("do") String action, @Field("speci_ids") String specs, @Field("goods_ids") String goodsIds);

        /**
         * The third argument, named source, is where changeCartQty puts the quantity, and operate
         * holds a fixed action.
         */
        @POST("/cart/cart")
        Call<QtyChangeBean> postQtyChange(@Query("goods_speci_id") String specId, @Query("operate") String operate, @Query("sub_op") String source);

        @GET("/ajax_session/interface/cart/cart2021")
        Call<ResponseBody> getCart();

        @POST("/interface/goods/promo_list_new")
        Call<MakeupGoodsResult> postPromoList(@QueryMap Map<String, String> param);

        @POST("/cart/cart_new")
        Call<MakeupOrderResult> postMakeupOrder(@Query("do") String action, @Query("promo_id") String promoId, @Query("goods_id") String goodsId,
                                                @Query("pay_way") String payWay);

        @POST("/cart/cart_new")
        Call<ChangeSpecResult> postChangeSpec(@Query("do") String action, @Query("yuan_cart_id") String oldCartId, @Query("goods_id") String goodsId,
                                              @Query("spec1") String specLevel1, @Query("spec2") String specLevel2);

        @FormUrlEncoded
        @POST("/cart/cart_new")
        Call<CartCouponResult> postCartGoods(@Field("do") String action, @Field("goods") String goodsJson);

        /**
         * With no leading slash, Retrofit resolves this path against the base URL's path instead
         * of the host root.
         */
        @POST("ajax_session/interface/goods/get_offline_action")
        Call<PromotionResponse> getOfflinePromo(@Query("do") String action, @Query("goods_speci_id") String goodsId);

        @POST("/ajax/interface/goods/detail_h5")
        Call<List<SpecLevel1>> getGoodsSpecs(@Query("do") String action, @Query("goods_id") String goodsId);

        @POST("/cart/cart_new")
        Call<MakeupOrderResult> postPreUsePromo(@Query("do") String action, @Query("promo_id") String promoId);

        @POST("/cart/cart_new")
        Call<SelectResult> postNeedPay(@Query("do") String action);

        /**
         * A full URL here replaces the client's base URL for this one request.
         */
        @FormUrlEncoded
        @POST("https://go.mall.example/ajax_x/interface/new/more_ad")
        Call<AdvInfoBean> getMoreAd(@Field("type") String location);

        @POST("/cart/cart_new")
        Call<ResponseBody> postBeforeSubmit(@Query("do") String action);
    }

    //购物车接口
    private static CartService cartService = JYGClient.getInstance().create(CartService.class);

    /**
     * Builds the bean step by step: promo_type as a plain Map, then recommend_goods, then
     * shixiao_cart, then one CartModule per object value under cart. Any exception stops the work
     * and returns what was set so far. For example, if recommend_goods is missing, promoType is
     * filled but the goods lists and cart modules are not, and the caller still receives the bean
     * as a success.
     */
    private CartInfoBean parseCartInfo(String json) {
        CartInfoBean bean = new CartInfoBean();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String promoString = jsonObject.getJSONObject("promo_type").toString();
            // Gson maps an untyped JSON object to a Map whose numbers come back as Double.
            bean.setPromoType(gson.fromJson(promoString,Map.class));
            String recomendString = jsonObject.getJSONArray("recommend_goods").toString();
            bean.setRecommend_goods(gson.fromJson(recomendString,new TypeToken<List<RecomendGoodsBean>>() {}.getType()));
            String shixiaoString = jsonObject.getJSONArray("shixiao_cart").toString();
            bean.setShixiao_cart(gson.fromJson(shixiaoString,new TypeToken<List<CartGoodsBean>>(){}.getType()));
            JSONObject cartObject = jsonObject.getJSONObject("cart");
            List<CartModule> cartModules = new ArrayList<>();
            for (Iterator<String> itCart = cartObject.keys();itCart.hasNext();) {
                Object object = cartObject.get(itCart.next());
                // Values under cart that are not JSON objects are skipped and produce no module.
                if (object instanceof JSONObject) {
                    CartModule cartModule = new CartModule();
                    JSONObject jsonObject1 = (JSONObject) object;
                    cartModule.setShop_name(JsonHelper.getString(jsonObject1,"shop_name"));
                    cartModule.setFimg(JsonHelper.getString(jsonObject1,"fimg"));
                    cartModule.setTag(JsonHelper.getString(jsonObject1,"tag"));
                    if (jsonObject1.has("promo")) {
                        List<ActivityBean> activityBeans = new ArrayList<>();
                        JSONObject promoObject = jsonObject1.getJSONObject("promo");
                        // Each promo key is kept as the activity id; its extra object becomes the
                        // ActivityDesc and its list array becomes the goods under that promotion.
                        for (Iterator<String> itPromo = promoObject.keys();itPromo.hasNext();) {
                            ActivityBean activityBean = new ActivityBean();
                            String key = itPromo.next();
                            JSONObject promoObject1 = promoObject.getJSONObject(key);
                            activityBean.setActivityId(key);
                            String descString = promoObject1.getJSONObject("extra").toString();
                            activityBean.setDesc(gson.fromJson(descString,ActivityDesc.class));
                            String listString = promoObject1.getJSONArray("list").toString();
                            activityBean.setList(gson.fromJson(listString,new TypeToken<List<CartGoodsBean>>(){}.getType()));
                            activityBeans.add(activityBean);
                        }
                        cartModule.setPromo(activityBeans);
                    }
                    // A module without promo or normal simply never has that setter called.
                    if (jsonObject1.has("normal")) {
                        cartModule.setNormal(gson.fromJson(jsonObject1.getJSONArray("normal").toString(),new TypeToken<List<CartGoodsBean>>(){}.getType()));
                    }
                    cartModules.add(cartModule);
                }
            }
            // Set only after every key is read, so one malformed module or promo entry leaves no
            // cart modules at all rather than a partial list.
            bean.setCartModules(cartModules);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads code, then desc. An object desc yields the guonei and haiwai conflict groups, a string
     * desc becomes the message, and any other type sets neither. A JSONException, such as a
     * missing code, returns the bean with nothing set; only that exception type is caught here.
     */
    private SettleResultBean parseSettleResult(String json) {
        SettleResultBean bean = new SettleResultBean();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            bean.setCode(jsonObject.getInt("code"));
            Object desc = jsonObject.get("desc");
            if (desc instanceof JSONObject) {
                bean.setGuonei(gson.fromJson(
                        ((JSONObject) desc).getJSONObject("guonei").toString(),
                        SettleResultBean.ConflictGoods.class));
                bean.setHaiwai(gson.fromJson(
                        ((JSONObject) desc).getJSONObject("haiwai").toString(),
                        SettleResultBean.ConflictGoods.class));
            } else if (desc instanceof String) {
                bean.setDesc((String) desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    //凑单下单
    public void placeMakeupOrder(String promoId, String goodsId, String payWay, Callback<MakeupOrderResult> callback) {
        cartService.postMakeupOrder("coudan",promoId,goodsId,payWay).enqueue(callback);
    }

    public void addGoodsToCart(String goodsId, Callback<ResponseBody> callback) {
        cartService.addGoods("add_cart_by_goods_id",goodsId).enqueue(callback);
    }

    //购物车数量更改
    public void changeCartQty(String specId, String qty, Callback<QtyChangeBean> callback) {
        // The fixed action goes into operate and the caller's qty string into sub_op.
        cartService.postQtyChange(specId,"add_one_cart_by_speci",qty).enqueue(callback);
    }

    //购物车SPEC更改
    public void changeCartSpec(String cartId, String goodsId, String level1, String level2, Callback<ChangeSpecResult> callback) {
        cartService.postChangeSpec("change_speci",cartId,goodsId,level1,level2).enqueue(callback);
    }

    //商品收藏
    public void favoriteGoods(String specIds,String goodsIds, Callback<SelectResult> callback) {
        // Spec ids and goods ids are passed through as given, in separate form fields.
        cartService.postFavorite("shoucang",specIds,goodsIds).enqueue(callback);
    }

    //购物车删除
    public void deleteCartGoods(String specs, Callback<SelectResult> callback) {
        cartService.postSpecsAction("cart_delete",specs).enqueue(callback);
    }

    //购物车选择
    public void selectCartGoods(String selectState, String goods, Callback<SelectResult> callback) {
        // selectState is sent as the selected field, alongside the spec ids carried in goods.
        cartService.postSelectCart("cart_selecteds",selectState,goods).enqueue(callback);
    }

    public void fetchAdvInfo(Callback<AdvInfoBean> callback) {
        cartService.getMoreAd("2").enqueue(callback);
    }

    //购物车列表
    public void loadCart(final CartInfoCallback callback) {
        // The body is read as a string once. Parse problems never reach onFail, because
        // parseCartInfo catches them and returns a partly filled bean.
        cartService.getCart().enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    callback.onSuccess(parseCartInfo(response.body().string()));
                } catch (IOException e) {
                    // A body read failure reaches onFail with a null call.
                    callback.onFail(null,e);
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {
                callback.onFail(call,t);
            }
        });
    }

    //获取优惠券
    public void getCoupons(String json,Callback<CartCouponResult> callback) {
        cartService.postCartGoods("get_coupon",json).enqueue(callback);
    }

    //促销商品搜索
    public void loadMakeupGoods(Map<String,String> param, Callback<MakeupGoodsResult> callback) {
        // Writes into the caller's map, so the map keeps action=search afterwards and any action
        // value it held is replaced.
        param.put("action","search");
        cartService.postPromoList(param).enqueue(callback);
    }

    //预使用促销
    public void preUsePromo(String promoId, Callback<MakeupOrderResult> callback) {
        cartService.postPreUsePromo("pre_use_one_promo",promoId).enqueue(callback);
    }

    /**
     * Callback for loadCart; onFail gets a null call when the failure comes from reading the
     * body.
     */
    public interface CartInfoCallback {
        void onSuccess(CartInfoBean cartInfo);
        void onFail(Call call,Throwable throwable);
    }

    /**
     * Follows the same rule as CartInfoCallback: onFail gets a null call when the body cannot be
     * read.
     */
    public interface SettleCallback {
        void onSuccess(SettleResultBean result);
        void onFail(Call call, Throwable throwable);
    }

    public void needPay(Callback<SelectResult> callback) {
        cartService.postNeedPay("need_pay").enqueue(callback);
    }

    //线下促销
    public void getOfflineAction(String specId, Callback<PromotionResponse> callback) {
        cartService.getOfflinePromo("get_offline_action",specId).enqueue(callback);
    }

    //商品规格信息
    public void loadGoodsSpecs(String goodsId,Callback<List<SpecLevel1>> callback) {
        // The client's converter turns the response straight into a list of SpecLevel1 items.
        cartService.getGoodsSpecs("goods_speci",goodsId).enqueue(callback);
    }

    public void checkBeforeSubmit(final SettleCallback callback) {
        // A body read error goes to onFail with a null call. A malformed JSON body instead reaches
        // onSuccess with a SettleResultBean that is partly or wholly empty.
        cartService.postBeforeSubmit("before_submit").enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    callback.onSuccess(parseSettleResult(response.body().string()));
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFail(null,e);
                }
            }

            @Override
            public void onFail(Call call, Throwable t) {
                callback.onFail(call,t);
            }
        });
    }
}
