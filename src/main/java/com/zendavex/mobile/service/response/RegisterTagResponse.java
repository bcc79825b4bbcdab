/*
 * Extends MessageCenterBaseResponse with a RegisterTagParent under data, held in a package-visible
 * field.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.RegisterTagParent;

public class RegisterTagResponse extends MessageCenterBaseResponse {
    RegisterTagParent data;

    public RegisterTagParent getData() {
        return data;
    }

    public void setData(RegisterTagParent data) {
        this.data = data;
    }
}
