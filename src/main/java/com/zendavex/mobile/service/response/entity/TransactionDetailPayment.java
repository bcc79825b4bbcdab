/*
 * Pairs a payment type with a sum, both as text. TransactionDetail keeps a list of these.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class TransactionDetailPayment implements Serializable {
    String paymentType;
    String sum;

    public String getPaymentType() {
        return paymentType;
    }

    public String getSum() {
        return sum;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
