/*
 * Extends MessageCenterBaseResponse with a data payload of the inner WXCheckBindEntity, whose two
 * int fields read as 0 until assigned.
 */
package com.zendavex.mobile.service.response;

public class WXCheckBindResponse extends MessageCenterBaseResponse {
    WXCheckBindEntity data;

    public WXCheckBindEntity getData() {
        return data;
    }

    public class WXCheckBindEntity{
        int wechat;
        int apple;

        public int getWechat() {
            return wechat;
        }
    }
}
