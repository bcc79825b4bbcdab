/*
 * Describes a gift order with the same contact, total, exchange, delivery and status fields as
 * GiftOrder. Its plain getters and setters store values as given and validate nothing. It differs
 * in its nested lists: orderDetail holds GiftOrderItem lines and orderPaymentDetail holds
 * GiftPayment entries. Its status field is orderStatus, with matching accessors. It implements
 * ApiStatus and Serializable, so the lists and their elements must be serializable for the whole
 * object to be written.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;
import java.util.List;

public class GiftOrder_v2 implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = -2307697153008217289L;

	private String addres;
	private String remark;
	private String contact;
	private String mobile;
	private String orderNo;
	/**
	 * The three totals are Strings, and nothing here sums the items or payments, so they can
	 * disagree with the lists without any error.
	 */
	private String totalAmount;
	private String totalCash;
	private String totalSum;
	private String exchangeNo;
	private String exchangeStatus;
	/**
	 * The time fields exchangeRemainSendTime, expreTime, exchangeTime and orderTime are free text.
	 * No format is enforced or parsed.
	 */
	private String exchangeRemainSendTime;
	private String expreTime;
	private String deliverNo;
	private String deliverCompany;
	private String exchangeTime;
	private String exchangeCity;
	private String orderType;
	private String orderTime;
	private String payCardNo;
	private String orderStatus;
	private String giftType;
	/**
	 * orderDetail uses GiftOrderItem, whose amount and itemPrice are Strings, rather than
	 * GiftOrderItem_v2. orderPaymentDetail uses GiftPayment, which has no paymentName field,
	 * unlike GiftPayment_v2.
	 */
	private List<GiftOrderItem> orderDetail;
	private List<GiftPayment> orderPaymentDetail;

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

	public String getMobile() {
		return mobile;
	}

	public List<GiftOrderItem> getOrderDetail() {
		return orderDetail;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public List<GiftPayment> getOrderPaymentDetail() {
		return orderPaymentDetail;
	}

	public String getOrderStatus() {
		return orderStatus;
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

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The list is kept by reference, not copied, so later edits to the caller's list show up
	 * through getOrderDetail.
	 */
	public void setOrderDetail(List<GiftOrderItem> orderDetail) {
		this.orderDetail = orderDetail;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Like setOrderDetail, this stores the given list itself. null is accepted and is returned as
	 * null by the getter.
	 */
	public void setOrderPaymentDetail(List<GiftPayment> orderPaymentDetail) {
		this.orderPaymentDetail = orderPaymentDetail;
	}

	/**
	 * The parameter is named orderStaus, yet the value lands in orderStatus, the field that
	 * getOrderStatus returns.
	 */
	public void setOrderStatus(String orderStaus) {
		this.orderStatus = orderStaus;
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
