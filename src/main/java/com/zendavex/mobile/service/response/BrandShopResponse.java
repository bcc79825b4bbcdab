/*
 * Holds a brand-shop list reply: a string code and msg for ApiResult, a separate int err and
 * errMsg, a token, an update time, a time string and a list of BrandShop results. Getters return
 * fields unchanged and setters replace them.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.BrandShop;

import java.util.List;

public class BrandShopResponse  implements ApiStatus,ApiResult
{
	private String code;
    private String msg;
	private String token;
	private String updateTime;
	private int err;
	private String errMsg;
	/**
	 * A second timestamp field, distinct from updateTime. Neither is parsed or compared here.
	 */
	private String time;

	private List<BrandShop> result;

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
	public String getMsg() {
		return msg;
	}

	public List<BrandShop> getResult()
	{
		return result;
	}

	public String getTime()
	{
		return time;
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

	/**
	 * The argument is named code but the method writes err, never the string code field.
	 */
	public void setErr(int code)
	{
		this.err = code;
	}

	public void setErrMsg(String errMsg)
	{
		this.errMsg = errMsg;
	}

	public void setMsg(String msg)
	{
	        this.msg = msg;
	}

	public void setResult(List<BrandShop> items)
	{
		this.result = items;
	}

	public void setTime(String time)
	{
		this.time = time;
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
