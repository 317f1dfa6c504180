package com.sg.zenbeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Puts apps and settings on the device the way the system would hold them.
 */
public final class Apps {
    private Apps() {
    }

    /**
     * Installs a package whose APK holds 1024 bytes, with an icon.
     */
    public static ApplicationInfo install(String packageName, String label, int flags) {
        // The APK goes in the test app's cache folder, which is fresh for each test.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // Sets the file length without writing any content. Only the byte count matters.
            file.setLength(1024);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Size lookups read the file named here.
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        return info.applicationInfo;
    }

    /**
     * Gives the device an empty external storage, like a phone's /storage/emulated/0 (the
     * default one of Robolectric lies in a folder named external-cache).
     */
    public static void newExternalStorage() {
        try {
            // A new temporary folder on each call, so files from earlier tests never show up.
            ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A file of the given size under external storage, with its folders.
     */
    public static File storageFile(String path, long size) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates every folder on the path. The parent always exists, since the path lies under
        // the storage folder.
        file.getParentFile().mkdirs();
        try (RandomAccessFile content = new RandomAccessFile(file, "rw")) {
            content.setLength(size);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * The services running on the device now, one per package.
     */
    public static void runServices(String... packageNames) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String packageName : packageNames) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            // The component's package names the app the service belongs to. The class name is just
            // a made-up name.
            service.service = new ComponentName(packageName, packageName + ".SyncService");
            services.add(service);
        }
        // Each call sets the whole list of running services.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /**
     * Lists only the app's own service and replaces any value that was there before.
     */
    public static void enableAccessibilityService() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.sg.zenbeno/com.sg.zenbeno.service.ZenbeNoAccessibilityService");
    }
}
