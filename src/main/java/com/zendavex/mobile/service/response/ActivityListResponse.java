/*
 * Holds one activity-list reply: a status code and message, a token, an update time and the list
 * of ActivityInfo items. Each value is kept exactly as set and returned unchanged by its getter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ActivityInfo;

import java.util.List;

public class ActivityListResponse implements ApiStatus,ApiResult
{
	private String code;
	private String msg;
    private String token;
    private String updateTime;
    /**
     * Stays null until setItems is called. The list is stored by reference, so later changes to
     * the caller's list show through getItems.
     */
    private List<ActivityInfo> items;
	
	@Override
	public String getCode() 
	{
		return code;
	}

	public List<ActivityInfo> getItems()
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

	public void setItems(List<ActivityInfo> items)
	{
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
