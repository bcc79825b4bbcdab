/*
 * Holds card data for an order: a card number plus two doubles for the available wallet and coupon
 * amounts, which default to 0.0 until set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * 获取订单的格购卡信息电子券信息实体类
 */
public class GegoCard implements Serializable{
    //共用
    //电子券卡号
    String cardNo;

    //格购卡属性信息
    //可用额度
    double wallet_amount;
    //可用抵用券金额
    double coupon_amount;

    public String getCardNo() {
        return cardNo;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    /**
     * The amounts are binary doubles, so a sum such as 0.1 plus 0.2 gives 0.30000000000000004;
     * round before showing or comparing them.
     */
    public double getWallet_amount() {
        return wallet_amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setWallet_amount(double wallet_amount) {
        this.wallet_amount = wallet_amount;
    }
}
