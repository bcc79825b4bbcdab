/*
 * Describes one card in the version-2 e-ticket response: the card's number, info text and image,
 * one ticket's name, number, amount, end time and range, the issuing company, and a verify number.
 * Every value is a string that starts null until its setter runs. ETicket_v2 keeps a list of these
 * where ETicket uses nested ticket groups.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ETicketCard_v2 implements ApiStatus {
	private String cardNo = null;
	private String cardInfo = null;
	private String cardImage = null;
	private String ticketName = null;
	private String ticketNo = null;
	private String ticketSum = null;
	private String ticketEndTime = null;
	private String ticketRange = null;

	private String companyNo = null;
	private String companyName = null;

	private String verifyNo = null;

	/**
	 * Has no explicit initializer, unlike the fields above, but as an object field it still starts
	 * null.
	 */
	private String ticketDisplayName;

	public String getCardImage() {
		return cardImage;
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Reads companyNo even though its name differs from setCompanyNo, so tools that pair accessors
	 * by name derive two separate property names from the pair.
	 */
	public String getCompany_no() {
		return companyNo;
	}

	public String getTicketDisplayName() {
		return ticketDisplayName;
	}

	public String getTicketEndTime() {
		return ticketEndTime;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public String getTicketRange() {
		return ticketRange;
	}

	public String getTicketSum() {
		return ticketSum;
	}

	public String getVerifyNo() {
		return verifyNo;
	}

	public void setCardImage(String value) {
		cardImage = value;
	}

	public void setCardInfo(String value) {
		cardInfo = value;
	}

	public void setCardNo(String value) {
		cardNo = value;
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

	public void setTicketEndTime(String value) {
		ticketEndTime = value;
	}

	public void setTicketName(String value) {
		ticketName = value;
	}

	public void setTicketNo(String value) {
		ticketNo = value;
	}

	public void setTicketRange(String value) {
		ticketRange = value;
	}

	public void setTicketSum(String value) {
		ticketSum = value;
	}

	public void setVerifyNo(String verifyNo) {
		this.verifyNo = verifyNo;
	}

}
