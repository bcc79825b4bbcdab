/*
 * A mall entry extended for list display: a title flag, its group type, a selected mark and an
 * image.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import com.zendavex.mobile.service.response.entity.MallEntity;

public class HomepageModuleStoreInfoBean extends MallEntity {
    /**
     * title marks an entry shown as a heading rather than a selectable store.
     */
    private boolean title;
    private String groupType;
    private boolean selected;
    private String image;

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
