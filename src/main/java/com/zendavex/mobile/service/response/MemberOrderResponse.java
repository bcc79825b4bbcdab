/*
 * Wraps a single MemberOrder reply in its object field, together with code, msg, token and
 * updateTime, and exposes code and msg through ApiResult. The nested MemberOrder carries its own
 * updateTime, separate from the one on this wrapper, and the two are set independently.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.MemberOrder;

public class MemberOrderResponse implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private String token;
	private String updateTime;
	private MemberOrder object;

	public String getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

	public MemberOrder getObject()
	{
		return object;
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

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setObject(MemberOrder object)
	{
		this.object = object;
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
