/*
 * Carries the same nine share_ fields as ShareBean, as public Strings with no methods or other
 * data.
 */
package com.zendavex.mobile.goodsdetail.model;

public class ShareBean2 {


    public String share_item_id;
    public String share_item_name;
    public String share_price;
    public String share_second_category;
    public String share_first_category;
    public String share_item_activity_type;
    public String share_item_brand;
    public String share_commission;
    public String share_commission_rate;
}
