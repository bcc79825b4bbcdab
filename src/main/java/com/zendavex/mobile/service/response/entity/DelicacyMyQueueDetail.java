/*
 * Holds one of the user's queue records, with shop, queue and party details as flat values. The
 * types do not match the related classes: serialid and sid are int here but String in
 * DelicacyJoinQueue and DelicacyBusiness, while orderid is a String in both places. Joining
 * records across these classes therefore needs conversions for some fields and none for others.
 */
package com.zendavex.mobile.service.response.entity;

/**
 * 排队详情
 * 
 */
public class DelicacyMyQueueDetail {
	/**
	 * name
	 */
	private String name;
	/**
	 * notice
	 */
	private String notice;
	/**
	 * nowwait
	 */
	private String nowwait;
	/**
	 * num
	 */
	private String num;
	/**
	 * orderid
	 */
	private String orderid;
	/**
	 * people
	 */
	private int people;
	/**
	 * qattr
	 */
	private String qattr;
	/**
	 * qname
	 */
	private String qname;
	/**
	 * serialid
	 */
	private int serialid;
	/**
	 * sid
	 */
	private int sid;
	/**
	 * sname
	 */
	private String sname;
	/**
	 * source
	 */
	private int source;
	/**
	 * state
	 */
	private int state;
	/**
	 * type
	 */
	private int type;
	/**
	 * wait
	 */
	private int wait;
	/**
	 * waittime
	 */
	private String waittime;
	/**
	 * way
	 */
	private int way;

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	/**
	 * nowwait is text while wait is an int; the two are stored separately and neither is derived
	 * from the other.
	 */
	public String getNowwait() {
		return nowwait;
	}

	public String getNum() {
		return num;
	}

	public String getOrderid() {
		return orderid;
	}

	/**
	 * Party size; it is 0 when unset, which is also what an explicit 0 returns.
	 */
	public int getPeople() {
		return people;
	}

	public String getQattr() {
		return qattr;
	}

	public String getQname() {
		return qname;
	}

	/**
	 * An int, so comparing it with DelicacyJoinQueue.getSerialid needs a parse such as
	 * Integer.parseInt, which throws NumberFormatException on non-numeric text.
	 */
	public int getSerialid() {
		return serialid;
	}

	public int getSid() {
		return sid;
	}

	public String getSname() {
		return sname;
	}

	public int getSource() {
		return source;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	public int getWait() {
		return wait;
	}

	public String getWaittime() {
		return waittime;
	}

	/**
	 * way, source and type are ints whose meaning is not fixed in this class.
	 */
	public int getWay() {
		return way;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setNotice(String value) {
		this.notice = value;
	}

	public void setNowwait(String value) {
		this.nowwait = value;
	}

	public void setNum(String value) {
		this.num = value;
	}

	public void setOrderid(String value) {
		this.orderid = value;
	}

	public void setPeople(int value) {
		this.people = value;
	}

	public void setQattr(String value) {
		this.qattr = value;
	}

	public void setQname(String value) {
		this.qname = value;
	}

	public void setSerialid(int value) {
		this.serialid = value;
	}

	public void setSid(int value) {
		this.sid = value;
	}

	public void setSname(String value) {
		this.sname = value;
	}

	public void setSource(int value) {
		this.source = value;
	}

	public void setState(int value) {
		this.state = value;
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

	public void setWay(int value) {
		this.way = value;
	}
}
