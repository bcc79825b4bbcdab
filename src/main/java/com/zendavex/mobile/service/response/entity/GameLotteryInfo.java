/*
 * Records one lottery entry for a member: a record id, member id, a ticket string, and start, end
 * and accepted dates. Every value, dates included, is a string kept exactly as set, so any date
 * comparison needs parsing by the caller.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class GameLotteryInfo implements ApiStatus {
	/**
	 * Starts null like the other fields, and nothing here checks any order among the three dates.
	 */
	private String acceptedDate;
	private String endDate;
	private String id;
	private String memberId;
	private String startDate;
	private String ticket;

	public String getAcceptedDate() {
		return acceptedDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTicket() {
		return ticket;
	}

	public void setAcceptedDate(String acceptedDate) {
		this.acceptedDate = acceptedDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
