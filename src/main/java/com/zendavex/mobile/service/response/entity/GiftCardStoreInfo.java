/*
 * Gift card entry with a logo, an amount, a card name and a card number. Each is a string the
 * accessors store and return unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class GiftCardStoreInfo implements Serializable {
    private String cardLogo;
    /**
     * The amount is text, so any arithmetic on it needs parsing first.
     */
    private String amount;
    private String cardName;
    private String cardNo;

    public String getCardLogo() {
        return cardLogo;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
