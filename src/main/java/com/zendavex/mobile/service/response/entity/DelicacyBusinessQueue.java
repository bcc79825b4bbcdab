/*
 * Describes one waiting queue of a shop: a party-size range, its names, an open state, and the
 * current wait both as a count and as text.
 */
package com.zendavex.mobile.service.response.entity;

/**
 * 队列信息
 * 
 */
public class DelicacyBusinessQueue {
	/**
	 * from 就餐人数起始
	 */
	private int from;
	/**
	 * qattr 厅
	 */
	private String qattr;
	/**
	 * qname 队列名称
	 */
	private String qname;
	/**
	 * to 就餐人数截止
	 */
	private int to;
	/**
	 * type 开放状态：0关闭、1开放
	 */
	private int type;
	/**
	 * wait 等待人数
	 */
	private int wait;
	/**
	 * waittime 等待时间
	 */
	private String waittime;

	/**
	 * from and to are stored as given; the class neither orders them nor checks that a party size
	 * falls between them.
	 */
	public int getFrom() {
		return from;
	}

	public String getQattr() {
		return qattr;
	}

	public String getQname() {
		return qname;
	}

	public int getTo() {
		return to;
	}

	public int getType() {
		return type;
	}

	public int getWait() {
		return wait;
	}

	/**
	 * Unlike the int wait count, this is text and is not parsed.
	 */
	public String getWaittime() {
		return waittime;
	}

	public void setFrom(int value) {
		this.from = value;
	}

	public void setQattr(String value) {
		this.qattr = value;
	}

	public void setQname(String value) {
		this.qname = value;
	}

	public void setTo(int value) {
		this.to = value;
	}

	public void setType(int value) {
		this.type = value;
	}

	public void setWait(int value) {
		this.wait = value;
	}

	public void setWaittime(String value) {
		this.waittime = value;
	}
}
