/*
 * Holds one coupon or ticket record entirely as strings, including the sum, the end time and the
 * usable flag, so any numeric or date meaning is left to the code that reads it. It is
 * Serializable without a serialVersionUID, so changing its fields changes the computed one.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {

	/**
	 * Package-access fields: classes in this package can bypass the accessors.
	 */
	String cardNo;
	String companyName;
	String companyNo;
	String ticketDisplayName;
	String ticketEndTime;
	String ticketRange;
	String ticketSum;
	String usableFlag;
	String verifyNo;

	public String getCardNo() {
		return cardNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyNo() {
		return companyNo;
	}

	public String getTicketDisplayName() {
		return ticketDisplayName;
	}

	public String getTicketEndTime() {
		return ticketEndTime;
	}

	public String getTicketRange() {
		return ticketRange;
	}

	/**
	 * Returns the raw text; a caller that wants a count must parse it and handle null, which is
	 * the value until setTicketSum runs.
	 */
	public String getTicketSum() {
		return ticketSum;
	}

	public String getUsableFlag() {
		return usableFlag;
	}

	public String getVerifyNo() {
		return verifyNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	public void setTicketDisplayName(String ticketDisplayName) {
		this.ticketDisplayName = ticketDisplayName;
	}

	public void setTicketEndTime(String ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}

	public void setTicketRange(String ticketRange) {
		this.ticketRange = ticketRange;
	}

	public void setTicketSum(String ticketSum) {
		this.ticketSum = ticketSum;
	}

	public void setUsableFlag(String usableFlag) {
		this.usableFlag = usableFlag;
	}

	public void setVerifyNo(String verifyNo) {
		this.verifyNo = verifyNo;
	}

}
