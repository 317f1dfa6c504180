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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LargeFileTest {
    /**
     * 1024 * 1024, so 200 * MB is shown as "200 MB".
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStorage() {
        Apps.newExternalStorage();
    }

    private LargeFileActivity openScreen() {
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class,
                new Intent(app, LargeFileActivity.class).putExtra("isComeHome", "isComeHome")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        Wait.until(() -> list.getAdapter() != null || activity.findViewById(R.id.clEmptyView).isShown());
        Wait.idleFor(100);
        return activity;
    }

    private static String text(LargeFileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvJunkFileName)).getText().toString();
    }

    private static Intent delete(LargeFileActivity activity) {
        Wait.tap(activity.findViewById(R.id.rlLargeFile));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // Only 10 ms of idling are allowed before reading the started activity.
        Wait.idleFor(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deletesTheSelectedLargeFilesAndShowsResult() {
        File film = Apps.storageFile("Movies/film.mkv", 200 * MB);
        File backup = Apps.storageFile("Download/backup.zip", 120 * MB);
        File document = Apps.storageFile("Download/doc.pdf", MB);
        LargeFileActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvJunked);

        // The 1 MB document is not listed. The two big files are, largest first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("film.mkv", rowName(list, 0));
        assertEquals("backup.zip", rowName(list, 1));
        // 200 MB + 120 MB = 320 MB found.
        assertEquals("320 MB", text(activity, R.id.tvJunkedSize));
        // Unlike junk clean, nothing starts selected and the delete button stays hidden.
        assertFalse(((CheckBox) activity.findViewById(R.id.cbSelectedJunk)).isChecked());
        assertFalse(activity.findViewById(R.id.rlLargeFile).isShown());

        // Tapping the label selects everything, just as the box does.
        Wait.tap(activity.findViewById(R.id.tvSelectAll));
        assertEquals("Delete  320 MB", text(activity, R.id.tvLarge));
        Intent result = delete(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("320 MB of large files deleted", result.getStringExtra("cleanedMsg"));
        // After large files the result screen suggests the notification feature.
        assertEquals("Notification", result.getStringExtra("newFeature"));
        assertFalse(result.getBooleanExtra("cleanRemain", true));
        assertFalse(film.exists() || backup.exists());
        assertTrue(document.exists());
    }

    @Test
    public void offersLargeFileAgainWhenFoundFilesStay() {
        Apps.storageFile("Movies/film.mkv", 200 * MB);
        File backup = Apps.storageFile("Download/backup.zip", 120 * MB);
        LargeFileActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.rvJunked);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbSelectedJunk)).performClick();
        // The title shows the selected size: only the 200 MB film.
        assertEquals("200 MB", text(activity, R.id.tvJunkedTitle));
        assertEquals("Delete  200 MB", text(activity, R.id.tvLarge));
        assertTrue(activity.findViewById(R.id.rlLargeFile).isShown());

        Intent result = delete(activity);
        // Unlike junk clean, a found file left unselected counts as remaining, so Large File is
        // offered again.
        assertTrue(result.getBooleanExtra("cleanRemain", false));
        assertEquals("Large File", result.getStringExtra("oldFeature"));
        assertTrue(backup.exists());
    }

    @Test
    public void opensWithoutTheHomeExtra() {
        Apps.storageFile("Movies/film.mkv", 200 * MB);
        // Built without the isComeHome extra. The screen must still open and scan.
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        Wait.until(() -> ((RecyclerView) activity.findViewById(R.id.rvJunked)).getAdapter() != null);
    }

    @Test
    public void skipsHiddenFoldersAndTheAndroidFolder() {
        Apps.storageFile(".hidden/huge.bin", 300 * MB);
        Apps.storageFile("Android/obb/game.obb", 300 * MB);
        Apps.storageFile("Download/doc.pdf", MB);
        // The hidden folder and the Android folder are skipped and the 1 MB file is not listed, so
        // the empty view shows.
        assertTrue(openScreen().findViewById(R.id.clEmptyView).isShown());
    }

    @Test
    public void selectingAllAndNoneFollowsTheBox() {
        Apps.storageFile("Movies/film.mkv", 200 * MB);
        LargeFileActivity activity = openScreen();
        CheckBox selectAll = activity.findViewById(R.id.cbSelectedJunk);
        selectAll.performClick();
        assertEquals("Unselect all large files", text(activity, R.id.tvSelectAll));
        assertTrue(activity.findViewById(R.id.rlLargeFile).isShown());
        selectAll.performClick();
        assertEquals("Select all large files", text(activity, R.id.tvSelectAll));
        // With nothing selected the size reads as a bare 0, without a unit.
        assertEquals("Delete  0", text(activity, R.id.tvLarge));
        assertFalse(activity.findViewById(R.id.rlLargeFile).isShown());
    }
}
