/*
 * Records the history of one gift card: id, cardNo, cardName, a makeSum string and a list of
 * GiftCardHistoryStatus steps. GiftCardHistoryResponse returns a list of these records.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

import java.util.List;

public class GiftCardHistory implements Serializable
{
	private String cardName;
	private String cardNo;
	private String id;
	private String makeSum;
	/**
	 * Each entry pairs a cardFrom with a dateFrom. The list is stored as given, without sorting or
	 * copying, and may be null.
	 */
	private List<GiftCardHistoryStatus> status;

	public String getCardName()
	{
		return cardName;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public String getId()
	{
		return id;
	}

	public String getMakeSum()
	{
		return makeSum;
	}

	public List<GiftCardHistoryStatus> getStatus()
	{
		return status;
	}

	public void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMakeSum(String makeSum)
	{
		this.makeSum = makeSum;
	}

	public void setStatus(List<GiftCardHistoryStatus> status)
	{
		this.status = status;
	}
}
