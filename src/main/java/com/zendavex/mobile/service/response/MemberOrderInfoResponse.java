/*
 * Wraps a reply that lists order lines, alongside code, msg, token and updateTime. The items list
 * holds MemberOrderDetail entries, not MemberOrderInfo. Like the other member replies, it has no
 * err or errMsg. setItems stores the caller's own list, so later changes to that list show through
 * getItems.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.MemberOrderDetail;

import java.util.List;

public class MemberOrderInfoResponse implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private String token;
	private String updateTime;
	private List<MemberOrderDetail> items;

	public String getCode()
	{
		return code;
	}

	public List<MemberOrderDetail> getItems()
	{
		return items;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getToken()
	{
		return token;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setItems(List<MemberOrderDetail> items)
	{
		this.items = items;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}
}
