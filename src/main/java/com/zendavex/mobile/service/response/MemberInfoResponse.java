/*
 * Wraps one MemberInfo reply with code, msg, token and updateTime, and exposes its status through
 * ApiResult. Unlike the gift card replies, it has no err or errMsg. Its payload sits in a field
 * named object rather than result, so a caller switching between the two must use getObject.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.MemberInfo;

public class MemberInfoResponse implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private MemberInfo object;
	private String token;
	private String updateTime;

	public String getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

	public MemberInfo getObject()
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

	public void setObject(MemberInfo object)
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
