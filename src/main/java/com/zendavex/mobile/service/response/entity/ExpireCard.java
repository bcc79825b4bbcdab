/*
 * Describes one card by number, type name and type number, state, company, name and VIP number. It
 * has getters for four of these and no setters, so the class itself gives no way to set a field.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class ExpireCard  implements Serializable {

    private String cardNo;
    private String cardTypeName;
    private String cardState;
    private String cardTypeNo;
    private String companyNo;
    private String chineseName;
    private String vipNo;

    public ExpireCard() {
    }



    public String getCardNo() {
        return cardNo;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardTypeNo() {
        return cardTypeNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

  
}
