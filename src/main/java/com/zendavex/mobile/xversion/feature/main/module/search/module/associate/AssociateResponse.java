/*
 * Plain holder for an associate-search reply: a request id, a search time kept as text, and a list
 * of suggestions, each read and written unchanged through getters and setters.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import java.util.List;

public class AssociateResponse {

    private String request_id;
    private String searchtime;
    /**
     * Null until set; the getter returns this same list object, so callers share it.
     */
    private List<Suggestion> suggestions;

    public String getRequest_id() {
        return request_id;
    }

    public String getSearchtime() {
        return searchtime;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSearchtime(String searchtime) {
        this.searchtime = searchtime;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
