package com.common.module.utils;

import android.content.Context;

import app.util.AppConstants;

public class CommonUtils {
    /**
     * Stores the display width, which every dialog sizes itself from.
     */
    public static void setWindowDimensions(Context context) {
        // Until this runs the width stays 0, so a dialog sized before then gets no width.
        AppConstants.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
