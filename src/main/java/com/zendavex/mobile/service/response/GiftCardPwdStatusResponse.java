/*
 * Adds a GiftCardPwdStatus held in return_data, rather than data, to MessageCenterBaseResponse; it
 * stays null until setReturn_data runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GiftCardPwdStatus;

public class GiftCardPwdStatusResponse extends MessageCenterBaseResponse {
    GiftCardPwdStatus return_data;

    public GiftCardPwdStatus getReturn_data() {
        return return_data;
    }

    public void setReturn_data(GiftCardPwdStatus return_data) {
        this.return_data = return_data;
    }
}
