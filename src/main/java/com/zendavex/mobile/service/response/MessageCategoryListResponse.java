/*
 * Extends MessageCenterBaseResponse with one MessageCategoryList under data, set and read without
 * any checks.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MessageCategoryList;

/**
 * 消息中心消息分组列表 Response
 */

public class MessageCategoryListResponse extends MessageCenterBaseResponse {
    private MessageCategoryList data;

    public MessageCategoryList getData() {
        return data;
    }

    public void setData(MessageCategoryList data) {
        this.data = data;
    }
}
