/*
 * Holds twelve text values for one record: card number and member id, exchange number and summary,
 * id, mall id and name, record status, score, score sum, time and total sum. No field is numeric,
 * so callers must parse score, scoreSum and totalSum before any math. Nothing here checks that
 * scoreSum or totalSum agree with other fields.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ShopInfo implements ApiStatus {
    /**
     * cardNo and memberId are held separately, and setting one does not change the other.
     */
    private String cardNo;
    private String exchangeNo;
    private String exchangeSummary;
    private String id;
    private String mallId;
    private String mallName;
    private String memberId;
    private String recordStatus;
    /**
     * score, scoreSum and totalSum are strings, and as text "9" sorts after "10". Parse them
     * before comparing.
     */
    private String score;
    private String scoreSum;
    /**
     * timeAt is text in whatever form it was stored. No parsing or time zone is applied here.
     */
    private String timeAt;
    private String totalSum;

    public String getCardNo() {
        return cardNo;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getExchangeSummary() {
        return exchangeSummary;
    }

    public String getId() {
        return id;
    }

    public String getMallId() {
        return mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getScore() {
        return score;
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

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public void setExchangeSummary(String exchangeSummary) {
        this.exchangeSummary = exchangeSummary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setScore(String score) {
        this.score = score;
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
