/*
 * Holds the outcome of a quantity change as two package-private strings, result and newqty, stored
 * without parsing.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class QtyChangeBean {

    String result;
    String newqty;

    public String getNewqty() {
        return newqty;
    }

    public String getResult() {
        return result;
    }

    public void setNewqty(String newqty) {
        this.newqty = newqty;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
