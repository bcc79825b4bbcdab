/*
 * Holds two query strings, a corrected one and an original one, returned by
 * SearchResultResponse.getQp(); both start null and change only through their setters.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

public class RecoverError {

    private String corrected_query;
    private String original_query;

    public String getCorrected_query() {
        return corrected_query;
    }

    public String getOriginal_query() {
        return original_query;
    }

    public void setCorrected_query(String corrected_query) {
        this.corrected_query = corrected_query;
    }

    public void setOriginal_query(String original_query) {
        this.original_query = original_query;
    }
}
