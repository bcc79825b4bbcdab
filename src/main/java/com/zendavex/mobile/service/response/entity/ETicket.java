/*
 * Holds one account's e-ticket response: card number, account name, balance and icon as strings,
 * plus a list of ETicketInfo groups, each carrying its own ETicketDetail rows. It implements
 * ApiStatus, so it can be used wherever that type is expected.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class ETicket implements ApiStatus {
	private String strCardNo = null;
	private String accountName = null;
	private String accountMoney = null;
	private String accountIcon = null;
	/**
	 * Starts as an empty list, so getTickets returns a usable list until setTickets replaces it,
	 * and setTickets(null) would make it null.
	 */
	private List<ETicketInfo> tickets = new ArrayList<ETicketInfo>(0);

	public String getAccountIcon() {
		return accountIcon;
	}

	public String getAccountMoney() {
		return accountMoney;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getCardNo() {
		return strCardNo;
	}

	public List<ETicketInfo> getTickets() {
		return tickets;
	}

	public void setAccountIcon(String value) {
		accountIcon = value;
	}

	public void setAccountMoney(String value) {
		accountMoney = value;
	}

	public void setAccountName(String value) {
		accountName = value;
	}

	public void setCardNo(String value) {
		strCardNo = value;
	}

	public void setTickets(List<ETicketInfo> value) {
		tickets = value;
	}

}
