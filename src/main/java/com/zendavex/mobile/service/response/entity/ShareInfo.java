/*
 * Holds ten values about a share: ids for the share and the member, a link, the member's points
 * and total points, a record status, a time, a what value and a success flag. Every field is text
 * except shareSuccess.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class ShareInfo implements ApiStatus {
    private String description;
    private String id;
    private String linkUrl;
    private String memberId;
    /**
     * memberPoints and memberTotalPoints are separate text values, and nothing here keeps the
     * total in step with the points.
     */
    private String memberPoints;
    private String memberTotalPoints;
    private String recordStatus;
    /**
     * The field starts as false, so a new object reads as not successful. Because the type is a
     * boxed Boolean, setShareSuccess(null) is allowed and getShareSuccess then returns null.
     * Unboxing that null in a condition throws NullPointerException.
     */
    private Boolean shareSuccess = false;
    private String timeAt;
    private String what;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberPoints() {
        return memberPoints;
    }

    public String getMemberTotalPoints() {
        return memberTotalPoints;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public Boolean getShareSuccess() {
        return shareSuccess;
    }

    public String getTimeAt() {
        return timeAt;
    }

    public String getWhat() {
        return what;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberPoints(String memberPoints) {
        this.memberPoints = memberPoints;
    }

    public void setMemberTotalPoints(String memberTotalPoints) {
        this.memberTotalPoints = memberTotalPoints;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setShareSuccess(Boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public void setTimeAt(String timeAt) {
        this.timeAt = timeAt;
    }

    public void setWhat(String what) {
        this.what = what;
    }
}
