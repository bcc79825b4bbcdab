/*
 * Carries one bank account's details as ten strings: a status code and message, the account's
 * identity and state, its balance figures, and the owner's phone number and user type. Every
 * getter returns its field unchanged and every setter overwrites it, with no checks, parsing or
 * conversion. The class implements no interface.
 */
package com.zendavex.mobile.service.response;

public class BankAccountInfoResponse
{
	private String code;
	private String msg;
	private String acctLevel;
	private String acctName;
	private String acctNo;
	private String acctStatus;
	/**
	 * Balance and drawable balance are kept as text, so any arithmetic or comparison needs parsing
	 * first. A null or malformed value reaches the caller as is.
	 */
	private String balance;
	private String drawableBal;
	private String phoneNo;
	private String userType;

	public String getAcctLevel() 
	{
		return acctLevel;
	}
	
	public String getAcctName() 
	{
		return acctName;
	}
	
	public String getAcctNo() 
	{
		return acctNo;
	}
	
	public String getAcctStatus() 
	{
		return acctStatus;
	}
	
	public String getBalance() 
	{
		return balance;
	}
	
	public String getCode() 
	{
		return code;
	}
	
	public String getDrawableBal() 
	{
		return drawableBal;
	}
	
	public String getMsg() 
	{
		return msg;
	}
	
	public String getPhoneNo() 
	{
		return phoneNo;
	}
	
	public String getUserType() 
	{
		return userType;
	}
	
	public void setAcctLevel(String acctLevel)
	{
		this.acctLevel = acctLevel;
	}
	
	public void setAcctName(String acctName)
	{
		this.acctName = acctName;
	}
	
	public void setAcctNo(String acctNo)
	{
		this.acctNo = acctNo;
	}
	
	public void setAcctStatus(String acctStatus)
	{
		this.acctStatus = acctStatus;
	}
	
	public void setBalance(String balance) 
	{
		this.balance = balance;
	}
	
	public void setCode(String code)
	{
		this.code = code;	
	}
	
	public void setDrawableBal(String drawableBal)
	{
		this.drawableBal = drawableBal;
	}
	
	public void setMsg(String msg) 
	{
		this.msg = msg;
	}
	
	public void setPhoneNo(String phoneNo)
	{
		this.phoneNo = phoneNo;
	}
	
	public void setUserType(String userType)
	{
		this.userType = userType;
	}
}
