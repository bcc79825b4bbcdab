/*
 * Records one payment on an order as a Serializable bean that implements ApiStatus. Its six String
 * fields have pass-through getters and setters.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class GiftPayment implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 2804015676180833726L;

	private String id;
	private String orderId;
	/**
	 * The field pNo is exposed as getPNo and setPNo. sum is text, so amounts are never parsed or
	 * rounded here.
	 */
	private String pNo;
	private String paymentType;
	private String refundNo;
	private String sum;

	public String getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPNo() {
		return pNo;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getRefundNo() {
		return refundNo;
	}

	public String getSum() {
		return sum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPNo(String pNo) {
		this.pNo = pNo;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}

	/**
	 * Any string, including null, replaces the current sum.
	 */
	public void setSum(String sum) {
		this.sum = sum;
	}
}
