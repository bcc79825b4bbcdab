/*
 * Groups a cart reply: shop modules, recommended goods, the shixiao_cart goods list and a
 * promoType map from string to string. The setters for modules and recommendations copy elements
 * into lists the bean owns, while the other two setters keep the caller's object.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartInfoBean {
    /**
     * Starts as an empty list, as cartModules does, so its getter never returns null; shixiao_cart
     * and promoType have no default and may be null.
     */
    private List<RecomendGoodsBean> recommend_goods = new ArrayList<RecomendGoodsBean>();
    private List<CartGoodsBean> shixiao_cart;
    private Map<String, String> promoType;
    private List<CartModule> cartModules = new ArrayList<CartModule>();

    public List<CartModule> getCartModules() {
        return cartModules;
    }

    public Map<String, String> getPromoType() {
        return promoType;
    }

    public List<RecomendGoodsBean> getRecommend_goods() {
        return recommend_goods;
    }

    public List<CartGoodsBean> getShixiao_cart() {
        return shixiao_cart;
    }

    public void setCartModules(List<CartModule> cartModules) {
        // A null or empty argument is ignored and the previous contents remain. Otherwise the
        // elements are copied into the owned list, so later changes to the caller's list do not
        // show here.
        if (cartModules != null && cartModules.size() > 0) {
            this.cartModules.clear();
            this.cartModules.addAll(cartModules);
        }
    }

    public void setPromoType(Map<String, String> promoType) {
        this.promoType = promoType;
    }

    public void setRecommend_goods(List<RecomendGoodsBean> recommend_goods) {
        if (recommend_goods != null && recommend_goods.size() > 0) {
            this.recommend_goods.clear();
            this.recommend_goods.addAll(recommend_goods);
        }
    }

    /**
     * Keeps the caller's list itself, so changes to that list show through getShixiao_cart.
     */
    public void setShixiao_cart(List<CartGoodsBean> shixiao_cart) {
        this.shixiao_cart = shixiao_cart;
    }
}
