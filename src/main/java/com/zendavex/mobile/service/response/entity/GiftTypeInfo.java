/*
 * Pairs a gift type's number with its name in a small bean that implements ApiStatus. Both setters
 * take final parameters and simply store them, null included.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class GiftTypeInfo implements ApiStatus {

	private String giftTypeName;
	private String giftTypeNo;

	public String getGiftTypeName() {
		return giftTypeName;
	}

	public String getGiftTypeNo() {
		return giftTypeNo;
	}

	public void setGiftTypeName(final String giftTypeName) {
		this.giftTypeName = giftTypeName;
	}

	public void setGiftTypeNo(final String giftTypeNo) {
		this.giftTypeNo = giftTypeNo;
	}
}
