/*
 * Holds one electronic membership card's details, with counts, points and times all kept as
 * strings, plus a list of ticket entries. It does no parsing, so a caller that turns ticketSum or
 * extTicket into a number must handle null and non-numeric text itself.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子会员卡信息
 * 
 */
public class ECardInfo implements ApiStatus {

	/**
	 * 卡信息
	 */
	private String cardInfo;

	/**
	 * 卡类型(1:普通会员卡；2：VIP会员卡)
	 */
	private String cardType;

	/**
	 * 卡等级图片ID
	 */
	private String cardTypeImg;

	/**
	 * 卡号
	 */
	private String cardno;

	/**
	 * 拓展卷（ 0：没有拓展卷；>0:停车卷张数）
	 */
	private String extTicket;

	/**
	 * 主键ID
	 */
	private String id;

	/**
	 * 积分
	 */
	private String integral;

	/**
	 * 停车总时间
	 */
	private String parkingTimeSum;

	/**
	 * 普通停车卷（ 0：没有停车卷；>0:停车卷张数）
	 */
	private String ticketSum;

	/**
	 * 主界面显示用电子会员卡信息
	 */
	private List<ECardTicket> verify = new ArrayList<>(0);

	/**
	 * 年积分
	 */
	private String yearIntegral;

	public String getCardInfo() {
		return cardInfo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardTypeImg() {
		return cardTypeImg;
	}

	/**
	 * The card number is text, so leading zeros, as in 00123, are kept.
	 */
	public String getCardno() {
		return cardno;
	}

	public String getExtTicket() {
		return extTicket;
	}

	public String getId() {
		return id;
	}

	public String getIntegral() {
		return integral;
	}

	public String getParkingTimeSum() {
		return parkingTimeSum;
	}

	public String getTicketSum() {
		return ticketSum;
	}

	/**
	 * Returns an empty list, not null, on a fresh instance because verify starts as an empty
	 * ArrayList; after setVerify(null) it returns null.
	 */
	public List<ECardTicket> getVerify() {
		return verify;
	}

	public String getYearIntegral() {
		return yearIntegral;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardTypeImg(String cardTypeImg) {
		this.cardTypeImg = cardTypeImg;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setExtTicket(String extTicket) {
		this.extTicket = extTicket;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setParkingTimeSum(String parkingTimeSum) {
		this.parkingTimeSum = parkingTimeSum;
	}

	public void setTicketSum(String ticketSum) {
		this.ticketSum = ticketSum;
	}

	/**
	 * Replaces the initial empty list with the caller's own list object, so the non-null default
	 * holds only as long as no null is passed.
	 */
	public void setVerify(List<ECardTicket> value) {
		this.verify = value;
	}

	public void setYearIntegral(String yearIntegral) {
		this.yearIntegral = yearIntegral;
	}

}
