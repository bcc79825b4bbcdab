/*
 * Serializable holder with a list of CartGoodInfo entries named card and an int isInvoice flag,
 * offering plain getters and setters without any checks.
 */
package com.zendavex.mobile.v2.ui.mobules.param;

import com.zendavex.mobile.service.response.CartGoodInfo;

import java.io.Serializable;
import java.util.List;

public class GiftCardParam implements  Serializable {

    private static final long serialVersionUID = -5205051552381587050L;
    private List<CartGoodInfo> card;
    private int isInvoice;

    public List<CartGoodInfo> getCard() {
        return card;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setCard(List<CartGoodInfo> card) {
        this.card = card;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }
}
