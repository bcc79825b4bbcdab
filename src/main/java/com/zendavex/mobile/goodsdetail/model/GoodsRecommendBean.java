/*
 * Carries one recommended or matched goods entry as strings only: an id, a name, two prices, four
 * image paths and a target, each with accessors that pass the value through unchanged.
 * GoodsDetailBean holds lists of it for its match, brand and recommendation sections.
 */
package com.zendavex.mobile.goodsdetail.model;

/**
 * 商品搭配信息的实体
 * GoodsRecommendBean
 */

public class GoodsRecommendBean {
    /**
     * id : 613718
     * goods_name : 欧米茄手表
     * show_price : 30000
     * price : 43000
     */

    private String id;

    private String goods_name;

    /**
     * The sample above shows prices as digit strings such as 30000 and 43000; they stay strings,
     * so comparing them as text puts "43000" before "5000", and numeric order needs parsing first.
     */
    private String show_price;

    private String price;

    /**
     * m_img, img, s_img and b_img are separate fields; setting one never fills another, and no
     * getter falls back to another when its own is null.
     */
    private String m_img;

    private String img;

    private String s_img;

    private String b_img;

    /**
     * Returned unchanged by getTarget; the bean does not check or build it.
     */
    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getS_img() {
        return s_img;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }
}
