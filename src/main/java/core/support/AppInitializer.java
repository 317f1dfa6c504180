package core.support;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * Initialises at start what the libraries need and no merged library manifest sets up here.
 */
public class AppInitializer {
    public static void initialize(Application application) {
        // WorkManager.initialize throws if WorkManager is already initialised. The check makes
        // repeat calls harmless.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(application, new Configuration.Builder().build());
        }
    }
}
