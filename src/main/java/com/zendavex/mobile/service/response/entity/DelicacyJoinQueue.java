/*
 * Holds the three string values returned after joining a queue; serialid is a String here,
 * although DelicacyMyQueueDetail stores serialid as an int.
 */
package com.zendavex.mobile.service.response.entity;

/**
 * 排队结果
 * 
 */
public class DelicacyJoinQueue {
	/**
	 * 提示消息
	 */
	private String msg;
	/**
	 * 订单id
	 */
	private String orderid;
	/**
	 * 排队编号
	 */
	private String serialid;

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getSerialid() {
		return serialid;
	}

	public void setMsg(String value) {
		this.msg = value;
	}

	public void setOrderid(String value) {
		this.orderid = value;
	}

	public void setSerialid(String value) {
		this.serialid = value;
	}
}
