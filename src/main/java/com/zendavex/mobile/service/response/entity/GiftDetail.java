/*
 * Holds one size option of a gift: cash and integral values, market sum, size name and number, and
 * storage, all kept as strings that start null.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class GiftDetail implements ApiStatus {
	/**
	 * Amounts and storage are strings, so callers must parse them before any comparison or
	 * arithmetic and must handle null.
	 */
	private String cash = null;
	private String integral = null;
	private String marketSum = null;
	private String sizeName = null;
	private String sizeNo = null;
	private String storage = null;

	public String getCash() {
		return cash;
	}

	public String getIntegral() {
		return integral;
	}

	public String getMarketSum() {
		return marketSum;
	}

	public String getSizeName() {
		return sizeName;
	}

	public String getSizeNo() {
		return sizeNo;
	}

	public String getStorage() {
		return storage;
	}

	public void setCash(String value) {
		cash = value;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setMarketSum(String marketSum) {
		this.marketSum = marketSum;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setSizeNo(String sizeNo) {
		this.sizeNo = sizeNo;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

}
