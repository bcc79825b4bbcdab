/*
 * Holds one gift's data as a plain mutable bean: each private field has a getter that returns it
 * and a setter that replaces it, with no checks, defaults or derived values. It nests a list of
 * GiftDetail entries and a list of strings in pictimgs, and implements ApiStatus.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.List;

public class GiftInfo implements ApiStatus {

	private String giftName;
	private String newFlag;
	private String giftNo;
	private String hotFlag;
	private String pictPath;
	/**
	 * giftType is an int, so an instance whose setter was never called reports 0 rather than null.
	 * GiftOrder and its sibling order classes hold giftType as a String instead.
	 */
	private int giftType;
	private String soldoutFlag;
	private List<GiftDetail> giftDetail;

	private List<String> pictimgs;

	public List<GiftDetail> getGiftDetail() {
		return giftDetail;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftNo() {
		return giftNo;
	}

	public int getGiftType() {
		return giftType;
	}

	public String getHotFlag() {
		return hotFlag;
	}

	public String getNewFlag() {
		return newFlag;
	}

	public String getPictPath() {
		return pictPath;
	}

	public List<String> getPictimgs() {
		return pictimgs;
	}

	public String getSoldoutFlag() {
		return soldoutFlag;
	}

	public void setGiftDetail(List<GiftDetail> giftDetail) {
		this.giftDetail = giftDetail;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftNo(String giftNo) {
		this.giftNo = giftNo;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}

	public void setPictPath(String pictPath) {
		this.pictPath = pictPath;
	}

	public void setPictimgs(List<String> pictimgs) {
		this.pictimgs = pictimgs;
	}

	public void setSoldoutFlag(String soldoutFlag) {
		this.soldoutFlag = soldoutFlag;
	}

}
