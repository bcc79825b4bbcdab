// Stand-in for ChinaUMS UnifyPay's UnifyPayRequest: the channel and the order data of one payment.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
