/*
 * Holds one step of a gift card's history as two strings, cardFrom and dateFrom, field names that
 * GiftCard_v2 also carries.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class GiftCardHistoryStatus implements Serializable
{
	private String cardFrom;
	private String dateFrom;

	public String getCardFrom()
	{
		return cardFrom;
	}

	public String getDateFrom()
	{
		return dateFrom;
	}

	public void setCardFrom(String cardFrom)
	{
		this.cardFrom = cardFrom;
	}

	public void setDateFrom(String dateFrom)
	{
		this.dateFrom = dateFrom;
	}
}
