package com.sg.zenbeno;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sg.zenbeno.application.BaseApplication;

/**
 * The app as it starts, with WorkManager's test instance (synchronous, in memory) set up first,
 * so the work the app schedules at start lands there.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // This has to come before super.onCreate(), because work that is scheduled there must land
        // in the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
