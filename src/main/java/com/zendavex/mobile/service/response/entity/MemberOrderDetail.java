/*
 * Describes one line of an order: an itemName with three Double values, acceptSum, amount and
 * retailPrice. MemberOrderInfoResponse returns a list of these. The boxed type lets missing values
 * stay null, so each value must be checked before it is unboxed for arithmetic.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MemberOrderDetail implements Serializable
{
	private Double acceptSum;
	private Double amount;
	private String itemName;
	private Double retailPrice;

	public Double getAcceptSum()
	{
		return acceptSum;
	}

	public Double getAmount()
	{
		return amount;
	}

	public String getItemName()
	{
		return itemName;
	}

	public Double getRetailPrice()
	{
		return retailPrice;
	}

	public void setAcceptSum(Double acceptSum)
	{
		this.acceptSum = acceptSum;
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public void setRetailPrice(Double retailPrice)
	{
		this.retailPrice = retailPrice;
	}
}
