/*
 * Describes one restaurant shop as a plain bean that combines listing details, prices, rating and
 * a nested list of queue entries. Average spend, distance, rating and queue size are int or float,
 * while flags such as disFlag stay strings. The class only holds values: no field is derived from
 * another, and nothing checks ranges. Unset object fields are null and unset numbers are 0, so a 0
 * here cannot be told apart from a missing value.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

/**
 * 美食商戶
 * 
 */
public class DelicacyBusiness {
	/**
	 * 地址
	 */
	private String addr;
	/**
	 * 人均消费
	 */
	private int avg;
	/**
	 * 背景图片
	 */
	private String bg;
	/**
	 * Blogo
	 */
	private String blogo;
	/**
	 * 点评数
	 */
	private int dianping;
	/**
	 * 是否有伙计点菜
	 */
	private String disFlag;
	/**
	 * 优惠内容
	 */
	private String discount;
	/**
	 * 距离
	 */
	private int distant;
	/**
	 * 唯一标识
	 */
	private String id;
	/**
	 * 人数上限
	 */
	private int limit;
	/**
	 * 店铺LOGO
	 */
	private String logo;
	/**
	 * Mlogo
	 */
	private String mlogo;
	/**
	 * 店铺名
	 */
	private String name;
	/**
	 * 排队提示
	 */
	private String notice;
	/*
	 * last_off off语音折扣
	 */
	private int off;
	/**
	 * 营业时间
	 */
	private String open;
	/**
	 * 是否支持手机排队
	 */
	private int phoneQueue;
	/**
	 * 排队提示
	 */
	private String qnotice;
	/**
	 * 队列信息
	 */
	private List<DelicacyBusinessQueue> queues;
	/**
	 * 备注信息
	 */
	private String remark;
	/**
	 * 优惠总金额
	 */
	private int reward;
	/**
	 * 星级
	 */
	private float score;

	/**
	 * sid
	 */
	private String sid;
	/**
	 * 开放状态
	 */
	private int state;
	/**
	 * 餐厅类型
	 */
	private String style;
	/**
	 * 店铺电话
	 */
	private String tel;
	/**
	 * Read through getTlogo and written through setTlogo.
	 */
	private String tlogo;

	/**
	 * 排队人数
	 */
	private int total;

	public String getTlogo() {
		return tlogo;
	}

	public String getAddr() {
		return addr;
	}

	public int getAvg() {
		return avg;
	}

	public String getBg() {
		return bg;
	}

	public String getBlogo() {
		return blogo;
	}

	public int getDianping() {
		return dianping;
	}

	/**
	 * disFlag is a String while phoneQueue is an int, so callers test the two flags differently,
	 * for example with equals on one and == on the other.
	 */
	public String getDisFlag() {
		return disFlag;
	}

	public String getDiscount() {
		return discount;
	}

	public int getDistant() {
		return distant;
	}

	public String getId() {
		return id;
	}

	public int getLimit() {
		return limit;
	}

	public String getLogo() {
		return logo;
	}

	public String getMlogo() {
		return mlogo;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public int getOff() {
		return off;
	}

	public String getOpen() {
		return open;
	}

	public int getPhoneQueue() {
		return phoneQueue;
	}

	public String getQnotice() {
		return qnotice;
	}

	/**
	 * Returns the list object that is held, not a copy, so changes a caller makes are visible to
	 * every holder of this instance; it is null until setQueues runs.
	 */
	public List<DelicacyBusinessQueue> getQueues() {
		return queues;
	}

	public String getRemark() {
		return remark;
	}

	public int getReward() {
		return reward;
	}

	/**
	 * A float rating; 0.0f comes back when it was never set, the same as a genuine zero score.
	 */
	public float getScore() {
		return score;
	}

	/**
	 * sid is a String here but an int in DelicacyMyQueueDetail, so matching a shop to a queue
	 * record needs a conversion.
	 */
	public String getSid() {
		return sid;
	}

	public int getState() {
		return state;
	}

	public String getStyle() {
		return style;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * Stored independently of the queues list; nothing here adds up the wait values of each
	 * DelicacyBusinessQueue into it.
	 */
	public int getTotal() {
		return total;
	}

	public void setAddr(String value) {
		this.addr = value;
	}

	public void setAvg(int value) {
		this.avg = value;
	}

	public void setBg(String value) {
		this.bg = value;
	}

	public void setBlogo(String value) {
		this.blogo = value;
	}

	public void setDianping(int value) {
		this.dianping = value;
	}

	public void setDisFlag(String value) {
		this.disFlag = value;
	}

	public void setDiscount(String value) {
		this.discount = value;
	}

	public void setDistant(int value) {
		this.distant = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setLimit(int value) {
		this.limit = value;
	}

	public void setLogo(String value) {
		this.logo = value;
	}

	public void setMlogo(String value) {
		this.mlogo = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setNotice(String value) {
		this.notice = value;
	}

	public void setOff(int value) {
		this.off = value;
	}

	public void setOpen(String value) {
		this.open = value;
	}

	public void setPhoneQueue(int value) {
		this.phoneQueue = value;
	}

	public void setQnotice(String value) {
		this.qnotice = value;
	}

	/**
	 * Stores the caller's list directly, so later changes to that list show up through getQueues.
	 */
	public void setQueues(List<DelicacyBusinessQueue> value) {
		this.queues = value;
	}

	public void setRemark(String value) {
		this.remark = value;
	}

	public void setReward(int value) {
		this.reward = value;
	}

	public void setScore(float value) {
		this.score = value;
	}

	public void setSid(String value) {
		this.sid = value;
	}

	public void setState(int value) {
		this.state = value;
	}

	public void setStyle(String value) {
		this.style = value;
	}

	public void setTel(String value) {
		this.tel = value;
	}

	public void setTlogo(String value) {
		this.tlogo = value;
	}

	public void setTotal(int value) {
		this.total = value;
	}
}
