/*
 * Groups the tickets of one kind by name, count and icon with their ETicketDetail_v2 rows; unlike
 * ETicketInfo it has no numeric ID.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class ETicketInfo_v2 implements ApiStatus {
	private String ticketName = null;
	private String ticketNum = null;
	private String ticketIcon = null;
	/**
	 * Starts empty so callers can iterate before setTicketDetails runs, and the setter keeps the
	 * given list reference itself.
	 */
	private List<ETicketDetail_v2> ticketDetails = new ArrayList<ETicketDetail_v2>(0);

	public List<ETicketDetail_v2> getTicketDetails() {
		return ticketDetails;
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

	public void setTicketDetails(List<ETicketDetail_v2> value) {
		ticketDetails = value;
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
