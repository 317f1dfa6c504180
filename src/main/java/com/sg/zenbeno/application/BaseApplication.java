package com.sg.zenbeno.application;

import core.support.AppInitializer;
import core.support.SupportApplication;

import app.util.AppUtils;

import com.common.module.utils.CommonUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends SupportApplication {

    /**
     * Set in onCreate; it stays null before the application is created.
     */
    public static BaseApplication instance = null;

    public static boolean debugMode = true;

    public static BaseApplication getInstance() {
        return instance;
    }

    public int generateId() {
        int newId = 1;
        try {
            // Seconds since the epoch, for example 1700000000, which fits in an int; ids made
            // within the same second are equal.
            newId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random random = new Random();
            // Fallback range is 10 to 9008.
            newId = 10 + random.nextInt(8999);

        }
        return newId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the initializers run, so they can already reach
        // getInstance().
        instance = this;
        AppInitializer.initialize(this);
        AppUtils.init(this);
        CommonUtils.setWindowDimensions(this);
    }
}
