/*
 * Holds a card-list reply: code and msg for the status interfaces, a token, an update time and a
 * List of CardInfo items, all stored and returned unchanged.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.CardInfo;

import java.util.List;

public class CardListResponse implements ApiStatus,ApiResult
{
	private String code;
	private String msg;
    private String token;
    private String updateTime;
    /**
     * Null until setItems runs, so callers iterating the list must handle both null and empty.
     */
    private List<CardInfo> items;
	
	@Override
	public String getCode() 
	{
		return code;
	}

	public List<CardInfo> getItems()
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

	public void setItems(List<CardInfo> items)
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
