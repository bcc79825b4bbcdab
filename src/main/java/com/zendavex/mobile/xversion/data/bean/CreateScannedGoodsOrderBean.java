/*
 * Holds the reply of a scanned-goods order creation as six plain string properties: amount, code,
 * description, order id, payment URL and a second URL.
 */
package com.zendavex.mobile.xversion.data.bean;

public class CreateScannedGoodsOrderBean {

    /**
     * Amount is text, so any sum or comparison needs parsing first, for example turning "12.50"
     * into a number.
     */
    private String amount;
    private String code;
    private String desc;
    private String order_id;
    private String pay_url;
    private String url;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
