/*
 * Holds an account's version-2 e-ticket response: name, balance and icon as strings, plus a list
 * of ETicketCard_v2 entries, one per card. It replaces ETicket's single card number and ticket
 * groups.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class ETicket_v2 implements ApiStatus {
	private String accountName = null;
	private String accountMoney = null;
	private String accountIcon = null;
	/**
	 * Stays empty until setCardEtkt replaces it, so getCardEtkt returns null only if null is set.
	 */
	private List<ETicketCard_v2> cardEtkt = new ArrayList<ETicketCard_v2>(0);

	public String getAccountIcon() {
		return accountIcon;
	}

	public String getAccountMoney() {
		return accountMoney;
	}

	public String getAccountName() {
		return accountName;
	}

	public List<ETicketCard_v2> getCardEtkt() {
		return cardEtkt;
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

	public void setCardEtkt(List<ETicketCard_v2> value) {
		cardEtkt = value;
	}

}
