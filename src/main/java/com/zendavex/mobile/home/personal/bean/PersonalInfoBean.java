/*
 * Payload of the personal page, held by PersonalBean.datas: a footer image, member-card data,
 * three lists of IconBean entries and a PromosBean block. Getters return the stored references
 * themselves, so callers share the same list objects.
 */
package com.zendavex.mobile.home.personal.bean;

import com.zendavex.gmall.http.bean.LikeDataResponse;

import java.util.List;

public class PersonalInfoBean {
    /**
     * The only field without a setter; its type is a nested class of LikeDataResponse.
     */
    LikeDataResponse.FootImg foot_img;              //底部图片
    GvipInfoBean gvip_info;                         //会员卡相关信息
    /**
     * Lists are null until set; nothing here creates empty ones.
     */
    List<IconBean> my_brands;
    List<IconBean> my_deal;                         //我的订单
    List<IconBean> my_service;
    PromosBean promos;                              //促销相关信息


    public LikeDataResponse.FootImg getFoot_img() {
        return foot_img;
    }

    public GvipInfoBean getGvip_info() {
        return gvip_info;
    }

    public List<IconBean> getMy_brands() {
        return my_brands;
    }

    public List<IconBean> getMy_deal() {
        return my_deal;
    }

    public List<IconBean> getMy_service() {
        return my_service;
    }

    public PromosBean getPromos() {
        return promos;
    }

    public void setGvip_info(GvipInfoBean gvip_info) {
        this.gvip_info = gvip_info;
    }

    public void setMy_brands(List<IconBean> my_brands) {
        this.my_brands = my_brands;
    }

    public void setMy_deal(List<IconBean> my_deal) {
        this.my_deal = my_deal;
    }

    public void setMy_service(List<IconBean> my_service) {
        this.my_service = my_service;
    }

    public void setPromos(PromosBean promos) {
        this.promos = promos;
    }
}
