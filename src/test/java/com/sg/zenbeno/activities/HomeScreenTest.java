package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Order matters. The grant results passed back are read by index against this array.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void asksForStorageBeforeJunkCleanAndOpensItOnceGranted() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.tap(home.findViewById(R.id.tvJunkClean));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The read permission is the first one asked for.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // the system's permission screen, not the feature, comes first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        // The grant goes into the shadow application before the callback, so a re-check of the
        // permission also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Both permissions are granted, so the feature opens without asking again.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(JunkCleanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void explainsADeniedStorageAccessAndLeadsToTheAppSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.tap(home.findViewById(R.id.tvLargeFile));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Takes the permission screen's intent off the queue, so the next read sees what the
        // denial leads to.
        shadowOf(home).getNextStartedActivity();
        // A refusal brings up the explanation dialog rather than the feature.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.storage_permission), ((TextView) dialog.findViewById(R.id.tvPermissionMsg)).getText().toString());
        // Allow leads to the app's own settings page, where storage access can still be granted.
        dialog.findViewById(R.id.tvAllow).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void asksForNotificationAccessBeforeTheNotificationCleaner() {
        // no listener has access
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.tap(home.findViewById(R.id.tvNotificationCleaner));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.notification_permission), ((TextView) dialog.findViewById(R.id.tvPermissionMsg)).getText().toString());
        dialog.findViewById(R.id.tvAllow).performClick();
        // Without listener access the dialog leads to the notification listener settings, not to
        // the cleaner.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
