package com.sg.zenbeno.notification.push.service;

import android.content.Intent;

import app.util.AppUtils;

import com.common.module.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sg.zenbeno.activities.SplashActivity;
import com.sg.zenbeno.application.BaseApplication;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int notificationId = 0;
    String channelId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null) {
            return;
        }

        // Push notifications use the "<package>PUSH" channel, kept apart from the scheduled
        // "<package>ANDROID" one.
        channelId = getPackageName().concat("PUSH");

        try {
            // Notification id derived from the current time in seconds
            long time = new Date().getTime();
            long seconds = (time / 1000);
            // Example: 5,000,999 ms gives 5000 s, so the id is 5000. Two messages in the same
            // second share an id, and the later one replaces the earlier.
            notificationId = (int) (seconds % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback ids fall in 10..9008.
            notificationId = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(remoteMessage);

    }

    private void sendOtherNotification(RemoteMessage remoteMessage) {

        // Data-only messages carry no notification payload and are ignored here.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        Intent notificationIntent = null;
        boolean testLaunch = true;

        try {
            testLaunch = BaseApplication.debugMode;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        // Only debug builds open SplashActivity; otherwise an empty Intent is passed on.
        if (testLaunch) {
            notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        if (notificationIntent == null) {
            notificationIntent = new Intent();
        }

        // Users who removed ads receive no push notifications at all.
        boolean adsRemoved = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);

        if (!adsRemoved) {
            AppUtils.showNotification(this, channelId, notificationId, title, message, notificationIntent);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
