/*
 * Serializable holder pairing a list of BankCard accounts with a transNo string. The getter hands
 * back the stored list itself, so a caller's changes to it are seen here too.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BankCardSet implements Serializable {

    List<BankCard> otherAcctList;

    String transNo;

    public List<BankCard> getOtherAcctList() {
        return otherAcctList;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setOtherAcctList(List<BankCard> otherAcctList) {
        this.otherAcctList = otherAcctList;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }
}
