/*
 * Holds one ticket's detail row in an ETicketInfo list: number, amount, status, begin and end
 * times and range. Each is kept as an unparsed string that starts null, and the getters and
 * setters read and write the fields directly with no checks.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ETicketDetail implements ApiStatus {
	private String ticketNo = null;
	private String ticketSum = null;
	/**
	 * Spelled ticketStaus, and its accessors follow that spelling, so any mapping by property name
	 * uses it as written.
	 */
	private String ticketStaus = null;
	private String ticketBeginTime = null;
	private String ticketEndTime = null;
	private String ticketRange = null;

	public String getTicketBeginTime() {
		return ticketBeginTime;
	}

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

	public void setTicketBeginTime(String value) {
		ticketBeginTime = value;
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
