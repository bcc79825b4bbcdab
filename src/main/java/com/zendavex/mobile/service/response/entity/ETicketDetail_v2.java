/*
 * Holds one ticket's detail for the version-2 list in ETicketInfo_v2. It has the same string
 * fields as ETicketDetail except the begin time, and each field starts null and is read or written
 * with no checks.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ETicketDetail_v2 implements ApiStatus {
	private String ticketNo = null;
	private String ticketSum = null;
	/**
	 * The accessors keep the Staus spelling, matching ETicketDetail.
	 */
	private String ticketStaus = null;
	private String ticketEndTime = null;
	private String ticketRange = null;

	public String getTicketEndTime() {
		return ticketEndTime;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public String getTicketRange() {
		return ticketRange;
	}

	public String getTicketStaus() {
		return ticketStaus;
	}

	public String getTicketSum() {
		return ticketSum;
	}

	public void setTicketEndTime(String value) {
		ticketEndTime = value;
	}

	public void setTicketNo(String value) {
		ticketNo = value;
	}

	public void setTicketRange(String value) {
		ticketRange = value;
	}

	public void setTicketStaus(String value) {
		ticketStaus = value;
	}

	public void setTicketSum(String value) {
		ticketSum = value;
	}

}
