/*
 * Plain holder, set and read through its accessors, that stores the list it is given rather than a
 * copy.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The function icon row of the home list and its background image.
 */
public class HomeFunctionV2Data implements Serializable {
    private String functionBg;
    /**
     * Items are IndexHomeResult's nested FuctionItem type, the same one its getFunctions returns.
     */
    private List<IndexHomeResult.FuctionItem> homeFunctions;

    public String getFunctionBg() {
        return functionBg;
    }

    public void setFunctionBg(String functionBg) {
        this.functionBg = functionBg;
    }

    public List<IndexHomeResult.FuctionItem> getHomeFunctions() {
        return homeFunctions;
    }

    public void setHomeFunctions(List<IndexHomeResult.FuctionItem> homeFunctions) {
        this.homeFunctions = homeFunctions;
    }
}
