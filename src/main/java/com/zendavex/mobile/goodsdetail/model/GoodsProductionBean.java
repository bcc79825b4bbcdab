/*
 * Describes one detail image entry, holding an image path, a goods id and a float scale, and is
 * Serializable so it can pass through Java serialization; scale reads 0.0 until set.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * 商品描述信息的实体
 * GoodsProductionBean
 */

public class GoodsProductionBean implements Serializable{
    private String b_img;

    private String goods_id;

    private float scale;

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
