/*
 * Holds one list of InvoiceCompany entries. The setter keeps the given reference, and the getter
 * returns that same list.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class InvoiceCompanyRoot implements Serializable {
    List<InvoiceCompany>  results;

    public List<InvoiceCompany> getResults() {
        return results;
    }

    public void setResults(List<InvoiceCompany> result) {
        this.results = result;
    }
}
