package com.sg.zenbeno.service;

import static com.sg.zenbeno.service.SettingsScreens.ALERT_DIALOG;
import static com.sg.zenbeno.service.SettingsScreens.APP_DETAILS;
import static com.sg.zenbeno.service.SettingsScreens.button;
import static com.sg.zenbeno.service.SettingsScreens.event;
import static com.sg.zenbeno.service.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;
import com.sg.zenbeno.activities.PhoneBoosterActivity;
import com.sg.zenbeno.activities.ResultActivity;
import com.sg.zenbeno.activities.TransparentActivity;

import app.util.AppUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSettingsNode.class)
public class PhoneBoosterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void optimizeForceStopsEachSelectedAppThroughSettingsAndShowsResult() {
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.beta", "Beta", 0);
        ShadowSettings.setCanDrawOverlays(true);
        Apps.enableAccessibilityService();
        ZenbeNoAccessibilityService service = Robolectric.buildService(ZenbeNoAccessibilityService.class).create().get();
        SettingsScreens.connect(service);

        PhoneBoosterActivity activity = openScreen();
        assertEquals("2", text(activity, R.id.tvJunkedSize));

        Wait.tap(activity.findViewById(R.id.rlBoost));
        Wait.idleFor(10);
        Intent floating = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), floating.getComponent().getClassName());
        // The floating service is created from the started intent, and then it attaches the
        // overlay held by the accessibility service.
        Robolectric.buildService(FloatingViewService.class, floating).create();
        Wait.idleFor(10);
        // the service shows its overlay: the search animation and a close button
        assertTrue(service.overlayView.isAttachedToWindow());
        assertTrue(service.overlayView.findViewById(R.id.cpuSearchView).isShown());
        assertTrue(service.overlayView.findViewById(R.id.ivClose).isShown());

        for (String packageName : new String[]{"com.example.alpha", "com.example.beta"}) {
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + packageName, details.getDataString());

            AccessibilityNodeInfo forceStop = button("com.android.settings:id/force_stop_button", "Force stop");
            // The force-stop page is given both as the active window root and as the event's
            // window.
            shadowOf(service).setRootInActiveWindow(window(forceStop));
            service.onAccessibilityEvent(event(APP_DETAILS, window(forceStop)));
            assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) shadowOf(forceStop).getPerformedActions().get(0));

            AccessibilityNodeInfo ok = button("android:id/button1", "OK");
            // android:id/button1 is the dialog's positive button. Force stop is only confirmed by
            // clicking OK there.
            service.onAccessibilityEvent(event(ALERT_DIALOG, window(ok)));
            assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) shadowOf(ok).getPerformedActions().get(0));

            // back on the details page: the app is done, the service reports it
            service.onAccessibilityEvent(event(APP_DETAILS, window()));
            // 600 ms outlasts the gap before the next app's page opens.
            Wait.idleFor(600);
        }
        // After the last app the screen waits before showing the result. 1600 ms of idle time
        // covers that gap.
        Wait.idleFor(1600);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2 apps boosted", result.getStringExtra("cleanedMsg"));
        // The screen finishes once it has handed over to the result screen.
        assertTrue(activity.isFinishing());

        // the overlay's close button takes the overlay down through the floating service
        service.overlayView.findViewById(R.id.ivClose).performClick();
        Wait.idleFor(1000);
        assertFalse(service.overlayView.isAttachedToWindow());
    }

    private PhoneBoosterActivity openScreen() {
        PhoneBoosterActivity activity = Robolectric.buildActivity(PhoneBoosterActivity.class,
                new Intent(app, PhoneBoosterActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvBoost);
        // Unlike the cache screen, these tests grant no usage access. The scan still ends in
        // either a list or the empty view.
        Wait.until(() -> list.getAdapter() != null || activity.findViewById(R.id.clEmptyView).isShown());
        Wait.idleFor(100);
        return activity;
    }

    /**
     * The screen listing two apps, every permission granted.
     */
    private PhoneBoosterActivity openScreenReadyToBoost() {
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.beta", "Beta", 0);
        ShadowSettings.setCanDrawOverlays(true);
        Apps.enableAccessibilityService();
        return openScreen();
    }

    private static String text(PhoneBoosterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRunnableUserAppsAllSelectedAndFollowsTheSelection() {
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.beta", "Beta", 0);
        // System and stopped apps are not listed, so four installs give two rows.
        Apps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        Apps.install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        PhoneBoosterActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvBoost);
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2", text(activity, R.id.tvJunkedSize));
        assertTrue(selectAll.isChecked());
        // Two selected apps read 2 KB and one reads 1 KB, so each selected app counts as 1 KB.
        assertEquals("Optimize  2 KB", text(activity, R.id.tvBoost));

        CheckBox firstRow = list.getChildAt(0).findViewById(R.id.cbSelectedJunk);
        firstRow.performClick();
        assertFalse(selectAll.isChecked());
        assertEquals("Select all apps", text(activity, R.id.tvSelectAll));
        assertEquals("Optimize  1 KB", text(activity, R.id.tvBoost));
        assertTrue(activity.findViewById(R.id.rlBoost).isShown());

        // With some rows unticked, select-all ticks them all. A second click unticks every row.
        selectAll.performClick();
        assertTrue(selectAll.isChecked());
        assertEquals("Optimize  2 KB", text(activity, R.id.tvBoost));

        selectAll.performClick();
        // With no app selected the size reads 0 and the optimize button hides.
        assertEquals("Optimize  0", text(activity, R.id.tvBoost));
        assertFalse(activity.findViewById(R.id.rlBoost).isShown());
    }

    @Test
    public void showsTheEmptyViewWithoutApps() {
        // No app is installed by this test, so the empty view shows.
        PhoneBoosterActivity activity = openScreen();
        assertTrue(activity.findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void asksForOverlayThenAccessibilityBeforeBoosting() {
        Apps.install("com.example.alpha", "Alpha", 0);
        PhoneBoosterActivity activity = openScreen();

        Wait.tap(activity.findViewById(R.id.rlBoost));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());

        // back from the overlay settings with the permission: the accessibility dialog is next
        ShadowSettings.setCanDrawOverlays(true);
        // The cache tests return RESULT_CANCELED and this one returns RESULT_OK. Both flows go on
        // once the permission is actually granted.
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        Dialog accessibility = ShadowDialog.getLatestDialog();
        // The boost screen uses its own accessibility text, not the one the cache screen shows.
        assertEquals(activity.getString(R.string.dialog_accessibility_boost), ((TextView) accessibility.findViewById(R.id.tvAccessibilityDes)).getText().toString());
        accessibility.findViewById(R.id.tvAllow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        Wait.idleFor(500);
        assertEquals(TransparentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back from the accessibility settings with the service on: the walk starts, and home
        // cancels it
        Apps.enableAccessibilityService();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Wait.idleFor(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondBoostInTheSameScreenVisitsEachAppOnce() {
        PhoneBoosterActivity activity = openScreenReadyToBoost();
        Wait.tap(activity.findViewById(R.id.rlBoost));
        // This second tap comes mid-walk. It must not start a second pass over the apps.
        Wait.tap(activity.findViewById(R.id.rlBoost));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first app's page, opened by each start
        }
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        Wait.idleFor(600);
        // The next page is Beta, not Alpha again, because the second tap queued nothing.
        assertEquals("package:com.example.beta", shadowOf(activity).getNextStartedActivity().getDataString());
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        Wait.idleFor(1600);
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeDuringTheWalkCancelsIt() {
        PhoneBoosterActivity activity = openScreenReadyToBoost();
        Wait.tap(activity.findViewById(R.id.rlBoost));
        shadowOf(activity).getNextStartedActivity();

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Wait.idleFor(10);
        assertTrue(activity.isFinishing());
        // the page that was open reports back: no further page opens
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        Wait.idleFor(1100);
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Some other activity may still start. Only a further details page is ruled out.
        assertTrue(next == null || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
    }

    @Test
    public void backDuringTheWalkStopsTheFloatingService() {
        Apps.install("com.example.alpha", "Alpha", 0);
        PhoneBoosterActivity activity = openScreen();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatingViewService.class);
        // Back is pressed while ActivityManager lists the floating service as running and the
        // accessibility service is waiting for a dialog.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // waitingForDialog is static, so a value left set would outlast this screen. Back has to
        // clear it.
        ZenbeNoAccessibilityService.waitingForDialog = true;

        Wait.tap(activity.findViewById(R.id.ivBack));
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(ZenbeNoAccessibilityService.waitingForDialog);
        assertTrue(activity.isFinishing());
    }
}
