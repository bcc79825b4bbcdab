/*
 * Carries an API reply whose payload is a list of GiftCard_v2 cards, with code, msg, err, errMsg,
 * token and updateTime. getCode and getMsg have no @Override here, but they are still the
 * ApiResult implementations.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.GiftCard_v2;

import java.util.List;

public class GiftCardListResponse_v2 implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private int err;
	private String errMsg;
	private String token;
	private String updateTime;
	/**
	 * Stored by reference, not copied; an empty list and a null list are both kept exactly as
	 * given.
	 */
	private List<GiftCard_v2> result;

	public String getCode()
	{
		return code;
	}

	public int getErr()
	{
		return err;
	}

	public String getErrMsg()
	{
		return errMsg;
	}

	public String getMsg()
	{
		return msg;
	}

	public List<GiftCard_v2> getResult()
	{
		return result;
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

	public void setErr(int err)
	{
		this.err = err;
	}

	public void setErrMsg(String errMsg)
	{
		this.errMsg = errMsg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setResult(List<GiftCard_v2> result)
	{
		this.result = result;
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
