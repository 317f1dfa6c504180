package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.sg.zenbeno.Apps;
import com.sg.zenbeno.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> labels(List<AppInfo> apps) {
        return apps.stream().map(AppInfo::getLabel).collect(Collectors.toList());
    }

    @Test
    public void appListsKeepTheirKindOfAppsSortedByLabelWithoutThisApp() {
        Apps.install("com.example.zeta", "zeta", 0);
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        Apps.install("com.example.persistent", "Persistent", ApplicationInfo.FLAG_PERSISTENT);
        Apps.install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        AppListManager manager = new AppListManager(app);

        // User apps exclude system and persistent apps but keep stopped ones. Third-party apps
        // keep persistent apps. Filtered user apps drop stopped ones. This app appears in none of
        // the lists.
        assertEquals(Arrays.asList("Alpha", "Stopped", "zeta"), labels(manager.getUserApps()));
        assertEquals(Arrays.asList("Alpha", "Persistent", "Stopped", "zeta"), labels(manager.getThirdPartyApps()));
        assertEquals(Arrays.asList("Alpha", "Persistent", "zeta"), labels(manager.getFilteredUserApps()));
        // An unknown package gets "???" as its label.
        assertEquals("???", manager.getAppLabel("com.example.missing"));
    }

    @Test
    public void runningAppsAreUserAppsWithAServiceListedOnceEach() {
        Apps.install("com.example.alpha", "Alpha", 0);
        Apps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        Apps.install("com.example.idle", "Idle", 0);
        // Alpha runs two services but is listed once. Services of the system app and of this app
        // do not count, and Idle runs none.
        Apps.runServices("com.example.alpha", "com.example.alpha", "com.example.system", app.getPackageName());
        assertEquals(Arrays.asList("Alpha"), labels(new AppListManager(app).getRunningApps()));
    }

    @Test
    public void systemStatsReadStorageAndMemory() {
        // Arguments are block count, free blocks and available blocks; the shadow uses 4096-byte
        // blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8000;
        memory.availMem = 3000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SystemStats stats = new SystemStats(app);
        assertEquals(1000L * 4096, stats.getTotalStorage());
        assertEquals(250L * 4096, stats.getAvailableStorage());
        // Used storage is total minus available, not minus free: (1000 - 250) * 4096.
        assertEquals(750L * 4096, stats.getUsedStorage());
        // Used memory is total minus available: 8000 - 3000 = 5000.
        assertEquals(5000, stats.getUsedMemory());
    }

    @Test
    public void homeKeyWatcherTellsHomeFromRecents() {
        List<String> heard = new ArrayList<>();
        HomeKeyWatcher watcher = new HomeKeyWatcher(app);
        watcher.setListener(new HomeKeyWatcher.HomeListener() {
            public void onHomePressed() {
                heard.add("home");
            }

            public void onRecentAppsPressed() {
                heard.add("recents");
            }
        });
        watcher.register();
        // Only "homekey" and "recentapps" are reported; "assist" is ignored.
        for (String reason : new String[]{"homekey", "recentapps", "assist"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // Broadcasts are delivered only when the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("home", "recents"), heard);
        watcher.unregister();
        // After unregister() a home key is no longer heard, so the count stays at 2.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    @Test
    public void comparatorsPutTheLargestFirst() {
        AppInfo small = new AppInfo();
        small.setCodeSize(100);
        small.setCacheSize(50);
        AppInfo big = new AppInfo();
        big.setCodeSize(100);
        big.setCacheSize(500);
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(small, big));
        // Equal code sizes, so the larger cache decides, and the largest comes first.
        Collections.sort(apps, AppInfo.SIZE_COMPARATOR);
        assertEquals(big, apps.get(0));

        JunkFile kilobyte = new JunkFile(Apps.storageFile("a.bin", 1999), 1999, true);
        JunkFile sameThousand = new JunkFile(Apps.storageFile("b.bin", 1500), 1500, true);
        JunkFile twoKilobytes = new JunkFile(Apps.storageFile("c.bin", 2000), 2000, true);
        // Lengths compare in whole thousands: 1999 / 1000 = 1 and 1500 / 1000 = 1, so the two are
        // equal.
        assertEquals(0, JunkFile.BY_FILE_LENGTH.compare(kilobyte, sameThousand));
        // 2000 / 1000 = 2 beats 1, so the larger file sorts first.
        assertTrue(JunkFile.BY_FILE_LENGTH.compare(twoKilobytes, kilobyte) < 0);
    }

    @Test
    public void sizeBandComparatorsSortDescendingOnlyInsideTheirBand() {
        JunkFile inBand = new JunkFile(null, 60L * 1048576, true);
        JunkFile below = new JunkFile(null, 5L * 1048576, true);
        // A file below the band sorts ahead of one inside it.
        assertTrue(JunkFile.SIZE_BAND_50_TO_100_MB.compare(below, inBand) < 0);
        assertTrue(JunkFile.SIZE_BAND_50_TO_100_MB.compare(inBand, below) > 0);

        List<JunkFile> files = new ArrayList<>();
        for (long megabytes = 1; megabytes <= 40; megabytes++) {
            // Since 37 and 40 share no factor, m * 37 % 40 + 1 yields each of 1 to 40 MiB once.
            // For example, m = 1 gives 38 and m = 2 gives 35.
            files.add(new JunkFile(null, (megabytes * 37 % 40 + 1) * 1048576, true));
        }
        Collections.sort(files, JunkFile.SIZE_BAND_20_TO_50_MB);
        List<Long> order = files.stream().map(file -> file.getSize() / 1048576).collect(Collectors.toList());
        // Sizes below 20 MiB come first in ascending order (1 to 19 at positions 0 to 18). The 20
        // to 40 MiB band follows in descending order (40 down to 20 at positions 19 to 39).
        assertEquals(Arrays.asList(1L, 19L, 40L, 20L), Arrays.asList(order.get(0), order.get(18), order.get(19), order.get(39)));
    }

    @Test
    public void generatedIdsAreTheSecondsSinceTheEpoch() {
        // Whole seconds read before and after the call bound the id.
        long before = System.currentTimeMillis() / 1000;
        int id = ((BaseApplication) app).generateId();
        assertTrue(id >= before && id <= System.currentTimeMillis() / 1000);
    }
}
