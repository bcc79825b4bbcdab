/*
 * Carries one API reply whose payload is a single GiftCard_v2, plus code and msg, an err number
 * with errMsg, a token and an updateTime string. Setters store values and getters return them
 * unchanged. getCode and getMsg override ApiResult members, so generic result handling can read
 * the status without knowing the payload type.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.GiftCard_v2;

public class GiftCardDetailResponse_v2 implements ApiResult,Serializable
{
	private String code;
	private String msg;
	/**
	 * Primitive int, so an err that is never set reads as 0 rather than null.
	 */
	private int err;
	private String errMsg;
	private String token;
	private String updateTime;
	private GiftCard_v2 result;

	@Override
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

	@Override
	public String getMsg()
	{
		return msg;
	}

	public GiftCard_v2 getResult()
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

	public void setResult(GiftCard_v2 result)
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
