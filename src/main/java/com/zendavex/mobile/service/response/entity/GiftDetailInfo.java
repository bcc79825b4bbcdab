/*
 * Carries one gift description string, null until setGiftDesc runs, usable as an ApiStatus result.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class GiftDetailInfo implements ApiStatus {
	private String giftDesc = null;

	public String getGiftDesc() {
		return giftDesc;
	}

	public void setGiftDesc(String giftDesc) {
		this.giftDesc = giftDesc;
	}

}
