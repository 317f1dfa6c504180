package app.util;

/**
 * State shared between the screens, the services and the dialogs.
 */
public class AppConstants {
    /**
     * Set when Home, Recents or back cancels a Phone Booster run.
     */
    public static boolean boostCancelled = false;
    /**
     * Set when Home, Recents or back cancels a Clean Cache run.
     */
    public static boolean cleanCancelled = false;
    /**
     * Set when the close button of the accessibility overlay is tapped.
     */
    public static boolean closeRequested = false;
    /**
     * Bytes removed by the last junk clean or large file delete.
     */
    public static long cleanedSize = 0;
    /**
     * Display width in pixels, stored at start; every dialog takes 90% of it.
     */
    public static int screenWidth = 0;
    /**
     * Name of the file in the app's data directory that holds the server data.
     */
    public static String dataFileName = "data.json";
}
