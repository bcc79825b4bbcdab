/*
 * Describes one menu section: a title, a single ProfileMenuItem kept as more, and a list of
 * ProfileMenuItem kept as button. ProfileMenuSet holds one of these as its fixed section.
 * getButton returns the stored list itself, so edits made through it change the section.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class ProfileMenuSectionTop implements Serializable {

    private String title;
    private ProfileMenuItem more;
    private List<ProfileMenuItem> button;

    public List<ProfileMenuItem> getButton() {
        return button;
    }

    public ProfileMenuItem getMore() {
        return more;
    }

    public String getTitle() {
        return title;
    }

    public void setButton(List<ProfileMenuItem> button) {
        this.button = button;
    }

    public void setMore(ProfileMenuItem more) {
        this.more = more;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
