/*
 * Models a card-and-coupon record as a serializable bean that also carries its list of
 * CEcardTicket entries. Apart from getCardNoNoName, every accessor only reads or writes one field.
 * getCardNoNoName derives a shortened number from cardNo, so cardNo must be set before it is
 * called.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 卡券实体
 */
public class CECard implements Identifiable, Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -6170064543979451620L;
    private String cardInfo;
    private String cardNo;
    private String cardType;
    private String cardTypeImg;
    private String extTicket;
    private Long id;
    private String integral;
    private String memberId;
    private String no;
    private String parkingTimeSum;
    private String ticketSum;
    /**
     * The list is held by reference: setTickets stores the given list as is and getTickets returns
     * that same list, so changes made by either side are seen by the other. The list's elements
     * must be serializable for this object to serialize.
     */
    private List<CEcardTicket> tickets;
    private String yearIntegral;

    public CECard() {
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Drops everything up to and including the first space, then trims. For example, "VIP 12345"
     * gives "12345". With no space, indexOf returns -1, so substring(0) keeps the whole number,
     * trimmed. A null cardNo throws NullPointerException.
     */
    public String getCardNoNoName() {
        return cardNo.substring(cardNo.indexOf(" ") + 1).trim();
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeImg() {
        return cardTypeImg;
    }

    public String getExtTicket() {
        return extTicket;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNo() {
        return no;
    }

    public String getParkingTimeSum() {
        return parkingTimeSum;
    }

    public String getTicketSum() {
        return ticketSum;
    }

    public List<CEcardTicket> getTickets() {
        return tickets;
    }

    public String getYearIntegral() {
        return yearIntegral;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeImg(String cardTypeImg) {
        this.cardTypeImg = cardTypeImg;
    }

    public void setExtTicket(String extTicket) {
        this.extTicket = extTicket;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setParkingTimeSum(String parkingTimeSum) {
        this.parkingTimeSum = parkingTimeSum;
    }

    public void setTicketSum(String ticketSum) {
        this.ticketSum = ticketSum;
    }

    public void setTickets(List<CEcardTicket> tickets) {
        this.tickets = tickets;
    }

    public void setYearIntegral(String yearIntegral) {
        this.yearIntegral = yearIntegral;
    }

}
