/*
 * Six strings describing one goods tile, stored as given with no parsing; HomeGoodsAdapter reads
 * the name, image and price.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;

public class HomeGoods implements Serializable {
    private String goods_id;
    private String goods_name;
    private String img;
    /**
     * Kept as text and shown verbatim after a ¥ sign, so a null price prints as ¥null.
     */
    private String price;
    private String url;
    /**
     * type is a string here, unlike the int type of HomePureImg.
     */
    private String type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
