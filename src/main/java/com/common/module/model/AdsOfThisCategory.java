package com.common.module.model;

/**
 * An app advertised in the store dialog.
 */
public class AdsOfThisCategory {
    /**
     * Neither field has a default, so either may be null.
     */
    private String appLogo;
    private String appName;

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }
}
