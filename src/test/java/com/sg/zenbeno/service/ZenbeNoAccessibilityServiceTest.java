package com.sg.zenbeno.service;

import static com.sg.zenbeno.service.SettingsScreens.ALERT_DIALOG;
import static com.sg.zenbeno.service.SettingsScreens.APP_DETAILS;
import static com.sg.zenbeno.service.SettingsScreens.button;
import static com.sg.zenbeno.service.SettingsScreens.event;
import static com.sg.zenbeno.service.SettingsScreens.node;
import static com.sg.zenbeno.service.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;

import com.sg.zenbeno.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The force-stop walk on one app's pages, with the fallbacks for Settings screens that differ
 * from the stock one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSettingsNode.class)
public class ZenbeNoAccessibilityServiceTest {
    private ZenbeNoAccessibilityService service;

    @Before
    public void startWalk() {
        service = Robolectric.buildService(ZenbeNoAccessibilityService.class).create().get();
        // These flags are static and outlive a single test, so each test resets them;
        // waitingForDialog = true starts the force-stop walk.
        ZenbeNoAccessibilityService.scanningActive = false;
        ZenbeNoAccessibilityService.detailsPageOpen = false;
        ZenbeNoAccessibilityService.waitingForDialog = true;
    }

    private void showDetails(AccessibilityNodeInfo window) {
        // The active window and the event source are the same tree, so either one gives the same
        // lookups.
        shadowOf(service).setRootInActiveWindow(window);
        service.onAccessibilityEvent(event(APP_DETAILS, window));
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private long statusBroadcasts() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(i -> AppUtils.SERVICE_STATUS_ACTION.equals(i.getAction())).count();
    }

    @Test
    public void findsForceStopByItsLabelWhenTheButtonHasNoId() {
        // With no view id and an upper-case label, only the case-insensitive text lookup can find
        // this button.
        AccessibilityNodeInfo forceStop = button(null, "FORCE STOP");
        showDetails(window(node("android.widget.TextView", null, "App info"), forceStop));
        assertTrue(clicked(forceStop));
    }

    @Test
    public void givesUpAndReportsWhenNoPageLayoutHoldsForceStop() {
        AccessibilityNodeInfo other = node("android.widget.TextView", null, "Uninstall");
        // Force stop is absent even in the nested window, so the walk must press back once, report
        // once and stop waiting.
        showDetails(window(node("android.view.View", null, null), node("android.view.View", null, null), node("android.view.View", null, null),
                window(node("android.view.View", null, null), other)));
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(1, statusBroadcasts());
        assertEquals(false, ZenbeNoAccessibilityService.waitingForDialog);
    }

    @Test
    public void reportsAnAppAlreadyStoppedWhoseForceStopIsOff() {
        AccessibilityNodeInfo forceStop = button("com.android.settings:id/force_stop_button", "Force stop");
        // A disabled Force stop must not be clicked; the app counts as already stopped and is
        // reported straight away.
        forceStop.setEnabled(false);
        showDetails(window(forceStop));
        assertFalse(clicked(forceStop));
        assertEquals(1, statusBroadcasts());
        assertFalse(ZenbeNoAccessibilityService.waitingForDialog);
    }

    @Test
    public void theCacheWalkPassesAStorageSummaryAndGivesUpAPageWithoutStorage() {
        ZenbeNoAccessibilityService.waitingForDialog = false;
        ZenbeNoAccessibilityService.scanningActive = true;
        ZenbeNoAccessibilityService.detailsPageOpen = true;
        AccessibilityNodeInfo storage = node("android.widget.TextView", "android:id/title", "Storage");
        // The summary text also contains "Storage" and comes first in tree order; the test needs
        // the titled entry to be the one clicked.
        service.onAccessibilityEvent(event(APP_DETAILS, window(node("android.widget.TextView", null, "Storage used: 20 MB"), storage)));
        assertTrue(clicked(storage));
        assertEquals(0, statusBroadcasts());

        // a details page with no storage entry: the app is given up and reported
        service.onAccessibilityEvent(event(APP_DETAILS, window(node("android.widget.TextView", "android:id/title", "Notifications"))));
        // The report for a page given up is not sent during the event, so the looper runs for a
        // while first.
        Wait.idleFor(500);
        assertEquals(1, statusBroadcasts());
        assertFalse(ZenbeNoAccessibilityService.scanningActive);
    }

    @Test
    public void confirmsTheDialogByOkTextThenReportsOnReturn() {
        showDetails(window(button("com.android.settings:id/force_stop_button", "Force stop")));
        AccessibilityNodeInfo ok = button(null, "OK");
        service.onAccessibilityEvent(event(ALERT_DIALOG, window(node("android.widget.TextView", null, "Force stop?"), ok)));
        assertTrue(clicked(ok));

        // Back on the details page after confirming, the walk reports and leaves with a single
        // back.
        showDetails(window());
        assertEquals(1, statusBroadcasts());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void dismissesADialogWithoutAConfirmButton() {
        showDetails(window(button("com.android.settings:id/force_stop_button", "Force stop")));
        // A dialog class other than the stock one, holding no OK button, is closed with back;
        // nothing is reported and the walk keeps waiting.
        service.onAccessibilityEvent(event("color.support.v7.app.AlertDialog", window(node("android.widget.TextView", null, "?"))));
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        // it tries again on the next dialog, finding the confirm button by its label
        AccessibilityNodeInfo confirm = button(null, "OK");
        service.onAccessibilityEvent(event("color.support.v7.app.AlertDialog", window(confirm)));
        assertTrue(clicked(confirm));
        assertEquals(0, statusBroadcasts());
    }

    @Test
    public void clearsCachedDataFromTheStorageScreens() {
        // the walk that runs below Android O, over the storage settings
        ZenbeNoAccessibilityService.waitingForDialog = false;
        ZenbeNoAccessibilityService.scanningActive = true;
        AccessibilityNodeInfo internal = node("android.widget.TextView", "android:id/title", "Internal shared storage");
        service.onAccessibilityEvent(event("com.android.settings.Settings$StorageSettingsActivity", window(internal)));
        assertTrue(clicked(internal));

        AccessibilityNodeInfo cached = node("android.widget.TextView", null, "Cached data");
        service.onAccessibilityEvent(event(SettingsScreens.SUB_SETTINGS, window(node("android.widget.TextView", null, "Apps"), cached)));
        assertTrue(clicked(cached));

        AccessibilityNodeInfo delete = button(null, "Delete");
        // Cancel comes before Delete in the tree, yet only Delete may be pressed.
        service.onAccessibilityEvent(event(ALERT_DIALOG, window(button(null, "Cancel"), delete)));
        assertTrue(clicked(delete));
        // Both backs come after a delay; the test expects one to close the dialog and one to leave
        // the storage screen.
        Wait.idleFor(1000);
        // out of the dialog and the storage screen
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(false, ZenbeNoAccessibilityService.scanningActive);
    }
}
