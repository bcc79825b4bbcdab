/*
 * Serializable holder for a numeric les value, a list of GoodsBean products and a url, read and
 * written only through plain getters and setters.
 */
package com.zendavex.mobile.home.bean;

import com.zendavex.mobile.ui.bean.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class HomeQianggouBean implements Serializable, Cloneable {
    private long les;
    private List<GoodsBean> product;
    private  String url;

    public long getLes() {
        return les;
    }
    public List<GoodsBean> getProduct() {
        return product;
    }
    public String getUrl() {
        return url;
    }
    public void setLes(long les) {
        this.les = les;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getProduct.
     */
    public void setProduct(List<GoodsBean> product) {
        this.product = product;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
