/*
 * Serializable bean describing one linked bank account as nine private strings with getters and
 * setters, with no validation. Because no serialVersionUID is declared, the JVM derives one from
 * the class shape; adding, removing or retyping fields changes it, and previously serialized
 * copies then fail to deserialize.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BankCard implements  Serializable{

    private String bindingId;

    /**
     * dailyLimit and dailySingleLimit are separate text values; nothing here parses them or checks
     * that the single limit stays within the daily one.
     */
    private String dailyLimit;

    private String dailySingleLimit;

    /**
     * defaultFlag and openSuperFlag are strings, not booleans, so the values they may hold are
     * decided by whatever fills them, not by this class.
     */
    private String defaultFlag;

    private String openSuperFlag;

    private String otherAcctNo;

    private String otherAcctType;

    private String otherBranchName;

    private String otherBranchNo;

    public String getBindingId() {
        return bindingId;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public String getDailySingleLimit() {
        return dailySingleLimit;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getOpenSuperFlag() {
        return openSuperFlag;
    }

    public String getOtherAcctNo() {
        return otherAcctNo;
    }

    public String getOtherAcctType() {
        return otherAcctType;
    }

    public String getOtherBranchName() {
        return otherBranchName;
    }

    public String getOtherBranchNo() {
        return otherBranchNo;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setDailySingleLimit(String dailySingleLimit) {
        this.dailySingleLimit = dailySingleLimit;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setOpenSuperFlag(String openSuperFlag) {
        this.openSuperFlag = openSuperFlag;
    }

    public void setOtherAcctNo(String otherAcctNo) {
        this.otherAcctNo = otherAcctNo;
    }

    public void setOtherAcctType(String otherAcctType) {
        this.otherAcctType = otherAcctType;
    }

    public void setOtherBranchName(String otherBranchName) {
        this.otherBranchName = otherBranchName;
    }

    public void setOtherBranchNo(String otherBranchNo) {
        this.otherBranchNo = otherBranchNo;
    }
}
