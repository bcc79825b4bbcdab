/*
 * A brand activity: a window value, a name, a description and start and end dates. All five are
 * strings stored and returned as given.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BrandActivity implements Serializable {
    private String window;
    private String name;
    private String description;
    /**
     * Dates stay as text, so nothing here parses either one or checks that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
