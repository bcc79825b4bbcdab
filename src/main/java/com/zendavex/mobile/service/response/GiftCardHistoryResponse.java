/*
 * Carries an API reply whose payload is a list of GiftCardHistory records, with the same status
 * fields as the single-card reply: code, msg, err, errMsg, token and updateTime. It reports its
 * status to generic handlers through ApiResult's getCode and getMsg.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;
import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.service.response.entity.GiftCardHistory;

import java.util.List;

public class GiftCardHistoryResponse implements ApiResult,Serializable
{
	private String code;
	private String msg;
	private int err;
	private String errMsg;
	private String token;
	private String updateTime;
	/**
	 * setResult keeps the caller's list reference and getResult hands back that same list, so
	 * changes made through either side are shared; a null list stays null.
	 */
	private List<GiftCardHistory> result;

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

	public List<GiftCardHistory> getResult()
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

	public void setResult(List<GiftCardHistory> result)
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
