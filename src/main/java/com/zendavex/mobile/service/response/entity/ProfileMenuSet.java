/*
 * Combines one ProfileMenuSectionTop, kept as fix_button, with a separate list of ProfileMenuItem,
 * kept as dynamic_button, so a fixed section and its extra items travel together. Neither part is
 * required, and each stays null until its setter runs.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class ProfileMenuSet implements Serializable {

    private ProfileMenuSectionTop fix_button;
    private List<ProfileMenuItem> dynamic_button;

    public List<ProfileMenuItem> getDynamic_button() {
        return dynamic_button;
    }

    public ProfileMenuSectionTop getFix_button() {
        return fix_button;
    }

    public void setDynamic_button(List<ProfileMenuItem> dynamic_button) {
        this.dynamic_button = dynamic_button;
    }

    public void setFix_button(ProfileMenuSectionTop fix_button) {
        this.fix_button = fix_button;
    }
}
