package app.util.logging;

import android.util.Log;

/**
 * Debug log for the app's events.
 */
public class EventLogger {
    public static void log(String tag, String message) {
        // Writes to logcat at debug level under the given tag.
        Log.d(tag, message);
    }
}
