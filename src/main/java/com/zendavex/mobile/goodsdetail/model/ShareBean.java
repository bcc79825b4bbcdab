/*
 * Holds share data as public String fields with no methods, plus an optional nested Extra block;
 * callers read and write the fields directly, and extra stays null until assigned.
 */
package com.zendavex.mobile.goodsdetail.model;

public class ShareBean {

    public String sharePath;
    public String goodsId;

    public String notifyUrl;

    public String title;
    public String content;

    public String imgUrl;
    public String url;


    public Extra extra;


    public String share_item_id;
    public String share_item_name;
    public String share_price;
    public String share_second_category;
    public String share_first_category;
    public String share_item_activity_type;
    public String share_item_brand;
    public String share_commission;
    public String share_commission_rate;



    /**
     * Extra is a static nested class, so it can be created without a ShareBean instance; its
     * fields are likewise public Strings.
     */
    public static class Extra{
        public String title;
        public String photo;
        public String price;
        public String tag;
        public String type;
        public String content;
        public String qrcode;
        public String show_price;
        public String goods_name;
    }
}
