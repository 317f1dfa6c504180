package com.sg.zenbeno.service;

import static com.sg.zenbeno.service.SettingsScreens.APP_DETAILS;
import static com.sg.zenbeno.service.SettingsScreens.SUB_SETTINGS;
import static com.sg.zenbeno.service.SettingsScreens.button;
import static com.sg.zenbeno.service.SettingsScreens.event;
import static com.sg.zenbeno.service.SettingsScreens.node;
import static com.sg.zenbeno.service.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;
import com.sg.zenbeno.activities.CleanCacheActivity;
import com.sg.zenbeno.activities.ResultActivity;
import com.sg.zenbeno.activities.TransparentActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * Usage access is read from the GET_USAGE_STATS app op for this app's uid and package.
 * MODE_IGNORED makes the screen ask for it instead of scanning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSettingsNode.class)
public class CleanCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void allowUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * An installed user app holding this much cache on the primary storage.
     */
    private void installWithCache(String packageName, String label, long cacheBytes) {
        Apps.install(packageName, label, 0);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    private CleanCacheActivity openScreen() {
        // The primary volume has a null filesystem UUID, which Android maps to UUID_DEFAULT.
        // installWithCache files each app's stats under that key.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", app.getFilesDir(), "Internal storage", Process.myUserHandle(), "mounted").setIsPrimary(true).setFsUuid(null).build());
        CleanCacheActivity activity = Robolectric.buildActivity(CleanCacheActivity.class,
                new Intent(app, CleanCacheActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        // The scan can end three ways: the list gets an adapter, the empty view shows, or a
        // permission dialog opens when usage access is missing.
        Wait.until(() -> list.getAdapter() != null || activity.findViewById(R.id.clEmptyView).isShown() || ShadowDialog.getLatestDialog() != null);
        // Rows and texts are read right after this, so the screen gets a short idle period once
        // the condition holds.
        Wait.idleFor(100);
        return activity;
    }

    /**
     * The screen listing two apps with cache, every permission granted.
     */
    private CleanCacheActivity openScreenReadyToClean() {
        installWithCache("com.example.alpha", "Alpha", 300_000);
        installWithCache("com.example.beta", "Beta", 200_000);
        allowUsageAccess();
        ShadowSettings.setCanDrawOverlays(true);
        Apps.enableAccessibilityService();
        return openScreen();
    }

    private static String text(CleanCacheActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cleansTheCacheOfEachSelectedAppThroughSettingsAndShowsResult() {
        installWithCache("com.example.alpha", "Alpha", 300_000);
        installWithCache("com.example.beta", "Beta", 200_000);
        allowUsageAccess();
        ShadowSettings.setCanDrawOverlays(true);
        Apps.enableAccessibilityService();
        ZenbeNoAccessibilityService service = Robolectric.buildService(ZenbeNoAccessibilityService.class).create().get();
        SettingsScreens.connect(service);
        CleanCacheActivity activity = openScreen();
        // 300_000 + 200_000 = 500_000 bytes, and 500_000 / 1024 = 488.28, shown as 488.3 KB.
        assertEquals("488.3 KB", text(activity, R.id.tvJunkedSize));

        Wait.tap(activity.findViewById(R.id.rlCacheClean));
        Wait.idleFor(10);
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (String packageName : new String[]{"com.example.alpha", "com.example.beta"}) {
            // Each app's details page opens in turn, Alpha before Beta.
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals("package:" + packageName, details.getDataString());

            AccessibilityNodeInfo storage = node("android.widget.TextView", "android:id/title", "Storage");
            // On the details page the service has to pick the Storage entry out of the other
            // titles and click it.
            service.onAccessibilityEvent(event(APP_DETAILS, window(node("android.widget.TextView", "android:id/title", "Notifications"), storage)));
            assertTrue(shadowOf(storage).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));

            AccessibilityNodeInfo clearCache = button(null, "Clear cache");
            // Clear storage sits next to Clear cache. The check is that the cache button is the
            // one clicked.
            service.onAccessibilityEvent(event(SUB_SETTINGS, window(button(null, "Clear storage"), clearCache)));
            assertTrue(shadowOf(clearCache).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
            // the service goes back and reports; the next page opens half a second later
            Wait.idleFor(1000);
        }
        // The result screen opens only after the last app reports, so another second of idle time
        // passes first.
        Wait.idleFor(1000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Cache of 2 apps cleaned", result.getStringExtra("cleanedMsg"));
        assertEquals("Large File", result.getStringExtra("newFeature"));
    }

    @Test
    public void listsAppsWithCacheAllSelectedAndFollowsTheSelection() {
        installWithCache("com.example.alpha", "Alpha", 300_000);
        installWithCache("com.example.beta", "Beta", 200_000);
        installWithCache("com.example.tiny", "Tiny", 2_000);
        allowUsageAccess();
        CleanCacheActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);

        // Tiny's 2_000 bytes keep it off the list. That leaves two rows, and the total stays 488.3
        // KB.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(selectAll.isChecked());
        assertEquals("Clean  488.3 KB", text(activity, R.id.tvClean));
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cbSelectedJunk)).performClick();
        // Unticking row 1 leaves only Alpha selected: 300_000 / 1024 = 292.97, shown as 293 KB.
        // Select-all loses its tick.
        assertFalse(selectAll.isChecked());
        assertEquals("Select all apps", text(activity, R.id.tvSelectAll));
        assertEquals("Clean  293 KB", text(activity, R.id.tvClean));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelectedJunk)).performClick();
        // With both rows unticked the clean button hides. Select-all then ticks every row again.
        assertFalse(activity.findViewById(R.id.rlCacheClean).isShown());
        selectAll.performClick();
        assertEquals("Clean  488.3 KB", text(activity, R.id.tvClean));
        assertTrue(activity.findViewById(R.id.rlCacheClean).isShown());
    }

    @Test
    public void showsTheEmptyViewWhenNoAppHoldsCache() {
        // 2_000 bytes of cache is too little to be listed, so no app qualifies and the empty view
        // shows.
        installWithCache("com.example.tiny", "Tiny", 2_000);
        allowUsageAccess();
        assertTrue(openScreen().findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void asksForUsageAccessWithItsGuide() {
        installWithCache("com.example.alpha", "Alpha", 300_000);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        CleanCacheActivity activity = openScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Usage access", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(activity.getString(R.string.permission_text), ((TextView) dialog.findViewById(R.id.tvAccessibilityDes)).getText().toString());

        dialog.findViewById(R.id.tvAllow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // The guide activity starts half a second after the settings page, so the test idles 500
        // ms before looking for it.
        Wait.idleFor(500);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.hasExtra("IS_FOR_USAGE"));

        // back from the settings with access: the scan runs
        allowUsageAccess();
        // Result code 0 is RESULT_CANCELED, yet the scan still runs. The screen rechecks the app
        // op rather than trusting the code.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.rvJunked)).getAdapter() != null);
    }

    @Test
    public void skippingUsageAccessLeavesTheScreen() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        CleanCacheActivity activity = openScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSkip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForOverlayThenAccessibilityBeforeCleaning() {
        installWithCache("com.example.alpha", "Alpha", 300_000);
        allowUsageAccess();
        CleanCacheActivity activity = openScreen();
        Wait.tap(activity.findViewById(R.id.rlCacheClean));
        // Without overlay permission, the first dialog after the tap asks for it. The
        // accessibility dialog only comes after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0 again. The granted overlay permission alone decides that the next
        // dialog shows.
        shadowOf(activity).receiveResult(overlay.intent, 0, null);
        Dialog accessibility = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_accessibility_catch), ((TextView) accessibility.findViewById(R.id.tvAccessibilityDes)).getText().toString());
        accessibility.findViewById(R.id.tvAllow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        Wait.idleFor(500);
        assertEquals(TransparentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back from the accessibility settings with the service on: the run starts, and home
        // cancels it
        Apps.enableAccessibilityService();
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey stands for the home key here.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Wait.idleFor(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondCleanInTheSameScreenVisitsEachAppOnce() {
        CleanCacheActivity activity = openScreenReadyToClean();
        Wait.tap(activity.findViewById(R.id.rlCacheClean));
        // This second tap comes while the first run is going. It must not queue the apps a second
        // time.
        Wait.tap(activity.findViewById(R.id.rlCacheClean));
        // Drain every page started so far, however many starts there were.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first app's page, opened by each start
        }
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        // 600 ms outlasts the half second before the next page opens.
        Wait.idleFor(600);
        // If the second tap had queued its own list, this page would be Alpha again instead of
        // Beta.
        assertEquals("package:com.example.beta", shadowOf(activity).getNextStartedActivity().getDataString());
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        Wait.idleFor(1100);
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeDuringTheRunCancelsIt() {
        CleanCacheActivity activity = openScreenReadyToClean();
        Wait.tap(activity.findViewById(R.id.rlCacheClean));
        shadowOf(activity).getNextStartedActivity();

        // The recentapps reason cancels the run as well, not only homekey.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        Wait.idleFor(1200);
        assertTrue(activity.isFinishing());
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // the page that was open reports back: no further page opens
        app.sendBroadcast(new Intent(AppUtils.SERVICE_STATUS_ACTION));
        Wait.idleFor(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Some other activity may still start. Only a further details page is ruled out.
        assertTrue(next == null || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
    }
}
