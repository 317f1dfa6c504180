package com.sg.zenbeno.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;
import com.sg.zenbeno.activities.NotificationCleanerActivity;
import com.sg.zenbeno.activities.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CurrentNotificationService service;

    @Before
    public void connectListener() {
        Apps.install("com.example.chat", "Chat", 0);
        Apps.install("com.example.music", "Music", 0);
        // Notifications added to this listener through its shadow are what the screen lists.
        service = Robolectric.buildService(CurrentNotificationService.class).create().get();
    }

    private Notification notification(String text, boolean ongoing) {
        return new Notification.Builder(app, "messages").setContentTitle("Title").setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info).setOngoing(ongoing).build();
    }

    private NotificationCleanerActivity openScreen() {
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class,
                new Intent(app, NotificationCleanerActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        // The list is read only after 1100 ms of idle time, both here and after each posted
        // notification.
        Wait.idleFor(1100);
        return activity;
    }

    private static String rowText(NotificationCleanerActivity activity, int row, int id) {
        LinearLayout rows = activity.findViewById(R.id.llNotifications);
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNotificationsOfOtherAppsAndClearsThem() {
        shadowOf(service).addActiveNotification("com.example.music", 1, notification("Now playing", true));
        shadowOf(service).addActiveNotification("com.example.chat", 2, notification("Hello", false));
        NotificationCleanerActivity activity = openScreen();

        LinearLayout rows = activity.findViewById(R.id.llNotifications);
        // Music's notification is ongoing and stays off the list, so only Chat's row shows.
        assertEquals(1, rows.getChildCount());
        // Rows reuse the junk-file ids: the name field holds the app label and the size field
        // holds the notification text.
        assertEquals("Chat", rowText(activity, 0, R.id.tvJunkFileName));
        assertEquals("Hello", rowText(activity, 0, R.id.tvJunkFileSize));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvNotificationSize)).getText().toString());
        assertTrue(activity.findViewById(R.id.rlNotificationMain).isShown());

        // one more arrives while the screen is open
        shadowOf(service).addActiveNotification("com.example.chat", 3, notification("Are you there?", false));
        // Index 2 is the third notification added, the one just posted.
        StatusBarNotification posted = service.getActiveNotifications()[2];
        service.onNotificationPosted(posted);
        Wait.idleFor(1100);
        // The new row is appended after the existing one, and the count follows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Are you there?", rowText(activity, 1, R.id.tvJunkFileSize));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvNotificationSize)).getText().toString());

        Wait.tap(activity.findViewById(R.id.rlNotificationMain));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Wait.idleFor(10);
        // All three are gone, including the ongoing Music one, although it was never listed.
        assertEquals(0, service.getActiveNotifications().length);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(activity.getString(R.string.clean_notification), result.getStringExtra("cleanedMsg"));
        assertEquals("Phone Booster", result.getStringExtra("newFeature"));
    }

    @Test
    public void opensWithoutTheHomeExtraAndClosesCleanly() {
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification("Hello", false));
        // There is no isComeHome extra here. The screen must still list the notification and go
        // through its whole lifecycle without failing.
        ActivityController<NotificationCleanerActivity> screen = Robolectric.buildActivity(NotificationCleanerActivity.class).setup();
        Wait.idleFor(1100);
        assertEquals(1, ((LinearLayout) screen.get().findViewById(R.id.llNotifications)).getChildCount());
        screen.pause().stop().destroy();
    }

    @Test
    public void aNotificationWithoutTextIsNotListed() {
        NotificationCleanerActivity activity = openScreen();
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification("", false));
        // Index 0, since this is the only active notification.
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        Wait.idleFor(1100);
        // A notification with empty content text is left out, so the empty view shows.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llNotifications)).getChildCount());
        assertTrue(activity.findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void cancellingTheDialogKeepsTheNotifications() {
        shadowOf(service).addActiveNotification("com.example.chat", 1, notification("Hello", false));
        NotificationCleanerActivity activity = openScreen();
        Wait.tap(activity.findViewById(R.id.rlNotificationMain));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        Wait.idleFor(10);
        assertEquals(1, service.getActiveNotifications().length);
        // Cancel clears nothing and starts no result screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
