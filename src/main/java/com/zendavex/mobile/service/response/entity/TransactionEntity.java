/*
 * Holds one transaction record as a mutable, Serializable bean: every value is stored exactly as
 * set and handed back unchanged by its getter, with no parsing, validation or defaulting beyond
 * Java's own field defaults.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class TransactionEntity implements Serializable{
	/**
	 * The int fields read as 0 until set, so a caller cannot tell an unset flag from one set to 0.
	 */
	int background_tag;
	String cardNo;
	String cardType;
	int comment_flag;
	String companyName;
	String companyNo;
	int consume_page_flag;
	String exchangeNo;
	String flag;
	String groupTag;
	/**
	 * Amounts and totals are kept as strings, so no rounding, range or format check happens here;
	 * callers must parse them themselves.
	 */
	String invoice_sum;
	String scoreSum;
	String timeAt;
	String totalSum;
	/**
	 * A public field with no getter or setter, read and written directly; it starts false and, not
	 * being transient, is carried along when the object is serialized.
	 */
	public boolean isLast=false;
	public int getBackground_tag() {
		return background_tag;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public int getComment_flag() {
		return comment_flag;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCompanyNo() {
		return companyNo;
	}
	public int getConsume_page_flag() {
		return consume_page_flag;
	}
	public String getExchangeNo() {
		return exchangeNo;
	}
	public String getFlag() {
		return flag;
	}
	public String getGroupTag() {
		return groupTag;
	}
	public String getInvoice_sum() {
		return invoice_sum;
	}
	public String getScoreSum() {
		return scoreSum;
	}
	public String getTimeAt() {
		return timeAt;
	}
	public String getTotalSum() {
		return totalSum;
	}
	public void setBackground_tag(int background_tag) {
		this.background_tag = background_tag;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setComment_flag(int comment_flag) {
		this.comment_flag = comment_flag;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}
	public void setConsume_page_flag(int consume_page_flag) {
		this.consume_page_flag = consume_page_flag;
	}
	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setGroupTag(String groupTag) {
		this.groupTag = groupTag;
	}
	public void setInvoice_sum(String invoice_sum) {
		this.invoice_sum = invoice_sum;
	}
	public void setScoreSum(String scoreSum) {
		this.scoreSum = scoreSum;
	}
	public void setTimeAt(String timeAt) {
		this.timeAt = timeAt;
	}
	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}
}
