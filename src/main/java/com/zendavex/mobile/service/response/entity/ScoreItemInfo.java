/*
 * Holds one item as eight text fields: id, name, description, two image URLs, exchangeNo,
 * exchangeScore and recordStatus. Each getter returns its field, each setter overwrites it, and
 * every field is null until it is set.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ScoreItemInfo implements ApiStatus {
    private String id;
    private String name;
    private String description;
    /**
     * imageUrl and smallImageUrl are set independently, and nothing here links one to the other.
     */
    private String imageUrl;
    private String exchangeNo;
    private String smallImageUrl;
    /**
     * exchangeScore is a String, so compare or add it only after parsing. As text, "900" sorts
     * after "1000".
     */
    private String exchangeScore;
    private String recordStatus;

    public String getDescription() {
        return description;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getExchangeScore() {
        return exchangeScore;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public void setExchangeScore(String exchangeScore) {
        this.exchangeScore = exchangeScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
