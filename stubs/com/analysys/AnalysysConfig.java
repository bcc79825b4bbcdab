// Stand-in for the Analysys SDK's AnalysysConfig: the settings the app starts the analytics SDK with.
package com.analysys;

public class AnalysysConfig {

    private String appKey;
    private boolean autoProfile;
    private boolean autoInstallation;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAutoInstallation(boolean autoInstallation) {
        this.autoInstallation = autoInstallation;
    }
}
