package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStorage() {
        // Each test starts on fresh external storage, so files made by an earlier test are never
        // found.
        Apps.newExternalStorage();
    }

    private JunkCleanActivity openScreen() {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent(app, JunkCleanActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        // The scan runs in the background. The test waits for either the list or the empty view
        // before reading anything.
        Wait.until(() -> list.getAdapter() != null || activity.findViewById(R.id.clEmptyView).isShown());
        Wait.idleFor(100);
        return activity;
    }

    private static String text(JunkCleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps clean, confirms in the dialog, then waits for the result screen that follows the clean.
     */
    private static Intent clean(JunkCleanActivity activity) {
        Wait.tap(activity.findViewById(R.id.rlCleanJunk));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cleansTheJunkFoundOnStorageAndShowsResult() {
        File cache = Apps.storageFile("Android/data/com.example/cache/img.dat", 1000);
        File log = Apps.storageFile("logs/app.log", 2000);
        File thumb = Apps.storageFile("DCIM/.thumbnails/t1.jpg", 3000);
        File empty = Apps.storageFile("notes/empty.txt", 0);
        File photo = Apps.storageFile("DCIM/photo.jpg", 5000);
        JunkCleanActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvJunked);

        // The cache folder, the .log file, the .thumbnails folder and the zero-byte file are junk.
        // The plain photo is not.
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows are ordered by size, largest first: the 3000 B thumbnail before the 2000 B log.
        assertEquals("t1.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.tvJunkFileName)).getText().toString());
        assertEquals("app.log", ((TextView) list.getChildAt(1).findViewById(R.id.tvJunkFileName)).getText().toString());
        // 1000 + 2000 + 3000 + 0 = 6000 B, and 6000 / 1024 gives 5.9 KB.
        assertEquals("5.9 KB", text(activity, R.id.tvJunkedSize));
        // All junk starts selected.
        assertTrue(((CheckBox) activity.findViewById(R.id.cbSelectedJunk)).isChecked());
        assertEquals("Junk clean  5.9 KB", text(activity, R.id.tvJunk));

        Intent result = clean(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(activity.getString(R.string.junk_app_result), result.getStringExtra("cleanedMsg"));
        // Everything selected was removed, so the result screen offers no second run.
        assertFalse(result.getBooleanExtra("cleanRemain", true));
        assertFalse(cache.exists() || log.exists() || thumb.exists() || empty.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void listsAFileThatMatchesSeveralRulesOnce() {
        Apps.storageFile("cache/app.log", 2000);
        Apps.storageFile("logs/empty.log", 0);
        JunkCleanActivity activity = openScreen();
        // cache/app.log matches both the cache and the .log rule, and logs/empty.log matches the
        // .log and the zero-byte rule. Each is still listed once.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvJunked)).getAdapter().getItemCount());
        // 2000 + 0 B = 2000 B, and 2000 / 1024 shows as 2 KB.
        assertEquals("2 KB", text(activity, R.id.tvJunkedSize));
    }

    @Test
    public void findsTheRemovableVolumeInALongMountTable() throws Exception {
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            // 2000 tmpfs lines come before the one removable volume, to test how the parser
            // handles a long table.
            table.append("tmpfs /mnt/tmp").append(i).append(" tmpfs rw,nosuid 0 0\n");
        }
        table.append("/dev/block/vold/public:179,1 /mnt/media_rw/1234-ABCD vfat rw,dirsync 0 0\n");
        // The table goes to the path named by MOUNT_TABLE and is deleted afterwards, so no other
        // test sees it.
        Path mountTable = Paths.get(System.getenv("MOUNT_TABLE"));
        Files.write(mountTable, table.toString().getBytes(StandardCharsets.UTF_8));
        try {
            // Runs on its own thread with a 10 second limit, so a parser that hangs fails the test
            // instead of stalling the suite.
            Future<List<String>> volumes = Executors.newSingleThreadExecutor().submit(JunkCleanActivity::getMountedVolumes);
            // Only the vold entry counts, and it is named by the last part of its mount point.
            assertEquals(Arrays.asList("1234-ABCD"), volumes.get(10, TimeUnit.SECONDS));
        } finally {
            Files.delete(mountTable);
        }
    }

    @Test
    public void leavesUnselectedJunkWithoutCallingItRemaining() {
        File big = Apps.storageFile("cache/big.tmp", 3000);
        File small = Apps.storageFile("cache/small.tmp", 1000);
        JunkCleanActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);

        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelectedJunk)).performClick();
        // Unchecking one row clears the select-all box.
        assertFalse(selectAll.isChecked());
        assertEquals("Select all files", text(activity, R.id.tvSelectAll));
        // Row 0 is the 3000 B file, so only the 1000 B file stays selected. Sizes under 1024 are
        // shown in bytes with grouping.
        assertEquals("Junk clean  1,000 B", text(activity, R.id.tvJunk));

        Intent result = clean(activity);
        // The 3000 B file is still on storage, but it was not selected, so it does not count as
        // remaining.
        assertFalse(result.getBooleanExtra("cleanRemain", true));
        assertTrue(big.exists());
        assertFalse(small.exists());
    }

    @Test
    public void offersJunkCleanAgainWhenSelectedJunkStays() {
        File stuck = Apps.storageFile("cache/stuck.tmp", 3000);
        Apps.storageFile("cache/gone.tmp", 1000);
        JunkCleanActivity activity = openScreen();
        // the file turned into a folder that cannot be deleted as a file
        stuck.delete();
        // The path found by the scan is now a non-empty folder, so deleting it fails.
        new File(stuck, "inside").mkdirs();

        Intent result = clean(activity);
        // A selected item that survives the clean makes the result screen offer Junk File again.
        assertTrue(result.getBooleanExtra("cleanRemain", false));
        assertEquals("Junk File", result.getStringExtra("oldFeature"));
    }

    @Test
    public void deselectingAllHidesTheCleanButtonAndSelectingAllBringsItBack() {
        Apps.storageFile("cache/a.tmp", 1000);
        JunkCleanActivity activity = openScreen();
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);
        selectAll.performClick();
        // With nothing selected the clean button is hidden.
        assertFalse(activity.findViewById(R.id.rlCleanJunk).isShown());
        assertEquals("Select all files", text(activity, R.id.tvSelectAll));
        selectAll.performClick();
        assertTrue(activity.findViewById(R.id.rlCleanJunk).isShown());
        assertEquals("Junk clean  1,000 B", text(activity, R.id.tvJunk));
    }

    @Test
    public void showsTheEmptyViewWithoutJunk() {
        Apps.storageFile("DCIM/photo.jpg", 5000);
        // A photo outside every junk rule leaves nothing to list.
        assertTrue(openScreen().findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void backDuringTheCleanStopsIt() {
        Apps.storageFile("cache/a.tmp", 1000);
        JunkCleanActivity activity = openScreen();
        Wait.tap(activity.findViewById(R.id.rlCleanJunk));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // Back is pressed while the clean is still running, after the confirmation.
        activity.onBackPressed();
        Wait.idleFor(1000);
        assertTrue(activity.isFinishing());
        // no result screen follows
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingTheScreenDuringTheCleanStopsIt() throws Exception {
        Apps.storageFile("cache/a.tmp", 1000);
        ActivityController<JunkCleanActivity> screen = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent(app, JunkCleanActivity.class).putExtra("isComeHome", "isComeHome")).setup();
        JunkCleanActivity activity = screen.get();
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.rvJunked)).getAdapter() != null);
        Wait.tap(activity.findViewById(R.id.rlCleanJunk));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The screen is destroyed while the clean is still running.
        screen.pause().stop().destroy();
        // Alternates main-looper idling with real sleeps for about 4.8 s, so both the background
        // work and anything it posts get a chance to run.
        for (int i = 0; i < 40; i++) {
            Wait.idleFor(100);
            Thread.sleep(20);
        }
        // no result screen follows from the destroyed screen
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
