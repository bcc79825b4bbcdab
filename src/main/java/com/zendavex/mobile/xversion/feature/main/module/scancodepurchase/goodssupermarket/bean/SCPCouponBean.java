/*
 * Holds one coupon entry from the goods query reply, read from the coupons list of
 * SCPGoodsSuperMarketResponse. currUseSum is a double, while usableSum, serialNo, validDate and
 * etktDesc are strings, so any arithmetic on usableSum needs parsing first. Fields that are never
 * set stay at 0.0 or null.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean;

/**
 * @Description : 优惠券
 */
public class SCPCouponBean {

    double currUseSum;
    String etktDesc;
    String serialNo;
    String usableSum;
    String validDate;

    public double getCurrUseSum() {
        return currUseSum;
    }

    public void setCurrUseSum(double currUseSum) {
        this.currUseSum = currUseSum;
    }

    public String getEtktDesc() {
        return etktDesc;
    }

    public void setEtktDesc(String etktDesc) {
        this.etktDesc = etktDesc;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
