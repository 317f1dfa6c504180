package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen lays out both rows, so getChildAt(1) finds the second app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CPUCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CPUCoolerActivity openScreen() {
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class,
                new Intent(app, CPUCoolerActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCooler);
        // The app list loads on another thread, and the test waits until it ends in either an
        // adapter or the empty view.
        Wait.until(() -> list.getAdapter() != null || activity.findViewById(R.id.clEmptyView).isShown());
        // Lets the rows lay out, so list children exist for the checks below.
        Wait.idleFor(100);
        return activity;
    }

    private void runAlphaAndBeta() {
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.beta", "Beta", 0);
        Apps.runServices("com.example.alpha", "com.example.beta");
    }

    private String lastStopped() {
        // Robolectric keeps only the last package that was stopped, so after stopping alpha and
        // beta this returns beta.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void coolsTheRunningAppsDownAndShowsResult() {
        // The temperature is in tenths of °C, so 352 means 35.2 °C. The broadcast is sticky, so
        // the screen reads it as soon as it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 352));
        runAlphaAndBeta();
        CPUCoolerActivity activity = openScreen();
        assertEquals("35.2 °C", ((TextView) activity.findViewById(R.id.tvCpu)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvCooler)).getAdapter().getItemCount());
        // Counts the selected apps, not bytes.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvJunkedSize)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbSelectedJunk)).isChecked());

        Wait.tap(activity.findViewById(R.id.rlCpuCooler));
        assertEquals("com.example.beta", lastStopped());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2 apps cooled down", result.getStringExtra("cleanedMsg"));
        assertEquals("Clean Cache", result.getStringExtra("newFeature"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coolsOnlyTheSelectedApps() {
        runAlphaAndBeta();
        CPUCoolerActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvCooler);
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cbSelectedJunk)).performClick();
        assertFalse(selectAll.isChecked());
        assertEquals("Select all apps", ((TextView) activity.findViewById(R.id.tvSelectAll)).getText().toString());

        Wait.tap(activity.findViewById(R.id.rlCpuCooler));
        assertEquals("com.example.alpha", lastStopped());
        // The message keeps "apps" even when the count is 1.
        assertEquals("1 apps cooled down", shadowOf(activity).getNextStartedActivity().getStringExtra("cleanedMsg"));
    }

    @Test
    public void theSelectAllBoxSelectsAndClearsEveryApp() {
        runAlphaAndBeta();
        CPUCoolerActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvCooler);
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);
        // Clicking a checked select-all clears every row, and the cool button hides once nothing
        // is selected.
        selectAll.performClick();
        Wait.idleFor(10);
        assertFalse(activity.findViewById(R.id.rlCpuCooler).isShown());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelectedJunk)).isChecked());
        selectAll.performClick();
        Wait.idleFor(10);
        assertTrue(activity.findViewById(R.id.rlCpuCooler).isShown());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cbSelectedJunk)).isChecked());
    }

    @Test
    public void showsTheEmptyViewWhenNothingRuns() {
        // No services are running, so the list is empty.
        assertTrue(openScreen().findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void backLeavesTheScreen() {
        CPUCoolerActivity activity = openScreen();
        Wait.tap(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }
}
