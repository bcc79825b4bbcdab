/*
 * Adds an EvaluateCouponRoot data field to MessageCenterBaseResponse and declares Serializable,
 * which Java serialization only honours at runtime if the data value is serializable too.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.EvaluateCouponRoot;

import java.io.Serializable;

public class EvaluateCouponResponse extends MessageCenterBaseResponse implements Serializable {
    EvaluateCouponRoot data;

    public EvaluateCouponRoot getData() {
        return data;
    }

    public void setData(EvaluateCouponRoot data) {
        this.data = data;
    }
}
