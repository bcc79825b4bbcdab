package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

/**
 * One associated word for what has been typed.
 */
public class Suggestion {
    private String suggestion;

    public String getSuggestion() {
        return suggestion;
    }
}
