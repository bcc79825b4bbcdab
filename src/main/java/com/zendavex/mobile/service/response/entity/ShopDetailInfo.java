/*
 * Holds ten values for one record. amount and retailPrice are Double, and acceptSum, exchangeNo,
 * id, itemName, mallId, mallName, seqNo and shopListId are text. Each getter returns its field and
 * each setter overwrites it.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ShopDetailInfo implements ApiStatus {
    /**
     * acceptSum is text even though amount and retailPrice are numbers. The class does not relate
     * the three values or keep them consistent.
     */
    private String acceptSum;
    /**
     * amount and retailPrice are boxed Double values, so they may be null, and unboxing a null
     * throws NullPointerException. Binary doubles also round: 0.1 + 0.2 gives 0.30000000000000004,
     * so totals built from them need care.
     */
    private Double amount;
    private String exchangeNo;
    private String id;
    private String itemName;
    private String mallId;
    private String mallName;
    private Double retailPrice;
    private String seqNo;
    private String shopListId;

    public String getAcceptSum() {
        return acceptSum;
    }

    public Double getAmount() {
        return amount;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMallId() {
        return mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getShopListId() {
        return shopListId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setAcceptSum(String acceptSum) {
        this.acceptSum = acceptSum;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setShopListId(String shopListId) {
        this.shopListId = shopListId;
    }
}
