/*
 * Carries a submodule name and a URL string. Both fields are public, so callers can read or write
 * them directly as well as through the accessors, with the same effect.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class NotificationInfo implements ApiStatus, Serializable {
    /**
     * Fixing the version id keeps the serialized form's id from depending on the class shape.
     * Changing it makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String get_url() {
        return _url;
    }

    public void set_url(String _url){
        this._url = _url;
    }

    public String submodule;

    public String getSubmodule() {

        return submodule;
    }

    public void setSubmodule(String submodule) {
        this.submodule = submodule;
    }

    public String _url;
}
