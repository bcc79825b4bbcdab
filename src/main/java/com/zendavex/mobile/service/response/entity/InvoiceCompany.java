/*
 * Invoice company details: name, taxId, and two combined fields, addressAndPhone and
 * bankAndAccount. All four are strings the accessors store and return as given.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class InvoiceCompany implements Serializable {
    private String name;
    private String taxId;
    /**
     * Each combined field is one string; nothing here splits it into its two parts.
     */
    private String addressAndPhone;
    private String bankAndAccount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getAddressAndPhone() {
        return addressAndPhone;
    }

    public void setAddressAndPhone(String addressAndPhone) {
        this.addressAndPhone = addressAndPhone;
    }

    public String getBankAndAccount() {
        return bankAndAccount;
    }

    public void setBankAndAccount(String bankAndAccount) {
        this.bankAndAccount = bankAndAccount;
    }
}
