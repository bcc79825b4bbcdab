/*
 * Serializable holder for one payment request, filled by Gson in ParkModule.parseJson and read
 * when the order is requested. ParkModule then overwrites companyNo with its own company number
 * and sets orderNo from the order response, so later feedback calls can name the order.
 */
package com.zendavex.mobile.v2.ui.mobules.param;

import java.io.Serializable;

public class ParkParam implements Serializable {

    private static final long serialVersionUID = -5205051552381587050L;

    private String vipno;
    private String companyNo;
    private String cash;
    private String carno;
    private String paytype;

    /**
     * Set by ParkModule from the order response and read by PayFeedbackTask; it stays null until
     * an order is created.
     */
    private String orderNo;

    public String getCarno() {
        return carno;
    }

    public String getCash() {
        return cash;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getVipno() {
        return vipno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setVipno(String vipno) {
        this.vipno = vipno;
    }
}
