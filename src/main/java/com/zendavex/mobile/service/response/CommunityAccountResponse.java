/*
 * Holds a community-account reply: code and msg for ApiResult, its only interface here, plus a
 * CommunityAccount info object.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.CommunityAccount;

public class CommunityAccountResponse implements ApiResult
{
	private String code;
	private String msg;
	/**
	 * Package-private, so classes in the same package may read or replace it without calling
	 * setInfo.
	 */
	CommunityAccount info;
	
	@Override
	public String getCode()
	{
		return code;
	}
	
	public CommunityAccount getInfo()
	{
		return info;
	}
	
	@Override
	public String getMsg() 
	{
		return msg;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}

	public void setInfo(CommunityAccount value)
	{
		this.info = value;
	}
	
	public void setMsg(String msg) 
	{
		this.msg = msg;
	}
}
