/*
 * Holds one ticket entry of a CECard as a serializable bean whose accessors only read or write
 * their own field.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CEcardTicket implements Identifiable, Serializable {

    /**
     * This is the same serialVersionUID value that CECard uses. The value is checked separately
     * for each class, so repeating it does not tie the two classes together.
     */
    private static final long serialVersionUID = -6170064543979451620L;
    private String actionIntegral;
    private String cardID;
    private Long id;
    private String verifyNo;

    public CEcardTicket() {
    }

    public String getActionIntegral() {
        return actionIntegral;
    }

    public String getCardID() {
        return cardID;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getVerifyNo() {
        return verifyNo;
    }

    public void setActionIntegral(String actionIntegral) {
        this.actionIntegral = actionIntegral;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setVerifyNo(String verifyNo) {
        this.verifyNo = verifyNo;
    }
}
