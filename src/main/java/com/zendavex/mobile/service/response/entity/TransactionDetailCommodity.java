/*
 * Holds one item line: name, amount, accepted sum and retail price, all as text. Unlike in
 * ShopDetailInfo, amount and retailPrice here are Strings, so they must be parsed before
 * arithmetic, and a null or non-numeric value fails at that step.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class TransactionDetailCommodity implements Serializable {
    String itemName;
    String amount;
    String acceptSum;
    String retailPrice;

    public String getAcceptSum() {
        return acceptSum;
    }

    public String getAmount() {
        return amount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setAcceptSum(String acceptSum) {
        this.acceptSum = acceptSum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
