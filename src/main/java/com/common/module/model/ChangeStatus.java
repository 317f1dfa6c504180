package com.common.module.model;

/**
 * An app the server asks to show on the demo screen.
 */
public class ChangeStatus {
    /**
     * No field has a default or a setter, so every getter may return null.
     */
    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
