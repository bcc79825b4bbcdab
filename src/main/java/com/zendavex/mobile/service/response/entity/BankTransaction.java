/*
 * A bank transaction entry with its creation time and a group tag, both strings set and returned
 * unchanged, with no parsing of the time.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BankTransaction implements Serializable {
    private String createTime;
    private String groupTag;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }
}
