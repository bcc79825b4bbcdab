/*
 * Plain holder for one type entry; id has only a getter, while name and group_type also have
 * setters and can be changed after the object is filled.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.bean;

/**
 * 一种投诉建议类型（或门店分组）：id为类型id，name为显示名，group_type为所属分组。
 */
public class SuggestionTypeDataBean {

    private int id;
    private String name;
    private int group_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }
}
