/*
 * Wraps a member menu reply: code, msg, token and updateTime, with the payload as a list of
 * MemberMenu entries in items. There are no err or errMsg fields, so status comes only from code
 * and msg.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.MemberMenu;

import java.util.List;

public class MemberMenuResponse implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private String token;
	private String updateTime;
	/**
	 * The list reference is kept as given and may be null.
	 */
	private List<MemberMenu> items;

	public String getCode()
	{
		return code;
	}

	public List<MemberMenu> getItems()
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

	public void setItems(List<MemberMenu> items)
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
