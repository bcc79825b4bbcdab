/*
 * Bundles a user name, a card image URL and a card type name, which are fixed at construction
 * because they have no setters. It also carries an isFromWeiXin flag, which starts false and is
 * the only value that can change later.
 */
package com.zendavex.mobile.service.response.entity;

public class RegisterDoneDialogEntity {

    private String userName;
    private String cardImgUrl;
    private String cardTypeName;
    private boolean isFromWeiXin;

    /**
     * This is the only constructor and it needs all three values, so the class has no no-argument
     * form.
     */
    public RegisterDoneDialogEntity(String userName, String cardImgUrl, String cardTypeName) {
        this.userName = userName;
        this.cardImgUrl = cardImgUrl;
        this.cardTypeName = cardTypeName;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromWeiXin() {
        return isFromWeiXin;
    }

    public void setFromWeiXin(boolean isFromWeiXin) {
        this.isFromWeiXin = isFromWeiXin;
    }
}
