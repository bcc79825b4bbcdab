/*
 * Groups the tickets of one kind under a numeric ID, name, count and icon, together with that
 * kind's ETicketDetail rows; ETicket holds a list of these.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class ETicketInfo implements ApiStatus {
	/**
	 * Is -1 rather than 0 until setTicketID runs.
	 */
	private long lTicketID = -1;
	private String ticketName = null;
	private String ticketNum = null;
	private String ticketIcon = null;
	/**
	 * Is an empty list at construction, so getTicketDetails is non-null until setTicketDetails
	 * stores another reference, which may be null.
	 */
	private List<ETicketDetail> ticketDetails = new ArrayList<ETicketDetail>(0);

	public List<ETicketDetail> getTicketDetails() {
		return ticketDetails;
	}

	public long getTicketID() {
		return lTicketID;
	}

	public String getTicketIcon() {
		return ticketIcon;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getTicketNum() {
		return ticketNum;
	}

	public void setTicketDetails(List<ETicketDetail> value) {
		ticketDetails = value;
	}

	public void setTicketID(long value) {
		lTicketID = value;
	}

	public void setTicketIcon(String value) {
		ticketIcon = value;
	}

	public void setTicketName(String value) {
		ticketName = value;
	}

	public void setTicketNum(String value) {
		ticketNum = value;
	}

}
