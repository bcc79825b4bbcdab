/*
 * Holds one ticket entry of an electronic membership card as two strings, actionIntegral and
 * verifyNo, with no parsing, so nulls and text pass through unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

/**
 * 电子会员卡停车卷对象
 * 
 */
public class ECardTicket implements ApiStatus {

	/**
	 * 累计积分
	 */
	private String actionIntegral;

	/**
	 * 停车次数
	 */
	private String verifyNo;

	public String getActionIntegral() {
		return actionIntegral;
	}

	public String getVerifyNo() {
		return verifyNo;
	}

	public void setActionIntegral(String integral) {
		this.actionIntegral = integral;
	}

	public void setVerifyNo(String no) {
		this.verifyNo = no;
	}

}
