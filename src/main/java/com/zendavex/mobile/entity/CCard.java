/*
 * Holds one card record as a plain mutable bean. Every field is a String except the Long id. Each
 * getter and setter only reads or writes its own field, with no parsing, checks or defaults.
 */
package com.zendavex.mobile.entity;

/**
 * Implementing Identifiable lets code written against that interface read and assign the id
 * without knowing that the object is a card.
 */
public class CCard implements Identifiable {
	/**
	 * Times, scores and the remaining park time are kept as raw strings, so any date formatting or
	 * arithmetic on them has to happen in the caller.
	 */
	private String activateTime;
	private String cardId;
	private String cardName;
	private String cardNo;
	private String cardStatus;
	private String createTime;
	private String disableTime;
	/**
	 * The only non-String field. It is the value exchanged through getId and setId, and it stays
	 * null until it is set.
	 */
	private Long id;
	private String lastScore;
	private String memberId;
	private String no;
	private String remainingParkTime;
	private String score;

	public String getActivateTime() {
		return activateTime;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisableTime() {
		return disableTime;
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getLastScore() {
		return lastScore;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getNo() {
		return no;
	}

	public String getRemainingParkTime() {
		return remainingParkTime;
	}

	public String getScore() {
		return score;
	}

	public void setActivateTime(String activateTime) {
		this.activateTime = activateTime;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisableTime(String disableTime) {
		this.disableTime = disableTime;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setLastScore(String lastScore) {
		this.lastScore = lastScore;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setRemainingParkTime(String remainingParkTime) {
		this.remainingParkTime = remainingParkTime;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
