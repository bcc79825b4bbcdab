/*
 * Holds a brand-shop detail reply with two separate status pairs. One is a string code and msg,
 * which getCode and getMsg expose for ApiResult; the other is an int err with errMsg. One
 * BrandShopDetail result, a token and an update time are carried alongside.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.BrandShopDetail;

public class BrandShopDetailResponse  implements ApiStatus,ApiResult
{
	private String code;
    private String msg;
	private String token;
	private String updateTime;
	/**
	 * Defaults to 0 when never set. The two status pairs are independent, so a caller checking
	 * success must choose which one to read.
	 */
	private int err;
	private String errMsg;
	private BrandShopDetail result;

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

	public BrandShopDetail getResult()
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

	public void setResult(BrandShopDetail items)
	{
		this.result = items;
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
