/*
 * Records one order payment with the same six String fields as GiftPayment plus paymentName, all
 * reached through plain getters and setters. It implements ApiStatus and Serializable.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class GiftPayment_v2 implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 2804015676180833726L;

	private String id;
	private String orderId;
	/**
	 * The field here is PNo, while the accessors are still getPNo and setPNo, so callers see the
	 * same accessor names as in GiftPayment.
	 */
	private String PNo;
	private String paymentName;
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
		return PNo;
	}

	public String getPaymentName() {
		return paymentName;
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
		this.PNo = pNo;
	}

	/**
	 * paymentName is free text stored as given, and nothing keeps it consistent with paymentType.
	 */
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}
}
