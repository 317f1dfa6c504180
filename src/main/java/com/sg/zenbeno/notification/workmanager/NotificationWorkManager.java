package com.sg.zenbeno.notification.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.AppUtils;

import com.common.module.storage.AppPref;
import com.sg.zenbeno.R;
import com.sg.zenbeno.application.BaseApplication;

/**
 * Periodic worker that posts a fixed notification built from the app name and a description
 * string.
 */
public class NotificationWorkManager extends Worker {

    Context context;
    String channelId = null;

    public NotificationWorkManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        context = getApplicationContext();
        // Uses the "<package>ANDROID" channel, not the push one.
        channelId = context.getPackageName().concat("ANDROID");
        Intent notificationIntent = AppUtils.getNotificationIntent(context);
        String title = context.getResources().getString(R.string.app_name);
        String message = context.getResources().getString(R.string.notification_description);

        boolean adsRemoved = AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);

        if (!adsRemoved) {
            // Casts the application to BaseApplication for generateId. The worker returns success
            // even when the notification is skipped, so it is never retried.
            AppUtils.showNotification(context, channelId, ((BaseApplication) getApplicationContext()).generateId(), title, message, notificationIntent);
        }
        return ListenableWorker.Result.success();

    }

}
