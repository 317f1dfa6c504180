package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.sg.zenbeno.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDataFileIsReplacedReadAndDeleted() {
        // A data file that is missing reads as "", not null or an exception.
        assertEquals("", FileUtils.readDataFile(app));
        FileUtils.writeDataFile(app, "{\"a\":1}");
        // The second write replaces the first one instead of appending to it.
        FileUtils.writeDataFile(app, "{}");
        assertEquals("{}", FileUtils.readDataFile(app));
        FileUtils.deleteDataFile(app);
        assertEquals("", FileUtils.readDataFile(app));
    }

    @Test
    public void sizesAreShownInTheLargestFittingUnit() {
        assertEquals("0", FileUtils.formatSize(0));
        // Zero and negative sizes both give "0", with no unit.
        assertEquals("0", FileUtils.formatSize(-5));
        // 1000 is below 1024, so it stays in bytes, with a grouping comma.
        assertEquals("1,000 B", FileUtils.formatSize(1000));
        // 1536 / 1024 = 1.5.
        assertEquals("1.5 KB", FileUtils.formatSize(1536));
        // The long multiplication matters here: 5 * 1024^3 = 5,368,709,120, which would overflow
        // an int.
        assertEquals("5 GB", FileUtils.formatSize(5L * 1024 * 1024 * 1024));
        assertEquals("1.5", FileUtils.formatSizeNumber(1536));
    }

    @Test
    public void theAccessibilityServiceCountsAsOnOnlyWhenListed() {
        assertFalse(AppUtils.isAccessibilityEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/com.example.ReaderService");
        // Another app's service in the list does not count. The app's own service must be listed.
        assertFalse(AppUtils.isAccessibilityEnabled(app));
        // The setting holds a colon-separated list of package/class entries, and a match may be at
        // any position.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example/com.example.ReaderService:com.sg.zenbeno/com.sg.zenbeno.service.ZenbeNoAccessibilityService");
        assertTrue(AppUtils.isAccessibilityEnabled(app));
    }

    @Test
    public void anAppsSizeIsItsApk() throws Exception {
        Apps.install("com.example.alpha", "Alpha", 0);
        // The size is the length of the APK file, which install() makes exactly 1024 bytes long.
        assertEquals(1024, AppUtils.getAppSize(app, "com.example.alpha"));
    }
}
