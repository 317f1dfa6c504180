package app.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sg.zenbeno.activities.SplashActivity;
import com.sg.zenbeno.notification.workmanager.NotificationWorkStart;
import com.sg.zenbeno.service.ZenbeNoAccessibilityService;

import java.io.File;

/**
 * App-wide helpers: the reminder schedule, app sizes, the accessibility check, notifications and
 * the store page.
 */
public class AppUtils {
    /**
     * Sent by the accessibility service each time it has handled one app.
     */
    public static final String SERVICE_STATUS_ACTION = "com.sg.zenbeno.SERVICE_STATUS";

    /**
     * Schedules the reminder: NotificationWorkStart enqueues the periodic reminder worker.
     */
    public static void init(Application application) {
        // This is not unique work: each call enqueues one more start request.
        WorkManager.getInstance(application).enqueue(new OneTimeWorkRequest.Builder(NotificationWorkStart.class).build());
    }

    /**
     * Size in bytes of the package's installed APK.
     */
    public static long getAppSize(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Counts only the base APK file at sourceDir. Throws when the package is not installed.
        return new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir).length();
    }

    /**
     * True when ZenbeNoAccessibilityService is among the enabled accessibility services.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        ComponentName service = new ComponentName(context, ZenbeNoAccessibilityService.class);
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null or empty when no service is enabled.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Entries are colon-separated flattened names such as pkg/.Service. A malformed entry
        // unflattens to null and never matches.
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a notification on the given channel, creating the channel first; tapping it starts
     * the intent.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel again leaves its
        // importance as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The flags are added to the caller's intent itself. NEW_TASK lets a non-activity context
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is also the request code, so each id keeps its own PendingIntent and a repeated
        // id replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting again with the same id replaces the notification already shown.
        manager.notify(id, builder.build());
    }

    /**
     * Opens the app from a reminder.
     */
    public static Intent getNotificationIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    /**
     * Opens this app's page in the store app, or on the web when no store app is installed.
     */
    public static void openUpdatePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
