/*
 * Extends MessageCenterBaseResponse with one MessageCenterCategorySet held in data, accessed
 * through an unchecked getter and setter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MessageCenterCategorySet;

/**
 * 消息分组 Response
 */

public class MessageCategoryResponse extends MessageCenterBaseResponse {
    private MessageCenterCategorySet data;

    public MessageCenterCategorySet getData(){
        return data;
    }

    public void setData(MessageCenterCategorySet data){
        this.data = data;
    }
}
