/*
 * Mutable bean for one membership card, with all thirteen values held as strings and exposed
 * through plain getters and setters. Times, status codes and score figures are neither parsed nor
 * checked, so a caller that compares scores or times must convert them itself and handle null or
 * malformed text. It implements ApiStatus without adding any status method, so it can be passed to
 * code that expects that type.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class CardInfo implements ApiStatus {

    /**
     * activateTime, createTime and disableTime are raw text; no format or ordering is enforced
     * here.
     */
    private String activateTime;

    /**
     * cardId is a separate field from id below; the class does not tie the two together, so
     * callers must read the one they need.
     */
    private String cardId;

    /**
     * 卡的名字，比如：Gold，Platinum
     */
    private String cardName;

    /**
     * 卡的卡号
     */
    private String cardNo;

    private String cardStatus;

    private String createTime;

    private String disableTime;

    /**
     * 卡的 ID
     */
    private String id;

    /**
     * lastScore and score are independent strings; nothing here computes one from the other or
     * updates lastScore when score is set.
     */
    private String lastScore;

    /**
     * 会员ID
     */
    private String memberId;

    private String recordStatus;

    /**
     * 车辆剩余时长
     */
    private String remainingParkTime;

    /**
     * 这张卡的积分数
     */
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

    public String getId() {
        return id;
    }

    public String getLastScore() {
        return lastScore;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRecordStatus() {
        return recordStatus;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRemainingParkTime(String remainingParkTime) {
        this.remainingParkTime = remainingParkTime;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
