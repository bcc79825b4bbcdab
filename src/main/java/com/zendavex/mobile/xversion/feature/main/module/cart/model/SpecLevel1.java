/*
 * Groups SpecLevel2 entries under one BaseSpecBean, built up one at a time through addSpecLevel2
 * or replaced whole through setList; the list stays null until either is called.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.ArrayList;
import java.util.List;

public class SpecLevel1 extends BaseSpecBean {
    private List<SpecLevel2> list;

    public void addSpecLevel2(SpecLevel2 specLevel2) {
        if(list == null) {
            list = new ArrayList<>();
        }

        list.add(specLevel2);
    }

    public List<SpecLevel2> getList() {
        return list;
    }

    public void setList(List<SpecLevel2> list) {
        this.list = list;
    }
}
