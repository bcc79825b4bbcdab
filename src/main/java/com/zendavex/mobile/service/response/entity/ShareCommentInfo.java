/*
 * Holds one comment as ten text fields covering its author, content, time, channel, points,
 * picture, the share it belongs to and a record status. Every value is a String with no format
 * check, including the time and the points, and each stays null until its setter runs.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ShareCommentInfo implements ApiStatus{
    /**
     * 评论人id
     */
    private String personId;
    /**
     * 评论人名称
     */
    private String personName;
    /**
     * 评论id
     */
    private String id;
    /**
     * 描述信息
     */
    private String description;
    /**
     * 时间
     */
    private String timeAt;
    /**
     * 评论渠道
     */
    private String snsSource;
    /**
     * 评论人积分
     */
    private String memberPoints;
    /**
     * 分享id
     */
    private String shareId;
    /**
     * 评论人头像路径
     */
    private String commenterProfileImageUrl;
    /**
     * recordStatus is plain text like the other fields and is not checked against any set of
     * values.
     */
    private String recordStatus;

    public String getCommenterProfileImageUrl() {
        return commenterProfileImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the points as text. Parse the value before any arithmetic, because a null or
     * non-numeric value fails at that step.
     */
    public String getMemberPoints() {
        return memberPoints;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    /**
     * shareId links this comment to its share, while id identifies the comment itself. Mixing up
     * the two looks up the wrong record.
     */
    public String getShareId() {
        return shareId;
    }

    public String getSnsSource() {
        return snsSource;
    }

    /**
     * The time is text in whatever form it was stored. Nothing here parses it or applies a time
     * zone.
     */
    public String getTimeAt() {
        return timeAt;
    }

    public void setCommenterProfileImageUrl(String commenterProfileImageUrl) {
        this.commenterProfileImageUrl = commenterProfileImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberPoints(String memberPoints) {
        this.memberPoints = memberPoints;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSnsSource(String snsSource) {
        this.snsSource = snsSource;
    }

    public void setTimeAt(String timeAt) {
        this.timeAt = timeAt;
    }
}
