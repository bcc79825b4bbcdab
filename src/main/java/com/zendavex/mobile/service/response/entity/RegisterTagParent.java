/*
 * Wraps a list of RegisterTag entries kept as interests. The getter returns that list itself, not
 * a copy.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class RegisterTagParent implements Serializable{

    List<RegisterTag> interests;

    public List<RegisterTag> getInterests() {
        return interests;
    }

    public void setInterests(List<RegisterTag> interests) {
        this.interests = interests;
    }
}
