/*
 * Holds a category reply with a FloorCategory result, a token, an update time and two status
 * pairs. One pair is the string code and msg, which back getCode and getMsg with @Override; the
 * other is an int err with errMsg. Each accessor reads or writes one field, with no checks.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.FloorCategory;

public class CategoryResponse  implements ApiStatus,ApiResult
 {
	private String code;
	private String msg;
	private String token;
	private String updateTime;
	/**
	 * Defaults to 0 if it is never set. setErr names its argument code, but it writes err.
	 */
	private int err;
	private String errMsg;
	
	/**
	 * One FloorCategory object, null until setResult stores it. setResult names its argument
	 * items, though it takes a single object.
	 */
	private FloorCategory result;
	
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

	public FloorCategory getResult()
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
	
	public void setResult(FloorCategory items)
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
