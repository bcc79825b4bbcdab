/*
 * Groups the cart goods of one shop: its name, image, tag, the normal list of CartGoodsBean rows
 * and a promo list of ActivityBean entries.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartModule implements Serializable {
    private String fimg;
    private String shop_name;
    private String tag;
    /**
     * Has no default and may be null, unlike promo, which starts as an empty list.
     */
    private List<CartGoodsBean> normal;
    private List<ActivityBean> promo = new ArrayList<ActivityBean>();

    public String getFimg() {
        return fimg;
    }

    public List<CartGoodsBean> getNormal() {
        return normal;
    }

    public List<ActivityBean> getPromo() {
        return promo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getTag() {
        return tag;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public void setNormal(List<CartGoodsBean> normal) {
        this.normal = normal;
    }

    public void setPromo(List<ActivityBean> promo) {
        // A null or empty argument keeps the old promo list. Otherwise its contents are replaced
        // by a copy of the argument's elements, so the caller's list stays separate.
        if (promo != null && promo.size() > 0) {
            this.promo.clear();
            this.promo.addAll(promo);
        }
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
