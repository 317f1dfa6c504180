package com.sg.zenbeno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.sg.zenbeno.activities.CPUCoolerActivity;
import com.sg.zenbeno.activities.CleanCacheActivity;
import com.sg.zenbeno.activities.DeviceInfoActivity;
import com.sg.zenbeno.activities.JunkCleanActivity;
import com.sg.zenbeno.activities.LargeFileActivity;
import com.sg.zenbeno.activities.MainActivity;
import com.sg.zenbeno.activities.NotificationCleanerActivity;
import com.sg.zenbeno.activities.PhoneBoosterActivity;
import com.sg.zenbeno.activities.SplashActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToHomeWhichOpensEveryFeature() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // no ad server is listening: the splash goes on to the home screen
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Storage permissions and the app's notification listener are set before the home screen
        // is built, because each tap below is expected to start its screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.sg.zenbeno/com.sg.zenbeno.service.CurrentNotificationService");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        // Paired by index with features: both lists must keep the same order and length.
        int[] entries = {R.id.tvPhoneBooster, R.id.tvCleanCache, R.id.tvJunkClean, R.id.tvCpuCooler, R.id.tvLargeFile, R.id.tvNotificationCleaner, R.id.tvDeviceInfo};
        List<Class<? extends Activity>> features = Arrays.asList(PhoneBoosterActivity.class, CleanCacheActivity.class, JunkCleanActivity.class,
                CPUCoolerActivity.class, LargeFileActivity.class, NotificationCleanerActivity.class, DeviceInfoActivity.class);
        for (int i = 0; i < entries.length; i++) {
            // Wait.tap() runs the looper afterwards, so the next tap in the loop is not ignored.
            Wait.tap(main.findViewById(entries[i]));
            // Taking the intent removes it from the queue, so each pass sees only the screen it
            // opened.
            Intent opened = shadowMain.getNextStartedActivity();
            assertEquals(features.get(i).getName(), opened.getComponent().getClassName());
            // The extra's value is the same string as its key.
            assertEquals("isComeHome", opened.getStringExtra("isComeHome"));
            // the screen starts from that intent
            Robolectric.buildActivity(features.get(i), opened).setup();
        }
    }
}
