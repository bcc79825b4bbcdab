package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.comm.d.c.BaseModel;

/**
 * Holds cardFrom and dateFrom as plain strings. No date parsing or format check is done here.
 */
public class GiftCardHistoryStatus implements BaseModel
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
