/*
 * Holds one transaction: sale time, invoice type and exchange number as text, plus a list of
 * TransactionDetailPayment entries and a list of TransactionDetailCommodity entries.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class TransactionDetail implements Serializable{
    String saleTime;
    String invoiceType;
    String exchangeNo;
    /**
     * comment_flag and cancel_invoice_flag have no accessors. cancel_invoice_flag is public, so it
     * is read or written directly, while comment_flag can be reached only from within this
     * package.
     */
    String comment_flag;
    public String cancel_invoice_flag;

    List<TransactionDetailPayment> orderPaymentDetail;
    List<TransactionDetailCommodity> orderDetail;

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * Returns the stored list itself, not a copy. Both list getters behave this way, and either
     * list may be null until it is set.
     */
    public List<TransactionDetailCommodity> getOrderDetail() {
        return orderDetail;
    }

    public List<TransactionDetailPayment> getOrderPaymentDetail() {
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

    public void setOrderDetail(List<TransactionDetailCommodity> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderPaymentDetail(List<TransactionDetailPayment> orderPaymentDetail) {
        this.orderPaymentDetail = orderPaymentDetail;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }
}
