/*
 * Represents one line of a gift order as a Serializable bean that implements ApiStatus. Its nine
 * String fields each have a getter and setter that pass the value through unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class GiftOrderItem implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 2804015676180833726L;

	/**
	 * amount, cash and itemPrice are text here, while GiftOrderItem_v2 holds amount and itemPrice
	 * as int. Copying between the two needs an explicit conversion, and Integer.parseInt throws
	 * NumberFormatException on a value such as "1.5".
	 */
	private String amount;
	private String cash;
	private String giftNo;
	private String itemId;
	/**
	 * itemImg and itemUrl are plain strings, and no URL or path check is made on them.
	 */
	private String itemImg;
	private String itemName;
	private String itemPrice;
	private String itemUnit;
	private String itemUrl;

	public String getAmount() {
		return amount;
	}

	public String getCash() {
		return cash;
	}

	public String getGiftNo() {
		return giftNo;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setGiftNo(String giftNo) {
		this.giftNo = giftNo;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}
}
