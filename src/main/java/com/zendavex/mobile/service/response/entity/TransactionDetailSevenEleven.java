/*
 * Holds the same sale time, invoice type and exchange number as TransactionDetail. It keeps
 * orderDetail and orderPaymentDetail as single strings rather than lists, and unlike
 * TransactionDetail it does not implement Serializable.
 */
package com.zendavex.mobile.service.response.entity;

public class TransactionDetailSevenEleven {
    String saleTime;
    String invoiceType;
    String exchangeNo;

    /**
     * These two strings are stored as given. Nothing here splits or parses them into
     * TransactionDetailCommodity or TransactionDetailPayment entries.
     */
    String orderDetail;
    String orderPaymentDetail;

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public String getOrderPaymentDetail() {
        return orderPaymentDetail;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderPaymentDetail(String orderPaymentDetail) {
        this.orderPaymentDetail = orderPaymentDetail;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }
}
