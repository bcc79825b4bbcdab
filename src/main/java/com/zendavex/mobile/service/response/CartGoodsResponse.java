/*
 * Holds a cart reply: code and msg exposed through getCode and getMsg, and an ArrayList of
 * CartGoodInfo lines. setObject stores the list and getObject returns that same list reference.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;

public class CartGoodsResponse implements ApiStatus, ApiResult
{
	private String code;
	private String msg;
	private ArrayList<CartGoodInfo> object;

	@Override
	public String getCode()
	{
		return code;
	}

	@Override
	public String getMsg()
	{
		return msg;
	}

	public ArrayList<CartGoodInfo> getObject()
	{
		return object;
	}

	public void setObject(ArrayList<CartGoodInfo> object)
	{
		this.object = object;
	}
}
