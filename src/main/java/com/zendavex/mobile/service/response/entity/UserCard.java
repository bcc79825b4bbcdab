/*
 * Holds one membership card's details as a Serializable bean whose fields are plain strings, ints
 * and a boolean, stored as set. Only the grade-name getter transforms data: it maps one code to a
 * display label and writes the result back into the field, so later reads and serialization see
 * the label rather than the code.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class UserCard implements Serializable{
	/**
	 * A primitive, so it reads false until set.
	 */
	boolean canUpdate;//是否可以升级
	String cardGradeName;//卡类型
	String cardImage;//会员卡背景图
	String cardInfo;//会员卡公告信息
	String cardNo;//卡号
	String cardSampleImage;//会员卡介绍图
	String cardType;//卡类型
	String cardTypeNo;//卡类型代码
	String companyNo;//营业点编号
	String currIntegral;//当前会员卡积分
	String currValidDate;//当前会员卡有效期
	/**
	 * An int while the other card values are strings, so it defaults to 0 when never set.
	 */
	int expireTime;//积分清零阀值
	String hasInner;//是否具有次卡
	String integral;//积分明细
	String issuTime;//更新积分时间
	String lastIntegral;//本期过后会员卡积分
	String name;//会员卡名称
	String parkingCoin;//停车币
	String parkingTimeSum;//免费停车时长
	String point_tips;//会员卡积分信息
	String qrCode;//会员卡二维码信息
	String ticketSum;//电子代金券
	/**
	 * Rewrites the field in place: if it holds exactly "G.PointCard", the field becomes the
	 * Chinese label and that label is returned, e.g. set "G.PointCard" then get returns the label,
	 * and so does every later get. Any other value, including null, is returned untouched; calling
	 * equals on the literal keeps a null field from throwing.
	 */
	public String getCardGradeName() {
		if("G.PointCard".equals(cardGradeName)){
			cardGradeName="积点卡";
		}
		return cardGradeName;
	}
	public String getCardImage() {
		return cardImage;
	}
	public String getCardInfo() {
		return cardInfo;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardSampleImage() {
		return cardSampleImage;
	}
	public String getCardType() {
		return cardType;
	}
	public String getCardTypeNo() {
		return cardTypeNo;
	}
	public String getCompanyNo() {
		return companyNo;
	}
	public String getCurrIntegral() {
		return currIntegral;
	}
	public String getCurrValidDate() {
		return currValidDate;
	}
	public int getExpireTime() {
		return expireTime;
	}
	public String getHasInner() {
		return hasInner;
	}
	public String getIntegral() {
		return integral;
	}
	public String getIssuTime() {
		return issuTime;
	}
	public String getName() {
		return name;
	}
	public String getParkingCoin() {
		return parkingCoin;
	}
	public String getParkingTimeSum() {
		return parkingTimeSum;
	}
	public String getPoint_tips() {
		return point_tips;
	}
	public String getQrCode() {
		return qrCode;
	}
	public String getTicketSum() {
		return ticketSum;
	}
	public boolean isCanUpdate() {
		return canUpdate;
	}
	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}
	/**
	 * Stores the raw value; a code set here after an earlier get is mapped again only on the next
	 * get.
	 */
	public void setCardGradeName(String cardGradeName) {
		this.cardGradeName = cardGradeName;
	}
	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}
	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardSampleImage(String cardSampleImage) {
		this.cardSampleImage = cardSampleImage;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardTypeNo(String cardTypeNo) {
		this.cardTypeNo = cardTypeNo;
	}
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}
	public void setCurrValidDate(String currValidDate) {
		this.currValidDate = currValidDate;
	}
	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}
	public void setHasInner(String hasInner) {
		this.hasInner = hasInner;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public void setIssuTime(String issuTime) {
		this.issuTime = issuTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParkingCoin(String parkingCoin) {
		this.parkingCoin = parkingCoin;
	}
	public void setParkingTimeSum(String parkingTimeSum) {
		this.parkingTimeSum = parkingTimeSum;
	}
	public void setPoint_tips(String point_tips) {
		this.point_tips = point_tips;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public void setTicketSum(String ticketSum) {
		this.ticketSum = ticketSum;
	}
	
	
}
