package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test gets this 360x640 dp xhdpi screen unless it sets its own qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {
    /**
     * The six collapsible bodies. openSections counts how many of them are visible.
     */
    private static final int[] SECTIONS = {R.id.clBasicInfo, R.id.clOSInfo, R.id.clDisplayInfo, R.id.clCPUInfo, R.id.clRAMInfo, R.id.clStorageInfo};

    private DeviceInfoActivity openScreen() {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Reads no figures until 1100 ms of idling have passed on the main looper.
        Wait.idleFor(1100);
        return activity;
    }

    private static String text(DeviceInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int openSections(DeviceInfoActivity activity) {
        int open = 0;
        for (int section : SECTIONS) {
            open += activity.findViewById(section).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return open;
    }

    @Test
    public void showsTheDeviceFiguresInSectionsOpenedOneAtATime() {
        DeviceInfoActivity activity = openScreen();
        assertEquals(Build.MANUFACTURER, text(activity, R.id.tvBrandName));
        assertEquals(Build.MODEL, text(activity, R.id.tvModelName));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.tvReleaseName));
        // 360x640 dp at xhdpi's factor of 2 gives 720x1280 pixels.
        assertEquals("720x1280", text(activity, R.id.tvDimensionsName));
        // xhdpi is the 320 dpi bucket, so its value is shown in brackets after the name.
        assertEquals("Extra-high(320)", text(activity, R.id.tvDensityName));
        assertTrue(Integer.parseInt(text(activity, R.id.tvCoreName)) >= 1);
        assertFalse(text(activity, R.id.tvTotalName).isEmpty());
        // Every section starts collapsed.
        assertEquals(0, openSections(activity));

        Wait.tap(activity.findViewById(R.id.clCPUHeader));
        assertTrue(activity.findViewById(R.id.clCPUInfo).isShown());
        // An open section's arrow is turned to 270 degrees. A closed one rests at 90.
        assertEquals(270f, activity.findViewById(R.id.ivCPUArrow).getRotation(), 0);
        // Opening a second section closes the first, so at most one is open at a time.
        Wait.tap(activity.findViewById(R.id.clStorageHeader));
        assertEquals(1, openSections(activity));
        assertTrue(activity.findViewById(R.id.clStorageInfo).isShown());
        assertEquals(90f, activity.findViewById(R.id.ivCPUArrow).getRotation(), 0);
        // Tapping the header of the open section closes it, leaving none open.
        Wait.tap(activity.findViewById(R.id.clStorageHeader));
        assertEquals(0, openSections(activity));
        assertEquals(90f, activity.findViewById(R.id.ivStorageArrow).getRotation(), 0);

        Wait.tap(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void namesTheHighDensityBucketWithoutItsValue() {
        // High density is shown as its bucket name alone, without "(240)".
        assertEquals("High", text(openScreen(), R.id.tvDensityName));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void leavesADensityBetweenBucketsUnnamed() {
        // 420 dpi falls between the 320 and 480 buckets, so it matches no named density.
        assertEquals("Unable to catch", text(openScreen(), R.id.tvDensityName));
    }
}
