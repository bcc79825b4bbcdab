/*
 * Groups SpecLevel2 entries under one first-level spec and builds the child list lazily as
 * children are added.
 */
package com.zendavex.mobile.goodsdetail.model;

import com.zendavex.mobile.xversion.feature.main.module.cart.model.BaseSpecBean;

import java.util.ArrayList;
import java.util.List;

public class SpecLevel1 extends BaseSpecBean {

    private List<SpecLevel2> list;

    /**
     * Creates the list on first add, so getList() returns null until then; null and duplicate
     * children are accepted, and after setList an add appends to the caller's list, which throws
     * UnsupportedOperationException if that list is unmodifiable.
     */
    public void addSpecLevel2(SpecLevel2 childSpec){
        if (list == null){
            list = new ArrayList<>();
        }
        list.add(childSpec);
    }

    public List<SpecLevel2> getList() {
        return list;
    }

    public void setList(List<SpecLevel2> list) {
        this.list = list;
    }
}
