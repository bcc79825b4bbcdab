/*
 * One page's list of the same Icon model that LikeDataResponse defines; the list is null until
 * filled.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of menu icons.
 */
public class LikeMenuData implements Serializable {
    private List<LikeDataResponse.Icon> icons;

    public List<LikeDataResponse.Icon> getIcons() {
        return icons;
    }
}
