package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ConcernInfo;

import java.util.List;

/**
 * Concern list response. Its code and msg fields back ApiStatus and ApiResult.
 */
public class ConcernListResponse implements ApiStatus,ApiResult
{
	private String code;
	private String msg;
    private String token;
    private String updateTime;
    private List<ConcernInfo> items;
	
	@Override
	public String getCode() 
	{
		return code;
	}

	public List<ConcernInfo> getItems()
	{
		return items;
	}

	@Override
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

	public void setItems(List<ConcernInfo> items)
	{
		// Stores the given list as is, so later changes to it show through getItems.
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
