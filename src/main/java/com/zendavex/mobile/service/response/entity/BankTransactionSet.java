/*
 * Serializable wrapper for one list of BankTransaction records; the accessors pass the list
 * reference through unchanged, and it stays null until set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BankTransactionSet implements Serializable {

    private List<BankTransaction> simpleTranferLogList;

    public List<BankTransaction> getSimpleTranferLogList() {
        return simpleTranferLogList;
    }

    public void setSimpleTranferLogList(List<BankTransaction> simpleTranferLogList) {
        this.simpleTranferLogList = simpleTranferLogList;
    }
}
