/*
 * Describes one gift order for a response: contact and delivery data, totals, exchange details,
 * status fields, and two nested lists. Items are held as GiftOrderItem and payments as
 * GiftPayment_v2. Every member is a private field with a plain getter and setter, and nothing is
 * computed, validated or defaulted, so a field stays null until set. It implements ApiStatus and
 * Serializable. GiftOrderItem and GiftPayment_v2 are both Serializable, but the list objects
 * stored in the two list fields must be serializable too, or writing the order throws
 * NotSerializableException.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;
import java.util.List;

public class GiftOrder implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = -2307697153008217289L;

	private String addres;
	private String remark;
	private String contact;
	private String mobile;
	private String orderNo;
	/**
	 * totalAmount, totalCash and totalSum are all Strings. The class does no arithmetic, so it
	 * never checks that they agree with the item or payment lists.
	 */
	private String totalAmount;
	private String totalCash;
	private String totalSum;
	private String exchangeNo;
	private String exchangeStatus;
	/**
	 * exchangeRemainSendTime, expreTime, exchangeTime and orderTime are kept as text with no
	 * format enforced, so parsing them is left to whoever reads them.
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
	/**
	 * orderStaus is also the name the accessors use (getOrderStaus and setOrderStaus), whereas
	 * GiftOrder_v2 calls the same kind of field orderStatus. Code moving data between the two
	 * classes must map one to the other.
	 */
	private String orderStaus;
	private String giftType;
	/**
	 * Both lists are stored by reference. setOrderItems and setOrderPaymentDetail keep the
	 * caller's list object, and the getters hand that same object back, so changes made through
	 * either side are visible to both.
	 */
	private List<GiftOrderItem> orderItems;
	private List<GiftPayment_v2> orderPaymentDetail;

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

	public List<GiftOrderItem> getOrderItems() {
		return orderItems;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public List<GiftPayment_v2> getOrderPaymentDetail() {
		return orderPaymentDetail;
	}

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

	public void setOrderItems(List<GiftOrderItem> orderItems) {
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
