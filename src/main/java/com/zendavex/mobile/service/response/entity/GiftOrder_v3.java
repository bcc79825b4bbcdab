/*
 * Holds a gift order for a response. It combines the contact, total, exchange, delivery and status
 * fields seen in GiftOrder with three more String fields: limitFlag, invoiceTitle and invoiceType.
 * Items are GiftOrderItem_v2 entries, whose amount and itemPrice are ints, and payments are
 * GiftPayment_v2 entries, which add paymentName. Every accessor only reads or writes its own
 * field, with no validation, derivation or defaulting, so unset fields read as null. It implements
 * ApiStatus and Serializable. Both element classes are Serializable, but the list objects passed
 * to the setters must be serializable too.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;
import java.util.List;

public class GiftOrder_v3 implements ApiStatus, Serializable {

    /** serialVersionUID. */
    private static final long serialVersionUID = -2307697153008217289L;

    /**
     * 地址
     */
    private String addres;
    /**
     * 备注
     */
    private String remark;
    /**
     * 联系人
     */
    private String contact;
    /**
     * 联系人电话
     */
    private String mobile;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 总金额
     */
    private String totalAmount;
    /**
     * 现金总额
     */
    private String totalCash;
    /**
     * totalSum sits beside totalAmount and totalCash as another String total. Like them, it is
     * neither computed from the items or payments nor checked against them.
     */
    private String totalSum;
    /**
     * 兑换码
     */
    private String exchangeNo;
    /**
     * 兑换状态
     */
    private String exchangeStatus;
    /**
     * 剩余发送时间
     */
    private String exchangeRemainSendTime;
    /**
     * 失效时间
     */
    private String expreTime;
    /**
     * 送货单号
     */
    private String deliverNo;
    /**
     * 送货单位
     */
    private String deliverCompany;
    /**
     * 兑换时间
     */
    private String exchangeTime;
    /**
     * 兑换城市
     */
    private String exchangeCity;
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 订单时间
     */
    private String orderTime;
    /**
     * 支付卡号
     */
    private String payCardNo;
    /**
     * 订单状态
     */
    private String orderStaus;
    /**
     * 礼品类型
     */
    private String giftType;
    /**
     * 物品实体
     */
    private List<GiftOrderItem_v2> orderItems;
    /**
     * orderPaymentDetail lists the order's payments as GiftPayment_v2 entries. The setter keeps
     * the caller's list object and the getter returns that same object, so edits through either
     * side are shared.
     */
    private List<GiftPayment_v2> orderPaymentDetail;

    /**
     * 限领标志
     */
    private String limitFlag;

    /**
     * 发票标题
     */
    private String invoiceTitle;

    /**
     * 发票类型
     */
    private String invoiceType;

    public String getAddres() {
        return addres;
    }

    public String getContact() {
        return contact;
    }

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public String getExchangeCity() {
        return exchangeCity;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getExchangeRemainSendTime() {
        return exchangeRemainSendTime;
    }

    public String getExchangeStatus() {
        return exchangeStatus;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public String getExpreTime() {
        return expreTime;
    }

    public String getGiftType() {
        return giftType;
    }

    /**
     * invoiceTitle and invoiceType are independent strings. Nothing ties a title to a type, or
     * requires either one when the other is set.
     */
    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * limitFlag is a String rather than a boolean, so callers must compare its text. The getter
     * returns null when the flag was never set.
     */
    public String getLimitFlag() {
        return limitFlag;
    }

    public String getMobile() {
        return mobile;
    }

    public List<GiftOrderItem_v2> getOrderItems() {
        return orderItems;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<GiftPayment_v2> getOrderPaymentDetail() {
        return orderPaymentDetail;
    }

    /**
     * The accessors for the status field are getOrderStaus and setOrderStaus, matching the field,
     * whereas GiftOrder_v2 uses getOrderStatus. Code mapping between the two must pair these by
     * hand.
     */
    public String getOrderStaus() {
        return orderStaus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayCardNo() {
        return payCardNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalCash() {
        return totalCash;
    }

    public String getTotalSum() {
        return totalSum;
    }

    /**
     * Like every setter here, this overwrites the field with no trimming or null check.
     */
    public void setAddres(String addres) {
        this.addres = addres;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDeliverCompany(String deliverCompany) {
        this.deliverCompany = deliverCompany;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public void setExchangeCity(String exchangeCity) {
        this.exchangeCity = exchangeCity;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    /**
     * The remaining send time is stored as text, so any unit or format is carried through without
     * interpretation.
     */
    public void setExchangeRemainSendTime(String exchangeRemainSendTime) {
        this.exchangeRemainSendTime = exchangeRemainSendTime;
    }

    public void setExchangeStatus(String exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public void setExpreTime(String expreTime) {
        this.expreTime = expreTime;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the given list as is, null included. Its GiftOrderItem_v2 elements carry int amounts,
     * unlike the String amounts of the GiftOrderItem lines in GiftOrder_v2.
     */
    public void setOrderItems(List<GiftOrderItem_v2> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPaymentDetail(List<GiftPayment_v2> orderPaymentDetail) {
        this.orderPaymentDetail = orderPaymentDetail;
    }

    public void setOrderStaus(String orderStaus) {
        this.orderStaus = orderStaus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayCardNo(String payCardNo) {
        this.payCardNo = payCardNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCash(String totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }
}
