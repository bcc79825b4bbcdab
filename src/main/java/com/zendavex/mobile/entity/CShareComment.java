/*
 * Holds one comment record as a mutable bean: the commenter's id, name and profile image URL, a
 * description, a shareId, a source and a time. All values except the Long id are Strings, and each
 * accessor only reads or writes its own field.
 */
package com.zendavex.mobile.entity;

/**
 * Implementing Identifiable exposes the Long id through the same getId and setId pair used by the
 * other entities here.
 */
public class CShareComment implements Identifiable {
    private String commenterProfileImageUrl;
    private String description;
    private Long id;
    /**
     * memberPoints and timeAt are stored as raw strings. No number or date parsing happens in this
     * class.
     */
    private String memberPoints;
    private String no;
    private String personId;
    private String personName;
    /**
     * shareId is a String while id is a Long, so the two are not interchangeable without
     * conversion.
     */
    private String shareId;
    private String snsSource;
    private String timeAt;

    public String getCommenterProfileImageUrl() {
        return commenterProfileImageUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getMemberPoints() {
        return memberPoints;
    }

    public String getNo() {
        return no;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSnsSource() {
        return snsSource;
    }

    public String getTimeAt() {
        return timeAt;
    }

    public void setCommenterProfileImageUrl(String commenterProfileImageUrl) {
        this.commenterProfileImageUrl = commenterProfileImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberPoints(String memberPoints) {
        this.memberPoints = memberPoints;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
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
