/*
 * Defines three membership card kinds. Each has a fixed code, display name and title, plus runtime
 * fields for total sum, sample image and card name, written through setters and updateTotalSum.
 * Enum constants are single instances for the whole process, so those writes are seen by every
 * reader until something resets them.
 */
package com.zendavex.mobile.callback;

import android.text.TextUtils;

public enum CardType {
    /**
     * 卡种类型
     * 0017 积点卡
     * 0002 金卡
     * 0001 白金卡
     */
    POINT("0017", "积点卡", "可申办·积点卡", ""),
    GOLDEN("0002", "金卡", "可申办·金卡", ""),
    PLATINUM("0001", "白金卡", "可申办·白金卡", ""),
    ;

    String cardTypeCode;
    String cardTypeName;
    String cardTypeTitle;
    /**
     * Stays null until updateTotalSum or setTotalSum runs, because the constructor never sets it.
     */
    String totalSum;
    String sampleImage;
    String cardName;

    CardType(String cardTypeCode, String cardTypeName, String cardTypeTitle, String sampleImage) {
        this.cardTypeCode = cardTypeCode;
        this.cardTypeName = cardTypeName;
        this.cardTypeTitle = cardTypeTitle;
        this.sampleImage = sampleImage;
    }

    /**
     * Scans the three constants in order. A code with no match, including null, gives an empty
     * string rather than null.
     */
    public static String getNameByCode(String code) {
        for (CardType cardType : CardType.values()) {
            if (TextUtils.equals(cardType.getCode(), code)) {
                return cardType.getName();
            }
        }

        return "";
    }

    /**
     * Unknown codes are silently ignored. The codes are distinct, so at most one constant changes.
     */
    public static void updateTotalSum(String code, String totalSum) {
        for (CardType cardType : CardType.values()) {
            if (TextUtils.equals(cardType.getCode(), code)) {
                cardType.setTotalSum(totalSum);
            }
        }
    }

    public String getCode() {
        return cardTypeCode;
    }

    public String getName() {
        return cardTypeName;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public String getTotalSum() {
        return totalSum;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }


    public String getCardName() {
        return cardName;
    }

    public void setCardName(String name) {
        this.cardName = name;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

}
