package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

import java.io.Serializable;

/**
 * Answer to a search report; "OK" when taken.
 */
public class ReportDataResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
