package com.sg.zenbeno.datalayers.serverad;

/**
 * Single-method listener, so callers can pass a lambda.
 */
public interface OnAdLoaded {

    void adLoad(boolean isMedia);

}
