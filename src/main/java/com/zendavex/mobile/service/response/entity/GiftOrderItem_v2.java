/*
 * Same order-line shape as GiftOrderItem, except that amount and itemPrice are int rather than
 * String. The other seven fields are Strings, and every accessor just reads or writes its own
 * field.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class GiftOrderItem_v2 implements ApiStatus, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 2804015676180833726L;

	/**
	 * Because they are primitives, amount and itemPrice read as 0 until set and can never be null,
	 * so a missing value cannot be told apart from an explicit 0. Each is limited to the int range
	 * of about plus or minus 2.1 billion.
	 */
	private int amount;
	/**
	 * cash stays a String even though amount and itemPrice are numeric in this class.
	 */
	private String cash;
	private String giftNo;
	private String itemId;
	private String itemImg;
	private String itemName;
	private int itemPrice;
	private String itemUnit;
	private String itemUrl;

	public int getAmount() {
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

	public int getItemPrice() {
		return itemPrice;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setAmount(int amount) {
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

	public void setItemPrice(int itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}
}
