package com.zendavex.mobile.service.response;

import java.io.Serializable;

/**
 * Status part of the message-center style answers: return_code and return_msg.
 */
public class MessageCenterBaseResponse implements Serializable {
    String return_code;
    String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
