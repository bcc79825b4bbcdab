/*
 * Groups a member's order history: a card number, two Double score values (score and lastScore),
 * an updateTime string and a list of MemberOrderInfo entries. MemberOrderResponse carries one of
 * these as its object payload.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

import java.util.List;

public class MemberOrder implements Serializable
{
	private Double lastScore;
	private String cardNo;
	private Double score;
	private String updateTime;
	/**
	 * The caller's list reference is stored as given and may be null.
	 */
	private List<MemberOrderInfo> orders;

	public String getCardNo()
	{
		return cardNo;
	}

	public Double getLastScore()
	{
		return lastScore;
	}

	public List<MemberOrderInfo> getOrders()
	{
		return orders;
	}

	public Double getScore()
	{
		return score;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public void setLastScore(Double lastScore)
	{
		this.lastScore = lastScore;
	}

	public void setOrders(List<MemberOrderInfo> orders)
	{
		this.orders = orders;
	}

	public void setScore(Double score)
	{
		this.score = score;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}
}
