/*
 * Holds an order number, a pay type and a pNo value as plain text. Nothing here checks any of
 * them.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ParkPayInfo implements ApiStatus {
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Under the JavaBeans naming rule, this accessor gives the property name PNo, because two
     * leading capitals are kept as they are. It does not give the field name pNo.
     */
    public String getPNo() {
        return pNo;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPNo(String pNo) {
        this.pNo = pNo;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    private String orderNo;
    private String paytype;
    private String pNo;
}
