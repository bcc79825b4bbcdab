/*
 * Summarises one order inside MemberOrder: the mall (mallId and mallName), an exchangeNo, a timeAt
 * string, a flag string and two Double totals, scoreSum and totalSum. Every value is stored and
 * returned without checks or conversion.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MemberOrderInfo implements Serializable
{
	private String mallName;
	/**
	 * Both Double totals may be null when absent, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Double scoreSum;
	private String exchangeNo;
	private String mallId;
	private String timeAt;
	/**
	 * A free-form string; this class interprets none of its values, so any branching on it lives
	 * with the caller.
	 */
	private String flag;
	private Double totalSum;

	public String getExchangeNo()
	{
		return exchangeNo;
	}

	public String getFlag()
	{
		return flag;
	}

	public String getMallId()
	{
		return mallId;
	}

	public String getMallName()
	{
		return mallName;
	}

	public Double getScoreSum()
	{
		return scoreSum;
	}

	public String getTimeAt()
	{
		return timeAt;
	}

	public Double getTotalSum()
	{
		return totalSum;
	}

	public void setExchangeNo(String exchangeNo)
	{
		this.exchangeNo = exchangeNo;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public void setMallId(String mallId)
	{
		this.mallId = mallId;
	}

	public void setMallName(String mallName)
	{
		this.mallName = mallName;
	}

	public void setScoreSum(Double scoreSum)
	{
		this.scoreSum = scoreSum;
	}

	public void setTimeAt(String timeAt)
	{
		this.timeAt = timeAt;
	}

	public void setTotalSum(Double totalSum)
	{
		this.totalSum = totalSum;
	}
}
