/*
 * Carries a gift item summary as a mutable bean of seven String fields. Each field has a plain
 * getter and setter that store and return the value unchanged, and the class implements ApiStatus.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class GiftItemInfo implements ApiStatus {

	private String giftName;
	private String giftNo;
	private String hotFlag;
	/**
	 * integral is held as text, so no numeric parsing or range check happens here. Whatever string
	 * is set is returned as is, null included.
	 */
	private String integral;
	private String newFlag;
	private String pictPath;
	private String soldoutFlag;

	public String getGiftName() {
		return giftName;
	}

	public String getGiftNo() {
		return giftNo;
	}

	public String getHotFlag() {
		return hotFlag;
	}

	public String getIntegral() {
		return integral;
	}

	public String getNewFlag() {
		return newFlag;
	}

	public String getPictPath() {
		return pictPath;
	}

	public String getSoldoutFlag() {
		return soldoutFlag;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftNo(String giftNo) {
		this.giftNo = giftNo;
	}

	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}

	public void setPictPath(String pictPath) {
		this.pictPath = pictPath;
	}

	public void setSoldoutFlag(String soldoutFlag) {
		this.soldoutFlag = soldoutFlag;
	}

}
