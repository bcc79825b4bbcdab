package com.zendavex.mobile.xversion.feature.main.module.cart.model;

/**
 * The name shared by both spec levels (the level-1 group name, the level-2 option name).
 */
public class BaseSpecBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
