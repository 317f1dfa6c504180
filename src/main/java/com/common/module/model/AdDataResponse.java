package com.common.module.model;

/**
 * The ad server's answer for this app.
 */
public class AdDataResponse {
    private ChangeStatus changeStatus;

    /**
     * The field has no default, so callers must handle null.
     */
    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
