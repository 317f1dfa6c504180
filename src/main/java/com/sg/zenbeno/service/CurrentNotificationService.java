package com.sg.zenbeno.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Notification listener that forwards other apps' non-ongoing notifications inside this app as
 * "notification" broadcasts. It also answers the "clearall" and "list" commands.
 */
@SuppressLint("OverrideAbstract")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CurrentNotificationService extends NotificationListenerService {

    private boolean ongoing;
    private CommandReceiver commandReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        commandReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("activenotification");
        // Not exported, so other apps cannot send commands to this receiver.
        ContextCompat.registerReceiver(this, commandReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(commandReceiver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        String packageName = statusBarNotification.getPackageName();
        ongoing = statusBarNotification.isOngoing();
        // Ongoing notifications are never forwarded.
        if (ongoing) return;
        PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        String packageLabel = "";
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            // If the package cannot be resolved, the label stays "" and the broadcast below is
            // suppressed.
            packageLabel = (ai != null ? pm.getApplicationLabel(ai) : "???").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notification = statusBarNotification.getNotification();
        }
        Bundle extras = notification.extras;
        String notificationTitle = "";
        String notificationText = "";

        // The title is read but never sent; the "title" extra carries the app label.
        if (extras.getString(Notification.EXTRA_TITLE) != null) {
            notificationTitle = extras.getString(Notification.EXTRA_TITLE);
        }
        if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
            notificationText = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        }


        // Both body text and app label must be non-empty, so notifications without text are not
        // forwarded.
        if (!TextUtils.isEmpty(notificationText) && !TextUtils.isEmpty(packageLabel)) {
            Intent intent = new Intent("notification");
            // setPackage limits delivery to this app.
            intent.setPackage(getPackageName());
            intent.putExtra("package", packageName);
            intent.putExtra("title", packageLabel);
            intent.putExtra("text", notificationText);
            sendBroadcast(intent);

        }

    }

    class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two commands are checked independently. "clearall" dismisses every clearable
            // notification.
            if ("clearall".equals(intent.getStringExtra("command"))) {
                CurrentNotificationService.this.cancelAllNotifications();
            }
            if ("list".equals(intent.getStringExtra("command"))) {
                if (getActiveNotifications() == null) return;

                // Unlike onNotificationPosted, "list" forwards entries even when the text or label
                // is empty.
                for (StatusBarNotification sbn : getActiveNotifications()) {
                    ongoing = sbn.isOngoing();
                    if (ongoing) continue;
                    Intent notificationIntent = new Intent("notification");
                    notificationIntent.setPackage(getPackageName());
                    String packageName = sbn.getPackageName();
                    PackageManager pm = getPackageManager();
                    ApplicationInfo ai;
                    String packageLabel = "";
                    try {
                        ai = pm.getApplicationInfo(packageName, 0);
                        packageLabel = (ai != null ? pm.getApplicationLabel(ai) : "???").toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Notification notification = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        notification = sbn.getNotification();
                    }
                    Bundle extras = notification.extras;
                    String notificationText = "";
                    if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                        notificationText = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                    }

                    notificationIntent.putExtra("title", packageLabel);
                    notificationIntent.putExtra("text", notificationText);
                    notificationIntent.putExtra("package", packageName);
                    sendBroadcast(notificationIntent);
                }

            }
        }
    }
}
