package com.sg.zenbeno.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.sg.zenbeno.R;
import com.sg.zenbeno.activities.SplashActivity;
import com.sg.zenbeno.notification.push.service.FCMIntentService;
import com.sg.zenbeno.notification.workmanager.NotificationWorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /**
     * The reminder the app scheduled at start, run as WorkManager would after its 12 hours.
     */
    private void runReminder() throws Exception {
        // The work is unique under the worker's class name. Exactly one enqueued entry means
        // starting the app scheduled it once.
        List<WorkInfo> reminders = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationWorkManager.class.getName()).get();
        assertEquals(1, reminders.size());
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        // Meeting the constraints and the period delay lets the test driver run the work now.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(reminders.get(0).getId());
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(reminders.get(0).getId());
    }

    private void push(Bundle data) {
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static Bundle message(boolean withNotification) {
        Bundle data = new Bundle();
        if (withNotification) {
            // These keys give the RemoteMessage a notification part. The campaign key alone is
            // plain data.
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", "Storage almost full");
            data.putString("gcm.n.body", "Clean your junk now");
        }
        data.putString("campaign", "spring");
        return data;
    }

    @Test
    public void theReminderScheduledAtStartPostsTheAppsNotification() throws Exception {
        runReminder();
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        // The reminder uses the app name as title and the fixed description as text.
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        assertEquals(app.getString(R.string.notification_description), shadowOf(reminder).getContentText().toString());
        // Reminders and pushes use separate channels: the package name plus ANDROID or PUSH.
        assertNotNull(manager.getNotificationChannel("com.sg.zenbenoANDROID"));
        // Tapping the notification opens the app through the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theReminderStaysQuietOnceAdsAreRemoved() throws Exception {
        // The stored remove-ads flag stops the reminder from posting.
        app.getSharedPreferences("AppPref", Context.MODE_PRIVATE).edit().putBoolean("REMOVE_ADS_KEY", true).apply();
        runReminder();
        assertEquals(0, notifications.size());
    }

    @Test
    public void aPushWithANotificationIsShownAndOpensTheApp() {
        push(message(true));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Storage almost full", shadowOf(shown).getContentTitle().toString());
        assertEquals("Clean your junk now", shadowOf(shown).getContentText().toString());
        assertNotNull(manager.getNotificationChannel("com.sg.zenbenoPUSH"));
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutANotificationShowsNothing() {
        push(message(false));
        // A data-only message is not shown.
        assertEquals(0, notifications.size());
    }

    @Test
    public void aPushShowsNothingOnceAdsAreRemoved() {
        // The remove-ads flag also silences pushes that carry a notification.
        app.getSharedPreferences("AppPref", Context.MODE_PRIVATE).edit().putBoolean("REMOVE_ADS_KEY", true).apply();
        push(message(true));
        assertEquals(0, notifications.size());
    }
}
